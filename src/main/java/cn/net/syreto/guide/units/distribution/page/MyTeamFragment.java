/*
 * Shows a paged, pull-to-refresh list of team members loaded with the "get_team_list" Api call.
 * The string given to newInstance is parsed in onActivityCreated, where it supplies the empty-view
 * text and configures TeamAdapter. An "up" load replaces the list with the first page, while a
 * "down" load sends the last item's id as the cursor and appends. Tapping a member opens
 * TeamActivity for that member. When that screen returns result code 2, the list is reloaded from
 * the first page.
 */
package cn.net.syreto.guide.units.distribution.page;

import android.content.Context;
import android.content.Intent;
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
import cn.net.syreto.guide.units.distribution.adapter.TeamAdapter;
import cn.net.syreto.guide.units.distribution.model.TeamBean;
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

public class MyTeamFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener{
    /**
     * Cached so a recreated fragment view reuses the same layout, bindings and loaded rows.
     */
    private View view;
    private static final String ARG_PARAM1 = "param1";

    @BindView(R.id.recyclerView)
    EasyRecyclerView ervList;
    String team;
    DistributionActivity activity;

    Unbinder unbinder;

    public MyTeamFragment() {
    }

    /**
     * The value is stored in the arguments Bundle so it survives re-creation; onCreate copies it
     * into team.
     */
    public static MyTeamFragment newInstance(String team) {
        MyTeamFragment fragment = new MyTeamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, team);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            team = getArguments().getString(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates and initialises. Later calls detach the cached view from its old
        // parent first, because an attached View cannot be added to a second parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_distribution, null);
            unbinder = ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            // reuse the cached view: detach it from its previous parent first
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    private void initData() {

    }

    private void initView() {

        ervList.setLayoutManager(new LinearLayoutManager(activity));
        // The divider here is 10 dp high rather than 1 dp and is not drawn under the last row.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(getActivity(), 10));
        itemDecoration.setDrawLastItem(false);
        ervList.addItemDecoration(itemDecoration);

        ervList.setRefreshListener(this);
        // The spinner shows until the first "up" response or error clears it.
        ervList.setRefreshing(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity must be set before onRefresh, because loadTeamList reads activity.unit.unitKey.
        activity = (DistributionActivity) getActivity();

        // The parsed argument gives the empty-view text under "noitem" and is passed whole to the
        // adapter.
        JSONObject json = JsonUtil.toJSONObject(team);

        String noitem = JsonUtil.getJsonData(json, "noitem");
        View emptyView = CommonUtil.getEmptyView(noitem);
        ervList.setEmptyView(emptyView);

        adapter = new TeamAdapter(activity, json);
        ervList.setAdapter(adapter);
        // Scrolling to the footer calls onLoadMore, which fetches the page after the last loaded
        // member.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadTeamList("down");
            }
        });
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setOnItemClickListener(this);

        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onRefresh() {
        loadTeamList("up");
    }

    TeamAdapter adapter;

    @Override
    public void onItemClick(int position) {
        // The tapped TeamBean supplies the id, the name suffix and fid; activity.unit is passed
        // along so TeamActivity can make its own calls.
        String id = adapter.getItem(position).id;

        Intent intent = new Intent(getActivity(), TeamActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("name", adapter.getItem(position).nickname + "的客户");
        intent.putExtra("fid", adapter.getItem(position).fid);

        // Request code 1 is what onActivityResult checks to decide whether to reload.
        startActivityForResult(intent, 1);
    }

    /**
     * Cleared on "up" and taken from the last item on "down". If the adapter is empty on a "down"
     * load, the previous value is reused.
     */
    private String last_id = "";  // 如果传递第一页，这里不传，或者传递null或者空字符串

    /**
     * Example: with 15 members loaded, "down" sends item 14's id and type "down". "up" sends only
     * type, because the empty id becomes null and fastjson leaves out null map values by default.
     */
    private void loadTeamList(final String type) {
        LogUtil.e("type=" + type);
        if ("down".equals(type)) {
            int count = adapter.getCount();
            if(count>0){
                last_id = ((TeamBean)adapter.getItem(count-1)).id;
            }
        } else {
            last_id = "";
        }

        Map<String, Object> map = new HashMap<>();
        map.put("last_id", TextUtils.isEmpty(last_id) ? null : last_id);
        map.put("type", type);
        String param = new JSONObject(map).toJSONString();
        // The unit key comes from the host activity, so this method must not run before
        // onActivityCreated has set activity.
        Api api = new Api(activity.unit.unitKey, "get_team_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.e(success_result);
                // The refresh spinner stops and the old rows are dropped only once a reply
                // arrives, so the old list stays visible meanwhile.
                if ("up".equals(type)) {
                    ervList.setRefreshing(false);
                    adapter.clear();
                }
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                // The reply must have the shape {"rt":{"s":..., "d":{"data":[...]}}}. When s is
                // true, data is mapped to TeamBean and appended; otherwise load-more is paused.
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");

                    if (s) {

                        List<TeamBean> beanList = d.getJSONArray("data").toJavaList(TeamBean.class);

                        adapter.addAll(beanList);
                    } else {
                        adapter.pauseMore();
                    }
                }else{
                    adapter.pauseMore();
                }
            }

            @Override
            public void onError(String failed_result) {

                LogUtil.e(failed_result);
                Alert.open(failed_result);
                // On error the spinner is stopped or load-more is paused, and the list is kept.
                if ("up".equals(type)) {
                    ervList.setRefreshing(false);
                } else {
                    adapter.pauseMore();
                }
            }
        }, activity);

        api.request();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 2 from the request started in onItemClick triggers a first-page
        // reload; any other result leaves the list as it is.
        if (requestCode == 1) {
            if (resultCode == 2) {
                loadTeamList("up");
            }
        }
    }
}
