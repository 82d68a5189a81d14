/*
 * Builds a distribution overview screen from unit JSON: a top bar with a back command, the user's
 * portrait, nickname and promotion link, three labelled figures, and tabs over a ViewPager fed by
 * DisPagerAdapter. onConstructUnitData reads the JSON, stores the link and back command in fields,
 * sets the figure labels, and fills the figures through reload, which reads them from Pdu.dp.
 * Click handling uses those stored fields, so the link and back clicks depend on unit data having
 * been applied first. Returning from AddUserActivity with result 2 refreshes the first pager page.
 */
package cn.net.syreto.guide.units.distribution.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.distribution.adapter.DisPagerAdapter;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.CircleImageView;
import cn.net.syreto.guide.widgets.TextViewGradient;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributionActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_url)
    TextViewGradient tvUrl;
    @BindView(R.id.tv_to_url)
    TextView tvToUrl;
    @BindView(R.id.tv_label1_num)
    TextView tvLabel1Num;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2_num)
    TextView tvLabel2Num;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_label3_num)
    TextView tvLabel3Num;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.tv_tuiguang)
    TextView tvTuiGuang;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    /**
     * Created in onConstructUnitData; onActivityResult reads page 0 from it.
     */
    DisPagerAdapter adapter;
    private String backParam;
    private String backCmd;
    private String backIcon;
    /**
     * Promotion link from area_info.url; the link button opens it in a web view unit.
     */
    String url;

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_distribution;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binds the annotated views to contentView, so the view fields are null before this call.
        ButterKnife.bind(this, contentView);
        tvTuiGuang.setBackgroundColor(Style.themeA1);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * The overview figures again from the pool (the server's passive reload after a member is
     * added or deleted).
     */
    @Override
    public void reload(String pageName) {
        // The pool keys differ from the label keys: "revenue" here goes beside the total_revenue
        // label in tvLabel3, and "month_revenue" beside tvLabel2.
        String h1_num = Pdu.dp.get("p.user.distribution.team");
        String left_num = Pdu.dp.get("p.user.distribution.revenue");
        String right_num = Pdu.dp.get("p.user.distribution.month_revenue");
        tvLabel1Num.setText(h1_num);
        tvLabel2Num.setText(right_num);
        tvLabel3Num.setText(left_num);
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isMock, String pageData) {
        // Every path below is a dotted lookup into this one parsed object.
        JSONObject ju = JsonUtil.toJSONObject(unitData);

        //添加用户
        String tuiguang_title = JsonUtil.getJsonData(ju, "data.pages.add_users.topbar.title");
        tvTuiGuang.setText(tuiguang_title);

        //top_bar
        String topPath = "data.pages.main.topbar.";
        String title = JsonUtil.getJsonData(ju, topPath + "title");

        backIcon = JsonUtil.getJsonData(ju, topPath + "btn_left.icon");
        // The raw icon value is mapped through the app style before being drawn in gray2 on the
        // back button.
        backIcon = SkbApp.style.iconStr(backIcon);

        backCmd = JsonUtil.getJsonData(ju, topPath + "btn_left.cmd_click.cmdType");
        // Kept in fields for the back button's click, which runs this command type with this
        // param.
        backParam = JsonUtil.getJsonData(ju, topPath + "btn_left.cmd_click.param");

        tvTopbarTitle.setText(title);
        CommonUtil.bindImgWithColor(backIcon, Style.gray2, ivTopbarLeft);

        //当月收入、团队人数、总收入
        String performPath = "data.pages.main.area_overview.";
        String left = JsonUtil.getJsonData(ju, performPath + "month_revenue");
        String h1 = JsonUtil.getJsonData(ju, performPath + "team");
        String right = JsonUtil.getJsonData(ju, performPath + "total_revenue");

        tvLabel1.setText(h1);
        tvLabel2.setText(left);
        tvLabel3.setText(right);
        // Fills the three numbers once their labels are set; the pageName argument is not read.
        reload("");

        //推广地址
        String promotionUrl = "data.pages.main.area_info.";
        String copyLabel = JsonUtil.getJsonData(ju, promotionUrl + "text1");
        String shortLabel = JsonUtil.getJsonData(ju, promotionUrl + "text2");

        String nickname = JsonUtil.getJsonData(ju, promotionUrl + "nickname");
        url = JsonUtil.getJsonData(ju, promotionUrl + "url");
        String portrait = JsonUtil.getJsonData(ju, promotionUrl + "portrait");

        // Example: text1 "Link" and url "u" give "Link:u".
        tvUrl.setText(copyLabel + ":" + url);
        tvToUrl.setText(shortLabel);
        // Nickname and portrait pass through Pdu.dp.str before use; Glide then loads the resulting
        // portrait string into the round head view.
        nickname = Pdu.dp.str(nickname);
        portrait = Pdu.dp.str(portrait);

        tvName.setText(nickname);
        Glide.with(this).load(portrait).into(ivHead);

        //Tablayout
        String catalogPath = "data.pages.main.area_list.";
        String catalog = JsonUtil.getJsonData(ju, catalogPath + "catalog");
        JSONArray ja = JsonUtil.toJSONArray(catalog);
        List<String> titles = new ArrayList<>();
        // When is_factor is not "1", the "team" catalog entry gets no tab (DisPagerAdapter builds
        // no team page then) and the add-users button is hidden.
        String is_factor = Pdu.dp.get("p.user.distribution.is_factor");
        // Example: catalog [{k:"team",label:"Team"},{k:"x",label:"X"}] with is_factor "0" gives
        // titles ["X"] and hides the button; with "1" it gives ["Team","X"].
        for (int i = 0; i < ja.size(); i++) {
            String k = ja.getJSONObject(i).getString("k");
            if (!is_factor.equals("1") && k.equals("team")) {
                tvTuiGuang.setVisibility(View.GONE);
            } else {
                titles.add(ja.getJSONObject(i).getString("label"));
            }
        }

        // The adapter gets the whole parsed JSON as well as the titles, and the tab strip is tied
        // to the pager only after the adapter is set.
        adapter = new DisPagerAdapter(getSupportFragmentManager(), titles, ju);
        vpContent.setAdapter(adapter);
        stlLabel.setViewPager(vpContent);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.tv_to_url, R.id.tv_tuiguang})
    public void onViewClicked(View view) {
        String openUrlModel;
        switch (view.getId()) {
            case R.id.tv_to_url:
                // Builds {"constructParam":{"wv":{"url":url,"model":"url"}}} and wraps it as a
                // click event for the user_webview unit, which openUnit then opens.
                Map<String, Object> param = new HashMap<>();
                param.put("url", url);
                param.put("model", "url");

                JSONObject wvParam = new JSONObject();
                wvParam.put("wv", new JSONObject(param));

                JSONObject obj = new JSONObject();
                obj.put("constructParam", wvParam);

                openUrlModel = CommonUtil.genClickEventJson("user_webview", obj, "");
                Pdu.cmd.run(DistributionActivity.this,  "openUnit", openUrlModel);

                break;
            case R.id.tv_tuiguang:
                Intent intent = new Intent(this, AddUserActivity.class);
                // Passes this screen's unit on; request code 1 is what onActivityResult checks.
                intent.putExtra("unit", unit);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_topbar_Left:
                // Runs the command read from topbar.btn_left; both fields are null until unit data
                // has been applied.
                Pdu.cmd.run(DistributionActivity.this, backCmd, backParam);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from AddUserActivity refreshes page 0, the team page (the button shows
        // only when there is one).
        if (requestCode == 1 && resultCode == 2) {
            MyTeamFragment fragment = (MyTeamFragment) adapter.getItem(0);
            fragment.onRefresh();
        }
    }
}
