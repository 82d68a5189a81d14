package server.submits;

import com.alibaba.fastjson.JSONObject;

import server.Call;
import server.Submit;
import server.units.Exer_doexercise;

/**
 * submit_exercise (queued by the exercise and analysis pages while the user answers): the
 * answers, favourites and wrong states of the slot, stored as the report's submit stores them.
 */
public class Submit_exercise extends Submit {
    @Override
    public void handle(Call c, String queue, JSONObject data) {
        if (c.user() != null) {
            Exer_doexercise.store(c, data);
        }
    }
}
