package cn.net.syreto.guide.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The stack of live unit pages (bottom first), unit closing, and actions waiting for a page.
 */
public class AtyManager {
    private static final AtyManager instance = new AtyManager();
    private final List<Activity> stack = new ArrayList<>();
    /** {unitKey, action, options} waiting for the next page of that unit to show */
    private final List<String[]> pending = new ArrayList<>();

    public static AtyManager getInstance() {
        return instance;
    }

    /**
     * Number of live pages of the unit, its container page left out.
     */
    public int getUnitActivityNum(String unitKey) {
        return activitiesOf(unitKey).size();
    }

    /**
     * Closes the unit, then hands data's "action" and "options" extras to the page revealed.
     */
    public void removeUnitActivity(String unitKey, Intent data) {
        closeUnit(top(), unitKey, data.getStringExtra("action"), data.getStringExtra("options"));
    }

    void add(Activity a) {
        stack.remove(a);
        stack.add(a);
    }

    void remove(Activity a) {
        stack.remove(a);
    }

    /**
     * The topmost page that is not finishing, or null.
     */
    public Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).isFinishing()) {
                return stack.get(i);
            }
        }
        return null;
    }

    List<Activity> activitiesOf(String unitKey) {
        List<Activity> out = new ArrayList<>();
        for (Activity a : stack) {
            BaseUnit u = a instanceof BaseUnitActivity ? ((BaseUnitActivity) a).unit : null;
            if (u != null && u.unitKey != null && u.unitKey.equals(unitKey) && !a.isFinishing() && !u.isContainerPage(a)) {
                out.add(a);
            }
        }
        return out;
    }

    void finishAllExcept(Activity keep) {
        for (Activity a : new ArrayList<>(stack)) {
            if (a != keep && !a.isFinishing()) {
                a.finish();
            }
        }
    }

    void addPending(String unitKey, String action, String options) {
        pending.add(new String[]{unitKey, action, options});
    }

    List<String[]> takePending(String unitKey) {
        List<String[]> out = new ArrayList<>();
        for (Iterator<String[]> it = pending.iterator(); it.hasNext(); ) {
            String[] p = it.next();
            if (p[0].equals(unitKey)) {
                out.add(new String[]{p[1], p[2]});
                it.remove();
            }
        }
        return out;
    }

    /**
     * Finishes every page of the unit (unitKey, or the unit of from when empty), top first, and
     * gives action with options to the page revealed. With nothing left below, the app goes to the
     * background instead. A unit that lives only as a tab of the container falls back to home.
     */
    public void closeUnit(Activity from, String unitKey, String action, String options) {
        BaseUnit fromUnit = from instanceof BaseUnitActivity ? ((BaseUnitActivity) from).unit : null;
        String key = !TextUtils.isEmpty(unitKey) ? unitKey : fromUnit != null ? fromUnit.unitKey : null;
        List<Activity> members = new ArrayList<>();
        if (key != null) {
            members = activitiesOf(key);
        } else if (from != null) {
            members.add(from);
        }
        if (members.isEmpty()) {
            if (from == null) {
                return;
            }
            if (fromUnit != null && fromUnit.isContainerPage(from) && !"home".equals(key)) {
                Pdu.cmd.run(from, "openUnit", "{\"unitKey\":\"home\"}");
            } else {
                from.moveTaskToBack(true);
            }
            return;
        }
        List<Activity> rest = new ArrayList<>();
        for (Activity a : stack) {
            if (!members.contains(a) && !a.isFinishing()) {
                rest.add(a);
            }
        }
        if (rest.isEmpty()) {
            members.get(0).moveTaskToBack(true);
            return;
        }
        BaseUnit closed = ((BaseUnitActivity) members.get(0)).unit;
        for (int i = members.size() - 1; i >= 0; i--) {
            members.get(i).finish();
        }
        if (closed != null && closed.animat && from != null) {
            from.overridePendingTransition(0, R.anim.slide_out_bottom);
        }
        Activity revealed = rest.get(rest.size() - 1);
        if (!TextUtils.isEmpty(action) && revealed instanceof BaseUnitActivity) {
            ((BaseUnitActivity) revealed).deliver(action, options == null ? "" : options);
        }
    }

    /**
     * Runs an action on a page: "reload" calls reload(options); any other name calls the page's
     * public method name(Activity) with the page itself, or name(String) with options.
     */
    public static void dispatch(Activity target, String action, String options) {
        if (TextUtils.isEmpty(action) || target == null) {
            return;
        }
        String opts = options == null ? "" : options;
        if ("reload".equals(action) && target instanceof BaseUnitActivity) {
            ((BaseUnitActivity) target).reload(opts);
            return;
        }
        Method m;
        Object arg;
        try {
            m = target.getClass().getMethod(action, Activity.class);
            arg = target;
        } catch (NoSuchMethodException e) {
            try {
                m = target.getClass().getMethod(action, String.class);
                arg = opts;
            } catch (NoSuchMethodException e2) {
                LogUtil.e("action " + action + " not found on " + target.getClass().getSimpleName());
                return;
            }
        }
        try {
            m.invoke(target, arg);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
        } catch (IllegalAccessException e) {
            LogUtil.e("action " + action + ": " + e);
        }
    }
}
