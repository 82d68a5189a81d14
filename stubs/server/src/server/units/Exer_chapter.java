package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Unit;

/**
 * exer_chapter (the point tree, built from the pool): reset_data {point} forgets the user's
 * answers under the point and pushes the new progress figures.
 */
public class Exer_chapter extends Unit {

    public void reset_data(Call c) {
        JSONObject user = c.loggedIn();
        if (user == null) return;
        if (ExerBank.findPoint(c.state, c.param("point")) == null) {
            c.fail("没有这个章节");
            return;
        }
        ExerBank.reset(c.state, user, c.param("point"));
        ExerBank.recompute(c);
        c.msg("重置成功");
    }
}
