/*
 * Shows one type of wallet record as a paged list inside UserWalletDetailActivity. newInstance
 * stores the type in the arguments, onCreate reads it back, and onActivityCreated sets up the list
 * and requests the first page. Each request sends the type plus the last id returned by the
 * previous reply. Each successful reply appends its rows, and scrolling to the list's end requests
 * the next page through the adapter's load-more hook. lastid and isFirst hold the paging state
 * shared between requests and replies.
 */
package cn.net.syreto.guide.units.user_wallet.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.user_wallet.adapter.UserWalletDetailRecordAdapter;
import cn.net.syreto.guide.units.user_wallet.model.UserWalletDetailRecordBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.JsonUtil;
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

public class UserWalletDetailRecordFragment extends Fragment implements ApiCallBack {
  /**
   * Supplies the unit key, the empty-state text and passivecmd; set by a cast that throws if the
   * host is any other activity.
   */
  private UserWalletDetailActivity activity;

  @BindView(R.id.erv_record)
  EasyRecyclerView ervRecord;

  private static final String ARG_PARAM1 = "param1";

  /**
   * Stays null when the fragment was created without arguments.
   */
  private String recordType;

  /**
   * recordType is sent as "type" in every list request. It is stored in the arguments so it
   * survives fragment recreation.
   */
  public static UserWalletDetailRecordFragment newInstance(String recordType) {
    UserWalletDetailRecordFragment fragment = new UserWalletDetailRecordFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, recordType);
    fragment.setArguments(args);
    return fragment;
  }

  public UserWalletDetailRecordFragment() {}

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      recordType = getArguments().getString(ARG_PARAM1);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_user_wallet_detail_record, null);
    // Fills ervRecord, which initView needs, so binding must come before onActivityCreated.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    activity = (UserWalletDetailActivity) getActivity();
    // initView runs first because the reply handler writes into the adapter that initView creates.
    initView();
    initData();
  }

  private void initData() {
    loadListData();
  }

  /**
   * Paging cursor: empty before the first reply, then replaced by the lastid of each successful
   * reply.
   */
  private String lastid = "";

  private void loadListData() {
    Map<String, Object> map = new HashMap<>();
    map.put("type", recordType);
    // An empty cursor is put in as null; with fastjson's default settings a null map value is left
    // out of the JSON, so the first request carries only the type.
    map.put("lastid", TextUtils.isEmpty(lastid) ? null : lastid);
    String param = new JSONObject(map).toJSONString();
    // This fragment is the callback, so the reply arrives in onResponse or onError below.
    Api api = new Api(activity.unit.unitKey, "get_recordlist", param, this, activity);
    api.request();
  }

  private void initView() {
    // 12dp in pixels, used as both side insets of the 0.5dp divider line.
    int i = DensityUtil.dp2px(getContext(), 12);
    DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(getContext(), 0.5f), i, i);
    ervRecord.addItemDecoration(itemDecoration);
    ervRecord.setLayoutManager(new LinearLayoutManager(getContext()));
    View emptyView = CommonUtil.getEmptyView(activity.noitem);
    ervRecord.setEmptyView(emptyView);
    adapter = new UserWalletDetailRecordAdapter(getContext());
    ervRecord.setAdapter(adapter);
    // When the load-more footer comes into view the adapter calls back here, fetching the page
    // after the current lastid.
    adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        loadListData();
      }
    });
    adapter.setNoMore(R.layout.view_nomore);
  }

  private UserWalletDetailRecordAdapter adapter;

  @Override
  public void onError(String failed_result) {
    // Pauses load-more so a failed page is not requested again automatically.
    adapter.pauseMore();
  }

  /**
   * True until the first successful reply; only that reply can switch the list to its empty view.
   */
  private boolean isFirst = true;

  @Override
  public void onResponse(String success_result, boolean dp_isupdated) {
    // Null when the reply cannot be parsed, which is then treated like a failed request.
    JSONObject json = JsonUtil.toJSONObject(success_result);
    if (json == null) {
      onError(success_result);
      return;
    }
    JSONObject rt = json.getJSONObject("rt");
    boolean s = rt.getBooleanValue("s");
    if (s) {
      JSONObject d = rt.getJSONObject("d");
      lastid = d.getString("lastid");
      JSONArray list_data = d.getJSONArray("list_data");
      List<UserWalletDetailRecordBean> list = new ArrayList<>();
      // Each element is turned back into a JSON string and parsed into a bean.
      for (int i = 0; i < list_data.size(); i++) {
        String strData = list_data.getJSONObject(i).toJSONString();
        UserWalletDetailRecordBean bean = JsonUtil.toJSONObject(strData, UserWalletDetailRecordBean.class);
        list.add(bean);
      }
      adapter.addAll(list);
      // Example: a first page with 0 rows shows the empty view; a later page with 0 rows only adds
      // nothing.
      if (isFirst) {
        isFirst = false;
        if (list.size() == 0) {
          ervRecord.showEmpty();
        }
      }
      // Called on the host after every successful page.
      activity.passivecmd();
    }
  }
}
