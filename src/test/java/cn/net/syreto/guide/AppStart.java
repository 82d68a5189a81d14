package cn.net.syreto.guide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server;

/**
 * Not a test: the start. Starts the stand-in server in-process on a free port (unless -Dpdu.server
 * is given), launches the manifest's launcher activity under Robolectric and plays user actions
 * from -Dstart.script=FILE or stdin:
 *   tap TEXT | tap @id/name     click a view, a list row or a dialog button
 *   type @id/name TEXT | type TEXT   (the focused or first EditText)
 *   swipe left | swipe right        turn the first visible ViewPager one page on or back
 *   swipe up | swipe down           scroll the first visible scrolling view on or back
 *   allow                           the user allows the permissions the app last asked for
 *   allow PERMISSION                the user grants it in the system settings (android.permission.X)
 *   pick [FILE]                     the system picker the app last opened answers FILE (or a small PNG)
 *   relaunch                        close every page and launch the app again (a later launch)
 *   back | shot FILE.png | quit
 * After each action it prints the top activity (and its screen brightness, when set), the visible
 * texts of its window and of any open dialog, and the last toast. Robolectric's WebView loads nothing: a visible one given a new page
 * gets the browser's reports here (started, the page's title, finished) and its URL is printed.
 * Name deliberately matches none of surefire's include patterns.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a phone-sized screen, so that pages taller than Robolectric's default one fit
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {
    /** An activity on the back stack, with the request code it was started with (-1: none). */
    private static class Entry {
        final ActivityController<? extends Activity> ctl;
        final int requestCode;
        final Entry caller;
        boolean resumed = true;

        Entry(ActivityController<? extends Activity> ctl, int requestCode, Entry caller) {
            this.ctl = ctl;
            this.requestCode = requestCode;
            this.caller = caller;
        }

        Activity get() {
            return ctl.get();
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();
    private Activity anyActivity;
    /** The last intent meant for another app (a system dialog or picker), and the page that sent it. */
    private ShadowActivity.IntentForResult lastExternal;
    private Activity lastExternalFrom;
    private Server server;
    private int toasts;
    /** Each web view's last page seen: its loaded URL, data, data with base URL. */
    private final Map<WebView, Object[]> pages = new WeakHashMap<>();

    @Test
    public void start() throws Exception {
        String given = System.getProperty("pdu.server", "");
        if (given.isEmpty()) server = TestServer.start();
        System.out.println("server: " + System.getProperty("pdu.server"));
        String script = System.getProperty("start.script", "");
        BufferedReader in = script.isEmpty() || script.equals("-")
                ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                : Files.newBufferedReader(Paths.get(script), StandardCharsets.UTF_8);

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("!! the manifest has no launcher activity");
            return;
        }
        System.out.println("launch: " + launch.getComponent().getClassName());
        try {
            push(launch, -1);
            settle();
        } catch (Exception e) {
            crashed(e);
            return;
        }
        if (stack.isEmpty()) {
            System.out.println("== app finished");
            return;
        }
        print("start");

        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String cmd = line.split("\\s+", 2)[0];
            String arg = line.length() > cmd.length() ? line.substring(cmd.length()).trim() : "";
            try {
                switch (cmd) {
                    case "tap": tap(arg); break;
                    case "type": type(arg); break;
                    case "back": back(); break;
                    case "swipe": swipe(arg); break;
                    case "shot": shot(arg); break;
                    case "allow": allow(arg); break;
                    case "relaunch": relaunch(); break;
                    case "pick": pick(arg); break;
                    case "quit": return;
                    default: System.out.println("?? unknown command: " + line); continue;
                }
                settle();
            } catch (Exception e) {
                crashed(e);
                return;
            }
            if (stack.isEmpty()) {
                System.out.println("== after '" + line + "': app finished");
                return;
            }
            print(line);
        }
    }

    private static void crashed(Exception e) {
        System.out.println("!! the app crashed:");
        e.printStackTrace(System.out);
    }

    // ---- the back stack ----

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void push(Intent intent, int requestCode) throws Exception {
        Class cls = Class.forName(intent.getComponent().getClassName());
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) remove(stack.peek(), false);
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            Entry found = null;
            for (Entry e : stack) if (e.get().getClass() == cls) { found = e; break; }
            if (found != null) {
                while (stack.peek() != found) remove(stack.peek(), false);
                if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    if (found.resumed) found.ctl.pause(); else found.ctl.restart();
                    found.ctl.newIntent(intent).resume().visible();
                    found.resumed = true;
                    return;
                }
                remove(found, false);
            }
        }
        Entry caller = stack.peek();
        if (caller != null && caller.resumed) caller.ctl.pause();
        ActivityController<? extends Activity> ctl = Robolectric.buildActivity(cls, intent).setup();
        anyActivity = ctl.get();
        stack.push(new Entry(ctl, requestCode, caller));
        if (caller != null && caller.resumed) {
            caller.ctl.stop();
            caller.resumed = false;
        }
    }

    /** Destroys an entry; its caller gets its result; a revealed top resumes when resumeTop. */
    private void remove(Entry e, boolean resumeTop) {
        stack.remove(e);
        if (e.resumed) e.ctl.pause().stop();
        e.ctl.destroy();
        if (e.requestCode >= 0 && e.caller != null && stack.contains(e.caller)) {
            ShadowActivity sa = shadowOf(e.get());
            shadowOf(e.caller.get()).callOnActivityResult(e.requestCode, sa.getResultCode(), sa.getResultIntent());
        }
        Entry top = stack.peek();
        if (resumeTop && top != null && !top.resumed && !top.get().isFinishing()) {
            top.ctl.restart().resume().visible();
            top.resumed = true;
        }
    }

    /** Runs the app until it is quiet: due tasks, started and finished activities, server replies. */
    private void settle() throws Exception {
        Looper main = Looper.getMainLooper();
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 30000;
        boolean advance = true;
        while (System.currentTimeMillis() < end) {
            boolean due = !shadowOf(main).isIdle();
            if (advance || due) {
                // advance the fake clock too, so delays, smooth scrolls and animations finish
                shadowOf(main).idleFor(Duration.ofMillis(500));
                advance = false;
                if (due) quietSince = System.currentTimeMillis();
            }
            if (startedOrFinished() || webPages()) {
                advance = true;
                quietSince = System.currentTimeMillis();
                continue;
            }
            // in-process server: wait while it answers; an outside one: wait for a longer quiet
            if (server != null && server.busy.get() > 0) quietSince = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quietSince > (server != null ? 400 : 1500)) break;
            Thread.sleep(20);
        }
        pumpFrames();
    }

    /** Pushes the activities the app started and removes the finished ones; true if any. */
    private boolean startedOrFinished() throws Exception {
        boolean changed = false;
        if (anyActivity != null) {
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            ShadowActivity.IntentForResult r;
            while ((r = shadowOf(anyActivity).getNextStartedActivityForResult()) != null) started.add(r);
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // the same starts, listed twice by Robolectric
            }
            Collections.reverse(started); // Robolectric hands out the newest first
            for (ShadowActivity.IntentForResult s : started) {
                if (s.intent.getComponent() == null) {
                    System.out.println("   (not followed: " + s.intent + ")");
                    lastExternal = s;
                    lastExternalFrom = stack.isEmpty() ? anyActivity : stack.peek().get();
                    continue;
                }
                push(s.intent, s.requestCode);
                changed = true;
            }
        }
        // finished activities below the top first, then the top (revealing the next one)
        for (Entry e : new ArrayList<>(stack)) {
            if (e != stack.peek() && e.get().isFinishing()) {
                remove(e, false);
                changed = true;
            }
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            remove(stack.peek(), true);
            changed = true;
        }
        return changed;
    }

    /** Robolectric's traversals don't draw, so computeScroll()-driven motion (ViewPager smooth
     *  scroll) only advances when something draws: draw the window a few times. */
    private void pumpFrames() {
        if (stack.isEmpty()) return;
        View root = top().getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap scratch = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(scratch);
        for (int i = 0; i < 20; i++) {
            root.draw(c);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        scratch.recycle();
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** Open dialogs, topmost first; those of closed pages are gone, as their windows are on a phone. */
    private static List<Dialog> dialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (d.isShowing() && !(c instanceof Activity && ((Activity) c).isDestroyed())) out.add(0, d);
        }
        return out;
    }

    /** Window roots to search, topmost first: a popup window, open dialogs, then the activity. */
    private List<View> roots() {
        List<View> out = new ArrayList<>();
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (pop != null && pop.isShowing()) out.add(pop.getContentView());
        for (Dialog d : dialogs()) out.add(d.getWindow().getDecorView());
        out.add(top().getWindow().getDecorView());
        return out;
    }

    // ---- actions ----

    private void tap(String what) {
        View target = find(what, false);
        if (target == null) {
            System.out.println("!! no visible view " + (what.startsWith("@") ? what : "with text '" + what + "'"));
            return;
        }
        click(target);
    }

    /** Clicks the view or its nearest clickable ancestor; a row of an AdapterView is item-clicked. */
    private static void click(View v) {
        View cur = v;
        while (cur != null) {
            if (cur.isClickable() || cur.hasOnClickListeners()) {
                cur.performClick();
                return;
            }
            if (cur.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) cur.getParent();
                int pos = list.getPositionForView(cur);
                list.performItemClick(cur, pos, list.getItemIdAtPosition(pos));
                return;
            }
            cur = cur.getParent() instanceof View ? (View) cur.getParent() : null;
        }
        v.performClick();
    }

    private void type(String arg) {
        EditText et = null;
        String text = arg;
        if (arg.startsWith("@")) {
            String[] parts = arg.split("\\s+", 2);
            View v = find(parts[0], true);
            if (!(v instanceof EditText)) {
                System.out.println("!! no visible EditText " + parts[0]);
                return;
            }
            et = (EditText) v;
            text = parts.length > 1 ? parts[1] : "";
        } else {
            View focus = top().getCurrentFocus();
            if (focus instanceof EditText) et = (EditText) focus;
            for (View root : roots()) {
                if (et != null) break;
                for (View v : visible(root)) if (v instanceof EditText) { et = (EditText) v; break; }
            }
            if (et == null) {
                System.out.println("!! no EditText");
                return;
            }
        }
        et.requestFocus();
        et.setText(text);
        et.setSelection(et.getText().length());
    }

    private void swipe(String dir) {
        if ("up".equals(dir) || "down".equals(dir)) {
            // the first visible view that scrolls that way moves by two thirds of its height
            int sign = "up".equals(dir) ? 1 : -1;
            for (View root : roots()) for (View v : visible(root)) {
                if (v.canScrollVertically(sign)) {
                    v.scrollBy(0, sign * v.getHeight() * 2 / 3);
                    return;
                }
            }
            System.out.println("!! nothing visible scrolls " + dir);
            return;
        }
        for (View root : roots()) for (View v : visible(root)) {
            if (v instanceof android.support.v4.view.ViewPager) {
                android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) v;
                pager.setCurrentItem(pager.getCurrentItem() + ("right".equals(dir) ? -1 : 1));
                return;
            }
        }
        System.out.println("!! no visible ViewPager");
    }

    private void relaunch() throws Exception {
        while (!stack.isEmpty()) remove(stack.peek(), false);
        Application app = RuntimeEnvironment.getApplication();
        push(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
    }

    private void allow(String permission) {
        if (!permission.isEmpty()) {
            // as the system settings grant it: the app is not told
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            return;
        }
        String[] names = lastExternal == null ? null
                : lastExternal.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        if (names == null) {
            System.out.println("!! no permission request");
            return;
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        int[] granted = new int[names.length];
        lastExternalFrom.onRequestPermissionsResult(lastExternal.requestCode, names, granted);
        lastExternal = null;
    }

    private void pick(String file) throws Exception {
        if (lastExternal == null) {
            System.out.println("!! no picker open");
            return;
        }
        File f = new File(file.isEmpty() ? RuntimeEnvironment.getApplication().getCacheDir() + "/picked.png" : file);
        if (file.isEmpty()) {
            try (OutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        shadowOf(lastExternalFrom).receiveResult(lastExternal.intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(f)));
        lastExternal = null;
    }

    private void back() {
        List<Dialog> open = dialogs();
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (!open.isEmpty()) open.get(0).onBackPressed();
        else if (pop != null && pop.isShowing()) pop.dismiss();
        else top().onBackPressed();
    }

    /** A visible view by @id/name or by its text (exact, else containing), topmost window first. */
    private View find(String what, boolean idOnly) {
        if (what.startsWith("@")) {
            String name = what.substring(what.indexOf('/') + 1);
            int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
            for (View root : roots()) for (View v : visible(root)) if (id != 0 && v.getId() == id) return v;
            return null;
        }
        if (idOnly) return null;
        for (boolean exact : new boolean[]{true, false}) {
            for (View root : roots()) {
                for (View v : visible(root)) {
                    if (!(v instanceof TextView)) continue;
                    String t = String.valueOf(((TextView) v).getText()).trim();
                    if (exact ? t.equalsIgnoreCase(what) : !t.isEmpty() && t.contains(what)) return v;
                }
            }
        }
        return null;
    }

    private void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        List<Dialog> open = dialogs();
        Collections.reverse(open);
        for (Dialog d : open) {
            View dv = d.getWindow().getDecorView();
            canvas.save();
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        File f = new File(file).getAbsoluteFile();
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("saved " + f + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
    }

    // ---- web pages ----

    /** Plays the browser's part for the visible web views given a new page; true if any. */
    private boolean webPages() {
        if (stack.isEmpty()) return false;
        List<View> shown = visible(top().getWindow().getDecorView());
        boolean any = false;
        for (View p : shown) {
            if (!(p instanceof ViewGroup)) continue;
            for (int i = 0; i < ((ViewGroup) p).getChildCount(); i++) {
                View c = ((ViewGroup) p).getChildAt(i);
                // one sized by its content is 0 high here (nothing is laid out in it)
                if (c instanceof WebView && c.isShown() && (c.getHeight() == 0 || shown.contains(c))) {
                    any |= webPage((WebView) c);
                }
            }
        }
        return any;
    }

    private boolean webPage(WebView wv) {
        ShadowWebView e = shadowOf(wv);
        Object[] now = {e.getLastLoadedUrl(), e.getLastLoadData(), e.getLastLoadDataWithBaseURL()};
        Object[] was = pages.put(wv, now);
        int i = 0;
        while (i < now.length && (now[i] == null || was != null && now[i] == was[i])) i++;
        if (i == now.length) return false;
        String url = i == 0 ? (String) now[0] : "about:blank";
        String html = i == 1 ? e.getLastLoadData().data : i == 2 ? e.getLastLoadDataWithBaseURL().data
                : url.startsWith(System.getProperty("pdu.server")) ? get(url) : "";
        Matcher m = Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(html == null ? "" : html);
        System.out.println("   (web page: " + url + ")");
        WebViewClient client = e.getWebViewClient();
        WebChromeClient chrome = e.getWebChromeClient();
        if (client != null) client.onPageStarted(wv, url, null);
        if (chrome != null && m.find()) chrome.onReceivedTitle(wv, m.group(1).trim());
        if (client != null) client.onPageFinished(wv, url);
        return true;
    }

    /** The page as the server serves it ("" when it cannot be had). */
    private static String get(String url) {
        try {
            URLConnection c = new URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
                return s.useDelimiter("\\A").hasNext() ? s.next() : "";
            }
        } catch (java.io.IOException ex) {
            return "";
        }
    }

    // ---- output ----

    private void print(String after) {
        System.out.println("== after '" + after + "': " + top().getClass().getSimpleName());
        // a window that sets its own screen brightness (night mode dims it)
        float brightness = top().getWindow().getAttributes().screenBrightness;
        if (brightness >= 0) System.out.println("  (screen brightness " + brightness + ")");
        printTexts(top().getWindow().getDecorView(), "  ");
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (pop != null && pop.isShowing()) {
            System.out.println("  -- popup");
            printTexts(pop.getContentView(), "    ");
        }
        for (Dialog d : dialogs()) {
            System.out.println("  -- dialog " + d.getClass().getSimpleName());
            printTexts(d.getWindow().getDecorView(), "    ");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            boolean fresh = ShadowToast.shownToastCount() != toasts;
            System.out.println("  " + (fresh ? "toast: " : "(last toast: ") + toast + (fresh ? "" : ")"));
        }
        toasts = ShadowToast.shownToastCount();
        System.out.flush();
    }

    private static void printTexts(View root, String indent) {
        for (View v : visible(root)) {
            String id = idName(v);
            String label = "[" + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id) + "] ";
            if (v instanceof EditText) {
                String t = String.valueOf(((EditText) v).getText());
                System.out.println(indent + label + (t.isEmpty() ? "(hint: " + ((EditText) v).getHint() + ")" : t));
            } else if (v instanceof TextView) {
                String t = String.valueOf(((TextView) v).getText()).trim();
                if (!t.isEmpty()) System.out.println(indent + label + t.replace('\n', ' '));
            } else if (!id.isEmpty() && v.isClickable()) {
                System.out.println(indent + label + "(clickable)");
            }
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return "";
        try {
            return "@id/" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static List<View> visible(View root) {
        List<View> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<View> out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return; // skips off-screen pager pages
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
