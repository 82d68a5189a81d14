package server;

import com.alibaba.fastjson.JSONObject;

/**
 * Handler of one kind of submit-queue item. An item {queue, slot, data:{action, ...}} of any
 * request goes to server.submits.&lt;Action&gt; (action with its first letter upper-cased, e.g.
 * submit_location -&gt; Submit_location) before the request's own action runs; items without a
 * class are accepted and dropped.
 */
public abstract class Submit {
    public abstract void handle(Call c, String queue, JSONObject data);
}
