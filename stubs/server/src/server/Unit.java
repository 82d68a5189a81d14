package server;

import com.alibaba.fastjson.JSONObject;

/**
 * A unit's handler. The class for unit key k is server.units.&lt;K&gt; (k with its first letter
 * upper-cased, e.g. user_login -&gt; User_login); a key without a class gets this default.
 * Action "" calls {@link #construct}; any other action calls the public method of that name
 * taking a {@link Call} (e.g. public void submit(Call c)); an unknown action fails.
 */
public class Unit {
    /** This handler's unit key (set by the server). */
    public String key;

    /** Construct: success with the u.&lt;key&gt; patch. */
    public void construct(Call c) {
        c.dpUnit(key);
    }

    /**
     * The unit data u.&lt;key&gt; ({"data":{...}}) for this caller: a copy of data/u/&lt;key&gt;.json
     * by default. Override to fill it from the state (the user's own things). Null = none.
     */
    public JSONObject data(Call c) {
        return c.state.unitSeed(key);
    }
}
