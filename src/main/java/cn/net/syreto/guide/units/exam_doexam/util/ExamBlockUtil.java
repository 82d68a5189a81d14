/*
 * Keeps a list of blocked exam entries in the shared Pdu.dp store at l.exam.block, through one
 * lazily created shared instance; each entry is an object with an se_id. Every public method first
 * calls check. check writes an empty block array when exam or exam.block reads back as an empty
 * string, so the later reads find an array. add appends an entry, delete removes every matching
 * entry, and isCheck reports whether any entry matches.
 */
package cn.net.syreto.guide.units.exam_doexam.util;

import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ExamBlockUtil {
    public static String TAG = "ExamBlockUtil";
    private static ExamBlockUtil examblock = null;
    private JSONObject lJsonObj;
    /**
     * Store path written by add and check; delete appends .block to it.
     */
    private String examblockEue = "l.exam";

    private ExamBlockUtil() {
        check();
    }

    /**
     * Tests the field once without the lock and again inside it, so a caller that lost the race
     * for the lock reuses the instance already built.
     */
    public static ExamBlockUtil getInstance() {
        if (examblock == null) {
            synchronized (ExamBlockUtil.class) {
                if (examblock == null) {
                    examblock = new ExamBlockUtil();
                }
            }
        }
        return examblock;
    }

    private JSONObject getLocalObj() {
        lJsonObj = Pdu.dp.getJsonObject("l");
        return lJsonObj;
    }

    public void add(String se_id) {
        check();
        lJsonObj = getLocalObj();
        // Relies on the check call just above having created exam.block.
        JSONArray examArr = lJsonObj.getJSONObject("exam").getJSONArray("block");
        JSONObject examObj = new JSONObject();
        examObj.put("se_id", se_id);
        examArr.add(examObj);
        Map<String, Object> map = new HashMap<>();
        map.put("block", examArr);
        Pdu.dp.set(examblockEue, new JSONObject(map));
    }

    public void delete(String se_id) {
        check();
        lJsonObj = Pdu.dp.getJsonObject("l");
        String examStr = JsonUtil.getJsonData(lJsonObj, "exam.block");
        JSONArray examArr = JsonUtil.toJSONArray(examStr);
        // Removing at i shifts the next entry into i, so i-- makes the loop test that index again.
        // Deleting A from [A, A, B] removes at 0, retests 0, removes again, and leaves [B].
        for(int i=0;i<examArr.size();i++){
            if(examArr.getJSONObject(i).getString("se_id").equals(se_id)){
                examArr.remove(i);
                i--;
            }
        }
        Pdu.dp.set(examblockEue + ".block", examArr);
    }

    public boolean isCheck(String se_id) {
        boolean check = false;
        check();
        lJsonObj = Pdu.dp.getJsonObject("l");
        String examStr = JsonUtil.getJsonData(lJsonObj, "exam.block");
        JSONArray examArr = JsonUtil.toJSONArray(examStr);
        // Scans the whole list without stopping early; any match sets the result to true.
        for (int i = 0; i < examArr.size(); i++) {
            if (examArr.getJSONObject(i).getString("se_id").equals(se_id)) {
                check = true;
            }
        }
        return check;
    }

    public void check() {
        lJsonObj = Pdu.dp.getJsonObject("l");
        if (JsonUtil.getJsonData(lJsonObj, "exam").equals("")) {
            Map<String, Object> map = new HashMap<>();
            map.put("block", new JSONArray());
            Pdu.dp.set(examblockEue, new JSONObject(map));
        } else if (JsonUtil.getJsonData(lJsonObj, "exam.block").equals("")) {
            Map<String, Object> map = new HashMap<>();
            map.put("block", new JSONArray());
            Pdu.dp.set(examblockEue, new JSONObject(map));
        }
    }

}
