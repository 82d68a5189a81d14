/*
 * Lazily created singleton that reads and writes exercise data under the exer child of the l node
 * in Pdu.dp: async response data, question data and a course video list. check() creates exer with
 * empty rtData and questionsData when it is missing; the constructor and every getter and setter
 * call it first, but clear() does not. Setters write by dotted path such as l.exer.rtData, while
 * getters re-read l on each call and walk down to exer.
 */
package cn.net.syreto.guide.units.exer_doexercise.model;

import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ExerDataUtil {
    public static String TAG = "ExerDataUtil";
    private static ExerDataUtil exer = null;
    private String exerEue = "l.exer";
    private JSONObject lJsonObj;

    private ExerDataUtil() {
        check();
    }

    /**
     * Double-checked: the outer test skips locking once the instance is built, and the inner test
     * keeps two threads that both saw null from making two instances.
     */
    public static ExerDataUtil getInstance() {
        if (exer == null) {
            synchronized (ExerDataUtil.class) {
                if (exer == null) {
                    exer = new ExerDataUtil();
                }
            }
        }
        return exer;
    }

    private JSONObject getLocalObj() {
        lJsonObj = Pdu.dp.getJsonObject("l");
        return lJsonObj;
    }

    /**
     * 异步接口响应数据存取
     */
    public JSONObject getRtData() {
        check();
        lJsonObj = getLocalObj();
        return lJsonObj.getJSONObject("exer").getJSONObject("rtData");
    }

    public String getQuestionData() {
        check();
        lJsonObj = getLocalObj();
        return lJsonObj.getJSONObject("exer").getJSONArray("questionsData").toJSONString();
    }

    public String getCourseVideoListData() {
        check();
        lJsonObj = getLocalObj();
        return lJsonObj.getJSONObject("exer").getJSONArray("courseVideoListData").toJSONString();
    }

    public void setRtData(String rt) {
        check();
        Pdu.dp.set(exerEue + ".rtData", rt);
    }

    public void setQuestionData(String data) {
        check();
        Pdu.dp.set(exerEue + ".questionsData", data);
    }

    public void setCourseVideoListData(String data) {
        check();
        Pdu.dp.set(exerEue + ".courseVideoListData", data);
    }


    /**
     * 将异步接口的响应值设置为空
     */
    public void clear() {
        Pdu.dp.set(exerEue + ".rtData", "");
    }

    /**
     * 本地数据中没有 exer 节点时初始化它
     */
    public void check() {
        lJsonObj = Pdu.dp.getJsonObject("l");
        // Only an empty-string result from JsonUtil.getJsonData counts as missing, and only rtData
        // and questionsData are seeded.
        if (JsonUtil.getJsonData(lJsonObj, "exer").equals("")) {
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("rtData", "");
            objectMap.put("questionsData", "");
            Pdu.dp.set(exerEue, new JSONObject(objectMap));
        }

    }
}
