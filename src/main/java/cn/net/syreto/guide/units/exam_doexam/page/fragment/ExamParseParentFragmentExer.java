/*
 * Shows one parent page of an exam answer review: a group of questions, each on its own swipeable
 * child page, with an optional tabbed material panel above them. The JSON argument is split into
 * one string per question. initData builds a view for each string through genChildView, which
 * inflates the layout, styles it in initChildView and fills it in initChildData, then hands the
 * list of views to a child pager adapter. showParse marks the correct options, and the user's
 * wrong picks, with drawables from index-matched image tables. Page changes refresh the host
 * activity's next button, and the panel height follows drags on a handle via
 * StackViewTouchListener. startBindData works only after getSuccessView has found the views.
 */
package cn.net.syreto.guide.units.exam_doexam.page.fragment;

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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import cn.net.syreto.guide.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.syreto.guide.units.exer_doexercise.model.NoteBean;
import cn.net.syreto.guide.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.syreto.guide.units.exer_doexercise.page.ErrorCorrectionActivity;
import cn.net.syreto.guide.units.exer_doexercise.page.WriteNoteActivity;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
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
 * Use the {@link ExamParseParentFragmentExer#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExamParseParentFragmentExer extends ExamParseBaseFragment {
    /**
     * Holds the same key that newInstance and onCreate spell out as a literal; the constant and
     * both literals must stay equal for the argument to round-trip.
     */
    private static final String ARG_PARAM1 = "param1";

    private View mView;

    /**
     * JSON text for the whole parent page. initData reads its required uiList array, one entry per
     * child question, and its optional qdInfo array, one entry per material tab.
     */
    private String mParam1;

    private FrameLayout flLoading;
    private LinearLayout llPageContent;
    private FrameLayout flContainer;
    private LinearLayout buttom_tuodong;
    /**
     * Public so callers can move the child pager. setCurrent depends on it having been set by
     * getSuccessView.
     */
    public ExerChildViewPager vpChildContent;
    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;
    private FrameLayout fl_material_container;
    private View tablayout_underline;
    private FrameLayout tablayout_container;
    /**
     * Upper bound for the material panel height while it is dragged: 60% of the screen height,
     * truncated by the cast.
     */
    private int screenHeightPercent6;
    /**
     * Cap applied once to the material panel's first measured height: 40% of the screen height,
     * truncated.
     */
    private int screenHeightPercent4;
    /**
     * Screen width minus 24dp. builderText never draws an inline image wider than this.
     */
    private int screentWidthNoPadding;
    /**
     * Natural height of the material panel, recorded on its first layout before any cap is
     * applied.
     */
    private int flMaterialContainerInitHeight;
    /**
     * One custom tab view per material tab, at the same index as its tab, so the tab listener can
     * recolor the tabs by position.
     */
    private List<TextView> textViewList;
    /**
     * Child entries of the parent page; its size becomes curChildPagerTotal.
     */
    private JSONArray uiList;

    public ExamParseParentFragmentExer() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment ExamParseParentFragmentExer.
     */
    public static ExamParseParentFragmentExer newInstance(String param1) {
        // Puts the page JSON into the arguments bundle rather than a field, so the fragment
        // framework restores it when the fragment is re-created. onCreate reads it back under the
        // same key.
        ExamParseParentFragmentExer fragment = new ExamParseParentFragmentExer();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays null, and initData then has no page JSON to parse.
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
        }
    }

    /**
     * No fetch is made here; initData builds the content from the argument string and the host
     * activity.
     */
    @Override
    public void fetchData() {

    }

    @Override
    protected View getSuccessView() {
        // Only finds the views and colors them. Filling them waits for startBindData, because
        // initView and initData both use the references stored here.
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
        llPageContent = (LinearLayout) mView.findViewById(R.id.ll_page_content);
        flContainer = (FrameLayout) mView.findViewById(R.id.fl_container);
        flLoading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        buttom_tuodong = (LinearLayout) mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = (ExerChildViewPager) mView.findViewById(R.id.vp_child_content);
        material_tablayout = (TabLayout) mView.findViewById(R.id.material_tablayout);
        material_viewpager = (WrapHeightViewPager) mView.findViewById(R.id.material_viewpager);
        fl_material_container = (FrameLayout) mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = (FrameLayout) mView.findViewById(R.id.tablayout_container);
        // These Style palette colors replace whatever colors the layout itself declares.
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
        // Runs at most once per view. The base-class flags must show that the view exists and
        // binding was requested, that data is not bound yet, and that the fragment is attached.
        // Setting isDataInitiated at the end blocks later calls.
        if (!isViewInitiated || !isStartBindData || isDataInitiated || !isAdded())
            return;
        // The loading overlay covers the page while initView and initData build every child view.
        // initView must come first because it copies the sizes and the screen values that initData
        // and the child builders read.
        llPageContent.setVisibility(View.INVISIBLE);
        flLoading.setVisibility(View.VISIBLE);
        // initView must run before initData, because the child builders read the sizes and icon
        // URLs that initView copies.
        initView();
        initData();
        flLoading.setVisibility(View.INVISIBLE);
        llPageContent.setVisibility(View.VISIBLE);
        isDataInitiated = true;
    }

    /**
     * Text sizes copied from the host in initView. initChildView passes them to setTextSize, which
     * reads an int as sp.
     */
    private int sp24, sp28, sp30, sp32;
    /**
     * Each table is indexed by option: 0 to 6 stand for A to G, and 7 and 8 for the true and false
     * options of a judgement question. The seven-entry multi-select tables cover A to G only, so
     * judgement keys always index the nine-entry tables.
     */
    private int[] image_default;
    private int[] image_false;
    private int[] image_true;
    private int[] image_duoxuan_false;//选错多选
    private int[] image_duoxuan_default;
    private int[] image_duoxuan_true;
    private int[] image_duoxuan_tAndf;//选对多选

    {
        // Instance initializer. It runs for each new fragment before the constructor body, so the
        // tables are filled before any child view can be built.
        image_default = new int[9];
        image_default[0] = R.drawable.answer_a;
        image_default[1] = R.drawable.answer_b;
        image_default[2] = R.drawable.answer_c;
        image_default[3] = R.drawable.answer_d;
        image_default[4] = R.drawable.answer_e;
        image_default[5] = R.drawable.answer_f;
        image_default[6] = R.drawable.answer_g;
        image_default[7] = R.drawable.npd_1;
        image_default[8] = R.drawable.npd_2;

        image_true = new int[9];
        image_true[0] = R.drawable.r_1;
        image_true[1] = R.drawable.r_2;
        image_true[2] = R.drawable.r_3;
        image_true[3] = R.drawable.r_4;
        image_true[4] = R.drawable.r_5;
        image_true[5] = R.drawable.r_6;
        image_true[6] = R.drawable.r_7;
        image_true[7] = R.drawable.rpd_1;
        image_true[8] = R.drawable.rpd_2;

        image_false = new int[9];
        image_false[0] = R.drawable.w_1;
        image_false[1] = R.drawable.w_2;
        image_false[2] = R.drawable.w_3;
        image_false[3] = R.drawable.w_4;
        image_false[4] = R.drawable.w_5;
        image_false[5] = R.drawable.w_6;
        image_false[6] = R.drawable.w_7;
        image_false[7] = R.drawable.wpd_1;
        image_false[8] = R.drawable.wpd_2;

        //选择多选 选错
        image_duoxuan_false = new int[7];
        image_duoxuan_false[0] = R.drawable.dc_1;
        image_duoxuan_false[1] = R.drawable.dc_2;
        image_duoxuan_false[2] = R.drawable.dc_3;
        image_duoxuan_false[3] = R.drawable.dc_4;
        image_duoxuan_false[4] = R.drawable.dc_5;
        image_duoxuan_false[5] = R.drawable.dc_6;
        image_duoxuan_false[6] = R.drawable.dc_7;

        //多选选择对勾叉
        image_duoxuan_tAndf = new int[7];
        image_duoxuan_tAndf[0] = R.drawable.ddc_1;
        image_duoxuan_tAndf[1] = R.drawable.ddc_2;
        image_duoxuan_tAndf[2] = R.drawable.ddc_3;
        image_duoxuan_tAndf[3] = R.drawable.ddc_4;
        image_duoxuan_tAndf[4] = R.drawable.ddc_5;
        image_duoxuan_tAndf[5] = R.drawable.ddc_6;
        image_duoxuan_tAndf[6] = R.drawable.ddc_7;

        // Multi-select icon for a correct option, drawn by showParse before any user marks.
        image_duoxuan_true = new int[7];
        image_duoxuan_true[0] = R.drawable.dr_1;
        image_duoxuan_true[1] = R.drawable.dr_2;
        image_duoxuan_true[2] = R.drawable.dr_3;
        image_duoxuan_true[3] = R.drawable.dr_4;
        image_duoxuan_true[4] = R.drawable.dr_5;
        image_duoxuan_true[5] = R.drawable.dr_6;
        image_duoxuan_true[6] = R.drawable.dr_7;


        // Unmarked multi-select icons, set by initAnswerOptUI.
        image_duoxuan_default = new int[7];
        image_duoxuan_default[0] = R.drawable.dn_1;
        image_duoxuan_default[1] = R.drawable.dn_2;
        image_duoxuan_default[2] = R.drawable.dn_3;
        image_duoxuan_default[3] = R.drawable.dn_4;
        image_duoxuan_default[4] = R.drawable.dn_5;
        image_duoxuan_default[5] = R.drawable.dn_6;
        image_duoxuan_default[6] = R.drawable.dn_7;
    }


    /**
     * Icon URLs copied from the host. The favorite pair is chosen by refreshFavoriteImg, and the
     * other two are bound with a tint in initChildData.
     */
    private String favoriteActiveUrl;
    private String favoriteUrl;
    private String questionUrl;
    private String writenoteUrl;

    private void initView() {
        // These are plain assignments made once. If the host later reassigns its own fields, this
        // fragment keeps the old values.
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;

        // onPageSelected shifts the positions and refreshes the host's next button at once.
        // Building a missing child view waits until the pager settles, so it happens once per
        // completed move rather than during a drag.
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
                refreshParentBottomButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // tempChildPagePos remembers the last position that triggered a load. A
                        // settle on the same page, such as a drag that snaps back, therefore does
                        // not call loadNextPage again.
                        if (tempChildPagePos != curChildPagerPos) {
                            tempChildPagePos = curChildPagerPos;
                            loadNextPage();
                        }
                        break;
                }
            }
        });
        // Example: a screenHeight of 2000 gives 1200 and 800. The casts drop any fraction, so 1999
        // gives 1199 and 799.
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24);
        // Raw moves shorter than 9 pixels from the touch-down point still count as a click on the
        // handle; longer moves resize the material panel.
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));

        // setupWithViewPager builds one tab per adapter page from getPageTitle whenever an adapter
        // is set. initData relies on this when it calls getTabAt after setting the material
        // adapter.
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * 刷新父亲pagerd的底部按钮文字
     */
    private void refreshParentBottomButton() {
        // The host's current parent position and its list of parent page JSON strings decide the
        // button text together with this fragment's child position.
        int curPagePos = activity.curPagePos;
        int curChildPagerPos = this.curChildPagerPos;
        String parentCurPagerData = activity.uiData.get(curPagePos);
        int nextDataType = 0;
        // Looks ahead to the next parent page. nextDataType stays 0 when this is the last parent
        // page or when the next page's JSON does not parse.
        if (curPagePos < activity.uiData.size() - 1) {
            String nextDataStr = activity.uiData.get(curPagePos + 1);
            JSONObject jsonObject = JsonUtil.toJSONObject(nextDataStr);
            if (jsonObject != null) {
                JSONArray eachUiList = jsonObject.getJSONArray("uiList");
                // Only the first ui entry of the next page decides its type.
                nextDataType = eachUiList.getJSONObject(0).getIntValue("type");
            }
        }
        JSONObject jsonObject = JsonUtil.toJSONObject(parentCurPagerData);
        JSONArray uiList = jsonObject.getJSONArray("uiList");
        int type = uiList.getJSONObject(0).getIntValue("type");
        // Only pages of type 3 update the button. For any other type the button keeps its previous
        // text.
        if (type == 3) {
            // The child position is used as an index into this page's uiList, so it must be
            // smaller than uiList.size().
            JSONObject childCurPagerDataJsonObj = uiList.getJSONObject(curChildPagerPos);
            String childDataIndex = JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.cur_question_index");
            String childDataSize = JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.max_size");
            JSONObject questionJsonObj = childCurPagerDataJsonObj.getJSONObject("data").getJSONObject("question");
            String btnText;
            // No following page: nextType is set to 3 before the host works out the text from the
            // question id.
            if (nextDataType == 0) {
                String questionId = questionJsonObj.getString("id");
                activity.nextType = 3;
                btnText = activity.lastQ2CalBtnText(questionId, nextDataType);
            } else {
                String t = questionJsonObj.getString("t");
                // A multi-select question that already carries a user answer gets a fixed
                // completion label and nextType 1. All other cases let the host's nextType2Or3
                // pick the text from the child position and the index and size strings.
                if ("multiple".equals(t)) {
                    String userAnswer = questionJsonObj.getString("userAnswer");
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

            // The text is written straight into the host's button, so this method must run on the
            // UI thread, as the pager callbacks do.
            activity.btnNext.setText(btnText);
        }
    }

    /**
     * 加载下一页数据/view
     */
    private void loadNextPage() {
        // Builds at most one missing child view per call, the first index without a view, since
        // loadCount starts at 1. Example: 5 data entries and 3 views builds index 3 only. After
        // initData has built every entry the counts match and nothing happens.
        int listChildViewCount = listChildView.size();
        int listChildDataCount = listChildData.size();
        if (listChildViewCount < listChildDataCount) {
            int loadCount = 1;
            for (int i = 0; i < listChildDataCount; i++) {
                if (i >= listChildViewCount) {
                    if (loadCount > 0) {
                        loadCount--;
                        View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                        listChildView.add(child_view_item);
                    }
                }
            }
            // The adapter gets the same list object again and is told to refresh, so the new view
            // becomes a page.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Per-child JSON strings, at the same index as listChildView and as the child pager's pages.
     */
    private List<String> listChildData;
    private List<View> listChildView = new ArrayList<>();
    /**
     * Set in initData to the number of uiList entries.
     */
    public int curChildPagerTotal = 0;
    /**
     * Child page currently selected, updated in onPageSelected. refreshParentBottomButton reads it
     * as an index into uiList.
     */
    public int curChildPagerPos = 0;
    private int lastChildPagePos = 0;
    /**
     * Position that last triggered loadNextPage. It starts equal to the first page, so the first
     * settle on page 0 does nothing.
     */
    private int tempChildPagePos = 0;
    private ExerciseChildPagerAdapter childPagerAdapter;

    private void initData() {
        listChildData = new ArrayList<>();
        // mParam1 is parsed twice, once for each array. uiList must be present; qdInfo may be
        // missing.
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        curChildPagerTotal = uiList.size();
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");
        int i;
        // Each entry is turned back into its own JSON string, so each child can later be parsed on
        // its own by initChildData.
        for (i = 0; i < uiList.size(); i++) {
            String s = uiList.getJSONObject(i).toJSONString();
            listChildData.add(s);
        }
        // A qdInfo array, even an empty one, shows the material panel; a missing one hides it.
        if (qdInfo != null) {
            fl_material_container.setVisibility(View.VISIBLE);
            // Both arrays are filled from the same index, so tab title i belongs to material text
            // i.
            String[] tabTitles = new String[qdInfo.size()];
            String[] listData = new String[qdInfo.size()];
            for (i = 0; i < qdInfo.size(); i++) {
                JSONObject jsonObject = qdInfo.getJSONObject(i);
                tabTitles[i] = jsonObject.getString("label");
                listData[i] = jsonObject.getString("text");
            }
            List<View> listMaterialView = new ArrayList<>();
            for (i = 0; i < listData.length; i++) {
                // Each material page gets its own layout. builderText turns [img=...] tags in the
                // text into image spans before the text is set.
                View view = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tvMaterialContent = (DraweeTextView) view.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tvMaterialContent);
                SpannableStringBuilder spannableStringBuilder = builderText(listData[i]);
                tvMaterialContent.setContent(spannableStringBuilder);
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                tvMaterialContent.setTextSize(SkbApp.style.fontsize(30, false));
                listMaterialView.add(view);
            }
            ExerMaterialPagerAdapter materialAdapter = new ExerMaterialPagerAdapter(listMaterialView, tabTitles);
            material_viewpager.setAdapter(materialAdapter);
            // Passing 0 for both specs measures with UNSPECIFIED mode, so the pager reports the
            // height its content asks for.
            material_viewpager.measure(0, 0);//指定适应父容器height
            // Runs after the first layout and removes itself at once, so the cap is applied only
            // once and later drags are never undone. Example: screen 2000 gives a cap of 800; a
            // natural height of 1000 becomes 800, while 600 stays 600.
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    //获取底部容器初始高度值
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    //显示屏超过预定值-从预定值开始/等于不变/低于不变
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });
            // Each tab gets a custom TextView. The first starts highlighted because the pager
            // opens at page 0. getTabAt(i) only works because setupWithViewPager created the tabs
            // when the adapter was set.
            textViewList = new ArrayList<>();
            for (i = 0; i < materialAdapter.getCount(); i++) {
                TextView textView = new TextView(activity);
                textView.setText(materialAdapter.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);
                if (i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);
                }
                textViewList.add(textView);
                material_tablayout.getTabAt(i).setCustomView(textView);
            }
            // On every selection all tab views are recolored, the chosen one in the theme color
            // and the rest in gray1.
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
            // No qdInfo: the panel takes no space, and its handle listener only resizes an
            // invisible view.
            fl_material_container.setVisibility(View.GONE);
        }
        //生成子View
        for (i = 0; i < listChildData.size(); i++) {
            View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
            listChildView.add(child_view_item);
        }
        //init child pager adapter
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }

        //解析时到题的位置
        if (qdposition > 0) {
            vpChildContent.setCurrentItem(qdposition, false);
        }
    }

    /**
     * Child position waiting to be applied by initData; 0 means none is waiting.
     */
    int qdposition = 0;

    /**
     * Jumps at once when the pager exists. If vpChildContent is still null because the view was
     * not created yet, the caught exception leaves the position in qdposition for initData to
     * apply.
     */
    public void setCurrent(int qdposition) {
        try {
            vpChildContent.setCurrentItem(qdposition, false);
        } catch (NullPointerException e) {
            this.qdposition = qdposition;
        }
    }

    /**
     * 生成子View布局
     */
    private View genChildView(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
        // The holder is stored before its views are looked up, so childViewHolderList keeps build
        // order, which is also pager index order.
        childViewHolderList.add(childViewHolder);
        // Each call inflates a fresh copy of the child layout, and no view is ever shared between
        // pages.
        View view = View.inflate(activity, R.layout.fragment_exer_doexercise, null);
        childViewHolder.fragmentEoExercise = (FrameLayout) view.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llQvContainer = (LinearLayout) view.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = (TextView) view.findViewById(R.id.tv_group);
        childViewHolder.tvCurrentPos = (TextView) view.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = (TextView) view.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = (DraweeTextView) view.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = (LinearLayout) view.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = (TextView) view.findViewById(R.id.tv_question_type);
        childViewHolder.tvConsolidate = (TextView) view.findViewById(R.id.tv_consolidate);
        childViewHolder.flConsolidate = (FrameLayout) view.findViewById(R.id.fl_consolidate);
        // The consolidate area starts hidden, and nothing in this class shows it again.
        childViewHolder.flConsolidate.setVisibility(View.GONE);
        childViewHolder.flFavorite = (FrameLayout) view.findViewById(R.id.fl_favorite);
        //下划线
        childViewHolder.underline = view.findViewById(R.id.underline);
        childViewHolder.ivFavorite = (ImageView) view.findViewById(R.id.iv_favorite);
        //选择题选项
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
        // The no-answer row is hidden here, and nothing in this class shows it again.
        childViewHolder.linearAnswerNo.setVisibility(View.GONE);
        childViewHolder.linearChoiceQuestion = (LinearLayout) view.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = (LinearLayout) view.findViewById(R.id.true_or_false_questions);
        childViewHolder.underline2 = view.findViewById(R.id.underline2);
        childViewHolder.underline3 = view.findViewById(R.id.underline3);
        childViewHolder.underline4 = view.findViewById(R.id.underline4);
        childViewHolder.underline5 = view.findViewById(R.id.underline5);
        childViewHolder.underline6 = view.findViewById(R.id.underline6);
        childViewHolder.underline7 = view.findViewById(R.id.underline7);
        childViewHolder.answerLine = view.findViewById(R.id.answer_line);
        //白色分割线
        childViewHolder.middleWhiteSpace = view.findViewById(R.id.middle_white_space);
        childViewHolder.bottomWhiteSpace = view.findViewById(R.id.bottom_white_space);
        //正确答案/您的答案
        childViewHolder.tvCorrectAnswerTitle = (TextView) view.findViewById(R.id.tv_correct_answer_title);
        childViewHolder.tvCorrectAnswer = (TextView) view.findViewById(R.id.tv_correct_answer);
        childViewHolder.tvYourAnswerTitle = view.findViewById(R.id.tv_your_answer_title);
        childViewHolder.tvYourAnswer = view.findViewById(R.id.tv_your_answer);
        //答案解析
        childViewHolder.tvParsemanTitle = view.findViewById(R.id.tv_parseman_title);
        childViewHolder.tvParsemanName = view.findViewById(R.id.tv_parseman_name);
        childViewHolder.tvParsemanContent = (DraweeTextView) view.findViewById(R.id.tv_parseman_content);
        //笔记区域

        childViewHolder.tvNoteTitle = view.findViewById(R.id.tv_note_title);
        childViewHolder.llParseAnswerBg = (LinearLayout) view.findViewById(R.id.ll_parse_answer_bg);


        childViewHolder.llBottomParse = (LinearLayout) view.findViewById(R.id.ll_bottom_parse);
        //答案解析区域
        childViewHolder.ivParsemanHead = (ImageView) view.findViewById(R.id.iv_parseman_head);


        childViewHolder.ivQuestion = (ImageView) view.findViewById(R.id.iv_question);
        // Hidden here, though initChildData still binds its icon and click handler.
        childViewHolder.ivQuestion.setVisibility(View.GONE);
        childViewHolder.ivWriteNote = (ImageView) view.findViewById(R.id.iv_write_note);
        childViewHolder.tflPointLabel = (TagFlowLayout) view.findViewById(R.id.tfl_point_label);

        childViewHolder.llBottomNote = (LinearLayout) view.findViewById(R.id.ll_bottom_note);
        childViewHolder.ervNote = (EasyRecyclerView) view.findViewById(R.id.erv_note);

        childViewHolder.llShoppingLink = view.findViewById(R.id.ll_shopping_link);

        childViewHolder.llTitleContainer = (LinearLayout) view.findViewById(R.id.ll_title_container);
        childViewHolder.tvShoppingText = view.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = view.findViewById(R.id.tv_shopping_button);
        childViewHolder.scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);

        // Styling comes before data. initChildView uses the sp sizes that initView copied, so
        // initView must have run before any child is built.
        initChildView(childViewHolder);
        initChildData(childViewHolder, childViewData, pagerIndex);
        return view;
    }

    private void initChildView(ChildViewHolder childViewHolder) {
        // setTextSize with one argument takes the value as sp.
        childViewHolder.tvParsemanTitle.setTextSize(sp24);
        childViewHolder.tvConsolidate.setTextSize(sp24);

        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);

        childViewHolder.tvQuestionType.setTextSize(sp28);
        childViewHolder.tvCorrectAnswerTitle.setTextSize(sp28);
        childViewHolder.tvYourAnswerTitle.setTextSize(sp28);
        childViewHolder.tvParsemanName.setTextSize(sp28);
        //选项文案
        childViewHolder.answerTextA.setTextSize(sp28);
        childViewHolder.answerTextB.setTextSize(sp28);
        childViewHolder.answerTextC.setTextSize(sp28);
        childViewHolder.answerTextD.setTextSize(sp28);
        childViewHolder.answerTextE.setTextSize(sp28);
        childViewHolder.answerTextF.setTextSize(sp28);
        childViewHolder.answerTextG.setTextSize(sp28);
        childViewHolder.answerTextTrue.setTextSize(sp28);
        childViewHolder.answerTextFalse.setTextSize(sp28);
        childViewHolder.answerTextNo.setTextSize(sp28);

        childViewHolder.tvQuestionContent.setTextSize(sp30);//正文尺寸
        childViewHolder.tvParsemanContent.setTextSize(sp30);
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
        //答案解析名称
        childViewHolder.tvParsemanName.setTextColor(Style.gray1);
        childViewHolder.tvParsemanTitle.setTextColor(Style.gray3);
        childViewHolder.tvParsemanContent.setTextColor(Style.gray1);
        childViewHolder.tvShoppingText.setTextColor(Style.gray1);
        childViewHolder.tvShoppingButton.setTextColor(Style.themeA1);
        // setFlags replaces every paint flag with the underline flag alone, which also clears
        // anti-aliasing. The next line sets anti-aliasing again, so the two lines must stay in
        // this order.
        childViewHolder.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//添加下划线
        childViewHolder.tvShoppingButton.getPaint().setAntiAlias(true);//抗锯齿
        //下划线
        childViewHolder.underline.setBackgroundColor(Style.gray4);
        childViewHolder.underline2.setBackgroundColor(Style.gray4);
        childViewHolder.underline3.setBackgroundColor(Style.gray4);
        childViewHolder.underline4.setBackgroundColor(Style.gray4);
        childViewHolder.underline5.setBackgroundColor(Style.gray4);
        childViewHolder.underline6.setBackgroundColor(Style.gray4);
        childViewHolder.underline7.setBackgroundColor(Style.gray4);
        //答案解析背景
        childViewHolder.llParseAnswerBg.setBackgroundColor(Style.gray6);
        //选项文字颜色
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
        //笔记列表
        childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * One holder per built child page, in build order.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();

    /**
     * 初始化子View数据
     */
    private void initChildData(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
        // The child JSON must have a data object with question, doexam.notearea, doexam.answerarea
        // and note.self; each chained getJSONObject below expects its key to be present.
        JSONObject childViewDataJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data");
        int cur_question_index = childViewDataJsonObj.getIntValue("cur_question_index");//当前子页的position
        // group_size is read as a boxed Integer and unboxed here, so the key must be present.
        int group_size = childViewDataJsonObj.getInteger("group_size");
        int answerStatusCode = childViewDataJsonObj.getIntValue("answerStatusCode");//0未作答  1 正确  2 错误
        JSONObject questionJsonObj = childViewDataJsonObj.getJSONObject("question");
        String groupTitle = childViewDataJsonObj.getString("group_title");
        String question_type = childViewDataJsonObj.getString("question_type");
        // The question object is mapped onto ExerQuestionsBean. Its id, type t, answer a and parse
        // p feed the rest of this method.
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJsonObj, ExerQuestionsBean.class);
        //笔记区域提取
        String noteAreaTextNoSelfNote = childViewDataJsonObj.getJSONObject("doexam").getJSONObject("notearea").getString("text_noselfnote");
        //笔记区域
        JSONObject selfJsonObj = childViewDataJsonObj.getJSONObject("note").getJSONObject("self");
        NoteBean noteSelfBean = JsonUtil.toJSONObject(selfJsonObj, NoteBean.class);
        // The host keeps per-question submit data keyed by question id, holding the wstatus and
        // favorite state read just below.
        String submitData = activity.getSubmitData(exerQuestionsBean.id);
        JSONObject submitDataJsonObj = JsonUtil.toJSONObject(submitData);
        int wstatus = submitDataJsonObj.getIntValue("wstatus");
        //是否收藏
        boolean isFavorite = submitDataJsonObj.getBooleanValue("favorite");
        // The title bar color follows the answer status. A code other than 0, 1 or 2 leaves the
        // layout's own background.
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
        // One listener serves every clickable view of this page and holds the page's favorite
        // state and the user's own note text. Its onClick acts on only three ids; clicks from the
        // other views reach it and do nothing.
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, wstatus, isFavorite, exerQuestionsBean, noteSelfBean.c);
        childViewHolder.flFavorite.setOnClickListener(childPagerClick);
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
        childViewHolder.tvGroup.setText(groupTitle);
        // The index is 0-based but shown 1-based. Example: index 2 in a group of 5 shows "3" and
        // "/5".
        childViewHolder.tvCurrentPos.setText("" + (cur_question_index + 1));
        childViewHolder.tvSumPos.setText("/" + group_size);

        childViewHolder.tvQuestionType.setText(question_type);
        //题目收藏状态
        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
        // Both icons are loaded from host URLs and tinted, gray for the question icon and green
        // for the note icon.
        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, childViewHolder.ivQuestion);
        CommonUtil.bindImgWithColor(writenoteUrl, Style.green1, childViewHolder.ivWriteNote);

        // builderText splits the text at [img=...] tags and puts image spans where the tags were.
        // The listener opens a larger preview of any image tapped.
        SpannableStringBuilder builder = builderText(exerQuestionsBean.c.c);
        childViewHolder.tvQuestionContent.setContent(builder);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());
        //选项初始化
        initAnswerOptUI(exerQuestionsBean, childViewHolder);

        // The host keeps saved exam answers by question id: "a" is the user's answer and "r" the
        // result.
        JSONObject answerJsonObj = activity.getParseAnswer(exerQuestionsBean.id);
        if (answerJsonObj != null) {
            String answer_a = answerJsonObj.getString("a");
            String answer_r = answerJsonObj.getString("r");
            // The stored "r" must be an integer string; anything but 1 triggers the wrong-answer
            // marks in showParse.
            showParse(answer_a, Integer.parseInt(answer_r), childViewHolder, exerQuestionsBean, answerStatusCode);
        } else {
            // Nothing saved: the "?" answer shows as unanswered. Result 0 is not 1, but "?"
            // matches no option case, so only the correct options get marked.
            showParse("?", 0, childViewHolder, exerQuestionsBean, answerStatusCode);
        }

        // Titles for the correct-answer and your-answer rows come from the page JSON.
        JSONObject answerareaJsonObj = childViewDataJsonObj.getJSONObject("doexam").getJSONObject("answerarea");
        String answerarea_text1 = answerareaJsonObj.getString("text1");
        String answerarea_text2 = answerareaJsonObj.getString("text2");
        childViewHolder.tvCorrectAnswerTitle.setText(answerarea_text1);
        childViewHolder.tvYourAnswerTitle.setText(answerarea_text2);

        String result;
        //判断题
        if ("t".equals(exerQuestionsBean.a.a)) {
            result = exerQuestionsBean.a.opt.get(0).c;
        } else if ("?".equals(exerQuestionsBean.a.a)) {
            result = "不会";
        } else if ("f".equals(exerQuestionsBean.a.a)) {
            result = "错";
        } else {
            if ("multiple".equals(exerQuestionsBean.t)) {
                result = exerQuestionsBean.a.a.replace(",", "、");
            } else {
                result = exerQuestionsBean.a.a;
            }
        }
        childViewHolder.tvCorrectAnswer.setText(result);

        // The parse author block is optional; without it those views keep their layout defaults.
        // The portrait is loaded with the application context, so the request is not bound to this
        // fragment's lifecycle.
        JSONObject parsemanJsonObj = childViewDataJsonObj.getJSONObject("parseman");
        if (null != parsemanJsonObj) {
            String parseman_icon = parsemanJsonObj.getString("portrait");
            Glide.with(SkbApp.getmContext()).load(parseman_icon).into(childViewHolder.ivParsemanHead);
            String parseman_name = parsemanJsonObj.getString("name");
            childViewHolder.tvParsemanName.setText(parseman_name);
            String parseman_title = parsemanJsonObj.getString("title");
            childViewHolder.tvParsemanTitle.setText(parseman_title);
        }
        childViewHolder.tvParsemanContent.setText(exerQuestionsBean.p.c);

        SpannableStringBuilder spannableStringBuilder = builderText(exerQuestionsBean.p.c);
        childViewHolder.tvParsemanContent.setContent(spannableStringBuilder);
        childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());
        // With parse access the parse text is shown; without it, the shopping link takes its
        // place.
        if (activity.isParsePermissions) {
            childViewHolder.llShoppingLink.setVisibility(View.GONE);
            childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
            childViewHolder.tvParsemanContent.setVisibility(View.GONE);
        }

        //知识点
        //获取当前科目所有知识点
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        JSONArray pointJsonArr = Pdu.dp.getJsonArray("p.point." + subjectKey);

        Map<String, Object> map = new HashMap<>();
        map.put("point", pointJsonArr);
        JSONObject pointWrapper = new JSONObject(map);
        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(pointWrapper, KonwledgeModel.class);

        List<String> list = new ArrayList<>();
        // Names follow the order of the question's point keys. A key with no match adds nothing,
        // and a key that matches several entries adds each of their names.
        for (String pointKey : exerQuestionsBean.po) {
            for (PointBean pointBean : konwledgeModel.point) {
                if (pointKey.equals(pointBean.key)) {
                    list.add(pointBean.name);
                }
            }
        }

        childViewHolder.tflPointLabel.setAdapter(new PointLabelAdapter(list));

        //笔记区域
        String notearea_title = childViewDataJsonObj.getJSONObject("doexam").getJSONObject("notearea").getString("title");
        childViewHolder.tvNoteTitle.setText(notearea_title);
        // Each page gets its own note adapter, kept in noteAdapterList in build order.
        ExerNoteAdapter exerNoteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id, noteAreaTextNoSelfNote);
        noteAdapterList.add(exerNoteAdapter);
        childViewHolder.ervNote.setAdapter(exerNoteAdapter);
        JSONObject noteJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data").getJSONObject("note");
        List<NoteBean> otherNoteBeanList = noteJsonObj.getJSONArray("other").toJavaList(NoteBean.class);
        // The user's own note is flagged isSelf and put first, and the last entry is flagged
        // isEnd. Example: two other notes give [self, other1, other2] with other2 marked isEnd.
        // With none, the self note is both first and last.
        noteSelfBean.isSelf = true;
        otherNoteBeanList.add(0, noteSelfBean);
        // The list holds Object because it can hold NoteBean entries and also a String marker.
        ArrayList<Object> arrAll = new ArrayList<>();
        for (int i = 0; i < otherNoteBeanList.size(); i++) {
            NoteBean noteBean = otherNoteBeanList.get(i);
            if (i == otherNoteBeanList.size() - 1)
                noteBean.isEnd = true;
            arrAll.add(noteBean);
        }

        //还有更多笔记时追加一项
        boolean more = noteJsonObj.getBooleanValue("more");
        // When more notes exist, one empty String is appended as a trailing marker after the note
        // beans.
        if (more) {
            String moreStr = "";
            arrAll.add(moreStr);
        }

        exerNoteAdapter.addAll(arrAll);
    }


    /**
     * Material text views, one per tab, in tab order.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();

    @NonNull
    private SpannableStringBuilder builderText(String content) {
        List<String> list = trimTextContent(content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // dp2px of 0 is 0, so images get no top margin.
        int topMargin = DensityUtil.dp2px(activity, 0);

        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            // Pieces starting with "[img" are image tags; all others are appended as plain text.
            if (str.startsWith("[img")) {
                int start = builder.length();
                builder.append("[img]");
                String imgUrl = str.substring(5, str.length() - 1);
                Pattern p2 = Pattern.compile("\\(\\d+,\\d+\\)");
                Matcher m2 = p2.matcher(imgUrl);

                // The first "(digits,digits)" group gives the image's width and height. Without
                // one, 100 by 100 is assumed, and the replace below then finds nothing to remove.
                String width_height = "(100,100)";
                if (m2.find()) {
                    width_height = m2.group();
                }
                imgUrl = imgUrl.replace(width_height, "");
                String[] w_h = width_height.substring(1, width_height.length() - 1).split(",");
                //获取原始图片宽高
                int width = Integer.parseInt(w_h[0]);
                int height = Integer.parseInt(w_h[1]);
                //图片宽高比例
                float ratio = (1f * width) / height;
                int drawWidth;
                // Images are drawn at twice their stated width unless that reaches the padded
                // screen width, and the height keeps the ratio. Example: a limit of 1000 and
                // (300,200) draw 600 by 400. (800,400) draws 1000 by 500.
                if (width * 2 < screentWidthNoPadding) {
                    drawWidth = width * 2;
                } else {
                    drawWidth = screentWidthNoPadding;
                }
                int newHeight = (int) (drawWidth / ratio);

                DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl, true).setLayout(drawWidth, newHeight).setMargin(0, topMargin, 0).build();
                //将文字替换为图片
                builder.setSpan(imageSpan, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(str);
            }
        }

        return builder;
    }

    /**
     * 文本根据[img]分割
     * 转化为[文本，图片]样式list
     */
    private List<String> trimTextContent(String text) {
        // Returns text and tag pieces in order, adding line breaks so each image stands on its own
        // line. Example: "ab[img=u(3,4)]cd" gives "ab\n", the tag, then "\ncd".
        List<String> resultList = new ArrayList<>();
        List<String> picList = new ArrayList<>();

        // Matches "[img=", at least one character, then the shortest run up to the first "]".
        String regex = "\\[img=..*?\\]";

        Pattern p = Pattern.compile(regex);
        //匹配字段
        Matcher m = p.matcher(text);
        // Collects the tags in order of appearance, so tag i belongs after text piece i.
        while (m.find()) {
            picList.add(m.group());
        }
        // The limit of -1 keeps trailing empty pieces, so n tags always yield n+1 pieces. A leading
        // tag yields an empty first piece, which is still added so the first tag keeps its place
        // after it.
        String[] split = text.split(regex, -1);
        int i;
        for (i = 0; i < split.length; i++) {
            String text1 = split[i];
            if (!TextUtils.isEmpty(text1)) {
                // A piece that follows an image gets a leading line break unless it already starts
                // with one.
                int startChar = text1.charAt(0);
                if (i > 0) {
                    //前面是图片
                    if (startChar != '\n')
                        text1 = '\n' + text1;
                }
                int endChar = text1.charAt(text1.length() - 1);
                // Only pieces that are not last get a break before the following image.
                if (i < split.length - 1 && endChar != '\n') {
                    //后面是图片
                    text1 = text1 + '\n';
                }
            }
            resultList.add(text1);
            // Tag i goes right after piece i. With n tags there are n + 1 pieces, so the last
            // piece gets none.
            if (picList.size() > 0 && picList.size() > i)
                resultList.add(picList.get(i));
        }
        // Should the split ever give no pieces while tags were found, the tags are added on their
        // own here.
        if (picList.size() > 0 && split.length == 0) {
            for (i = 0; i < picList.size(); i++) {
                resultList.add(picList.get(i));
            }
        }
        return resultList;
    }


    /**
     * Opens the preview activity with the tapped image URL only; the list of all URLs and the
     * position are not passed on.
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
     * Shows a row only for each option key present in the question. Unknown keys are skipped by
     * the switch. Multi-select questions use the multi-select icons for A to G, while the
     * judgement options use indices 7 and 8 of the default table in both branches.
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {
        // White when idle and gray5 when pressed. The same two drawables are passed to each row's
        // selector.
        Drawable normal_img = DrawableUtil.generateDrawable(Style.white1, 1);
        Drawable pressed_img = DrawableUtil.generateDrawable(Style.gray5, 1);

        childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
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
                    childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "B":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        childViewHolder.answerB.setImageResource(image_default[1]);
                    }
                    childViewHolder.answerTextB.setText(optBean.c);
                    childViewHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "C":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        childViewHolder.answerC.setImageResource(image_default[2]);
                    }
                    childViewHolder.answerTextC.setText(optBean.c);
                    childViewHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "D":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        childViewHolder.answerD.setImageResource(image_default[3]);
                    }
                    childViewHolder.answerTextD.setText(optBean.c);
                    childViewHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "E":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        childViewHolder.answerE.setImageResource(image_default[4]);
                    }
                    childViewHolder.answerTextE.setText(optBean.c);
                    childViewHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "F":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        childViewHolder.answerF.setImageResource(image_default[5]);
                    }
                    childViewHolder.answerTextF.setText(optBean.c);
                    childViewHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "G":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        childViewHolder.answerG.setImageResource(image_default[6]);
                    }
                    childViewHolder.answerTextG.setText(optBean.c);
                    childViewHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "t":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    } else {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    }
                    childViewHolder.answerTextTrue.setText(optBean.c);
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "f":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    } else {
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    }
                    childViewHolder.answerTextFalse.setText(optBean.c);
                    childViewHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
            }
        }
    }

    /**
     * Passes the host's unit and correction data along with the question id to the
     * error-correction screen.
     */
    private void openErrorCorrectionActivity(String qId) {
        Intent correctionIntent = new Intent(activity, ErrorCorrectionActivity.class);
        correctionIntent.putExtra("unit", activity.unit);
        correctionIntent.putExtra("qId", qId);
        correctionIntent.putExtra("correction", activity.correctionData);
        activity.startActivity(correctionIntent);
    }

    /**
     * Starts the note editor from the activity, so the result with this request code reaches the
     * activity's onActivityResult, not this fragment's.
     */
    private void openWriteNoteActivity(String qId, String noteContent) {
        Intent writeNoteIntent = new Intent(activity, WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);
        activity.startActivityForResult(writeNoteIntent, Config.EXER_WRITE_NOTE_REQUEST_CODE);
    }

    /**
     * 更新题目收藏状态
     *
     * @param isFavorite 是否收藏
     * @param id         题目id
     */
    private void changeFavoriteIcon(boolean isFavorite, String id) {
        // Only records the new state through the host, with wstatus 0; the icon itself is redrawn
        // by refreshFavoriteImg.
        activity.setSubmitData(id, null, isFavorite, 0);
    }

    /**
     * Loads the favorite or plain icon as a bitmap in the background. When it is ready it is
     * tinted yellow for a favorite and gray otherwise. The parameters are final because the
     * anonymous target reads them later.
     */
    private void refreshFavoriteImg(final boolean isFavorite, final ImageView ivFavorite) {
        String icon_url;
        if (isFavorite) {
            icon_url = favoriteActiveUrl;
        } else {
            icon_url = favoriteUrl;
        }
        Glide.with(SkbApp.getmContext()).asBitmap().load(icon_url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, isFavorite ? Style.yellow1 : Style.gray2);
                ivFavorite.setImageDrawable(tint_drawable);
            }
        });
    }

    private void changeWstatus(int wstatus, String id, boolean isFavorite) {
        //保存作答记录
        activity.setSubmitData(id, null, isFavorite, wstatus);
    }

    /**
     * Fills the your-answer text. "t" takes the text of the option keyed "t"; if there is none,
     * the text is left unchanged. "f" and "?" get fixed labels, and any other answer has its
     * commas replaced, so "A,B" shows "A、B". userSelectOpt must not be null.
     */
    public void setYourAnswerText(String userSelectOpt, TextView tvYourAnswer, ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
        if ("t".equals(userSelectOpt)) {
            for (ExerQuestionsBean.ABean.OptBean optBean : exerQuestionsBean.a.opt) {
                if ("t".equals(optBean.k)) {
                    tvYourAnswer.setText(optBean.c);
                }
            }
        } else if ("f".equals(userSelectOpt)) {
            tvYourAnswer.setText("错");
        } else if ("?".equals(userSelectOpt)) {
            if (answerStatusCode == 0)
                tvYourAnswer.setText("未作答");
            else
                tvYourAnswer.setText("未作答");
        } else {
            tvYourAnswer.setText(userSelectOpt.replace(",", "、"));
        }
    }

    /**
     * Puts one child page into answer review. It shows the user's answer text, disables every
     * option row, shows the parse and note areas, and marks the correct options. When result is
     * not 1 it also marks the user's choice as wrong.
     */
    public void showParse(String userSelectOpt, int result, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
        setYourAnswerText(userSelectOpt, childViewHolder.tvYourAnswer, exerQuestionsBean, answerStatusCode);
        // Every option row is disabled, so nothing more can be picked on a reviewed page.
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
        childViewHolder.llBottomNote.setVisibility(View.VISIBLE);
        if (exerQuestionsBean != null) {
            if ("multiple".equals(exerQuestionsBean.t)) {
                // Each key of the correct answer, such as "A,C", is marked with the correct icon.
                // Multi-select uses its own icons for A to G and the nine-entry table for t and f.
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
                // A single answer is one key, and that option gets the correct icon from the
                // nine-entry table.
                String a = exerQuestionsBean.a.a;
                switch (a) {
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
            //作答结果: 1 right; an exam answer is saved wrong as 2, unanswered comes as 0
            if (result != 1) {
                if ("multiple".equals(exerQuestionsBean.t)) {
                    String[] split = exerQuestionsBean.a.a.split(",");
                    // The picks are those of the answer shown.
                    List<String> multipleAnswerList = Arrays.asList(userSelectOpt.split(","));

                    // Each user pick gets either the picked-and-correct icon or the
                    // picked-but-wrong icon. Example: correct "A,C" and user "A,B" mark A as
                    // picked-and-correct and B as wrong, and C keeps its correct icon from above.
                    for (int i = 0; i < multipleAnswerList.size(); i++) {
                        String userAnswer = multipleAnswerList.get(i);
                        boolean isCorrect = false;
                        for (int j = 0; j < split.length; j++) {
                            if (userAnswer.equals(split[j])) {
                                isCorrect = true;
                            }
                        }

                        switch (userAnswer) {
                            case "A":
                                childViewHolder.answerA.setImageResource(isCorrect ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                                break;
                            case "B":
                                childViewHolder.answerB.setImageResource(isCorrect ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                                break;
                            case "C":
                                childViewHolder.answerC.setImageResource(isCorrect ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                                break;
                            case "D":
                                childViewHolder.answerD.setImageResource(isCorrect ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                                break;
                            case "E":
                                childViewHolder.answerE.setImageResource(isCorrect ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                                break;
                            case "F":
                                childViewHolder.answerF.setImageResource(isCorrect ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                                break;
                            case "G":
                                childViewHolder.answerG.setImageResource(isCorrect ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                                break;
                            case "t":
                                childViewHolder.answerTrue.setImageResource(isCorrect ? image_true[7] : image_false[7]);
                                break;
                            case "f":
                                childViewHolder.answerFalse.setImageResource(isCorrect ? image_true[8] : image_false[8]);
                                break;
                        }
                    }

                } else {
                    // This runs after the correct marks, so a user pick that matches the correct
                    // option still gets the wrong icon when result is not 1.
                    switch (userSelectOpt) {
                        //选错的选项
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
                        //判断题选错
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

    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();

    /**
     * Per-page click handler created in initChildData. Its fields hold the page's own state, so a
     * favorite toggle is remembered between taps on the same page.
     */
    public class ChildPagerClick implements View.OnClickListener {
        private ChildViewHolder childViewHolder;
        private int wstatus;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private String noteContent;//笔记内容

        public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean isFavorite, ExerQuestionsBean exerQuestionsBean, String noteContent) {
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
            switch (v.getId()) {
                case R.id.fl_favorite:
                    // Acts only when CommonUtil.bindingMobileWithKey returns false for the
                    // "favorite" key. Then the flag flips, the icon reloads and the new state goes
                    // to the host.
                    if (!CommonUtil.bindingMobileWithKey("favorite", activity)) {
                        //切换收藏
                        isFavorite = !isFavorite;
                        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                        changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    }
                    break;
                case R.id.iv_question:
                    openErrorCorrectionActivity(exerQuestionsBean.id);
                    break;
                case R.id.iv_write_note:
                    // Same gate with the "note" key; the editor opens with the user's note text
                    // taken when the page was built.
                    if (!CommonUtil.bindingMobileWithKey("note", activity)) {
                        openWriteNoteActivity(exerQuestionsBean.id, noteContent);
                    }
                    break;
            }
        }
    }

    /**
     * One note adapter per built page, in build order.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();


    /**
     * View references for one child page, filled in genChildView and read by the styling, data and
     * review methods; it holds no logic.
     */
    class ChildViewHolder {
        FrameLayout fragmentEoExercise;
        LinearLayout llQvContainer;
        TextView tvGroup;//组别标题
        TextView tvCurrentPos;
        TextView tvSumPos;
        DraweeTextView tvQuestionContent;//题目文本
        TextView tvQuestionType;//题型类别标题文字
        TextView tvCorrectAnswerTitle;
        TextView tvYourAnswerTitle;
        TextView tvParsemanName;
        TextView tvParsemanTitle;
        TextView tvNoteTitle;

        ImageView ivFavorite;
        ImageView ivParsemanHead;
        ImageView ivQuestion, ivWriteNote;

        LinearLayout linearAnswerA;
        LinearLayout linearAnswerB;
        LinearLayout linearAnswerC;
        LinearLayout linearAnswerD;
        LinearLayout linearAnswerE;
        LinearLayout linearAnswerF;
        LinearLayout linearAnswerG;
        LinearLayout linearAnswerTrue;
        LinearLayout linearAnswerFalse;
        LinearLayout linearAnswerNo;
        LinearLayout linearChoiceQuestion;
        LinearLayout trueOrFalseQuestions;
        LinearLayout llOrder;
        LinearLayout llParseAnswerBg;
        LinearLayout llBottomParse;
        LinearLayout llBottomNote;

        ImageView answerA, answerB, answerC, answerD, answerE, answerTrue, answerFalse;
        ImageView answerF, answerG;
        //A-Gft选项内容
        TextView answerTextA, answerTextB, answerTextC, answerTextD, answerTextE, answerTextF, answerTextG, answerTextTrue, answerTextFalse, answerTextNo;
        //控件分割线
        View underline, underline2, underline3, underline4, underline5, underline6, underline7;
        View answerLine;
        View middleWhiteSpace, bottomWhiteSpace;//白色分割线
        ScrollView scroll_view;
        TextView tvCorrectAnswer;//标准答案
        TextView tvYourAnswer;
        DraweeTextView tvParsemanContent;

        FrameLayout flConsolidate;
        TextView tvConsolidate;
        EasyRecyclerView ervNote;
        FrameLayout flFavorite;
        TagFlowLayout tflPointLabel;

        LinearLayout llShoppingLink;
        TextView tvShoppingText;
        TextView tvShoppingButton;

        LinearLayout llTitleContainer;

    }

    /**
     * Draws each knowledge point name as a tag TextView with the tag background and the gray1
     * color.
     */
    public class PointLabelAdapter extends TagAdapter<String> {
        public PointLabelAdapter(List<String> datas) {
            super(datas);
        }

        /**
         * 返回的视图将作为标签添加到TagFlowLayout视图组中。
         *
         * @param parent   使用TagFlowLayout本身作为父级。
         * @param position 描述应在其中填充单元格的单元格的数据集中的位置。
         * @param s        该位置的数据。
         */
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
     * Drag handle for the material panel. Small moves count as a click, and larger ones change the
     * panel's height by the finger's movement.
     */
    private class StackViewTouchListener implements View.OnTouchListener {
        private View stackView;
        private float dY = 0;
        /**
         * Raw Y of the touch-down, used for the click threshold.
         */
        private float downY = 0;
        /**
         * Raw Y of the previous event, so each move adds only the distance since the last event.
         */
        private int lastY = 0;
        private boolean isClickState;
        private int clickLimitValue;

        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float rawYf = event.getRawY();
            // A whole-pixel copy for height offsets; the float copy is kept for the threshold
            // test.
            int rawY = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:   //点击
                    isClickState = true;
                    downY = rawYf;
                    dY = stackView.getY() - event.getRawY();//点击时记录dy
                    lastY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                    // A gesture that never left the click threshold fires performClick.
                    if (isClickState) {
                        stackView.performClick();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_MOVE:   //移动
                    int offsetY = rawY - lastY;

                    // Once a move leaves the threshold, isClickState stays false for the rest of
                    // the gesture, because this test also needs it to be true. Example: with a
                    // threshold of 9 and a touch-down at 500, a move to 505 is still a click; 512
                    // starts a drag.
                    if (Math.abs(rawYf - downY) < clickLimitValue && isClickState) {
                        isClickState = true;
                    } else {
                        isClickState = false;
                        ViewGroup.LayoutParams layoutParams2 = fl_material_container.getLayoutParams();
                        // The panel's current height plus this step's offset, clamped to between
                        // 100 pixels and 60% of the screen. Example: a cap of 1200, a height of
                        // 1190 and a step of +20 give 1200.
                        int ll_material_container_height = fl_material_container.getHeight() + offsetY;
                        //限高处理：不低于100，不超过屏幕高度的60%
                        if (ll_material_container_height < 100) {
                            layoutParams2.height = 100;
                        } else if (ll_material_container_height > screenHeightPercent6) {
                            layoutParams2.height = screenHeightPercent6;
                        } else {
                            layoutParams2.height = ll_material_container_height;
                        }
                        fl_material_container.setLayoutParams(layoutParams2);
                    }
                    // lastY also moves during click-state events, so the first drag step counts
                    // only the distance since the previous event, not since touch-down.
                    lastY = rawY;
                    break;
                default:
                    // Other actions, such as extra pointers, are not consumed.
                    return false;
            }
            // Returning true, above all for the touch-down, keeps the rest of the gesture coming
            // to this listener.
            return true;
        }
    }
}
