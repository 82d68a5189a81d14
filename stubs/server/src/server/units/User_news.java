package server.units;

import com.alibaba.fastjson.JSONArray;

import server.Call;
import server.Unit;

/**
 * user_news: get_news_list pages through the news catalogue p.news (newest first), PAGE at a time:
 * type "up" from the start, "down" after last_id; an empty page means no more.
 */
public class User_news extends Unit {
    static final int PAGE = 5;

    public void get_news_list(Call c) {
        JSONArray all = (JSONArray) c.state.seed("p.news");
        int from = 0;
        if ("down".equals(c.param("type"))) {
            from = all.size();
            for (int i = 0; i < all.size(); i++) {
                if (all.getJSONObject(i).getString("id").equals(c.param("last_id"))) {
                    from = i + 1;
                }
            }
        }
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(from + PAGE, all.size()); i++) {
            page.add(c.absolute(all.get(i)));
        }
        c.d().put("data", page);
    }
}
