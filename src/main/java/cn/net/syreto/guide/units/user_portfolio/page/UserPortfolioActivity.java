/*
 * Builds a user progress page from unit JSON. onConstructUnitData reads titles, labels and click
 * commands from that data, then fills three areas: an overview of days since registration,
 * questions done and course play times; a grid of exercise progress percentages; and a list of
 * owned courses. Counts that read stored data are computed on an IO thread through RxJava and
 * handed back to the main thread, while play times come from an API call. The cmdType and param
 * pairs captured during construction are kept in fields and later run by the top bar, grid and
 * list click handlers. px24 and px48 from initData size every two-part count text.
 */
package cn.net.syreto.guide.units.user_portfolio.page;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.CourseBean;
import cn.net.syreto.guide.model.PointBean;
import cn.net.syreto.guide.model.QuestionSetBean;
import cn.net.syreto.guide.model.SubjectBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.adapter.RotateTransformation;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.user_portfolio.adapter.UserPortfolioAdapter;
import cn.net.syreto.guide.units.user_portfolio.adapter.UserPortfolioGridViewAdapter;
import cn.net.syreto.guide.units.user_portfolio.model.ExerciseProgressBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserPortfolioActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener, AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.activity_user_portfolio)
    LinearLayout activityUserPortfolio;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_days1)
    TextView tvDays1;
    @BindView(R.id.underline1)
    View underline1;
    @BindView(R.id.tv_days2)
    TextView tvDays2;
    @BindView(R.id.tv_questions1)
    TextView tvQuestions1;
    @BindView(R.id.underline2)
    View underline2;
    @BindView(R.id.tv_questions2)
    TextView tvQuestions2;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.grid_progress)
    GridView gridProgress;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.erv_course)
    EasyRecyclerView ervCourse;
    @BindView(R.id.tv_times1)
    TextView tvTimes1;
    @BindView(R.id.tv_times2)
    TextView tvTimes2;
    @BindView(R.id.iv_left2)
    ImageView ivLeft2;
    @BindView(R.id.iv_left3)
    ImageView ivLeft3;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    @BindView(R.id.iv_right3)
    ImageView ivRight3;

    /**
     * Command type and parameter pairs read from the unit data in onConstructUnitData, each passed
     * to Pdu.cmd.run by a click handler; the course list and question set parameters are rewritten
     * in place with the clicked item's number.
     */
    private String btnLeftCmdType;
    private String btnLeftParam;
    private String btnCenterCmdType;
    private String btnCenterParam;
    /**
     * Label after the play-time count, kept as a field because the API callback in setTimes
     * rebuilds the text after onConstructUnitData has returned.
     */
    private String timesText1;
    private UserPortfolioAdapter adapter;
    /**
     * Status label stamped on every course built by getMyCouseList, so it must be read before that
     * list is built.
     */
    private String statusText2;
    private String courseListCmdType;
    private String courseListParam;
    private String chapterCmdType;
    private String chapterParam;
    private String questionSetCmdType;
    private String questionSetParam;
    private String wrongsCmdType;
    private String wrongsParam;
    private UserPortfolioGridViewAdapter gridAdapter;
    /**
     * Current subject key, assigned on the IO thread inside the first two observables and read by
     * getQuestionsDone, getGridProgressList and getQuestionsWrongsProgress, which all need it set
     * first.
     */
    private String subjectKey;
    /**
     * Pixel sizes for the large number part and the small label part of the count text, set in
     * initData and read by getSpannableString.
     */
    private int px48;
    private int px24;
    /**
     * Timestamp written on the IO thread when the question count starts and read on the main
     * thread to log the elapsed time.
     */
    long start;


    @Override
    public void initData(Bundle bundle) {
        // The style scales the base sizes 24 and 48, and sp2px turns the results into pixels,
        // which is the unit AbsoluteSizeSpan takes here.
        int fontsize_title = SkbApp.style.fontsize(24, false);
        int fontsize_count = SkbApp.style.fontsize(48, false);
        px24 = DensityUtil.sp2px(this, fontsize_title);
        px48 = DensityUtil.sp2px(this, fontsize_count);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_portfolio;
    }

    @Override
    @SuppressLint("CheckResult")
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first, since every @BindView field below is null until it runs.
        ButterKnife.bind(this, contentView);
        //顶部背景
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setVisibility(View.GONE);
        //原生标题
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        //整体背景色
        activityUserPortfolio.setBackgroundColor(Style.white1);
        //顶部中间图标
        ivTopbarMiddle.setVisibility(View.VISIBLE);
        tvTitle1.setTextColor(Style.gray1);
        tvTitle1.setTextSize(SkbApp.style.fontsize(30, false));
        tvTitle2.setTextColor(Style.gray1);
        tvTitle2.setTextSize(SkbApp.style.fontsize(30, false));
        tvTitle3.setTextColor(Style.gray1);
        tvTitle3.setTextSize(SkbApp.style.fontsize(30, false));
        tvDays2.setTextColor(Style.gray2);
        tvDays2.setTextSize(SkbApp.style.fontsize(24, false));
        tvQuestions2.setTextColor(Style.gray2);
        tvQuestions2.setTextSize(SkbApp.style.fontsize(24, false));
        tvTimes2.setTextColor(Style.gray2);
        tvTimes2.setTextSize(SkbApp.style.fontsize(24, false));
        underline1.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);

        gridAdapter = new UserPortfolioGridViewAdapter(this, R.layout.item_grid_progress);
        gridProgress.setAdapter(gridAdapter);
        gridProgress.setOnItemClickListener(this);

        // Turns off the recycler's own vertical scrolling, so the course list does not scroll by
        // itself.
        ervCourse.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new UserPortfolioAdapter(this);
        ervCourse.setAdapter(adapter);
        // Course rows report to onItemClick(int); grid cells report to the AdapterView overload
        // registered above.
        adapter.setOnItemClickListener(this);

        //设置顶部中间图标（返回图标旋转后着色）
        String back = SkbApp.style.icon("back");
        // The back icon is loaded as a bitmap and rotated by 270 degrees; the target callback then
        // tints it gray2 before it replaces the middle icon.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new RotateTransformation(this, 270));
        Glide.with(SkbApp.getmContext()).asBitmap().load(back).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivTopbarMiddle.setImageDrawable(tint_drawable);
            }
        });

        String left_icon = SkbApp.style.icon("portfolio_left");
        String right_icon = SkbApp.style.icon("portfolio_right");
        // Both left images share one icon and both right images share another, each tinted gray4.
        CommonUtil.bindImgWithColor(left_icon, Style.gray4, ivLeft2, ivLeft3);
        CommonUtil.bindImgWithColor(right_icon, Style.gray4, ivRight2, ivRight3);

    }

    @Override
    public void doBusiness() {
        //去做构造单元数据操作
        constructUnitData();
    }

    /**
     * Reads the unit JSON along dotted paths and fills all three areas; it runs again on every
     * reload, which is why each list adapter is cleared before new items are added.
     */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        //转json对象
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        //顶部按钮
        btnLeftCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
        btnCenterCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_center.cmd_click.cmdType");
        btnCenterParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_center.cmd_click.param");

        // The title comes from the current subject rather than the unit data; with no subject the
        // title is left unchanged.
        SubjectBean subject = CommonUtil.getSubject();
        if (subject != null) {
            tvTopbarTitle.setText(subject.name);
        }
        //顶部返回图标css
        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
        // The icon name from the data is turned into an icon reference by the style before it is
        // bound and tinted gray2.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        //第一个区域的数据补充
        String area1title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.title");
        tvTitle1.setText(area1title);
        String daysText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.days.text1");
        String daysText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.days.text2");
        String questionsText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.questions.text1");
        String questionsText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.questions.text2");
        timesText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.times.text1");
        String timesText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.times.text2");
        // Days since registration are computed on the main thread; a count of 12 shows as a large
        // 12 followed by the smaller daysText1 label.
        tvDays1.setText(getSpannableString(getDays() + "", daysText1));
        tvDays2.setText(daysText2);
        // A "--" placeholder is shown until the question count computed below reaches the main
        // thread.
        tvQuestions1.setText(getSpannableString("--", questionsText1));
        // Counting questions reads stored progress, so it runs on an IO thread; subjectKey is
        // refreshed there first because getQuestionsDone reads it. A single value is emitted and
        // shown on the main thread.
        Observable.create(new Observable.OnSubscribe<SpannableStringBuilder>() {
            @Override
            public void call(Subscriber<? super SpannableStringBuilder> subscriber) {
                start = System.currentTimeMillis();
                LogUtil.e("开始：：" + System.currentTimeMillis());
                LogUtil.e("questionsText1：：" + questionsText1);
                subjectKey = Pdu.dp.get("p.user.setting.subject");
                SpannableStringBuilder ssb = getSpannableString(getQuestionsDone() + "", questionsText1);
                subscriber.onNext(ssb);
            }
        }).subscribeOn(Schedulers.io())                     // 指定 subscribe() 发生在子线程
                .observeOn(AndroidSchedulers.mainThread())    // 指定 Subscriber 的回调发生在主线程
                .subscribe(new Action1<SpannableStringBuilder>() {
                    @Override
                    public void call(SpannableStringBuilder ssb) {
                        tvQuestions1.setText(ssb);
                        LogUtil.e("结尾：：" + (System.currentTimeMillis() - start));
                    }
                });
        tvQuestions2.setText(questionsText2);
        // Same placeholder for play times; setTimes replaces it when the API answers.
        tvTimes1.setText(getSpannableString("--", timesText1));

        // Called after timesText1 is assigned, because the response callback reuses that label.
        setTimes();

        tvTimes2.setText(timesText2);

        //第二个区域数据补充
        chapterCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.chapter.cmd_click.cmdType");
        chapterParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.chapter.cmd_click.param");
        questionSetCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.question_set.cmd_click.cmdType");
        questionSetParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.question_set.cmd_click.param");
        wrongsCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.wrongs.cmd_click.cmdType");
        wrongsParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.wrongs.cmd_click.param");

        String area2title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.title");
        tvTitle2.setText(area2title);

        // The progress list is built on the IO thread after refreshing subjectKey; on the main
        // thread the grid is refilled and its height is set from its rows so every cell shows.
        Observable.create(new Observable.OnSubscribe<List<ExerciseProgressBean>>() {
            @Override
            public void call(Subscriber<? super List<ExerciseProgressBean>> subscriber) {
                subjectKey = Pdu.dp.get("p.user.setting.subject");
                List<ExerciseProgressBean> gridProgressList = getGridProgressList();
                subscriber.onNext(gridProgressList);
            }
        }).subscribeOn(Schedulers.io())                     // 指定 subscribe() 发生在子线程
                .observeOn(AndroidSchedulers.mainThread())    // 指定 Subscriber 的回调发生在主线程
                .subscribe(new Action1<List<ExerciseProgressBean>>() {
                    @Override
                    public void call(List<ExerciseProgressBean> gridProgressList) {
                        gridAdapter.clear();
                        gridAdapter.addAll(gridProgressList);
                        // Height is recalculated after the new items are added, since it is
                        // derived from the adapter's item count.
                        setListViewHeightBasedOnChildren(gridProgress);
                        gridAdapter.notifyDataSetChanged();
                    }
                });
        //第三个区域
        courseListCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.course_list.cmd_click.cmdType");
        courseListParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.course_list.cmd_click.param");

        String area3title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.title");
        // Read before the course observable below starts, because getMyCouseList stamps this text
        // on each course.
        statusText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.course_list.status_text.text2");
        tvTitle3.setText(area3title);
        // Owned courses are read on the IO thread and replace the list contents on the main
        // thread.
        Observable.create(new Observable.OnSubscribe<List<CourseBean>>() {
            @Override
            public void call(Subscriber<? super List<CourseBean>> subscriber) {
                List<CourseBean> myCouseList = getMyCouseList();
                subscriber.onNext(myCouseList);
            }
        }).subscribeOn(Schedulers.io())                     // 指定 subscribe() 发生在子线程
                .observeOn(AndroidSchedulers.mainThread())    // 指定 Subscriber 的回调发生在主线程
                .subscribe(new Action1<List<CourseBean>>() {
                    @Override
                    public void call(List<CourseBean> myCouseList) {
                        adapter.clear();
                        adapter.addAll(myCouseList);
                    }
                });

    }

    @Override
    public void reload(String options) {
        //重新加载
        constructUnitData();
    }

    @OnClick({R.id.ll_topbar_Left, R.id.fl_topbar_middle})
    @Override
    public void onClick(View view) {
        // The top-left area runs the left button command and the middle area runs the center
        // command, both captured from the unit data.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
                break;
            case R.id.fl_topbar_middle:
                Pdu.cmd.run(this, btnCenterCmdType, btnCenterParam);
                break;
        }
    }

    /**
     * Builds two-part text: s1 at px48 and s2 at px24, both in themeA1. Each span covers only the
     * text appended just before it, tracked by start; with s1 "7" and s2 "abc" the spans cover
     * 0..1 and 1..4.
     */
    private SpannableStringBuilder getSpannableString(String s1, String s2) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = ssb.length();
        ssb.append(s1);
        ssb.setSpan(new AbsoluteSizeSpan(px48), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.themeA1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = ssb.length();
        ssb.append(s2);
        ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.themeA1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Counts days since the stored registration date, parsed as yyyy-MM-dd at local midnight,
     * rounding any part of a day up: 2.3 days elapsed gives 3, and registering earlier the same
     * day gives 1. A missing or unparseable date throws inside the try and leaves 0.
     */
    private int getDays() {
        int result = 0;
        try {
            String register = Pdu.dp.get("p.user.profile.register");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long oldDate = sdf.parse(register).getTime();
            long nowDate = System.currentTimeMillis();
            // The float arithmetic keeps the fraction of a day so ceil can round it up; integer
            // division would drop it.
            float day = (nowDate - oldDate) * 1.0f / 1000 / 60 / 60 / 24;
            result = (int) Math.ceil(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sums done over the enabled question sets for subjectKey, then adds the chapter done count
     * stored for that subject; when the chapter progress JSON gives null, only the question sets
     * count.
     */
    private int getQuestionsDone() {
        int result = 0;

        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        for (QuestionSetBean i : questionSetList) {
            result += i.done;
        }
        //章节
        String processSubject = Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectKey);
        JSONObject proPointJsonObj = JsonUtil.toJSONObject(processSubject);
        if (proPointJsonObj != null) {
            result += proPointJsonObj.getIntValue("done");
        }
        LogUtil.e("最后练题数量：：：：" + result);
        return result;
    }

    /**
     * Requests the play count from the get_vod_times API under this unit's key. When the reply's
     * rt.s is true, rt.d.data.times replaces the placeholder; passivecmd runs whenever the reply
     * parses, whatever s is. onError does nothing, so the placeholder stays on failure.
     */
    private void setTimes() {
        Api api = new Api(unit.unitKey, "get_vod_times", "", new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        int times = rt.getJSONObject("d").getJSONObject("data").getIntValue("times");
                        tvTimes1.setText(getSpannableString(times + "", timesText1));
                    }
                    passivecmd();
                }
            }

            @Override
            public void onError(String failed_result) {

            }
        }, this);
        api.request();
    }

    /**
     * Builds the grid in a fixed order: the chapter cell (type 0), the wrong-question cell (type
     * 1), then one cell per enabled question set (type 2) carrying that set's number for the click
     * handler.
     */
    private List<ExerciseProgressBean> getGridProgressList() {
        List<ExerciseProgressBean> list = new ArrayList<>();
        //章节
        String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
        ExerciseProgressBean chapterProgressBean = new ExerciseProgressBean();
        chapterProgressBean.label = "章节练习";
        chapterProgressBean.type = 0;
        int chapterTotal = 0;
        int chapterDone = 0;
        // Finds subjectKey in the subject group array: a top-level match supplies its
        // questiontotal; otherwise each entry's child array is searched and the first matching
        // child supplies the total. Either match ends both loops, so later entries are not
        // scanned.
        String subjectGroup = Pdu.dp.get("p.subject." + subjectGroupKey);
        JSONArray subjectGroupJsonArr = JsonUtil.toJSONArray(subjectGroup);
        for (int i = 0; subjectGroupJsonArr != null && i < subjectGroupJsonArr.size(); i++) {
            JSONObject jsonObject = subjectGroupJsonArr.getJSONObject(i);
            String key = jsonObject.getString("key");
            if (TextUtils.equals(subjectKey, key)) {
                chapterTotal = jsonObject.getIntValue("questiontotal");
                break;
            } else {
                JSONArray child = jsonObject.getJSONArray("child");
                boolean flag = false;
                for (int j = 0; child != null && j < child.size(); j++) {
                    JSONObject childJsonObject = child.getJSONObject(j);
                    String childKey = childJsonObject.getString("key");
                    if (TextUtils.equals(subjectKey, childKey)) {
                        flag = true;
                        chapterTotal += childJsonObject.getIntValue("questiontotal");
                        break;
                    }
                }
                if (flag) {
                    break;
                }
            }
        }
        String processSubject = Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectKey);
        JSONObject proPointJsonObj = JsonUtil.toJSONObject(processSubject);
        if (proPointJsonObj != null) {
            chapterDone = proPointJsonObj.getIntValue("done");
        }
        // Percent rounded half up: 37 done of 120 gives 30.83 + 0.5, cast to 31. With no total
        // found the cell shows 0 instead of dividing by zero.
        chapterProgressBean.progress = chapterTotal > 0 ? (int) (chapterDone * 100f / chapterTotal + 0.5f) : 0;
        list.add(chapterProgressBean);
        //错题 实际为巩固率
        ExerciseProgressBean wrongsProgressBean = new ExerciseProgressBean();
        wrongsProgressBean.label = "错题巩固";
        wrongsProgressBean.type = 1;
        wrongsProgressBean.progress = getQuestionsWrongsProgress();
        list.add(wrongsProgressBean);
        //套卷
        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        for (int i = 0; i < questionSetList.size(); i++) {
            QuestionSetBean questionSetBean = questionSetList.get(i);
            ExerciseProgressBean QSProgressBean = new ExerciseProgressBean();
            QSProgressBean.label = questionSetBean.name;
            QSProgressBean.type = 2;
            QSProgressBean.qsNo = questionSetBean.no;
            // Same rounding for each question set: 7 done of 40 gives 17.5 + 0.5, cast to 18.
            QSProgressBean.progress = (int) (questionSetBean.done * 100f / questionSetBean.questiontotal + 0.5f);
            list.add(QSProgressBean);
        }
        return list;
    }

    /**
     * Returns consolidated wrong answers as a rounded percent of all wrong answers, adding
     * question set counts to per-point chapter counts. Points come from the subject's point list
     * and are looked up by key in the stored chapter point progress; points with no entry add
     * nothing.
     */
    private int getQuestionsWrongsProgress() {
        int wrongsWrong = 0;
        int wrongsConsolidate = 0;

        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);

        for (int i = 0; i < questionSetList.size(); i++) {
            wrongsWrong += questionSetList.get(i).wrong;
            wrongsConsolidate += questionSetList.get(i).consolidate;
        }

        String processPoint = Pdu.dp.get("p.user.process.exercise.chapter.point");
        JSONObject proPointJsonObj = JsonUtil.toJSONObject(processPoint);

        String pointStr = Pdu.dp.get("p.point." + subjectKey);
        List<PointBean> pointBeen = JsonUtil.toJSONArray(pointStr, PointBean.class);

        // Point counts are added only when both the point list and the progress object are
        // present.
        if (pointBeen != null && proPointJsonObj != null) {
            for (int i = 0; i < pointBeen.size(); i++) {
                String key = pointBeen.get(i).key;
                JSONObject jsonObject = proPointJsonObj.getJSONObject(key);
                if (jsonObject != null) {
                    wrongsWrong += jsonObject.getIntValue("wrong");
                    wrongsConsolidate += jsonObject.getIntValue("consolidate");
                }
            }
        }
        // Example: 13 consolidated of 40 wrong gives 32.5 + 0.5, cast to 33. With zero of each,
        // 0f/0 is NaN and the int cast yields 0.
        return (int) (wrongsConsolidate * 100f / wrongsWrong + 0.5f);
    }

    /**
     * Reads the keys of owned courses, loads each course's stored JSON and keeps those that parse,
     * marking each with status 4 and statusText2; keys with no readable course are skipped, so the
     * result can be shorter than the key array.
     */
    private List<CourseBean> getMyCouseList() {
        String virtualGoodsCourse = Pdu.dp.get("p.user.virtual_goods.course");
        JSONArray courseJsonArr = JsonUtil.toJSONArray(virtualGoodsCourse);
        List<CourseBean> courseBeanList = new ArrayList<>();
        for (int i = 0; i < courseJsonArr.size(); i++) {
            String courseKey = courseJsonArr.getString(i);
            String courseValue = Pdu.dp.get("p.course." + courseKey);
            CourseBean courseBean = JsonUtil.toJSONObject(courseValue, CourseBean.class);
            if (courseBean != null) {
                courseBean.status = 4;
                courseBean.statusText = statusText2;
                courseBeanList.add(courseBean);
            }
        }

        return courseBeanList;
    }

    /**
     * Sets the grid's height to the sum of its rows so all cells are laid out at once. The column
     * count is fixed at 4 and must match the layout; only the first item of each row is measured
     * and taken as that row's height.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        ListAdapter listAdapter = listView.getAdapter();    //得到listView对应的adapter
        if (listAdapter != null) {
            int col = 4;// listView的列数
            int totalHeight = 0;    // 总高度
            int verticalSpaceHeight = listView.getVerticalSpacing();    //item垂直间距
            int adaptersize = listAdapter.getCount();    //listAdapter.getCount()返回数据项的数目
            // Example: 6 items visit positions 0 and 4, adding two row heights and one spacing,
            // because spacing is added only when another row follows.
            for (int i = 0; i < adaptersize; i += col) {    //每行取一个item的高度
                View listItem = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes unspecified specs, so each item reports its natural size.
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有行的总高度
                if (i + col < adaptersize) {
                    totalHeight += verticalSpaceHeight;
                }
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight;
            listView.setLayoutParams(params);
        }

    }

    @Override
    public void onItemClick(int position) {
        // The clicked course's number is written into options.constructParam.no and the updated
        // parameter is kept in the field, so the next click overwrites that same node.
        CourseBean item = adapter.getItem(position);
        courseListParam = Pdu.dp.updateNode(courseListParam, "options.constructParam.no", item.no);
        Pdu.cmd.run(this, courseListCmdType, courseListParam);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExerciseProgressBean item = gridAdapter.getItem(position);
        // type was set in getGridProgressList: 0 is chapters, 1 wrong questions, 2 a question set
        // whose number is written into the parameter the same way as for courses.
        switch (item.type) {
            case 0:
                Pdu.cmd.run(this, chapterCmdType, chapterParam);
                break;
            case 1:
                Pdu.cmd.run(this, wrongsCmdType, wrongsParam);
                break;
            case 2:
                questionSetParam = Pdu.dp.updateNode(questionSetParam, "options.constructParam.no", item.qsNo);
                Pdu.cmd.run(this, questionSetCmdType, questionSetParam);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Runs the left button command in place of the default back handling, so the back key and
        // the top-left button act the same.
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }
}
