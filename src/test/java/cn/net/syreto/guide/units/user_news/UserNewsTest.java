package cn.net.syreto.guide.units.user_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import cn.net.syreto.guide.AppTestBase;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.units.user_news.adapter.UserNewsAdapter;
import cn.net.syreto.guide.units.user_webview.page.UserWebviewActivity;

import org.junit.Test;

import java.time.Duration;

public class UserNewsTest extends AppTestBase {

    /** The tourist start, then the news unit as home's "all news" opens it. */
    private MainPage openNews() {
        MainPage main = touristHome();
        open(main, "user_news", "{}");
        return main;
    }

    private RecyclerView list(MainPage main) {
        return find(main.getSupportFragmentManager().findFragmentByTag("user_news").getView().findViewById(R.id.erv_news), RecyclerView.class);
    }

    /** The list, load more until no more, pull to refresh, an item opens in user_webview. */
    @Test
    public void newsPagesRefreshesAndOpensItems() {
        MainPage main = openNews();
        assertEquals("user_news", main.baseUnit.unitKey);
        RecyclerView rv = list(main);
        UserNewsAdapter adapter = (UserNewsAdapter) rv.getAdapter();
        assertEquals(5, adapter.getCount());
        assertEquals("n107", adapter.getItem(0).id);

        toEnd(rv);
        assertEquals(7, adapter.getCount());
        assertEquals("n101", adapter.getItem(6).id);
        assertEquals("没有更多了", text(rv, R.id.tv_view_nomore));

        // a pull asks for the first page again, in place of the list (the footer in view then
        // asks for the rest)
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentByTag("user_news")).onRefresh();
        toEnd(rv);
        assertEquals(7, adapter.getCount());
        assertEquals("n107", adapter.getItem(0).id);

        // n103 is an html page
        rv.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("n103", adapter.getItem(4).id);
        UserWebviewActivity web = (UserWebviewActivity) tap(rv.findViewHolderForAdapterPosition(4).itemView);
        assertEquals("<h1>报名须知</h1><p>报名前请准备好证件照。</p>", shadowOf((WebView) web.findViewById(R.id.url_action_web_view)).getLastLoadDataWithBaseURL().data);
    }

    /** A list request that fails shows why and stops the refresh spinner. */
    @Test
    public void failedRefreshIsShown() throws Exception {
        MainPage main = openNews();
        serverDown();
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentByTag("user_news")).onRefresh();
        settle();
        assertEquals("网络错误", toast());
        SwipeRefreshLayout refresh = find(main.findViewById(R.id.erv_news), SwipeRefreshLayout.class);
        assertFalse(refresh.isRefreshing());
        assertTrue(top() == main);
    }
}
