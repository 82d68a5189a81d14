/*
 * Tests the promotion unit against the test server as two kinds of account: a factor
 * (13800138000), who has a team, and a salesman (13900139000), who has not. open logs an account
 * in by creating a server session for it and putting its token in the pool, starts the app, then
 * runs the command of home's menu entry named "推广". The tabs are reached through DisPagerAdapter;
 * page switches to a tab and lets the main looper run so the tab's list has loaded. Figures are
 * checked in three places: on screen, in the pool under p.user.distribution, and in the server's
 * user records.
 */
package cn.net.syreto.guide.units.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.AppTestBase;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.distribution.adapter.DisPagerAdapter;
import cn.net.syreto.guide.units.distribution.page.AddUserActivity;
import cn.net.syreto.guide.units.distribution.page.DistributionActivity;
import cn.net.syreto.guide.units.distribution.page.MyRecordFragment;
import cn.net.syreto.guide.units.distribution.page.MyRevenueFragment;
import cn.net.syreto.guide.units.distribution.page.MyTeamFragment;
import cn.net.syreto.guide.units.distribution.page.MyUserFragment;
import cn.net.syreto.guide.units.distribution.page.TeamActivity;
import cn.net.syreto.guide.units.user_webview.page.UserWebviewActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Test;

import server.State;

import java.time.Duration;

public class DistributionTest extends AppTestBase {

    /** A device where the account of this mobile is logged in starts, then home's "推广" entry. */
    private DistributionActivity open(String mobile) {
        // The new server session is tied to the account's id, and its token in c.dpstatus.token
        // makes the app's requests act for that user; it is set before firstPage() so the app
        // starts logged in.
        State.Session s = server.state.newSession();
        s.userId = server.state.userByMobile(mobile).getString("id");
        Pdu.dp.set("c.dpstatus.token", s.token);
        Activity home = firstPage();
        JSONArray menu = Pdu.dp.getJsonArray("p.menu");
        // Every menu entry with that name has its command run; if none matches, the cast of the
        // page settle() gives fails.
        for (int i = 0; i < menu.size(); i++) {
            JSONObject click = menu.getJSONObject(i).getJSONObject("click");
            if ("推广".equals(menu.getJSONObject(i).getString("name"))) {
                Pdu.cmd.run(home, click.getString("cmdType"), click.getJSONObject("param").toJSONString());
            }
        }
        return (DistributionActivity) settle();
    }

    /** The list of the pager's page i, shown. */
    private RecyclerView page(DistributionActivity page, int i) {
        ViewPager vp = page.findViewById(R.id.vp_content);
        // After the switch, settle() and a further 100 ms of main looper time let the tab's
        // delayed work run before its list is read.
        vp.setCurrentItem(i);
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The list is looked up inside the view of the adapter's fragment for that index.
        return find(pages(page).getItem(i).getView(), RecyclerView.class);
    }

    private static DisPagerAdapter pages(DistributionActivity page) {
        return (DisPagerAdapter) ((ViewPager) page.findViewById(R.id.vp_content)).getAdapter();
    }

    /**
     * The lists use RecyclerArrayAdapter, whose getCount counts the data items it holds.
     */
    private static RecyclerArrayAdapter<?> rows(RecyclerView rv) {
        return (RecyclerArrayAdapter<?>) rv.getAdapter();
    }

    /**
     * Overview figures are kept in the pool under p.user.distribution, e.g. team for the team
     * size.
     */
    private static String figure(String name) {
        return Pdu.dp.get("p.user.distribution." + name);
    }

    /** The overview figures, my name and promotion link; the link opens in the web page. */
    @Test
    public void overviewAndPromotionLink() {
        // With the seed data the factor has a team of 6, and the figures are shown with two
        // decimals.
        DistributionActivity page = open("13800138000");
        assertEquals("我的推广", text(page, R.id.tv_topbar_title));
        assertEquals("团队人数", text(page, R.id.tv_label1));
        assertEquals("6", text(page, R.id.tv_label1_num));
        assertEquals("本月收入", text(page, R.id.tv_label2));
        assertEquals("80.00", text(page, R.id.tv_label2_num));
        assertEquals("累计收入", text(page, R.id.tv_label3));
        assertEquals("560.00", text(page, R.id.tv_label3_num));
        assertEquals("小王", text(page, R.id.tv_name));
        // The promotion link is the server address plus static/pages/promote.html with the seed
        // user's id as code; the label puts its prefix in front.
        String url = cn.net.liantigou.pdu.api.Api.server() + "static/pages/promote.html?code="
                + seed().getString("id");
        assertEquals("推广链接:" + url, text(page, R.id.tv_url));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_tuiguang).getVisibility());

        // The link button opens the web page unit, which loads exactly that URL.
        UserWebviewActivity web = (UserWebviewActivity) tap(page.findViewById(R.id.tv_to_url));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.url_action_web_view)).getLastLoadedUrl());
    }

    /** The team in pages, refresh, a member's clients, deleting that member. */
    @Test
    public void teamPagesClientsAndDelete() {
        DistributionActivity page = open("13800138000");
        assertEquals("我的团队", pages(page).getPageTitle(0));
        RecyclerView rv = page(page, 0);
        // The first page of the team holds 5 members; scrolling to the end loads the sixth and the
        // no-more footer.
        assertEquals(5, rows(rv).getCount());
        View first = row(rv, 0);
        assertEquals("小李(13900139000)", text(first, R.id.tv_name));
        assertEquals("客户数2           累计消费219.00元", text(first, R.id.tv_url));
        assertEquals("30%", text(first, R.id.tv_sca));
        toEnd(rv);
        assertEquals(6, rows(rv).getCount());
        assertEquals("郑爽(13900139005)", text(row(rv, 5), R.id.tv_name));
        assertNotNull(rv.findViewById(R.id.tv_view_nomore));
        // a pull asks for the first page again, in place of the list
        State.set(server.state.userByMobile("13900139000").getJSONObject("p"), "profile.nickname", "李明");
        ((MyTeamFragment) pages(page).getItem(0)).onRefresh();
        settle();
        assertEquals("李明(13900139000)", text(row(rv, 0), R.id.tv_name));

        // A member's row opens that member's clients, titled with the member's nickname.
        TeamActivity team = (TeamActivity) tap(row(rv, 0));
        assertEquals("李明的客户", text(team, R.id.tv_topbar_title));
        RecyclerView clients = find(team.findViewById(R.id.recyclerView), RecyclerView.class);
        assertEquals(2, rows(clients).getCount());
        assertEquals("赵六(13700000005)", text(row(clients, 0), R.id.tv_name));
        assertEquals("累计消费99.00元", text(row(clients, 0), R.id.tv_url));

        assertEquals("删除该业务员", text(team, R.id.tv_tuiguang));
        // Deleting returns to the promotion page with the member gone; the team figure drops from
        // 6 to 5 in the pool and on screen, and the server records the member's is_factor as "0".
        assertTrue(tap(team.findViewById(R.id.tv_tuiguang)) == page);
        assertEquals("赵敏(13900139001)", text(row(rv, 0), R.id.tv_name));
        assertEquals("5", figure("team"));
        assertEquals("5", text(page, R.id.tv_label1_num));
        assertEquals("0", State.get(server.state.userByMobile("13900139000").getJSONObject("p"), "distribution.is_factor"));
    }

    /** My clients, revenue and settlement records. */
    @Test
    public void clientsRevenueAndRecords() {
        DistributionActivity page = open("13800138000");
        // Tabs 1 to 3 are the clients, revenue and settlement records, each read after page() has
        // shown it.
        RecyclerView clients = page(page, 1);
        assertEquals("我的客户", pages(page).getPageTitle(1));
        assertEquals(3, rows(clients).getCount());
        assertEquals("张三(13700000003)", text(row(clients, 0), R.id.tv_name));
        assertEquals("累计消费298.00元", text(row(clients, 0), R.id.tv_url));
        RecyclerView revenue = page(page, 2);
        assertEquals(4, rows(revenue).getCount());
        View first = row(revenue, 0);
        assertEquals("张三购买《初级会计实务》", text(first, R.id.tv_name));
        assertEquals("2025-01-20 10:12", text(first, R.id.tv_order));
        assertEquals("+80.00", text(first, R.id.tv_price));
        RecyclerView records = page(page, 3);
        assertEquals(2, rows(records).getCount());
        assertEquals("+280.00", text(row(records, 0), R.id.tv_price));
    }

    /**
     * Overwrites all three fields, so one form can be reused for several attempts.
     */
    private static void fill(AddUserActivity add, String name, String mobile, String scale) {
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) add.findViewById(R.id.et_precent)).setText(scale);
    }

    /** A new member is shown at the head of the team and counted. */
    @Test
    public void addedMemberJoinsTheTeam() {
        DistributionActivity page = open("13800138000");
        AddUserActivity add = (AddUserActivity) tap(page.findViewById(R.id.tv_tuiguang));
        assertEquals("添加业务员", text(add, R.id.tv_topbar_title));
        assertEquals("分成比例(%)", text(add, R.id.tv_label3));
        fill(add, "陈晨", "13600000000", "25");
        // An added member returns to the promotion page, heads the team list with the entered
        // share, raises the team figure to 7 and has is_factor "2" on the server.
        assertTrue(tap(add.findViewById(R.id.btn_add)) == page);
        View first = row(page(page, 0), 0);
        assertEquals("陈晨(13600000000)", text(first, R.id.tv_name));
        assertEquals("25%", text(first, R.id.tv_sca));
        assertEquals("7", figure("team"));
        assertEquals("7", text(page, R.id.tv_label1_num));
        assertEquals("2", State.get(server.state.userByMobile("13600000000").getJSONObject("p"), "distribution.is_factor"));
    }

    /** An empty or malformed field, or a mobile already in a team: the server's message; the form stays. */
    @Test
    public void badMemberIsRefused() {
        DistributionActivity page = open("13800138000");
        AddUserActivity add = (AddUserActivity) tap(page.findViewById(R.id.tv_tuiguang));
        // Each case is refused by the server with its message as a toast, the form stays on top,
        // and the team figure stays 6.
        String[][] cases = {
            {"", "13600000000", "25", "请填写姓名"},
            {"陈晨", "1360000", "25", "请填写正确的手机号"},
            {"陈晨", "13600000000", "", "分成比例应为1-100的整数"},
            {"陈晨", "13900139001", "25", "该手机号已是推广成员"},
        };
        for (String[] c : cases) {
            fill(add, c[0], c[1], c[2]);
            assertTrue(tap(add.findViewById(R.id.btn_add)) == add);
            assertEquals(c[3], toast());
        }
        assertEquals("6", figure("team"));
    }

    /** Deleting a member who has left the team meanwhile: the server's message; the page stays. */
    @Test
    public void deletingAGoneMemberIsRefused() {
        DistributionActivity page = open("13800138000");
        TeamActivity team = (TeamActivity) tap(row(page(page, 0), 0));
        // The member's factor link is removed on the server after the clients page opened, so the
        // delete is refused and the clients page stays.
        server.state.userByMobile("13900139000").getJSONObject("distribution").remove("factor");
        assertTrue(tap(team.findViewById(R.id.tv_tuiguang)) == team);
        assertEquals("该业务员不存在", toast());
    }

    /** A salesman (not a factor) has clients, revenue and records, each title over its own page, and no add button. */
    @Test
    public void salesmanSeesTheTabsThatFit() {
        // The salesman gets three tabs, titled and typed in this order, with no add button; tab 0
        // is then the clients list.
        DistributionActivity page = open("13900139000");
        DisPagerAdapter tabs = pages(page);
        assertEquals(3, tabs.getCount());
        String[] titles = {"我的客户", "我的收益", "结算记录"};
        Class<?>[] kinds = {MyUserFragment.class, MyRevenueFragment.class, MyRecordFragment.class};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getPageTitle(i));
            assertEquals(kinds[i], tabs.getItem(i).getClass());
        }
        assertEquals("赵六(13700000005)", text(row(page(page, 0), 0), R.id.tv_name));
        assertEquals(View.GONE, page.findViewById(R.id.tv_tuiguang).getVisibility());
    }
}
