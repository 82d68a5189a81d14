/*
 * Shows a pull-to-refresh, load-more list of revenue records fetched with the get_record API of
 * the hosting DistributionActivity's unit. The JSON string passed to newInstance supplies the
 * empty-view text and is handed to RevenueAdapter. A refresh sends type "up" and replaces the
 * list; reaching the end sends type "down" with the last shown record's id as last_id and appends.
 * The inflated view is cached in a field and reused across onCreateView calls.
 */
package cn.net.syreto.guide.units.distribution.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseFragment;
import cn.net.syreto.guide.units.distribution.adapter.RevenueAdapter;
import cn.net.syreto.guide.units.distribution.model.RevenueBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView ervList;
    Unbinder unbinder;
    private View view;
    private static final String ARG_PARAM1 = "param1";
    String revenue;
    RevenueAdapter adapter;
    DistributionActivity activity;
    private String last_id = "";

    /**
     * The argument is stored in the fragment's Bundle and read back in onCreate, including when
     * the fragment is recreated.
     */
    public static MyRecordFragment newInstance(String param1) {
        MyRecordFragment fragment = new MyRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            revenue = getArguments().getString(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            // Inflated without a parent; binding and setup run only on this first inflation.
            view = inflater.inflate(R.layout.fragment_distribution, null);
            unbinder = ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            ViewGroup parent = (ViewGroup)view.getParent();
            if(parent!=null){
                LogUtil.e("loadingPage已经不为空了: parent: "
                        +view.getParent().getClass().getSimpleName());
            }
            // A reused view is detached from any old parent before being returned, since a view
            // can have only one parent; the log line above only reports that case.
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    private void initData() {
    }

    private void initView() {
        ervList.setLayoutManager(new LinearLayoutManager(activity));

        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(getActivity(), 1.0F));
        itemDecoration.setDrawLastItem(false);//最后一行不绘制分割线
        ervList.addItemDecoration(itemDecoration);

        ervList.setRefreshListener(this);
        // Shows the refresh indicator before the first load; the response or error callback turns
        // it off for "up".
        ervList.setRefreshing(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a DistributionActivity; its unit key is used for every request.
        activity = ((DistributionActivity) getActivity());

        JSONObject json = JsonUtil.toJSONObject(revenue);
        String noitem = JsonUtil.getJsonData(json, "noitem");
        // The empty view shows the revenue JSON's noitem text when the list has no rows.
        View emptyView = CommonUtil.getEmptyView(noitem);
        ervList.setEmptyView(emptyView);

        adapter = new RevenueAdapter(activity, json);
        ervList.setAdapter(adapter);

        //加载更多
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadRecordList("down");
            }
        });
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setOnItemClickListener(this);
        // The first load runs here, after the adapter exists, since loadRecordList reads from it.
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onRefresh() {
        loadRecordList("up");
    }

    @Override
    public void onItemClick(int position) {
    }

    private void loadRecordList(final String type) {
        LogUtil.e("type="+type);
        if ("down".equals(type)) {
            // Example: with 20 rows loaded, last_id becomes the id of the row at index 19; with
            // none loaded it keeps its earlier value.
            int count = adapter.getCount();
            if (count > 0) {
                last_id = ((RevenueBean) adapter.getItem(count - 1)).id;
            }
        } else {
            // A refresh starts from the beginning, so the cursor is reset.
            last_id = "";
        }

        Map<String, Object> map = new HashMap<>();
        // An empty last_id is sent as null. Example: "down" after record "57" sends last_id "57"
        // and type "down".
        map.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        map.put("type", type);
        String param = new JSONObject(map).toJSONString();

        Api api = new Api(activity.unit.unitKey, "get_record", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {

                LogUtil.e(success_result);
                if ("up".equals(type)) {
                    ervList.setRefreshing(false);
                    // On "up" the old rows are cleared before the new page is added, so a refresh
                    // replaces rather than appends.
                    adapter.clear();
                }

                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    // rt.s true appends d.data as RevenueBean rows; a false flag or an unparseable
                    // response pauses load-more instead.
                    if (s) {
                        List<RevenueBean> beanList = d.getJSONArray("data").toJavaList(RevenueBean.class);
                        adapter.addAll(beanList);
                    } else {
                        adapter.pauseMore();
                    }
                } else {
                    adapter.pauseMore();
                }
            }

            @Override
            public void onError(String failed_result) {
                LogUtil.e(failed_result);
                // The failure text is shown to the user as an alert.
                Alert.open(failed_result);
                // A failed "down" leaves the list as it was and pauses load-more.
                if ("up".equals(type)) {
                    ervList.setRefreshing(false);
                } else {
                    adapter.pauseMore();
                }
            }
        }, activity);
        api.request();
    }
}
