package server.units;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Unit;

/**
 * user_subject: submit {subjectgroup, subejct, subejct_extend, nextaction} (the client spells
 * the subject keys so) saves a subject of the catalogue p.subject.&lt;group&gt; (a top-level one
 * or a child) and the filters in p.user.setting, then opens nextaction (home when empty).
 */
public class User_subject extends Unit {
    public void submit(Call c) {
        String group = c.param("subjectgroup");
        String subject = c.param("subejct");
        JSONArray extend = c.params().getJSONArray("subejct_extend");
        String next = c.param("nextaction");
        if (c.loggedIn() == null) return;
        if (!known((JSONArray) c.state.seed("p.subject." + group), subject)) {
            c.fail("请选择科目");
        } else {
            c.setUserP("setting.subjectgroup", group);
            c.setUserP("setting.subject", subject);
            c.setUserP("setting.subject_extend", extend != null ? extend : new JSONArray());
            c.cmdNext(Call.openUnit(next.isEmpty() ? "home" : next, "", null));
        }
    }

    private static boolean known(JSONArray list, String key) {
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject s = list.getJSONObject(i);
            if (key.equals(s.getString("key")) || known(s.getJSONArray("child"), key)) return true;
        }
        return false;
    }
}
