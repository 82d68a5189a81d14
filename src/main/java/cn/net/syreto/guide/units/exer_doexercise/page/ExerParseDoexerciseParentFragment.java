/*
 * Shows a group of exercise questions with their answers locked and the explanation area open, in
 * a horizontal pager, with an optional tabbed material pane above it that the user can resize by
 * dragging. All content comes from one JSON string in the arguments: each "uiList" entry becomes a
 * question page and each "qdInfo" entry becomes a material tab. startBindData runs initView and
 * then initData once. initData builds the first two pages, and later pages are added one at a time
 * by loadNextPage each time the pager comes to rest on a new page. Each page merges its own JSON
 * with the submit state the host activity returns for the question id. Its click handler writes
 * favorite and wstatus changes back through activity.setSubmitData. Holders and material text
 * views are collected in lists so refreshFontSize can apply new dynamic sizes to every page built
 * so far.
 */
package cn.net.syreto.guide.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
import cn.net.syreto.guide.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import cn.net.syreto.guide.units.exer_doexercise.adapter.ExerNoteAdapter;
import cn.net.syreto.guide.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerCommonBean;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.syreto.guide.units.exer_doexercise.model.NoteBean;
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
 * Leans on the inherited activity field for font sizes, icon URLs, screen metrics, submit data and
 * common texts. It also uses the inherited isViewInitiated, isStartBindData and isDataInitiated
 * flags to decide when building may run.
 */
public class ExerParseDoexerciseParentFragment extends ExerParseBaseFragment {


    /**
     * Argument keys written by newInstance and read back in onCreate. The first carries the whole
     * JSON payload as text, and the second carries the index of the page to open first.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Raw payload text from the arguments. initData parses it twice, once for "uiList" and once
     * for "qdInfo". It stays null when the fragment has no arguments.
     */
    private String mParam1;
    /**
     * Question entries parsed from the payload. Their count fixes how many pages the pager can
     * ever hold.
     */
    private JSONArray uiList;
    private LinearLayout llPageContent;
    private FrameLayout flContainer;
    private FrameLayout flLoading;
    private View mView;

    /**
     * Drag handle for the material pane. Its StackViewTouchListener resizes fl_material_container,
     * and a touch that stays within the click tolerance ends in performClick.
     */
    private LinearLayout buttom_tuodong;
    private WrapHeightViewPager material_viewpager;
    /**
     * Question pager. Its page change listener tracks curChildPagerPos and lastChildPagePos, and
     * it calls loadNextPage and refreshFontSize when scrolling goes idle on a page not seen
     * before.
     */
    public ExerChildViewPager vpChildContent;
    /**
     * Height of the material container read on its first layout pass. When it exceeds
     * screenHeightPercent4, the container is clamped to that value once.
     */
    private int flMaterialContainerInitHeight;
    private ExerciseChildPagerAdapter childPagerAdapter;
    private FrameLayout fl_material_container;
    /**
     * One JSON string per uiList entry, in order. listChildView holds the pages built so far, and
     * because pages are only ever appended by index, it is always a prefix of this list.
     */
    private List<String> listChildData;
    //资料tablayout下滑线
    private View tablayout_underline;
    private FrameLayout tablayout_container;//tablayout外围的FrameLayout
    private TabLayout material_tablayout;
    /**
     * Limits derived in initView from the activity's screen height: 60 percent is the drag ceiling
     * for the material pane and 40 percent is the first-layout cap. On a 2000 px screen these are
     * 1200 and 800.
     */
    private int screenHeightPercent6;
    private int screenHeightPercent4;
    /**
     * Widest an inline image may be drawn in builderText: the screen width less 24 dp.
     */
    private int screentWidthNoPadding;
    //答案设置
    private int[] image_default = {R.drawable.answer_a, R.drawable.answer_b, R.drawable.answer_c,
            R.drawable.answer_d, R.drawable.answer_e, R.drawable.answer_f, R.drawable.answer_g,
            R.drawable.npd_1, R.drawable.npd_2
    };
    /**
     * The nine-entry arrays are indexed by option: 0 to 6 for A to G, 7 for the "t" option and 8
     * for the "f" option. image_default is set on the rows at build time. image_true is set in
     * showParse on each option listed in exerQuestionsBean.a.a. image_false is set on the user's
     * pick when result is 0.
     */
    private int[] image_true = {R.drawable.r_1, R.drawable.r_2, R.drawable.r_3, R.drawable.r_4,
            R.drawable.r_5, R.drawable.r_6, R.drawable.r_7, R.drawable.rpd_1, R.drawable.rpd_2
    };
    private int[] image_false = {R.drawable.w_1, R.drawable.w_2, R.drawable.w_3, R.drawable.w_4,
            R.drawable.w_5, R.drawable.w_6, R.drawable.w_7, R.drawable.wpd_1, R.drawable.wpd_2
    };
    /**
     * Seven-entry sets for questions whose t is "multiple", indexed 0 to 6 for A to G.
     * image_duoxuan_default is set at build time and image_duoxuan_true marks options listed in
     * a.a. When result is 0, image_duoxuan_tAndf marks picks that appear in a.a and
     * image_duoxuan_false marks picks that do not.
     */
    private int[] image_duoxuan_false = {R.drawable.dc_1, R.drawable.dc_2, R.drawable.dc_3, R.drawable.dc_4,
            R.drawable.dc_5, R.drawable.dc_6, R.drawable.dc_7
    };
    private int[] image_duoxuan_tAndf = {R.drawable.ddc_1, R.drawable.ddc_2, R.drawable.ddc_3,
            R.drawable.ddc_4, R.drawable.ddc_5, R.drawable.ddc_6, R.drawable.ddc_7
    };
    private int[] image_duoxuan_true = {R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3, R.drawable.dr_4,
            R.drawable.dr_5, R.drawable.dr_6, R.drawable.dr_7
    };
    private int[] image_duoxuan_default = {R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3,
            R.drawable.dn_4, R.drawable.dn_5, R.drawable.dn_6, R.drawable.dn_7
    };

    /**
     * Built page views in pager order. The same list is handed to childPagerAdapter, and it grows
     * by at most one page per loadNextPage call.
     */
    private List<View> listChildView = new ArrayList<>();
    /**
     * Index of the selected page, written in onPageSelected. lastChildPagePos keeps the value it
     * had before each change.
     */
    public int curChildPagerPos = 0;
    private int lastChildPagePos = 0;
    /**
     * Position for which the idle callback last ran loadNextPage. Comparing against it means
     * repeated idle events on the same page build nothing more.
     */
    private int tempChildPagePos = 0;
    /**
     * Page to open first, read from ARG_PARAM2 with a default of 0. initData builds pages up to
     * this index and jumps to it when activity.qd_position is 0 or more.
     */
    private int id_position;
    /**
     * One holder per built page, appended at the start of genChildView. refreshFontSize walks this
     * list to resize the texts of every built page.
     */
    private List<ChildViewHolder> childViewHolderList = new
            ArrayList<>();
    /**
     * Text view of each material tab, in tab order. refreshFontSize resizes them together with the
     * pages.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    /**
     * Note adapter of each built page, appended in build order by initChildData.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();
    /**
     * Consolidate button labels for wstatus 1 and wstatus 3. initChildData reads them only while
     * they are empty, so the first page built supplies them for all later pages.
     */
    private String btn_consolidate_text1;

    private String btn_consolidate_text2;
    private String favoriteActiveUrl;
    private String favoriteUrl;
    private String questionUrl;
    private String writenoteUrl;
    //字体大小
    private int sp24;
    private int sp28;
    private int sp28dynamic;
    private int sp30;
    private int sp30dynamic;
    private int sp32;
    private List<TextView> textViewList;
    /**
     * Set in onCreate whether or not arguments were present.
     */
    protected boolean isCreate = false;
    /**
     * Each ChildPagerClick constructor appends one new empty list here, so the size equals the
     * number of pages built.
     */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();


    /**
     * Packs the payload and start index into the arguments bundle. The framework keeps the
     * arguments bundle across fragment recreation, which constructor-set fields would not survive.
     */
    public static ExerParseDoexerciseParentFragment newInstance(String param1, int position) {
        ExerParseDoexerciseParentFragment fragment = new ExerParseDoexerciseParentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments back. isCreate is set even without arguments, in which case mParam1
     * stays null and id_position stays 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            id_position = getArguments().getInt(ARG_PARAM2, 0);
        }
        isCreate = true;
    }


    /**
     * Has no work to do: every page is built from the argument JSON when startBindData runs.
     */
    @Override
    public void fetchData() {

    }

    /**
     * Inflates the page shell, binds the shared views and applies Style colors. Content is filled
     * later by startBindData, which depends on these fields already being set.
     */
    @Override
    protected View getSuccessView() {
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
        llPageContent = mView.findViewById(R.id.ll_page_content);

        flContainer = mView.findViewById(R.id.fl_container);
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

    /**
     * Builds the content once, and only when the base class flags say the view exists, binding was
     * requested and data is not built yet. isAdded keeps the build from running while the fragment
     * has no activity. The content is hidden behind the loading layer while initView and initData
     * run. isDataInitiated is set last, so any repeat call does nothing.
     */
    @Override
    public void startBindData() {
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            if (isAdded()) {
                llPageContent.setVisibility(View.INVISIBLE);
                flLoading.setVisibility(View.VISIBLE);

                initView();
                initData();

                flLoading.setVisibility(View.INVISIBLE);
                llPageContent.setVisibility(View.VISIBLE);

                isDataInitiated = true;
            }
        }
    }

    /**
     * Copies font sizes and icon URLs from the host activity, wires the pager listener, computes
     * the screen-based limits and binds the material tabs to their pager. It must run before
     * initData, because builderText and genChildView read these values.
     */
    private void initView() {
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;

        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;

        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }

            // Shifts the current position into lastChildPagePos before storing the new one, so
            // both always refer to consecutive selections.
            @Override
            public void onPageSelected(int position) {
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
            }

            // Page building waits for the idle state, so it happens after a swipe settles rather
            // than during the drag. Example: pages 0 and 1 are built and the user swipes to 1. On
            // idle, tempChildPagePos goes from 0 to 1 and loadNextPage builds page 2. A second
            // idle event on page 1 builds nothing.
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        LogUtil.i("viewpager空闲状态");
                        if (tempChildPagePos != curChildPagerPos) {
                            tempChildPagePos = curChildPagerPos;
                            loadNextPage();
                            refreshFontSize();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        LogUtil.i("viewpager拖动状态");
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        LogUtil.i("viewpager沉降状态");
                        break;
                }
            }
        });

        // The casts truncate. A 1920 px screen height gives 1152 and 768.
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        // Width limit for inline images in builderText: the screen width minus 24 dp converted to
        // pixels.
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24.0F);

        //资料拖动
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));
        //资料TabLayout
        //与资料的ViewPager绑定
        material_tablayout.setupWithViewPager(material_viewpager);
        //tab居左现实
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * Builds at most one page. The loop skips indexes already built, and with loadCount starting
     * at 1 it builds only the first missing index. Example: with 5 entries and 2 built pages, only
     * index 2 is built. Once every page exists the method does nothing, not even notify the
     * adapter. Otherwise the full list is handed to the adapter again and the adapter is notified,
     * so the new page becomes swipeable.
     */
    private void loadNextPage() {
        int listChildViewCount = listChildView.size();
        int listChildDataCount = listChildData.size();
        if (listChildViewCount < listChildDataCount) {
            int loadCount = 1;
            for (int i = 0; i < listChildDataCount; i++) {
                if (i >= listChildViewCount) {
                    if (loadCount > 0) {
                        loadCount--;
                        String childViewData = listChildData.get(i);
                        ChildViewHolder childViewHolder = new ChildViewHolder();
                        View child_view_item = genChildView(childViewHolder, childViewData, i);
                        listChildView.add(child_view_item);
                    }
                }
            }
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Fills listChildData, builds the material tabs or hides their pane, builds the first two
     * question pages and sets or refreshes the pager adapter. It then moves to id_position when
     * the activity asks for it. It runs only once per fragment, because listChildView is never
     * cleared.
     */
    private void initData() {
        listChildData = new ArrayList<>();
        // The payload text is parsed once per field it reads. "uiList" must be present, because
        // its size drives the loop below.
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");
        //做题区数据

        for (int i = 0; i < uiList.size(); i++) {
            // Each entry is kept as JSON text and is parsed again by initChildData when its page
            // is finally built.
            String s = uiList.getJSONObject(i).toJSONString();
            listChildData.add(s);
        }

        //资料区数据

        if (qdInfo != null) {
            // With material present the pane is shown. Each qdInfo entry yields one tab, with its
            // title from "label" and its body from "text".
            fl_material_container.setVisibility(View.VISIBLE);
            String[] tabTitles = new String[qdInfo.size()];
            String[] listData = new String[qdInfo.size()];
            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject jsonObject = qdInfo.getJSONObject(i);
                tabTitles[i] = jsonObject.getString("label");
                listData[i] = jsonObject.getString("text");
            }
            List<View> listMaterialView = new ArrayList<>();
            for (int i = 0; i < listData.length; i++) {
                // Each material body gets its own inflated view, passed through builderText so
                // that image tags become tappable image spans.
                View view = View.inflate(activity, R.layout.fragment_exer_material, null);
                final DraweeTextView tvMaterialContent = (DraweeTextView) view.findViewById(R.id
                        .tv_material_content);
                tvMaterialContentList.add(tvMaterialContent);
                SpannableStringBuilder spannableStringBuilder = builderText(listData[i]);
                tvMaterialContent.setContent(spannableStringBuilder);
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                // The starting size comes from SkbApp.style. refreshFontSize later switches these
                // views to sp30dynamic.
                tvMaterialContent.setTextSize(SkbApp.style.fontsize(30, false));
                listMaterialView.add(view);
            }

            //资料ViewPager适配器
            ExerMaterialPagerAdapter materialAdapter = new ExerMaterialPagerAdapter(listMaterialView,
                    tabTitles);
            material_viewpager.setAdapter(materialAdapter);
            // A measure with both specs 0, which is UNSPECIFIED with no size, lets the wrap-height
            // pager report its content height before the first layout pass.
            material_viewpager.measure(0, 0);

            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                    .OnGlobalLayoutListener() {
                // The listener removes itself first, so the cap applies only on the first layout
                // and later drags stay within the StackViewTouchListener limits. Example: on a
                // 2000 px screen a first height of 950 is set to 800, while 600 is left as it is.
                @Override
                public void onGlobalLayout() {
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });
            //手动设置每个材料TabLayout的文字显示方式
            textViewList = new ArrayList<>();
            // Each tab's view is replaced by a TextView so its size comes from SkbApp.style.
            // getTabAt(i) returns a tab because setupWithViewPager creates one tab per adapter
            // page once the adapter is set.
            for (int i = 0; i < materialAdapter.getCount(); i++) {
                TextView textView = new TextView(activity);
                textView.setText(materialAdapter.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);
                // The first tab starts highlighted to match the pager's initial page. The others
                // start in black1, although the selection listener below colours unselected tabs
                // gray1.
                if (i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);
                }
                textViewList.add(textView);
                material_tablayout.getTabAt(i).setCustomView(textView);
            }
            // Recolours every custom tab view on each selection: the selected one gets themeA1 and
            // all others get gray1. Unselect and reselect need no handling, because each selection
            // repaints the whole set.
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
            // Without qdInfo the material pane is removed from layout. The drag handle then has no
            // visible pane to resize.
            fl_material_container.setVisibility(View.GONE);
        }


        //做题区域数据填充
        for (int i = 0; i < listChildData.size(); i++) {
            // Only the first two pages are built up front. The rest are added by loadNextPage as
            // the user moves through the pager.
            if (i < 2) {
                String childViewData = listChildData.get(i);
                ChildViewHolder childViewHolder = new ChildViewHolder();
                View child_view_item = genChildView(childViewHolder, childViewData, i);
                listChildView.add(child_view_item);
            }
        }
        // Creates the adapter over listChildView the first time. If an adapter is already set, the
        // same list is handed over again and the adapter is notified.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }


        // When the activity has a qd_position of 0 or more, the pages up to id_position are built
        // and the pager jumps straight to it. Otherwise it stays on page 0 with only the first
        // two pages built.
        if (activity.qd_position >= 0) {
            while (listChildView.size() <= id_position && listChildView.size() < listChildData.size()) loadNextPage();
            // Jumps without animation. Example: with id_position 4 and 10 entries, the loop above
            // calls loadNextPage three times to build pages 2, 3 and 4. If id_position lies past
            // the last entry, the loop stops at the end of the data and ViewPager clamps the index
            // to its last page.
            vpChildContent.setCurrentItem(id_position, false);
        }
    }

    /**
     * 填充子viewpager条目
     *
     * @param childViewHolder 子条目的ViewHolder
     * @param childViewData   子条目的数据
     * @param pagerIndex      子条目的索引
     */
    private View genChildView(final ChildViewHolder childViewHolder, String childViewData,
                              final int pagerIndex) {
        // Registers the holder before anything else so that refreshFontSize can reach it. It then
        // inflates a fresh page layout and binds every view into the holder. Finally it styles the
        // page with initChildView and fills it with initChildData, in that order. pagerIndex is
        // only passed through to initChildData.
        childViewHolderList.add(childViewHolder);
        View view = View.inflate(activity, R.layout.fragment_exer_doexercise, null);
        childViewHolder.fragmentEoExercise = (FrameLayout) view.findViewById(R.id
                .fragment_do_exercise);
        //头部
        childViewHolder.llQvContainer = (LinearLayout) view.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = (TextView) view.findViewById(R.id.tv_group);
        childViewHolder.tvCurrentPos = (TextView) view.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = (TextView) view.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = (DraweeTextView) view.findViewById(R.id
                .tv_question_content);
        childViewHolder.llOrder = (LinearLayout) view.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = (TextView) view.findViewById(R.id.tv_question_type);
        childViewHolder.tvConsolidate = (TextView) view.findViewById(R.id.tv_consolidate);
        childViewHolder.flConsolidate = (FrameLayout) view.findViewById(R.id.fl_consolidate);
        childViewHolder.flFavorite = (FrameLayout) view.findViewById(R.id.fl_favorite);
        childViewHolder.underline = view.findViewById(R.id.underline);

        childViewHolder.ivFavorite = (ImageView) view.findViewById(R.id.iv_favorite);
        //答案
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
        childViewHolder.linearAnswerFalse = (LinearLayout) view.findViewById(R.id
                .linear_answer_false);

        //遇见不会

        childViewHolder.answerTextNo = (TextView) view.findViewById(R.id.answer_text_no);
        childViewHolder.linearAnswerNo = (LinearLayout) view.findViewById(R.id.linear_answer_no);

        //答题区的布局
        childViewHolder.linearChoiceQuestion = (LinearLayout) view.findViewById(R.id
                .linear_choice_question);
        childViewHolder.trueOrFalseQuestions = (LinearLayout) view.findViewById(R.id
                .true_or_false_questions);


        childViewHolder.underline2 = view.findViewById(R.id.underline2);
        childViewHolder.underline3 = view.findViewById(R.id.underline3);
        childViewHolder.underline4 = view.findViewById(R.id.underline4);
        childViewHolder.underline5 = view.findViewById(R.id.underline5);
        childViewHolder.underline6 = view.findViewById(R.id.underline6);
        childViewHolder.underline7 = view.findViewById(R.id.underline7);
        childViewHolder.answerLine = view.findViewById(R.id.answer_line);
        childViewHolder.middleWhiteSpace = view.findViewById(R.id.middle_white_space);
        childViewHolder.bottomWhiteSpace = view.findViewById(R.id.bottom_white_space);

        //解析
        childViewHolder.tvCorrectAnswerTitle = (TextView) view.findViewById(R.id
                .tv_correct_answer_title);
        childViewHolder.tvCorrectAnswer = (TextView) view.findViewById(R.id.tv_correct_answer);
        childViewHolder.tvYourAnswerTitle = (TextView) view.findViewById(R.id.tv_your_answer_title);
        childViewHolder.tvYourAnswer = (TextView) view.findViewById(R.id.tv_your_answer);
        childViewHolder.tvParsemanTitle = (TextView) view.findViewById(R.id.tv_parseman_title);
        childViewHolder.tvParsemanName = (TextView) view.findViewById(R.id.tv_parseman_name);
        childViewHolder.tvParsemanContent = (DraweeTextView) view.findViewById(R.id
                .tv_parseman_content);


        childViewHolder.tvNoteTitle = (TextView) view.findViewById(R.id.tv_note_title);
        childViewHolder.llParseAnswerBg = (LinearLayout) view.findViewById(R.id
                .ll_parse_answer_bg);
        childViewHolder.llBottomParse = (LinearLayout) view.findViewById(R.id.ll_bottom_parse);
        childViewHolder.ivParsemanHead = (ImageView) view.findViewById(R.id.iv_parseman_head);
        childViewHolder.ivQuestion = (ImageView) view.findViewById(R.id.iv_question);
        childViewHolder.ivWriteNote = (ImageView) view.findViewById(R.id.iv_write_note);
        childViewHolder.tflPointLabel = (TagFlowLayout) view.findViewById(R.id.tfl_point_label);
        childViewHolder.llBottomNote = (LinearLayout) view.findViewById(R.id.ll_bottom_note);
        childViewHolder.ervNote = (EasyRecyclerView) view.findViewById(R.id.erv_note);
        childViewHolder.llShoppingLink = (LinearLayout) view.findViewById(R.id.ll_shopping_link);
        childViewHolder.llTitleContainer = (LinearLayout) view.findViewById(R.id.ll_title_container);
        childViewHolder.tvShoppingText = (TextView) view.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = (TextView) view.findViewById(R.id.tv_shopping_button);
        childViewHolder.scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);

        // Styling runs first so that sizes, colours and the note list's layout manager are in
        // place before initChildData sets text, images, adapters and listeners.
        initChildView(childViewHolder);
        initChildData(childViewHolder, childViewData, pagerIndex);
        return view;
    }


    /**
     * Applies fixed sizes from sp24 to sp32 together with Style colours. Only the option texts,
     * question content and explanation content use the two dynamic sizes, and these are the views
     * refreshFontSize changes later.
     */
    private void initChildView(ChildViewHolder childViewHolder) {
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

        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvYourAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswer.setTextColor(Style.green1);
        childViewHolder.tvYourAnswer.setTextColor(Style.red1);
        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
        childViewHolder.tvParsemanName.setTextColor(Style.gray1);
        childViewHolder.tvParsemanTitle.setTextColor(Style.gray3);
        childViewHolder.tvParsemanContent.setTextColor(Style.gray1);
        childViewHolder.tvShoppingText.setTextColor(Style.gray1);
        childViewHolder.tvShoppingButton.setTextColor(Style.themeA1);
        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing is switched on again on the next line.
        childViewHolder.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        childViewHolder.tvShoppingButton.getPaint().setAntiAlias(true);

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

        childViewHolder.llShoppingLink.setBackgroundColor(Style.white1);
        // The layout manager refuses vertical scrolling, so the note list never scrolls by itself
        // and touch scrolling is left to the views around it.
        childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * Fills one page from its JSON and from the activity's submit state for the question id. The
     * "doexercise", "note" and "parseman" objects must be present, because getJSONObject returns
     * null for a missing key and the chained calls read through it. Integer fields such as
     * group_size read as 0 when absent, because getIntValue defaults them.
     */
    private void initChildData(final ChildViewHolder childViewHolder, String childViewData,
                               final int pagerIndex) {
        JSONObject childViewDataJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject
                ("data");

        int cur_question_index = childViewDataJsonObj.getIntValue("cur_question_index");
        int group_size = childViewDataJsonObj.getIntValue("group_size");
        // Chooses the title bar colour below: 0 gives white1, 1 gives green2 and 2 gives red2. Any
        // other value leaves the layout's own background.
        int answerStatusCode = childViewDataJsonObj.getIntValue("answerStatusCode");

        JSONObject questionJsonObj = childViewDataJsonObj.getJSONObject("question");
        String groupTitle = childViewDataJsonObj.getString("group_title");
        String question_type = childViewDataJsonObj.getString("question_type");
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJsonObj,
                ExerQuestionsBean.class);

        String noteAreaTextNoSelfNote = childViewDataJsonObj.getJSONObject("doexercise")
                .getJSONObject("notearea")
                .getString("text_noselfnote");
        JSONObject selfJsonObj = childViewDataJsonObj.getJSONObject("note").getJSONObject("self");
        NoteBean noteSelfBean = JsonUtil.toJSONObject(selfJsonObj, NoteBean.class);

        // The activity returns this question's submit state as JSON text. wstatus and favorite
        // read as 0 and false when the keys are absent.
        String submitData = activity.getSubmitData(exerQuestionsBean.id);
        JSONObject submitDataJsonObj = JsonUtil.toJSONObject(submitData);
        int wstatus = submitDataJsonObj.getIntValue("wstatus");
        boolean isFavorite = submitDataJsonObj.getBooleanValue("favorite");

        //设置标题栏的背景颜色
        switch (answerStatusCode) {
            case 0:
                childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
                break;
            case 1:
                childViewHolder.llTitleContainer.setBackgroundColor(Style.green2);
                break;
            case 2:
                childViewHolder.llTitleContainer.setBackgroundColor(Style.red2);
                break;
        }

        //头部监听事件
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, wstatus, isFavorite,
                exerQuestionsBean, noteSelfBean.c);
        // One ChildPagerClick per page is attached to the header buttons, the option rows, the
        // shopping button and both icons. It carries this page's wstatus and favorite state so
        // that they persist between clicks.
        childViewHolder.flFavorite.setOnClickListener(childPagerClick);
        childViewHolder.flConsolidate.setOnClickListener(childPagerClick);

        //答案页面监听事件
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

        //初始化头部题目内容

        childViewHolder.tvGroup.setText(groupTitle);
        // cur_question_index is zero-based, so index 2 of a group of 5 shows "3" next to "/5".
        childViewHolder.tvCurrentPos.setText("" + (cur_question_index + 1));
        childViewHolder.tvSumPos.setText("/" + group_size);
        childViewHolder.tvQuestionType.setText(question_type);
        // Only the first page built fills these labels, and later pages reuse them even if their
        // JSON differs.
        if (TextUtils.isEmpty(btn_consolidate_text1)) {
            btn_consolidate_text1 = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject
                    ("header").getJSONObject("btn_consolidate").getString("text1");
        }
        if (TextUtils.isEmpty(btn_consolidate_text2)) {
            btn_consolidate_text2 = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject
                    ("header").getJSONObject("btn_consolidate").getString("text2");
        }

        // Shows or hides the consolidate button according to the stored wstatus for this question.
        refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder
                .flConsolidate);
        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);

        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, childViewHolder.ivQuestion);
        CommonUtil.bindImgWithColor(writenoteUrl, Style.green1, childViewHolder.ivWriteNote);

        // The question body goes through builderText so that embedded image tags render inline and
        // open a preview when tapped.
        SpannableStringBuilder builder = builderText(exerQuestionsBean.c.c);
        childViewHolder.tvQuestionContent.setContent(builder);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());

        // Must run before showParse. It reveals the option rows and sets their default images,
        // which showParse then overwrites for the options it marks.
        initAnswerOptUI(exerQuestionsBean, childViewHolder);

        //如果提交答案数据中包含了答案
        JSONObject answerJsonObj = submitDataJsonObj.getJSONObject("answer");
        // With a stored answer, "a" is passed as the user's choice and "r" is parsed to an int as
        // the result.
        if (answerJsonObj != null) {
            String answer_a = answerJsonObj.getString("a");//用户选择的选项
            String answer_r = answerJsonObj.getString("r");//答案结果
            //设置本次选择的答案和结果
            showParse(answer_a, Integer.parseInt(answer_r), childViewHolder, exerQuestionsBean,
                    answerStatusCode);
        } else {
            // With no stored answer, "?" and result 0 are passed. setYourAnswerText then chooses
            // its text by answerStatusCode, and no option matches "?" in the pick-marking
            // switches.
            showParse("?", 0, childViewHolder, exerQuestionsBean,
                    answerStatusCode);
        }

        //初始化解析

        //正确答案和你的答案UI
        JSONObject answerareaJsonObj = childViewDataJsonObj.getJSONObject("doexercise")
                .getJSONObject("answerarea");
        // Titles for the correct-answer and your-answer rows come from doexercise.answerarea text1
        // and text2.
        String answerarea_text1 = answerareaJsonObj.getString("text1");
        String answerarea_text2 = answerareaJsonObj.getString("text2");
        childViewHolder.tvCorrectAnswerTitle.setText(answerarea_text1);
        childViewHolder.tvYourAnswerTitle.setText(answerarea_text2);

        //填充正确答案
        String result;
        // The text for tvCorrectAnswer is chosen from exerQuestionsBean.a.a. "t" shows
        // opt.get(0).c, while "?" and "f" show fixed strings. For questions of type multiple,
        // commas are swapped for 、, so "A,C" shows as "A、C". Any other value is shown as it is.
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

        //解析名人头像名称职称
        JSONObject parsemanJsonObj = childViewDataJsonObj.getJSONObject("parseman");
        // The portrait loads through Glide with the application context, so the request follows
        // the application lifecycle rather than this fragment's.
        String parseman_icon = parsemanJsonObj.getString("portrait");
        Glide.with(SkbApp.getmContext()).load(parseman_icon).into(childViewHolder.ivParsemanHead);
        String parseman_name = parsemanJsonObj.getString("name");
        childViewHolder.tvParsemanName.setText(parseman_name);
        String parseman_title = parsemanJsonObj.getString("title");
        childViewHolder.tvParsemanTitle.setText(parseman_title);

        //解析内容
        childViewHolder.tvParsemanContent.setText(exerQuestionsBean.p.c);
        // The explanation body goes through builderText so that its image tags become tappable
        // image spans, like the question body.
        SpannableStringBuilder spannableStringBuilder = builderText(exerQuestionsBean.p.c);
        childViewHolder.tvParsemanContent.setContent(spannableStringBuilder);
        childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());

        //购买链接填充
        childViewHolder.tvShoppingText.setText(activity.exerCommonBean.parse.shopping_text);
        // The purchase row texts are shared by all pages and come from
        // activity.exerCommonBean.parse.
        childViewHolder.tvShoppingButton.setText(activity.exerCommonBean.parse.shopping_btn);

        //判断该不该隐藏
        if (activity.isParsePermissions) {
            // With parse permission the explanation is shown and the purchase row is hidden.
            // Without it the reverse holds, so exactly one of the two is visible.
            childViewHolder.llShoppingLink.setVisibility(View.GONE);
            childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
            childViewHolder.tvParsemanContent.setVisibility(View.GONE);
        }

        //填充知识点
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        // The point catalog for the user's current subject is read from Pdu.dp under the key
        // "p.point." followed by the subject key.
        JSONArray pointJsonArr = Pdu.dp.getJsonArray("p.point." + subjectKey);

        // The array is wrapped under "point" so that fastjson can map it onto KonwledgeModel's
        // point list.
        Map<String, Object> map = new HashMap<>();
        map.put("point", pointJsonArr);

        //利用fastjson将map转换为json对象
        JSONObject pointWrapper = new JSONObject(map);

        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(pointWrapper, KonwledgeModel.class);
        List<String> list = new ArrayList<>();
        // Maps each key in exerQuestionsBean.po to catalog names, keeping the order of po. A key
        // with several catalog matches adds each name, and a key with none adds nothing. Example:
        // if po holds k2 and k9 and only k2 is in the catalog, one label results.
        for (String pointKey : exerQuestionsBean.po) {
            for (PointBean pointBean : konwledgeModel.point) {
                if (pointKey.equals(pointBean.key)) {
                    list.add(pointBean.name);
                }
            }
        }
        // The flow layout draws one tag per collected name, and draws none when the list is empty.
        PointLabelAdapter labelAdapter = new PointLabelAdapter(list);

        childViewHolder.tflPointLabel.setAdapter(labelAdapter);

        //本人笔记

        childViewHolder.tvNoteTitle.setText(childViewDataJsonObj.getJSONObject("doexercise")
                .getJSONObject
                        ("notearea").getString("title"));

        // Each page gets its own note adapter, built from the question id and the
        // doexercise.notearea.text_noselfnote text.
        ExerNoteAdapter exerNoteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id,
                noteAreaTextNoSelfNote);
        noteAdapterList.add(exerNoteAdapter);
        childViewHolder.ervNote.setAdapter(exerNoteAdapter);

        // The note object is parsed again from the raw page text. "other" must be present, because
        // toJavaList is called on it directly.
        JSONObject noteJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data")
                .getJSONObject("note");
        List<NoteBean> otherNoteBeanList = noteJsonObj.getJSONArray("other").toJavaList(NoteBean
                .class);
        // The self note is flagged and placed first. Because isEnd goes on the last entry, a page
        // with no other notes marks the self note as the end too.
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
        // When "more" is true, an empty String rather than a NoteBean is appended after the notes,
        // so the adapter receives a mixed Object list.
        if (noteJsonObj.getBooleanValue("more")) {
            arrAll.add("");
        }

        exerNoteAdapter.addAll(arrAll);
    }


    /**
     * Joins the segments from trimTextContent. Text segments are appended unchanged, and each tag
     * segment is replaced by the five characters "[img]" covered by a DraweeSpan. The span size
     * comes from an optional (w,h) inside the tag, with (100,100) as the default. The width is
     * doubled and capped at screentWidthNoPadding, and the height keeps the ratio. Example: with a
     * 1000 px limit, (300,200) gives 600 by 400 and (800,400) gives 1000 by 500.
     */
    @NonNull
    private SpannableStringBuilder builderText(String content) {
        List<String> list = trimTextContent(content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int topMargin = DensityUtil.dp2px(activity, 0);
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            if (str.startsWith("[img")) {
                int start = builder.length();
                builder.append("[img]");
                // substring(5, length - 1) drops the leading "[img=" and the closing "]". For
                // example, "[img=u(40,30)]" becomes "u(40,30)".
                String imgUrl = str.substring(5, str.length() - 1);
                //默认统一的图片大小和图片宽高比率
                Pattern sizePattern = Pattern.compile("\\(\\d+,\\d+\\)");
                Matcher sizeMatcher = sizePattern.matcher(imgUrl);
                String width_height = "(100,100)";
                if (sizeMatcher.find()) {
                    width_height = sizeMatcher.group();
                }
                imgUrl = imgUrl.replace(width_height, "");
                String[] w_h = width_height.substring(1, width_height.length() - 1).split(",");
                int width = Integer.parseInt(w_h[0]);
                int height = Integer.parseInt(w_h[1]);
                //图片宽高比
                float ratio = width * 1.0f / height;
                //强制设置layout的图片大小
                int new_width = width * 2 < screentWidthNoPadding ? width * 2 :
                        screentWidthNoPadding;
                // The height is derived from the new width and the source ratio and is truncated
                // toward zero by the int cast.
                int new_height = (int) (new_width / ratio);
                width = new_width;
                height = new_height;

                // Each span is built with its final pixel size, so the text layout can reserve
                // space for the image before it loads.
                DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl, true)
                        .setLayout(width, height)
                        .setMargin(0, topMargin, 0)
                        .build();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from spreading over text appended after
                // it.
                builder.setSpan(imageSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(str);
            }
        }
        return builder;
    }

    /**
     * Splits content around image tags into text segments and tags in source order. A newline is
     * put before each text that follows a tag and after each text that precedes one, so every
     * image sits on its own line. Example: "ab[img=x]cd" yields "ab\n", "[img=x]" and "\ncd".
     */
    private List<String> trimTextContent(String content) {
        List<String> resultList = new ArrayList<>();
        List<String> picList = new ArrayList<>();
        // A tag is "[img=" followed by at least one character, up to the first "]". "[img=]" alone
        // is therefore not a tag, and because dot does not match a newline, a tag cannot span
        // lines.
        String regex = "\\[img=..*?\\]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            picList.add(m.group());
        }
        // The limit of -1 keeps trailing empty strings, so n tags always yield n+1 segments. A
        // leading tag yields an empty first segment.
        String[] split = content.split(regex, -1);
        // Empty segments, such as the one before a leading tag or between adjacent tags, are still
        // added. This keeps tag i following segment i.
        for (int i = 0; i < split.length; i++) {
            String text = split[i];
            if (!TextUtils.isEmpty(text)) {
                int startChar = text.charAt(0);
                // The first segment never gets a leading newline, because nothing comes before it.
                if (i > 0 && startChar != '\n') {
                    text = '\n' + text;
                }
                int endChar = text.charAt(text.length() - 1);
                // The last segment never gets a trailing newline, because no tag follows it.
                if (i < split.length - 1 && endChar != '\n') {
                    text += '\n';
                }
            }
            resultList.add(text);
            // Tag i is added after segment i. Since there is one more segment than tags, the size
            // check skips the last segment.
            if (picList.size() > 0 && picList.size() > i) {
                resultList.add(picList.get(i));
            }
        }
        // Content made only of tags, for example "[img=x][img=y]", splits to empty segments
        // around each tag. Should split ever return a zero-length array, the tags are appended
        // alone, in order.
        if (picList.size() > 0 && split.length == 0) {
            for (int i = 0; i < picList.size(); i++) {
                resultList.add(picList.get(i));
            }
        }
        return resultList;
    }

    /**
     * 刷新巩固按钮的文字和颜色
     *
     * @param wstatus
     * @param tvConsolidate
     * @param flConsolidate
     */
    private void refreshConsolidateText(int wstatus, TextView tvConsolidate, FrameLayout
            flConsolidate) {
        // wstatus 1 shows text1 in gray2, and wstatus 3 shows text2 in green1. Any other value
        // hides the button. Clicks only toggle between 1 and 3, so a page whose button starts
        // hidden keeps it hidden.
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
     * 初始化答案选项的布局样式和背景样式和文本的颜色
     *
     * @param exerQuestionsBean
     * @param childViewHolder
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder
            childViewHolder) {
        // One normal and pressed drawable pair is created per page. Each row gets its own selector
        // built from that pair, so every row shows gray5 while pressed.
        Drawable normal_img = DrawableUtil.generateDrawable(Style.white1, 1);
        Drawable pressed_img = DrawableUtil.generateDrawable(Style.gray5, 1);
        childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(normal_img,
                pressed_img));

        // Only options present in a.opt are made visible. Rows for absent keys keep the visibility
        // the layout gives them. Keys A to G use index 0 to 6 of the default set for their type,
        // and keys "t" and "f" use image_default entries 7 and 8.
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);
            switch (optBean.k) {
                case "A":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        childViewHolder.answerA.setImageResource(image_default[0]);
                    }
                    childViewHolder.answerTextA.setText(optBean.c);
                    childViewHolder.linearAnswerA.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector
                            (normal_img, pressed_img)
                    );
                    break;
                case "B":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        childViewHolder.answerB.setImageResource(image_default[1]);
                    }
                    childViewHolder.answerTextB.setText(optBean.c);
                    childViewHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector
                            (normal_img, pressed_img)
                    );
                    break;
                case "C":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        childViewHolder.answerC.setImageResource(image_default[2]);
                    }
                    childViewHolder.answerTextC.setText(optBean.c);
                    childViewHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector
                            (normal_img, pressed_img)
                    );
                    break;
                case "D":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        childViewHolder.answerD.setImageResource(image_default[3]);
                    }
                    childViewHolder.answerTextD.setText(optBean.c);
                    childViewHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector
                            (normal_img, pressed_img)
                    );
                    break;
                case "E":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        childViewHolder.answerE.setImageResource(image_default[4]);
                    }
                    childViewHolder.answerTextE.setText(optBean.c);
                    childViewHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector
                            (normal_img, pressed_img)
                    );
                    break;
                case "F":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        childViewHolder.answerF.setImageResource(image_default[5]);
                    }
                    childViewHolder.answerTextF.setText(optBean.c);
                    childViewHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector
                            (normal_img, pressed_img)
                    );
                    break;
                case "G":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        childViewHolder.answerG.setImageResource(image_default[6]);
                    }
                    childViewHolder.answerTextG.setText(optBean.c);
                    childViewHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector
                            (normal_img, pressed_img)
                    );
                    break;
                case "t":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    } else {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    }
                    childViewHolder.answerTextTrue.setText(optBean.c);
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector
                            (normal_img, pressed_img)
                    );
                    break;
                case "f":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    } else {
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    }
                    childViewHolder.answerTextFalse.setText(optBean.c);
                    childViewHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector
                            (normal_img, pressed_img)
                    );
                    break;
            }
        }
    }


    /**
     * 打开纠错页面
     *
     * @param qId
     */
    private void openErrorCorrectionActivity(String qId) {
        // Opens the correction screen with the activity's unit and correction data plus this
        // question's id.
        Intent correctionIntent = new Intent(activity, ErrorCorrectionActivity.class);
        correctionIntent.putExtra("unit", activity.unit);
        correctionIntent.putExtra("qId", qId);
        correctionIntent.putExtra("correction", activity.correctionData);
        activity.startActivity(correctionIntent);
    }

    /**
     * 打开记笔记页面
     *
     * @param qId
     */
    private void openWriteNoteActivity(String qId, String noteContent) {
        // Started from the activity with Config.EXER_WRITE_NOTE_REQUEST_CODE, so the result
        // reaches the activity's onActivityResult rather than this fragment's.
        Intent writeNoteIntent = new Intent(activity, WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);
        activity.startActivityForResult(writeNoteIntent, Config.EXER_WRITE_NOTE_REQUEST_CODE);
    }


    /**
     * 子页面的点击事件
     */
    public class ChildPagerClick implements View.OnClickListener {

        /**
         * The holder ties each click to the views of its own page.
         */
        private ChildViewHolder childViewHolder;
        /**
         * wstatus and isFavorite start from the stored submit data and are changed in place by
         * clicks, so each page keeps its current values between taps.
         */
        private int wstatus;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        /**
         * Set once at page build, so it stays the same after a note is written from this page.
         */
        private String noteContent;

        /**
         * Besides storing the page state, appends a fresh list to multipleAnswerListOfList.
         */
        public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean isFavorite,
                               ExerQuestionsBean exerQuestionsBean, String noteContent) {
            this.childViewHolder = childViewHolder;
            this.wstatus = wstatus;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.noteContent = noteContent;
            List<String> multipleAnswerList = new ArrayList<>();
            multipleAnswerListOfList.add(multipleAnswerList);
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked view's id. Ids without a case are ignored.
            switch (v.getId()) {
                //收藏按钮变色
                case R.id.fl_favorite:
                    // The favorite toggle runs only when bindingMobileWithKey returns false. When
                    // it returns true, nothing here changes.
                    if (!CommonUtil.bindingMobileWithKey("favorite", activity)) {
                        // The state flips locally first. Then the icon reloads for the new value,
                        // and the value is written through changeFavoriteIcon.
                        isFavorite = isFavorite ? false : true;
                        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                        changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    }
                    break;
                case R.id.fl_consolidate:
                    // Toggles between 1 and 3. Any other wstatus is left as it is but is still
                    // written back below.
                    if (wstatus == 1) {
                        wstatus = 3;
                    } else if (wstatus == 3) {
                        wstatus = 1;
                    }
                    refreshConsolidateText(wstatus, childViewHolder.tvConsolidate,
                            childViewHolder.flConsolidate);
                    // The current local favorite value is sent with the new wstatus.
                    changeWstatus(wstatus, exerQuestionsBean.id, isFavorite);
                    break;
                case R.id.iv_question:
                    openErrorCorrectionActivity(exerQuestionsBean.id);
                    break;
                case R.id.tv_shopping_button:
                    // Without cmd_click in the common bean the button does nothing. Otherwise its
                    // unitKey, options and action are turned into a click JSON that Pdu.cmd runs
                    // with cmdType.
                    ExerCommonBean.ParseBean.CmdClickBean cmd_click = activity.exerCommonBean
                            .parse.cmd_click;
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
                    // Like the favorite toggle, the note screen opens only when
                    // bindingMobileWithKey returns false.
                    if (!CommonUtil.bindingMobileWithKey("note", activity)) {
                        openWriteNoteActivity(exerQuestionsBean.id, noteContent);
                    }
                    break;
            }
        }
    }

    /**
     * 刷新收藏图标和变色显示
     *
     * @param isFavorite
     * @param ivFavorite
     */
    private void refreshFavoriteImg(final boolean isFavorite, final ImageView ivFavorite) {
        // Picks the active or plain icon URL, loads it as a bitmap and tints it yellow1 when
        // favorite or gray2 when not. The image is set when the asynchronous load finishes, not
        // when this method returns.
        String icon_url;
        if (isFavorite) {
            icon_url = favoriteActiveUrl;
        } else {
            icon_url = favoriteUrl;
        }
        Glide.with(SkbApp.getmContext()).asBitmap().load(icon_url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super
                    Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, (isFavorite ? Style
                        .yellow1 : Style.gray2));
                ivFavorite.setImageDrawable(tint_drawable);
            }
        });
    }

    /**
     * 提交当前题目的收藏状态
     *
     * @param isFavorite
     */
    private void changeFavoriteIcon(boolean isFavorite, String id) {
        // Sends the favorite flag with null and 0 in the other two setSubmitData arguments.
        activity.setSubmitData(id, null, isFavorite, 0);
    }

    /**
     * 点击巩固题后，重新设置wstatus
     *
     * @param wstatus wstatus状态码
     */
    private void changeWstatus(int wstatus, String id, boolean isFavorite) {
        // Sends the new wstatus together with the page's current favorite flag.
        activity.setSubmitData(id, null, isFavorite, wstatus);
    }

    /**
     * Opens the large preview for the tapped image URL alone. The list of URLs and the position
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
     * Builds a new styled TextView for each label whenever the flow layout asks for one.
     */
    public class PointLabelAdapter extends TagAdapter<String> {

        public PointLabelAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView tv = new TextView(activity);
            tv.setTextSize(SkbApp.style.fontsize(24, false));
            tv.setTextColor(Style.gray1);
            tv.setBackgroundResource(R.drawable.tag_bg);
            tv.setText(s);
            return tv;
        }
    }


    /**
     * 如果已经作答则填入内容并设置答案的图标
     *
     * @param userSelectOpt       用户选择的选项
     * @param result              答案的结果，为0时标出错误的选项
     * @param childViewHolder     子条目的ViewHolder
     * @param exerQuestionsBean
     * @param answerStatusCode
     */
    public void showParse(String userSelectOpt, int result, ChildViewHolder childViewHolder,
                          ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
        // The order matters. First the your-answer text is set, every option row is disabled and
        // the parse and note areas are shown. Next, options listed in a.a get the true images.
        // When result is 0, the user's picks are marked over those images. Single-choice example:
        // a.a "B", pick "D" and result 0 give B image_true[1] and D image_false[3]. Multiple
        // example: a.a "A,C" and picks "A,B" give A image_duoxuan_tAndf, B image_duoxuan_false and
        // C image_duoxuan_true.
        setYourAnswerText(userSelectOpt, childViewHolder.tvYourAnswer, exerQuestionsBean,
                answerStatusCode);

        //把每个答案在点击之后进行锁定
        childViewHolder.linearAnswerA.setEnabled(false);
        // With the rows disabled, taps on the options do nothing, so an answer cannot be changed
        // here.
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
        childViewHolder.llBottomNote.setVisibility(View.VISIBLE);
        // A null bean skips all image marking, and only the text and visibility steps run.
        if (exerQuestionsBean != null) {
            if ("multiple".equals(exerQuestionsBean.t)) {
                // split(",") on "A,C" gives A and C. The "t" and "f" cases use image_true entries
                // 7 and 8 even for this type.
                String[] split = exerQuestionsBean.a.a.split(",");
                for (int j = 0; j < split.length; j++) {
                    switch (split[j]) {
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
                // A mark appears only when a.a is exactly one of A to G, "t" or "f". Any other
                // value marks nothing.
                switch (exerQuestionsBean.a.a) {
                    //如果是A
                    case "A":
                        childViewHolder.answerA.setImageResource(image_true[0]);
                        break;
                    //如果是B
                    case "B":
                        childViewHolder.answerB.setImageResource(image_true[1]);
                        break;
                    //如果是C
                    case "C":
                        childViewHolder.answerC.setImageResource(image_true[2]);
                        break;
                    //如果是D
                    case "D":
                        childViewHolder.answerD.setImageResource(image_true[3]);
                        break;
                    //如果是E
                    case "E":
                        childViewHolder.answerE.setImageResource(image_true[4]);
                        break;
                    //如果是F
                    case "F":
                        childViewHolder.answerF.setImageResource(image_true[5]);
                        break;
                    //如果是G
                    case "G":
                        childViewHolder.answerG.setImageResource(image_true[6]);
                        break;
                    //如果是T
                    case "t":
                        childViewHolder.answerTrue.setImageResource(image_true[7]);
                        break;
                    //如果是F
                    case "f":
                        childViewHolder.answerFalse.setImageResource(image_true[8]);
                        break;
                }
            }
            // A result of 0 adds the user's picks on top of the marks set above. Any other result
            // leaves only those marks.
            if (result == 0) {
                if ("multiple".equals(exerQuestionsBean.t)) {
                    String[] split = exerQuestionsBean.a.a.split(",");
                    // The picks are those of the answer shown.
                    List<String> multipleAnswerList = Arrays.asList(userSelectOpt.split(","));
                    // Each pick is compared with every entry of a.a, and isCorrect becomes true on
                    // any match. A pick found there gets the tAndf image, and one not found gets
                    // the false image.
                    for (int k = 0; k < multipleAnswerList.size(); k++) {
                        String userAnswer = multipleAnswerList.get(k);
                        boolean isCorrect = false;
                        for (int i = 0; i < split.length; i++) {
                            if (userAnswer.equals(split[i])) {
                                isCorrect = true;
                            }
                        }
                        switch (userAnswer) {
                            case "A":
                                childViewHolder.answerA.setImageResource(isCorrect ?
                                        image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                                break;
                            case "B":
                                childViewHolder.answerB.setImageResource(isCorrect ?
                                        image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                                break;
                            case "C":
                                childViewHolder.answerC.setImageResource(isCorrect ?
                                        image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                                break;
                            case "D":
                                childViewHolder.answerD.setImageResource(isCorrect ?
                                        image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                                break;
                            case "E":
                                childViewHolder.answerE.setImageResource(isCorrect ?
                                        image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                                break;
                            case "F":
                                childViewHolder.answerF.setImageResource(isCorrect ?
                                        image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                                break;
                            case "G":
                                childViewHolder.answerG.setImageResource(isCorrect ?
                                        image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                                break;
                            case "t":
                                childViewHolder.answerTrue.setImageResource(isCorrect ?
                                        image_true[7] : image_false[7]);
                                break;
                            case "f":
                                childViewHolder.answerFalse.setImageResource(isCorrect ?
                                        image_true[8] : image_false[8]);
                                break;
                        }

                    }
                } else {
                    // Marks the single pick with image_false. "?" matches no case, so nothing is
                    // marked for it.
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
    }

    /**
     * 设置你的答案文本
     *
     * @param userSelectOpt
     * @param tvYourAnswer
     * @param exerQuestionsBean
     * @param answerStatusCode
     */
    private void setYourAnswerText(String userSelectOpt, TextView tvYourAnswer,
                                   ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
        // For "t", shows the c of the opt entry whose k is "t", and if several match the last one
        // wins. "f" shows a fixed string. For "?", answerStatusCode 0 picks one fixed string and
        // any other value picks another. Any other pick is shown with commas swapped for 、, so
        // "A,B" shows as "A、B".
        if ("t".equals(userSelectOpt)) {
            //遍历选项，找到"t"选项的文本
            for (ExerQuestionsBean.ABean.OptBean optBean : exerQuestionsBean.a.opt) {
                if ("t".equals(optBean.k)) {
                    tvYourAnswer.setText(optBean.c);
                }
            }
        } else if ("f".equals(userSelectOpt)) {
            tvYourAnswer.setText("错");
        } else if ("?".equals(userSelectOpt)) {
            if (answerStatusCode == 0) {
                tvYourAnswer.setText("未作答");
            } else {
                tvYourAnswer.setText("不会");
            }
        } else {
            tvYourAnswer.setText(userSelectOpt.replace(",", "、"));
        }
    }

    /**
     * 设置所有的字体大小
     */
    public void refreshFontSize() {
        // Re-reads the two dynamic sizes from the activity and applies them to every material text
        // and to the question, explanation and option texts of every built page. It does nothing
        // before the first page exists. Pages built later pick up the new sizes in initChildView,
        // which reads the fields set here.
        if (activity != null) {
            if (childViewHolderList.size() > 0) {
                sp30dynamic = activity.sp30dynamic;
                sp28dynamic = activity.sp28dynamic;

                for (int i = 0; i < tvMaterialContentList.size(); i++) {
                    DraweeTextView draweeTextView = tvMaterialContentList.get(i);
                    draweeTextView.setTextSize(sp30dynamic);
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
        }
    }


    /**
     * 拖动调整资料区的高度
     */
    private class StackViewTouchListener implements View.OnTouchListener {
        /**
         * isClickState stays true until the finger moves clickLimitValue pixels from downY. lastY
         * holds the previous event's raw Y in whole pixels, and each resize step is measured from
         * it.
         */
        private boolean isClickState;
        private float dY = 0;
        private View stackView;
        private float downY = 0;
        private int lastY = 0;
        private int clickLimitValue = 0;

        /**
         * clickLimitValue is the tap tolerance in raw pixels; initView passes 9.
         */
        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        /**
         * Turns vertical drags on the handle into height changes of the material pane, and turns a
         * touch that stays within the tolerance into a click on release.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen coordinates are used, so the handle moving as the pane resizes does not
            // shift the reference that the deltas are measured from.
            float movingY = event.getRawY();
            int moveY = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down event resets the click state and records the starting positions.
                    float y = stackView.getY();
                    isClickState = true;
                    downY = movingY;
                    dY = y - event.getRawY();
                    lastY = moveY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The change since the previous event is positive when the finger moves down,
                    // which grows the pane.
                    int offsetY = moveY - lastY;
                    // Once the movement passes the limit, isClickState becomes false and stays
                    // false for the rest of the gesture, even if the finger returns near downY.
                    if ((Math.abs(movingY - downY) < clickLimitValue) && isClickState) {
                        isClickState = true;
                    } else {
                        isClickState = false;
                        ViewGroup.LayoutParams layoutParams = fl_material_container
                                .getLayoutParams();
                        // The new height is the current height plus the offset, clamped between
                        // 100 px and screenHeightPercent6. Example on a 2000 px screen: 400 with a
                        // 30 px drag down gives 430, a drag that would reach 1250 stays at 1200,
                        // and a drag up to 80 becomes 100.
                        int ll_material_container_height = fl_material_container.getHeight() +
                                offsetY;
                        if (ll_material_container_height < 100) {
                            layoutParams.height = 100;
                        } else if (ll_material_container_height > screenHeightPercent6) {
                            layoutParams.height = screenHeightPercent6;
                        } else {
                            layoutParams.height = ll_material_container_height;
                        }
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                    // lastY is updated on every move, inside or outside the tolerance, so the
                    // first resize step counts only the movement since the previous event.
                    lastY = moveY;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_UP:
                    // A gesture that never moved past the threshold performs a click.
                    if (isClickState) {
                        stackView.performClick();
                    }
                    break;
                default:
                    // Other actions are not consumed.
                    return false;
            }
            // Down, move, cancel and up are consumed. Returning true on down is what keeps the
            // rest of the gesture coming to this view.
            return true;
        }
    }

    /**
     * Holds every view of one built page. It is filled in genChildView and kept in
     * childViewHolderList for font updates. The option image, option text and option row fields
     * form parallel sets for A to G, true and false.
     */
    class ChildViewHolder {
        TextView answerTextNo, tvNoteTitle, tvGroup, tvCurrentPos, tvSumPos, tvConsolidate,
                tvQuestionType, tvCorrectAnswerTitle, tvYourAnswerTitle, tvCorrectAnswer,
                tvYourAnswer, tvParsemanName, tvParsemanTitle, tvShoppingText, tvShoppingButton,
                answerTextB, answerTextA,
                answerTextC, answerTextD, answerTextE, answerTextFalse, answerTextTrue, answerTextF,
                answerTextG;
        ImageView answerB, answerA, answerC, answerD, answerE, answerF, answerG,
                answerTrue, answerFalse, ivParsemanHead, ivFavorite, ivQuestion, ivWriteNote;
        FrameLayout flConsolidate, flFavorite, fragmentEoExercise;
        LinearLayout linearAnswerE, linearAnswerTrue, linearAnswerD, llBottomNote,
                linearAnswerB, linearAnswerC, linearAnswerNo,
                trueOrFalseQuestions, linearChoiceQuestion, linearAnswerF, linearAnswerFalse,
                llOrder, linearAnswerA, linearAnswerG, llBottomParse, llParseAnswerBg,
                llQvContainer, llShoppingLink,
                llTitleContainer;
        View underline, underline2, underline3, underline4, underline5, underline6,
                underline7, answerLine, middleWhiteSpace, bottomWhiteSpace;
        DraweeTextView tvQuestionContent, tvParsemanContent;
        TagFlowLayout tflPointLabel;
        EasyRecyclerView ervNote;
        ScrollView scroll_view;

    }
}
