package cn.net.syreto.guide.units.exer_doexercise;

import android.app.Activity;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.AppTestBase;

import com.alibaba.fastjson.JSONObject;

import server.State;

/**
 * Start of the exercise tests: a tourist from the portal, the current subject s1 (set here while
 * no other unit gives the pool p.subject), then a unit opened with its openUnit command.
 */
public abstract class ExerTestBase extends AppTestBase {

    protected Activity touristStart() {
        touristHome();
        if (Pdu.dp.get("p.user.setting.subject").isEmpty()) {
            Pdu.dp.set("p.user.setting.subject", "s1");
            Pdu.dp.set("p.user.setting.subjectgroup", "g1");
        }
        if (Pdu.dp.get("p.subject").isEmpty()) {
            Pdu.dp.set("p.subject", "{\"g1\":[{\"key\":\"s1\",\"name\":\"初级会计实务\",\"child\":[]},{\"key\":\"s2\",\"name\":\"经济法基础\",\"child\":[]}]}");
        }
        return top();
    }

    protected Activity open(String unitKey, String constructParam) {
        return open(top(), unitKey, "{\"constructParam\":" + constructParam + "}");
    }

    /** The server's record of the user logged in on this device. */
    protected JSONObject serverUser() {
        String token = Pdu.dp.get("c.dpstatus.token");
        State.Session s = server.state.session(token);
        return server.state.users.get(s.userId);
    }
}
