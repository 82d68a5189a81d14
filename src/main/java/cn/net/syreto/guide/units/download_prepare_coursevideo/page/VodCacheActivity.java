/*
 * Shows the course videos that can be picked for download. It calls the
 * "download_prepare_coursevideo" init API with the course number and builds one tab per returned
 * group, with a leading "all" tab. The user can then check videos and start caching them. The
 * doBusiness method fills the command and icon fields first and then starts the request. Until the
 * response arrives, pagerAdapter is null, so reload and the select-all click do nothing. The
 * list_check list holds the selection and cache status, and the index field tracks the visible
 * page whose fragment the select-all icon mirrors.
 */
package cn.net.syreto.guide.units.download_prepare_coursevideo.page;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.Config;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.download_downloading.model.DownLoadingBean;
import cn.net.syreto.guide.units.download_my.util.CacheVideoUtil;
import cn.net.syreto.guide.units.download_prepare_coursevideo.adapter.CachePreparePagerAdapter;
import cn.net.syreto.guide.units.download_prepare_coursevideo.model.GroupsBean;
import cn.net.syreto.guide.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.dialog.ConfirmDialog;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VodCacheActivity extends BaseActivity {
    /**
     * Course number read from the unit's constructParam. It is sent as the request's "no" field
     * and stamped onto every video as courseNo.
     */
    private String no;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.iv_all_cache)
    ImageView ivAllCache;
    @BindView(R.id.tv_all_cache)
    TextView tvAllCache;
    @BindView(R.id.tv_all_cache_label)
    TextView tvAllCacheLabel;
    @BindView(R.id.fl_all_cache)
    FrameLayout flAllCache;
    @BindView(R.id.tv_buy)
    TextView tvCache;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_gm)
    TextView tvGm;
    @BindView(R.id.stl_label)
    TabLayout stlLabel;

    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tv_quality)
    TextView tvQuality;
    @BindView(R.id.iv)
    ImageView iv;

    /**
     * Tab groups. After a successful response, index 0 is a locally built entry with id -2, so
     * page 0 is always the "all" tab.
     */
    private List<GroupsBean> list_menu;
    /**
     * Every video from the response. Each entry's check flag is the selection and its cache field
     * is the status from CacheVideoUtil. getData replaces the whole list rather than merging into
     * it.
     */
    public List<DownLoadingBean> list_check;


    /**
     * Command type and parameter pairs for the back, buy and cache buttons, taken from the unit
     * data. They stay null until onConstructUnitData runs.
     */
    private String backCmdType, backParam, gmCmdType, gmParam, cacheCmdType, cacheParam;
    CachePreparePagerAdapter pagerAdapter;
    private String biaoqing, gaoqing;//流畅度
    public String selectLabel;
    public String selectIcon;
    public String unselectIcon;
    VideoPlayerUtil vp;
    /**
     * Position of the visible page, set by onPageSelected. Every instantiateItem(vpContent, index)
     * call uses it to reach the current fragment.
     */
    public int index = 0;
    /**
     * Selected total shown by setTotalSize, which divides it by 1024 and labels the result M. It
     * is reset to 0 by reload.
     */
    public int totalSize = 0;
    public int totalCount = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        // constructParam is parsed as JSON and its "no" key read.
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
        list_menu = new ArrayList<>();
        // Empty lists start here so loops over list_check are safe before the response replaces
        // them.
        list_check = new ArrayList<>();
        vp = new VideoPlayerUtil();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_vod_cache;
    }

    @Override
    public void initView(final Bundle savedInstanceState, View view) {
        // Binding must come before the styling below, because every view field is null until then.
        ButterKnife.bind(this, view);
        llView.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvCache.setTextSize(SkbApp.style.fontsize(36, false));

        tvTitle.setTextColor(Style.black1);
        tvQuality.setTextColor(Style.themeA1);
        tvGm.setTextColor(Style.themeA1);
        tvCache.setTextColor(Style.white1);

        tvCache.setBackgroundColor(Style.themeA1);
        // Scrollable mode lets any number of groups fit.
        stlLabel.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Both tab states use the same gray, so only the indicator marks the selected tab.
        stlLabel.setTabTextColors(Style.gray1, Style.gray1);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //当前选中page
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager's idle state, reached once a swipe settles. The fragment
                // for the new index is refreshed, and the select-all icon is switched to match
                // whether that page is fully checked.
                switch (state) {
                    case 0:
//记录page状态

                        CachePrepareFragment fragment = (CachePrepareFragment) pagerAdapter.instantiateItem(vpContent, index);
                        fragment.setNotifyDataSetChanged();
                        boolean isCheckAll = fragment.isCheckAll();
                        if (isCheckAll) {
                            CommonUtil.bindImgWithColor(selectIcon, Style.themeA1, ivAllCache);
                        } else {
                            CommonUtil.bindImgWithColor(unselectIcon, Style.gray2, ivAllCache);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Reads the title, quality labels, button texts, icons and click commands from the
        // data.topbar and data.area_btn nodes.
        JSONObject unitObject = JsonUtil.toJSONObject(curUnitData);
        String title = JsonUtil.getJsonData(unitObject, "data.topbar.title");
        tvTitle.setText(title);

        biaoqing = JsonUtil.getJsonData(unitObject, "data.topbar.text1");
        gaoqing = JsonUtil.getJsonData(unitObject, "data.topbar.text2");
        tvQuality.setText(gaoqing);
        String backIcon = JsonUtil.getJsonData(unitObject, "data.topbar.btn_left.icon");
        // Icon names go through SkbApp.style.iconStr before use, and the select icons below are
        // handled the same way.
        backIcon = SkbApp.style.iconStr(backIcon);
        CommonUtil.bindImgWithColor(backIcon, Style.gray2, ivBack);
        backCmdType = JsonUtil.getJsonData(unitObject, "data.topbar.btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(unitObject, "data.topbar.btn_left.cmd_click.param");

        String gmLabel = JsonUtil.getJsonData(unitObject, "data.topbar.btn_right.text");
        tvGm.setText(gmLabel);
        gmCmdType = JsonUtil.getJsonData(unitObject, "data.topbar.btn_right.cmd_click.cmdType");
        gmParam = JsonUtil.getJsonData(unitObject, "data.topbar.btn_right.cmd_click.param");

        String toCache = JsonUtil.getJsonData(unitObject, "data.area_btn.area_right.label");
        tvCache.setText(toCache);
        cacheCmdType = JsonUtil.getJsonData(unitObject, "data.area_btn.area_right.cmd_click.cmdType");
        cacheParam = JsonUtil.getJsonData(unitObject, "data.area_btn.area_right.cmd_click.param");
        selectLabel = JsonUtil.getJsonData(unitObject, "data.area_btn.area_left.text2");

        selectIcon = JsonUtil.getJsonData(unitObject, "data.area_btn.area_left.icon_selected");
        selectIcon = SkbApp.style.iconStr(selectIcon);
        unselectIcon = JsonUtil.getJsonData(unitObject, "data.area_btn.area_left.icon_unselected");
        unselectIcon = SkbApp.style.iconStr(unselectIcon);
        CommonUtil.bindImgWithColor(unselectIcon, Style.themeA1, ivAllCache);
        String AllCacheLabel = JsonUtil.getJsonData(unitObject, "data.area_btn.area_left.text1");
        tvAllCacheLabel.setText(AllCacheLabel);


    }

    @Override
    public void reload(String options) {

        // Before the API response, pagerAdapter is null and nothing happens. Otherwise cache
        // statuses are re-read, the current page is refreshed, and the icon and totals are
        // cleared.
        if (list_check != null && pagerAdapter != null) {
            checkVideoCache();
            CachePrepareFragment fragment = (CachePrepareFragment) pagerAdapter.instantiateItem(vpContent, index);
            fragment.setNotifyDataSetChanged();
            CommonUtil.bindImgWithColor(unselectIcon, Style.gray2, ivAllCache);
            totalCount = 0;
            totalSize = 0;
            tvAllCache.setText("");
        }
    }

    @Override
    public void doBusiness() {
        // Unit data is bound before the request starts, so the command fields are set when the
        // callback calls passivecmd and the buttons are used.
        constructUnitData();
        getData();
    }


    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // The request body is a one-key JSON object, e.g. {"no":"123"} when the course number is
        // 123.
        map.put("no", no);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api("download_prepare_coursevideo", "init", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // The reply must be non-empty and contain the text "rt". Otherwise the callback
                // does nothing, with no alert and no passivecmd.
                if (!TextUtils.isEmpty(success_result) && success_result.contains("rt")) {
                    JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        String  groups = JsonUtil.getJsonData(rt, "d.data.groups");
                        String  vides = JsonUtil.getJsonData(rt, "d.data.videos");

                        // A synthetic group with id -2 is prepended. If the response has 3 groups,
                        // there are 4 tabs and the "all" tab is position 0.
                        list_menu = JsonUtil.toJSONArray(groups, GroupsBean.class);
                        GroupsBean bean = new GroupsBean();
                        bean.setId(-2);
                        bean.setTitle("全部");
                        list_menu.add(0, bean);
                        // The videos are parsed here into list_check. The same raw string is also
                        // handed to the adapter, so the adapter receives its own copy of the JSON
                        // text.
                        list_check = JsonUtil.toJSONArray(vides, DownLoadingBean.class);
                        // Cache statuses are stamped before the adapter is created.
                        checkVideoCache();
                        pagerAdapter = new CachePreparePagerAdapter(getSupportFragmentManager(), list_menu,vides);
                        vpContent.setAdapter(pagerAdapter);
                        stlLabel.setupWithViewPager(vpContent);
                        // Posting delays reflex until the tabs created by setupWithViewPager
                        // exist. reflex posts once more, so the adjustment runs a further frame
                        // later.
                        stlLabel.post(new Runnable() {
                            @Override
                            public void run() {
                                reflex(stlLabel);
                            }
                        });
                    } else {
                        Alert.open("服务器忙");
                    }
                    // passivecmd runs whether s was true or false, but only when "rt" was present.
                    passivecmd();
                }

            }

            @Override
            public void onError(String failed_result) {
                Log.e("TAG", "onError: " + failed_result);
                Alert.open("服务器忙");
            }
        }, this);
        api.request();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // The back command runs first, then the exit animation replaces the default with a slide
        // out toward the bottom.
        Pdu.cmd.run(this, backCmdType, backParam);
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    /**
     * 检测缓存
     */
    private void checkVideoCache() {
        // For each video, the cache status is looked up by folder and a status of 0 clears its
        // check. Each entry also gets the course number and the list size, e.g. 5 videos gives
        // totalCount 5 on every entry.
        for (int i = 0; i < list_check.size(); i++) {
            // 现检测视频是否已经缓存,已缓存设置状态为已缓存，未缓存增加选择
            list_check.get(i).cache = CacheVideoUtil.getInstance().checkVideoCache(list_check.get(i).folder);
            // 缓存状态为0时取消选择
            if (list_check.get(i).cache == 0) {
                list_check.get(i).check = false;
            }
            list_check.get(i).courseNo = no;
            list_check.get(i).totalCount = list_check.size();
        }
    }

    @OnClick({R.id.fl_back, R.id.tv_buy, R.id.tv_gm, R.id.fl_all_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                back();
                break;
            case R.id.tv_buy:
//				缓存wifi
                if (CommonUtil.isWifi(this)) {
                    startCache();
                } else {
                    new ConfirmDialog(this, R.style.AlertDialogStyle, new ConfirmDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                startCache();
                            }
                        }
                    }).setTitle("提示").setDesc("当前网络不是wifi，是否继续下载").setNegativeButton("取消").setPositiveButton("确认").show();
                }
                break;
//			购买
            case R.id.tv_gm:
                // The type node is set to "gm" and the result is written back into gmParam, so
                // repeated clicks overwrite the same node.
                gmParam = Pdu.dp.updateNode(gmParam, "options.constructParam.type", "gm");
                Pdu.cmd.run(VodCacheActivity.this, gmCmdType, gmParam);
                break;

            case R.id.fl_all_cache:
                ActsetSelect();
                break;
        }
    }

    /**
     * 开始缓存
     */
    private void startCache() {
        // isCache records whether at least one video was checked. It decides between running the
        // cache command and showing the prompt to select videos.
        boolean isCache = false;
        for (int i = 0; i < list_check.size(); i++) {
            if (list_check.get(i).check) {
                isCache = true;
                list_check.get(i).check = false;
                list_check.get(i).cache = 1;

                // The folder is Config.VIDEO_URL + courseNo/type/id, and vp.createFile is called
                // on that path.
                String pathName = Config.VIDEO_URL + list_check.get(i).courseNo + "/" + list_check.get(i).type + "/"
                        + list_check.get(i).id;
                vp.createFile(pathName);
                // The url must contain "/". The last segment, slash included, is appended, e.g.
                // ".../v/a.mp4" gives pathName + "/a.mp4". If there is no slash, lastIndexOf
                // returns -1 and substring(-1) throws.
                list_check.get(i).DownPath = pathName
                        + list_check.get(i).url.substring(list_check.get(i).url.lastIndexOf("/"));
                list_check.get(i).dirPath = pathName;
                // The video is unchecked and marked with cache 1 before being queued, so it will
                // not be picked again on the next press.
                CacheVideoUtil.getInstance().addCacheingVideo(list_check.get(i));
            }
        }
        if (isCache) {
            // The type node is set to "cache", in the same way as the buy button.
            cacheParam = Pdu.dp.updateNode(cacheParam, "options.constructParam.type", "cache");
            Pdu.cmd.run(VodCacheActivity.this, cacheCmdType, cacheParam);
        } else {
            Alert.open("请选择需要缓存的视频");
        }
    }

    /**
     * 点击全选按钮
     */

    private void ActsetSelect() {
        // Clicks before the API response are ignored.
        if (pagerAdapter == null) {
            return;
        }
        CachePrepareFragment fragment = (CachePrepareFragment) pagerAdapter.instantiateItem(vpContent, index);
        // If the current page is not yet selected and canSelect allows it, that page is checked
        // and every page's isSelect is set to true. Otherwise the current page is cleared. From
        // any page other than 0, page 0's flag is cleared too. From page 0, the other pages keep
        // isSelect true.
        if (!fragment.isSelect) {
            if (fragment.canSelect()) {
                CommonUtil.bindImgWithColor(selectIcon, Style.themeA1, ivAllCache);
                fragment.isSelect = true;
                fragment.checkAll();
                setAllSelectTrue();
            }
        } else {
            CommonUtil.bindImgWithColor(unselectIcon, Style.gray2, ivAllCache);
            fragment.unCheckAll();
            fragment.isSelect = false;
            if (index != 0) {
                setFirstPageFalse();
            }

        }
    }


    public void setUnSelect() {
        CommonUtil.bindImgWithColor(unselectIcon, Style.gray2, ivAllCache);

    }

    public void setSelect() {
        CommonUtil.bindImgWithColor(selectIcon, Style.themeA1, ivAllCache);

    }

    /**
     * 将所有页面设为选中状态
     */
    public void setAllSelectTrue() {
        // Only the isSelect flag is set on each page. checkAll is called only on the current page.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            CachePrepareFragment fragment = (CachePrepareFragment) pagerAdapter.instantiateItem(vpContent, i);
            fragment.isSelect=true;

        }
    }

    /**
     * 改变第一页状态
     */
    public void setFirstPageFalse() {
        // Page 0 is the "all" tab prepended in getData.
        CachePrepareFragment fragment = (CachePrepareFragment) pagerAdapter.instantiateItem(vpContent, 0);
        fragment.isSelect = false;
    }

    /**
     * 改变page状态
     * @param position
     */
    public void setSelectPageTrue(int position) {
        CachePrepareFragment fragment = (CachePrepareFragment) pagerAdapter.instantiateItem(vpContent, position);
        fragment.isSelect = true;
    }

    public void setTotalSize() {
        // With nothing selected, the label is blanked. Otherwise, for example, totalCount 3 and
        // totalSize 2560 show 3 items and 2M, because integer division drops the remainder.
        if (totalCount == 0) {
            tvAllCache.setText("");
        } else {
            tvAllCache.setText("已选" + totalCount + "条，共" + totalSize / 1024 + "M");
        }
    }


    /**
     * 反射改变下划线宽度字体宽度等
     * @param tabLayout
     */
    public void reflex(final TabLayout tabLayout) {
        // Tab views are resized so each indicator spans its text. The TabLayout's first child is
        // taken as the tab strip. Each tab's private mTextView field is read by reflection, and
        // its padding is set to zero. Its width is set to the text width with 10dp margins on each
        // side.
        tabLayout.post(new Runnable() {

            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp10 = DensityUtil.dp2px(tabLayout.getContext(), 10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        // A width of 0 means the text has not been laid out yet. measure(0, 0)
                        // passes UNSPECIFIED specs, so the measured width is the text's natural
                        // width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为10dp  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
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
