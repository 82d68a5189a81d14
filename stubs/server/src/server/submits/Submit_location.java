package server.submits;

import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Submit;

/** submit_location (queued by StartupActivity): the device's last location, kept in its session. */
public class Submit_location extends Submit {
    @Override
    public void handle(Call c, String queue, JSONObject data) {
        c.session.data.put("location", data);
    }
}
