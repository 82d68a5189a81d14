/*
 * Shows one tab of a user's order list. The arguments carry the area configuration JSON, a status
 * index and the first page of orders as JSON, and onActivityCreated parses that page into the
 * adapter. Scrolling to the end calls loadOrderList("down"), which posts last_no and status to the
 * get_order_list API of the activity's unit and appends the reply through setData. Pull-to-refresh
 * calls loadOrderList("up"), which only asks the activity to reload; a RefreshMsgEvent received
 * over EventBus then goes to setData as an "up" result. Tapping a row runs the command named in
 * the configuration with that order's number.
 */
package cn.net.syreto.guide.units.user_order.page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseFragment;
import cn.net.syreto.guide.units.user_order.adapter.UserOrderListAdapter;
import cn.net.syreto.guide.units.user_order.model.RefreshMsgEvent;
import cn.net.syreto.guide.units.user_order.model.UserOrderListBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 列表
 * 界面~
 */
public class UserOrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Argument keys: param1 holds the area configuration JSON, param2 the tab index, and param3 the
   * initial order list JSON.
   */
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  private static final String ARG_PARAM3 = "param3";
  private String areaListStr;
  /**
   * Both are read from the cmd_click object of the configuration in onCreate and are used only
   * when a row is tapped.
   */
  private String listCmdType;
  private String listUnitKey;
  private View view;
  /**
   * Set in onAttach, so every later lifecycle step can use it; the cast requires the host to be a
   * UserOrderActivity.
   */
  private UserOrderActivity activity;


  private UserOrderListAdapter adapter;
  private UserOrderListBean bean;
  private List<UserOrderListBean> list;
  private View noitemView;
  private String listDataStr;
  /**
   * Tab index: it is sent as the status filter when loading more, and it picks this tab's inner
   * array from a refresh reply.
   */
  private int index;
  @BindView(R.id.rv_area_2)
  EasyRecyclerView recyclerView;
  @BindView(R.id.fl_container)
  FrameLayout flContainer;

  public UserOrderListFragment() {
  }

  /**
   * The argument order must match what onCreate reads: configuration JSON, then index, then
   * initial list JSON.
   */
  public static UserOrderListFragment newInstance(String param1, int param2, String param3) {
    UserOrderListFragment fragment = new UserOrderListFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putInt(ARG_PARAM2, param2);
    args.putString(ARG_PARAM3, param3);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      areaListStr = getArguments().getString(ARG_PARAM1);
      index = getArguments().getInt(ARG_PARAM2);
      listDataStr = getArguments().getString(ARG_PARAM3);
      listCmdType = JsonUtil.getJsonData(JsonUtil.toJSONObject(areaListStr), "cmd_click.cmdType");
      listUnitKey = JsonUtil.getJsonData(JsonUtil.toJSONObject(areaListStr), "cmd_click.param.unitKey");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_area_list, null);
    ButterKnife.bind(this, view);

    initView();
    return view;
  }

  private void initView() {
    // Registration happens when the view is created and is undone in onDestroyView; the
    // isRegistered check stops a recreated view from registering twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    list = new ArrayList<>();
    // The configuration's noitem value builds the view shown when the list has no orders.
    String noitem = JsonUtil.getJsonData(JsonUtil.toJSONObject(areaListStr), "noitem");
    noitemView = CommonUtil.getEmptyView(noitem);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // This runs after onAttach and onCreateView, so both activity and the bound recyclerView are
    // already set here.
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    recyclerView.setRefreshListener(this);
    // The divider is gray5 and 10dp high, converted to pixels, and is also drawn below the last
    // item.
    DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(activity, 10), 0, 0);
    itemDecoration.setDrawLastItem(true);
    recyclerView.addItemDecoration(itemDecoration);
    recyclerView.setItemAnimator(new DefaultItemAnimator());

    adapter = new UserOrderListAdapter(activity, areaListStr);

    recyclerView.setAdapter(adapter);
    // Reaching the end of the list triggers the down path, which appends the next page.
    adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        loadOrderList("down");
      }
    });
    adapter.setNoMore(R.layout.view_nomore);

    // The first page comes from the fragment arguments, not from a request.
    list = JsonUtil.toJSONArray(listDataStr, UserOrderListBean.class);

    recyclerView.setEmptyView(noitemView);
    if (list.size() > 0) {
      adapter.addAll(list);
      recyclerView.setRefreshing(false);
    } else {
      recyclerView.setEmptyView(noitemView);
      recyclerView.showEmpty();
    }

    adapter.setOnItemClickListener(new UserOrderListAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // The tapped order's number is wrapped as {"constructParam":{"no":...}}, combined with
        // listUnitKey and run as the listCmdType command.
        UserOrderListBean bean = adapter.getItem(position);

        JSONObject options = genParam(bean.getNo());
        String param = CommonUtil.genClickEventJson(listUnitKey, options, "");
        Pdu.cmd.run(activity, listCmdType, param);
      }
    });
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    activity = (UserOrderActivity) context;
  }

  @Override
  public void onRefresh() {
    loadOrderList("up");
  }

  private void loadOrderList(final String type) {
    String last_no = "";
    // The up path makes no request here; the activity reloads, and the result comes back through
    // onEvent.
    if (type.equals("up")) {
      activity.getRefreshList();
    } else {
      String status = String.valueOf(index);
      // last_no is the number of the last order shown, or an empty string when the adapter is
      // empty, so the next page follows it. For example, with index 1 the body carries status "1"
      // and that last number.
      int count = adapter.getCount();
      if (count > 0) {
        last_no = adapter.getItem(count - 1).getNo();
      }
      Map<String, Object> map = new HashMap<>();
      map.put("last_no", last_no);
      map.put("status", status);
      String param = new JSONObject(map).toJSONString();
      Api api = new Api(activity.unit.unitKey, "get_order_list", param, new ApiCallBack() {
        @Override
        public void onResponse(String success_result, boolean dp_isupdated) {
          LogUtil.e(success_result);
          setData(type, success_result);
        }

        @Override
        public void onError(String failed_result) {
          LogUtil.e(failed_result);
          Alert.open(failed_result);
          // On failure the matching indicator is reset: the refresh spinner for up, or load-more
          // is paused so it can be retried.
          if ("up".equals(type)) {
            recyclerView.setRefreshing(false);
          } else {
            adapter.pauseMore();
          }
        }
      }, activity);
      api.request();
    }
  }

  /**
   * Expects a reply shaped {"rt":{"s":bool,"d":[...]}}. When s is false or the text does not
   * parse, stopMore ends load-more.
   */
  private void setData(String type, String success_result) {
    if ("up".equals(type)) {
      recyclerView.setRefreshing(false);
    }
    JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
    if (jsonObject != null) {
      JSONObject rt = jsonObject.getJSONObject("rt");
      boolean s = rt.getBooleanValue("s");
      String result = "";
      if (s) {
        // For a refresh, d holds one array per tab and index picks this tab's array; for example,
        // index 2 takes the third. The adapter is cleared so the new rows replace the old ones.
        if ("up".equals(type)) {
          JSONArray d = rt.getJSONArray("d");
          JSONArray e = d.getJSONArray(index);
          result = e.toJSONString();
          recyclerView.setRefreshing(false);
          adapter.clear();
        } else {
          // For load more, d is the next page itself, and its rows are appended after the current
          // ones.
          JSONArray d = rt.getJSONArray("d");
          result = d.toJSONString();
        }
        list = JsonUtil.toJSONArray(result, UserOrderListBean.class);
        adapter.addAll(list);
      } else {
        adapter.stopMore();
      }
    } else {
      adapter.stopMore();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // This matches the registration made in initView, so events stop once the view is gone.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Handles refresh results: the event's message is treated as a full reply and passed to setData
   * on the up path.
   */
  @Subscribe
  public void onEvent(RefreshMsgEvent event) {
    recyclerView.setRefreshing(false);
    setData("up", event.getMessage());
  }

  /**
   * Builds {"constructParam":{"no":no}} for the row click command.
   */
  private JSONObject genParam(String no) {
    Map<String, Object> map = new HashMap<>();
    map.put("no", no);
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("constructParam", new JSONObject(map));
    return jsonObject;
  }
}
