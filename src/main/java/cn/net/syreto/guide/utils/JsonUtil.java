package cn.net.syreto.guide.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * fastjson helpers that never throw: anything that does not parse gives null, and getJsonData
 * gives "" for a missing value.
 */
public class JsonUtil {

    /**
     * String, JSONObject, Map or bean to JSONObject; null, "" or text that is not a JSON object
     * gives null.
     */
    public static JSONObject toJSONObject(Object src) {
        if (src == null) {
            return null;
        }
        try {
            if (src instanceof JSONObject) {
                return (JSONObject) src;
            }
            if (src instanceof Map) {
                return new JSONObject((Map<String, Object>) src);
            }
            if (src instanceof String) {
                String s = ((String) src).trim();
                if (!s.startsWith("{")) {
                    return null;
                }
                return JSON.parseObject(s);
            }
            Object o = JSON.toJSON(src);
            return o instanceof JSONObject ? (JSONObject) o : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * JSON text or a JSONObject to a bean (or Map/JSONObject); null on failure.
     */
    public static <T> T toJSONObject(Object src, Class<T> c) {
        JSONObject o = toJSONObject(src);
        if (o == null) {
            return null;
        }
        try {
            return o.toJavaObject(c);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONArray toJSONArray(Object src) {
        if (src == null) {
            return null;
        }
        try {
            if (src instanceof JSONArray) {
                return (JSONArray) src;
            }
            if (src instanceof String) {
                String s = ((String) src).trim();
                if (!s.startsWith("[")) {
                    return null;
                }
                return JSON.parseArray(s);
            }
            Object o = JSON.toJSON(src);
            return o instanceof JSONArray ? (JSONArray) o : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> toJSONArray(String src, Class<T> c) {
        JSONArray a = toJSONArray(src);
        if (a == null) {
            return null;
        }
        try {
            return a.toJavaList(c);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Value at a dotted path: strings as they are, objects and arrays as JSON text, numbers and
     * booleans through String.valueOf; "" when o is null or the value is missing or null. A string
     * holding JSON text on the way is parsed and descended into; an array takes a numeric step.
     */
    public static String getJsonData(JSONObject o, String path) {
        Object v = node(o, path);
        if (v == null) {
            return "";
        }
        if (v instanceof String) {
            return (String) v;
        }
        if (v instanceof JSONObject || v instanceof JSONArray) {
            return ((JSON) v).toJSONString();
        }
        if (v instanceof Map || v instanceof List) {
            return JSON.toJSONString(v);
        }
        return String.valueOf(v);
    }

    public static JSONObject getJSONObject(JSONObject o, String key) {
        if (o == null || key == null) {
            return null;
        }
        return toJSONObject(o.get(key));
    }

    /**
     * The raw node at a dotted path, or null.
     */
    public static Object node(Object root, String path) {
        if (root == null || path == null) {
            return null;
        }
        Object cur = root;
        for (String step : path.split("\\.")) {
            if (cur instanceof String) {
                String s = ((String) cur).trim();
                cur = s.startsWith("{") ? toJSONObject(s) : s.startsWith("[") ? toJSONArray(s) : null;
            }
            if (cur instanceof Map) {
                cur = ((Map) cur).get(step);
            } else if (cur instanceof List) {
                List l = (List) cur;
                int i;
                try {
                    i = Integer.parseInt(step);
                } catch (NumberFormatException e) {
                    return null;
                }
                cur = i >= 0 && i < l.size() ? l.get(i) : null;
            } else {
                return null;
            }
            if (cur == null) {
                return null;
            }
        }
        return cur;
    }
}
