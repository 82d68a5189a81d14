package server.units;

import server.Call;
import server.Unit;

/**
 * user_webview: update_dp (asked by a web page through a pdu:// command) sends the user's p.user
 * node again.
 */
public class User_webview extends Unit {
    public void update_dp(Call c) {
        c.dpUser();
    }
}
