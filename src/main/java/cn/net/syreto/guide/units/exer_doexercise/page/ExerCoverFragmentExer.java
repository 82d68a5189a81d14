package cn.net.syreto.guide.units.exer_doexercise.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * The cover of an exercise: the title and intro of the first uiList entry of param1.
 */
public class ExerCoverFragmentExer extends ExerBaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private View view;

    public static ExerCoverFragmentExer newInstance(String param1) {
        ExerCoverFragmentExer fragment = new ExerCoverFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fetchData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View getSuccessView() {
        view = View.inflate(activity, R.layout.fragment_exer_groupcover, null);
        return view;
    }

    @Override
    public void startBindData() {
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            JSONObject page = JsonUtil.toJSONObject(getArguments().getString(ARG_PARAM1)).getJSONArray("uiList").getJSONObject(0);
            TextView title = view.findViewById(R.id.tv_title);
            TextView intro = view.findViewById(R.id.tv_subtitle);
            title.setTextSize(SkbApp.style.fontsize(38, false));
            title.setTextColor(Style.gray1);
            intro.setTextSize(SkbApp.style.fontsize(30, false));
            intro.setTextColor(Style.gray2);
            view.findViewById(R.id.line).setBackgroundColor(Style.themeA1);
            view.setBackgroundColor(Style.white1);
            title.setText(JsonUtil.getJsonData(page, "data.title"));
            intro.setText(JsonUtil.getJsonData(page, "data.intro"));
            view.findViewById(R.id.fl_loading).setVisibility(View.INVISIBLE);
            isDataInitiated = true;
        }
    }
}
