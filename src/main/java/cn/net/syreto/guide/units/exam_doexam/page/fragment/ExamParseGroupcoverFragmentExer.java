/*
 * Shows a group cover page for parse mode. It fills the title and intro from a JSON argument and
 * shows a grid of the group's questions. Tapping a grid cell asks the activity to move its pager
 * to that question. The lifecycle matches the exam group cover: the argument is stored by
 * newInstance and read in onCreate, and the views are inflated in getSuccessView. The once-only
 * startBindData styles and fills them, then hides the loading overlay after the first layout.
 */
package cn.net.syreto.guide.units.exam_doexam.page.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.exam_doexam.adapter.ExamGroupGridViewAdapter;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerGroupBean;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 功能描述：解析分组信息页
 */

public class ExamParseGroupcoverFragmentExer extends ExamParseBaseFragment {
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
    public static ExamParseGroupcoverFragmentExer newInstance(String param1) {
        ExamParseGroupcoverFragmentExer fragment = new ExamParseGroupcoverFragmentExer();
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
        // Uses the same layout as the exam group cover. The grid and answer-code views bound here
        // are all used or hidden by initData.
        View view = View.inflate(activity, R.layout.fragment_exam_groupcover, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void startBindData() {
        // Proceeds only when the view is ready and binding has been requested. It stops once the
        // data is bound, so initData never sees the already-unwrapped mParam1.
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
        tvTitle.setTextSize(SkbApp.style.fontsize(38, false));
        tvTitle.setTextColor(Style.gray1);
        // The answer-code label gets the same size and color as the title.
        tvAnswerCode.setTextSize(SkbApp.style.fontsize(38, false));
        tvAnswerCode.setTextColor(Style.gray1);
        line.setBackgroundColor(Style.themeA1);
        flContainer.setBackgroundColor(Style.white1);
        tvSubtitle.setTextColor(Style.gray2);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(30, false));
    }

    private void initData() {
        // mParam1 is replaced by the serialized first uiList element, so the paths below are
        // relative to that element.
        mParam1 = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).toJSONString();
        JSONObject _jsonObj = JsonUtil.toJSONObject(mParam1);
        // In this variant, title and intro sit under data.group rather than directly under data.
        String title = JsonUtil.getJsonData(_jsonObj, "data.group.title");
        String intro = JsonUtil.getJsonData(_jsonObj, "data.group.intro");

        // The question value is a nested object read back as a JSON string. It is then parsed into
        // ExerGroupBean, whose questionListInfo supplies the grid items.
        final String question = JsonUtil.getJsonData(_jsonObj, "data.question");
        // index stays a string and is declared final so the click listener can capture it; it is
        // parsed on each tap.
        final String index = JsonUtil.getJsonData(_jsonObj, "data.index");

        ExerGroupBean questionListInfo = JsonUtil.toJSONObject(question, ExerGroupBean.class);
        List<ExerGroupBean.QuestionBean> list = questionListInfo.questionListInfo;

        tvTitle.setText(title);
        tvSubtitle.setText(intro);


        // The answer-code row is hidden in this view.
        llCode.setVisibility(View.GONE);
        // The "parse" string is passed to the adapter along with the question list and item
        // layout.
        ExamGroupGridViewAdapter exerGroupGridViewAdapter = new ExamGroupGridViewAdapter(activity, R.layout.item_grid_group, list, "parse");
        grid_question_number.setAdapter(exerGroupGridViewAdapter);
        exerGroupGridViewAdapter.setGridData(list);
        grid_question_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the parsed index and the tapped cell's position. For example, with index
                // "2", tapping the third cell calls setVpCurrent(2, 2). A non-numeric index makes
                // Integer.parseInt throw NumberFormatException.
                activity.setVpCurrent(Integer.parseInt(index), position);
            }
        });
    }

    /**
     * 更新
     */
    public void update() {
        // Only logs the class name.
        LogUtil.e(getClass().getSimpleName());
    }

}
