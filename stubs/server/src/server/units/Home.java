package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.State;
import server.Unit;

/**
 * home (its unit data is local): get_suggest makes the user's study suggestion p.user.suggest
 * from their chapter-exercise record of the current subject.
 */
public class Home extends Unit {
    public void get_suggest(Call c) {
        if (c.loggedIn() == null) return;
        JSONObject p = c.userP();
        String subject = String.valueOf(State.get(p, "setting.subject"));
        Object done = State.get(p, "process.exercise.chapter.subject." + subject + ".done");
        boolean started = State.get(p, "record.exercise.chapter." + subject) != null;
        JSONObject s = new JSONObject(true);
        s.put("title", started ? "继续章节练习" : "从章节练习开始");
        s.put("description", started ? "已做 " + (done == null ? 0 : done) + " 题，接着上次的位置练习" : "按章节做题，打好基础");
        JSONObject btn = new JSONObject(true);
        btn.put("text", started ? "继续" : "去练习");
        btn.put("cmd_click", Call.openUnit("exer_chapter", "", null));
        s.put("btn", btn);
        c.setUserP("suggest", s);
    }
}
