/*
 * Shows the downloaded-videos screen with a tabbed pager and an optional "caching" bar that leads
 * to the in-progress list. initData counts videos whose cache status is 1, and onConstructUnitData
 * then reads the title, icons and click commands from the unit JSON, shows the bar only when that
 * count is positive, and builds the pager from the "c.other.download_type" value. A
 * DownSuccessEvent updates or hides the bar and makes every page fragment reload its data; an
 * activity result carrying REQUEST_CODE and DownLoadActivity.RESULT_CODE triggers the same reload.
 * The EventBus registration made in initView is removed in onDestroy, and both the back button and
 * system back run the same stored back command.
 */
package cn.net.syreto.guide.units.download_my.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.download_downloading.model.DownSuccessEvent;
import cn.net.syreto.guide.units.download_my.adapter.MyDownPagerAdapter;
import cn.net.syreto.guide.units.download_my.util.CacheVideoUtil;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyDownLoadActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_label)
    TextView tvLabel;

    @BindView(R.id.tv_cache_num)
    TextView tvCacheNum;

    @BindView(R.id.tv_cacheing)
    TextView tvCacheing;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.stl_label)
    TabLayout stlLabel;
    @BindView(R.id.ll_cache)
    LinearLayout llCache;

    /**
     * Checked together with DownLoadActivity.RESULT_CODE in onActivityResult to decide whether the
     * pages reload.
     */
    public static int REQUEST_CODE = 1;
    /**
     * Number of videos with cache status 1, taken once in initData; onConstructUnitData shows
     * llCache only when it is above 0.
     */
    private int cacheingNum = 0;
    private JSONArray cacheingArray;
    private String cacheingLabel;
    private String cacheCmdType;
    private String cacheParam;
    private String BackCmdType;
    private String BackParam;
    MyDownPagerAdapter adapter;
    public String courseCmdType;
    public String courseParam;
    public String noItem;
    @Override
    public void initData(Bundle bundle) {
        //缓存中数量
        cacheingArray = CacheVideoUtil.getInstance().getVideoStatus(1);
        // Must be set before onConstructUnitData runs, since that method reads cacheingNum to
        // decide whether the bar is shown.
        cacheingNum = cacheingArray.size();

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_down_load;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //设置
        stlLabel.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Normal and selected text share one colour, so only the themeA1 indicator marks the
        // selected tab.
        stlLabel.setTabTextColors(Style.gray1, Style.gray1);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);

    }

    @Override
    public void doBusiness() {
        //开始组织数据
        constructUnitData();

    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject jsonObject = JsonUtil.toJSONObject(curUnitData);
        // The right-button command comes from the "downloaded" page node, while the title, back
        // and caching data below come from the "main" page node.
        String mainpage = "data.pages.downloaded.";
        courseCmdType = JsonUtil.getJsonData(jsonObject, mainpage + "topbar.btn_right.cmd_click.cmdType");
        courseParam = JsonUtil.getJsonData(jsonObject, mainpage + "topbar.btn_right.cmd_click.param");


        noItem = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_lists.nolist");


        String main_top = "data.pages.main.topbar.";
        String title = JsonUtil.getJsonData(jsonObject, main_top + "title");
        tvLabel.setText(title);
        String leftIcon = JsonUtil.getJsonData(jsonObject, main_top + "btn_left.icon");
        leftIcon = SkbApp.style.iconStr(leftIcon);
        CommonUtil.bindImgWithColor(leftIcon, Style.gray2, ivBack);
        BackCmdType = JsonUtil.getJsonData(jsonObject, main_top + "btn_left.cmd_click.cmdType");
        BackParam = JsonUtil.getJsonData(jsonObject, main_top + "btn_left.cmd_click.param");

        cacheingLabel = JsonUtil.getJsonData(jsonObject, main_top + "btn_right.text");
        cacheCmdType = JsonUtil.getJsonData(jsonObject, main_top + "btn_right.cmd_click.cmdType");
        cacheParam = JsonUtil.getJsonData(jsonObject, main_top + "btn_right.cmd_click.param");

        // With a count of 0 the bar keeps whatever visibility the layout gives it; it is never
        // made visible later, only hidden by onEvent.
        if (cacheingNum > 0) {
            tvCacheing.setText(cacheingLabel);
            tvCacheing.setTextColor(Style.themeA1);
            tvCacheNum.setText(String.valueOf(cacheingNum));
            llCache.setVisibility(View.VISIBLE);
        }

        //获取标签页
        String download_type = Pdu.dp.get("c.other.download_type");
        //创建适配器
        adapter = new MyDownPagerAdapter(getSupportFragmentManager(), download_type);
        //设置viewpager适配器

        vpContent.setAdapter(adapter);
        stlLabel.setupWithViewPager(vpContent);
        // reflex posts its own runnable too, so the tab resizing runs two message-loop passes
        // later, after the tabs created by setupWithViewPager have been laid out.
        stlLabel.post(new Runnable() {
            @Override
            public void run() {
                reflex(stlLabel);
            }
        });
//         通过反射，改变宽度

    }

    @Override
    public void reload(String options) {

    }

    @Subscribe
    public void onEvent(DownSuccessEvent event) {
        String num = event.getMessage();
        // The message holds the remaining count as text: "3" shows 3 on the bar, "0" hides the
        // whole bar.
        if (!num.equals("0")) {
            tvCacheNum.setText(num);
        } else {
            llCache.setVisibility(View.GONE);
        }
        cacheingArray = CacheVideoUtil.getInstance().getVideoStatus(1);
        for (int i = 0; i < adapter.getCount(); i++) {
            // instantiateItem hands back the fragment already attached for position i or creates
            // one; the cast requires the adapter to produce only MyDownFragment pages.
            MyDownFragment fragment = (MyDownFragment) adapter.instantiateItem(vpContent, i);
            fragment.getData();
        }
    }

    @OnClick({R.id.fl_back, R.id.ll_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回键
            case R.id.fl_back:
                Pdu.cmd.run(MyDownLoadActivity.this, BackCmdType, BackParam);
                break;
            //缓存中
            case R.id.ll_cache:
                // The updated string is stored back into cacheParam, so "type" stays "gm" on every
                // later click as well.
                cacheParam = Pdu.dp.updateNode(cacheParam, "options.constructParam.type", "gm");
                Pdu.cmd.run(MyDownLoadActivity.this, cacheCmdType, cacheParam);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request or result code leave the pages unchanged.
        if (requestCode == REQUEST_CODE && resultCode == DownLoadActivity.RESULT_CODE) {
            for (int i = 0; i < adapter.getCount(); i++) {
                MyDownFragment fragment = (MyDownFragment) adapter.instantiateItem(vpContent, i);
                fragment.getData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is replaced; leaving the screen depends entirely on what
        // BackCmdType does.
        Pdu.cmd.run(MyDownLoadActivity.this, BackCmdType, BackParam);
    }

    /**
     * Strips the padding from every tab and sets each tab's width to the width of its text, with a
     * 20dp right margin, so the tabs sit tightly packed.
     */
    public void reflex(final TabLayout tabLayout) {
        //因为该方法需要在view绘制出来之后才能获取到正确的值，所以需要使用post()方法
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp10 = DensityUtil.dp2px(tabLayout.getContext(),10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度，使tab宽度与文字宽度一致
                        int width = mTextView.getWidth();
                        // A width of 0 means the text has not been laid out yet; measure(0, 0)
                        // uses unspecified specs, so the measured width is the text's natural
                        // width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab右间距为20dp，这里使用margin而不是Padding
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = 0;
                        // For example, at a density of 3, dp10 is 30px, so each tab gets a 60px
                        // right margin.
                        params.rightMargin = dp10*2;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
