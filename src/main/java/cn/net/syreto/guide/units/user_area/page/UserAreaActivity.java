/*
 * Lets the user choose one area for the stored setting p.user.setting.area and send it to the
 * server. initData reads the current choice into static fields, and initView sets up the top bar
 * and the region list. doBusiness requests the unit data, which arrives in onConstructUnitData.
 * That callback fills the top bar, builds the per-region fragments and shows the region that holds
 * the current area; a tap on a region swaps the right-hand fragment through onItemClick. The right
 * button sends curAreaKey, and the reply either names the next command or produces an alert.
 */
package cn.net.syreto.guide.units.user_area.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.user_area.model.AreaListBean;
import cn.net.syreto.guide.units.user_area.model.GroupsBean;
import cn.net.syreto.guide.units.user_area.viewholder.AreaViewHolder1;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Area picker: regions on the left (data.arealist), the areas of the chosen region on the right
 * (one AreaListFragment per region), one area chosen across all of them; the top-right button
 * submits it.
 */
public class UserAreaActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {
    /** The area chosen now ("-1": none). */
    public static String curAreaKey = "-1";
    /**
     * Reset to 0 each time initData runs, like the other two static fields.
     */
    public static int selectedNum;
    /** A city chosen instead of an area ("-1": none); nothing on this page chooses one. */
    public static String cityKey = "-1";

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.rv_area_1)
    EasyRecyclerView rvArea1;

    /**
     * Left-hand list. It holds the same region beans as fragments, in the same order, so a
     * position in one is the same position in the other.
     */
    private RecyclerArrayAdapter<AreaListBean> regionAdapter;
    /**
     * One fragment per region, indexed like regionAdapter; rebuilt on every onConstructUnitData.
     */
    private final List<AreaListFragment> fragments = new ArrayList<>();
    /**
     * Command and parameter of the top-left button, read from the unit data; both the left tap and
     * the back key run them.
     */
    private String btn_left_cmdType;
    private String btn_left_param;

    @Override
    public void initData(Bundle bundle) {
        // An empty stored value means no area has been chosen yet, and it becomes the "-1" marker
        // that the submit check tests for.
        String area = Pdu.dp.get("p.user.setting.area");
        curAreaKey = area.isEmpty() ? "-1" : area;
        // Static fields outlive the activity, so each new page starts from a cleared city choice
        // and count.
        cityKey = "-1";
        selectedNum = 0;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_area;
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        ButterKnife.bind(this, v);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        tvTopbarRight.setTextColor(DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3));
        // Starts disabled; onClick submits only while the button is enabled.
        tvTopbarRight.setEnabled(false);
        rvArea1.setLayoutManager(new LinearLayoutManager(this));
        // Each row is an AreaViewHolder1, and row taps come back to onItemClick.
        rvArea1.setAdapter(regionAdapter = new RecyclerArrayAdapter<AreaListBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AreaViewHolder1(parent);
            }
        });
        regionAdapter.setOnItemClickListener(this);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject data = JsonUtil.toJSONObject(curUnitData);
        btn_left_cmdType = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.param");
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "data.topbar.title"));
        tvTopbarRight.setText(JsonUtil.getJsonData(data, "data.topbar.btn_right.text"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "data.topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);

        List<AreaListBean> regions = JsonUtil.toJSONArray(JsonUtil.getJsonData(data, "data.arealist"), AreaListBean.class);
        // A missing list leaves the top bar filled and both lists as they were.
        if (regions == null) {
            return;
        }
        // the region holding the chosen area shows first
        int show = 0;
        // Cleared first so that a reload does not append a second set behind the old fragments.
        fragments.clear();
        for (int i = 0; i < regions.size(); i++) {
            AreaListFragment f = new AreaListFragment();
            // A region with no groups still gets an empty fragment, which keeps fragment positions
            // aligned with the adapter.
            List<GroupsBean> groups = regions.get(i).groups != null ? regions.get(i).groups : new ArrayList<GroupsBean>();
            f.setArealistBean(groups);
            fragments.add(f);
            // Scans every area; if the key appears in several regions, the last one wins. For
            // example, a match in regions 0 and 2 gives show = 2, and no match keeps show = 0.
            for (GroupsBean g : groups) {
                for (GroupsBean.AreasBean a : g.areas) {
                    if (a.key.equals(curAreaKey)) {
                        show = i;
                    }
                }
            }
        }
        regionAdapter.clear();
        regionAdapter.addAll(regions);
        // Marks the row and puts its fragment in place. With an empty region list, show is 0 and
        // onItemClick returns at its bounds check.
        onItemClick(show);
    }

    /** A region tapped: its areas show on the right. */
    @Override
    public void onItemClick(int position) {
        // position indexes fragments, which has the same size as the adapter, so this check also
        // keeps getItem in range.
        if (position < 0 || position >= fragments.size()) {
            return;
        }
        // Clears every other row's flag, so only the tapped region stays marked.
        for (int i = 0; i < regionAdapter.getCount(); i++) {
            regionAdapter.getItem(i).isSelected = i == position;
        }
        regionAdapter.notifyDataSetChanged();
        // the other region's list positions mean nothing here
        SkbApp.area3_lastPosition = -1;
        // commitNow finishes the swap before returning, and allowing state loss stops it from
        // throwing if it runs after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_area_content, fragments.get(position)).commitNowAllowingStateLoss();
    }

    @Override
    public void reload(String options) {
        // Fetches the unit data again, which rebuilds both lists.
        constructUnitData();
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.ll_topbar_right:
                // Both checks are needed: taps on a disabled button are ignored, and "-1" means no
                // area is chosen.
                if (tvTopbarRight.isEnabled() && !"-1".equals(curAreaKey)) {
                    submit();
                }
                break;
            default:
                break;
        }
    }

    private void submit() {
        JSONObject param = new JSONObject();
        param.put("area", curAreaKey);
        // Each callback path below ends this spinner, on success and on error.
        loading.start();
        new Api(unit.unitKey, "submit", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpIsUpdated) {
                loading.finish();
                JSONObject o = JsonUtil.toJSONObject(result);
                // rt.s is compared as text; any value other than "true" shows the server's
                // rt.d.msg instead.
                if ("true".equals(JsonUtil.getJsonData(o, "rt.s"))) {
                    // On success the reply names the next command and its parameter, which run
                    // with this activity as context.
                    Pdu.cmd.run(UserAreaActivity.this, JsonUtil.getJsonData(o, "rt.d.cmd_next.cmdType"), JsonUtil.getJsonData(o, "rt.d.cmd_next.param"));
                } else {
                    Alert.open(JsonUtil.getJsonData(o, "rt.d.msg"));
                }
            }

            @Override
            public void onError(String message) {
                loading.finish();
                Alert.open(message);
            }
        }, this).request();
    }

    @Override
    public void onBackPressed() {
        // The back key runs the same command as the top-left button. super is not called, so the
        // activity does not finish unless that command closes it.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
