package cn.net.syreto.guide.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A unit: its key (also the key of its unit data u.<unitKey>), how it is shown and how its unit
 * data is built. Subclasses units.<key>.<Key> set the fields and name their main page.
 */
public abstract class BaseUnit implements Parcelable {
    public String unitKey;
    /** null, or "main" for a unit shown inside the main container page */
    public String containerKey;
    /** opening it finishes every other page */
    public boolean rootstack;
    public boolean animat;
    /** "Local" or "Server" */
    public String construct;
    /** "Sync" or "Async" */
    public String constructMode;
    /** JSON object text from options.constructParam */
    public String constructParam;
    /** JSON array text [{k, v}] from options.unitData, applied over the unit data */
    public String unitDataUpdatdPack;

    public BaseUnit() {
    }

    /**
     * The base writes nothing to a Parcel, so it reads nothing either.
     */
    protected BaseUnit(Parcel in) {
    }

    protected abstract Class<?> getMainPage();

    /**
     * Takes constructParam, unitData, construct and constructMode from the openUnit options, then
     * starts the main page with this unit as the extra "unit".
     */
    protected void open(String options, Activity from) {
        JSONObject o = JsonUtil.toJSONObject(options);
        if (o == null) {
            o = new JSONObject();
        }
        if (o.get("constructParam") != null) {
            JSONObject cp = JsonUtil.toJSONObject(o.get("constructParam"));
            constructParam = cp != null ? cp.toJSONString() : o.getString("constructParam");
        }
        JSONArray unitData = JsonUtil.toJSONArray(o.get("unitData"));
        if (unitData != null) {
            unitDataUpdatdPack = unitData.toJSONString();
        }
        if (!TextUtils.isEmpty(o.getString("construct"))) {
            construct = o.getString("construct");
        }
        if (!TextUtils.isEmpty(o.getString("constructMode"))) {
            constructMode = o.getString("constructMode");
        }
        // getMainPage may rewrite constructParam, so it runs after the options are taken.
        Class<?> page = getMainPage();
        Intent intent = new Intent(from, page);
        intent.putExtra("unit", this);
        if (containerKey != null) {
            // The container page is reused when it is alive.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        from.startActivity(intent);
        if (animat) {
            from.overridePendingTransition(R.anim.slide_in_right, R.anim.activity_stay);
        } else {
            from.overridePendingTransition(0, 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Opens the unit of unitKey, whose class is units.<unitKey>.<UnitKey>; a non-empty action runs
     * on its page once that page is shown. False when there is no such class.
     */
    public static boolean openUnit(String unitKey, String action, String options, Activity from) {
        if (TextUtils.isEmpty(unitKey)) {
            return false;
        }
        BaseUnit unit;
        try {
            String name = "cn.net.syreto.guide.units." + unitKey + "." + Character.toUpperCase(unitKey.charAt(0)) + unitKey.substring(1);
            unit = (BaseUnit) Class.forName(name).newInstance();
        } catch (ClassNotFoundException e) {
            return false;
        } catch (Exception e) {
            LogUtil.e("openUnit " + unitKey + ": " + e);
            return false;
        }
        if (!TextUtils.isEmpty(action)) {
            AtyManager.getInstance().addPending(unitKey, action, options);
        }
        unit.open(options, from);
        return true;
    }

    /**
     * The unit data u.<unitKey> as JSON text with the unitData patches applied over a copy;
     * "" when there is none.
     */
    static String unitData(BaseUnit unit) {
        JSONObject d = Pdu.dp.getJsonObject("u." + unit.unitKey);
        JSONArray patches = JsonUtil.toJSONArray(unit.unitDataUpdatdPack);
        if (patches == null || patches.isEmpty()) {
            return d == null ? "" : d.toJSONString();
        }
        String s = d == null ? "{}" : d.toJSONString();
        for (int i = 0; i < patches.size(); i++) {
            JSONObject p = patches.getJSONObject(i);
            s = Pdu.dp.updateNode(s, p.getString("k"), p.get("v"));
        }
        return s;
    }

    /**
     * True for the page that hosts this container unit (not for its sub-pages).
     */
    boolean isContainerPage(Activity a) {
        return containerKey != null && a.getClass() == getMainPage();
    }
}
