package server.units;

import com.alibaba.fastjson.JSONArray;

import server.Call;
import server.State;
import server.Unit;

/**
 * user_news: get_news_list pages through the news catalogue p.news (newest first) as
 * Distribution.page does, Distribution.PAGE at a time: type "up" from the start, "down" after
 * last_id; an empty page means no more.
 */
public class User_news extends Unit {

    public void get_news_list(Call c) {
        c.d().put("data", Distribution.page(c, (JSONArray) State.get(c.state.data, "p.news")));
    }
}
