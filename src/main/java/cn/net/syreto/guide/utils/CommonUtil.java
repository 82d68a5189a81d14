package cn.net.syreto.guide.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.BuildConfig;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.SubjectBean;
import cn.net.syreto.guide.pdu.utils.Style;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class CommonUtil {

    /**
     * The param of an openUnit/closeUnit command: {"unitKey":..,"action":..,"options":..}.
     * options may be a JSONObject, a Map, a bean, JSON text or null.
     */
    public static String genClickEventJson(String unitKey, Object options, String action) {
        JSONObject param = new JSONObject();
        param.put("unitKey", unitKey);
        param.put("action", action);
        if (options instanceof String) {
            Object parsed = JsonUtil.toJSONObject(options);
            param.put("options", parsed != null ? parsed : options);
        } else if (options != null) {
            param.put("options", JSON.toJSON(options));
        }
        return param.toJSONString();
    }

    /**
     * Creates the image download folder and returns its path (ends with '/').
     */
    public static String setImageDownPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "zjt/image/");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    /**
     * Sets the view's margins; isDp means the values are in dp.
     */
    public static void setViewMargin(View view, boolean isDp, int left, int right, int top, int bottom) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        Context c = view.getContext();
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
        mlp.setMargins(isDp ? DensityUtil.dp2px(c, left) : left, isDp ? DensityUtil.dp2px(c, top) : top,
                isDp ? DensityUtil.dp2px(c, right) : right, isDp ? DensityUtil.dp2px(c, bottom) : bottom);
        view.setLayoutParams(mlp);
    }

    /**
     * A stable id of this installation, made once and kept in the "common" preferences.
     */
    public static synchronized String getclientcode(Context context) {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(context, "common");
        String code = (String) sp.get("clientcode", "");
        if (code.isEmpty()) {
            code = UUID.randomUUID().toString().replace("-", "");
            sp.put("clientcode", code);
        }
        return code;
    }

    /**
     * Loads the image at url, tints it with color and shows it in every target; an empty url does
     * nothing.
     */
    public static void bindImgWithColor(String url, final int color, final ImageView... targets) {
        if (TextUtils.isEmpty(url) || targets.length == 0) {
            return;
        }
        Glide.with(SkbApp.getmContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                for (ImageView target : targets) {
                    target.setImageDrawable(DrawableUtil.tintDrawable(new BitmapDrawable(target.getResources(), bitmap), color));
                }
            }
        });
    }

    public static void setRvVisibility(boolean visible, View view) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The empty-list view for unit data's noitem {"icon":..,"text":..}; blank without it.
     */
    public static View getEmptyView(String noitem) {
        View v = LayoutInflater.from(SkbApp.getmContext()).inflate(R.layout.view_empty, null);
        JSONObject o = JsonUtil.toJSONObject(noitem);
        TextView text = v.findViewById(R.id.tv_empty);
        text.setTextColor(Style.gray3);
        text.setTextSize(SkbApp.style.fontsize(28, false));
        text.setText(Pdu.dp.str(JsonUtil.getJsonData(o, "text")));
        bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(o, "icon")), Style.gray3, (ImageView) v.findViewById(R.id.iv_empty));
        return v;
    }

    public static void removewSelfFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * The share link of an item: url with no, appkey and clientcode added.
     */
    public static String spellShareUrl(Context context, String url, String no) {
        return url + (url.contains("?") ? "&" : "?") + "no=" + no + "&appkey=" + BuildConfig.MYAPP_KEY
                + "&clientcode=" + getclientcode(context);
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWeChatAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether p.user.virtual_goods.<type> (course, question_set) holds no.
     */
    public static boolean checkVirtualGoods(String type, String no) {
        JSONArray owned = Pdu.dp.getJsonArray("p.user.virtual_goods." + type);
        return owned != null && owned.contains(no);
    }

    /**
     * Whether the user may use item no of p.<type>: free items yes, products when
     * p.user.qualification.<type> holds them, identity/course items through their associated_no.
     */
    public static boolean checkQualification(String type, String no) {
        JSONObject item = Pdu.dp.getJsonObject("p." + type + "." + no);
        String usability = JsonUtil.getJsonData(item, "usability");
        switch (usability) {
            case "free":
                return true;
            case "product":
                JSONArray q = Pdu.dp.getJsonArray("p.user.qualification." + type);
                return q != null && q.contains(no);
            case "identity":
            case "course":
                return checkQualification(usability, JsonUtil.getJsonData(item, "associated_no"));
            default:
                return false;
        }
    }

    /**
     * True when the action key (payment, favorite, note) needs a bound mobile that the user does
     * not have yet; the tourist_binding unit is then opened.
     */
    public static boolean bindingMobileWithKey(String key, Activity activity) {
        if (!TextUtils.isEmpty(Pdu.dp.get("p.user.profile.mobile"))) {
            return false;
        }
        JSONArray keys = Pdu.dp.getJsonArray("c.other.binding_mobile");
        if (keys != null && !keys.contains(key)) {
            return false;
        }
        Pdu.cmd.run(activity, "openUnit", genClickEventJson("tourist_binding", null, ""));
        return true;
    }
    // ---- exer_chapter ----

    /**
     * The subject p.user.setting.subject, looked up in p.subject.<p.user.setting.subjectgroup>
     * (every group when none is set) and the child lists below; null when not found.
     */
    public static SubjectBean getSubject() {
        String key = Pdu.dp.get("p.user.setting.subject");
        String group = Pdu.dp.get("p.user.setting.subjectgroup");
        JSONObject groups = Pdu.dp.getJsonObject("p.subject");
        if (TextUtils.isEmpty(key) || groups == null) {
            return null;
        }
        for (String g : groups.keySet()) {
            if (TextUtils.isEmpty(group) || group.equals(g)) {
                SubjectBean found = findSubject(JsonUtil.toJSONArray(groups.getString(g), SubjectBean.class), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static SubjectBean findSubject(List<SubjectBean> list, String key) {
        for (int i = 0; list != null && i < list.size(); i++) {
            SubjectBean s = list.get(i);
            SubjectBean found = key.equals(s.key) ? s : findSubject(s.child, key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
