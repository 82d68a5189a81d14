/*
 * Robolectric tests of the user_webview unit, opened from the tourist home with a constructParam
 * whose wv object picks either a url page or an html page. Robolectric loads nothing, so each test
 * calls the WebView's client callbacks by hand. The tests then check the top bar title, the share
 * button and its dialog, how the back button walks the WebView history before closing, and which
 * links the client intercepts.
 */
package cn.net.syreto.guide.units.user_webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.syreto.guide.AppTestBase;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.units.user_webview.page.UserWebviewActivity;
import cn.net.syreto.guide.widgets.dialog.BottomShareDialog;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

public class UserWebviewTest extends AppTestBase {

    /** The tourist start, then a web page opened as home's blocks open them. */
    private UserWebviewActivity open(String wv) {
        // The wv argument is spliced in unquoted as raw JSON, so callers pass a whole object
        // literal; for example {"model":"url","url":"..."} becomes
        // {"constructParam":{"wv":{"model":"url","url":"..."}}}.
        return (UserWebviewActivity) open(touristHome(), "user_webview", "{\"constructParam\":{\"wv\":" + wv + "}}");
    }

    private static String title(UserWebviewActivity web) {
        return ((TextView) web.findViewById(R.id.tv_topbar_title)).getText().toString();
    }

    /** A url page; the title follows the page; share opens the dialog; back walks the history. */
    @Test
    public void urlPageTitleShareAndBack() throws Exception {
        // The number 107 in this url reappears as no=107 in the share link checked further down.
        String url = Api.server() + "static/news/n107.html?id=107&wb_no=107";
        UserWebviewActivity web = open("{\"model\":\"url\",\"url\":\"" + url + "\"}");
        WebView wv = web.findViewById(R.id.url_action_web_view);
        ShadowWebView engine = shadowOf(wv);
        // The url from constructParam reaches the WebView unchanged.
        assertEquals(url, engine.getLastLoadedUrl());
        // the web engine's reports (Robolectric has none to load the page)
        engine.getWebViewClient().onPageStarted(wv, url, null);
        // Before any title is known, the page start alone puts the placeholder 加载中 in the top bar.
        assertEquals("加载中", title(web));
        engine.getWebChromeClient().onReceivedTitle(wv, "2025 年考试时间公布");
        // Both callbacks run before the check, so it holds whether the unit takes the title on
        // receipt or on finish.
        engine.getWebViewClient().onPageFinished(wv, url);
        assertEquals("2025 年考试时间公布", title(web));

        // a news page can be shared: the dialog; WeChat is not there; copying gives the share link
        View share = web.findViewById(R.id.ll_topbar_right);
        // This news page shows the share button, while the html page in the other test expects it
        // INVISIBLE.
        assertEquals(View.VISIBLE, share.getVisibility());
        tap(share);
        BottomShareDialog dialog = (BottomShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView targets = dialog.findViewById(R.id.grid_view);
        // The first share target is chosen, and the expected toast 失败 is its failure path because
        // that target cannot be reached here.
        targets.performItemClick(null, 0, 0);
        settle();
        assertEquals("失败", toast());
        // The dialog is reopened and fetched again, so the next click goes to a dialog that is
        // showing.
        tap(share);
        dialog = (BottomShareDialog) ShadowDialog.getLatestDialog();
        ((GridView) dialog.findViewById(R.id.grid_view)).performItemClick(null, 5, 5);
        // Position 5 is the copy target, and its link is read back as the first item of the
        // clipboard's primary clip.
        String link = ((ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // Only the prefix is compared, because this test does not fix the appkey value that
        // follows.
        assertTrue(link, link.startsWith(Api.server() + "static/share/news.html?no=107&appkey="));

        // a link followed, then back: the page before, then the unit closes
        engine.pushEntryToHistory(url);
        // Two history entries leave exactly one step back, from n106 to n107.
        engine.pushEntryToHistory(Api.server() + "static/news/n106.html?id=106&wb_no=106");
        tap(web.findViewById(R.id.ll_topbar_Left));
        // While history remains, the Left button goes back in the WebView instead of closing.
        assertEquals(1, engine.getGoBackInvocations());
        assertFalse(web.isFinishing());
        // The shadow's goBack used up the only step back, so this second tap finishes the activity
        // and MainPage is on top again.
        tap(web.findViewById(R.id.ll_topbar_Left));
        assertTrue(web.isFinishing());
        assertTrue(top() instanceof MainPage);
    }

    /** An html page, without sharing; its pdu:// link runs update_dp on the server. */
    @Test
    public void htmlPageAndItsCommands() throws Exception {
        // The html model has an empty url, and its markup is expected through loadDataWithBaseURL
        // rather than a url load.
        UserWebviewActivity web = open("{\"model\":\"html\",\"url\":\"\",\"html\":\"<h1>报名须知</h1>\"}");
        WebView wv = web.findViewById(R.id.url_action_web_view);
        ShadowWebView engine = shadowOf(wv);
        assertEquals("<h1>报名须知</h1>", engine.getLastLoadDataWithBaseURL().data);
        engine.getWebViewClient().onPageFinished(wv, "about:blank");
        // INVISIBLE rather than GONE keeps the button's space in the top bar.
        assertEquals(View.INVISIBLE, web.findViewById(R.id.ll_topbar_right).getVisibility());

        // The nickname is saved and p.user is then emptied, so finding the same nickname again
        // proves that update_dp fetched the profile back from the server.
        String nickname = Pdu.dp.get("p.user.profile.nickname");
        Pdu.dp.set("p.user", new JSONObject());
        // The param is URL-encoded JSON, with an empty unitKey and the action update_dp.
        String cmd = "pdu://cmd?cmdType=openUnit&param=" + URLEncoder.encode("{\"unitKey\":\"\",\"action\":\"update_dp\"}", "UTF-8");
        assertTrue(engine.getWebViewClient().shouldOverrideUrlLoading(wv, cmd));
        settle();
        assertEquals(nickname, Pdu.dp.get("p.user.profile.nickname"));
        // other links load in the page
        assertFalse(engine.getWebViewClient().shouldOverrideUrlLoading(wv, Api.server() + "static/pages/exam.html"));
    }
}
