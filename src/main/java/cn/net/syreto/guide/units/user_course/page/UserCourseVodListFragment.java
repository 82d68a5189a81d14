/*
 * Shows one course's video list in an expandable list with pull-to-refresh. `newInstance` packs
 * unit key, course `no` and page data into the arguments, which `onCreate` reads back, and
 * `onAttach` keeps the host activity. The first `onCreateView` inflates and binds the layout once,
 * then `initView` starts a load through `refreshList` and `onRefresh`. `onRefresh` sends `{"no":
 * no}` to `get_vod_list`, and the callback fills or refreshes the adapter from `rt.d.vod_data` and
 * shows or hides the activity's cache bar from `rt.d.is_cache`.
 */
package cn.net.syreto.guide.units.user_course.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.user_course.adapter.UserCourseVodExpandListAdapter;
import cn.net.syreto.guide.units.user_course.model.UserCourseVodBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//用户课程列表
public class UserCourseVodListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bundle keys; `newInstance` and `onCreate` must use the same key for each value.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String unitKey;
    private String no;
    private String pageData;
    private UserCourseDetailActivity activity;
    /**
     * Root view kept across `onCreateView` calls so the list and adapter survive view recreation.
     */
    private View view;

    @BindView(R.id.elv_vod)
    ExpandableListView elvVod;
    @BindView(R.id.srl_vod)
    SwipeRefreshLayout srlVod;
    private UserCourseVodExpandListAdapter adapter;  //Adapter
    /**
     * Last `is_cache` value received; the adapter only gets it when the adapter is first built.
     */
    String is_cache;

    public UserCourseVodListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param unitKey Parameter 1.
     * @return A new instance of fragment UserCourseVodListFragment.
     */
    public static UserCourseVodListFragment newInstance(String unitKey, String no, String pageData) {
        UserCourseVodListFragment fragment = new UserCourseVodListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, unitKey);
        args.putString(ARG_PARAM2, no);
        args.putString(ARG_PARAM3, pageData);
        // Arguments are restored by the framework when the fragment is recreated, which is why
        // values travel here and not through the constructor.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null, and `onRefresh` then sends a null `no`.
        if (getArguments() != null) {
            unitKey = getArguments().getString(ARG_PARAM1);
            no = getArguments().getString(ARG_PARAM2);
            pageData = getArguments().getString(ARG_PARAM3);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only the first call inflates and loads data. Later calls reuse the kept view, detaching
        // it from its old parent first, because a view that still has a parent cannot be added to
        // a new container.
        if (view == null) {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_user_course_vod, null);
            ButterKnife.bind(this, view);
            initData();
            initView();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: parent: " + view.getParent().getClass().getSimpleName());
            }
            CommonUtil.removewSelfFromParent(view);
        }
        // Binding again points the fields at the reused view's children.
        ButterKnife.bind(this, view);
        return view;

    }

    private void initView() {
        srlVod.setOnRefreshListener(this);
        // Runs once per inflation; further loads come from pull-to-refresh or outside calls to
        // `refreshList`.
        refreshList();
    }

    private void initData() {


    }

    @Override
    public void onRefresh() {
        // The request body is the JSON object {"no": no}.
        Map<String, Object> param_map = new HashMap<>();
        param_map.put("no", no);//课程的no

        String param = (new JSONObject(param_map)).toJSONString();

        Api api = new Api(unitKey, "get_vod_list", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // The spinner is stopped on every response, including ones ignored below, and also
                // in onError. Before the views are bound there is nothing to show: binding loads
                // the list again.
                if (srlVod == null) {
                    return;
                }
                srlVod.setRefreshing(false);

                // A blank body, or one without `rt`, leaves the list as it was.
                if (TextUtils.isEmpty(success_result) || !success_result.contains("rt")) {
                    return;
                }
                JSONObject success_result_json = JsonUtil.toJSONObject(success_result);
                JSONObject success_rt = success_result_json.getJSONObject("rt");
                // A missing `s` reads as false, so nothing is shown.
                boolean success_success = success_rt.getBooleanValue("s");
                if (success_success) {
                    JSONObject success_data = success_rt.getJSONObject("d");
                    JSONArray listsJsonArr = success_data.getJSONArray("vod_data");
                    is_cache = success_rt.getJSONObject("d").getString("is_cache");
                    List<UserCourseVodBean> userCourseVodBeanList = listsJsonArr.toJavaList(UserCourseVodBean.class);
                    // The first successful response creates and attaches the adapter with
                    // `activity`, `pageData` and `is_cache`; later ones pass only the new list
                    // through `setNewData`.
                    if (adapter == null) {
                        adapter = new UserCourseVodExpandListAdapter(userCourseVodBeanList, activity, pageData, is_cache);
                        elvVod.setAdapter(adapter);
                    } else {
                        adapter.setNewData(userCourseVodBeanList);
                    }

                    // `"1"` shows the cache bar, any other value hides it, and a missing value
                    // leaves it as it was.
                    if (is_cache != null) {
                        if (is_cache.equals("1")) {
                            activity.llCache.setVisibility(View.VISIBLE);
                        } else {
                            activity.llCache.setVisibility(View.GONE);
                        }

                    }

                }


            }

            @Override
            public void onError(String failed_result) {
                if (srlVod != null) {
                    srlVod.setRefreshing(false);
                }
            }
        }, activity);
        api.request();

    }

    /**
     * The spinner is turned on only when the views are bound, but the request is sent either way.
     */
    public void refreshList() {
        if (null != srlVod) {
            srlVod.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a `UserCourseDetailActivity`, otherwise this cast throws
        // `ClassCastException`.
        activity = (UserCourseDetailActivity) context;
    }
}
