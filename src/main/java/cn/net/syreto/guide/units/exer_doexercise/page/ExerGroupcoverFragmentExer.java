/*
 * Shows a group cover page: a title and an intro read from a JSON string passed in at creation,
 * styled with the app's shared colors and font sizes. newInstance puts the string in the arguments
 * and onCreate reads it back. startBindData, once the base class's flags allow it, styles the
 * views, fills them from the JSON and hides the loading overlay after the container's first
 * layout.
 */
package cn.net.syreto.guide.units.exer_doexercise.page;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;

import com.alibaba.fastjson.JSONObject;

public class ExerGroupcoverFragmentExer extends ExerBaseFragment {
    private static final String ARG_PARAM1 = "param1";

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @BindView(R.id.fl_loading)
    FrameLayout flLoading;

    private String mParam1;

    /**
     * param1 is expected to be a JSON object whose uiList array holds the page data at index 0, as
     * initData reads it.
     */
    public static ExerGroupcoverFragmentExer newInstance(String param1) {
        ExerGroupcoverFragmentExer fragment = new ExerGroupcoverFragmentExer();
        Bundle args = new Bundle();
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
        // Marks the fragment as visible before the base class handles activity creation.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    /*************************************************************
     ****************************视图****************************
     *************************************************************/

    @Override
    protected View getSuccessView() {
        View view = View.inflate(activity, R.layout.fragment_exer_groupcover, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 执行绑定
     */
    @Override
    public void startBindData() {
        // Runs only once: setting isDataInitiated afterwards makes later calls skip the body.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {

            initView();

            initData();

            isDataInitiated = true;

            // 获取fl_container视图树
            ViewTreeObserver vto = flContainer.getViewTreeObserver();

            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    // The listener removes itself on its first callback, so the overlay is hidden
                    // once, after the first layout pass.
                    flContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);// 停止监听

                    flLoading.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void initView(){
        tvTitle.setTextSize(SkbApp.style.fontsize(38, false));
        tvTitle.setTextColor(Style.gray1);
        line.setBackgroundColor(Style.themeA1);
        flContainer.setBackgroundColor(Style.white1);
        tvSubtitle.setTextColor(Style.gray2);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(30, false));
    }

    private void initData(){

        // Replaces mParam1 with the first uiList entry, so from this line on the field holds the
        // inner object, not the wrapper.
        mParam1 = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).toJSONString();
        JSONObject mParam1JsonObj = JsonUtil.toJSONObject(mParam1);
        // getJsonData takes a dotted path, here the title inside the entry's data object.
        String title = JsonUtil.getJsonData(mParam1JsonObj, "data.title");
        String intro = JsonUtil.getJsonData(mParam1JsonObj, "data.intro");

        tvTitle.setText(title);
        tvSubtitle.setText(intro);
    }

    /**
     * Only logs the class name; the cover has nothing to refresh.
     */
    public void update(){
        LogUtil.e(getClass().getSimpleName());
    }
}
