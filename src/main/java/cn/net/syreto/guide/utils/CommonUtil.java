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
import cn.net.syreto.guide.model.NoteChapterBean;
import cn.net.syreto.guide.model.PointBean;
import cn.net.syreto.guide.model.QVArrangeBean;
import cn.net.syreto.guide.model.QVArrangeExamBean;
import cn.net.syreto.guide.model.QuestionSetBean;
import cn.net.syreto.guide.model.QuestionVolumeBean;
import cn.net.syreto.guide.model.SubjectBean;
import cn.net.syreto.guide.pdu.utils.Style;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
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
    public static String makeImageDownPath() {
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

    // ---- home: members that read the user's subject, question sets and counters ----

    /**
     * The current subject p.user.setting.subject in p.subject.<p.user.setting.subjectgroup>, a
     * top-level subject or a child; null when it is not there.
     */
    public static SubjectBean getSubject() {
        String key = Pdu.dp.get("p.user.setting.subject");
        List<SubjectBean> list = JsonUtil.toJSONArray(Pdu.dp.get("p.subject." + Pdu.dp.get("p.user.setting.subjectgroup")), SubjectBean.class);
        if (list == null || key.isEmpty()) {
            return null;
        }
        for (SubjectBean s : list) {
            if (key.equals(s.key)) {
                return s;
            }
            for (SubjectBean c : s.child != null ? s.child : new ArrayList<SubjectBean>()) {
                if (key.equals(c.key)) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * The question sets of the subject that the user has (p.user.virtual_goods.question_set).
     */
    public static List<QuestionSetBean> getEnableQuestionSetList(String subjectKey) {
        List<QuestionSetBean> out = new ArrayList<>();
        JSONArray owned = Pdu.dp.getJsonArray("p.user.virtual_goods.question_set");
        for (QuestionSetBean q : questionSets(subjectKey)) {
            if (owned != null && owned.contains(q.no)) {
                out.add(q);
            }
        }
        return out;
    }

    /**
     * The question sets of the current subject with notes (type mynote), notes liked (updnote),
     * favourites (favorited) or wrong questions (wrong), each with the volumes that hold them.
     */
    public static List<QuestionSetBean> get_NWFdata(String type) {
        String field = countField(type);
        List<QuestionSetBean> out = new ArrayList<>();
        JSONObject process = Pdu.dp.getJsonObject("p.user.process.question_volume");
        for (QuestionSetBean q : questionSets(Pdu.dp.get("p.user.setting.subject"))) {
            if (count(q, type) > 0) {
                q.child = new ArrayList<>();
                for (QVArrangeBean.ChildBean v : volumes(q.no)) {
                    JSONObject p = process == null ? null : process.getJSONObject(v.no);
                    if (p != null && p.getIntValue(field) > 0) {
                        QuestionVolumeBean b = new QuestionVolumeBean();
                        b.no = v.no;
                        b.name = v.name;
                        b.count = p.getIntValue(field);
                        q.child.add(b);
                    }
                }
                out.add(q);
            }
        }
        return out;
    }

    /** A set's count of a type of list (mynote, updnote, favorited, wrong); 0 for other types. */
    public static int count(QuestionSetBean q, String type) {
        String field = countField(type);
        return "noted".equals(field) ? q.noted : "updnoted".equals(field) ? q.updnoted
                : "favorited".equals(field) ? q.favorited : "wrong".equals(field) ? q.wrong : 0;
    }

    /** The counter that a type of list counts: mynote noted, updnote updnoted, else the type. */
    private static String countField(String type) {
        return "mynote".equals(type) ? "noted" : "updnote".equals(type) ? "updnoted" : type;
    }

    /**
     * The question sets of p.question_set for the subject, with the user's counters of
     * p.user.process.question_set.<no> {done, wrong, consolidate, noted, favorited}.
     */
    private static List<QuestionSetBean> questionSets(String subjectKey) {
        List<QuestionSetBean> out = new ArrayList<>();
        JSONObject all = Pdu.dp.getJsonObject("p.question_set");
        JSONObject process = Pdu.dp.getJsonObject("p.user.process.question_set");
        if (all == null) {
            return out;
        }
        for (String no : all.keySet()) {
            JSONObject q = all.getJSONObject(no);
            JSONArray subjects = q.getJSONArray("subject_key");
            if (subjects == null || !subjects.contains(subjectKey)) {
                continue;
            }
            if (process != null && process.getJSONObject(no) != null) {
                q.putAll(process.getJSONObject(no));
            }
            out.add(q.toJavaObject(QuestionSetBean.class));
        }
        return out;
    }

    /**
     * The chapter-exercise counters of the current subject; null when the user has none of the
     * type (wrong, favorited, mynote, updnote).
     */
    public static NoteChapterBean getNoteChapterBean(String type) {
        String field = countField(type);
        JSONObject o = chapterCounters();
        if (o == null || o.getIntValue(field) == 0) {
            return null;
        }
        NoteChapterBean bean = o.toJavaObject(NoteChapterBean.class);
        bean.point = chapterPoints(field);
        return bean;
    }

    /**
     * The chapters (top points of p.point.<subject>) whose subtree holds some of the counter of
     * p.user.process.exercise.chapter.point, with their subtree's figures; the last one isEnd.
     */
    private static List<PointBean> chapterPoints(String field) {
        List<PointBean> out = new ArrayList<>();
        List<PointBean> points = JsonUtil.toJSONArray(Pdu.dp.get("p.point." + Pdu.dp.get("p.user.setting.subject")), PointBean.class);
        JSONObject process = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.point");
        for (PointBean p : points != null && process != null ? points : new ArrayList<PointBean>()) {
            JSONObject sum = new JSONObject();
            addUp(p, process, sum);
            if (sum.getIntValue(field) > 0) {
                p.comprehensive = new PointBean.Comprehensive();
                p.comprehensive.allDone = sum.getIntValue("done");
                p.comprehensive.allWrong = sum.getIntValue("wrong");
                p.comprehensive.allConsolidate = sum.getIntValue("consolidate");
                p.comprehensive.allNoted = String.valueOf(sum.getIntValue("noted"));
                p.comprehensive.allUpdnoted = String.valueOf(sum.getIntValue("updnoted"));
                p.comprehensive.allFavorited = String.valueOf(sum.getIntValue("favorited"));
                out.add(p);
            }
        }
        if (!out.isEmpty()) {
            out.get(out.size() - 1).isEnd = true;
        }
        return out;
    }

    private static void addUp(PointBean p, JSONObject process, JSONObject sum) {
        JSONObject own = process.getJSONObject(p.key);
        for (String k : own != null ? own.keySet() : new ArrayList<String>()) {
            sum.put(k, sum.getIntValue(k) + own.getIntValue(k));
        }
        for (PointBean c : p.child != null ? p.child : new ArrayList<PointBean>()) {
            addUp(c, process, sum);
        }
    }

    /** Favourites of the current subject's chapter exercise. */
    public static int getChapterFavoriteCount() {
        JSONObject o = chapterCounters();
        return o == null ? 0 : o.getIntValue("favorited");
    }

    /** Notes of the current subject's chapter exercise. */
    public static int getChapterNoteCount() {
        JSONObject o = chapterCounters();
        return o == null ? 0 : o.getIntValue("noted");
    }

    /** p.user.process.exercise.chapter.subject.<subject> {done, wrong, consolidate, noted, favorited}. */
    private static JSONObject chapterCounters() {
        return Pdu.dp.getJsonObject("p.user.process.exercise.chapter.subject." + Pdu.dp.get("p.user.setting.subject"));
    }

    // ---- question sets (user_question_set): volumes with the user's figures ----

    /**
     * The volumes of p.question_set.<no>.qv_arrange with the user's figures of
     * p.user.process.question_volume.<volume> {done, wrong, consolidate}; a group of volumes
     * (child) sums its children.
     */
    public static List<QVArrangeBean> getQVArrangeList(String no) {
        return qvArrange("p.question_set." + no, false);
    }

    /**
     * The volumes of <base>.qv_arrange with the user's figures, as getQVArrangeList describes;
     * with zero, a volume that has no figures gets 0s in place of the ones it came with.
     */
    private static List<QVArrangeBean> qvArrange(String base, boolean zero) {
        List<QVArrangeBean> list = JsonUtil.toJSONArray(Pdu.dp.get(base + ".qv_arrange"), QVArrangeBean.class);
        if (list == null) {
            return new ArrayList<>();
        }
        JSONObject process = Pdu.dp.getJsonObject("p.user.process.question_volume");
        for (QVArrangeBean v : list) {
            if (v.child == null || v.child.isEmpty()) {
                JSONObject p = figures(process, v.no, zero);
                if (p != null) {
                    v.done = p.getIntValue("done");
                    v.wrong = p.getIntValue("wrong");
                    v.consolidate = p.getIntValue("consolidate");
                }
                continue;
            }
            v.questiontotal = 0;
            v.done = 0;
            v.wrong = 0;
            v.consolidate = 0;
            for (QVArrangeBean.ChildBean c : v.child) {
                JSONObject p = figures(process, c.no, zero);
                if (p != null) {
                    c.done = p.getIntValue("done");
                    c.wrong = p.getIntValue("wrong");
                    c.consolidate = p.getIntValue("consolidate");
                }
                v.questiontotal += c.questiontotal;
                v.done += c.done;
                v.wrong += c.wrong;
                v.consolidate += c.consolidate;
            }
        }
        return list;
    }

    /** The figures of volume no; with zero, none count as all 0. */
    private static JSONObject figures(JSONObject process, String no, boolean zero) {
        JSONObject p = process == null ? null : process.getJSONObject(no);
        return p == null && zero ? new JSONObject() : p;
    }

    /**
     * The exam papers at arrangeKey (p.<question_set or course>.<no>.exam_arrange), each (and each
     * child) with the user's status and score of p.user.process.exam.question_volume.<paper>.
     */
    public static List<QVArrangeExamBean> getExamArrangeList(String arrangeKey) {
        List<QVArrangeExamBean> list = JsonUtil.toJSONArray(Pdu.dp.get(arrangeKey), QVArrangeExamBean.class);
        if (list == null) {
            return new ArrayList<>();
        }
        JSONObject results = Pdu.dp.getJsonObject("p.user.process.exam.question_volume");
        for (QVArrangeExamBean v : list) {
            JSONObject r = results == null ? null : results.getJSONObject(v.no);
            if (r != null) {
                v.status = r.getString("status");
                v.score = r.getString("score");
            }
            for (QVArrangeExamBean.ChildBean c : v.child != null ? v.child : new ArrayList<QVArrangeExamBean.ChildBean>()) {
                JSONObject cr = results == null ? null : results.getJSONObject(c.no);
                if (cr != null) {
                    c.status = cr.getString("status");
                    c.score = cr.getString("score");
                }
            }
        }
        return list;
    }

    /** The volumes of a question set that hold questions: its single volumes and groups' children. */
    private static List<QVArrangeBean.ChildBean> volumes(String no) {
        List<QVArrangeBean.ChildBean> out = new ArrayList<>();
        List<QVArrangeBean> list = JsonUtil.toJSONArray(Pdu.dp.get("p.question_set." + no + ".qv_arrange"), QVArrangeBean.class);
        for (QVArrangeBean v : list != null ? list : new ArrayList<QVArrangeBean>()) {
            if (v.child == null || v.child.isEmpty()) {
                QVArrangeBean.ChildBean c = new QVArrangeBean.ChildBean();
                c.no = v.no;
                c.name = v.name;
                out.add(c);
            } else {
                out.addAll(v.child);
            }
        }
        return out;
    }

    // ---- user_course ----

    /**
     * The practice volumes of a course (p.course.<no>.qv_arrange) with the user's figures, as
     * getQVArrangeList gives those of a question set: a group sums its children, and a volume
     * without figures shows 0s.
     */
    public static List<QVArrangeBean> getCourseQVArrangeList(String no) {
        return qvArrange("p.course." + no, true);
    }
}
