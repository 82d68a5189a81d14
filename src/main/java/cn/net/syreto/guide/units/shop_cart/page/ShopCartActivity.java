/*
 * Shows the shopping cart: the rows, the total and the checkout and back commands, all driven by
 * the unit JSON. onConstructUnitData stores that JSON in unitObj, sets up the texts and adapter,
 * and draws the cart once. Every later method reads unitObj, so they rely on it having run first.
 * Each add, reduce or delete changes ShoppingcartUtil first and then redraws everything through
 * showCart. The rows are therefore always rebuilt from the cart and never edited in place.
 * checkout sends the rows currently shown, so a cart entry whose product the catalogue no longer
 * has is neither shown nor ordered.
 */
package cn.net.syreto.guide.units.shop_cart.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.CartBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.shop_cart.adapter.ShopCartAdapter;
import cn.net.syreto.guide.units.shop_productlist.model.ProductListBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.ShoppingcartUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The cart (unit data data.*): a row per product of ShoppingcartUtil with its count, add, reduce
 * (not below one), delete and open; the total; checkout runs area_btn.btn.cmd_click with the
 * cart's [{count, no}] as constructParam.products. Back runs topbar.btn_left.cmd_click.
 */
public class ShopCartActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.tv_total_label)
    TextView tvTotalLabel;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_btn)
    TextView tvBtn;

    private ShopCartAdapter adapter;
    /**
     * Set in onConstructUnitData and read by showCart, checkout and onBackPressed.
     */
    private JSONObject unitObj;
    /**
     * Prefix for the total; it is also copied into each row bean for the adapter.
     */
    private String currency;
    /**
     * Text of the empty-cart placeholder, reused as the message when checkout is pressed on an
     * empty cart.
     */
    private String noitemText;

    /**
     * Nothing is read from the bundle; all content comes from the unit data.
     */
    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shop_cart;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextColor(Style.black1);
        tvTotalLabel.setTextColor(Style.gray1);
        tvTotal.setTextColor(Style.themeA1);
        tvTotal.setTextSize(SkbApp.style.fontsize(32, false));
        tvBtn.setTextColor(Style.white1);
        tvBtn.setBackgroundColor(Style.themeA1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void doBusiness() {
        // The screen's content is filled later, once the unit data arrives in onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        unitObj = JsonUtil.toJSONObject(curUnitData);
        tvTopbarTitle.setText(JsonUtil.getJsonData(unitObj, "data.topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.icon")),
                Style.gray2, ivTopbarLeft);
        currency = JsonUtil.getJsonData(unitObj, "data.area_list.currency");
        tvTotalLabel.setText(JsonUtil.getJsonData(unitObj, "data.area_btn.text_total"));
        tvBtn.setText(JsonUtil.getJsonData(unitObj, "data.area_btn.btn.label"));
        String noitem = JsonUtil.getJsonData(unitObj, "data.area_list.noitem");
        // noitem is a JSON string: the whole of it becomes the empty view, and only its text field
        // is kept for the alert.
        noitemText = JsonUtil.getJsonData(JsonUtil.toJSONObject(noitem), "text");
        recyclerView.setEmptyView(CommonUtil.getEmptyView(noitem));

        // noimg is handed to the adapter, presumably for rows without an image; that use lies in
        // ShopCartAdapter.
        adapter = new ShopCartAdapter(this, JsonUtil.getJsonData(unitObj, "data.area_list.noimg"));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemAddListener(new ShopCartAdapter.OnItemAddListener() {
            @Override
            public void onItemAdd(View v, int position, int count) {
                // The cart is the source of truth, so the count the adapter reports is ignored and
                // the row is redrawn from the updated cart.
                ShoppingcartUtil.getInstance().add(adapter.getItem(position).getNo());
                showCart();
            }
        });
        adapter.setOnItemRedeceListener(new ShopCartAdapter.OnItemRedeceListener() {
            @Override
            public void onItemRedece(View v, int position, int count) {
                // the grey icon at one: taking the product out is the delete button's work
                if (count > 1) {
                    // Only counts above one are reduced, so a reduce tap never takes a product out
                    // of the cart.
                    ShoppingcartUtil.getInstance().reduce(adapter.getItem(position).getNo());
                    showCart();
                }
            }
        });
        adapter.setOnItemDeleteListener(new ShopCartAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(View v, int position) {
                // The product is removed from the cart, and showCart then rebuilds the list
                // without it.
                ShoppingcartUtil.getInstance().delete(adapter.getItem(position).getNo());
                showCart();
            }
        });
        adapter.setOnClickListener(new ShopCartAdapter.OnClickListener() {
            @Override
            public void onClick(View v, int position) {
                // The options sent are {"constructParam":{"no":<product no>}}, with an empty
                // action.
                JSONObject constructParam = new JSONObject();
                constructParam.put("no", adapter.getItem(position).getNo());
                JSONObject options = new JSONObject();
                options.put("constructParam", constructParam);
                Pdu.cmd.run(ShopCartActivity.this, JsonUtil.getJsonData(unitObj, "data.area_list.cmd_product_click.cmdType"),
                        CommonUtil.genClickEventJson(JsonUtil.getJsonData(unitObj, "data.area_list.cmd_product_click.param.unitKey"), options, ""));
            }
        });
        // The first draw happens only after every listener is attached, so the first rows already
        // respond to taps.
        showCart();
    }

    /**
     * The rows of the cart's products that the catalogue still has, and their total.
     */
    private void showCart() {
        // The icons are read from unitObj on each redraw and stored on every row bean, because the
        // adapter takes them from the beans.
        String addIcon = SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.area_list.icon_add"));
        String reduceIcon = SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, "data.area_list.icon_reduce"));
        List<ProductListBean> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (CartBean c : ShoppingcartUtil.getInstance().getAll()) {
            // A product missing from p.store.products is skipped: it gets no row and adds nothing
            // to the total, even though it stays in the cart.
            JSONObject product = Pdu.dp.getJsonObject("p.store.products." + c.no);
            if (product == null) {
                continue;
            }
            // A new bean is made from the catalogue entry on every redraw; the cart count and the
            // display settings are then written onto it.
            ProductListBean bean = JsonUtil.toJSONObject(product, ProductListBean.class);
            bean.count = c.count;
            bean.currency = currency;
            bean.addNum = addIcon;
            bean.redeceNum = reduceIcon;
            rows.add(bean);
            // BigDecimal keeps the sum exact. Example: amount 12.5 with count 2 and amount 3 with
            // count 1 give 25.0 + 3 = 28.0.
            total = total.add(new BigDecimal(bean.getAmount()).multiply(new BigDecimal(c.count)));
        }
        // The adapter is cleared first so that no row from the previous draw survives.
        adapter.clear();
        if (rows.isEmpty()) {
            // With no rows, the empty view built from noitem is shown instead.
            recyclerView.showEmpty();
        } else {
            adapter.addAll(rows);
        }
        // Rounds to two places, half up: 28.0 shows as 28.00 after the currency, and 1.005 would
        // show as 1.01.
        tvTotal.setText(currency + total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    @Override
    public void reload(String options) {
        // Redraws from the cart, so changes made on another screen show up here.
        showCart();
    }

    @OnClick({R.id.ll_topbar_Left, R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                onBackPressed();
                break;
            case R.id.tv_btn:
                checkout();
                break;
        }
    }

    private void checkout() {
        // An empty list gives the noitem alert and runs no command.
        if (adapter.getCount() == 0) {
            Alert.open(noitemText);
            return;
        }
        JSONArray products = new JSONArray();
        // The list comes from the rows shown, not from the raw cart, so skipped products are left
        // out of the order.
        for (ProductListBean bean : adapter.getAllData()) {
            CartBean c = new CartBean();
            c.no = bean.getNo();
            c.count = bean.count;
            products.add(c);
        }
        // The products array, each item {no, count}, is written into constructParam.products of
        // the configured options. The command's other options are kept as configured.
        String options = Pdu.dp.updateNode(JsonUtil.getJsonData(unitObj, "data.area_btn.btn.cmd_click.param.options"),
                "constructParam.products", products);
        Pdu.cmd.run(this, JsonUtil.getJsonData(unitObj, "data.area_btn.btn.cmd_click.cmdType"),
                CommonUtil.genClickEventJson(JsonUtil.getJsonData(unitObj, "data.area_btn.btn.cmd_click.param.unitKey"), options,
                        JsonUtil.getJsonData(unitObj, "data.area_btn.btn.cmd_click.param.action")));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the screen directly; the configured topbar
        // command decides what happens.
        Pdu.cmd.run(this, JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.cmdType"),
                JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.param"));
    }
}
