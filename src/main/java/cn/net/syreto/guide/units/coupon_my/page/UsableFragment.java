/*
 * Shows the usable-coupons tab of MyCouponActivity and reads its labels, icons and empty-list text
 * from the JSON the activity has already parsed. onAttach stores the host activity. The first
 * onCreateView inflates and binds the layout once, and later calls reuse that same view. The list
 * rows come from MyCouponModel.getData, and getData re-reads them, so the activity can call it to
 * refresh the tab. A row click opens a coupon_details unit. A row's disc action posts
 * submit_experience, and when that succeeds both this tab and the activity's disabled tab reload.
 * The redeem button starts ConvertCouponActivity with request code 1, and the activity handles the
 * result.
 */
package cn.net.syreto.guide.units.coupon_my.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.syreto.guide.units.coupon_my.model.MyCouponModel;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.syreto.guide.utils.RecyclerViewNoBugLinearLayoutManager;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 使用Fragment的一个工厂方法来创建这个Fragment的一个实例。
 */
public class UsableFragment extends Fragment {
    // TODO: 重命名参数，例如ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Created in initView; getData pushes fresh arrays into it, so getData needs initView to have
     * run first.
     */
    MyCouponAdapter adapter;
    @BindView(R.id.fl_no_item)
    FrameLayout flNoItem;
    @BindView(R.id.tv_convert_conpon)
    TextView tvConvertConpon;

    // TODO: 重命名参数并更改类型
    private String mParam1;
    private String mParam2;
    private String mParam3;
    /**
     * Root view cached across view re-creation so the list and labels are built only once per
     * fragment instance.
     */
    private View view;
    /**
     * Host activity stored in onAttach, which Android calls before onCreateView, so initData and
     * initView can read it.
     */
    private MyCouponActivity activity;
    Unbinder unbinder;
    /**
     * Same object as activity.unitObject, read by initView for every label and icon path.
     */
    JSONObject jsonObject;
    /**
     * Created lazily in initView or getData; each getData call on it returns the current coupon
     * array.
     */
    MyCouponModel model;

    public UsableFragment() {
        // 需要的空的公共构造函数
    }

    /**
     * 使用此方法创建UsableFragment的新实例。
     * <p>
     * 参数：param1参数1
     *
     * @param param1 参数1.
     * @return 片段的一个新实例。
     */
    public static UsableFragment newInstance(String param1, String param2, String param3) {
        UsableFragment fragment = new UsableFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 填充布局Fragment
        if (view == null) {
            // The first call inflates, binds and runs initData then initView, and that order
            // matters because initView reads the jsonObject set by initData.
            view = inflater.inflate(R.layout.fragment_my_coupon_usable, null);
            unbinder = ButterKnife.bind(this, view);

            initData();
            initView();
        } else {
            // A reused view may still be attached to its old container, and a view can have only
            // one parent, so it is detached before being returned; this branch does not run
            // initData or initView again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                LogUtil.e("loadingPage已经不为空了: " + ("parent: " + view.getParent().getClass().getSimpleName()));
            }
            CommonUtil.removewSelfFromParent(view);
        }
        return view;


    }

    private void initData() {
        // Relies on the activity's onConstructUnitData having run before this view is created;
        // otherwise this copies null.
        jsonObject = activity.unitObject;
    }


    private void initView() {
        String convertText = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_redeem.text");
        tvConvertConpon.setText(convertText);
        String name = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_list.usable.text");
        tvName.setText(name);
        String icon1 = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_list.usable.icon1");
        icon1 = SkbApp.style.iconStr(icon1);
        String icon2 = JsonUtil.getJsonData(jsonObject, "data.pages.main.area_list.usable.icon2");
        icon2 = SkbApp.style.iconStr(icon2);
        CommonUtil.bindImgWithColor(icon1, Style.themeA1, ivLeft);
        CommonUtil.bindImgWithColor(icon2, Style.gray2, ivRight);
        View emptyView = CommonUtil.getEmptyView(activity.noitem);
        flNoItem.addView(emptyView);
        // Both labels and the empty-state text come from the unit JSON; only the icon tints
        // (themeA1, gray2) are fixed here.
        rv.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(activity));
        if (model == null) {
            model = new MyCouponModel();
        }
        JSONArray dataArray = model.getData();
        adapter = new MyCouponAdapter(activity, dataArray);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Re-reads model.getData() at click time, so position is used as an index into
                // that fresh array rather than into dataArray.
                JSONObject jsonObject = model.getData().getJSONObject(position);
                // The coupon is passed as a JSON string, e.g. {"id":"7"} becomes
                // {"constructParam":{"content":"{\"id\":\"7\"}"}}, and is then wrapped as a
                // coupon_details click event.
                JSONObject param = genParam(jsonObject.toJSONString());
                String event = CommonUtil.genClickEventJson("coupon_details", param, "");
                Pdu.cmd.run(activity, "openUnit", event);
            }
        });
        adapter.setOnItemDiscListener(new MyCouponAdapter.OnItemDiscListener() {
            @Override
            public void onItemDisc(String id) {
                submit_experience(id);

            }
        });


        setNoitem(dataArray);
    }

    private void setNoitem(JSONArray array) {
        // A non-empty array hides the placeholder frame and an empty one shows it, so the
        // placeholder and the list never compete for attention.
        if (array.size() > 0) {
            flNoItem.setVisibility(View.GONE);
        } else {
            flNoItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refresh hook called by MyCouponActivity.reload, by its onActivityResult and after a
     * successful submit; it re-queries the model instead of reusing the array the adapter already
     * holds.
     */
    public void getData() {
        if (model == null) {
            model = new MyCouponModel();
        }
        JSONArray dataArray = model.getData();
        adapter.setData(dataArray);
        setNoitem(dataArray);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // MyCouponActivity.
        activity = (MyCouponActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.tv_convert_conpon)
    public void onViewClicked() {
        Intent intent = new Intent(activity, ConvertCouponActivity.class);
        // Request code 1 is the one MyCouponActivity.onActivityResult checks, and it is started
        // from the activity so the result is delivered there.
        intent.putExtra("unit", activity.unit);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * 提交答案
     *
     * @param id
     */
    private void submit_experience(String id) {
        // Builds the request body, e.g. id "12" gives {"curid":"12"}.
        Map<String, Object> data = new HashMap<>();
        data.put("curid", id);
        JSONObject param = new JSONObject(data);
        String json = param.toJSONString();
        // Calls the submit_experience action under the current unit's key, with this JSON and a
        // callback that reports the outcome.
        Api api = new Api(activity.unit.unitKey, "submit_experience",
                json, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                // Both callbacks stop the loading indicator that is started right after
                // api.request().
                activity.loading.finish();
                LogUtil.e("提交答案结果：" + success_result);
                JSONObject jo = JsonUtil.toJSONObject(success_result);
                if (jo == null) {
                    // A reply that does not parse as JSON shows this fixed message and refreshes
                    // nothing.
                    Alert.open("服务器忙");
                } else {
                    // Expects a reply shaped like {"rt":{"s":true,"d":{"msg":"..."}}}; the msg is
                    // shown whether or not s is true.
                    JSONObject rt = jo.getJSONObject("rt");
                    String msg = rt.getJSONObject("d").getString("msg");
                    Alert.open(msg);
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        // On success the coupon has moved, so this list reloads itself and the
                        // activity reloads the disabled tab.
                        getData();
                        activity.refreshUseFragment();
                    }
                }
            }

            @Override
            public void onError(String failed_result) {
                activity.loading.finish();
                Alert.open(failed_result);
            }
        }, activity);

        api.request();
        activity.loading.start();
    }

    /**
     * Wraps content under constructParam.content as a string value, not as a nested object, e.g.
     * "abc" gives {"constructParam":{"content":"abc"}}.
     */
    private JSONObject genParam(String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("constructParam", new JSONObject(map));
        return jsonParam;
    }

}
