package cn.net.syreto.guide.units.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.syreto.guide.AppTestBase;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.units.home.blocks.Adavertis;
import cn.net.syreto.guide.units.home.viewholder.HomeHolder;
import cn.net.syreto.guide.units.shop_product.page.ShopProductActivity;
import cn.net.syreto.guide.units.test_a.TestPage;
import cn.net.syreto.guide.units.user_webview.page.UserWebviewActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import server.State;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class HomeTest extends AppTestBase {

    /**
     * The tourist start, the new tourist having some progress: chapter counters, question set
     * qs1 with its counters, a chapter record at point p1b of the chapters p.point.s1.
     */
    private MainPage touristStart() {
        JSONObject p = server.state.data.getJSONObject("p");
        State.set(p, "user.process.exercise.chapter.subject.s1",
                JSON.parse("{\"done\":30,\"wrong\":4,\"consolidate\":1,\"favorited\":2,\"noted\":1}"));
        State.set(p, "user.virtual_goods.question_set", JSON.parse("[\"qs1\"]"));
        State.set(p, "user.process.question_set.qs1", JSON.parse("{\"done\":5,\"wrong\":3,\"noted\":2,\"favorited\":1}"));
        State.set(p, "user.record.exercise.chapter.s1", JSON.parse("{\"time\":\"2025-01-08 10:00\",\"point\":\"p1b\"}"));
        State.set(p, "point.s1", JSON.parse("[{\"key\":\"p1\",\"name\":\"第一章\",\"child\":["
                + "{\"key\":\"p1a\",\"name\":\"第一节\"},{\"key\":\"p1b\",\"name\":\"第二节\"}]}]"));
        return withoutBindingSuggestion(touristHome());
    }

    /** A new tourist is first shown the binding suggestion; without it home asks get_suggest (on show again). */
    private MainPage withoutBindingSuggestion(MainPage main) {
        assertEquals("绑定手机号", ((HomeHolder.ProcessViewHolder) block(main, "blocks_process")).tvTitle.getText().toString());
        Pdu.dp.set("p.user.suggest", null);
        open(main, "user_news", "{}");
        open(main, "home", "{}");
        return main;
    }

    private static Fragment fragment(MainPage main, String unitKey) {
        return main.getSupportFragmentManager().findFragmentByTag(unitKey);
    }

    /** The view holder of a home block. */
    @SuppressWarnings("unchecked")
    private static <T> T block(MainPage main, String blockID) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView rv = fragment(main, "home").getView().findViewById(R.id.recyclerView);
        JSONArray blocks = Pdu.dp.getJsonArray("c.other.block_list");
        for (int i = 0; i < blocks.size(); i++) {
            if (blockID.equals(blocks.getJSONObject(i).getString("blockID"))) {
                return (T) rv.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError(blockID);
    }

    private static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a row of an adapter view and returns the page on top. */
    private android.app.Activity tapRow(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, position);
        return settle();
    }

    /** Each block shows the stand-in's data for the user's subject, group and area. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeShowsEveryBlock() {
        MainPage main = touristStart();
        assertEquals("home", main.baseUnit.unitKey);
        assertEquals("首页", ((TextView) main.findViewById(R.id.tv_label)).getText().toString());
        assertEquals("初级会计实务", ((TextView) main.findViewById(R.id.tv_course_name)).getText().toString());

        // banners of the subject group g1 only; menu entries for all subjects or s1
        assertEquals(2, Adavertis.oldBanner.size());
        assertEquals(View.VISIBLE, ((HomeHolder.AdvertisViewHolder) block(main, "blocks_advertis")).banner.getVisibility());
        RecyclerView menu = ((HomeHolder.MenuViewHolder) block(main, "blocks_menu")).recyclerView;
        assertEquals(20, menu.getAdapter().getItemCount());

        // progress: (30 chapter + 5 of qs1) of (300 of s1 + 7 of qs1) is 11.4%
        HomeHolder.ProcessViewHolder process = block(main, "blocks_process");
        assertEquals(11, process.dashView.getFirstProgress());
        String[] cells = {"7题", "3题", "3条", "1套"};
        for (int i = 0; i < 4; i++) {
            assertEquals(cells[i], text(row(process.gridView, i), R.id.tv_num));
        }
        // the suggestion comes from the server (get_suggest), as the pool had none
        assertEquals("继续章节练习", process.tvTitle.getText().toString());
        assertEquals("继续", process.btnStart.getText().toString());
        assertLabelFits(process.btnStart);

        HomeHolder.ExerViewHolder exer = block(main, "blocks_exer_chapter");
        assertEquals("继续练习", exer.btnStart.getText().toString());
        assertLabelFits(exer.btnStart);
        assertEquals("第一章", exer.tvSubjectGroup.getText().toString());
        assertEquals("第二节", exer.tvSubject.getText().toString());

        HomeHolder.WrongsViewHolder wrongs = block(main, "blocks_wrongs");
        assertEquals(View.VISIBLE, wrongs.llView.getVisibility());
        assertEquals("1", wrongs.tvLeftConsolidateCount.getText().toString());
        assertEquals("3", wrongs.tvRightConsolidateCount.getText().toString());

        // recommended sets of s1; courses two at a time, "replace" turning the pages round
        assertEquals(2, ((HomeHolder.QuestionSetViewHolder) block(main, "blocks_question_set")).gridView.getCount());
        HomeHolder.CourseViewHolder course = block(main, "blocks_course");
        String[][] pages = {{"会计基础精讲", "免费"}, {"财务报表专题", "¥99"}, {"经济法入门", "¥129"}, {"会计基础精讲", "免费"}};
        for (String[] page : pages) {
            assertEquals(page[0], text(row(course.listView, 0), R.id.tv_name));
            assertEquals(page[1], text(row(course.listView, 0), R.id.tv_price));
            tap(course.llReplace);
        }
        assertEquals(3, ((HomeHolder.StoreViewHolder) block(main, "blocks_store")).recyclerView.getAdapter().getItemCount());
        HomeHolder.SpecialViewHolder special = block(main, "blocks_special");
        assertEquals("考前冲刺专题", special.tvTitle.getText().toString());
        assertEquals(4, special.listView.getCount());
        // news of the group for every area or the user's area 100
        HomeHolder.NewsViewHolder news = block(main, "blocks_news");
        assertEquals(2, news.listView.getCount());
        assertEquals("1024阅读", text(row(news.listView, 0), R.id.tv_number));
        // the courses were turned to the third page; s2 has one course, shown from the start
        Pdu.dp.set("p.user.setting.subject", "s2");
        open(main, "home", "{}");
        course = block(main, "blocks_course");
        assertEquals(View.VISIBLE, course.llView.getVisibility());
        assertEquals("经济法入门", text(row(course.listView, 0), R.id.tv_name));
    }

    /** A user without progress: no chapter record, so the wrongs block hides and exercise starts at the first point. */
    @Test
    public void newUserHasNoWrongsAndStartsAtTheFirstPoint() {
        State.set(server.state.data, "p.point.s1", JSON.parse("[{\"key\":\"p1\",\"name\":\"第一章\",\"child\":[{\"key\":\"p1a\",\"name\":\"第一节\"}]}]"));
        State.set(server.state.data, "u.home.data.blocks_config.blocks_exer_chapter.content.btn_right.cmd_click.param.unitKey", "test_a");
        MainPage main = withoutBindingSuggestion(touristHome());
        assertEquals(View.GONE, ((HomeHolder.WrongsViewHolder) block(main, "blocks_wrongs")).llView.getVisibility());
        HomeHolder.ProcessViewHolder process = block(main, "blocks_process");
        assertEquals(0, process.dashView.getFirstProgress());
        assertEquals("从章节练习开始", process.tvTitle.getText().toString());
        HomeHolder.ExerViewHolder exer = block(main, "blocks_exer_chapter");
        assertEquals("开始练习", exer.btnStart.getText().toString());
        TestPage page = (TestPage) tap(exer.btnStart);
        assertEquals("p1a", param(page, "point"));
    }

    /** The blocks' controls run their commands, with the item's no, url or point put in. */
    @Test
    public void blockControlsRunTheirCommands() {
        // a test unit stands in for the units these commands open, to see the options they get
        stubUnits("home", "user_question_set|user_course|exer_doexercise|user_wrongs|user_subject");
        MainPage main = touristStart();

        HomeHolder.QuestionSetViewHolder qs = block(main, "blocks_question_set");
        Set<String> nos = new HashSet<>();
        TestPage page = null;
        for (int i = 0; i < qs.gridView.getCount(); i++) {
            page = (TestPage) tapRow(qs.gridView, i);
            nos.add(param(page, "no"));
            page.finish();
        }
        assertEquals(new HashSet<>(Arrays.asList("qs1", "qs2")), nos);
        HomeHolder.CourseViewHolder course = block(main, "blocks_course");
        page = (TestPage) tapRow(course.listView, 1);
        assertEquals("c2", param(page, "no"));
        page.finish();
        HomeHolder.ExerViewHolder exer = block(main, "blocks_exer_chapter");
        page = (TestPage) tap(exer.btnStart);
        assertEquals("p1b", param(page, "point"));
        page.finish();
        HomeHolder.WrongsViewHolder wrongs = block(main, "blocks_wrongs");
        page = (TestPage) tap(wrongs.llWrongRightConsolidate);
        assertEquals("pending", param(page, "type"));
        page.finish();
        HomeHolder.SpecialViewHolder special = block(main, "blocks_special");
        page = (TestPage) tapRow(special.listView, 0);
        assertEquals("c4", param(page, "no"));
        page.finish();
        // the top bar's switch button
        page = (TestPage) tap(main.findViewById(R.id.rl).findViewById(R.id.tv_replace));
        page.finish();
        settle();

        // a news item opens its page in user_webview, with the app's keys added to the url
        HomeHolder.NewsViewHolder news = block(main, "blocks_news");
        UserWebviewActivity web = (UserWebviewActivity) tapRow(news.listView, 0);
        String url = param(web, "wv.url");
        assertTrue(url, url.startsWith(Api.server()));
        assertTrue(url, url.contains("static/news/n107.html?id=107&wb_no=107&appkey=botu.guide&clientcode="));
        web.finish();
        settle();

        // a product opens its page in shop_product
        HomeHolder.StoreViewHolder store = block(main, "blocks_store");
        Activity product = tap(store.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(product instanceof ShopProductActivity);
        assertEquals("pr1", param(product, "no"));
        product.finish();
        assertTrue(settle() == main);
        // the menu's news entry shows user_news in the container
        RecyclerView menu = ((HomeHolder.MenuViewHolder) block(main, "blocks_menu")).recyclerView;
        tap(menu.findViewHolderForAdapterPosition(9).itemView);
        assertEquals("user_news", main.baseUnit.unitKey);
        assertTrue(fragment(main, "user_news").isVisible());
        assertTrue(fragment(main, "home").isHidden());
    }

    /** MainPage: each main unit once, hide/show between them, the one showing reloads when opened again. */
    @Test
    public void mainPageSwitchesUnits() {
        MainPage main = touristStart();
        Fragment home = fragment(main, "home");
        Pdu.cmd.run(main, "openUnit", "{\"unitKey\":\"user_news\"}");
        assertTrue(settle() == main);
        assertTrue(home.isHidden());
        assertEquals("user_news", main.baseUnit.unitKey);
        // news' back button closes it: home again, the same fragment
        tap(fragment(main, "user_news").getView().findViewById(R.id.ll_topbar_Left));
        assertTrue(top() == main);
        assertTrue(fragment(main, "home") == home && home.isVisible());
        assertTrue(fragment(main, "user_news").isHidden());
        // home opened again while showing rebuilds from the pool
        Pdu.dp.set("p.user.setting.subject", "s2");
        Pdu.cmd.run(main, "openUnit", "{\"unitKey\":\"home\"}");
        settle();
        assertEquals("经济法基础", ((TextView) main.findViewById(R.id.tv_course_name)).getText().toString());
        assertFalse(main.isFinishing());
        // the menu follows the subject: s3 has 19 entries, and 个人中心 opens the user centre
        Pdu.dp.set("p.user.setting.subjectgroup", "g2");
        Pdu.dp.set("p.user.setting.subject", "s3");
        Pdu.cmd.run(main, "openUnit", "{\"unitKey\":\"home\"}");
        settle();
        RecyclerView menu = ((HomeHolder.MenuViewHolder) block(main, "blocks_menu")).recyclerView;
        assertEquals(19, menu.getAdapter().getItemCount());
        View centre = menu.findViewHolderForAdapterPosition(7).itemView;
        assertEquals("个人中心", text(centre, R.id.text_item));
        tap(centre);
        assertEquals("user_center", main.baseUnit.unitKey);
    }
}
