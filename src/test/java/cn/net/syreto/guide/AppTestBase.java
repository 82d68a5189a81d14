package cn.net.syreto.guide;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.syreto.guide.container.MainPage;
import cn.net.syreto.guide.pdu.utils.BaseUnitActivity;
import cn.net.syreto.guide.pdu.utils.AtyManager;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.units.user_login.page.UserLoginActivity;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import server.Server;
import server.State;

/**
 * Base of the app's tests: the stand-in server (seed data again for every test), and the app run
 * as the system runs it: launch() starts the manifest's launcher, settle() runs the main looper
 * until no Api request is in flight, starting the pages the app asked for and dropping finished
 * ones; top() is the page on top.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Server server;
    private final Deque<ActivityController<? extends Activity>> pages = new ArrayDeque<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /** The intent that started each page (for the result it may owe the page below). */
    private final Map<ActivityController<? extends Activity>, Intent> starts = new HashMap<>();
    /** Intents the app sent to other apps (dialer, picker, QQ): not followed, newest last. */
    protected final List<Intent> external = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        server.reset();
        // Robolectric keeps statics between tests: no page of an earlier test is alive.
        for (String f : new String[]{"stack", "pending"}) {
            ((List<?>) field(AtyManager.class, f).get(AtyManager.getInstance())).clear();
        }
    }

    @After
    public void resetStatics() throws Exception {
        System.clearProperty("server.upgrade");
        // SkbApp sets Picasso's singleton once per class loader; the next test's app does it again.
        field(Picasso.class, "singleton").set(null, null);
        field(Alert.class, "toast").set(null, null);
        // ButterKnife takes no click until a posted task enables clicks again: a test may end first
        field(DebouncingOnClickListener.class, "enabled").set(null, true);
    }

    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Starts the launcher activity, as tapping the app's icon does. */
    protected Activity launch() {
        Intent i = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(i);
        return settle();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void open(Intent intent) {
        int clearTop = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        if ((intent.getFlags() & clearTop) == clearTop) {
            // a live page of that class is brought back: the pages above it go, it gets the intent
            for (ActivityController<? extends Activity> c : pages) {
                if (c.get().getClass().getName().equals(intent.getComponent().getClassName()) && !c.get().isFinishing()) {
                    while (pages.peek() != c) {
                        ActivityController<? extends Activity> above = pages.pop();
                        above.get().finish();
                        if (!stopped.remove(above)) {
                            above.pause().stop();
                        }
                        above.destroy();
                    }
                    if (stopped.remove(c)) {
                        c.restart();
                    } else {
                        c.pause();
                    }
                    c.newIntent(intent).resume();
                    return;
                }
            }
        }
        ActivityController<? extends Activity> below = pages.peek();
        boolean hide = below != null && !stopped.contains(below);
        if (hide) {
            below.pause();
        }
        try {
            Class cls = Class.forName(intent.getComponent().getClassName());
            pages.push(Robolectric.buildActivity(cls, intent).setup());
            starts.put(pages.peek(), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (hide) {
            below.stop();
            stopped.add(below);
        }
    }

    /** Runs the app until it is quiet; returns the top page. */
    protected Activity settle() {
        Dispatcher http = dispatcher();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                external.add(next);
                continue;
            }
            if (next != null) {
                open(next);
                continue;
            }
            if (dropFinished()) {
                continue;
            }
            if (http.runningCallsCount() + http.queuedCallsCount() == 0) {
                // a reply is posted before its call counts as done: one more pass runs it
                shadowOf(Looper.getMainLooper()).idle();
                if (http.runningCallsCount() + http.queuedCallsCount() == 0
                        && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null
                        && !dropFinished()) {
                    break;
                }
                continue;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return top();
    }

    private boolean dropFinished() {
        boolean dropped = false;
        for (ActivityController<? extends Activity> c : pages.toArray(new ActivityController[0])) {
            if (c.get().isFinishing()) {
                boolean wasTop = c == pages.peek();
                pages.remove(c);
                if (!stopped.remove(c)) {
                    c.pause().stop();
                }
                c.destroy();
                ActivityController<? extends Activity> below = pages.peek();
                boolean restart = wasTop && stopped.remove(below);
                if (restart) {
                    below.restart();
                }
                if (wasTop && below != null) {
                    deliverResult(below.get(), starts.get(c), c.get());
                }
                starts.remove(c);
                if (restart) {
                    below.resume();
                }
                dropped = true;
            }
        }
        return dropped;
    }

    /** As the system does: a page started for a result hands it to the page that asked (before its onResume). */
    private static void deliverResult(Activity to, Intent started, Activity from) {
        try {
            Object asked = ((Map<?, ?>) field(ShadowInstrumentation.class, "intentRequestCodeMap")
                    .get(Shadow.extract(ShadowInstrumentation.getInstrumentation()))).get(new Intent.FilterComparison(started));
            int requestCode = asked == null ? -1 : (int) field(asked.getClass(), "requestCode").get(asked);
            if (requestCode >= 0) {
                shadowOf(to).internalCallDispatchActivityResult((String) field(asked.getClass(), "target").get(asked),
                        requestCode, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected Activity top() {
        return pages.isEmpty() ? null : pages.peek().get();
    }

    /** Taps the view and lets the app settle. */
    protected Activity tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        return settle();
    }

    /** Idles the main looper until the condition holds (work of other libraries' threads), 10 s at most. */
    protected static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** A device that ran before (the pool dated) started; returns its first page: the portal, or home with a session. */
    protected Activity firstPage() {
        Pdu.dp.set("c.dpstatus.updated", 1700000000L);
        return launch();
    }

    /** A device that ran before, started as a tourist ("先随便看看"); returns home. */
    protected MainPage touristHome() {
        return (MainPage) tap(firstPage().findViewById(R.id.tv_user_try));
    }

    /** The seed user logged in from the portal, on home. */
    protected MainPage login() {
        UserLoginActivity login = (UserLoginActivity) tap(firstPage().findViewById(R.id.btn_login));
        type(login, R.id.et_phone, "13800138000");
        type(login, R.id.et_password, "123456");
        return (MainPage) tap(login.findViewById(R.id.loging));
    }

    /** The server's record of the seed account 13800138000 (a mobile, password 123456). */
    protected JSONObject seed() {
        return server.state.userByMobile("13800138000");
    }

    /** This device's session becomes the seed account's on the server (the app's pool is left as it is). */
    protected void asSeed() {
        server.state.session(Pdu.dp.get("c.dpstatus.token")).userId = seed().getString("id");
    }

    /** The server's record of the user logged in on this device. */
    protected JSONObject serverUser() {
        String token = Pdu.dp.get("c.dpstatus.token");
        State.Session s = server.state.session(token);
        return server.state.users.get(s.userId);
    }

    /** Points the commands of u.<unitKey> that open the given units at the test unit test_a. */
    protected void stubUnits(String unitKey, String keys) {
        JSONObject u = server.state.data.getJSONObject("u");
        u.put(unitKey, JSON.parseObject(u.getJSONObject(unitKey).toJSONString()
                .replaceAll("\"unitKey\":\"(" + keys + ")\"", "\"unitKey\":\"test_a\"")));
    }

    /** The server is down from now on: pdu.server points at a closed port here (the next test's start sets it again). */
    protected static void serverDown() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("pdu.server", "http://127.0.0.1:" + s.getLocalPort() + "/v1/");
        }
    }

    /** Runs the command openUnit of unitKey with these options from the page, and lets the app settle. */
    protected Activity open(Activity from, String unitKey, String options) {
        Pdu.cmd.run(from, "openUnit", "{\"unitKey\":\"" + unitKey + "\",\"action\":\"\",\"options\":" + options + "}");
        return settle();
    }

    /** Scrolls to the end of the list and lets it lay out (the footer asks for more when shown). */
    protected void toEnd(RecyclerView rv) {
        for (int i = 0; i < 3; i++) {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
        }
    }

    /** Row i of a recycler list (an EasyRecyclerView or inside v), laid out. */
    protected static View row(View v, int i) {
        RecyclerView rv = find(v, RecyclerView.class);
        if (rv.getWidth() == 0) {
            // a list not laid out by a window (a popup's, a list header's)
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 720, rv.getMeasuredHeight());
        }
        rv.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The first view of that class in the tree of v, or null. */
    protected static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** A value of the constructParam of the page's unit. */
    protected static String param(Activity page, String key) {
        return JsonUtil.getJsonData(JsonUtil.toJSONObject(((BaseUnitActivity) page).unit.constructParam), key);
    }

    /** Types the text into the page's field of that id. */
    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The popup window shown last. */
    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The whole label shows: the button's height less its padding holds a line of its text (real font metrics: GraphicsMode NATIVE). */
    protected static void assertLabelFits(TextView b) {
        assertTrue(b.getText() + " cut", b.getHeight() - b.getTotalPaddingTop() - b.getTotalPaddingBottom() >= b.getLineHeight());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Dispatcher dispatcher() {
        try {
            return ((OkHttpClient) field(Api.class, "client").get(null)).dispatcher();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
