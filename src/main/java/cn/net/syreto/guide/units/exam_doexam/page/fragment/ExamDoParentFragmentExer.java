/*
 * Renders one group of exam questions as a horizontal pager of child pages, with optional
 * scrollable "material" tabs above it, all built from the JSON string handed to newInstance.
 * startBindData runs once: initView wires the pager, drag handle and tab listeners, then initData
 * parses "uiList" into one child view per entry (genChildView → initChildView → initChildData) and
 * "qdInfo" into material tabs. Taps reach ChildPagerClick, which routes single answers through
 * setAnswer/saveAnswer and multiple-choice toggles through setMultipleAnswer, later committed by
 * choose2complete or by a swipe (showParse2ChildPage). All of these read and write shared state on
 * the activity field: uiData, curPagePos, questionsData, submit data, btnNext and nextType.
 */
package cn.net.syreto.guide.units.exam_doexam.page.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.syreto.guide.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerGroupBean;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.syreto.guide.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.DraweeSpan;
import cn.net.syreto.guide.widgets.DraweeTextView;
import cn.net.syreto.guide.widgets.ExerChildViewPager;
import cn.net.syreto.guide.widgets.WrapHeightViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 做题页面（包含材料与子题目）
 */
public class ExamDoParentFragmentExer extends ExamBaseFragment {

    /**
     * Bundle key for the group's JSON, which must hold a "uiList" array and may hold a "qdInfo"
     * array of materials.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Raw JSON of this group; parsed in initData, so it must be set through newInstance before
     * data binding starts.
     */
    private String mParam1;

    /**
     * Wraps the group's JSON string in the fragment's arguments so onCreate can recover it after
     * the fragment is recreated.
     */
    public static ExamDoParentFragmentExer newInstance(String param1) {
        ExamDoParentFragmentExer fragment = new ExamDoParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public ExamDoParentFragmentExer() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays null and the JSON parsing in initData would receive
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    private View mView;

    private TabLayout material_tablayout; // 材料
    private WrapHeightViewPager material_viewpager; // 材料 子页面
    private FrameLayout fl_material_container; // 材料 容器
    private View tablayout_underline; // tablayout 下面的控件
    private FrameLayout tablayout_container; // tablayout 容器

    // 加载进度
    private FrameLayout flLoading;
    private FrameLayout flContainer; // 主容器
    private LinearLayout llPageContent; // 内容
    /**
     * Drag handle below the materials; StackViewTouchListener resizes the material container when
     * it is dragged.
     */
    private LinearLayout buttom_tuodong;

    // 子页面ViewPager相关
    public ExerChildViewPager vpChildContent; // 子页面
    private ExerciseChildPagerAdapter childPagerAdapter; // 子页面Adapter
    /**
     * Views handed to childPagerAdapter; index i holds the page generated from listChildData entry
     * i.
     */
    private List<View> listChildView = new ArrayList<>();  // 子页面View
    /**
     * One JSON string per "uiList" entry, filled in initData; it is a snapshot and is not updated
     * when activity.uiData changes.
     */
    private List<String> listChildData; // 子页面data

    /**
     * Set from uiList.size(); setAnswer compares it with curChildPagerPos to decide whether to
     * advance the child pager or the parent pager.
     */
    public int curChildPagerTotal = 0; // 总页数
    public int curChildPagerPos = 0; // 当前页
    /**
     * Position before the latest onPageSelected; after the pager settles it names the page just
     * left, whose pending multiple-choice answer is then saved.
     */
    private int lastChildPagePos = 0; // 上一页

    /**
     * Position seen at the last idle scroll state, so the idle handler acts only once per newly
     * settled page.
     */
    private int tempChildPagePos = 0;


    /**
     * Holds every material text view created in initData, one per "qdInfo" entry.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();

    /**
     * Appended in genChildView in generation order, so index i is page i's holder; choose2complete
     * looks holders up by curChildPagerPos.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();

    /**
     * Per-page selected options of a multiple-choice question, indexed by pager position; each
     * ChildPagerClick constructor appends one empty list, so entries line up with pages only while
     * pages are generated in order 0..n.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();


    // 字体大小
    private int sp24;
    private int sp28;
    private int sp30;
    private int sp32;

    /**
     * The "uiList" array of this group, kept from initData.
     */
    private JSONArray uiList;

    /**
     * startTime and endTime bracket the initChildData call in genChildView.
     */
    private long startTime;
    private long endTime;

    /**
     * Nine single-choice icons: indices 0–6 for options A–G, 7 and 8 for the true and false
     * options; the order must match childImageViewList.
     */
    private int[] image_default = {R.drawable.answer_a, R.drawable.answer_b, R.drawable.answer_c, R.drawable.answer_d,
            R.drawable.answer_e, R.drawable.answer_f, R.drawable.answer_g, R.drawable.npd_1, R.drawable.npd_2};

    /**
     * Selected counterparts of image_default, same nine-slot order, used by setSelectImageResource
     * and by showParse for "t"/"f".
     */
    private int[] image_true = {R.drawable.r_1, R.drawable.r_2, R.drawable.r_3,
            R.drawable.r_4, R.drawable.r_5, R.drawable.r_6, R.drawable.r_7, R.drawable.rpd_1, R.drawable.rpd_2};


    /**
     * Unchecked multiple-choice icons for A–G only; true/false options have no multiple-choice
     * icon and fall back to the single-choice arrays.
     */
    private int[] image_duoxuan_default = {R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3, R.drawable.dn_4,
            R.drawable.dn_5, R.drawable.dn_6, R.drawable.dn_7};

    /**
     * Checked multiple-choice icons for A–G, toggled with image_duoxuan_default in
     * setMultipleAnswer.
     */
    private int[] image_duoxuan_true = {R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3, R.drawable.dr_4,
            R.drawable.dr_5, R.drawable.dr_6, R.drawable.dr_7};

    /**
     * 60% of screen height, the largest height a drag may give the material container; a 2000 px
     * screen gives 1200.
     */
    private int screenHeightPercent6;

    /**
     * 40% of screen height, the cap on the material container's first laid-out height; a 2000 px
     * screen gives 800.
     */
    private int screenHeightPercent4;

    /**
     * Screen width minus 24 dp, the widest an inline image may be drawn; 1080 px at density 3
     * gives 1080 − 72 = 1008.
     */
    private int screentWidthNoPadding;


    @Override
    public void fetchData() {

    }

    @Override
    protected View getSuccessView() {
        // Inflates the outer layout with findViewById lookups only; nothing is filled until
        // startBindData runs initView and initData.
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
        flContainer = (FrameLayout) mView.findViewById(R.id.fl_container);
        llPageContent = (LinearLayout) mView.findViewById(R.id.ll_page_content);
        flLoading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        buttom_tuodong = (LinearLayout) mView.findViewById(R.id.buttom_tuodong);

        vpChildContent = (ExerChildViewPager) mView.findViewById(R.id.vp_child_content);

        material_tablayout = (TabLayout) mView.findViewById(R.id.material_tablayout);
        material_viewpager = (WrapHeightViewPager) mView.findViewById(R.id.material_viewpager);
        fl_material_container = (FrameLayout) mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = (FrameLayout) mView.findViewById(R.id.tablayout_container);

        // Colors come from the Style theme values rather than the layout, so every container is
        // painted explicitly here.
        flLoading.setBackgroundColor(Style.white1);
        flContainer.setBackgroundColor(Style.white1);

        material_tablayout.setBackgroundColor(Style.white1);//设置每个tab的背景色
        material_tablayout.setTabTextColors(Style.gray1, Style.themeA1);
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);//TabLayout指示器的颜色
        tablayout_container.setBackgroundColor(Style.white1);
        tablayout_underline.setBackgroundColor(Style.gray4);
        fl_material_container.setBackgroundColor(Style.gray5);
        return mView;
    }

    @Override
    public void startBindData() {
        // Runs only once the view exists, binding has been requested, data is not yet bound and
        // the fragment is attached; isDataInitiated set at the end makes later calls return here.
        if (!isViewInitiated || !isStartBindData || isDataInitiated || !isAdded()) return;
        // The loading frame is shown and hidden within this same synchronous call, with initView
        // and initData in between; initView must come first because initData relies on the
        // tab–pager link and screen sizes it sets.
        llPageContent.setVisibility(View.INVISIBLE);
        flLoading.setVisibility(View.VISIBLE);
        initView();
        initData();
        flLoading.setVisibility(View.INVISIBLE);
        llPageContent.setVisibility(View.VISIBLE);
        isDataInitiated = true;
    }

    private void initView() {

        // Font sizes and favorite icon URLs are copied from the activity so every child page uses
        // the same values.
        sp24 = activity.sp24;//字体大小
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;

        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;

        // 设置ChildViewPager滑动监听
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Remembers which page was left before updating the current one; the idle handler
                // below uses lastChildPagePos to save that page's answer.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = i;
                // Recomputes the parent's bottom button text as soon as a new child page is
                // selected, before the scroll settles.
                refreshParentBottomButton();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                switch (i) {
                    case ViewPager.SCROLL_STATE_IDLE:  // A state which does not involve touches and is considered 'idle'.
                        // Acts only when the pager has come to rest on a position not yet handled;
                        // for a swipe from 0 to 1, onPageSelected set last = 0 and current = 1, so
                        // here temp becomes 1 and page 0 is checked.
                        if (tempChildPagePos != curChildPagerPos){
                            tempChildPagePos = curChildPagerPos;
                            loadNextPage(); // 当ViewPager手指松开的时候判断
                            // 如果上一页已经做过, 保存上一页的答案
                            String data = activity.uiData.get(activity.curPagePos);
                            // Reads the left page's question from the live activity.uiData, not
                            // listChildData, because setMultipleAnswer writes the pending
                            // selection there as "userAnswer".
                            JSONObject questionObj = JsonUtil.toJSONObject(data).getJSONArray("uiList").getJSONObject(lastChildPagePos).getJSONObject("data").getJSONObject("question");
                            if (questionObj != null) {
                                String userAnswer = questionObj.getString("userAnswer");
                                // A non-empty userAnswer means options were toggled but not
                                // committed with choose2complete; showParse2ChildPage sorts, saves
                                // and clears it.
                                if (!TextUtils.isEmpty(userAnswer)) {
                                    // 判断该题是否有做过
                                    showParse2ChildPage(activity.curPagePos, lastChildPagePos);
                                }

                            }
                        }
                        break;
                }
            }
        });

        // Both height limits are whole pixels truncated from the float product.
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);

        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);

        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24);

        //设置拖动监听
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));

        // TabLayout 与 ViewPager 关联
        material_tablayout.setupWithViewPager(material_viewpager);
        // 设置Tab可滚动
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

    /**
     * 刷新底部按钮
     */
    private void refreshParentBottomButton() {
        // The button text depends on both the parent pager position and this fragment's child
        // position, so both are read fresh on every call.
        int curPagePos = activity.curPagePos;
        int curChildPagerPos = this.curChildPagerPos;
        String parentCurPagerData = activity.uiData.get(curPagePos);
        // Stays 0 when the current parent page is the last one or the next page's JSON does not
        // parse; 0 selects the last-question text below.
        int nextDataType = 0;
        if (curPagePos < activity.uiData.size() - 1) {
            String nextDataStr = activity.uiData.get(curPagePos + 1);
            JSONObject jsonObject = JsonUtil.toJSONObject(nextDataStr);
            if (jsonObject != null) {
                // Type of the next parent page is taken from its first uiList entry.
                nextDataType = jsonObject.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
            }
        }
        JSONArray uiList = JsonUtil.toJSONObject(parentCurPagerData).getJSONArray("uiList");
        int type = uiList.getJSONObject(0).getIntValue("type");
        // Only groups whose first entry has type 3 change the button; other types leave the text
        // as it was.
        if (type == 3) {
            JSONObject childCurPagerDataJsonObj = uiList.getJSONObject(curChildPagerPos);
            String childDataIndex = JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.cur_question_index");
            String childDataSize = JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.max_size");
            JSONObject questionJsonObj = childCurPagerDataJsonObj.getJSONObject("data").getJSONObject("question");
            String btnText;
            // With no following page the activity decides the text from the question id and
            // nextType is set to 3.
            if (nextDataType == 0) {
                String questionId = questionJsonObj.getString("id");
                activity.nextType = 3;
                btnText = activity.lastQ2CalBtnText(questionId, nextDataType);
            } else {
                String t = questionJsonObj.getString("t");
                if ("multiple".equals(t)) {
                    String userAnswer = questionJsonObj.getString("userAnswer");
                    // A multiple-choice question with uncommitted selections asks the user to
                    // confirm with "选择完成" and sets nextType to 1, the same state setMultipleAnswer
                    // sets.
                    if (!TextUtils.isEmpty(userAnswer)) {
                        activity.nextType = 1;
                        btnText = "选择完成";
                    } else {
                        btnText = activity.nextType2Or3(nextDataType, curChildPagerPos, uiList, childDataIndex, childDataSize);
                    }
                } else {
                    btnText = activity.nextType2Or3(nextDataType, curChildPagerPos, uiList, childDataIndex, childDataSize);
                }
            }
            activity.btnNext.setText(btnText);
        }
    }

    /**
     * 当数据条数大于View条数的时候加载数据
     */
    private void loadNextPage() {
        // Builds at most one missing page per call, the first index past the views already built;
        // with 5 data entries and 3 views it adds view 3 only.
        int listChildViewCount = listChildView.size();
        int listChildDataCount = listChildData.size();
        // When every data entry already has a view, nothing is regenerated and the adapter is not
        // notified.
        if (listChildViewCount < listChildDataCount) {
            int loadCount = 1;
            for (int i = 0; i < listChildDataCount; i++) {
                if (i >= listChildViewCount) {
                    if (loadCount > 0) {
                        loadCount--;
                        // Each new page gets a fresh holder and is generated with its data index,
                        // keeping childViewHolderList and multipleAnswerListOfList aligned with
                        // pager positions.
                        View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i); // 生成子 view
                        listChildView.add(child_view_item);
                    }
                }
            }
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    private List<TextView> textViewList;

    /**
     * 内容初始化
     */
    private void initData() {
        // Parses mParam1 twice, once for "uiList" and once for "qdInfo"; a missing "uiList" would
        // make the size call below fail.
        listChildData = new ArrayList<>();
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        curChildPagerTotal = uiList.size(); // 记录该组有多少条数据
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo"); // 材料信息
        // Child data is stored re-serialized per entry so each page can be parsed on its own in
        // genChildView.
        for (int i = 0; i < uiList.size(); i++) {
            String s = uiList.getJSONObject(i).toJSONString();
            listChildData.add(s);
        }

        // Materials appear only when "qdInfo" is present; otherwise the whole material container
        // is removed from layout.
        if (qdInfo != null) {
            fl_material_container.setVisibility(View.VISIBLE); //设置材料Tab可见
            //设置材料tablayout+viewpager
            String[] tabTitles = new String[qdInfo.size()];
            String[] listData = new String[qdInfo.size()];
            // Each material entry supplies a tab title from "label" and rich text from "text",
            // kept at the same index in both arrays.
            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject jsonObject = qdInfo.getJSONObject(i);
                String title = jsonObject.getString("label");
                String text = jsonObject.getString("text");
                tabTitles[i] = title;
                listData[i] = text;
            }
            List<View> listMaterialView = new ArrayList<>();
            for (int i = 0; i < listData.length; i++) {
                // 材料内容使用自定义Span显示
                View view = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tvMaterialContent = (DraweeTextView) view.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tvMaterialContent);
                // Material text goes through builderText so "[img=...]" tags become image spans
                // and tapping one opens the large preview.
                SpannableStringBuilder spannableStringBuilder = builderText(listData[i]);
                tvMaterialContent.setContent(spannableStringBuilder);
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                tvMaterialContent.setTextSize(sp30);

                listMaterialView.add(view);
            }
            ExerMaterialPagerAdapter materialAdapter = new ExerMaterialPagerAdapter(listMaterialView, tabTitles);
            material_viewpager.setAdapter(materialAdapter);

            // 刷新数据重新measure
            material_viewpager.measure(0, 0);

            // 当ViewTree插入事件的时候获取高度
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so the height cap below is
                    // applied only once; later drags are handled by StackViewTouchListener.
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    // Caps the natural height at 40% of the screen; with a 2000 px screen, a 1100
                    // px container is set to 800 and a 600 px one is left alone.
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });

            // 绘制TabLayout 自定义item
            textViewList = new ArrayList<>();
            // getTabAt(i) relies on tabs having been created from the adapter through the
            // TabLayout–pager link made in initView.
            for (int i = 0; i < materialAdapter.getCount(); i++) {
                TextView textView = new TextView(activity);
                textView.setText(materialAdapter.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);
                // The first tab starts highlighted in the theme color; the others start black1
                // until the selection listener recolors them.
                if (i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);
                }
                textViewList.add(textView);
                material_tablayout.getTabAt(i).setCustomView(textView);
            }

            // 设置tablayout 点击事件
            material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    // On each selection the chosen tab's text becomes the theme color and all
                    // others gray1, so only one tab is highlighted.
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
            fl_material_container.setVisibility(View.GONE); //设置材料Tab不可见
        }


        // Every page is built eagerly here, in index order, which keeps the per-page lists aligned
        // with pager positions.
        for (int i = 0; i < listChildData.size(); i++) {
            View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i); // 生成子 view
            listChildView.add(child_view_item);
        }
        // 设置子 Adapter
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Height measured at the first global layout, before the 40% cap is applied.
     */
    private int flMaterialContainerInitHeight;//材料容器初始高度

    /**
     * 设置子View
     */
    public void setCurrent(int qdposition) {
        // Jumps without animation; onPageSelected still fires and refreshes the bottom button.
        vpChildContent.setCurrentItem(qdposition, false);
    }

    /**
     * 生成子页面View
     */
    private View genChildView(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
        // Registered before the view is built, so the holder's index in childViewHolderList equals
        // pagerIndex when pages are generated in order.
        childViewHolderList.add(childViewHolder);
        //填充子View并添加到list中
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_exam_doexam, null);


        childViewHolder.fragmentEoExercise = (FrameLayout) view.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llTitleContainer = (LinearLayout) view.findViewById(R.id.ll_title_container);
        childViewHolder.llQvContainer = (LinearLayout) view.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = (TextView) view.findViewById(R.id.tv_group);
        childViewHolder.tvCurrentPos = (TextView) view.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = (TextView) view.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = (DraweeTextView) view.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = (LinearLayout) view.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = (TextView) view.findViewById(R.id.tv_question_type);
        childViewHolder.flFavorite = (FrameLayout) view.findViewById(R.id.fl_favorite);
        childViewHolder.underline = view.findViewById(R.id.underline);
        childViewHolder.ivFavorite = (ImageView) view.findViewById(R.id.iv_favorite);
        childViewHolder.answerA = (ImageView) view.findViewById(R.id.answer_a);
        childViewHolder.answerTextA = (TextView) view.findViewById(R.id.answer_text_a);
        childViewHolder.linearAnswerA = (LinearLayout) view.findViewById(R.id.linear_answer_a);
        childViewHolder.answerB = (ImageView) view.findViewById(R.id.answer_b);
        childViewHolder.answerTextB = (TextView) view.findViewById(R.id.answer_text_b);
        childViewHolder.linearAnswerB = (LinearLayout) view.findViewById(R.id.linear_answer_b);
        childViewHolder.answerC = (ImageView) view.findViewById(R.id.answer_c);
        childViewHolder.answerTextC = (TextView) view.findViewById(R.id.answer_text_c);
        childViewHolder.linearAnswerC = (LinearLayout) view.findViewById(R.id.linear_answer_c);
        childViewHolder.answerD = (ImageView) view.findViewById(R.id.answer_d);
        childViewHolder.answerTextD = (TextView) view.findViewById(R.id.answer_text_d);
        childViewHolder.linearAnswerD = (LinearLayout) view.findViewById(R.id.linear_answer_d);
        childViewHolder.answerE = (ImageView) view.findViewById(R.id.answer_e);
        childViewHolder.answerTextE = (TextView) view.findViewById(R.id.answer_text_e);
        childViewHolder.linearAnswerE = (LinearLayout) view.findViewById(R.id.linear_answer_e);
        childViewHolder.answerF = (ImageView) view.findViewById(R.id.answer_f);
        childViewHolder.answerTextF = (TextView) view.findViewById(R.id.answer_text_f);
        childViewHolder.linearAnswerF = (LinearLayout) view.findViewById(R.id.linear_answer_f);
        childViewHolder.answerG = (ImageView) view.findViewById(R.id.answer_g);
        childViewHolder.answerTextG = (TextView) view.findViewById(R.id.answer_text_g);
        childViewHolder.linearAnswerG = (LinearLayout) view.findViewById(R.id.linear_answer_g);


        childViewHolder.answerTrue = (ImageView) view.findViewById(R.id.answer_true);
        childViewHolder.answerTextTrue = (TextView) view.findViewById(R.id.answer_text_true);
        childViewHolder.linearAnswerTrue = (LinearLayout) view.findViewById(R.id.linear_answer_true);
        childViewHolder.answerFalse = (ImageView) view.findViewById(R.id.answer_false);
        childViewHolder.answerTextFalse = (TextView) view.findViewById(R.id.answer_text_false);
        childViewHolder.linearAnswerFalse = (LinearLayout) view.findViewById(R.id.linear_answer_false);
        childViewHolder.answerTextNo = (TextView) view.findViewById(R.id.answer_text_no);
        childViewHolder.linearAnswerNo = (LinearLayout) view.findViewById(R.id.linear_answer_no);
        childViewHolder.linearChoiceQuestion = (LinearLayout) view.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = (LinearLayout) view.findViewById(R.id.true_or_false_questions);
        childViewHolder.scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);

        childViewHolder.childImageViewList = new ArrayList<>();


        // Styling must come before data binding: initChildView fills childImageViewList, which
        // showParse inside initChildData indexes.
        initChildView(childViewHolder);
        startTime = System.currentTimeMillis();
        initChildData(childViewHolder, childViewData, pagerIndex);
        endTime = System.currentTimeMillis();
        return view;
    }

    /**
     * 子 View 初始化
     */
    private void initChildView(ChildViewHolder childViewHolder) {
        // 字体大小设置
        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);
        childViewHolder.answerTextA.setTextSize(sp28);
        childViewHolder.answerTextB.setTextSize(sp28);
        childViewHolder.answerTextC.setTextSize(sp28);
        childViewHolder.answerTextD.setTextSize(sp28);
        childViewHolder.answerTextE.setTextSize(sp28);
        childViewHolder.answerTextF.setTextSize(sp28);
        childViewHolder.answerTextG.setTextSize(sp28);
        childViewHolder.answerTextTrue.setTextSize(sp28);
        childViewHolder.answerTextFalse.setTextSize(sp28);
        childViewHolder.linearAnswerNo.setVisibility(View.GONE);
        childViewHolder.answerTextNo.setTextSize(sp28);
        childViewHolder.tvQuestionContent.setTextSize(sp30);

        // 模板换肤
        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);
        childViewHolder.underline.setBackgroundColor(Style.gray4);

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
        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
        childViewHolder.linearChoiceQuestion.setBackgroundColor(Style.white1);
        Drawable normal_img = DrawableUtil.generateDrawable(Style.white1, 1);
        Drawable pressed_img = DrawableUtil.generateDrawable(Style.gray5, 1);
        // Each option row gets its own selector from the shared normal and pressed drawables,
        // white at rest and gray5 while pressed.
        childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

        // Order A–G, then true, then false gives indices 0–8, matching image_default and
        // image_true so setSelectImageResource can pair them by index.
        childViewHolder.childImageViewList.add(childViewHolder.answerA);
        childViewHolder.childImageViewList.add(childViewHolder.answerB);
        childViewHolder.childImageViewList.add(childViewHolder.answerC);
        childViewHolder.childImageViewList.add(childViewHolder.answerD);
        childViewHolder.childImageViewList.add(childViewHolder.answerE);
        childViewHolder.childImageViewList.add(childViewHolder.answerF);
        childViewHolder.childImageViewList.add(childViewHolder.answerG);
        childViewHolder.childImageViewList.add(childViewHolder.answerTrue);
        childViewHolder.childImageViewList.add(childViewHolder.answerFalse);

    }

    /**
     * 子 View 内容设置
     */
    private void initChildData(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
        // Expects "data" with group and question indexes, "question", "group_title" and
        // "question_type"; the question object is also mapped to ExerQuestionsBean.
        JSONObject childViewDataJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data");
        int cur_group_index = childViewDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = childViewDataJsonObj.getIntValue("cur_question_index");
        JSONObject questionJsonObj = childViewDataJsonObj.getJSONObject("question");
        String groupTitle = childViewDataJsonObj.getString("group_title");
        String question_type = childViewDataJsonObj.getString("question_type");

        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJsonObj, ExerQuestionsBean.class);
        // Previously saved state for this question is looked up by its id; the favorite flag and
        // any earlier answer come from it.
        String submitData = activity.getSubmitData(exerQuestionsBean.id); // 根据题目id获取提交数据

        JSONObject submitDataJsonObj = JsonUtil.toJSONObject(submitData);

        // 设置是否收藏
        boolean isFavorite = submitDataJsonObj.getBooleanValue("favorite");

        // One listener serves the favorite button and every option row of this page, and its
        // constructor also appends this page's multiple-choice list.
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, isFavorite, exerQuestionsBean, cur_group_index, cur_question_index, pagerIndex);

        childViewHolder.flFavorite.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerA.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerB.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerC.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerD.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerE.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerF.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerG.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerTrue.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerFalse.setOnClickListener(childPagerClick);


        childViewHolder.tvGroup.setText(groupTitle);
        // Question indexes are zero-based, so index 0 is shown as "1".
        childViewHolder.tvCurrentPos.setText((cur_question_index + 1) + ""); // 章节对应的题目个数是从1开始的
        // The total comes from the group's question list, so index 4 in a group of 20 reads "5"
        // and "/20".
        childViewHolder.tvSumPos.setText("/" + activity.questionsData.get(cur_group_index).questionList.size() + "");
        childViewHolder.tvQuestionType.setText(question_type);

        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);

        //使用自定义Span显示题目内容
        SpannableStringBuilder builder = builderText(exerQuestionsBean.c.c);
        childViewHolder.tvQuestionContent.setContent(builder);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());

        // 初始化 只要有选项就显示出来
        initAnswerOptUI(exerQuestionsBean, childViewHolder);

        JSONObject answerJsonObj = submitDataJsonObj.getJSONObject("answer");
        // Without a saved answer the page stays unselected and nothing is cached.
        if (answerJsonObj == null) return;
        String answer_a = answerJsonObj.getString("a");

        // Repaints the saved choice so a reopened page shows what was answered before.
        showParse(answer_a, childViewHolder, exerQuestionsBean);

        if (!"multiple".equals(exerQuestionsBean.t)) {
            // 缓存点击答案 a
            List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
            // Caches the single answer so a later tap on the same option is recognized in
            // setAnswer as a repeat and clears it.
            questionListInfo.get(cur_question_index).answerSelect = answer_a;
        } else {
            // A saved multiple answer such as "A,C" is split into its options and preloaded into
            // this page's list, so further taps toggle from the restored state.
            String[] split = answer_a.split(",");
            for (int i = 0; i < split.length; i++) {
                multipleAnswerListOfList.get(pagerIndex).add(split[i]);
            }
        }
    }

    /**
     * 只要有选项就显示出来
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {
        // Only options whose key appears in the data are touched; keys outside A–G, "t" and "f"
        // match no case and are ignored.
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);
            switch (optBean.k) {
                case "A":
                    if ("multiple".equals(exerQuestionsBean.t)) { // 判断多选还是单选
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
                case "t":
                    // True/false options use image_default slots 7 and 8 whether or not the
                    // question is multiple choice.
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

    private String favoriteActiveUrl; //收藏激活状态url

    private String favoriteUrl;//收藏 url

    /**
     * 改变收藏图标
     */
    private void changeFavoriteIcon(boolean isFavorite, String id) {
        // Saves only the favorite flag for the question id, with no answer object.
        activity.setSubmitData(id, null, isFavorite, 0);
    }

    /**
     * 根据网络图片刷新ImageView
     */
    private void refreshFavoriteImg(final boolean isFavorite, final ImageView ivFavorite) {
        // The icon is loaded from the URL for the current state and tinted yellow1 when favorited,
        // gray2 otherwise.
        String icon_url;
        if (isFavorite) {
            icon_url = favoriteActiveUrl;
        } else {
            icon_url = favoriteUrl;
        }
        // Loading is asynchronous, so the ImageView updates only when the bitmap arrives.
        Glide.with(SkbApp.getmContext()).asBitmap().load(icon_url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, isFavorite ? Style.yellow1 : Style.gray2);
                ivFavorite.setImageDrawable(tint_drawable);
            }
        });
    }

    private void setMultipleAnswer(String opt, int imgIndex, ImageView imageView, int pagerIndex) {
        // Each tap toggles one option: present options are removed and shown unchecked, absent
        // ones are added and shown checked.
        List<String> multipleAnswerList = multipleAnswerListOfList.get(pagerIndex);
        if (multipleAnswerList.contains(opt)) {
            multipleAnswerList.remove(opt);
            imageView.setImageResource(image_duoxuan_default[imgIndex]);
        } else {
            multipleAnswerList.add(opt);
            imageView.setImageResource(image_duoxuan_true[imgIndex]);
        }
        // Any toggle, including one that empties the selection, switches the parent's button to
        // "选择完成" with nextType 1.
        activity.btnNext.setText("选择完成");

        activity.nextType = 1;

        // 将已选答案写入userAnswer
        String s = activity.uiData.get(activity.curPagePos);
        JSONObject jsonObject = JsonUtil.toJSONObject(s);
        JSONObject curDataJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(pagerIndex);
        StringBuilder sb = new StringBuilder();
        // Options are joined in tap order, so tapping C then A stores "C,A"; sorting happens only
        // when the answer is committed.
        for (int i = 0; i < multipleAnswerList.size(); i++) {
            String answerOpt = multipleAnswerList.get(i);
            if (i == multipleAnswerList.size() - 1) {
                sb.append(answerOpt);
            } else {
                sb.append(answerOpt).append(",");
            }
        }
        curDataJsonObj.getJSONObject("data").getJSONObject("question").put("userAnswer", sb.toString());

        // The page JSON is re-serialized and stored back, since activity.uiData holds strings
        // rather than live objects.
        activity.uiData.set(activity.curPagePos, jsonObject.toJSONString());


    }

    private void setAnswer(String userSelectOpt, ExerQuestionsBean exerQuestionsBean, boolean isFavorite, ChildViewHolder childViewHolder, int cur_group_index, int cur_question_index) {

        // questionListInfo must already have an entry at cur_question_index, and for single choice
        // its answerSelect must not be null for the comparison below.
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
        // Multiple-choice answers arrive here already sorted from choose2complete; they are saved
        // and the pager moves on without any repeat check.
        if ("multiple".equals(exerQuestionsBean.t)) { // 多选
            saveAnswer(userSelectOpt, exerQuestionsBean, isFavorite, cur_group_index, cur_question_index);
            // With 3 child pages, position 0 or 1 advances to the next child page; position 2
            // advances the parent pager to the next group page.
            if (curChildPagerTotal - 1 > curChildPagerPos) {
                vpChildContent.setCurrentItem(curChildPagerPos + 1);
            } else {
                int currentItem = activity.vpContent.getCurrentItem();
                activity.vpContent.setCurrentItem(currentItem + 1);
            }
        } else {// 单选
            // 如果答案选项和上一次点击的相等, 那么清除背景色
            if (questionListInfo.get(cur_question_index).answerSelect.equals(userSelectOpt)) {
                // 清除为空的答案选择, 后面知道是重复点击 不再加载后一题
                showParse("", childViewHolder, exerQuestionsBean);
                saveAnswer("", exerQuestionsBean, isFavorite, cur_group_index, cur_question_index);
            } else {
                // A new single choice first advances the pager, then highlights the choice on this
                // page and saves it.
                if (curChildPagerTotal - 1 > curChildPagerPos) {
                    vpChildContent.setCurrentItem(curChildPagerPos + 1);
                } else {
                    int currentItem = activity.vpContent.getCurrentItem();
                    activity.vpContent.setCurrentItem(currentItem + 1);
                }
                showParse(userSelectOpt, childViewHolder, exerQuestionsBean);
                saveAnswer(userSelectOpt, exerQuestionsBean, isFavorite, cur_group_index, cur_question_index);
            }
        }

    }

    /**
     * 保存答案
     */
    private void saveAnswer(String userSelectOpt, ExerQuestionsBean exerQuestionsBean, boolean isFavorite, int cur_group_index, int cur_question_index) {
        // The answer must equal the key in a.a exactly, so a multiple answer only scores when
        // sorted and comma-joined the same way, e.g. "A,C".
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
        int r; // 保存答题情况
        if (exerQuestionsBean.a.a.equals(userSelectOpt)) {
            //做对
            r = 1;
            // A correct answer records the option, status 1 and the question's score on the shared
            // question list.
            questionListInfo.get(cur_question_index).answerSelect = userSelectOpt;
            questionListInfo.get(cur_question_index).answerStatusCode = 1;
            questionListInfo.get(cur_question_index).answerScore = exerQuestionsBean.a.s;
        } else if (!userSelectOpt.equals("")) {
            //做错
            r = 2;
            // A wrong answer keeps the option and status 2 but leaves answerScore unchanged.
            questionListInfo.get(cur_question_index).answerSelect = userSelectOpt;
            questionListInfo.get(cur_question_index).answerStatusCode = 2;
        } else {
            //未作答
            r = -1;
            // An empty selection resets the entry to unanswered, status 0.
            questionListInfo.get(cur_question_index).answerSelect = "";
            questionListInfo.get(cur_question_index).answerStatusCode = 0;
        }
        // Answered questions store a map of option, result, group index and score (0 when wrong);
        // an empty selection deletes the stored record instead.
        if (r != -1) {
            Map<String, Object> mapV = new HashMap<>();
            mapV.put("a", userSelectOpt);// 选中答案
            mapV.put("r", r);// 是否正确
            mapV.put("g", cur_group_index); // 大组index
            mapV.put("s", (r == 1) ? exerQuestionsBean.a.s : 0.0F);// 分数
            activity.setSubmitData(exerQuestionsBean.id, new JSONObject(mapV), isFavorite, 0);
        } else {
            activity.deleteSubmitDataById(exerQuestionsBean.id);
        }
    }

    /**
     * 多选完成按钮
     */
    public void choose2complete() {
        // Commits the current page's multiple-choice selection; it expects "userAnswer" to be
        // present, and an empty one splits to [""] and ends as "", which deletes the saved answer.
        String s = activity.uiData.get(activity.curPagePos);
        JSONObject jsonObject = JsonUtil.toJSONObject(s);

        JSONObject questionJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(curChildPagerPos).getJSONObject("data").getJSONObject("question");
        String userAnswer = questionJsonObj.getString("userAnswer"); // 用户的答案
        String[] split = userAnswer.split(",");
        // Sorting makes tap order irrelevant: "C,A" becomes "A,C" before comparison with the
        // answer key.
        Arrays.sort(split);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (i == split.length - 1) {
                sb.append(split[i]);
            } else {
                sb.append(split[i]).append(",");
            }
        }
        // Clearing userAnswer in uiData stops the swipe handler from saving the same selection
        // again after the pager moves.
        questionJsonObj.put("userAnswer", "");
        activity.uiData.set(activity.curPagePos, jsonObject.toJSONString());
        String userSelectOpt = sb.toString();

        // Holder and question data are taken at curChildPagerPos, so they belong to the page
        // currently shown.
        ChildViewHolder curChildViewHolder = childViewHolderList.get(curChildPagerPos);
        String childPagerCurData = listChildData.get(curChildPagerPos);
        JSONObject questionDataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");
        // The favorite flag is re-read from saved submit data so the answer record keeps the
        // current favorite state.
        boolean isFavorite = JsonUtil.toJSONObject(activity.getSubmitData(JsonUtil.getJsonData(questionDataJsonObj, "question.id"))).getBooleanValue("favorite");
        int cur_group_index = questionDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = questionDataJsonObj.getIntValue("cur_question_index");
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionDataJsonObj.getJSONObject("question"), ExerQuestionsBean.class);
        setAnswer(userSelectOpt, exerQuestionsBean, isFavorite, curChildViewHolder, cur_group_index, cur_question_index);
    }


    public void showParse(String userSelectOpt, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean) {
        // For multiple choice each listed option is drawn checked; options not in the list keep
        // whatever icon they already show.
        if ("multiple".equals(exerQuestionsBean.t)) { // 显示多选的答案
            String[] split = userSelectOpt.split(",");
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
            // For single choice exactly one icon is selected and all others reset; any unknown
            // value, including "", resets all of them.
            switch (userSelectOpt) {
                case "A":
                    setSelectImageResource(0, childViewHolder.childImageViewList);
                    break;
                case "B":
                    setSelectImageResource(1, childViewHolder.childImageViewList);
                    break;
                case "C":
                    setSelectImageResource(2, childViewHolder.childImageViewList);
                    break;
                case "D":
                    setSelectImageResource(3, childViewHolder.childImageViewList);
                    break;
                case "E":
                    setSelectImageResource(4, childViewHolder.childImageViewList);
                    break;
                case "F":
                    setSelectImageResource(5, childViewHolder.childImageViewList);
                    break;
                case "G":
                    setSelectImageResource(6, childViewHolder.childImageViewList);
                    break;
                case "t":
                    setSelectImageResource(7, childViewHolder.childImageViewList);
                    break;
                case "f":
                    setSelectImageResource(8, childViewHolder.childImageViewList);
                    break;
                default:
                    // 没有匹配的选项时全部恢复默认图标
                    setSelectImageResource(100, childViewHolder.childImageViewList);
                    break;
            }
        }

    }


    public void setSelectImageResource(int index, List<ImageView> childImageViewList) {
        // Pairs each of the nine option icons with the same index in the image arrays; index 2
        // selects C, and 100 matches none so every icon resets.
        for (int i = 0; i < childImageViewList.size(); i++) {
            if (i == index) {
                childImageViewList.get(i).setImageResource(image_true[i]);
            } else {
                childImageViewList.get(i).setImageResource(image_default[i]);
            }
        }
    }

    /**
     * 排序并保存子页面的多选答案
     */
    public void showParse2ChildPage(int parentPagerPos, int childPagerPos) {
        // Works like choose2complete for any page position but only saves: it neither moves the
        // pager nor repaints the page.
        String s = activity.uiData.get(parentPagerPos);
        JSONObject jsonObject = JsonUtil.toJSONObject(s);

        JSONObject questionJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(childPagerPos).getJSONObject("data").getJSONObject("question");
        String userAnswer = questionJsonObj.getString("userAnswer"); // 用户的答案
        String[] split = userAnswer.split(",");
        Arrays.sort(split);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (i == split.length - 1) {
                sb.append(split[i]);
            } else {
                sb.append(split[i]).append(",");
            }
        }
        // Clearing the stored userAnswer stops a later settle on another page from saving this
        // selection twice.
        questionJsonObj.put("userAnswer", "");
        activity.uiData.set(parentPagerPos, jsonObject.toJSONString());
        String userSelectOpt = sb.toString();

        // Index fields come from the listChildData snapshot, which the caller's child position
        // must be valid for.
        String childPagerCurData = listChildData.get(childPagerPos);
        JSONObject questionDataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");
        int cur_group_index = questionDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = questionDataJsonObj.getIntValue("cur_question_index");
        boolean isFavorite = JsonUtil.toJSONObject(activity.getSubmitData(JsonUtil.getJsonData(questionDataJsonObj, "question.id"))).getBooleanValue("favorite");
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionDataJsonObj.getJSONObject("question"), ExerQuestionsBean.class);
        saveAnswer(userSelectOpt, exerQuestionsBean, isFavorite, cur_group_index, cur_question_index);
    }


    /**
     * 子选项的点击事件
     */
    public class ChildPagerClick implements View.OnClickListener {


        /**
         * Per-page click state; isFavorite is toggled locally by the favorite button and passed to
         * every later save from this page.
         */
        private ChildViewHolder childViewHolder;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private int cur_group_index;
        private int cur_question_index;
        private int pagerIndex;

        public ChildPagerClick(ChildViewHolder childViewHolder, boolean isFavorite, ExerQuestionsBean exerQuestionsBean, int cur_group_index, int cur_question_index, int pagerIndex) {
            this.childViewHolder = childViewHolder;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.cur_group_index = cur_group_index;
            this.cur_question_index = cur_question_index;
            this.pagerIndex = pagerIndex;
            // Creating the listener also creates this page's multiple-choice list, so pagerIndex
            // can index multipleAnswerListOfList right after construction.
            List<String> multipleAnswerList = new ArrayList<>();
            multipleAnswerListOfList.add(multipleAnswerList);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_favorite: // 收藏
                    // When this check returns true the tap is dropped and the favorite state is
                    // not toggled.
                    if (CommonUtil.bindingMobileWithKey("favorite", activity)) {
                        return;
                    } else {
                        // The icon is repainted and the new flag saved right away, independent of
                        // any answer.
                        isFavorite = !isFavorite;
                        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                        changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    }
                    break;
                case R.id.linear_answer_a: // 点击答案
                    // Letter options toggle into the pending multiple selection for
                    // multiple-choice questions and are answered directly otherwise.
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("A", 0, childViewHolder.answerA, pagerIndex);
                    } else {
                        setAnswer("A", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_b: // 点击答案
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("B", 1, childViewHolder.answerB, pagerIndex);
                    } else {
                        setAnswer("B", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_c: // 点击答案
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("C", 2, childViewHolder.answerC, pagerIndex);
                    } else {
                        setAnswer("C", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_d: // 点击答案
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("D", 3, childViewHolder.answerD, pagerIndex);
                    } else {
                        setAnswer("D", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_e: // 点击答案
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("E", 4, childViewHolder.answerE, pagerIndex);
                    } else {
                        setAnswer("E", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_f: // 点击答案
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("F", 5, childViewHolder.answerF, pagerIndex);
                    } else {
                        setAnswer("F", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_g: // 点击答案
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("G", 6, childViewHolder.answerG, pagerIndex);
                    } else {
                        setAnswer("G", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_true: // 点击答案
                    // True/false rows always go through setAnswer, regardless of the question
                    // type.
                    setAnswer("t", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    break;
                case R.id.linear_answer_false: // 点击答案
                    setAnswer("f", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    break;
            }

        }
    }


    /**
     * 子页面viewholder
     */
    class ChildViewHolder {
        /**
         * Views of one child page, looked up in genChildView; childImageViewList holds the nine
         * option icons in the order A–G, true, false.
         */
        FrameLayout fragmentEoExercise;
        LinearLayout llTitleContainer;
        LinearLayout llQvContainer;
        TextView tvGroup;
        TextView tvCurrentPos;
        TextView tvSumPos;
        DraweeTextView tvQuestionContent;
        LinearLayout llOrder;
        TextView tvQuestionType;
        FrameLayout flFavorite;
        View underline;
        ImageView ivFavorite;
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
        TextView answerTextNo;
        LinearLayout linearAnswerNo;
        LinearLayout linearChoiceQuestion;
        LinearLayout trueOrFalseQuestions;
        ScrollView scroll_view;

        List<ImageView> childImageViewList;
    }

    /**
     * Opens the large image preview for a tapped image span, passing only the tapped URL under
     * "imageUrl".
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {
        @Override
        public void onImageClick(View widget, String imageUrl, String[] imageUrls, int position) {
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", imageUrl);
            startActivity(intent);
        }
    }

    @NonNull
    private SpannableStringBuilder builderText(String content) {
        // Text runs and "[img=...]" tags arrive in reading order from trimTextContent; text is
        // appended as is and each tag becomes an image span.
        List<String> list = trimTextContent(content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int topMargin = DensityUtil.dp2px(activity, 0);
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            // A "[img]" placeholder is appended and the DraweeSpan set over exactly its characters
            // draws the image instead.
            if (str.startsWith("[img")) {
                int start = builder.length();
                //先添加一个imagespan占位
                builder.append("[img]");
                // Drops the leading "[img=" and the trailing "]", leaving the URL followed by an
                // optional "(width,height)" suffix.
                String imgUrl = str.substring(5, str.length() - 1);
                // 取出图片尺寸 (宽,高)
                Pattern p2 = Pattern.compile("\\(\\d+,\\d+\\)");
                Matcher m2 = p2.matcher(imgUrl);
                // Without a size suffix the image is treated as 100×100.
                String width_height = "(100,100)";
                if (m2.find()) {
                    width_height = m2.group();
                }

                imgUrl = imgUrl.replace(width_height, "");
                // The regex admits only digits in each size part, so both parts parse as integers.
                String[] w_h = width_height.substring(1, width_height.length() - 1).split(",");
                int width = Integer.parseInt(w_h[0]);
                int height = Integer.parseInt(w_h[1]);
                float ratio = 1.0f * width / height;
                // The aspect ratio is kept: "(300,200)" gives ratio 1.5 and, with a 1008 px limit,
                // 600×400; "(600,200)"'s 1200 exceeds the limit, giving 1008×336.
                width = width * 2 < screentWidthNoPadding ? width * 2 : screentWidthNoPadding; //如果原图片宽度的2倍比实际屏幕宽度（去掉左右边距24dp）小，则采用2倍图片宽度，否则采用实际屏幕宽度
                height = (int) (width / ratio);
                DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl, true)
                        .setLayout(width, height)
                        .setMargin(0, topMargin, 0)
                        .build();
                //替换占位span
                builder.setSpan(imageSpan, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(str);
            }
        }
        return builder;
    }


    /**
     * 截取文字内容和图片路径
     */
    private List<String> trimTextContent(String content) {
        // Splits rich text into alternating text runs and image tags, each tag at its position in
        // the text.
        List<String> resultList = new ArrayList<>();
        List<String> picList = new ArrayList<>();
        // Matches "[img=", at least one character, then the nearest "]".
        String regex = "\\[img=..*?\\]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            picList.add(m.group());
        }

        int startChar, endChar;

        String text;
        // A limit of -1 keeps trailing empty strings, so the text list always has one more entry
        // than picList and the tag at index i follows text i.
        String[] split = content.split(regex, -1);
        for (int i = 0; i < split.length; i++) {
            text = split[i];
            if (!TextUtils.isEmpty(text)) {
                startChar = (int) text.charAt(0);
                // Character 10 is '\n'; each image is put on its own line by adding a newline
                // after text that precedes a tag and before text that follows one, unless one is
                // there already; "ab[img=p(1,2)]cd" becomes "ab\n", the tag, "\ncd".
                if (i > 0 && startChar != 10) {
                    text = '\n' + text;
                }

                endChar = (int) text.charAt(text.length() - 1);
                if (i < split.length - 1 && endChar != 10) {
                    text = text + '\n';
                }
            }
            // Empty runs are still added; they append nothing in builderText.
            resultList.add(text);
            if (picList.size() > 0 && picList.size() > i) {
                resultList.add(picList.get(i));
            }
        }

        // Should the split ever yield zero runs while tags were found, this block still emits
        // those tags.
        if (picList.size() > 0 && split.length == 0) {
            for (int i = 0; i < picList.size(); i++) {
                resultList.add(picList.get(i));
            }
        }

        return resultList;
    }

    /**
     * Turns vertical drags on a handle into height changes of the material container, while short
     * touches still count as clicks.
     */
    private class StackViewTouchListener implements View.OnTouchListener {
        private float dY = 0;
        private float downY = 0;
        private boolean isClickState;

        private View stackView;

        /**
         * Pixel distance from the down point that separates a click from a drag.
         */
        private int clickLimitValue;
        private int lastY = 0;

        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float rawYf = event.getRawY();
            int rawY = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Every gesture starts as a potential click, and lastY anchors the first
                    // move's offset.
                    isClickState = true;
                    downY = rawYf;
                    dY = stackView.getY() - event.getRawY();
                    lastY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                    // A click is performed only if the finger never left the click zone during
                    // this gesture.
                    if (isClickState) {
                        stackView.performClick();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // offsetY is the raw-pixel movement since the previous event, so the height
                    // follows the finger incrementally.
                    int offsetY = rawY - lastY;
                    // Once a move leaves the 9 px zone, isClickState becomes false and this branch
                    // cannot be taken again until the next ACTION_DOWN.
                    if (Math.abs(rawYf - downY) < clickLimitValue && isClickState) {
                        isClickState = true;
                    } else {
                        // 拖动时调整材料容器高度
                        isClickState = false;
                        ViewGroup.LayoutParams layoutParams2 = fl_material_container.getLayoutParams();
                        int ll_material_container_height = fl_material_container.getHeight();
                        // New height is clamped to 100 px–60% of the screen; with a 2000 px
                        // screen, 500 + 30 gives 530, 1190 + 30 gives 1200, and 120 − 40 gives
                        // 100.
                        ll_material_container_height = ll_material_container_height + offsetY;
                        if (ll_material_container_height < 100) {
                            layoutParams2.height = 100;
                        } else if (ll_material_container_height > screenHeightPercent6) {
                            layoutParams2.height = screenHeightPercent6;
                        } else {
                            layoutParams2.height = ll_material_container_height;
                        }
                        fl_material_container.setLayoutParams(layoutParams2);
                    }
                    // lastY advances on every move, including those still inside the click zone,
                    // so only later movement counts toward resizing.
                    lastY = rawY;
                    break;
                default:
                    // Unhandled actions return false; the handled ones above return true so the
                    // handle keeps receiving the rest of the gesture.
                    return false;
            }
            return true;

        }

    }
}
