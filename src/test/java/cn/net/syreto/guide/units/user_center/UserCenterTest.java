/*
 * Tests the user centre unit through its views under Robolectric. Each test logs in the seed user
 * and opens the centre with centre() from the base class. It finds rows by their visible text,
 * taps them and checks the page each tap returns, the toast, data points read with Pdu.dp and the
 * server-side user record. Server state is seeded before the centre opens, so the header and
 * counts shown come from that state. The info edits (nickname, mobile, password, avatar) all start
 * from info(), which taps the header area.
 */
package cn.net.syreto.guide.units.user_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.TestServer;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.units.user_center.page.UserCenterInfoActivity;
import cn.net.syreto.guide.units.user_center.page.UserCenterInfoMobileActivity;
import cn.net.syreto.guide.units.user_center.page.UserCenterInfoNicknameActivity;
import cn.net.syreto.guide.units.user_center.page.UserCenterInfoPasswordActivity;
import cn.net.syreto.guide.units.user_center.page.UserCenterSettingActivity;
import cn.net.syreto.guide.units.user_feedback.page.UserFeedbackActivity;
import cn.net.syreto.guide.units.user_subject.page.UserSubjectActivity;
import cn.net.syreto.guide.units.user_webview.page.UserWebviewActivity;
import cn.net.syreto.guide.widgets.switchbutton.SwitchButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.State;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

public class UserCenterTest extends UserCenterTestBase {

    /** The header from the pool, the rows' counts, the distribution row of a factor; rows open their units. */
    @Test
    public void centreShowsTheUserAndCounts() {
        // Epoch time in seconds, one hour from now. Coupons u1 and u2 end then, while u3's pd_to
        // of 1000 lies long past.
        long later = System.currentTimeMillis() / 1000 + 3600;
        // Of the three coupons only u1 is both usable and unexpired, because u2 is used and u3 has
        // expired. The coupon row's subtitle below is therefore expected to read "1".
        State.set(seed(), "p.coupon", JSON.parse("[{\"id\":\"u1\",\"code\":\"CP20\",\"status\":\"usable\",\"pd_to\":" + later + "},"
                + "{\"id\":\"u2\",\"code\":\"CP30\",\"status\":\"used\",\"pd_to\":" + later + "},"
                + "{\"id\":\"u3\",\"code\":\"CP40\",\"status\":\"usable\",\"pd_to\":1000}]"));
        // Two download entries are set, yet the download row is expected to show 1, so that count
        // is not simply the list length.
        Pdu.dp.set("l.download.video", JSON.parse("[{\"id\":\"v1\",\"cache\":2},{\"id\":\"v2\",\"cache\":1}]"));
        // The centre is opened only after the seeding, so the page reads the coupon and download
        // data when it first builds.
        MainPage main = centre();

        assertEquals("小王", text(main.getWindow().getDecorView(), R.id.tv_user_nick_name));
        assertEquals(MOBILE, text(main.getWindow().getDecorView(), R.id.tv_user_mobile));
        assertEquals("初级会计实务", subtitle(main.getWindow().getDecorView(), "当前科目"));
        assertEquals("1", subtitle(main.getWindow().getDecorView(), "我的优惠券"));
        assertEquals("1", subtitle(main.getWindow().getDecorView(), "我的下载"));
        // The distribution row shows here with the default seed; the next test clears the factor
        // flag and the row is gone.
        assertNotNull(row(main.getWindow().getDecorView(), "分销中心"));
        assertNotNull(row(main.getWindow().getDecorView(), "订单"));

        assertTrue(tap(row(main.getWindow().getDecorView(), "当前科目")) instanceof UserSubjectActivity);
        // closeUnit shuts the subject page on top. settle() then lets the main page come back
        // before the next row is tapped on it.
        Pdu.cmd.run(top(), "closeUnit", "");
        settle();
        assertTrue(tap(row(main.getWindow().getDecorView(), "意见反馈")) instanceof UserFeedbackActivity);
    }

    /** A user who is no distribution factor (p.user.distribution.is_factor "0") has no distribution row. */
    @Test
    public void distributionRowOnlyForFactors() {
        // The flag is changed on the seed user before centre(), so the page is built without the
        // row. The address row is checked as well, so that an unbuilt page cannot pass the null
        // check.
        State.set(seed(), "p.distribution.is_factor", "0");
        MainPage main = centre();
        assertNull(row(main.getWindow().getDecorView(), "分销中心"));
        assertNotNull(row(main.getWindow().getDecorView(), "地址管理"));
    }

    /** The settings rows run their commands; the night-mode row and switch toggle dark mode. */
    @Test
    public void settingsRowsAndDarkMode() {
        MainPage main = centre();
        UserCenterSettingActivity settings = (UserCenterSettingActivity) tap(row(main.getWindow().getDecorView(), "设置"));
        SwitchButton sw = settings.findViewById(R.id.switch_btn);
        // Night mode starts off in a fresh test, so the switch is unchecked.
        assertFalse(sw.isChecked());
        // Tapping the row, not the switch itself, must save isDark in the "config" preferences and
        // also set the window brightness to 0.2.
        tap(row(settings.getWindow().getDecorView(), "夜间模式"));
        assertTrue(settings.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isDark", false));
        assertEquals(0.2f, settings.getWindow().getAttributes().screenBrightness, 0.001f);
        // The switch is looked up again after the tap and must now show checked, in step with the
        // row.
        assertTrue(((SwitchButton) settings.findViewById(R.id.switch_btn)).isChecked());
        assertEquals("初级会计实务", subtitle(settings.getWindow().getDecorView(), "当前科目"));
        // every page shown keeps night mode: one opened, one shown again; off restores them
        Activity about = tap(row(settings.getWindow().getDecorView(), "关于我们"));
        assertTrue(about instanceof UserWebviewActivity);
        // A page opened while night mode is on starts dimmed at 0.2 as well.
        assertEquals(0.2f, about.getWindow().getAttributes().screenBrightness, 0.001f);
        about.finish();
        settings.finish();
        // settle() returns the page now on top. After both pages finish it must be the same main
        // page object.
        assertTrue(settle() == main);
        // The main page, shown again, also carries the 0.2 brightness.
        assertEquals(0.2f, main.getWindow().getAttributes().screenBrightness, 0.001f);
        settings = (UserCenterSettingActivity) tap(row(main.getWindow().getDecorView(), "设置"));
        ((SwitchButton) settings.findViewById(R.id.switch_btn)).setChecked(false);
        // Unchecking the switch directly, with no row tap, stores isDark as false. The default of
        // true in this read means a missing key would fail the check.
        assertFalse(settings.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isDark", true));
        settings.finish();
        assertTrue(settle() == main);
        // BRIGHTNESS_OVERRIDE_NONE (-1) hands brightness back to the system, so night mode off
        // also undoes the dimming on pages shown again.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, main.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    /**
     * Opens the personal info page by tapping the user intro header on the main page.
     */
    private UserCenterInfoActivity info(MainPage main) {
        return (UserCenterInfoActivity) tap(main.findViewById(R.id.ll_user_intro));
    }

    /** A new nickname (an empty one is refused) is saved and shown on the centre. */
    @Test
    public void changeNickname() {
        MainPage main = centre();
        UserCenterInfoActivity info = info(main);
        assertEquals("小王", subtitle(info.getWindow().getDecorView(), "昵称"));
        UserCenterInfoNicknameActivity page = (UserCenterInfoNicknameActivity) tap(row(info.getWindow().getDecorView(), "昵称"));
        EditText et = page.findViewById(R.id.met_nickname);
        // A nickname of blanks only counts as empty: the page refuses it with a toast and stays on
        // top.
        et.setText("  ");
        tap(page.findViewById(R.id.btn_complete));
        assertEquals("请输入修改昵称", toast());
        assertEquals(page, top());

        et.setText("老王");
        // On success the edit pages close and the tap lands back on the main page, whose header
        // then shows the new name.
        assertTrue(tap(page.findViewById(R.id.btn_complete)) instanceof MainPage);
        assertEquals("昵称已修改", toast());
        assertEquals("老王", text(main.getWindow().getDecorView(), R.id.tv_user_nick_name));
        // The new name is also written to the seed user's server state under p.profile.nickname.
        assertEquals("老王", State.get(seed(), "p.profile.nickname"));
    }

    /** A new mobile with the code sent to it; a wrong code is refused. */
    @Test
    public void changeMobileWithCode() {
        // The seed record is kept from before the change and read again at the end, so the new
        // mobile must land on this same record.
        JSONObject user = seed();
        MainPage main = centre();
        UserCenterInfoMobileActivity page = (UserCenterInfoMobileActivity) tap(row(info(main).getWindow().getDecorView(), "手机号"));
        ((EditText) page.findViewById(R.id.met_mobile)).setText("13912345670");
        tap(page.findViewById(R.id.btn_resend));
        assertEquals("验证码已发送", toast());
        // smsCode reads the code the server state stored for that number when the resend button
        // asked for it.
        String code = server.state.smsCode("13912345670");
        ((EditText) page.findViewById(R.id.met_authcode)).setText("000000".equals(code) ? "111111" : "000000");
        tap(page.findViewById(R.id.btn_complete));
        assertEquals("验证码错误", toast());

        ((EditText) page.findViewById(R.id.met_authcode)).setText(code);
        // With the right code, complete saves the mobile and returns to the main page.
        assertTrue(tap(page.findViewById(R.id.btn_complete)) instanceof MainPage);
        assertEquals("13912345670", text(main.getWindow().getDecorView(), R.id.tv_user_mobile));
        assertEquals("13912345670", user.getString("mobile"));
    }

    /** A new password with the code sent to the user's mobile; it logs in from then on. */
    @Test
    public void changePasswordWithCode() {
        MainPage main = centre();
        UserCenterInfoPasswordActivity page = (UserCenterInfoPasswordActivity) tap(row(info(main).getWindow().getDecorView(), "修改密码"));
        ((EditText) page.findViewById(R.id.met_password)).setText("654321");
        tap(page.findViewById(R.id.btn_resend));
        ((EditText) page.findViewById(R.id.met_authcode)).setText(server.state.smsCode(MOBILE));
        assertTrue(tap(page.findViewById(R.id.btn_complete)) instanceof MainPage);
        assertEquals("密码已修改", toast());
        // The server record of the seed user now holds the new password.
        assertEquals("654321", seed().getString("password"));
    }

    /** An avatar picked in the gallery goes to the COS stand-in, is saved and shown. */
    @Test
    public void changeAvatar() throws Exception {
        // Camera and storage permissions are granted up front, so the avatar menu's choices are
        // not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainPage main = centre();
        UserCenterInfoActivity info = info(main);
        tap(row(info.getWindow().getDecorView(), "头像"));
        // The avatar row opens an alert dialog with a list menu. Item 1 is the choice that sends a
        // get-content intent, as the check below shows.
        ListView menu = ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.menu_listview);
        shadowOf(menu).performItemClick(1);
        settle();
        // external collects the intents sent outside the app; the last one is the gallery pick.
        Intent pick = external.get(external.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // An 8x8 PNG in the cache directory plays the picked image. Its byte length is compared
        // with the uploaded object at the end.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick's result is handed back to the info page with the file URI as its data, as if
        // the gallery had returned it.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload finishes asynchronously, so the looper is idled until the portrait data point
        // has been set.
        assertTrue(idleUntil(() -> !"".equals(Pdu.dp.get("p.user.profile.portrait"))));
        settle();
        String url = Pdu.dp.get("p.user.profile.portrait");
        assertTrue(url, url.startsWith("https://127.0.0.1:"));
        // The object key is everything after "/cos/"; the +5 skips those five characters. For
        // example ".../cos/guide-1250000000/app/x.png" gives "guide-1250000000/app/x.png".
        String path = url.substring(url.indexOf("/cos/") + 5);
        assertTrue(path.startsWith("guide-1250000000/app/botu.guide/user/photo/"));
        // Equal lengths show that the whole file was stored under that key.
        assertEquals(Files.readAllBytes(png.toPath()).length, TestServer.cos.objects.get(path).length);
        ImageView shown = row(info.getWindow().getDecorView(), "头像").findViewById(R.id.iv_sub_icon);
        // The row's icon is also loaded asynchronously, so the check waits until it has a
        // drawable.
        assertTrue(idleUntil(() -> shown.getDrawable() != null));
    }
}
