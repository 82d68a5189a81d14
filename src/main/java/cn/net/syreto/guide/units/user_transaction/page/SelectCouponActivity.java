/*
 * Lets the user pick coupons for a set of products and returns the server's recalculated costs to
 * the caller. The intent extras supply the products, the page config and the ids already chosen,
 * and initView fills the labels from the config. doBusiness splits the coupons stored under
 * p.user.coupon into two groups, marks each one "0" (free), "1" (chosen) or "2" (not usable), and
 * binds each group to its own SelectCouponAdapter. The click handlers keep the two groups mutually
 * exclusive. The confirm button sends the chosen ids to the "get_money" API and, on success,
 * finishes with result code 2.
 */
package cn.net.syreto.guide.units.user_transaction.page;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.syreto.guide.units.coupon_my.model.MyCouponModel;
import cn.net.syreto.guide.units.user_transaction.adapter.SelectCouponAdapter;
import cn.net.syreto.guide.units.user_transaction.model.SelectCouponBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.ScreenUtils;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class SelectCouponActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.rv_money)
    RecyclerView rvMoney;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.rv_discount)
    RecyclerView rvDiscount;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.activity_select_coupon)
    LinearLayout activitySelectCoupon;
    /**
     * pageData holds the page config JSON; selectLabel is a template whose "-" is replaced by the
     * count of chosen coupons.
     */
    private String pageData;
    private String selectLabel;
    SelectCouponAdapter moneyAdapter;
    SelectCouponAdapter discountAdapter;
    private String products;
    private JSONArray productsArray;
    private String coupons;
    /**
     * Each list entry is converted from the JSON array entry at the same index. The click handlers
     * change only the list's select fields and then hand both the array and the list to the
     * adapter.
     */
    private List<SelectCouponBean> money_list;
    private List<SelectCouponBean> discount_list;
    private JSONObject area_list;

    @Override
    public void initData(Bundle savedInstanceState) {
        // doBusiness reads this array's size directly, so products must parse to a JSON array.
        products = getIntent().getStringExtra("products");
        productsArray = JsonUtil.toJSONArray(products);
        pageData = getIntent().getStringExtra("coupon");
        // coupons is a JSON array of ids chosen earlier; if it is absent, every usable coupon
        // starts unselected.
        coupons = getIntent().getStringExtra("coupons");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_select_coupon;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // One screen-wide, 10dp-tall drawable in white1 is shared as the row divider of both
        // lists.
        GradientDrawable shape=new GradientDrawable();
        shape.setColor(Style.white1);
        shape.setSize(ScreenUtils.getScreenWidth(),DensityUtil.dp2px(this,10));
        DividerItemDecoration shadeDivider=new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        shadeDivider.setDrawable(shape);
        rvMoney.addItemDecoration(shadeDivider);
        rvMoney.setLayoutManager(new LinearLayoutManager(this));
        rvMoney.setNestedScrollingEnabled(false);
        rvDiscount.addItemDecoration(shadeDivider);
        rvDiscount.setLayoutManager(new LinearLayoutManager(this));
        rvDiscount.setNestedScrollingEnabled(false);

        // pageData must parse to an object holding topbar, area_btn and area_list; area_list is
        // kept because both adapters also receive it.
        JSONObject jsonObject = JsonUtil.toJSONObject(pageData);
        String title = JsonUtil.getJsonData(jsonObject, "topbar.title");
        String leftIcon = JsonUtil.getJsonData(jsonObject, "topbar.btn_left.icon");
        // The configured icon name is mapped through the app style before being tinted gray2.
        leftIcon = SkbApp.style.iconStr(leftIcon);
        CommonUtil.bindImgWithColor(leftIcon, Style.gray2,
                ivTopbarLeft);
        tvTopbarTitle.setText(title);

        // area_btn.text2 labels the confirm button, while area_btn.text1 is kept as the count
        // template used by the click handlers.
        String btn = JsonUtil.getJsonData(jsonObject, "area_btn.text2");
        tvBtn.setText(btn);
        selectLabel = JsonUtil.getJsonData(jsonObject, "area_btn.text1");
        area_list = jsonObject.getJSONObject("area_list");
        tvLabel1.setText(JsonUtil.getJsonData(area_list, "text1"));
        tvLabel2.setText(JsonUtil.getJsonData(area_list, "text2"));

    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String hash) {

    }

    @Override
    public void doBusiness() {
        // The model is given the two empty arrays first. After every product passes through
        // getDataByIsAdd, the arrays are read back from the model, so the later loops work on
        // whatever the model holds.
        MyCouponModel model = new MyCouponModel();
        JSONArray getCouponsArray = JsonUtil.toJSONArray(coupons);
        JSONArray addArray = new JSONArray();
        JSONArray noAddArray = new JSONArray();
        model.setAddArray(addArray);
        model.setNoAddArray(noAddArray);
        // All the user's coupons, read from Pdu.dp under the key p.user.coupon.
        JSONArray allDataArray = Pdu.dp.getJsonArray("p.user.coupon");
        double amount = 0;
        for (int i = 0; i < productsArray.size(); i++) {
            String no = productsArray.getJSONObject(i).getString("no");
            JSONArray coupontagArray = productsArray.getJSONObject(i).getJSONArray("coupon_tag");
            model.getDataByIsAdd(allDataArray, no, coupontagArray);
        }
        addArray = model.getAddArray();
        noAddArray = model.getNoAddArray();
        JSONArray totalArray = model.getTotalArray();


        // amount sums the amount field only for products that productCanUseCoupon accepts against
        // the model's total array; e.g. products of 60 and 50 where only the first qualifies give
        // 60.
        for (int i = 0; i < productsArray.size(); i++) {
            String no = productsArray.getJSONObject(i).getString("no");
            JSONArray coupontagArray = productsArray.getJSONObject(i).getJSONArray("coupon_tag");
            if (model.productCanUseCoupon(totalArray, no, coupontagArray)) {
                amount = amount + productsArray.getJSONObject(i).getDouble("amount");
            }
        }

        // For a coupon in the first group, a cash coupon is usable only when amount reaches preq
        // and any other type is usable. A start time still in the future overrides both and marks
        // the coupon "2".
        for (int i = 0; i < addArray.size(); i++) {
            boolean isSelect = false;
            Float preq = addArray.getJSONObject(i).getFloatValue("preq");//满减大面额的券使用条件
            String type = addArray.getJSONObject(i).getString("type");
            // pd_from is in seconds and is scaled to milliseconds to compare with the clock; e.g.
            // 1500 becomes 1500000.
            long time = addArray.getJSONObject(i).getLongValue("pd_from") * 1000;
            if (type.equals("cash")) {
                // E.g. an amount of 80 with preq 100 leaves a cash coupon at "2", while an amount
                // of 120 makes it selectable.
                if (amount >= preq) {
                    isSelect = true;
                }
            } else {
                isSelect = true;
            }
            if (time > System.currentTimeMillis()) {
                isSelect = false;
            }
            if (isSelect) {
                // A usable coupon is preselected ("1") only if its id appears in the incoming
                // coupons list; otherwise it starts at "0".
                if (getCouponsArray != null) {
                    boolean isCheck = false;
                    for (int j = 0; j < getCouponsArray.size(); j++) {
                        String id = getCouponsArray.getString(j);
                        if (id.equals(addArray.getJSONObject(i).getString("id"))) {
                            isCheck = true;
                            break;
                        } else
                            isCheck = false;
                    }
                    if (isCheck) {
                        addArray.getJSONObject(i).put("select", "1");
                    } else {
                        addArray.getJSONObject(i).put("select", "0");
                    }
                } else {
                    addArray.getJSONObject(i).put("select", "0");
                }
            } else {
                addArray.getJSONObject(i).put("select", "2");
            }
        }
        // The second group applies the same rules in a different order: the future start time
        // first, then the cash threshold, then the lookup in the incoming id list.
        for (int i = 0; i < noAddArray.size(); i++) {
            Float preq = noAddArray.getJSONObject(i).getFloatValue("preq");//折扣的券的使用条件
            String type = noAddArray.getJSONObject(i).getString("type");
            long time = noAddArray.getJSONObject(i).getLongValue("pd_from") * 1000;
            if (time > System.currentTimeMillis()) {
                noAddArray.getJSONObject(i).put("select", "2");
            } else if (type.equals("cash")) {
                if (amount >= preq) {
                    if (getCouponsArray != null) {
                        boolean isCheck = false;
                        for (int j = 0; j < getCouponsArray.size(); j++) {
                            String id = getCouponsArray.getString(j);
                            if (id.equals(noAddArray.getJSONObject(i).getString("id"))) {
                                isCheck = true;
                                break;
                            } else
                                isCheck = false;
                        }
                        if (isCheck) {
                            noAddArray.getJSONObject(i).put("select", "1");
                        } else {
                            noAddArray.getJSONObject(i).put("select", "0");
                        }
                    } else {
                        noAddArray.getJSONObject(i).put("select", "0");
                    }
                } else {
                    noAddArray.getJSONObject(i).put("select", "2");
                }
            } else {
                if (getCouponsArray != null) {
                    boolean isCheck = false;
                    for (int j = 0; j < getCouponsArray.size(); j++) {
                        String id = getCouponsArray.getString(j);
                        if (id.equals(noAddArray.getJSONObject(i).getString("id"))) {
                            isCheck = true;
                            break;
                        } else
                            isCheck = false;
                    }
                    if (isCheck) {
                        noAddArray.getJSONObject(i).put("select", "1");
                    } else {
                        noAddArray.getJSONObject(i).put("select", "0");
                    }
                } else {
                    noAddArray.getJSONObject(i).put("select", "0");
                }
            }
        }
        //判断上层的图标显示不同，如果只有一张图标则判断图标类型，优惠券类型则放到另一组，满减类型则显示在优惠券下。
        if (addArray.size() == 1) {
            if (addArray.getJSONObject(0).getString("type").equals("cash")) {
                noAddArray.add(addArray.getJSONObject(0));
            } else {
                noAddArray.add(0, addArray.getJSONObject(0));
            }
            // Clearing the group leaves money_list empty, so the visibility check at the end does
            // not show the money section.
            addArray.clear();
        }

        // toJavaList maps each JSON object's id and select onto a SelectCouponBean in order, so
        // position i in the list matches index i in the array.
        money_list = addArray.toJavaList(SelectCouponBean.class);
        moneyAdapter = new SelectCouponAdapter(this, addArray, money_list, area_list);
        rvMoney.setAdapter(moneyAdapter);

        discount_list = noAddArray.toJavaList(SelectCouponBean.class);
        discountAdapter = new SelectCouponAdapter(this, noAddArray, discount_list, area_list);
        rvDiscount.setAdapter(discountAdapter);
        // Final copies let the click handlers pass the same arrays back to setData.
        final JSONArray finaladdArray = addArray;
        final JSONArray finalnoAddArray = noAddArray;

        // Tapping a money coupon toggles it between "0" and "1", so several can be chosen. It
        // resets every usable discount coupon to "0" and shows how many money coupons are chosen;
        // entries at "2" ignore taps.
        moneyAdapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String select = money_list.get(position).select;
                if (!select.equals("2")) {
                    if (select.equals("0")) {
                        money_list.get(position).select = "1";
                    } else {
                        money_list.get(position).select = "0";
                    }
                    moneyAdapter.setData(finaladdArray, money_list);
                    for (int i = 0; i < discount_list.size(); i++) {
                        if (discount_list.get(i).select.equals("2")) {
                        } else {
                            discount_list.get(i).select = "0";
                        }
                    }
                    discountAdapter.setData(finalnoAddArray, discount_list);
                    int a = 0;
                    for (int i = 0; i < money_list.size(); i++) {
                        if (money_list.get(i).select.equals("1")) {
                            a = a + 1;
                        }
                    }
                    // String.replace swaps every "-" in the template for the count; e.g. "-
                    // selected" with two chosen reads "2 selected".
                    String num = selectLabel.replace("-", String.valueOf(a));
                    tvSelect.setText(num);
                }
            }
        });

        // Discount coupons act as a single choice: the tapped one toggles, every other usable one
        // is cleared, and all usable money coupons are cleared too.
        discountAdapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (discount_list.get(position).select.equals("2")) {
                } else {
                    int a = 0;
                    for (int i = 0; i < discount_list.size(); i++) {
                        if (i == position) {
                            if (discount_list.get(i).select.equals("1")) {
                                discount_list.get(i).select = "0";
                            } else {
                                discount_list.get(i).select = "1";
                                // a ends as 1 only when the tap selected the coupon and stays 0
                                // when it deselected it, so the label shows 1 or 0.
                                a = 1;
                            }
                        } else {
                            if (discount_list.get(i).select.equals("2")) {
                            } else {
                                discount_list.get(i).select = "0";
                            }
                        }
                    }
                    discountAdapter.setData(finalnoAddArray, discount_list);
                    for (int i = 0; i < money_list.size(); i++) {
                        if (money_list.get(i).select.equals("2")) {
                        } else {
                            money_list.get(i).select = "0";
                        }
                    }
                    moneyAdapter.setData(finaladdArray, money_list);
                    String num = selectLabel.replace("-", String.valueOf(a));
                    tvSelect.setText(num);
                }
            }
        });

        // Visibility is only ever set to VISIBLE here; an empty list leaves its section as the
        // layout defines it.
        if (money_list.size() > 0) {
            llMoney.setVisibility(View.VISIBLE);
        }
        if (discount_list.size() > 0 && money_list.size() > 0) {
            llDiscount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The top-bar back area closes without a result; the confirm button submits the selection.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.tv_btn:
                get_money();
                break;
        }
    }

    /**
     * Collects the ids marked "1" in both lists, money coupons first, and sends them with the
     * unit's construct parameters.
     */
    private void get_money() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < money_list.size(); i++) {
            if (money_list.get(i).select.equals("1")) {
                array.add(money_list.get(i).id);
            }
        }
        for (int i = 0; i < discount_list.size(); i++) {
            if (discount_list.get(i).select.equals("1")) {
                array.add(discount_list.get(i).id);
            }
        }
        // A parsed copy of unit.constructParam gets the chosen ids under coupons, replacing any
        // existing value for that key.
        JSONObject json = JsonUtil.toJSONObject(unit.constructParam);
        json.put("coupons", array);
        final String param = json.toJSONString();

        // The loading indicator is stopped in both callbacks.
        loading.start();
        Api api = new Api(unit.unitKey, "get_money", param, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isOk) {
                loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(response);
                // A response that does not parse shows an alert; if the rt block is missing or s
                // is false, the page stays open with no message.
                if (jsonObject == null)
                    Alert.open("服务器忙");
                else {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    if (rt != null) {
                        boolean ss = rt.getBoolean("s");
                        if (ss) {
                            String cost_coupons = JsonUtil.getJsonData(rt, "d.cost_coupons");
                            String cost_payment = JsonUtil.getJsonData(rt, "d.cost_payment");
                            String cost_balance = JsonUtil.getJsonData(rt, "d.cost_balance");

                            Intent intent = new Intent();
                            intent.putExtra("cost_coupons", cost_coupons);
                            intent.putExtra("cost_payment", cost_payment);
                            intent.putExtra("cost_balance", cost_balance);
                            intent.putExtra("coupons", array.toJSONString());
                            // Result code 2 carries the three cost strings and the chosen ids as a
                            // JSON string; e.g. ids a and b are sent as ["a","b"].
                            setResult(2, intent);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                loading.finish();
                Alert.open("网络错误");
            }
        }, this);
        api.request();
    }
}
