package server.units;

import server.Call;
import server.Unit;

/**
 * user_center: logout logs the device out (p.user emptied) and goes to the portal.
 */
public class User_center extends Unit {
    public void logout(Call c) {
        c.logout();
        c.dpUser();
        c.cmdNext(Call.openUnit("portal", "", null));
    }
}
