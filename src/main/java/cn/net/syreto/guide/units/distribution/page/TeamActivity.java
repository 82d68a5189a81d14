/*
 * Shows a paged list of the clients under one team member, loaded from the "distribution" service,
 * and offers a button that removes that member. initData reads the intent extras and initView sets
 * up the list and the top bar. onConstructUnitData takes labels from the unit JSON, builds the
 * adapter and starts the first load. loadClientList handles both pull-to-refresh ("up") and
 * load-more ("down"); the two share the adapter and the last_id cursor. delete() posts fid and, on
 * success, returns result code 2 to the caller and closes.
 */
package cn.net.syreto.guide.units.distribution.page;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseActivity;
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

public class TeamActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.recyclerView)
    EasyRecyclerView ervList;
    @BindView(R.id.tv_tuiguang)
    TextView tvTuiGuang;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;

    /**
     * Created in onConstructUnitData. loadClientList reads it, so no load can be handled before
     * that method has run.
     */
    TeamAdapter adapter;
    /**
     * id is sent as "uid" and fid as "fid" in requests, and name becomes the title. last_id is the
     * paging cursor that loadClientList keeps between "down" loads.
     */
    String id, fid, name, last_id;

    @Override
    public void initData(Bundle savedInstanceState) {
        // getStringExtra returns null for any extra the caller did not put in the intent.
        id = getIntent().getStringExtra("id");
        fid = getIntent().getStringExtra("fid");
        name = getIntent().getStringExtra("name");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_team;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        topbarUnderline.setVisibility(View.VISIBLE);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        ervList.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(this, 10));
        itemDecoration.setDrawLastItem(false);
        ervList.addItemDecoration(itemDecoration);
        ervList.setRefreshListener(this);
        // The spinner stays on until the first "up" load gets a response or an error.
        ervList.setRefreshing(true);
        tvTopbarTitle.setText(name);
        tvTuiGuang.setBackgroundColor(Style.themeA1);
        tvTuiGuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject unitObject = JsonUtil.toJSONObject(curUnitData);
        // Prefixes are joined to keys, so topbar + "btn_left.icon" reads
        // "data.pages.main.topbar.btn_left.icon".
        String topbar = "data.pages.main." + "topbar.";
        String btn_path = "data.pages.more." + "btn";
        // The button label comes from the "more" page, while every other value here comes from
        // "main".
        String btn = JsonUtil.getJsonData(unitObject, btn_path);
        tvTuiGuang.setText(btn);
        String leftImgPath = topbar + "btn_left.icon";
        String leftImg = JsonUtil.getJsonData(unitObject, leftImgPath);
        leftImg = SkbApp.style.iconStr(leftImg);
        CommonUtil.bindImgWithColor(leftImg, Style.gray2, ivTopbarLeft);
        String area_list = "data.pages.main." + "area_list.";
        // The "team" node is read as a string and parsed again. Its "noitem" text builds the empty
        // view, and the whole node configures the adapter.
        String team = JsonUtil.getJsonData(unitObject, area_list + "team");
        JSONObject json = JsonUtil.toJSONObject(team);
        String noitem_path = "noitem";
        String noitem = JsonUtil.getJsonData(json, noitem_path);
        View emptyView = CommonUtil.getEmptyView(noitem);
        ervList.setEmptyView(emptyView);
        adapter = new TeamAdapter(this, json);
        ervList.setAdapter(adapter);
        // Scrolling to the end loads the next page through a "down" request.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadClientList("down");
            }
        });
        adapter.setNoMore(R.layout.view_nomore);
        // The first load is an "up" load, so it clears the freshly created adapter and fills it.
        onRefresh();
    }

    @Override
    public void reload(String option) {

    }

    @OnClick(R.id.ll_topbar_Left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        loadClientList("up");
    }

    private void loadClientList(final String type) {
        LogUtil.e("type=" + type);
        // For "down", the cursor is the id of the last item shown; with items a, b, c it becomes
        // "c". If the list is empty, last_id keeps whatever it held before.
        if ("down".equals(type)) {
            int count = adapter.getCount();
            if (count > 0) {
                last_id = adapter.getItem(count - 1).id;
            }
        } else {
            // A refresh restarts paging from the beginning.
            last_id = "";
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // An empty cursor is sent as null, which fastjson's default serialization leaves out of
        // the JSON.
        map.put("last_id", TextUtils.isEmpty(last_id)?null:last_id);
        map.put("type", type);
        map.put("uid", id);
        map.put("fid", fid);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api("distribution", "get_client_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.e(success_result);
                // The list is cleared only when the response arrives, so the old items stay
                // visible while the request is pending.
                if ("up".equals(type)) {
                    ervList.setRefreshing(false);
                    adapter.clear();
                }
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    // The response is expected as rt.s (success flag) and rt.d.data (array of
                    // items).
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (s) {
                        List<TeamBean> beanList = d.getJSONArray("data").toJavaList(TeamBean.class);
                        // Every received bean gets flag = true before it is appended.
                        for (int i = 0; i < beanList.size(); i++) {
                            beanList.get(i).flag = true;
                        }
                        adapter.addAll(beanList);
                    } else {
                        // A false status, or an unparseable body, pauses load-more and leaves the
                        // items already shown in place.
                        adapter.pauseMore();
                    }
                } else {
                    adapter.pauseMore();
                }
            }

            @Override
            public void onError(String failed_result) {
                LogUtil.e(failed_result);
                Alert.open(failed_result);
                // A refresh stops its spinner and a next-page load pauses load-more. The list is
                // left as it was.
                if ("up".equals(type)) {
                    ervList.setRefreshing(false);
                } else {
                    adapter.pauseMore();
                }
            }
        }, this);
        // The request runs in the background, and the callbacks above run when it completes.
        api.request();
    }

    private void delete() {
        // The removal request carries only fid.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("fid", fid);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api("distribution", "delete_salesman", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (s) {
                        // Result code 2 tells the calling screen that the member was removed.
                        TeamActivity.this.setResult(2);
                        finish();
                    } else {
                        // A failure message is shown only when rt.d exists. An unparseable success
                        // body shows nothing.
                        if (d != null) {
                            String msg = JsonUtil.getJsonData(d, "msg");
                            Alert.open(msg);
                        }
                    }
                }
            }

            @Override
            public void onError(String failed_result) {
                LogUtil.e(failed_result);
                Alert.open(failed_result);
            }
        }, this);
        api.request();
    }
}
