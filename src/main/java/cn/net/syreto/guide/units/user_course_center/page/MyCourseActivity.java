/*
 * Shows the user's owned courses as a vertical list, configured by a page JSON string and an
 * optional array of live course numbers passed in the launch bundle. initData stores both,
 * initView binds the views and attaches the adapter, and doBusiness passes the stored JSON to
 * setPageData. setPageData needs the adapter from initView and the fields from initData. It reads
 * the top bar and list settings, builds one CourseBean per stored course, flags live ones and
 * refills the adapter. The top-left button, the back key and list taps each run a command whose
 * type and parameter were saved by setPageData.
 */
package cn.net.syreto.guide.units.user_course_center.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.CourseBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.adapter.UserCourseCenterAdapter;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyCourseActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.erv_my_course)
    EasyRecyclerView ervMyCourse;
    @BindView(R.id.activity_my_course)
    LinearLayout activityMyCourse;
    /**
     * Created in initView; setPageData and onItemClick both use it, so they depend on initView
     * having run first.
     */
    private UserCourseCenterAdapter adapter;
    /**
     * Raw page JSON from the bundle, parsed only when doBusiness passes it to setPageData.
     */
    private String mycourse;
    /**
     * Left-button command saved by setPageData; both onClick and onBackPressed run it.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * List-tap command; onItemClick stores its updateNode result back into cmdListClickParam, so
     * each tap starts from the previous tap's value.
     */
    private String cmdListClickCmdType;
    private String cmdListClickParam;
    /**
     * Course numbers to mark as live; may be null, which setPageData checks before looping.
     */
    private String[] liveArr;

    @Override
    public void initData(Bundle bundle) {
        mycourse = bundle.getString("mycourse");
        liveArr = bundle.getStringArray("liveArr");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_course;
    }

    @Override
    public void initView(Bundle savedInstanceState, View mRootView) {
        // Must run before any bound view field below is touched, or they are still null.
        ButterKnife.bind(this, mRootView);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));
        llTopbarLeft.setVisibility(View.VISIBLE);
        // INVISIBLE hides the right button but keeps its space, so the title stays where it is.
        llTopbarRight.setVisibility(View.INVISIBLE);
        activityMyCourse.setBackgroundColor(Style.gray5);
        ervMyCourse.setBackgroundColor(Style.gray5);
        ervMyCourse.setLayoutManager(new LinearLayoutManager(this));
        // Puts a 12dp gap between list items.
        ervMyCourse.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(this, 12.0F)));
        adapter = new UserCourseCenterAdapter(this);
        ervMyCourse.setAdapter(adapter);
        // Routes taps to onItemClick below.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void doBusiness() {
        setPageData(mycourse);
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String data) {
    }

    @Override
    public void reload(String option) {

    }

    /**
     * 填充页面数据
     */
    public void setPageData(String pageData) {
        // Later keys are dotted paths into nested objects; for example,
        // "topbar.btn_left.cmd_click.cmdType" reads topbar, then btn_left, then cmd_click, then
        // cmdType.
        JSONObject pageDataJsonObj = JsonUtil.toJSONObject(pageData);
        btn_left_cmdType = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.param");

        String title = JsonUtil.getJsonData(pageDataJsonObj, "topbar.title");
        tvTopbarTitle.setText(title);
        String btn_left_icon = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.icon");
        // Converts the icon name from the JSON through the app style before binding it with the
        // gray2 tint.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        String area_list = JsonUtil.getJsonData(pageDataJsonObj, "area_list");
        // area_list is read back as a string and parsed again, so the lookups below are relative
        // to that sub-object.
        JSONObject areaListJsonObj = JsonUtil.toJSONObject(area_list);
        String noitem = JsonUtil.getJsonData(areaListJsonObj, "noitem");
        View emptyView = CommonUtil.getEmptyView(noitem);
        // The list shows this view, built from the noitem text, whenever the adapter holds no
        // items.
        ervMyCourse.setEmptyView(emptyView);

        cmdListClickCmdType = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.cmdType");
        cmdListClickParam = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.param");
        // These labels and icons are read once and copied onto every course built below.
        String liveLabel = JsonUtil.getJsonData(areaListJsonObj, "live.label");
        String statusText1 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text1");
        String statusText2 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text2");
        String statusText3 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text3");

        String couponIcon = JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.icon");
        couponIcon = SkbApp.style.iconStr(couponIcon);
        String couponLabel = JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.label");
        String expressIcon = JsonUtil.getJsonData(areaListJsonObj, "tags.express.icon");
        expressIcon = SkbApp.style.iconStr(expressIcon);
        String expressLabel = JsonUtil.getJsonData(areaListJsonObj, "tags.express.label");

        //   -- 从dp中取出用户已有的课程
        String virtualGoodsCourse = Pdu.dp.get("p.user.virtual_goods.course");
        // Each array entry is a key; for entry "abc" the course JSON is looked up under
        // "p.course.abc".
        JSONArray courseJsonArr = JsonUtil.toJSONArray(virtualGoodsCourse);
        List<CourseBean> courseBeanList = new ArrayList<>();
        for (int i = 0; i < courseJsonArr.size(); i++) {
            String courseOrderKey = courseJsonArr.getString(i);
            String courseOrderValue = Pdu.dp.get("p.course." + courseOrderKey);
            // Keys whose stored value is empty are skipped, so the list can be shorter than the
            // key array.
            if (!courseOrderValue.equals("")) {
                CourseBean courseBean = JsonUtil.toJSONObject(courseOrderValue, CourseBean.class);
                courseBean.liveLabel = liveLabel;
                courseBean.couponIcon = couponIcon;
                courseBean.couponLabel = couponLabel;
                courseBean.expressIcon = expressIcon;
                courseBean.expressLabel = expressLabel;
                // Every course gets the same fixed status 4 and the second status text.
                courseBean.status = 4;
                courseBean.statusText = statusText2;
                courseBeanList.add(courseBean);
            }
        }
        // 标记直播课程
        if (liveArr != null) {
            for (int i = 0; i < liveArr.length; i++) {
                String courseKey = liveArr[i];
                for (int j = 0; j < courseBeanList.size(); j++) {
                    CourseBean courseBean = courseBeanList.get(j);
                    if (courseBean.no.equals(courseKey)) {
                        courseBean.isLive = true;
                    }
                }
            }
        }

        // Clearing before adding replaces the list, so calling setPageData again does not
        // duplicate items.
        adapter.clear();
        adapter.addAll(courseBeanList);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes the adapter's current data, which setPageData last filled.
        CourseBean item = adapter.getItem(position);
        // Writes the tapped course number into options.constructParam.no before running the list
        // command.
        cmdListClickParam = Pdu.dp.updateNode(cmdListClickParam, "options.constructParam.no", item.no);
        Pdu.cmd.run(this, cmdListClickCmdType, cmdListClickParam);
    }

    @Override
    public void onBackPressed() {
        // Runs the same command as the top-left button and skips the default back handling.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
