/*
 * Shows the user's news as a paged list under a configurable top bar. Unit data read in
 * onConstructUnitData supplies the top bar title, icon and button command, the empty-list view,
 * and the command run when a row is tapped. Pages come from the unit's get_news_list API: "up"
 * starts over and replaces the list, while "down" asks for items after the last shown id and
 * appends them. initView must run before any request, since the adapter it creates is used by
 * every response and click handler.
 */
package cn.net.syreto.guide.units.user_news.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseMainFragment;
import cn.net.syreto.guide.units.user_news.adapter.UserNewsAdapter;
import cn.net.syreto.guide.units.user_news.model.UserNewsBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserNewsFragment extends BaseMainFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;


    @BindView(R.id.erv_news)
    EasyRecyclerView ervNews;


    @BindView(R.id.fragment_user_news)
    LinearLayout fragmentUserNews;


    private String btnLeftIcon;
    private String btnLeftCmdType;
    private String btnLeftParam;
    private String topbarTitle;

    private UserNewsAdapter userNewsAdapter;
    /**
     * Command and base param for row taps; each tap sends listParam with the tapped item's wv
     * written under options.constructParam.wv.
     */
    private String listCmdType;
    private String listParam;
    /**
     * Paging cursor: empty for a refresh, otherwise the id of the last item in the adapter when a
     * load-more starts.
     */
    private String last_id = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_news, null);
        ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }

    private void initData() {
    }

    /**
     * Styles the bar and sets up the list with 10dp gray gaps between rows but not after the last
     * one, then wires refresh, load-more and item clicks before starting the first refresh.
     */
    private void initView() {
        //填充皮肤样式；
        barLayout.setBackgroundColor(Style.white1);  //顶部栏背景；
        topbarUnderline.setBackgroundColor(Style.gray4);  //顶部栏分割线；

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

        fragmentUserNews.setBackgroundColor(Style.gray5);  //主体内容背景色；

        ervNews.setLayoutManager(new LinearLayoutManager(activity));
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray5, DensityUtil.dp2px(activity, 10.0F));
        itemDecoration.setDrawLastItem(false);
        ervNews.addItemDecoration(itemDecoration);
        ervNews.setRefreshListener(this);
        //第一次要显示刷新的进度条；
        ervNews.setRefreshing(true);
        userNewsAdapter = new UserNewsAdapter(activity);

        ervNews.setAdapter(userNewsAdapter);
        userNewsAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getNewsList("down");
            }
        });

        userNewsAdapter.setNoMore(R.layout.view_nomore);
        userNewsAdapter.setOnItemClickListener(this);

        onRefresh();//初次进入刷新数据；
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks the base class to build the unit data; the top bar and click command fields stay
        // null until onConstructUnitData has filled them.
        constructUnitData();
    }


    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, String result) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);

        String noitem = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.list.noitem");
        View emptyView = CommonUtil.getEmptyView(noitem);
        ervNews.setEmptyView(emptyView);//设置空数据时视图；

        listCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.list.cmd_listclick.cmdType");
        listParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.list.cmd_listclick.param");

        String topData = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar");
        JSONObject topObj = JsonUtil.toJSONObject(topData);
        btnLeftCmdType = JsonUtil.getJsonData(topObj, "btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(topObj, "btn_left.cmd_click.param");
        btnLeftIcon = JsonUtil.getJsonData(topObj, "btn_left.icon");
        btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
        topbarTitle = JsonUtil.getJsonData(topObj, "title");
        //填充顶部栏内容；
        try {
            // A failure to tint or load the icon is only logged, and the rest of the top bar is
            // still filled.
            CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);   //顶部左侧按钮的设置；
        } catch (Exception e) {
            LogUtil.e("usernews color显示失败");
        }
        llTopbarLeft.setVisibility(View.VISIBLE);   //显示顶部左侧按钮；

        tvTopbarTitle.setText(topbarTitle);  //设置顶部栏的名称；
    }

    @Override
    public void reload(String options) {
        Log.e("TAG", "reload:3 ");
        constructUnitData(LOCAL);
    }

    @Override
    public void onRefresh() {

        getNewsList("up");
        activity.passivecmd();
    }

    /**
     * Builds {last_id, type} as JSON and calls get_news_list for this unit. Example: with three
     * items whose last id is "42", type "down" sends last_id "42"; type "up" clears the cursor and
     * sends last_id as null.
     */
    private void getNewsList(final String type) {
        LogUtil.e("type=" + type);
        if ("down".equals(type)){
            int count = userNewsAdapter.getCount();
            // With no items shown, last_id keeps whatever value it last held.
            if (count>0){
                UserNewsBean item = userNewsAdapter.getItem(count - 1);
                last_id = item.id;
            }
        }else {
            last_id = "";
        }
        Map<String, Object> map = new HashMap<>();
        // An empty cursor goes out as null rather than as an empty string.
        map.put("last_id", TextUtils.isEmpty(last_id)?null:last_id);
        map.put("type", type);
        JSONObject paramObj = new JSONObject(map);
        String param = paramObj.toJSONString();
        Api api = new Api(activity.baseUnit.unitKey, "get_news_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                LogUtil.e(success_result);
                // A refresh stops the spinner and empties the list before parsing, so a refresh
                // whose reply reports failure or yields no object leaves the list empty.
                if ("up".equals(type)) {
                    ervNews.setRefreshing(false);
                    userNewsAdapter.clear();
                }

                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                // Expects {rt: {s, d}}; when s is true, d.data is an array of news items appended
                // to the list, otherwise d.msg is shown and load-more is paused.
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (s){
                        List<UserNewsBean> beanList = d.getJSONArray("data").toJavaList(UserNewsBean.class);
                        userNewsAdapter.addAll(beanList);
                    }else {
                        userNewsAdapter.pauseMore();
                        String msg = d.getString("msg");
                        Alert.open(msg);
                    }
                }else {
                    // When toJSONObject yields null, load-more is paused and no message is shown.
                    userNewsAdapter.pauseMore();
                }

            }

            @Override
            public void onError(String failed_result) {
                LogUtil.e(failed_result);
                Alert.open(failed_result);
                userNewsAdapter.pauseMore();
                if ("up".equals(type))
                    ervNews.setRefreshing(false);
            }
        }, activity);
        api.request();
    }

    @Override
    public void onItemClick(int position) {
        UserNewsBean item = userNewsAdapter.getItem(position);
        //将条目的wv参数写入点击命令参数；
        String s = Pdu.dp.updateNode(listParam, "options.constructParam.wv", JSONObject.toJSONString(item.wv));

        Pdu.cmd.run(activity, listCmdType, s);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onViewClicked() {
        Pdu.cmd.run(getActivity(), btnLeftCmdType, btnLeftParam);
    }
}
