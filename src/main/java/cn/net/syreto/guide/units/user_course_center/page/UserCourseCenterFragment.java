/*
 * Shows the user's course list for the current subject, with a topbar, an owned-course summary
 * row, an advertising banner and a pull-to-refresh list. Server unit data drives the flow.
 * onConstructUnitData fills the topbar and labels and starts the banner load. It then builds
 * CourseBean rows on an io thread from the stored course order and ownership data, giving each row
 * a status code and label. On the main thread either the list or the empty view is shown, and
 * setLiveStatus asks the server which courses are live and how many people take part, pushes the
 * rows to the adapter and stops the spinner. When the construct param type is "my", that live
 * reply opens MyCourseActivity instead.
 */
package cn.net.syreto.guide.units.user_course_center.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.ADBannerBean;
import cn.net.syreto.guide.model.CourseBean;
import cn.net.syreto.guide.model.LiveCourseBean;
import cn.net.syreto.guide.model.SubjectBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.adapter.RotateTransformation;
import cn.net.syreto.guide.ui.base.BaseMainFragment;
import cn.net.syreto.guide.ui.adapter.UserCourseCenterAdapter;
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
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的课程列表
 */
public class UserCourseCenterFragment extends BaseMainFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The view fields below are injected by ButterKnife.bind in onCreateView, so they stay null
     * until that call and are used only after it.
     */
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.erv_course)
    RecyclerView ervCourse;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.iv_arrow_r)
    ImageView ivArrowR;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.fragment_user_course_center)
    LinearLayout fragmentUserCourseCenter;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.ll_course_area)
    LinearLayout llCourseArea;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.banner_guide_content)
    BGABanner homebanner;
    /**
     * Root view inflated in onCreateView and used as the ButterKnife binding target.
     */
    private View view;
    private String topbarTitle;
    /**
     * Command type and param for the left topbar button, read from the topbar JSON in
     * onConstructUnitData and run by onClick.
     */
    private String btnLeftCmdType;
    private String btnLeftIcon;
    private String btnLeftParam;
    /**
     * Empty-state view for the list, rebuilt from the noitem config on each server load. It is
     * held so the previous one can be taken out of fl first.
     */
    private View emptyView;
    /**
     * Command run when a list row is tapped. Its param is rewritten on every tap, so the
     * options.constructParam.no node carries the number of the last tapped course.
     */
    private String cmdListClickCmdType;
    private String cmdListClickParam;
    /**
     * Value of "type" from the unit's constructParam, re-read on create and on each show.
     * setLiveStatus treats "my" as a request to open MyCourseActivity and then sets it to "", so
     * that happens once per read.
     */
    private String type;
    /**
     * Rows shown by the list. The field is replaced with a new list on each server load, off the
     * main thread. It is also the list that the live-status step marks and hands to the adapter.
     */
    private List<CourseBean> courseBeanList;
    private List<CourseBean> tempCourseBeanList;
    private UserCourseCenterAdapter adapter;
    boolean isFirst = true;
    //为1时加载完成后清空列表
    int clearOnLoad = 0;
    /**
     * Screen width in pixels, taken once in initData and used to size the banner in initView.
     */
    private int screenWidth;
    /**
     * JSON text of data.pages.mycourse, passed as the "mycourse" extra to MyCourseActivity.
     */
    private String mycourse;
    List<LiveCourseBean> list_live;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must be bound before initView touches any @BindView field.
        view = inflater.inflate(R.layout.fragment_user_course_center, null);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because it creates the lists and the adapter that the data load
        // and its callbacks use.
        initView();
        // type is read from the unit's constructParam JSON before loading because the live-status
        // reply checks it.
        type = JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.baseUnit.constructParam), "type");
        /**
         * 在单元创建后加载数据
         */
        constructUnitData();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a fragment that becomes visible reloads; hiding it does nothing. Re-reading type
        // here lets a new "my" request open MyCourseActivity again.
        if (!hidden) {
            /**
             * 单元显示后加载数据
             */
            type = JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.baseUnit.constructParam), "type");
            constructUnitData();
        }
    }

    private void initData() {
        // Display.getWidth gives the width in pixels, for example 1080 on a 1080x1920 portrait
        // screen.
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    @SuppressLint("CheckResult")
    private void initView() {
        // Both clickable areas go to onClick, which switches on the view id.
        llCourseArea.setOnClickListener(this);
        llTopbarLeft.setOnClickListener(this);
        // The lists are created here, before the adapter below is given courseBeanList.
        courseBeanList = new ArrayList<>();
        tempCourseBeanList = new ArrayList<>();
        list_live = new ArrayList<>();
        //--------------------------------------配置样式------------------------------------------
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvSubtitle.setTextColor(Style.gray2);
        llCourseArea.setBackgroundColor(Style.white1);
        fragmentUserCourseCenter.setBackgroundColor(Style.gray5);
        underline.setBackgroundColor(Style.gray4);
        ervCourse.setBackgroundColor(Style.gray5);
        // The back icon is loaded as a bitmap, turned 180 degrees and tinted gray2, and the
        // flipped icon fills ivArrowR on the course-area row.
        String back_url = SkbApp.style.icon("back");
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new RotateTransformation(activity, 180));
        // Glide delivers the bitmap asynchronously on the main thread. The target sets the
        // drawable only when the bitmap arrives, so ivArrowR keeps its current image if the load
        // fails.
        Glide.with(SkbApp.getmContext()).asBitmap().load(back_url).apply(requestOptions).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivArrowR.setImageDrawable(tint_drawable);
            }
        });
        //-------------------------------------加载列表-------------------------------------------
        ervCourse.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        srl.setColorSchemeColors(Style.themeA1);
        srl.setOnRefreshListener(this);
        // The 12 dp spacing is converted to pixels, for example 36 px at density 3.
        ervCourse.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(activity, 12)));
        // The adapter starts with the empty courseBeanList object. Later rows reach it through
        // adapter.setData in setLiveStatus.
        adapter = new UserCourseCenterAdapter(activity, courseBeanList);
        ervCourse.setAdapter(adapter);
        //----------------------------------------条目点击---------------------------------------
        adapter.setOnItemClickListener(new UserCourseCenterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is looked up in the courseBeanList field, so this relies on the adapter
                // showing the same list that the field holds.
                CourseBean item = courseBeanList.get(position);
                // The result is stored back into cmdListClickParam, so each tap updates the same
                // node rather than starting again from the server value.
                cmdListClickParam = Pdu.dp.updateNode(cmdListClickParam, "options.constructParam.no", item.no);
                Pdu.cmd.run(activity, cmdListClickCmdType, cmdListClickParam);
            }
        });
        //----------------------------------------广告位----------------------------------------
        JSONObject bannerJsonObj = Pdu.dp.getJsonObject("p.advertising.course_banner");
        if (bannerJsonObj != null) {
            JSONObject configJsonObj = bannerJsonObj.getJSONObject("config");
            int width = configJsonObj.getIntValue("width");
            int height = configJsonObj.getIntValue("height");
            // Multiplying by 1.0f forces float division; int division would turn 750/300 into 2.
            float ratio = width * 1.0f / height;
            float bannerHeight = screenWidth / ratio;
            ViewGroup.LayoutParams layoutParams = homebanner.getLayoutParams();
            layoutParams.height = (int) bannerHeight;
            homebanner.setLayoutParams(layoutParams);
        }

    }

    /**
     * 课程列表广告位
     */
    private void bindPublicPoolData() {
        // Reads and filters the banner config on an io thread, then binds the banner on the main
        // thread. The Observable emits one list, and that list is empty when there is no banner
        // config.
        Observable.create(new Observable.OnSubscribe<List<ADBannerBean>>() {
            @Override
            public void call(Subscriber<? super List<ADBannerBean>> subscriber) {
                String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
                JSONObject bannerJsonObj = Pdu.dp.getJsonObject("p.advertising.course_banner");
                List<ADBannerBean> bannerDatas = new ArrayList<>();
                if (bannerJsonObj != null) {
                    JSONObject configJsonObj = bannerJsonObj.getJSONObject("config");
                    int width = configJsonObj.getIntValue("width");
                    int height = configJsonObj.getIntValue("height");

                    float ratio = width * 1.0f / height;
                    // The width is read again here instead of from the field, and the height is
                    // then worked out the same way as in initView.
                    int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
                    float bannerHeight = screenWidth / ratio;

                    // Layout changes must happen on the UI thread, so the height is posted there
                    // while filtering goes on in the io thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.LayoutParams layoutParams = homebanner.getLayoutParams();
                            layoutParams.height = (int) bannerHeight;
                            homebanner.setLayoutParams(layoutParams);

                        }
                    });
                    // Only banners whose sg_key equals the user's subject group key are kept.
                    bannerDatas = bannerJsonObj.getJSONArray("datas").toJavaList(ADBannerBean.class);
                    for (int i = 0; i < bannerDatas.size(); i++) {
                        String sg_key = bannerDatas.get(i).sg_key;
                        if (!subjectGroupKey.equals(sg_key)) {
                            // i-- cancels the loop's i++, so the element that shifts into slot i
                            // is also checked. Example: for [A x, B y, C x] with key x, B is
                            // removed at i=1 and C is then checked at i=1.
                            bannerDatas.remove(i--);
                        }
                    }
                    subscriber.onNext(bannerDatas);
                } else {
                    subscriber.onNext(bannerDatas);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ADBannerBean>>() {
                    @Override
                    public void call(List<ADBannerBean> bannerDatas) {
                        // An empty list hides the banner completely.
                        if (bannerDatas.size() > 0) {
                            List<String> imagelist = new ArrayList<>();
                            // imagelist is built in the same order as bannerDatas, so one banner
                            // position indexes both lists.
                            for (int i = 0; i < bannerDatas.size(); i++) {
                                imagelist.add(bannerDatas.get(i).img);
                            }
                            homebanner.setVisibility(View.VISIBLE);
                            homebanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {

                                @Override
                                public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                                    // Each slide's model is its image URL, which Picasso loads
                                    // into the item view.
                                    Picasso.with(activity).load(model).into(itemView);
                                }
                            });
                            // Auto play turns on only when there are at least two images.
                            homebanner.setAutoPlayAble(imagelist.size() > 1);
                            homebanner.setData(imagelist, Arrays.asList("", "", ""));
                            List<ADBannerBean> finalBannerDatas = bannerDatas;
                            homebanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                                @Override
                                public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                                    // position maps directly to the filtered ADBannerBean, whose
                                    // click block supplies the command. A banner without a click
                                    // block does nothing.
                                    ADBannerBean homeBannerBean = finalBannerDatas.get(position);
                                    if (homeBannerBean.click != null) {
                                        String cmdType = homeBannerBean.click.cmdType;
                                        String unitKey = homeBannerBean.click.param.unitKey;
                                        String action = homeBannerBean.click.param.action;
                                        Object options = homeBannerBean.click.param.options;
                                        // unitKey, options and action are combined into the
                                        // command param JSON by CommonUtil.genClickEventJson.
                                        String param = CommonUtil.genClickEventJson(unitKey, options, action);
                                        Pdu.cmd.run(activity, cmdType, param);
                                    }

                                }
                            });


                        } else {
                            homebanner.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 根据后台返回数据初始化单元样式，如果数据为服务器数据，则刷新界面
     *
     * @param pb_unitData
     * @param isServer    是否是服务器数据
     */
    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, String result) {
        // Only server data is acted on, and data passed with isServer false is ignored. The
        // spinner started here is stopped either in the empty-list branch below or by
        // setLiveStatus.
        if (isServer) {
            srl.setRefreshing(true);
            // The banner loads in parallel with the list build below.
            bindPublicPoolData();
            JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
            //取出页面的 json 数据
            String main = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main");
            //取出页面的 json 数据
            mycourse = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.mycourse");
            //取出topbar的数据
            JSONObject mainJsonObj = JsonUtil.toJSONObject(main);
            String topData = JsonUtil.getJsonData(mainJsonObj, "topbar");
            JSONObject topObj = JsonUtil.toJSONObject(topData);
            //取出左按钮的点击参数
            btnLeftCmdType = JsonUtil.getJsonData(topObj, "btn_left.cmd_click.cmdType");
            btnLeftParam = JsonUtil.getJsonData(topObj, "btn_left.cmd_click.param");
            // The title is the current subject's name. When no subject is found, the title is left
            // as it was.
            SubjectBean subjectBean = CommonUtil.getSubject();
            if (subjectBean != null) {
                topbarTitle = subjectBean.name;
                tvTopbarTitle.setText(topbarTitle);
            }
            //取出左按钮的图标
            btnLeftIcon = JsonUtil.getJsonData(topObj, "btn_left.icon");
            // The raw icon key is resolved through the app style and then drawn tinted gray2.
            btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
            barLayout.setVisibility(View.VISIBLE);
            CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);
            llTopbarLeft.setVisibility(View.VISIBLE);
            // The right topbar area keeps its space but is hidden.
            llTopbarRight.setVisibility(View.INVISIBLE);
            topbarUnderline.setVisibility(View.VISIBLE);
            String areaMycourseLabel = JsonUtil.getJsonData(mainJsonObj, "area_mycourse.label");
            tvTitle.setText(areaMycourseLabel);
            String area_list = JsonUtil.getJsonData(mainJsonObj, "area_list");
            JSONObject areaListJsonObj = JsonUtil.toJSONObject(area_list);
            String noitem = JsonUtil.getJsonData(areaListJsonObj, "noitem");
            // The previous empty view is removed first so that repeated loads do not stack several
            // of them inside fl.
            if (emptyView != null) {
                fl.removeView(emptyView);
            }
            emptyView = CommonUtil.getEmptyView(noitem);
            fl.addView(emptyView);
            cmdListClickCmdType = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.cmdType");
            cmdListClickParam = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.param");
            // The subtitle counts owned courses from p.user.virtual_goods.course rather than the
            // rows shown, so the two numbers can differ. A missing array counts as 0.
            JSONArray courseJsonArr = Pdu.dp.getJsonArray("p.user.virtual_goods.course");
            if (courseJsonArr == null) {
                tvSubtitle.setText("已获得0个课程");
            } else {
                tvSubtitle.setText("已获得" + courseJsonArr.size() + "个课程");
            }
            // The list is built on an io thread and emitted once. Labels and icons from area_list
            // are copied into each bean, so the adapter needs no config of its own.
            Observable.create(new Observable.OnSubscribe<List<CourseBean>>() {
                @Override
                public void call(Subscriber<? super List<CourseBean>> subscriber) {
                    String liveLabel = JsonUtil.getJsonData(areaListJsonObj, "live.label");
                    String participantsLabel = JsonUtil.getJsonData(areaListJsonObj, "participants.text");
                    String statusText1 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text1");
                    String statusText2 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text2");
                    String statusText3 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text3");
                    String couponIcon = JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.icon");
                    couponIcon = SkbApp.style.iconStr(couponIcon);
                    String couponLabel = JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.label");
                    String expressIcon = JsonUtil.getJsonData(areaListJsonObj, "tags.express.icon");
                    expressIcon = SkbApp.style.iconStr(expressIcon);
                    String expressLabel = JsonUtil.getJsonData(areaListJsonObj, "tags.express.label");

                    // Only courses whose subject_key contains this subject key are kept.
                    String subjectKey = Pdu.dp.get("p.user.setting.subject");
                    //课程排列顺序
                    JSONArray courseOrderJsonArr = Pdu.dp.getJsonArray("p.course_order");
                    if (courseOrderJsonArr == null) {
                        // With no course order, the current list is emitted unchanged and the
                        // screen keeps its previous rows.
                        subscriber.onNext(courseBeanList);
                    } else {
                        if (isServer) {
                            // A new list is built on each load, so the list the adapter was
                            // handed is not changed while this runs.
                            tempCourseBeanList = new ArrayList<>();
                            //所有已获得的虚拟商品
                            JSONObject virtual_goods = Pdu.dp.getJsonObject("p.user.virtual_goods");
                            //dp数据库所有的课程
                            JSONObject courseObj = Pdu.dp.getJsonObject("p.course");
                            // qualification must be set before the loop because checkQualification
                            // reads it for product courses.
                            qualification = Pdu.dp.getJsonObject("p.user.qualification");
                            //遍历出每条课程对象
                            for (int i = 0; i < courseOrderJsonArr.size(); i++) {
                                // Courses are added in p.course_order order, and each key is
                                // looked up in p.course. Each kept bean gets a status code: 4 for
                                // owned, 2 for free but not owned, 1 for on sale, and 3 for an
                                // identity course that is not owned.
                                String courseOrderKey = courseOrderJsonArr.getString(i);
                                if (courseObj != null) {
                                    CourseBean courseBean = JsonUtil.toJSONObject(courseObj.getJSONObject(courseOrderKey), CourseBean.class);
                                    boolean flag = courseBean.subject_key.contains(subjectKey);
                                    //是否是对应学科下的课程
                                    if (flag) {
                                        courseBean.liveLabel = liveLabel;
                                        courseBean.participantsLabel = participantsLabel;
                                        courseBean.couponIcon = couponIcon;
                                        courseBean.couponLabel = couponLabel;
                                        courseBean.expressIcon = expressIcon;
                                        courseBean.expressLabel = expressLabel;
                                        // usability selects the status rule. Any other value adds
                                        // the bean with status and statusText left as parsed.
                                        switch (courseBean.usability) {
                                            //免费
                                            case "free":
                                                // A free course counts as owned when its number is
                                                // in virtual_goods.course.
                                                boolean isAdd = checkVirtualGoods(virtual_goods, "course", courseBean.no);
                                                //已获得
                                                if (isAdd) {
                                                    courseBean.status = 4;
                                                    courseBean.statusText = statusText2;
                                                } else {
                                                    //未获得
                                                    courseBean.status = 2;
                                                    courseBean.statusText = statusText1;
                                                }
                                                break;
                                            //购买
                                            case "product":
                                                // Purchase is checked through checkQualification
                                                // against p.course, which for a product course looks
                                                // in qualification.course.
                                                boolean isAdd3 = checkQualification(courseObj, "course", courseBean.no);
                                                //已获得
                                                if (isAdd3) {
                                                    courseBean.status = 4;
                                                    courseBean.statusText = statusText2;
                                                } else {
                                                    //未获得
                                                    courseBean.status = 1;
                                                    // The price label comes from the first case marked
                                                    // defaultX; for example, an amount of 99 shows
                                                    // "￥99". With no default case, statusText keeps its
                                                    // parsed value.
                                                    for (int j = 0; j < courseBean.case_list.size(); j++) {
                                                        CourseBean.CaseListBean caseListBean = courseBean.case_list.get(j);
                                                        if (caseListBean.defaultX) {
                                                            courseBean.statusText = "￥" + caseListBean.amount;
                                                            break;
                                                        }
                                                    }
                                                }
                                                break;
                                            //身份课程
                                            case "identity":
                                                // For identity courses, qualification follows
                                                // associated_no through checkQualification, and
                                                // ownership is then checked in virtual_goods.
                                                boolean isAdd2 = checkQualification(courseObj, "course", courseBean.no);
                                                //有资格获得
                                                if (isAdd2) {
                                                    boolean isAdd1 = checkVirtualGoods(virtual_goods, "course", courseBean.no);
                                                    //已获得(自己的)
                                                    if (isAdd1) {
                                                        courseBean.status = 4;
                                                        courseBean.statusText = statusText2;
                                                    } else {
                                                        //可获得(自己的身份课程没有但是有资格获得的)
                                                        courseBean.status = 3;
                                                        // Both branches that are not owned give status 3 and
                                                        // the identity name followed by statusText3. Only
                                                        // ownership changes this to 4.
                                                        courseBean.statusText = courseBean.identity_name + statusText3;
                                                    }
                                                } else {
                                                    //无法获得
                                                    courseBean.status = 3;
                                                    courseBean.statusText = courseBean.identity_name + statusText3;
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        tempCourseBeanList.add(courseBean);
                                    }
                                }
                            }
                            // From here on both fields refer to one list object. Later loads build
                            // a new one rather than refilling it in place.
                            courseBeanList = tempCourseBeanList;
                        }
                        subscriber.onNext(courseBeanList);
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<CourseBean>>() {
                        @Override
                        public void call(List<CourseBean> courseBeanList) {
                            // When clearOnLoad is 1 the emitted list is emptied. That also empties
                            // the courseBeanList field because it is the same object, so the empty
                            // view is shown.
                            if (clearOnLoad == 1) {
                                courseBeanList.clear();
                            }
                            // With no rows, the empty view is shown and the spinner stops here.
                            // Otherwise the spinner keeps running until the live-status reply
                            // arrives.
                            if (courseBeanList.size() == 0) {
                                fl.setVisibility(View.VISIBLE);
                                ervCourse.setVisibility(View.GONE);
                                srl.setRefreshing(false);
                            } else {
                                fl.setVisibility(View.GONE);
                                ervCourse.setVisibility(View.VISIBLE);
                                // Rows reach the adapter only through setLiveStatus, after live
                                // flags and participant counts have been added.
                                setLiveStatus(true);
                            }
                        }
                    });
        }
    }

    /**
     * 检查虚拟商品是否拥有
     *
     * @param jsonObject
     * @param type
     * @param no
     * @return
     */
    public static boolean checkVirtualGoods(JSONObject jsonObject, String type, String no) {
        // Looks up the array stored under type in jsonObject and reports whether it holds no. A
        // missing array gives false.
        boolean result = false;
        JSONArray jsonArray = jsonObject.getJSONArray(type);
        if (jsonArray != null) {
            result = jsonArray.contains(no);
        }
        return result;
    }

    JSONObject qualification;

    /**
     * 检查资格
     *
     * @param jsonObject
     * @param type
     * @param no
     * @return
     */
    public boolean checkQualification(JSONObject jsonObject, String type, String no) {
        // Resolves qualification from course entries keyed by course number. free always
        // qualifies, and product checks the qualification array named by type. identity and course
        // recurse on associated_no and pass the usability as the new type. Example: A is identity
        // with associated_no B and B is product, so the result is whether qualification.identity
        // contains B.
        boolean result = false;
        String usability = JsonUtil.getJsonData(jsonObject, no + ".usability");
        String associated_no = JsonUtil.getJsonData(jsonObject, no + ".associated_no");
        switch (usability) {
            case "free":
                result = true;
                break;
            case "product":
                // With no qualification data, a product course does not qualify.
                if (qualification != null) {
                    JSONArray jsonArray = qualification.getJSONArray(type);
                    result = jsonArray.contains(no);
                }
                break;
            case "identity":
            case "course":
                result = checkQualification(jsonObject, usability, associated_no);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }


    @Override
    public void reload(String options) {
        // reload ignores options and repeats the full unit data load.
        constructUnitData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 左按钮
            case R.id.ll_topbar_Left:
                // Runs the left-button command read from the topbar JSON.
                Pdu.cmd.run(this.activity, btnLeftCmdType, btnLeftParam);
                break;
            case R.id.ll_course_area:
                // Opens MyCourseActivity with the unit, the mycourse page JSON and the live course
                // numbers from the last live-status reply. liveArr stays null until a reply
                // arrives. setLiveStatus uses the same request code 1.
                Intent intent = new Intent(activity, MyCourseActivity.class);
                intent.putExtra("unit", this.activity.baseUnit);
                intent.putExtra("mycourse", mycourse);
                intent.putExtra("liveArr", liveArr);
                activity.startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Course numbers reported as live by the last successful get_in_live_info reply.
     */
    private String[] liveArr;
    public static String TAG = "xy";
    private String[] particArr;

    /**
     * Asks the server for live info about this unit. On success it either opens MyCourseActivity
     * when type is "my", or marks live courses and participant counts on courseBeanList. It then
     * pushes that list to the adapter, stops the spinner and calls activity.passivecmd. With
     * isServer false it does nothing.
     */
    private void setLiveStatus(boolean isServer) {
        if (isServer) {
            Api api = new Api(baseUnit.unitKey, "get_in_live_info", "", new ApiCallBack() {
                @Override
                public void onResponse(String success_result, boolean dp_isupdated) {
                    Log.e(TAG, "onResponse: " + success_result);
                    JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                    if (jsonObject != null) {
                        // The reply's rt.s flag controls the update. When it is false, the list is
                        // still handed to the adapter unchanged.
                        JSONObject rt = jsonObject.getJSONObject("rt");
                        boolean s = rt.getBooleanValue("s");
                        if (s) {
                            JSONArray liveJsonArr = rt.getJSONObject("d").getJSONArray("live");
                            JSONObject partic = rt.getJSONObject("d").getJSONObject("participants");
                            // d.live holds course numbers, and d.participants maps a course number
                            // to its count.
                            liveArr = liveJsonArr.toArray(new String[liveJsonArr.size()]);
                            // With type "my" the fragment hands off to MyCourseActivity instead of
                            // updating the list. type is then cleared so that later replies update
                            // the list normally.
                            if (type != null && type.equals("my")) {
                                if (srl.isShown()) {
                                    srl.setRefreshing(false);
                                }
                                Intent intent = new Intent(activity, MyCourseActivity.class);
                                intent.putExtra("unit", activity.baseUnit);
                                intent.putExtra("mycourse", mycourse);
                                intent.putExtra("liveArr", liveArr);
                                activity.startActivityForResult(intent, 1);
                                type = "";
                                return;
                            }

                            // The nested scan marks every bean whose no matches a live course
                            // number. Beans are never unmarked here, but each server load builds
                            // fresh beans.
                            for (int i = 0; i < liveJsonArr.size(); i++) {
                                String courseKey = liveJsonArr.getString(i);
                                for (int j = 0; j < courseBeanList.size(); j++) {
                                    CourseBean courseBean = courseBeanList.get(j);
                                    if (courseBean.no.equals(courseKey)) {
                                        courseBean.isLive = true;
                                    }
                                }
                            }

                            for (int i = 0; i < courseBeanList.size(); i++) {
                                CourseBean courseBean = courseBeanList.get(i);
                                // Counts arrive as strings keyed by course number, and a course
                                // missing from participants gets null.
                                courseBean.particNum = partic.getString(courseBean.no);
                            }
                        }
                        adapter.setData(courseBeanList);
                        // The spinner is stopped here only when the refresh layout is currently
                        // shown.
                        if (srl.isShown()) {
                            srl.setRefreshing(false);
                        }
                        activity.passivecmd();
                    }
                }

                @Override
                public void onError(String failed_result) {
                    // On error only the spinner stops; the list and the adapter keep their
                    // previous state.
                    srl.setRefreshing(false);
                    LogUtil.e(failed_result);
                }


            }, activity);
            api.request();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only fetches live info again for the current rows. It does not rebuild
        // the list or the banner.
        setLiveStatus(true);
    }
}
