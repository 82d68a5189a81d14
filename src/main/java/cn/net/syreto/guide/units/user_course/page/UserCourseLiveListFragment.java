/*
 * Shows a pull-to-refresh list of live lessons and starts a live-room or replay command when a row
 * is tapped. newInstance packs the unit key, list number and page JSON into arguments, onCreate
 * reads them back, and onAttach stores the host activity, which must be a
 * UserCourseDetailActivity. The first onCreateView inflates, binds and builds the adapter from
 * pageData, then refreshList shows the spinner and onRefresh requests get_live_list and replaces
 * the rows. onItemClick rewrites the stored live or vod param with the row id and runs the
 * matching command, so those params carry state from one click to the next.
 */
package cn.net.syreto.guide.units.user_course.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.units.download_my.util.CacheVideoUtil;
import cn.net.syreto.guide.units.user_course.adapter.UserCourseLiveAdapter;
import cn.net.syreto.guide.units.user_course.model.UserCourseLiveBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UserCourseLiveListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserCourseLiveListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnItemClickListener{

    /**
     * Bundle keys for unitKey, no and pageData in that order; newInstance and onCreate must use
     * the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String unitKey;  //获取直播数据组 的 名字 和 参数和style参数
    /**
     * unitKey is the first Api argument, no goes out as "no" in the list request, and pageData
     * is JSON holding live_cmd_click, vod_cmd_click and style.
     */
    private String no;
    private String pageData;
    private UserCourseDetailActivity activity;

    @BindView(R.id.erv_live)
    EasyRecyclerView ervLive;
    /**
     * Filled once from pageData in initView; liveParam and vodParam are then overwritten by each
     * matching click.
     */
    private String liveCmdType;
    private String liveParam;
    private String vodCmdType;
    private String vodParam;
    private UserCourseLiveAdapter adapter;

    /**
     * Inflated root kept across onCreateView calls, so the bound views and adapter outlive a
     * recreation of the fragment's view.
     */
    private View view;
    /**
     * is_cache from the latest list response, read even when rt.s is false; the value "1" shows
     * the host's cache bar.
     */
    String is_cache;

    public UserCourseLiveListFragment() {
        // Required empty public constructor
    }

    /**
     * Without these arguments the three fields stay null when onCreate runs.
     */
    public static UserCourseLiveListFragment newInstance(String unitKey, String no, String pageData) {
        UserCourseLiveListFragment fragment = new UserCourseLiveListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, unitKey);
        args.putString(ARG_PARAM2, no);
        args.putString(ARG_PARAM3, pageData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            unitKey = getArguments().getString(ARG_PARAM1);
            no = getArguments().getString(ARG_PARAM2);
            pageData = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding and initView run only on this first pass, so the adapter and the first list
        // request are set up once per fragment instance.
        if(view == null){  //loading页面首次出现
            view = inflater.inflate(R.layout.fragment_user_course_live, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        }else{//loading已经创建完成,removeSelfFromParent 方法中会让loading页面自杀
            // On later calls the cached view may still have its previous parent; that is logged
            // and the view is passed to CommonUtil.removewSelfFromParent before being returned.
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
        // Uses activity, which onAttach sets; the fragment lifecycle runs onAttach before
        // onCreateView.
        ervLive.setLayoutManager(new LinearLayoutManager(activity));

        JSONObject pageDataJsonObj = JsonUtil.toJSONObject(pageData);
        //解析出直播点击后启动对应cmd api的cmdType与param
        liveCmdType = JsonUtil.getJsonData(pageDataJsonObj, "live_cmd_click.cmdType");
        liveParam = JsonUtil.getJsonData(pageDataJsonObj, "live_cmd_click.param");
        vodCmdType = JsonUtil.getJsonData(pageDataJsonObj, "vod_cmd_click.cmdType");
        vodParam = JsonUtil.getJsonData(pageDataJsonObj, "vod_cmd_click.param");

        //拿出去style加进adapter
        String styleArr = JsonUtil.getJsonData(pageDataJsonObj, "style");

        adapter = new UserCourseLiveAdapter(activity, styleArr);
        ervLive.setAdapter(adapter);
        ervLive.setRefreshListener(this);
        adapter.setOnItemClickListener(this);
        // The first load starts only after the adapter and its listeners exist, so a response
        // always has an adapter to fill.
        refreshList();

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if hosted by any other activity; initView and onRefresh use
        // this reference as the Context and for llCache.
        activity = (UserCourseDetailActivity) context;
    }

    @Override
    public void onRefresh() {
        // Request body is {"no": no}, with "get_live_list" as the action.
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(unitKey, "get_live_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {

                // The spinner stops before parsing, so it stops even when the body does not parse
                // or rt.s is false.
                if(ervLive != null){
                    ervLive.setRefreshing(false);
                }
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                // A body that does not parse to a JSON object leaves the current rows untouched.
                if(jsonObject != null){
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    is_cache = rt.getJSONObject("d").getString("is_cache");
                    boolean s = rt.getBooleanValue("s");
                    // Only a true rt.s replaces the rows; clear then addAll swaps the whole list
                    // instead of appending, so a 5-row list answered with 3 rows ends with 3.
                    if(s){
                        JSONArray listsJsonArr = rt.getJSONObject("d").getJSONArray("live_data");
                        List<UserCourseLiveBean> userCourseLiveBeanList = listsJsonArr.toJavaList(UserCourseLiveBean.class);
                        adapter.clear();
                        adapter.addAll(userCourseLiveBeanList);
                        // The cache bar is only shown here and never hidden, so once any response
                        // reports "1" it stays visible.
                        if(is_cache != null && is_cache.equals("1")){
                            activity.llCache.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }

            @Override
            public void onError(String failed_result) {
                // On failure only the spinner stops; rows from the last success stay in the
                // adapter.
                if(ervLive != null){
                    ervLive.setRefreshing(false);
                }
            }
        }, activity);
        api.request();
    }
    /**
     * Shows the spinner when the view is bound, then loads exactly as a pull-down does.
     */
    public void refreshList(){
        if(ervLive != null){
            ervLive.setRefreshing(true);
        }
        onRefresh();
    }


    @Override
    public void onItemClick(int position) {
        // A negative position is clamped to the first row before the item is read.
        if(position < 0)
            position = 0;
        UserCourseLiveBean item = adapter.getItem(position);
        // Statuses outside 0 to 3 have no case and do nothing.
        switch (item.live_status) {
            case 0: // 直播未开始 这时候点击要报警
                Alert.open("直播未开始");
                break;
            case 1: // 直播中 跳转到直播间
                // The result is stored back into liveParam, so each later click starts from it and
                // only replaces the id node.
                liveParam = Pdu.dp.updateNode(liveParam,"options.constructParam.id",item.id);
                Pdu.cmd.run(activity,liveCmdType,liveParam);
                //跳转命令
                break;
            case 2: // 直播已结束 这时点击要报警
                Alert.open("直播已结束");
                break;
            case 3: // 回播 进去回播界面
                // vodParam is likewise rewritten in place and kept for the next replay click.
                vodParam = Pdu.dp.updateNode(vodParam,"options.constructParam.id",item.id);

                // 是否本地有缓存 有 就open="local"
                if(CacheVideoUtil.getInstance().getVideoById(item.id) != null){
                    vodParam = Pdu.dp.updateNode(vodParam,"options.constructParam.open","local");
                }else{
                    vodParam = Pdu.dp.updateNode(vodParam,"options.constructParam.open","");
                }
                Pdu.cmd.run(activity,vodCmdType,vodParam);
                break;
        }
    }
}
