/*
 * Shows a group cover page whose title and intro come from a JSON string passed in as an argument.
 * newInstance stores the string in the fragment arguments, and onCreate reads it back.
 * getSuccessView inflates and binds the layout. startBindData, guarded by the base class flags,
 * styles and fills the views once. After the container's first layout pass it hides the loading
 * overlay.
 */
package cn.net.syreto.guide.units.exam_doexam.page.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;

public class ExamGroupcoverFragmentExer extends ExamBaseFragment {
    /**
     * The constant ARG_PARAM1.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * The M param 1.
     */
    private String mParam1;
    /**
     * Loading overlay that stays visible until the container's first global layout.
     */
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    /**
     * The Fl container.
     */
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    /**
     * The Tv title.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The Line.
     */
    @BindView(R.id.line)
    View line;
    /**
     * The Tv subtitle.
     */
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_answer_code)
    TextView tvAnswerCode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    /**
     * The Grid question number.
     */
    @BindView(R.id.grid_question_number)
    GridView grid_question_number;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment . groupcover fragment
     */
    public static ExamGroupcoverFragmentExer newInstance(String param1) {
        ExamGroupcoverFragmentExer fragment = new ExamGroupcoverFragmentExer();
        Bundle args = new Bundle();
        // Putting the value in the arguments bundle lets it be restored after recreation, which is
        // why onCreate reads it from there.
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when no bundle was set; mParam1 then keeps its previous value.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The visible hint is set before the base class handles onActivityCreated.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View getSuccessView() {
        // Inflated with no parent. ButterKnife then fills the @BindView fields from this view, so
        // those fields are usable only after this call.
        View view = View.inflate(activity, R.layout.fragment_exam_groupcover, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void startBindData() {
        // Proceeds only when the view is ready and binding has been requested. It stops once the
        // data is bound, so the steps below run at most once.
        if (!isViewInitiated || !isStartBindData || isDataInitiated) {
            return;
        }
        initView();
        initData();
        // The flag is set before the layout listener is added, so later calls return at the guard.
        isDataInitiated = true;
        flContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the overlay is hidden only on the first layout
                // pass.
                flContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                flLoading.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void initView() {
        // Sizes come from SkbApp.style.fontsize: 38 for the title and 30 for the subtitle.
        tvTitle.setTextSize(SkbApp.style.fontsize(38, false));
        tvTitle.setTextColor(Style.gray1);
        line.setBackgroundColor(Style.themeA1);
        flContainer.setBackgroundColor(Style.white1);
        tvSubtitle.setTextColor(Style.gray2);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(30, false));
    }

    private void initData() {
        // mParam1 is replaced by the first uiList element, serialized again. For example,
        // {"uiList":[{"data":{"title":"A","intro":"B"}}]} becomes
        // {"data":{"title":"A","intro":"B"}}. This method therefore depends on the once-only
        // guard, because a second run would look for uiList in the inner object.
        mParam1 = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).toJSONString();
        JSONObject _jsonObj = JsonUtil.toJSONObject(mParam1);
        // Dotted paths reach into nested objects; here title is read from data.title.
        String title = JsonUtil.getJsonData(_jsonObj, "data.title");
        String intro = JsonUtil.getJsonData(_jsonObj, "data.intro");
        tvTitle.setText(title);
        tvSubtitle.setText(intro);
    }

    /**
     * 更新
     */
    public void update() {
        // Only logs the class name.
        LogUtil.e(getClass().getSimpleName());
    }


}
