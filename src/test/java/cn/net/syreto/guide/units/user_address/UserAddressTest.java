/*
 * Tests the address unit, a list page and an edit page over the addresses stored in the data pool
 * under p.user.address. The fill helper types the fields, walks the region picker and saves. It
 * returns whichever page ends up on top: still the edit page means the save was refused, and the
 * page below means it was accepted. Select mode is driven from TestPage, whose log records the
 * reload that carries the picked address back.
 */
package cn.net.syreto.guide.units.user_address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.AppTestBase;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.test_a.TestPage;
import cn.net.syreto.guide.units.user_address.page.AddressEditActivity;
import cn.net.syreto.guide.units.user_address.page.AddressListActivity;
import cn.net.syreto.guide.widgets.switchbutton.SwitchButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UserAddressTest extends AppTestBase {

    private Activity open(Activity from, String constructParam) {
        // Wraps the given JSON as the unit's constructParam.
        return open(from, "user_address", "{\"constructParam\":" + constructParam + "}");
    }

    /** Fills the edit page (the region level by level in the area picker) and saves. */
    private Activity fill(Activity edit, String consignee, String phone, String address, String... region) {
        ((EditText) edit.findViewById(R.id.et_consignee)).setText(consignee);
        ((EditText) edit.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) edit.findViewById(R.id.et_address)).setText(address);
        // With no region names the picker is not opened, so a region chosen earlier on this page
        // is kept.
        if (region.length > 0) {
            tap(edit.findViewById(R.id.ll_region));
            for (String name : region) {
                // Each level opens a new list in the latest dialog, so the list is looked up again
                // for every name.
                ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
                for (int i = 0; i < list.getCount(); i++) {
                    if (name.equals(list.getItemAtPosition(i))) {
                        // Only the first item whose text equals the name is clicked; a name with
                        // no match clicks nothing at that level.
                        list.performItemClick(null, i, i);
                        break;
                    }
                }
            }
        }
        // Returns the page on top after saving: the edit page when the save is refused, otherwise
        // the page below it.
        return tap(edit.findViewById(R.id.btn_save));
    }

    private static View row(Activity list, int position) {
        return find(list.findViewById(R.id.erv_address), RecyclerView.class).findViewHolderForAdapterPosition(position).itemView;
    }

    private static JSONObject saved(int i) {
        return Pdu.dp.getJsonArray("p.user.address").getJSONObject(i);
    }

    /** Add (an empty field, a wrong phone refused), a second one as default, edit the first to default. */
    @Test
    public void addEditAndSetDefault() {
        Activity list = open(touristHome(), "{}");
        assertTrue(list instanceof AddressListActivity);
        assertEquals("+  新建地址", text(list.getWindow().getDecorView(), R.id.btn_add));

        Activity edit = tap(list.findViewById(R.id.btn_add));
        assertEquals("新建地址", text(edit.getWindow().getDecorView(), R.id.tv_topbar_title));
        fill(edit, "李雷", "13912345678", "");
        // No region has been picked yet and the address is empty, so the save is refused with the
        // region prompt.
        assertEquals("请选择所在地区", toast());
        // The region is picked here, but the seven-digit phone number is refused.
        assertTrue(fill(edit, "李雷", "1391234", "科技园路8号", "广东省", "深圳市", "南山区") == edit);
        assertEquals("手机号格式不正确", toast());
        // With no region names, the region picked in the previous call is kept, and this time the
        // save succeeds.
        assertTrue(fill(edit, "李雷", "13912345678", "科技园路8号") == list);
        assertEquals("李雷  13912345678", text(row(list, 0), R.id.tv_title));
        assertEquals("广东省深圳市南山区科技园路8号", text(row(list, 0), R.id.tv_subtitle));
        // The region is stored comma-separated, while the list joins it straight onto the street.
        assertEquals("广东省,深圳市,南山区", saved(0).getString("text"));

        edit = tap(list.findViewById(R.id.btn_add));
        tap(edit.findViewById(R.id.ll_default));
        fill(edit, "韩梅梅", "13700001111", "建国路1号", "北京市", "北京市", "朝阳区");
        // Saving a new default clears the flag on the first address, so only one address is
        // default at a time.
        assertEquals(0, saved(0).getIntValue("default"));
        assertEquals(1, saved(1).getIntValue("default"));

        edit = tap(row(list, 0).findViewById(R.id.fl_right));
        assertEquals("编辑地址", text(edit.getWindow().getDecorView(), R.id.tv_topbar_title));
        // The edit page shows the stored region with spaces in place of commas.
        assertEquals("广东省 深圳市 南山区", text(edit.getWindow().getDecorView(), R.id.et_region));
        SwitchButton isDefault = edit.findViewById(R.id.switch_default_address);
        assertFalse(isDefault.isChecked());
        tap(edit.findViewById(R.id.ll_default));
        assertTrue(fill(edit, "李雷", "13912345678", "科技园路9号") == list);
        assertEquals("广东省深圳市南山区科技园路9号", text(row(list, 0), R.id.tv_subtitle));
        // Editing replaces the first address in place, so there are still two.
        assertEquals(2, Pdu.dp.getJsonArray("p.user.address").size());
        assertEquals(1, saved(0).getIntValue("default"));
        // Making the first address default moves the flag back from the second.
        assertEquals(0, saved(1).getIntValue("default"));
    }

    /** In select mode the caller's address is marked, and a tap hands another to the page below. */
    @Test
    public void selectReturnsTheAddressToTheCaller() {
        MainPage main = touristHome();
        Activity list = open(main, "{}");
        fill(tap(list.findViewById(R.id.btn_add)), "李雷", "13912345678", "科技园路8号", "广东省", "深圳市", "南山区");
        fill(tap(list.findViewById(R.id.btn_add)), "韩梅梅", "13700001111", "建国路1号", "北京市", "北京市", "朝阳区");
        // The list is closed so the test unit's page can be opened from home.
        tap(list.findViewById(R.id.ll_topbar_Left));

        Pdu.cmd.run(main, "openUnit", "{\"unitKey\":\"test_a\"}");
        // settle returns the page now on top, the TestPage of unit test_a.
        TestPage caller = (TestPage) settle();
        list = open(caller, "{\"action\":\"select\",\"type\":2,\"consignee\":\"李雷\",\"phone\":\"13912345678\","
                + "\"text\":\"广东省,深圳市,南山区\",\"address\":\"科技园路8号\"}");
        assertEquals(Style.themeA1, ((TextView) row(list, 0).findViewById(R.id.tv_title)).getCurrentTextColor());
        // The caller's address matches row 0 field by field, so that row gets the theme colour and
        // the other row is grey.
        assertEquals(Style.gray1, ((TextView) row(list, 1).findViewById(R.id.tv_title)).getCurrentTextColor());
        // Tapping a row in select mode closes the list and returns to the caller.
        assertTrue(tap(row(list, 1)) == caller);
        String reload = caller.log.get(caller.log.size() - 1);
        assertTrue(reload, reload.startsWith("reload "));
        // The caller's last log entry is "reload " followed by the picked address as JSON.
        JSONObject picked = JSON.parseObject(reload.substring("reload ".length()));
        assertEquals("韩梅梅", picked.getString("consignee"));
        assertEquals("北京市,北京市,朝阳区", picked.getString("text"));
    }

    /** A caller with no saved address (type 1) gets the edit page; the new address comes back to it. */
    @Test
    public void selectWithoutAddressesAddsOne() {
        Pdu.cmd.run(touristHome(), "openUnit", "{\"unitKey\":\"test_a\"}");
        TestPage caller = (TestPage) settle();
        // Type 1 with no saved addresses opens the edit page directly instead of the list.
        Activity edit = open(caller, "{\"action\":\"select\",\"type\":1}");
        assertTrue(edit instanceof AddressEditActivity);
        assertEquals("新建地址", text(edit.getWindow().getDecorView(), R.id.tv_topbar_title));
        assertTrue(fill(edit, "李雷", "13912345678", "科技园路8号", "广东省", "深圳市", "南山区") == caller);
        JSONObject picked = JSON.parseObject(caller.log.get(caller.log.size() - 1).substring("reload ".length()));
        // The returned address carries the id it was saved under.
        assertEquals(saved(0).getString("id"), picked.getString("id"));
        assertEquals("科技园路8号", picked.getString("address"));
    }
}
