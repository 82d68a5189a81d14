/*
 * Shows one parent exercise page: a child ViewPager of question pages, with an optional tabbed
 * material panel above it whose height the user can drag. The JSON argument supplies "uiList" (one
 * entry per child question) and an optional "qdInfo" (material tabs). startBindData runs initView
 * and then initData, which build the first two child pages; each time the pager settles on a new
 * page, one more page is built. Answers, favorites and wstatus are saved through the host
 * activity, which also owns the shared uiData list, the next button and its nextType. Per-page
 * lists of holders, pending multiple-choice picks and built views share one index: the child page
 * position.
 */
package cn.net.syreto.guide.units.exer_doexercise.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.net.syreto.guide.Config;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.KonwledgeModel;
import cn.net.syreto.guide.model.PointBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.adapter.GlideCircleTransform;
import cn.net.syreto.guide.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.syreto.guide.units.exer_doexercise.adapter.ExerNoteAdapter;
import cn.net.syreto.guide.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerCommonBean;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.syreto.guide.units.exer_doexercise.model.NoteBean;
import cn.net.syreto.guide.units.user_feedback.model.FeedbackBtnBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.syreto.guide.widgets.DraweeSpan;
import cn.net.syreto.guide.widgets.DraweeTextView;
import cn.net.syreto.guide.widgets.ExerChildViewPager;
import cn.net.syreto.guide.widgets.WrapHeightViewPager;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment for one parent page; it reads sizes, icon URLs, uiData, questionsData and the next
 * button from the activity reference it gets from ExerBaseFragment, and writes answer state back
 * through that activity.
 */
public class ExerDoexerciseParentFragmentExer extends ExerBaseFragment {
    private TabLayout material_tablayout;//资料标签
    private WrapHeightViewPager material_viewpager;//资料
    private LinearLayout buttom_tuodong;//拖动按钮
    private FrameLayout fl_material_container;//资料容器
    private FrameLayout tablayout_container;//标签容器
    private View tablayout_underline;//tablayout下面的线
    /**
     * Natural height of the material container, read once after its first layout and compared with
     * the 40% cap.
     */
    private int flMaterialContainerInitHeight;//fl容器初始的高度
    /**
     * Upper limit, in pixels, for dragging the material container taller: 60% of the activity's
     * screen height.
     */
    private int screenHeightPercent6;//6成屏幕视图高度
    /**
     * Screen width minus 24dp; builderText uses it as the widest an inline image may be drawn.
     */
    private int screentWidthNoPadding;//没有padding的整个屏幕视图宽度
    /**
     * Cap, in pixels, for the material container's height on first layout: 40% of screen height.
     */
    private int screenHeightPercent4;//4成屏幕视图高度

    private ExerciseChildPagerAdapter childPagerAdapter;
    private View mView;
    private FrameLayout flContainer;
    private LinearLayout llPageContent;//页面内容视图
    private FrameLayout flLoading;
    private int sp32;
    private int sp30;
    /**
     * The two dynamic sizes are read again in refreshFontSize, so a text size changed on the
     * activity reaches pages that are already built.
     */
    private int sp30dynamic;
    private int sp28dynamic;
    private int sp28;
    private int sp24;
    private String favoriteActiveUrl;
    private String favoriteUrl;
    private String questionUrl;
    private String writenoteUrl;
    /**
     * Consolidate button labels are read from the first child page that is built and then reused
     * for every later page.
     */
    private String btn_consolidate_text1;
    private String btn_consolidate_text2;
    /**
     * Question id used by startShare; initChildData overwrites it with the page built most
     * recently, so the share click sets it again before sharing.
     */
    private String qid;

    /**
     * Indices 0 to 6 are options A to G and indices 7 and 8 are the "t" and "f" options;
     * image_true and image_false use the same layout.
     */
    private int[] image_default = {
            R.drawable.answer_a,
            R.drawable.answer_b,
            R.drawable.answer_c,
            R.drawable.answer_d,
            R.drawable.answer_e,
            R.drawable.answer_f,
            R.drawable.answer_g,
            R.drawable.npd_1,
            R.drawable.npd_2
    };

    private int[] image_true = {
            R.drawable.r_1,
            R.drawable.r_2,
            R.drawable.r_3,
            R.drawable.r_4,
            R.drawable.r_5,
            R.drawable.r_6,
            R.drawable.r_7,
            R.drawable.rpd_1,
            R.drawable.rpd_2
    };

    private int[] image_false = {
            R.drawable.w_1,
            R.drawable.w_2,
            R.drawable.w_3,
            R.drawable.w_4,
            R.drawable.w_5,
            R.drawable.w_6,
            R.drawable.w_7,
            R.drawable.wpd_1,
            R.drawable.wpd_2
    };

    /**
     * Multiple-choice icons cover only A to G (seven entries); "t" and "f" options always use
     * image_true and image_false instead.
     */
    private int[] image_duoxuan_false = {
            R.drawable.dc_1,
            R.drawable.dc_2,
            R.drawable.dc_3,
            R.drawable.dc_4,
            R.drawable.dc_5,
            R.drawable.dc_6,
            R.drawable.dc_7
    };

    private int[] image_duoxuan_tAndf = {
            R.drawable.ddc_1,
            R.drawable.ddc_2,
            R.drawable.ddc_3,
            R.drawable.ddc_4,
            R.drawable.ddc_5,
            R.drawable.ddc_6,
            R.drawable.ddc_7
    };

    private int[] image_duoxuan_true = {
            R.drawable.dr_1,
            R.drawable.dr_2,
            R.drawable.dr_3,
            R.drawable.dr_4,
            R.drawable.dr_5,
            R.drawable.dr_6,
            R.drawable.dr_7
    };

    private int[] image_duoxuan_default = {
            R.drawable.dn_1,
            R.drawable.dn_2,
            R.drawable.dn_3,
            R.drawable.dn_4,
            R.drawable.dn_5,
            R.drawable.dn_6,
            R.drawable.dn_7
    };

    /**
     * Built child page views, in page order; the list grows lazily in loadNextPage, so it can be
     * shorter than listChildData.
     */
    private List<View> listChildView = new ArrayList<>();
    /**
     * Count of child questions in uiList, including pages not built yet.
     */
    public int curChildPagerTotal = 0;
    public int curChildPagerPos = 0;
    /**
     * Page that was current before the latest selection; on settle, that page's pending
     * multiple-choice picks are graded.
     */
    private int lastChildPagePos = 0;
    /**
     * Last page that the idle handler has processed, so each newly reached page triggers loading
     * and grading once only.
     */
    private int tempChildPagePos = 0;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    /**
     * JSON text of each uiList entry, in the same order as the child pages.
     */
    private List<String> listChildData;
    private JSONArray uiList;
    public ExerChildViewPager vpChildContent;//child页面视图
    private List<TextView> textViewList;
    /**
     * startTime and endTime bracket initChildData so its duration can be logged.
     */
    private long startTime;
    private long endTime;
    public ExerDoexerciseParentFragmentExer() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of ExerDoexerciseParentFragmentExer.
     */
    public static ExerDoexerciseParentFragmentExer newInstance(String param1) {
        // param1 must be the JSON text of one parent page; initData reads "uiList" and optional
        // "qdInfo" from it.
        ExerDoexerciseParentFragmentExer fragment = new ExerDoexerciseParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // mParam1 stays null when the fragment is created without arguments.
            mParam1 = getArguments().getString(ARG_PARAM1);
        }

    }

    /**
     * Left empty: all content comes from the argument string, which initData parses.
     */
    @Override
    public void fetchData() {

    }

    @Override
    protected View getSuccessView() {
        // Only inflates, looks up views and applies Style colours; no data is bound until
        // startBindData.
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
        flContainer = mView.findViewById(R.id.fl_container);
        llPageContent = mView.findViewById(R.id.ll_page_content);
        flLoading = mView.findViewById(R.id.fl_loading);
        buttom_tuodong = mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = mView.findViewById(R.id.vp_child_content);
        material_tablayout = mView.findViewById(R.id.material_tablayout);
        material_viewpager = mView.findViewById(R.id.material_viewpager);
        fl_material_container = mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = mView.findViewById(R.id.tablayout_container);

        flLoading.setBackgroundColor(Style.white1);
        flContainer.setBackgroundColor(Style.white1);
        material_tablayout.setBackgroundColor(Style.white1);
        material_tablayout.setTabTextColors(Style.gray1, Style.themeA1);
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);
        tablayout_container.setBackgroundColor(Style.white1);
        tablayout_underline.setBackgroundColor(Style.gray4);
        fl_material_container.setBackgroundColor(Style.gray5);

        return mView;
    }

    @Override
    public void startBindData() {
        // Runs once per instance: isDataInitiated is set at the end, so later calls skip it.
        // initView must come before initData, since it sets the sizes and screen width that page
        // building uses.
        if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
            // Content is hidden and the loading view shown while pages are built, then the two are
            // swapped back.
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);
            initView();
            initData();
            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            isDataInitiated = true;
        }
    }

    private void initView() {
        // Font sizes and icon URLs are copied from the activity here; refreshFontSize later
        // re-reads only the two dynamic sizes.
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;
        sp32 = activity.sp32;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;

        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {//为子页面设置滑动监听
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The old position is saved before it is overwritten, so the idle handler knows
                // which page the user just left.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
                // Recomputes the next button for the newly selected page, using the
                // curChildPagerPos set just above.
                refreshParentBottomButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:// 空闲状态
//                        这里是翻到新页面并且稳定后才会触发
                        LogUtil.i("viewpager空闲状态");
                        // Idle is also reported when a drag springs back to the same page;
                        // comparing with tempChildPagePos skips that case. Example: moving from 0
                        // to 1 sets last=0 and cur=1, then idle sees temp 0 != 1, stores 1, builds
                        // one more page and checks page 0.
                        if (tempChildPagePos != curChildPagerPos) {
                            tempChildPagePos = curChildPagerPos;
                            loadNextPage();
                            refreshFontSize();

                            // Reads the page just left from the activity's uiData at its
                            // curPagePos; a non-empty userAnswer there means multiple-choice picks
                            // were made but never completed, so they are graded now.
                            String data = activity.uiData.get(activity.curPagePos);
                            String userAnswer = JsonUtil.toJSONObject(data).getJSONArray("uiList").getJSONObject(lastChildPagePos).getJSONObject("data").getJSONObject("question").getString("userAnswer");
                            if (!TextUtils.isEmpty(userAnswer)) {
                                showParse2ChildPage(activity.curPagePos,lastChildPagePos);
                            }

                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:// 拖动状态
                        LogUtil.i("viewpager拖动状态");
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:// 沉降状态
                        LogUtil.i("viewpager沉降状态");
                        break;
                }
            }
        });
        // Example: with screenHeight 2000 the drag limit is 1200 px and the initial cap is 800 px.
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24);
        // A move of less than 9 raw pixels from the touch-down point still counts as a tap on the
        // drag handle.
        StackViewTouchListener stackViewTouchListener = new StackViewTouchListener(buttom_tuodong, 9);//触摸事件capturing
        buttom_tuodong.setOnTouchListener(stackViewTouchListener);
        // The tabs are bound to the material pager before its adapter is set in initData; the
        // custom tab views are added after that adapter exists.
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * Acts only when the first uiList entry of the current parent page has type 3. nextDataType
     * stays 0 on the last parent page or when the next page's JSON parses to null; otherwise it is
     * the type of the next page's first entry.
     */
    private void refreshParentBottomButton() {
        //根据当前子页面刷新底部按钮
        int curPagePos = activity.curPagePos;
        int curChildPagerPos = this.curChildPagerPos;
        String parentCurPagerData = activity.uiData.get(curPagePos);
        int nextDataType = 0;
        if (curPagePos < activity.uiData.size() - 1) {
            String nextDataStr = activity.uiData.get(curPagePos + 1);
            JSONObject jsonObject = JsonUtil.toJSONObject(nextDataStr);
            if (jsonObject != null) {
                nextDataType = jsonObject.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
            }
        }
        JSONArray uiList = JsonUtil.toJSONObject(parentCurPagerData).getJSONArray("uiList");
        int type = uiList.getJSONObject(0).getIntValue("type");
        if (type == 3) {
            JSONObject childCurPagerDataJsonObj = uiList.getJSONObject(curChildPagerPos);
            JSONObject questionJsonObj = childCurPagerDataJsonObj.getJSONObject("data").getJSONObject("question");
            String btnText;
            // With no typed next page: if no answer is saved for this question, nextType becomes 2
            // with the fixed label; if one is saved, nextType 3 and the activity computes the
            // label.
            if (nextDataType == 0) {
                String questionId = questionJsonObj.getString("id");
                String submitData = activity.getSubmitData(questionId);
                // submitData is the saved record for the question id; its "answer" is read as text
                // and is empty when nothing was saved.
                String lastAnswer = JsonUtil.toJSONObject(submitData).getString("answer");
                if (TextUtils.isEmpty(lastAnswer)) {
                    activity.nextType = 2;
                    btnText = "查看解析";
                } else {
                    activity.nextType = 3;
                    btnText = activity.lastQ2CalBtnText(questionId, childCurPagerDataJsonObj, nextDataType);
                }

            } else {
                String t = questionJsonObj.getString("t");
                // A multiple-choice question with pending picks in uiData keeps nextType 1 so the
                // button completes the selection; every other case lets the activity choose
                // between types 2 and 3.
                if ("multiple".equals(t)) {
                    String userAnswer = questionJsonObj.getString("userAnswer");
                    if (!TextUtils.isEmpty(userAnswer)) {
                        activity.nextType = 1;
                        btnText = "选择完成";
                    } else {
                        btnText = activity.nextType2Or3(childCurPagerDataJsonObj, nextDataType);
                    }
                } else {
                    btnText = activity.nextType2Or3(childCurPagerDataJsonObj, nextDataType);
                }
            }
            activity.btnNext.setText(btnText);
        }
    }

    /**
     * Builds at most one new page: the first index not yet built. Example: 5 questions with 2
     * built gives index 2 on this call and 3 views; nothing happens once all are built.
     */
    private void loadNextPage() {
        int listChildViewCount = listChildView.size();
        int listChildDataCount = listChildData.size();
        if (listChildViewCount < listChildDataCount) {
            int loadCount = 1;
            for (int i = 0; i < listChildDataCount; i++) {
                if (i >= listChildViewCount && loadCount > 0) {
                    loadCount--;
                    ChildViewHolder childViewHolder = new ChildViewHolder();
                    View child_view_item = genChildView(childViewHolder, listChildData.get(i), i);
                    listChildView.add(child_view_item);
                }
            }
            // The adapter gets the grown list and is notified so the pager can show the new page.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses mParam1 twice: once for "uiList" and once for "qdInfo".
     */
    private void initData() {

        listChildData = new ArrayList<>();
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        // Total counts every question in uiList, even though only the first two pages are built
        // below.
        curChildPagerTotal = uiList.size();
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");

        int i;
        for (i = 0; i < uiList.size(); i++) {
            String childData = uiList.getJSONObject(i).toJSONString();
            listChildData.add(childData);
        }
        // A missing "qdInfo" hides the material panel; otherwise each entry's "label" becomes a
        // tab title and its "text" the tab body.
        if (qdInfo!= null) {
            fl_material_container.setVisibility(View.VISIBLE);
            String[] tabTitles = new String[qdInfo.size()];
            String[] listData = new String[qdInfo.size()];
            for (i = 0; i < qdInfo.size(); i++) {
                JSONObject jsonObject = qdInfo.getJSONObject(i);
                tabTitles[i] = jsonObject.getString("label");
                listData[i] = jsonObject.getString("text");
            }

            List<View> listMaterialView = new ArrayList<>();
            for (i = 0; i < listData.length; i++) {
                View view = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tvMaterialContent = view.findViewById(R.id.tv_material_content);
                // Kept so refreshFontSize can resize material text later.
                tvMaterialContentList.add(tvMaterialContent);
                //设置图片点击事件
                SpannableStringBuilder spannableStringBuilder = builderText(listData[i]);
                tvMaterialContent.setContent(spannableStringBuilder);
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                tvMaterialContent.setTextSize(sp30dynamic);
                listMaterialView.add(view);
            }

            final ExerMaterialPagerAdapter materialAdapter = new ExerMaterialPagerAdapter(listMaterialView, tabTitles);
            material_viewpager.setAdapter(materialAdapter);
            // Measures the pager with unspecified measure specs before the container is laid out.
            material_viewpager.measure(0, 0);
            // The listener removes itself first, so it runs on the first layout only. Example:
            // screen 2000, natural height 1000 exceeds 800 and is set to 800; a height of 600 is
            // left alone.
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;//初始化设置资料的高度为4成
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });

            // One custom TextView per tab; getTabAt(j) depends on the tabs that setupWithViewPager
            // created from the adapter set above. The first tab starts in the theme colour and the
            // rest in black1.
            textViewList = new ArrayList<>();
            for (int j = 0; j < materialAdapter.getCount(); j++) {
                TextView textView = new TextView(activity);
                textView.setText(materialAdapter.getPageTitle(j));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);
                if (j == 0) {
                    textView.setTextColor(Style.themeA1);//指定第一初始显示的颜色
                } else {
                    textView.setTextColor(Style.black1);
                }
                textViewList.add(textView);
                material_tablayout.getTabAt(j).setCustomView(textView);
            }

            // On selection, the chosen tab turns themeA1 and every other tab gray1.
            material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    for (int i = 0; i < textViewList.size(); i++) {
                        if (i == position) {
                            textViewList.get(i).setTextColor(Style.themeA1);
                        } else {
                            textViewList.get(i).setTextColor(Style.gray1);
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else {
            fl_material_container.setVisibility(View.GONE);
        }
        // Only the first two pages are built now; loadNextPage adds the rest one at a time.
        // Example: a single question gives one view.
        for (i = 0; i < listChildData.size(); i++) {
            if (i < 2) {
                ChildViewHolder childViewHolder = new ChildViewHolder();
                View child_view_item = genChildView(childViewHolder, listChildData.get(i), i);
                listChildView.add(child_view_item);
            }
        }

        // The adapter is created on the first run; otherwise its data is replaced and refreshed.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One note adapter per built page, added in page order.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();
    /**
     * Material text views from every tab, for font refresh.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    /**
     * Holders in page order; checkParse and showParse2ChildPage look them up by child position, so
     * pages must be built in order.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
    /**
     * Pending multiple-choice picks per page; each ChildPagerClick constructor appends one list,
     * so index i belongs to page i.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();

    /**
     * The holder is registered before anything else so its index matches pagerIndex. Styling
     * (initChildView) runs before data binding (initChildData), which adds listeners and content.
     */
    private View genChildView(final ChildViewHolder childViewHolder, final String childViewData, final int pagerIndex) {
        childViewHolderList.add(childViewHolder);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_exer_doexercise, null);
        childViewHolder.fragmentEoExercise = view.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llTitleContainer = view.findViewById(R.id.ll_title_container);
        childViewHolder.llQvContainer = view.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = view.findViewById(R.id.tv_group);
        childViewHolder.tvCurrentPos = view.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = view.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = view.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = view.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = view.findViewById(R.id.tv_question_type);
        childViewHolder.tvConsolidate = view.findViewById(R.id.tv_consolidate);
        childViewHolder.flConsolidate = view.findViewById(R.id.fl_consolidate);
        childViewHolder.flFavorite = view.findViewById(R.id.fl_favorite);
        childViewHolder.flShare = view.findViewById(R.id.fl_share);
        childViewHolder.underline = view.findViewById(R.id.underline);
        childViewHolder.ivFavorite = view.findViewById(R.id.iv_favorite);
        childViewHolder.ivShare = view.findViewById(R.id.iv_share);
        childViewHolder.answerA = view.findViewById(R.id.answer_a);
        childViewHolder.answerTextA = view.findViewById(R.id.answer_text_a);
        childViewHolder.linearAnswerA = view.findViewById(R.id.linear_answer_a);
        childViewHolder.answerB = view.findViewById(R.id.answer_b);
        childViewHolder.answerTextB = view.findViewById(R.id.answer_text_b);
        childViewHolder.linearAnswerB = view.findViewById(R.id.linear_answer_b);
        childViewHolder.answerC = view.findViewById(R.id.answer_c);
        childViewHolder.answerTextC = view.findViewById(R.id.answer_text_c);
        childViewHolder.linearAnswerC = view.findViewById(R.id.linear_answer_c);
        childViewHolder.answerD = view.findViewById(R.id.answer_d);
        childViewHolder.answerTextD = view.findViewById(R.id.answer_text_d);
        childViewHolder.linearAnswerD = view.findViewById(R.id.linear_answer_d);
        childViewHolder.answerE = view.findViewById(R.id.answer_e);
        childViewHolder.answerTextE = view.findViewById(R.id.answer_text_e);
        childViewHolder.linearAnswerE = view.findViewById(R.id.linear_answer_e);
        childViewHolder.answerF = view.findViewById(R.id.answer_f);
        childViewHolder.answerTextF = view.findViewById(R.id.answer_text_f);
        childViewHolder.linearAnswerF = view.findViewById(R.id.linear_answer_f);
        childViewHolder.answerG = view.findViewById(R.id.answer_g);
        childViewHolder.answerTextG = view.findViewById(R.id.answer_text_g);
        childViewHolder.linearAnswerG = view.findViewById(R.id.linear_answer_g);
        childViewHolder.answerTrue = view.findViewById(R.id.answer_true);
        childViewHolder.answerTextTrue = view.findViewById(R.id.answer_text_true);
        childViewHolder.linearAnswerTrue = view.findViewById(R.id.linear_answer_true);
        childViewHolder.answerFalse = view.findViewById(R.id.answer_false);
        childViewHolder.answerTextFalse = view.findViewById(R.id.answer_text_false);
        childViewHolder.linearAnswerFalse = view.findViewById(R.id.linear_answer_false);
        childViewHolder.answerTextNo = view.findViewById(R.id.answer_text_no);
        childViewHolder.linearAnswerNo = view.findViewById(R.id.linear_answer_no);
        childViewHolder.linearChoiceQuestion = view.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = view.findViewById(R.id.true_or_false_questions);
        childViewHolder.underline2 = view.findViewById(R.id.underline2);
        childViewHolder.underline3 = view.findViewById(R.id.underline3);
        childViewHolder.underline4 = view.findViewById(R.id.underline4);
        childViewHolder.underline5 = view.findViewById(R.id.underline5);
        childViewHolder.underline6 = view.findViewById(R.id.underline6);
        childViewHolder.underline7 = view.findViewById(R.id.underline7);
        childViewHolder.answerLine = view.findViewById(R.id.answer_line);
        childViewHolder.middleWhiteSpace = view.findViewById(R.id.middle_white_space);
        childViewHolder.bottomWhiteSpace = view.findViewById(R.id.bottom_white_space);
        childViewHolder.tvCorrectAnswerTitle = view.findViewById(R.id.tv_correct_answer_title);
        childViewHolder.tvCorrectAnswer = view.findViewById(R.id.tv_correct_answer);
        childViewHolder.tvYourAnswerTitle = view.findViewById(R.id.tv_your_answer_title);
        childViewHolder.tvYourAnswer = view.findViewById(R.id.tv_your_answer);
        childViewHolder.tvParsemanTitle = view.findViewById(R.id.tv_parseman_title);
        childViewHolder.tvParsemanName = view.findViewById(R.id.tv_parseman_name);
        childViewHolder.tvParsemanContent = view.findViewById(R.id.tv_parseman_content);
        childViewHolder.tvNoteTitle = view.findViewById(R.id.tv_note_title);
        childViewHolder.llParseAnswerBg = view.findViewById(R.id.ll_parse_answer_bg);
        childViewHolder.llBottomParse = view.findViewById(R.id.ll_bottom_parse);
        childViewHolder.ivParsemanHead = view.findViewById(R.id.iv_parseman_head);
        childViewHolder.ivQuestion = view.findViewById(R.id.iv_question);
        childViewHolder.ivWriteNote = view.findViewById(R.id.iv_write_note);
        childViewHolder.tflPointLabel = view.findViewById(R.id.tfl_point_label);
        childViewHolder.llBottomNote = view.findViewById(R.id.ll_bottom_note);
        childViewHolder.ervNote = view.findViewById(R.id.erv_note);
        childViewHolder.llShoppingLink = view.findViewById(R.id.ll_shopping_link);
        childViewHolder.tvShoppingText = view.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = view.findViewById(R.id.tv_shopping_button);
        childViewHolder.scroll_view = view.findViewById(R.id.scroll_view);

        initChildView(childViewHolder);

        startTime = System.currentTimeMillis();
        initChildData(childViewHolder, childViewData, pagerIndex);
        endTime = System.currentTimeMillis();
        // Logs how long initChildData took for this page, in milliseconds.
        LogUtil.e("3="+(endTime-startTime));
        return view;
    }

    /**
     * Applies fixed sizes, colours and backgrounds to one page; it reads no question data.
     */
    private void initChildView(ChildViewHolder childViewHolder) {

        //动态信息不显示
        if (activity.exerDynamicInfoBean != null) {
            // When the activity has dynamic info, the group, position and type row is hidden.
            childViewHolder.llOrder.setVisibility(View.GONE);
        }

        //文字大小
        childViewHolder.tvParsemanTitle.setTextSize(sp24);
        childViewHolder.tvConsolidate.setTextSize(sp24);
        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);
        childViewHolder.tvCorrectAnswerTitle.setTextSize(sp28);
        childViewHolder.tvYourAnswerTitle.setTextSize(sp28);
        childViewHolder.tvParsemanName.setTextSize(sp28);
        childViewHolder.answerTextA.setTextSize(sp28dynamic);
        childViewHolder.answerTextB.setTextSize(sp28dynamic);
        childViewHolder.answerTextC.setTextSize(sp28dynamic);
        childViewHolder.answerTextD.setTextSize(sp28dynamic);
        childViewHolder.answerTextE.setTextSize(sp28dynamic);
        childViewHolder.answerTextF.setTextSize(sp28dynamic);
        childViewHolder.answerTextG.setTextSize(sp28dynamic);
        childViewHolder.answerTextTrue.setTextSize(sp28dynamic);
        childViewHolder.answerTextFalse.setTextSize(sp28dynamic);
        childViewHolder.answerTextNo.setTextSize(sp28dynamic);
        childViewHolder.tvQuestionContent.setTextSize(sp30dynamic);
        childViewHolder.tvParsemanContent.setTextSize(sp30dynamic);
        childViewHolder.tvShoppingText.setTextSize(sp30);
        childViewHolder.tvShoppingButton.setTextSize(sp30);
        childViewHolder.tvNoteTitle.setTextSize(sp32);

        //文字color
        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvYourAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswer.setTextColor(Style.green1);
        childViewHolder.tvYourAnswer.setTextColor(Style.red1);
        childViewHolder.tvParsemanName.setTextColor(Style.gray1);
        childViewHolder.tvParsemanTitle.setTextColor(Style.gray3);
        childViewHolder.tvParsemanContent.setTextColor(Style.gray1);
        childViewHolder.tvShoppingText.setTextColor(Style.gray1);
        childViewHolder.tvShoppingButton.setTextColor(Style.themeA1);
        childViewHolder.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        childViewHolder.tvShoppingButton.getPaint().setAntiAlias(true);//抗锯齿

        //View颜色
        childViewHolder.underline.setBackgroundColor(Style.gray4);
        childViewHolder.underline2.setBackgroundColor(Style.gray4);
        childViewHolder.underline3.setBackgroundColor(Style.gray4);
        childViewHolder.underline4.setBackgroundColor(Style.gray4);
        childViewHolder.underline5.setBackgroundColor(Style.gray4);
        childViewHolder.underline6.setBackgroundColor(Style.gray4);
        childViewHolder.underline7.setBackgroundColor(Style.gray4);
        childViewHolder.llParseAnswerBg.setBackgroundColor(Style.gray6);
        childViewHolder.answerTextA.setTextColor(Style.gray2);
        childViewHolder.answerTextB.setTextColor(Style.gray2);
        childViewHolder.answerTextC.setTextColor(Style.gray2);
        childViewHolder.answerTextD.setTextColor(Style.gray2);
        childViewHolder.answerTextE.setTextColor(Style.gray2);
        childViewHolder.answerTextF.setTextColor(Style.gray2);
        childViewHolder.answerTextG.setTextColor(Style.gray2);
        childViewHolder.answerTextTrue.setTextColor(Style.gray2);
        childViewHolder.answerTextFalse.setTextColor(Style.gray2);
        childViewHolder.answerTextNo.setTextColor(Style.gray2);
        childViewHolder.answerLine.setBackgroundColor(Style.white1);
        childViewHolder.middleWhiteSpace.setBackgroundColor(Style.gray5);
        childViewHolder.bottomWhiteSpace.setBackgroundColor(Style.gray5);
        childViewHolder.tvConsolidate.setBackgroundResource(R.drawable.btn_consolidate_bg);
        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
        childViewHolder.llBottomNote.setBackgroundColor(Style.white1);
        childViewHolder.linearChoiceQuestion.setBackgroundColor(Style.white1);
        childViewHolder.llBottomParse.setBackgroundColor(Style.white1);
        childViewHolder.llShoppingLink.setBackgroundColor(Style.white1);
        // Each answer row gets a selector: white normally and gray5 when pressed.
        Drawable normal_img = DrawableUtil.generateDrawable(Style.white1, 1);
        Drawable pressed_img = DrawableUtil.generateDrawable(Style.gray5, 1);
        childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

        // Vertical scrolling is turned off in the note list's layout manager, so the list does not
        // scroll on its own inside the page.
        childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * Reads the child's "data" object: group and question indices, question, group title and type
     * text. The saved submit record for the question id supplies wstatus, favorite and any earlier
     * answer.
     */
    @SuppressLint("CheckResult")
    private void initChildData(final ChildViewHolder childViewHolder, final String childViewData, final int pagerIndex) {

        JSONObject childViewDataJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data");
        int cur_group_index = childViewDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = childViewDataJsonObj.getIntValue("cur_question_index");
        JSONObject questionJsonObj = childViewDataJsonObj.getJSONObject("question");
        String groupTitle = childViewDataJsonObj.getString("group_title");
        String question_type = childViewDataJsonObj.getString("question_type");
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJsonObj, ExerQuestionsBean.class);

        //doexercise // 笔记区域配置
        String noteAreaTextNoSelfNote = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("notearea").getString("text_noselfnote");

        JSONObject selfJsonObj = childViewDataJsonObj.getJSONObject("note").getJSONObject("self");
        final NoteBean noteSelfBean = JsonUtil.toJSONObject(selfJsonObj, NoteBean.class);
        String submitData = activity.getSubmitData(exerQuestionsBean.id);
        JSONObject submitDataJsonObj = JsonUtil.toJSONObject(submitData);
        int wstatus = submitDataJsonObj.getIntValue("wstatus");
        boolean isFavorite = submitDataJsonObj.getBooleanValue("favorite");
        // Overwrites the shared qid with this page's id, which is why the share click sets it
        // again.
        qid = exerQuestionsBean.id;
        // One click handler per page serves every button and answer row; it keeps its own wstatus
        // and favorite copies. Its constructor also registers the page's multiple-choice list.
        final ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, wstatus, isFavorite, exerQuestionsBean, cur_group_index, cur_question_index, pagerIndex, noteSelfBean.c);
        childViewHolder.flFavorite.setOnClickListener(childPagerClick);
        childViewHolder.flShare.setOnClickListener(childPagerClick);
        childViewHolder.flConsolidate.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerA.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerB.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerC.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerD.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerE.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerF.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerG.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerTrue.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerFalse.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerNo.setOnClickListener(childPagerClick);
        childViewHolder.tvShoppingButton.setOnClickListener(childPagerClick);

        childViewHolder.ivWriteNote.setOnClickListener(childPagerClick);
        childViewHolder.ivQuestion.setOnClickListener(childPagerClick);

        //为child设置布局数据
        childViewHolder.tvGroup.setText(groupTitle);
        // Question index is 0-based, so index 0 shows "1"; the total comes from the matching group
        // in activity.questionsData.
        childViewHolder.tvCurrentPos.setText((cur_question_index + 1) + "");
        childViewHolder.tvSumPos.setText("/" + activity.questionsData.get(cur_group_index).questionList.size());
        childViewHolder.tvQuestionType.setText(question_type);

        // Labels are filled from this page's config only while they are still empty, so the first
        // page built decides them.
        if (TextUtils.isEmpty(btn_consolidate_text1)) {
            btn_consolidate_text1 = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text1");
        }
        if (TextUtils.isEmpty(btn_consolidate_text2)) {
            btn_consolidate_text2 = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text2");
        }

        refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);//固化按钮文字
        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);

        CommonUtil.bindImgWithColor(questionUrl,Style.gray2,childViewHolder.ivQuestion);
        CommonUtil.bindImgWithColor(activity.ShareIcon,Style.gray2,childViewHolder.ivShare);
        CommonUtil.bindImgWithColor(writenoteUrl,Style.green1,childViewHolder.ivWriteNote);

        //设置图片点击事件
        SpannableStringBuilder builder = builderText(exerQuestionsBean.c.c);
        childViewHolder.tvQuestionContent.setContent(builder);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());
        initAnswerOptUI(exerQuestionsBean, childViewHolder);

        // A saved answer reopens the page in review mode: "a" is the earlier choice and "r" is
        // parsed as an int, 1 for correct and 0 for wrong, the same form saveAnswerAndShowParse
        // stores.
        JSONObject answerJsonObj = submitDataJsonObj.getJSONObject("answer");
        if (answerJsonObj != null) {
            String answer_a = answerJsonObj.getString("a");
            String answer_r = answerJsonObj.getString("r");
            showParse(answer_a, Integer.parseInt(answer_r), childViewHolder, exerQuestionsBean);
        }

        JSONObject answerareaJsonObj = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("answerarea");
        String answerarea_text1 = answerareaJsonObj.getString("text1");
        String answerarea_text2 = answerareaJsonObj.getString("text2");
        childViewHolder.tvCorrectAnswerTitle.setText(answerarea_text1);
        childViewHolder.tvYourAnswerTitle.setText(answerarea_text2);
        String result;
        // Correct-answer text: key "t" shows the first option's text, "?" and "f" show fixed
        // words, and multiple-choice keys swap commas for the list mark, e.g. "A,C" becomes "A、C";
        // other keys are shown as they are.
        if ("t".equals(exerQuestionsBean.a.a)) {
            result = exerQuestionsBean.a.opt.get(0).c;
        } else if ("?".equals(exerQuestionsBean.a.a)) {
            result = "不会";
        } else if ("f".equals(exerQuestionsBean.a.a)) {
            result = "错";
        } else if ("multiple".equals(exerQuestionsBean.t)) {
            result = exerQuestionsBean.a.a.replace(",", "、");
        } else {
            result = exerQuestionsBean.a.a;
        }
        childViewHolder.tvCorrectAnswer.setText(result);

        JSONObject parsemanJsonObj = childViewDataJsonObj.getJSONObject("parseman");
        // Author info is optional; the portrait loads through Glide with the app context and a
        // circular transform.
        if (parsemanJsonObj != null) {
            String parseman_icon = parsemanJsonObj.getString("portrait");
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.transform(new GlideCircleTransform(getContext()));
            Glide.with(SkbApp.getmContext())
                    .load(parseman_icon)
                    .apply(requestOptions)
                    .into(childViewHolder.ivParsemanHead);

            String parseman_name = parsemanJsonObj.getString("name");
            childViewHolder.tvParsemanName.setText(parseman_name);

            String parseman_title = parsemanJsonObj.getString("title");
            childViewHolder.tvParsemanTitle.setText(parseman_title);
        }
        // The plain text set first is replaced at once by the spannable content, which carries the
        // image spans.
        childViewHolder.tvParsemanContent.setText(exerQuestionsBean.p.c);
        SpannableStringBuilder spannableStringBuilder = builderText(exerQuestionsBean.p.c);
        childViewHolder.tvParsemanContent.setContent(spannableStringBuilder);
        childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());
        childViewHolder.tvShoppingText.setText(activity.exerCommonBean.parse.shopping_text);
        childViewHolder.tvShoppingButton.setText(activity.exerCommonBean.parse.shopping_btn);

        // With parse permission the analysis text is shown; without it, the shopping link is shown
        // in its place.
        if (activity.isParsePermissions) {
            childViewHolder.llShoppingLink.setVisibility(View.GONE);
            childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
            childViewHolder.tvParsemanContent.setVisibility(View.GONE);
        }

        // Knowledge points for the user's current subject are read from the Pdu data store and
        // wrapped as {"point": [...]} so they map onto KonwledgeModel.
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        JSONArray pointJsonArr = Pdu.dp.getJsonArray("p.point." + subjectKey);

        Map<String, Object> map = new HashMap<>();
        map.put("point", pointJsonArr);
        JSONObject pointWrapper = new JSONObject(map);
        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(pointWrapper, KonwledgeModel.class);

        final List<FeedbackBtnBean> pointLabels = new ArrayList<>();
        // Every point key of the question is checked against every known point; each match becomes
        // a label, in the order of the question's keys.
        for (String pointKey : exerQuestionsBean.po) {
            for (PointBean pointBean : konwledgeModel.point) {
                if (pointKey.equals(pointBean.key)) {
                    FeedbackBtnBean data = new FeedbackBtnBean();
                    data.type = "label";
                    data.btn = pointBean.name;
                    pointLabels.add(data);
                }
            }
        }

        // An optional group-join entry from config is appended after the point labels.
        JSONObject qqdata = Pdu.dp.getJsonObject("u.exer_doexercise.data.config.qq_group");
        if (qqdata != null) {
            FeedbackBtnBean qqGroupBean = JsonUtil.toJSONObject(qqdata, FeedbackBtnBean.class);
            pointLabels.add(qqGroupBean);
        }
        childViewHolder.tflPointLabel.setAdapter(new PointLabelAdapter(pointLabels));
        // Tag taps act only on entries whose type contains "qq", which open the group join;
        // returning false leaves the tap to the layout.
        childViewHolder.tflPointLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (pointLabels.get(position).type.contains("qq")) {
                    joinQQGroup(pointLabels.get(position).data.androidkey);
                }
                return false;
            }
        });

        String notearea_title = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("notearea").getString("title");
        childViewHolder.tvNoteTitle.setText(notearea_title);
        // Each page gets its own note adapter for this question id, kept in noteAdapterList.
        final ExerNoteAdapter exerNoteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id, noteAreaTextNoSelfNote);
        noteAdapterList.add(exerNoteAdapter);
        childViewHolder.ervNote.setAdapter(exerNoteAdapter);

        // The own note is flagged and put first, the last note gets isEnd, and an empty string is
        // appended when "more" is true. Example: own note plus two others with more gives four
        // items, the third flagged as the end.
        JSONObject noteJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data").getJSONObject("note");
        List<NoteBean> otherNoteBeanList = noteJsonObj.getJSONArray("other").toJavaList(NoteBean.class);
        noteSelfBean.isSelf = true;
        otherNoteBeanList.add(0, noteSelfBean);
        ArrayList<Object> arrAll = new ArrayList<>();
        for (int i = 0; i < otherNoteBeanList.size(); i++) {
            NoteBean noteBean = otherNoteBeanList.get(i);
            if (i == otherNoteBeanList.size() - 1) {
                noteBean.isEnd = true;
            }
            arrAll.add(noteBean);
        }
        if (noteJsonObj.getBooleanValue("more")) {
            arrAll.add("");
        }
        exerNoteAdapter.addAll(arrAll);
    }

    /**
     * Starts a view intent for a fixed URI with key appended; if starting it throws, an alert is
     * shown and false is returned.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    /**
     * Turns content with "[img=...]" markers into spannable text: plain pieces are appended, and
     * each marker becomes the placeholder "[img]" covered by a DraweeSpan that loads the image.
     */
    @NonNull
    private SpannableStringBuilder builderText(String content) {
        List<String> list = trimTextContent(content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Every image span gets a top margin of 0dp.
        int topMargin = DensityUtil.dp2px(activity, 0);
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            if (str.startsWith("[img")) {
                int start = builder.length();     // 开始位置
                String st = "[img]";
                builder.append(st);
                // Drops the leading five characters "[img=" and the final "]", e.g.
                // "[img=pic.png(300,200)]" gives "pic.png(300,200)".
                String imgUrl = str.substring(5, str.length() - 1);
                // The first "(w,h)" pair in the marker gives the image size; without one the size
                // defaults to 100 by 100.
                Pattern sizePattern = Pattern.compile("\\(\\d+,\\d+\\)");//正则匹配规则
                Matcher sizeMatcher = sizePattern.matcher(imgUrl);
                String width_height = "(100,100)";
                if (sizeMatcher.find()) {
                    width_height = sizeMatcher.group();
                }
                // The size text is removed so only the image address is passed to the span.
                imgUrl = imgUrl.replace(width_height, "");
                String[] w_h = width_height.substring(1, width_height.length() - 1).split(",");
                int width = Integer.parseInt(w_h[0]);
                int height = Integer.parseInt(w_h[1]);
                float ratio = width * 1.0f / height;//比例
                // Drawn at twice the given width, but no wider than the padded screen, with height
                // kept to the ratio. Example: (300,200) on 1000 px gives 600 by 400; (600,200) is
                // capped to 1000 by 333.
                int drawWidth = width * 2 < screentWidthNoPadding ? width * 2 : screentWidthNoPadding;
                int newHeight = (int) (drawWidth / ratio);
                DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl, true)
                        .setLayout(drawWidth, newHeight)
                        .setMargin(0, topMargin, 0)
                        .build();
                // The span covers exactly the placeholder just appended, from start to the
                // builder's new length.
                builder.setSpan(imageSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(str);
            }
        }
        return builder;
    }

    /**
     * Splits content into text pieces and image markers in reading order: text0, image0, text1,
     * image1 and so on. The pattern matches "[img=", at least one character, and the nearest
     * closing "]".
     */
    private List<String> trimTextContent(String content) {
        List<String> resultList = new ArrayList<>();
        List<String> picList = new ArrayList<>();
        String regex = "\\[img=..*?\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            picList.add(matcher.group());
        }
        // The negative limit keeps trailing empty strings, so content that ends in markers still
        // has one piece per marker plus an empty last piece.
        String[] split = content.split(regex, -1);
        // 在文本前后添加换行
        for (int i = 0; i < split.length; i++) {
            String text = split[i];
            // Empty pieces still go into the list below, which keeps text and images alternating;
            // only non-empty pieces get newlines.
            if (!TextUtils.isEmpty(text)) {
                int startChar = text.charAt(0);
                // A piece that follows a marker starts with a newline and one that precedes a
                // marker ends with one, so each image sits on its own line. Example: "ab[img=x]cd"
                // gives "ab\n", "[img=x]", "\ncd".
                if (i > 0 && startChar != '\n') {
                    text = '\n' + text;
                }
                int endChar = text.charAt(text.length() - 1);
                if (i < split.length - 1 && endChar != '\n') {
                    text = text + '\n';
                }
            }
            resultList.add(text);
            // Marker i follows piece i, and a marker is added only while markers remain.
            if (picList.size() > 0) {
                if (picList.size() > i) {
                    resultList.add(picList.get(i));
                }
            }
        }
        // If the split gave no pieces, the loop above ran zero times, so every image is added
        // here in order.
        if (picList.size() > 0 && split.length == 0) {
            for (int i = 0; i < picList.size(); i++) {
                resultList.add(picList.get(i));
            }
        }
        return resultList;
    }

    /**
     * wstatus 1 shows the first label in gray2, 3 shows the second in green1, and any other value
     * hides the button; the click handler toggles only between 1 and 3.
     */
    private void refreshConsolidateText(int wstatus, TextView tvConsolidate, FrameLayout flConsolidate) {
        if (wstatus == 1) {
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text1);
            tvConsolidate.setTextColor(Style.gray2);
        } else if (wstatus == 3) {
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text2);
            tvConsolidate.setTextColor(Style.green1);
        } else {
            flConsolidate.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the rows whose keys appear in the options list and fills their text and starting
     * icon; rows for other keys are not touched here, and unknown keys are skipped.
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);
            switch (optBean.k) {
                // Multiple-choice questions start options A to G with the multi-choice icons; all
                // others use the single-choice set at the same index.
                case "A":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        childViewHolder.answerA.setImageResource(image_default[0]);
                    }
                    childViewHolder.answerTextA.setText(optBean.c);
                    childViewHolder.linearAnswerA.setVisibility(View.VISIBLE);
                    break;
                case "B":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        childViewHolder.answerB.setImageResource(image_default[1]);
                    }
                    childViewHolder.answerTextB.setText(optBean.c);
                    childViewHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    break;
                case "C":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        childViewHolder.answerC.setImageResource(image_default[2]);
                    }
                    childViewHolder.answerTextC.setText(optBean.c);
                    childViewHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    break;
                case "D":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        childViewHolder.answerD.setImageResource(image_default[3]);
                    }
                    childViewHolder.answerTextD.setText(optBean.c);
                    childViewHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    break;
                case "E":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        childViewHolder.answerE.setImageResource(image_default[4]);
                    }
                    childViewHolder.answerTextE.setText(optBean.c);
                    childViewHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    break;
                case "F":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        childViewHolder.answerF.setImageResource(image_default[5]);
                    }
                    childViewHolder.answerTextF.setText(optBean.c);
                    childViewHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    break;
                case "G":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        childViewHolder.answerG.setImageResource(image_default[6]);
                    }
                    childViewHolder.answerTextG.setText(optBean.c);
                    childViewHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    break;
                // Both branches set the same icon, so "t" and "f" rows look the same for every
                // question type.
                case "t":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    } else {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    }
                    childViewHolder.answerTextTrue.setText(optBean.c);
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    break;
                case "f":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    } else {
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    }
                    childViewHolder.answerTextFalse.setText(optBean.c);
                    childViewHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Touch handler for the drag bar: a short press counts as a click, and a longer move resizes
     * the material container by the finger's movement.
     */
    private class StackViewTouchListener implements View.OnTouchListener {
        private View stackView;//记录触摸控件
        private float dY = 0;//记录当前控件点击的位置Y坐标
        private float downY = 0;//记录按下时候的y坐标
        private int clickLimitValue;//记录能算点击的统计值
        private boolean isClickState;//true点击，false 滑动
        private int lastY = 0;

        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;

            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean consumed = false;
            float rawYf = event.getRawY();
            int rawY = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isClickState = true;
                    downY = rawYf;
                    dY = stackView.getY() - event.getRawY();
                    lastY = rawY;
                    consumed = true;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The offset is measured from the previous event, not the touch-down point, so
                    // each move adds only the new movement.
                    int offsetY = rawY - lastY;

                    // While the total movement from touch-down stays under the limit, the gesture
                    // is still a tap; once the limit is crossed, isClickState stays false for the
                    // rest of the gesture, even if the finger moves back.
                    if (Math.abs(rawYf - downY) < clickLimitValue && isClickState) {//true点击
                        isClickState = true;
                    } else {
                        //在运行时修改资料容器高度
                        isClickState = false;
                        ViewGroup.LayoutParams layoutParams2 = fl_material_container.getLayoutParams();
                        int ll_material_container_height = fl_material_container.getHeight();
                        // New height is the current height plus the offset, clamped to at least
                        // 100 px and at most 60% of the screen. Example: 800 plus 50 gives 850;
                        // 1250 with a 1200 cap gives 1200.
                        int currentHeight = ll_material_container_height + offsetY;
                        if (currentHeight < 100) {
                            layoutParams2.height = 100;
                        } else if (currentHeight > screenHeightPercent6) {
                            layoutParams2.height = screenHeightPercent6;
                        } else {
                            layoutParams2.height = currentHeight;
                        }
                        fl_material_container.setLayoutParams(layoutParams2);
                    }
                    lastY = rawY;
                    consumed = true;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only an UP that was still a tap calls performClick; CANCEL never does.
                    if (isClickState && event.getAction() == MotionEvent.ACTION_UP) {//true点击
                        stackView.performClick();//触发点击事件
                    }
                    // Down, move, up and cancel are all consumed so the handle gets the whole
                    // gesture.
                    consumed = true;
                    break;
                default:
                    break;
            }
            return consumed;
        }
    }

    /**
     * Starts the error correction screen with the unit, question id and the activity's correction
     * data.
     */
    private void openErrorCorrectionActivity(String qId) {
        Intent correctionIntent = new Intent(activity, ErrorCorrectionActivity.class);
        correctionIntent.putExtra("unit", activity.unit);
        correctionIntent.putExtra("qId", qId);
        correctionIntent.putExtra("correction", activity.correctionData);
        activity.startActivity(correctionIntent);
    }

    /**
     * Started for a result through the activity, so the note request code comes back to the
     * activity.
     */
    private void openWriteNoteActivity(String qId, String noteContent) {
        Intent writeNoteIntent = new Intent(activity, WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);
        activity.startActivityForResult(writeNoteIntent, Config.EXER_WRITE_NOTE_REQUEST_CODE);
    }

    /**
     * Stores only the favorite flag, with no answer and wstatus 0; the icon is redrawn separately
     * by refreshFavoriteImg.
     */
    private void changeFavoriteIcon(boolean isFavorite, String id) {
        activity.setSubmitData(id, null, isFavorite, 0);
    }

    /**
     * Loads the icon as a bitmap, which arrives later, and tints it yellow1 when it is a favorite
     * and gray2 when not.
     */
    private void refreshFavoriteImg(final boolean isFavorite, final ImageView ivFavorite) {
        String icon_url;
        if (isFavorite) {
            icon_url = favoriteActiveUrl;
        } else {
            icon_url = favoriteUrl;
        }
        Glide.with(SkbApp.getmContext()).asBitmap()
                .load(icon_url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, isFavorite ? Style.yellow1 : Style.gray2);
                        ivFavorite.setImageDrawable(tint_drawable);
                    }
                });
    }

    /**
     * Saves the new wstatus with no answer, keeping the page's current favorite flag.
     */
    private void changeWstatus(int wstatus, String id, boolean isFavorite) {
        activity.setSubmitData(id, null, isFavorite, wstatus);
    }

    /**
     * Toggles one option in the page's pending picks and swaps its icon. No picks sets nextType 2
     * and the view label, any pick sets nextType 1. The picks are then stored comma-joined in
     * click order as userAnswer in uiData, e.g. C then A gives "C,A".
     */
    private void setMultipleAnswer(String opt, int imgIndex, ImageView imageView, int pagerIndex) {
        List<String> multipleAnswerList = multipleAnswerListOfList.get(pagerIndex);
        if (multipleAnswerList.contains(opt)) {
            multipleAnswerList.remove(opt);
            imageView.setImageResource(image_duoxuan_default[imgIndex]);
        } else {
            multipleAnswerList.add(opt);
            imageView.setImageResource(image_duoxuan_true[imgIndex]);
        }
        if (multipleAnswerList.size() == 0) {
            activity.btnNext.setText("查看解析");
            activity.nextType = 2;
        } else {
            activity.btnNext.setText("选择完成");
            activity.nextType = 1;
        }

        // uiData is read at the activity's curPagePos, so this assumes the page clicked belongs to
        // the current parent page.
        String uiDataStr = activity.uiData.get(activity.curPagePos);
        JSONObject jsonObject = JsonUtil.toJSONObject(uiDataStr);
        JSONObject curDataJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(pagerIndex);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < multipleAnswerList.size(); i++) {
            String answerOpt = multipleAnswerList.get(i);
            if (i == multipleAnswerList.size() - 1) {
                sb.append(answerOpt);
            } else {
                sb.append(answerOpt).append(",");
            }
        }
        curDataJsonObj.getJSONObject("data").getJSONObject("question").put("userAnswer", sb.toString());
        activity.uiData.set(activity.curPagePos, jsonObject.toJSONString());
    }

    /**
     * Grades one answer. "?" counts as wrong, with result 0 and nextType 3. A correct answer moves
     * forward first and then saves result 1 and adds one to the group's correct count. A wrong
     * answer saves result 0 and sets nextType 3 with the label computed by the activity.
     */
    private void setAnswer(String userSelectOpt, ChildViewHolder childViewHolder, int cur_group_index, int cur_question_index, ExerQuestionsBean exerQuestionsBean, boolean isFavorite) {
        String answerA = exerQuestionsBean.a.a;//正确答案
        //点击了不会，按钮状态为下一题按钮
        if ("?".equals(userSelectOpt)) {
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 2;//答错
            //保存答案并显示解析
            saveAnswerAndShowParse(userSelectOpt, 0, childViewHolder, exerQuestionsBean, isFavorite);
            //当做打错，但是按钮显示下一题
            String curPageData = activity.uiData.get(activity.curPagePos);
            JSONObject childCurPagerDataJsonObj = JsonUtil.toJSONObject(curPageData).getJSONArray("uiList").getJSONObject(curChildPagerPos);
            int nextDataType = 0;
            if (activity.curPagePos < activity.uiData.size() - 1) {
                String nextDataStr = activity.uiData.get(activity.curPagePos + 1);
                JSONObject jsonObject = JsonUtil.toJSONObject(nextDataStr);
                if (jsonObject != null) {
                    nextDataType = jsonObject.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
                }
            }
            String btnText = activity.lastQ2CalBtnText(exerQuestionsBean.id, childCurPagerDataJsonObj, nextDataType);
            activity.btnNext.setText(btnText);
            activity.nextType = 3;
        } else if (userSelectOpt.equals(answerA)) {//回答正确
            //如果解析页面不是最后一个，直接跳转到下一个解析页面
            if (curChildPagerTotal - 1 > curChildPagerPos) {
                vpChildContent.setCurrentItem(curChildPagerPos + 1);
            } else {
                //动态调整中，当达到末尾时候，显示固定为下一题

                int currentItem = activity.vpContent.getCurrentItem();
                int count = activity.vpContent.getAdapter().getCount();
                if (activity.exerDynamicInfoBean != null && currentItem == count - 1) {
                    activity.btnNextEvent(curChildPagerPos);
                    String curPageData = activity.uiData.get(activity.curPagePos);
                    JSONObject childCurPagerDataJsonObj = JsonUtil.toJSONObject(curPageData).getJSONArray("uiList").getJSONObject(curChildPagerPos);
                    int nextDataType = 0;
                    if (activity.curPagePos < activity.uiData.size() - 1) {
                        String nextDataStr = activity.uiData.get(activity.curPagePos + 1);
                        JSONObject jsonObject = JsonUtil.toJSONObject(nextDataStr);
                        if (jsonObject != null) {
                            nextDataType = jsonObject.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
                        }
                    }
                    String btnText = activity.lastQ2CalBtnText(exerQuestionsBean.id, childCurPagerDataJsonObj, nextDataType);
                    activity.btnNext.setText(btnText);
                    activity.nextType = 3;
                } else {
                    //否则跳转到下一题
                    activity.vpContent.setCurrentItem(currentItem + 1);
                }

            }
            activity.questionsData.get(cur_group_index).answerCorrectNum++;
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 1;//答对
            saveAnswerAndShowParse(userSelectOpt, 1, childViewHolder, exerQuestionsBean, isFavorite);
        } else {
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 2;//答错
            saveAnswerAndShowParse(userSelectOpt, 0, childViewHolder, exerQuestionsBean, isFavorite);
            //当做打错，按钮显示下一题
            String curPageData = activity.uiData.get(activity.curPagePos);
            JSONObject childCurPagerDataJsonObj = JsonUtil.toJSONObject(curPageData).getJSONArray("uiList").getJSONObject(curChildPagerPos);
            int nextDataType = 0;
            if (activity.curPagePos < activity.uiData.size() - 1) {
                String nextDataStr = activity.uiData.get(activity.curPagePos + 1);
                JSONObject jsonObject = JsonUtil.toJSONObject(nextDataStr);
                if (jsonObject != null) {
                    nextDataType = jsonObject.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
                }
            }
            String btnText = activity.lastQ2CalBtnText(exerQuestionsBean.id, childCurPagerDataJsonObj, nextDataType);
            activity.btnNext.setText(btnText);
            activity.nextType = 3;
        }
    }

    /**
     * "t" shows the text of the option keyed "t", "f" and "?" show fixed words, and anything else
     * has commas swapped for the list mark.
     */
    private void setYourAnswerText(String userSelectOpt, TextView tvYourAnswer, ExerQuestionsBean exerQuestionsBean) {
        if ("t".equals(userSelectOpt)) {
            for (ExerQuestionsBean.ABean.OptBean optBean : exerQuestionsBean.a.opt) {
                if ("t".equals(optBean.k)) {
                    tvYourAnswer.setText(optBean.c);
                }
            }
        } else if ("f".equals(userSelectOpt)) {
            tvYourAnswer.setText("错");
        } else if ("?".equals(userSelectOpt)) {
            tvYourAnswer.setText("不会");
        } else {
            tvYourAnswer.setText(userSelectOpt.replace(",", "、"));
        }
    }

    /**
     * Shows the analysis first, then stores {"a": choice, "r": result} with the page's favorite
     * flag and wstatus 0; initChildData reads this same record to restore the page.
     */
    private void saveAnswerAndShowParse(String userSelectOpt, int result, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean, boolean isFavorite) {
        showParse(userSelectOpt, result, childViewHolder, exerQuestionsBean);
        Map<String, Object> mapV = new HashMap<>();
        mapV.put("a", userSelectOpt);
        mapV.put("r", result);
        activity.setSubmitData(exerQuestionsBean.id, new JSONObject(mapV), isFavorite, 0);
    }

    /**
     * Disables every answer row so the choice cannot change, shows the analysis and note areas,
     * then marks the correct options with the correct icons and, when result is 0, the wrong
     * picks.
     */
    public void showParse(String userSelectOpt, int result, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean) {
        setYourAnswerText(userSelectOpt, childViewHolder.tvYourAnswer, exerQuestionsBean);
        childViewHolder.linearAnswerA.setEnabled(false);
        childViewHolder.linearAnswerB.setEnabled(false);
        childViewHolder.linearAnswerC.setEnabled(false);
        childViewHolder.linearAnswerD.setEnabled(false);
        childViewHolder.linearAnswerE.setEnabled(false);
        childViewHolder.linearAnswerF.setEnabled(false);
        childViewHolder.linearAnswerG.setEnabled(false);
        childViewHolder.linearAnswerNo.setEnabled(false);
        childViewHolder.linearAnswerTrue.setEnabled(false);
        childViewHolder.linearAnswerFalse.setEnabled(false);
        childViewHolder.llBottomParse.setVisibility(View.VISIBLE);
        childViewHolder.llBottomNote.setVisibility(View.VISIBLE);//显示笔记

        if (exerQuestionsBean == null) return;
        if ("multiple".equals(exerQuestionsBean.t)) {
            // Every option in the comma-separated key gets the multi-choice correct icon; "t" and
            // "f" use the single-choice correct icons.
            String[] split = exerQuestionsBean.a.a.split(",");
            for (int i = 0; i < split.length; i++) {
                switch (split[i]) {
                    case "A":
                        childViewHolder.answerA.setImageResource(image_duoxuan_true[0]);
                        break;
                    case "B":
                        childViewHolder.answerB.setImageResource(image_duoxuan_true[1]);
                        break;
                    case "C":
                        childViewHolder.answerC.setImageResource(image_duoxuan_true[2]);
                        break;
                    case "D":
                        childViewHolder.answerD.setImageResource(image_duoxuan_true[3]);
                        break;
                    case "E":
                        childViewHolder.answerE.setImageResource(image_duoxuan_true[4]);
                        break;
                    case "F":
                        childViewHolder.answerF.setImageResource(image_duoxuan_true[5]);
                        break;
                    case "G":
                        childViewHolder.answerG.setImageResource(image_duoxuan_true[6]);
                        break;
                    case "t":
                        childViewHolder.answerTrue.setImageResource(image_true[7]);
                        break;
                    case "f":
                        childViewHolder.answerFalse.setImageResource(image_true[8]);
                        break;
                }
            }
        } else {
            // For single answers the whole key picks one row to mark as correct.
            switch (exerQuestionsBean.a.a) {
                case "A":
                    childViewHolder.answerA.setImageResource(image_true[0]);
                    break;
                case "B":
                    childViewHolder.answerB.setImageResource(image_true[1]);
                    break;
                case "C":
                    childViewHolder.answerC.setImageResource(image_true[2]);
                    break;
                case "D":
                    childViewHolder.answerD.setImageResource(image_true[3]);
                    break;
                case "E":
                    childViewHolder.answerE.setImageResource(image_true[4]);
                    break;
                case "F":
                    childViewHolder.answerF.setImageResource(image_true[5]);
                    break;
                case "G":
                    childViewHolder.answerG.setImageResource(image_true[6]);
                    break;
                case "t":
                    childViewHolder.answerTrue.setImageResource(image_true[7]);
                    break;
                case "f":
                    childViewHolder.answerFalse.setImageResource(image_true[8]);
                    break;
            }
        }
        // Each pick is checked against the key: picks in the key get the right-and-picked icon,
        // others the wrong icon, and unpicked correct options keep their correct icon. Example:
        // key "A,C" with picks "A,B" marks A and B; "?" matches no case.
        if (result == 0) {
            if ("multiple".equals(exerQuestionsBean.t)) {
                String[] split = exerQuestionsBean.a.a.split(",");
                // The picks are those of the answer shown.
                List<String> multipleAnswerList = Arrays.asList(userSelectOpt.split(","));
//                对于打错的，先找正确的，在找选错的
                for (int i = 0; i < multipleAnswerList.size(); i++) {
                    String s = multipleAnswerList.get(i);
                    //将答对的分离出来给定特定颜色文字
                    boolean same = false;
                    for (int j = 0; j < split.length; j++) {
                        if (s.equals(split[j])) {
                            same = true;
                        }
                    }
                    switch (s) {
                        case "A":
                            childViewHolder.answerA.setImageResource(same ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                            break;
                        case "B":
                            childViewHolder.answerB.setImageResource(same ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                            break;
                        case "C":
                            childViewHolder.answerC.setImageResource(same ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                            break;
                        case "D":
                            childViewHolder.answerD.setImageResource(same ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                            break;
                        case "E":
                            childViewHolder.answerE.setImageResource(same ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                            break;
                        case "F":
                            childViewHolder.answerF.setImageResource(same ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                            break;
                        case "G":
                            childViewHolder.answerG.setImageResource(same ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                            break;
                        case "t":
                            childViewHolder.answerTrue.setImageResource(same ? image_true[7] : image_false[7]);
                            break;
                        case "f":
                            childViewHolder.answerFalse.setImageResource(same ? image_true[8] : image_false[8]);
                            break;
                    }
                }
            } else {
                // The wrong single pick gets its wrong icon; the correct option was marked above,
                // and "?" changes nothing.
                switch (userSelectOpt) {
                    case "A":
                        childViewHolder.answerA.setImageResource(image_false[0]);
                        break;
                    case "B":
                        childViewHolder.answerB.setImageResource(image_false[1]);
                        break;
                    case "C":
                        childViewHolder.answerC.setImageResource(image_false[2]);
                        break;
                    case "D":
                        childViewHolder.answerD.setImageResource(image_false[3]);
                        break;
                    case "E":
                        childViewHolder.answerE.setImageResource(image_false[4]);
                        break;
                    case "F":
                        childViewHolder.answerF.setImageResource(image_false[5]);
                        break;
                    case "G":
                        childViewHolder.answerG.setImageResource(image_false[6]);
                        break;
                    case "t":
                        childViewHolder.answerTrue.setImageResource(image_false[7]);
                        break;
                    case "f":
                        childViewHolder.answerFalse.setImageResource(image_false[8]);
                        break;
                }
            }
        }
    }

    /**
     * Treats the current child page as answered "?": it reads that page's data, asks the activity
     * for its favorite flag and grades it through setAnswer.
     */
    public void checkParse() {
        ChildViewHolder curChildViewHolder = childViewHolderList.get(curChildPagerPos);
        String childPagerCurData = listChildData.get(curChildPagerPos);
        JSONObject dataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");
        int cur_group_index = dataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = dataJsonObj.getIntValue("cur_question_index");
        String exerid = JsonUtil.getJsonData(dataJsonObj, "question.id");
        LogUtil.e(" exerid " + exerid);
        boolean isFavorite = activity.setIsfavorite(exerid);
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(dataJsonObj.getJSONObject("question"), ExerQuestionsBean.class);
        setAnswer("?", curChildViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
    }

    /**
     * Completes the pending multiple-choice picks of the current page: the stored userAnswer is
     * sorted and re-joined, e.g. "C,A" gives "A,C", then cleared before grading.
     */
    public void choose2complete() {
        String s = activity.uiData.get(activity.curPagePos);
        JSONObject jsonObject = JsonUtil.toJSONObject(s);
        JSONObject questionJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(curChildPagerPos).getJSONObject("data").getJSONObject("question");
        String userAnswer = questionJsonObj.getString("userAnswer");
        String[] split = userAnswer.split(",");
        Arrays.sort(split);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (i == (split.length - 1)) {
                sb.append(split[i]);
            } else {
                sb.append(split[i]).append(",");
            }
        }
        // Clearing stops the idle handler's check from grading the same picks again when the user
        // swipes away.
        questionJsonObj.put("userAnswer", "");
        activity.uiData.set(activity.curPagePos, jsonObject.toJSONString());

        ChildViewHolder curChildViewHolder = childViewHolderList.get(curChildPagerPos);
        String childPagerCurData = listChildData.get(curChildPagerPos);
        JSONObject questionDataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");
        int cur_group_index = questionDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = questionDataJsonObj.getIntValue("cur_question_index");
        boolean isFavorite = activity.setIsfavorite(JsonUtil.getJsonData(questionDataJsonObj, "question.id"));
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionDataJsonObj.getJSONObject("question"), ExerQuestionsBean.class);
        setAnswer(sb.toString(), curChildViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
    }

    /**
     * Grades the pending picks of a page the user swiped away from: like choose2complete it sorts,
     * joins and clears userAnswer, but it neither moves a pager nor changes the next button.
     */
    public void showParse2ChildPage(int parentPagerPos, int childPagerPos) {
        String s = activity.uiData.get(parentPagerPos);
        JSONObject jsonObject = JsonUtil.toJSONObject(s);
        JSONObject questionJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(childPagerPos).getJSONObject("data").getJSONObject("question");
        String userAnswer = questionJsonObj.getString("userAnswer");
        String[] split = userAnswer.split(",");
        Arrays.sort(split);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (i == (split.length - 1)) {
                sb.append(split[i]);
            } else {
                sb.append(split[i]).append(",");
            }
        }
        questionJsonObj.put("userAnswer", "");
        activity.uiData.set(parentPagerPos, jsonObject.toJSONString());


        String userSelectOpt = sb.toString();
        ChildViewHolder curChildViewHolder = childViewHolderList.get(childPagerPos);
        String childPagerCurData = listChildData.get(childPagerPos);
        JSONObject questionDataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");
        int cur_group_index = questionDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = questionDataJsonObj.getIntValue("cur_question_index");
        boolean isFavorite = activity.setIsfavorite(JsonUtil.getJsonData(questionDataJsonObj, "question.id"));
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionDataJsonObj.getJSONObject("question"), ExerQuestionsBean.class);
        String answerA = exerQuestionsBean.a.a;

        if (userSelectOpt.equals(answerA)) {//回答正确
            // Correct picks add one to the group's correct count and set status 1 before saving;
            // wrong ones set status 2.
            activity.questionsData.get(cur_group_index).answerCorrectNum++;
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 1;//答对
            saveAnswerAndShowParse(userSelectOpt, 1, curChildViewHolder, exerQuestionsBean, isFavorite);
        } else {
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 2;//答错
            saveAnswerAndShowParse(userSelectOpt, 0, curChildViewHolder, exerQuestionsBean, isFavorite);

            // Marks each pending pick against the key with the same icons showParse uses, reading
            // the picks from this page's multiple-answer list.
            String[] split2 = exerQuestionsBean.a.a.split(",");
            List<String> multipleAnswerList = multipleAnswerListOfList.get(childPagerPos);
            for (int i = 0; i < multipleAnswerList.size(); i++) {
                String s1 = multipleAnswerList.get(i);
                boolean same = false;
                for (int j = 0; j < split2.length; j++) {
                    if (s1.equals(split2[j])) {
                        same = true;
                    }
                }
                switch (s1) {
                    case "A":
                        curChildViewHolder.answerA.setImageResource(same ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                        break;
                    case "B":
                        curChildViewHolder.answerB.setImageResource(same ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                        break;
                    case "C":
                        curChildViewHolder.answerC.setImageResource(same ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                        break;
                    case "D":
                        curChildViewHolder.answerD.setImageResource(same ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                        break;
                    case "E":
                        curChildViewHolder.answerE.setImageResource(same ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                        break;
                    case "F":
                        curChildViewHolder.answerF.setImageResource(same ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                        break;
                    case "G":
                        curChildViewHolder.answerG.setImageResource(same ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                        break;
                    case "t":
                        curChildViewHolder.answerTrue.setImageResource(same ? image_true[7] : image_false[7]);
                        break;
                    case "f":
                        curChildViewHolder.answerFalse.setImageResource(same ? image_true[8] : image_false[8]);
                        break;
                }
            }

        }
    }

    /**
     * Does nothing until at least one page is built; then it re-reads the two dynamic sizes from
     * the activity and applies them to material text and every built page.
     */
    public void refreshFontSize() {
        if (activity == null) return;
        if (childViewHolderList.size() <= 0) return;
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;
        //刷新界面
        for (int i = 0; i < tvMaterialContentList.size(); i++) {
            tvMaterialContentList.get(i).setTextSize(sp30dynamic);
        }
        for (int i = 0; i < childViewHolderList.size(); i++) {
            ChildViewHolder childViewHolder = childViewHolderList.get(i);
            childViewHolder.tvQuestionContent.setTextSize(sp30dynamic);
            childViewHolder.tvParsemanContent.setTextSize(sp30dynamic);
            childViewHolder.answerTextA.setTextSize(sp28dynamic);
            childViewHolder.answerTextB.setTextSize(sp28dynamic);
            childViewHolder.answerTextC.setTextSize(sp28dynamic);
            childViewHolder.answerTextD.setTextSize(sp28dynamic);
            childViewHolder.answerTextE.setTextSize(sp28dynamic);
            childViewHolder.answerTextF.setTextSize(sp28dynamic);
            childViewHolder.answerTextG.setTextSize(sp28dynamic);
            childViewHolder.answerTextTrue.setTextSize(sp28dynamic);
            childViewHolder.answerTextFalse.setTextSize(sp28dynamic);
            childViewHolder.answerTextNo.setTextSize(sp28dynamic);
        }
    }

    /**
     * View references for one child page; one is made per built page and kept in
     * childViewHolderList at that page's index.
     */
    class ChildViewHolder {

        FrameLayout fragmentEoExercise;//主布局背景
        LinearLayout llTitleContainer;//视图上面的部分背景
        LinearLayout llQvContainer;//题目+选项背景
        TextView tvGroup;//知识点章名称
        TextView tvCurrentPos;//当前位置
        TextView tvSumPos;//总共多少
        DraweeTextView tvQuestionContent;//题目内容
        LinearLayout llOrder;//序章+题目+题数 整体
        TextView tvQuestionType;//题目类型（单选题）
        TextView tvConsolidate;//固化
        FrameLayout flConsolidate;//固化布局
        FrameLayout flFavorite;//收藏布局
        FrameLayout flShare;//分享布局
        View underline;//题目线条
        ImageView ivFavorite;//收藏图标
        ImageView ivShare;//分享图标
        ImageView answerA;
        TextView answerTextA;
        LinearLayout linearAnswerA;
        ImageView answerB;
        TextView answerTextB;
        LinearLayout linearAnswerB;
        ImageView answerC;
        TextView answerTextC;
        LinearLayout linearAnswerC;
        ImageView answerD;
        TextView answerTextD;
        LinearLayout linearAnswerD;
        ImageView answerE;
        TextView answerTextE;
        LinearLayout linearAnswerE;
        ImageView answerF;
        TextView answerTextF;
        LinearLayout linearAnswerF;
        ImageView answerG;
        TextView answerTextG;
        LinearLayout linearAnswerG;
        ImageView answerTrue;
        TextView answerTextTrue;
        LinearLayout linearAnswerTrue;
        ImageView answerFalse;
        TextView answerTextFalse;
        LinearLayout linearAnswerFalse;
        LinearLayout trueOrFalseQuestions;
        TextView answerTextNo;
        LinearLayout linearAnswerNo;
        LinearLayout linearChoiceQuestion;
        View underline2;
        View underline3;
        View underline4;
        View underline5;
        View underline6;
        View underline7;
        View answerLine;
        View middleWhiteSpace;
        View bottomWhiteSpace;

        TextView tvCorrectAnswerTitle;//正确答案标题
        TextView tvCorrectAnswer;//正确答案
        TextView tvYourAnswerTitle;//你的答案标题
        TextView tvYourAnswer;//你的答案
        TextView tvParsemanTitle;//出题人标题
        TextView tvParsemanName;//出题人名称
        DraweeTextView tvParsemanContent;//出题人内容
        TextView tvNoteTitle;//笔记标题区域
        LinearLayout llParseAnswerBg;

        LinearLayout llBottomParse;//答题解析区域整体

        ImageView ivParsemanHead;//头像
        ImageView ivQuestion;//纠错
        ImageView ivWriteNote;//写笔记
        TagFlowLayout tflPointLabel;//标签布局

        LinearLayout llBottomNote;//笔记整体

        EasyRecyclerView ervNote;//笔记内容
        LinearLayout llShoppingLink;//商城链接
        TextView tvShoppingText;//商品名
        TextView tvShoppingButton;//商品按钮
        ScrollView scroll_view;
    }

    /**
     * Per-page click handler. wstatus and isFavorite are its own copies, changed by clicks and
     * then saved, so the page's later saves carry the latest values. Creating one also registers a
     * new multiple-choice list, so only one may be made per built page.
     */
    public class ChildPagerClick implements View.OnClickListener {

        private ChildViewHolder childViewHolder;
        private int wstatus;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private int cur_group_index;
        private int cur_question_index;
        private int pagerIndex;
        private String noteContent;

        public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean isFavorite, ExerQuestionsBean exerQuestionsBean, int cur_group_index, int cur_question_index, int pagerIndex, String noteContent) {
            this.childViewHolder = childViewHolder;
            this.wstatus = wstatus;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.cur_group_index = cur_group_index;
            this.cur_question_index = cur_question_index;
            this.pagerIndex = pagerIndex;
            this.noteContent = noteContent;
//            每个子页面对应一个多选答案列表
            List<String> multipleAnswerList = new ArrayList<>();
            multipleAnswerListOfList.add(multipleAnswerList);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_favorite:
                    // The toggle runs only when CommonUtil.bindingMobileWithKey returns false for
                    // the "favorite" key.
                    if (!CommonUtil.bindingMobileWithKey("favorite", activity)) {
                        isFavorite = !isFavorite;
                        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                        changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    }
                    break;
                case R.id.fl_consolidate:
                    // Toggles between 1 and 3; any other wstatus is left as it is but is still
                    // redrawn and saved.
                    if (wstatus == 1) {
                        wstatus = 3;
                    } else if (wstatus == 3) {
                        wstatus = 1;
                    }
                    refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
                    changeWstatus(wstatus, exerQuestionsBean.id, isFavorite);
                    break;
                case R.id.fl_share:
                    // Sets qid to this page's id, since qid may hold the id of the page built
                    // last.
                    qid = exerQuestionsBean.id;
                    startShare();
                    break;
                case R.id.iv_question://纠错
                    openErrorCorrectionActivity(exerQuestionsBean.id);
                    break;
                case R.id.tv_shopping_button:
                    // Runs the command configured for the shopping button, if one exists, through
                    // Pdu.cmd.
                    ExerCommonBean.ParseBean.CmdClickBean cmd_click = activity.exerCommonBean.parse.cmd_click;
                    if (cmd_click != null) {
                        String cmdType = cmd_click.cmdType;
                        String unitKey = cmd_click.param.unitKey;
                        String action = cmd_click.param.action;
                        Object options = cmd_click.param.options;
                        String param = CommonUtil.genClickEventJson(unitKey, options, action);
                        Pdu.cmd.run(activity, cmdType, param);
                    }
                    break;
                case R.id.iv_write_note:
                    if (!CommonUtil.bindingMobileWithKey("note", activity)) {
                        openWriteNoteActivity(exerQuestionsBean.id, noteContent);
                    }
                    break;
                case R.id.linear_answer_a:
                    // Multiple-choice rows only toggle a pending pick; single-choice rows are
                    // graded at once.
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("A", 0, childViewHolder.answerA, pagerIndex);
                    } else {
                        setAnswer("A", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_b:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("B", 1, childViewHolder.answerB, pagerIndex);
                    } else {
                        setAnswer("B", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_c:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("C", 2, childViewHolder.answerC, pagerIndex);
                    } else {
                        setAnswer("C", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_d:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("D", 3, childViewHolder.answerD, pagerIndex);
                    } else {
                        setAnswer("D", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_e:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("E", 4, childViewHolder.answerE, pagerIndex);
                    } else {
                        setAnswer("E", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_f:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("F", 5, childViewHolder.answerF, pagerIndex);
                    } else {
                        setAnswer("F", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_g:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("G", 6, childViewHolder.answerG, pagerIndex);
                    } else {
                        setAnswer("G", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                // True and false rows are always graded at once, whatever the question type.
                case R.id.linear_answer_true:
                    setAnswer("t", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    break;
                case R.id.linear_answer_false:
                    setAnswer("f", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    break;
                case R.id.linear_answer_no:
                    // For multiple choice, the pending picks in uiData are cleared first so the
                    // idle handler won't grade them later.
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        String uiDataStr = activity.uiData.get(activity.curPagePos);
                        JSONObject uiDataJsonObj = JsonUtil.toJSONObject(uiDataStr);
                        uiDataJsonObj.getJSONArray("uiList").getJSONObject(pagerIndex).getJSONObject("data").getJSONObject("question").put("userAnswer", "");
                        activity.uiData.set(activity.curPagePos, uiDataJsonObj.toJSONString());
                    }
                    setAnswer("?", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    break;
            }
        }
    }

    /**
     * Opens the image preview with the tapped image's URL only; the other URLs and the position
     * are not passed on.
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {

        @Override
        public void onImageClick(View widget, String imageUrl, String[] imageUrls, int position) {
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", imageUrl);
            startActivity(intent);
        }
    }

    /**
     * Builds one TextView per label: entries whose type contains "qq" get white text on a filled
     * theme-coloured shape with 60 px corners and padding, and the rest use the tag_bg background.
     */
    public class PointLabelAdapter extends TagAdapter<FeedbackBtnBean> {
        public PointLabelAdapter(List<FeedbackBtnBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, FeedbackBtnBean s) {
            TextView tv = new TextView(activity);
            tv.setTextSize(SkbApp.style.fontsize(24, false));

            if (s.type.contains("qq")) {
                tv.setTextColor(Style.white1);
                tv.setPadding(20, 10, 20, 10);
                int roundRadius = 60; // 圆角的弧度
                int fillColor = Style.themeA1;// 内容区域颜色

                GradientDrawable gd = new GradientDrawable();//创建drawable
                gd.setColor(fillColor);
                gd.setCornerRadius(roundRadius);
                tv.setBackground(gd);
            } else {
                tv.setTextColor(Style.gray1);
                tv.setBackgroundResource(R.drawable.tag_bg);
            }

            tv.setText(s.btn);
            return tv;
        }
    }

    /**
     * Does nothing without a share config. Otherwise it builds title, description, thumbnail and
     * share URL, adding the current qid through spellShareUrl, and runs the "openWidget" command
     * for the "share_page" widget.
     */
    private void startShare() {
        JSONObject share_question = Pdu.dp.getJsonObject("c.other.share_config.share_question");
        if(share_question!=null){//配置是否存在
            String title = share_question.getString("title");

            String cmdType = "openWidget";
            JSONObject shareOptions = new JSONObject();
            shareOptions.put("title",title);
            shareOptions.put("description",share_question.getString("content"));
            shareOptions.put("thumbUrl",share_question.getString("img"));//图片地址

            shareOptions.put("shareUrl",activity.spellShareUrl(share_question.getString("url"),qid));//分享的URL（加上id）
            JSONObject shareParams = new JSONObject();
            shareParams.put("widget","share_page");
            shareParams.put("options",shareOptions);
            Pdu.cmd.run(activity, cmdType, shareParams.toJSONString());
        }
    }

}
