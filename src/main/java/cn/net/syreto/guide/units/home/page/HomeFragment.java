/*
 * Hosts the home screen: a RecyclerView of the blocks listed under c.other.block_list, inside a
 * scroll view, under a top bar that fades in as the header scrolls away. onActivityCreated
 * measures the header and asks for unit data. onConstructUnitData then fills the top bar and
 * builds the HomeAdapter once; later calls only refresh it. isFirst stops reload from asking again
 * during the first load, and the static Adavertis.banner is paused whenever the page leaves view.
 */
package cn.net.syreto.guide.units.home.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.SubjectBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.base.BaseMainFragment;
import cn.net.syreto.guide.units.home.adapter.HomeAdapter;
import cn.net.syreto.guide.units.home.blocks.Adavertis;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.ObservableScrollView;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class HomeFragment extends BaseMainFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.iv_replace)
    ImageView ivReplace;
    @BindView(R.id.tv_replace)
    TextView tvReplace;
    @BindView(R.id.rl_replace)
    FrameLayout rlReplace;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.scroll_view)
    ObservableScrollView scrollView;
    @BindView(R.id.fl)
    RelativeLayout fl;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Block descriptors read once in onCreateView and handed to the adapter when it is first
     * built.
     */
    private JSONArray blockArray;

    private HomeAdapter adapter;
    private View view;

    /**
     * Header height in pixels; it stays 0 until the first layout pass sets it.
     */
    int height = 0;
    SubjectBean subjectBean = null;
    private String rightTopCmdType, rightTopCmdParam;
    /**
     * Path prefix for the top bar's right button, joined below with the label, icon and cmd_click
     * keys.
     */
    private String rightJson = "data.topbar.right.btn.";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }

    private void initData() {
        blockArray = Pdu.dp.getJsonArray("c.other.block_list");
    }

    /**
     * Hiding pauses the banner and clears isFirst so later reloads run. Showing again requests
     * unit data with LOCAL.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (Adavertis.banner != null) Adavertis.banner.pause();
            isFirst = false;
        } else {
            constructUnitData(LOCAL);
        }
    }

    private void initView() {
        rl.setAlpha(0);
        rlReplace.setClickable(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off, so the outer ObservableScrollView does the scrolling and
        // reports the offsets the fade uses.
        recyclerView.setNestedScrollingEnabled(false);

        tvLabel.setTextColor(Style.black1);
        tvReplace.setTextColor(Style.themeA1);
        tvCourseName.setTextColor(Style.gray2);
        tvTitle.setTextColor(Style.gray2);
    }

    /**
     * Set when onActivityCreated starts the first data request, and cleared only on pause or hide.
     * reload does nothing while it is set.
     */
    boolean isFirst = false;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ViewTreeObserver vto = fl.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the height is read once after the first layout.
                fl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = fl.getHeight();
            }
        });
        // Fade in the top bar while scrolling through the header area
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Alpha follows the scroll over the header. With height 300, a scroll of 150 gives
                // alpha 0.5 and the area stays unclickable. A scroll of 180 gives 0.6 and makes it
                // clickable. Past the header the bar is fully opaque.
                if (y <= height) {
                    float scale = (float) y / height;
                    rl.setAlpha(scale);
                    if (scale > 0.5) {
                        rlReplace.setClickable(true);
                    } else {
                        rlReplace.setClickable(false);
                    }
                } else if (y > height) {
                    rl.setAlpha(1f);
                    rlReplace.setClickable(true);
                }
            }
        });

        // Data is requested only when no subject is loaded yet. The flag is raised first, so a
        // reload arriving meanwhile is skipped.
        if (subjectBean == null) {
            isFirst = true;
            constructUnitData();
        }
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, final String result) {
        subjectBean = CommonUtil.getSubject();
        if (subjectBean != null) {
            tvTitle.setText(subjectBean.name);
            tvCourseName.setText(subjectBean.name);
        }

        if (adapter == null) {
            JSONObject pbObject = JsonUtil.toJSONObject(pb_unitData);
            tvLabel.setText(JsonUtil.getJsonData(pbObject, "data.topbar.title"));
            String label = JsonUtil.getJsonData(pbObject, rightJson + "label");
            tvReplace.setText(label);
            String icon = JsonUtil.getJsonData(pbObject, rightJson + "icon");
            icon = SkbApp.style.iconStr(icon);
            CommonUtil.bindImgWithColor(icon, Style.gray2, ivReplace);
            rightTopCmdType = JsonUtil.getJsonData(pbObject, rightJson + "cmd_click.cmdType");
            rightTopCmdParam = JsonUtil.getJsonData(pbObject, rightJson + "cmd_click.param");
            String blocks_config = JsonUtil.getJsonData(pbObject, "data.blocks_config");

            Adavertis.oldBanner = null;

            adapter = new HomeAdapter(activity, blockArray);
            adapter.setKey(activity.baseUnit.unitKey, blocks_config, recyclerView);
            recyclerView.setAdapter(adapter);
        } else adapter.notifyDataSetChanged();

        // passivecmd runs after every delivery, whether the adapter was just created or only
        // refreshed.
        activity.passivecmd();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        isFirst = false;
        if (Adavertis.banner != null) Adavertis.banner.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared banner is paused and its static reference dropped.
        if (Adavertis.banner != null) {
            Adavertis.banner.pause();
            Adavertis.banner = null;
        }
    }

    @Override
    public void reload(String options) {
        // Skipped while the first load started in onActivityCreated is still flagged.
        if (isFirst == false) {
            constructUnitData(LOCAL);
        }
    }

    @OnClick({R.id.tv_replace, R.id.rl_replace})
    public void onViewClicked(View view) {
        // Both views run the right-top command read in onConstructUnitData. Until that runs, both
        // strings are null.
        switch (view.getId()) {
            case R.id.tv_replace:
            case R.id.rl_replace:
                Pdu.cmd.run(getActivity(), rightTopCmdType, rightTopCmdParam);
                break;
        }
    }
}
