package server.units;

import com.alibaba.fastjson.JSONObject;

import server.Call;

/**
 * startup_first (first launch, empty data pool): construct answers as startup does (the whole
 * data pool, c.dpstatus.updated included, and rt.cmd_next or rt.upgrade); its unit data's
 * button runs the same next command.
 */
public class Startup_first extends Startup {
    @Override
    public JSONObject data(Call c) {
        JSONObject d = super.data(c);
        if (d != null) d.getJSONObject("data").put("cmd_next", next(c));
        return d;
    }
}
