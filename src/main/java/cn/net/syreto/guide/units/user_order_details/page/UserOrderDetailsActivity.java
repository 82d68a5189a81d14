/*
 * Shows one user order's details: the order number, time, status and amount, an optional express
 * section with delivery records, the product list and a prompt list. initData creates the progress
 * dialog and empty lists, initView binds the views, applies colours and font sizes and shows the
 * dialog, and doBusiness calls constructUnitData. onConstructUnitData receives the local unit JSON
 * and the server response. It binds local labels and settings first, then fills the order from the
 * server payload. The top bar's left button and the hardware back key both run the same command
 * type read from the local data.
 */
package cn.net.syreto.guide.units.user_order_details.page;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import cn.net.syreto.guide.pdu.widget.Paste;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.user_order_details.adapter.DeliveryAdapter;
import cn.net.syreto.guide.units.user_order_details.adapter.ProductsAdapter;
import cn.net.syreto.guide.units.user_order_details.adapter.PromptAdapter;
import cn.net.syreto.guide.units.user_order_details.model.DeliveryBean;
import cn.net.syreto.guide.units.user_order_details.model.ProductsBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserOrderDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.tv_order_money_label)
    TextView tvOrderMoneyLabel;
    @BindView(R.id.tv_order_no_label)
    TextView tvOrderNoLabel;
    @BindView(R.id.tv_order_time_label)
    TextView tvOrderTimeLabel;
    @BindView(R.id.v_order_info)
    View vOrderInfo;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_express_info)
    TextView tvExpressInfo;
    @BindView(R.id.tv_products_info)
    TextView tvProductsInfo;
    @BindView(R.id.tv_prompt_label)
    TextView tvPromptLabel;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.rv_express)
    RecyclerView rvExpress;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.rv_products)
    RecyclerView rvProducts;
    @BindView(R.id.rv_prompt)
    RecyclerView rvPrompt;
    @BindView(R.id.v_products_info)
    View vProductsInfo;
    @BindView(R.id.v_prompt)
    View vPrompt;
    @BindView(R.id.v_user_info)
    View vUserInfo;
    @BindView(R.id.ll_express_info)
    LinearLayout llExpressInfo;
    @BindView(R.id.ll_products)
    LinearLayout llProducts;
    @BindView(R.id.ll_order_info)
    LinearLayout llOrderInfo;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    /**
     * Replaced in setData by the parsed delivery list; the row click listener reads this field, so
     * a clicked position indexes the same list the adapter shows.
     */
    private List<DeliveryBean> list_delivery;
    private List<ProductsBean> list_prodicts;

    /**
     * These four strings are filled by bindLocalData and read by setData, so local data must be
     * bound before server data; otherwise string concatenation would show the text "null".
     */
    private String currency;
    private String area_products;
    private String text_address;
    private String area_express;

    /**
     * Command type from the local top-bar settings, run by both the back arrow and the back key.
     */
    private String cmdtype;
    private ProgressDialog progressDialog;
    private Paste paste;

    @Override
    public void initData(Bundle bundle) {
        // The dialog can't be cancelled by the back key or an outside touch, so it stays up until
        // this class dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Start as empty lists so they are not null before any server data arrives.
        list_delivery = new ArrayList<>();
        list_prodicts = new ArrayList<>();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_order_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must run before init(), which colours the bound views.
        ButterKnife.bind(this, contentView);
        paste = new Paste(this);
        // Shown until a failed response is handled or setData finishes.
        progressDialog.show();
        init();
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isCreated, String serverResData) {
        // When isCreated is false, nothing is bound.
        if(isCreated) {
            // Local data is bound before setData because setData reads currency, text_address,
            // area_express and area_products from it.
            JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
            //绑定本地图标等
            bindLocalData(pbUnitDataJsonObj);
            //绑定服务器数据
            JSONObject jsonObject = JsonUtil.toJSONObject(serverResData);
            if (jsonObject != null) {
                // Expects a response shaped like {"rt":{"s":true,"d":{...}}}. When s is true, d
                // goes to setData; when s is false, only the dialog is dismissed.
                JSONObject rt = jsonObject.getJSONObject("rt");
                boolean s = rt.getBooleanValue("s");
                if (s) {
                    JSONObject d = rt.getJSONObject("d");
                    setData(d);
                } else {
                    progressDialog.dismiss();
                }
            } else {
                // Reached when the server response text does not parse into a JSON object.
                progressDialog.dismiss();
            }
            // Runs whether or not the server data was applied.
            passivecmd();
        }
    }

    @Override
    public void reload(String reloadParam) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The back arrow runs the same command as onBackPressed.
     */
    @OnClick(R.id.iv_topbar_left)
    public void onViewClicked() {
        Pdu.cmd.run(this, cmdtype, null);
    }

    /**
     * 请求服务器返回设置数据
     */
    private void setData(JSONObject d) {
        tvOrderNo.setText(d.getString("no"));
        tvOrderTime.setText(d.getString("time"));
        tvStatus.setText(d.getString("status"));
        // The currency prefix comes from local data; for example, currency "¥" and amount "12.50"
        // show "¥12.50".
        tvOrderMoney.setText(currency + d.getString("amount"));

        //设置快递信息
        if (d.getJSONObject("express") != null){
            // The express section is made visible only when the order has an express object;
            // otherwise it keeps the visibility set in the layout.
            llExpressInfo.setVisibility(View.VISIBLE);
            tvUserName.setText(JsonUtil.getJsonData(d,"express.consignee"));
            tvUserPhone.setText(JsonUtil.getJsonData(d,"express.phone"));
            // The address is prefixed with the local label and a full-width colon.
            tvUserAddress.setText(text_address+"："+JsonUtil.getJsonData(d,"express.address"));
            // The delivery array is read as text under express.delivery and converted to
            // DeliveryBean objects. area_express, the whole express section's JSON text,
            // configures the adapter.
            list_delivery = JsonUtil.toJSONArray(JsonUtil.getJsonData(d,"express.delivery"),DeliveryBean.class);
            rvExpress.setLayoutManager(new LinearLayoutManager(this));
            DeliveryAdapter adapter = new DeliveryAdapter(this, list_delivery,area_express);
            rvExpress.setAdapter(adapter);
            adapter.setOnItemClickListener(new DeliveryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Tapping a delivery row passes that row's logistics order number to the Paste
                    // widget.
                    paste.open(list_delivery.get(position).logistics_order);
                }
            });
        }

        //设置商品信息
        list_prodicts = JsonUtil.toJSONArray(JsonUtil.getJsonData(d, "products"), ProductsBean.class);
        // Products are parsed from the "products" text into ProductsBean objects and shown with
        // the area_products settings. This part runs whether or not express data exists.
        rvProducts.setLayoutManager(new LinearLayoutManager(this));
        ProductsAdapter adapter = new ProductsAdapter(this, list_prodicts, area_products);
        rvProducts.setAdapter(adapter);

        // Dismissed only after both the express and product sections are bound.
        progressDialog.dismiss();
    }

    /**
     * 绑定本地数据
     */
    private void bindLocalData(JSONObject pbObj) {
        // All local paths sit under "data", grouped by top bar and by area.
        tvTopbarTitle.setText(JsonUtil.getJsonData(pbObj, "data.topbar.title"));
        String icon = JsonUtil.getJsonData(pbObj, "data.topbar.btn_left.icon");
        // The icon name is mapped to an icon string by the app style, then drawn tinted gray2.
        String iconStr = SkbApp.style.iconStr(icon);
        CommonUtil.bindImgWithColor(iconStr,Style.gray2,ivTopbarLeft);
        cmdtype = JsonUtil.getJsonData(pbObj, "data.topbar.btn_left.cmd_click.cmdType");
        tvOrderInfo.setText(JsonUtil.getJsonData(pbObj, "data.area_info.label"));
        // Each order label gets a full-width colon appended after the text from local data.
        tvOrderMoneyLabel.setText(JsonUtil.getJsonData(pbObj, "data.area_info.text_amount")+"："); //订单金额
        tvOrderNoLabel.setText(JsonUtil.getJsonData(pbObj, "data.area_info.text_no")+"："); //订单编号
        tvOrderTimeLabel.setText(JsonUtil.getJsonData(pbObj, "data.area_info.text_time")+"："); //下单时间
        tvExpressInfo.setText(JsonUtil.getJsonData(pbObj, "data.area_express.label"));
        tvProductsInfo.setText(JsonUtil.getJsonData(pbObj, "data.area_products.label"));
        tvPromptLabel.setText(JsonUtil.getJsonData(pbObj, "data.area_prompt.label"));
        String area_prompt_text = JsonUtil.getJsonData(pbObj, "data.area_prompt.text");
        // The prompt text is a JSON array string. It is parsed here and handed straight to
        // PromptAdapter.
        JSONArray js = JsonUtil.toJSONArray(area_prompt_text);
        rvPrompt.setLayoutManager(new LinearLayoutManager(this));
        PromptAdapter adapter = new PromptAdapter(this, js);
        rvPrompt.setAdapter(adapter);
        currency = JsonUtil.getJsonData(pbObj, "data.area_products.currency");
        // Stores the whole express area as JSON text, which DeliveryAdapter receives unchanged.
        area_express = JsonUtil.getJsonData(pbObj, "data.area_express");
        text_address = JsonUtil.getJsonData(pbObj, "data.area_express.text_address");
        // Stores the whole products area as JSON text for ProductsAdapter.
        area_products = JsonUtil.getJsonData(pbObj, "data.area_products");
    }

    /**
     * 初始化界面主题
     */
    private void init() {
        // Colours come from Style constants and are applied once, before any data is bound.
        llView.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray5);
        tvTopbarTitle.setTextColor(Style.black1);
        tvExpressInfo.setTextColor(Style.black1);
        tvProductsInfo.setTextColor(Style.black1);
        tvPromptLabel.setTextColor(Style.black1);
        tvUserName.setTextColor(Style.black1);
        tvUserPhone.setTextColor(Style.black1);
        tvOrderTime.setTextColor(Style.gray1);
        tvOrderNo.setTextColor(Style.gray1);
        tvOrderTimeLabel.setTextColor(Style.gray2);
        tvOrderNoLabel.setTextColor(Style.gray2);
        tvOrderMoneyLabel.setTextColor(Style.gray2);
        tvUserAddress.setTextColor(Style.gray2);
        tvStatus.setTextColor(Style.themeA1);
        tvOrderMoney.setTextColor(Style.themeA1);
        vOrderInfo.setBackgroundColor(Style.themeA1);
        vProductsInfo.setBackgroundColor(Style.themeA1);
        vPrompt.setBackgroundColor(Style.themeA1);
        // Sizes pass through the app style's fontsize: 32 for the title and 30 for section
        // headings and the user name.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(32,false));//topbar 标题
        tvOrderInfo.setTextSize(SkbApp.style.fontsize(30,false));//订单信息
        tvExpressInfo.setTextSize(SkbApp.style.fontsize(30,false));//快递信息
        tvProductsInfo.setTextSize(SkbApp.style.fontsize(30,false));//商品信息
        tvPromptLabel.setTextSize(SkbApp.style.fontsize(30,false));//提示
        tvUserName.setTextSize(SkbApp.style.fontsize(30,false));//用户信息【姓名】
    }

    /**
     * 重写手机返回键监听
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the key does not finish the activity here; what
        // happens next depends on the command.
        Pdu.cmd.run(this, cmdtype, null);
    }
}
