/*
 * Builds the product list page from the unit data. onActivityCreated calls constructUnitData, and
 * onConstructUnitData reads the top bar, banner key and list settings under data.pages.main, loads
 * every product of p.store.products into products, and fills the adapter. The command and text
 * fields it stores are used later by the click handlers. The cart badge is refreshed on
 * construction, after each cart-icon tap and on every resume, and on resume the list is also
 * redrawn so each row's icon matches the cart.
 */
package cn.net.syreto.guide.units.shop_productlist.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.ADBannerBean;
import cn.net.syreto.guide.pdu.utils.BaseUnitFragment;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.units.shop_productlist.adapter.ProductListAdapter;
import cn.net.syreto.guide.units.shop_productlist.model.ProductListBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.ShoppingcartUtil;
import cn.net.syreto.guide.widgets.MyScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The product list of unit shop_productlist (data.pages.main): a banner of
 * p.advertising.&lt;area_banner.key&gt;, every product of p.store.products with its cart icon, and a
 * top bar with back, search (the search page) and the cart with its count.
 */
public class ShopProductListFragment extends BaseUnitFragment {
    @BindView(R.id.banner_guide_content)
    BGABanner homebanner;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.banner_view_scroll)
    MyScrollView myscroll;

    /**
     * Found by hand rather than bound. showCartCount checks it for null because it can run before
     * the view exists.
     */
    private TextView tvCarNum;
    private ProductListAdapter adapter;
    /**
     * Kept in the same order as the adapter's items, so an adapter position indexes into it
     * directly. It is cleared and refilled in place on each construction.
     */
    private final List<ProductListBean> products = new ArrayList<>();
    /**
     * Read from the unit data in onConstructUnitData and null until then; the click handlers read
     * them at tap time.
     */
    private String backCmdType, backParam, cartCmdType, cartParam, productCmdType, productUnitKey, textAdded, textDelete;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_productlist, container, false);
        // Binding must come before recyclerView is used below.
        ButterKnife.bind(this, view);
        tvCarNum = view.findViewById(R.id.tv_car_num);
        view.findViewById(R.id.ll_topbar_Left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back command is read when the tap happens, so a reload that changes it takes
                // effect without setting the listener again.
                Pdu.cmd.run(getActivity(), backCmdType, backParam);
            }
        });
        view.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProductSearchActivity.class);
                intent.putExtra("unit", baseUnit);
                startActivity(intent);
                // A fade in and fade out replaces the default transition into the search page.
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        view.findViewById(R.id.ll_topbar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pdu.cmd.run(getActivity(), cartCmdType, cartParam);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Construction starts here and not in onCreateView, because onConstructUnitData uses
        // getView(), which is set only after onCreateView returns.
        constructUnitData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // back from the cart or a product: the cart may have changed
        showCartCount();
        // The adapter is null until the first construction. Redrawing rebinds every row, so each
        // cart icon reads the current count again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject unitObj = JsonUtil.toJSONObject(curUnitData);
        // Prefix for every path on the main page, so main + "topbar.title" gives
        // "data.pages.main.topbar.title".
        String main = "data.pages.main.";
        View view = getView();
        ((TextView) view.findViewById(R.id.tv_topbar_title)).setText(JsonUtil.getJsonData(unitObj, main + "topbar.title"));
        ((TextView) view.findViewById(R.id.tv_topbar_title)).setTextColor(Style.black1);
        backCmdType = JsonUtil.getJsonData(unitObj, main + "topbar.btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(unitObj, main + "topbar.btn_left.cmd_click.param");
        cartCmdType = JsonUtil.getJsonData(unitObj, main + "topbar.btn_right.cmd_click.cmdType");
        cartParam = JsonUtil.getJsonData(unitObj, main + "topbar.btn_right.cmd_click.param");
        // Icon names from the unit data go through the style's iconStr before binding, and all
        // three top-bar icons are tinted grey.
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, main + "topbar.btn_left.icon")),
                Style.gray2, (ImageView) view.findViewById(R.id.iv_topbar_left));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, main + "topbar.btn_search.icon")),
                Style.gray2, (ImageView) view.findViewById(R.id.iv_search));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, main + "topbar.btn_right.icon")),
                Style.gray2, (ImageView) view.findViewById(R.id.iv_topbar_right));
        llView.setBackgroundColor(Style.gray5);
        showCartCount();
        // The banner's data path is built from a key in the unit data, so a key of home reads
        // p.advertising.home.
        initBanner(Pdu.dp.getJsonObject("p.advertising." + JsonUtil.getJsonData(unitObj, main + "area_banner.key")));

        String list = main + "area_products_list.";
        productCmdType = JsonUtil.getJsonData(unitObj, list + "cmd_product_click.cmdType");
        productUnitKey = JsonUtil.getJsonData(unitObj, list + "cmd_product_click.param.unitKey");
        textAdded = JsonUtil.getJsonData(unitObj, list + "btn.text_added");
        textDelete = JsonUtil.getJsonData(unitObj, list + "btn.text_delete");
        String currency = JsonUtil.getJsonData(unitObj, list + "currency");
        String iconAdd = SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, list + "btn.icon_add"));
        String iconAdded = SkbApp.style.iconStr(JsonUtil.getJsonData(unitObj, list + "btn.icon_added"));
        recyclerView.setEmptyView(CommonUtil.getEmptyView(JsonUtil.getJsonData(unitObj, list + "noitem")));

        products.clear();
        JSONObject all = Pdu.dp.getJsonObject("p.store.products");
        if (all != null) {
            // Products are sorted by key through a TreeSet, so they appear in the keys' string
            // order rather than their order in the data; keys "10" and "9" come out as "10", then
            // "9".
            for (String no : new TreeSet<>(all.keySet())) {
                ProductListBean bean = JsonUtil.toJSONObject(all.getJSONObject(no), ProductListBean.class);
                // A product record carries no display settings, so the currency and both cart
                // icons from the unit data are copied onto every bean.
                bean.currency = currency;
                bean.add_shoppingcart = iconAdd;
                bean.added_shoppingcart = iconAdded;
                products.add(bean);
            }
        }
        // The adapter and its listeners are created once. Later constructions only replace the
        // items, and the listeners read products, which is refilled in place.
        if (adapter == null) {
            adapter = new ProductListAdapter(getActivity(), null);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Opens the product's unit with options {"constructParam":{"no":"<product
                    // no>"}}, packed by genClickEventJson with an empty action.
                    JSONObject options = new JSONObject();
                    JSONObject constructParam = new JSONObject();
                    constructParam.put("no", products.get(position).getNo());
                    options.put("constructParam", constructParam);
                    Pdu.cmd.run(getActivity(), productCmdType, CommonUtil.genClickEventJson(productUnitKey, options, ""));
                }
            });
            adapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
                @Override
                public void onItemCart(View view, int position, boolean isCheck) {
                    // The adapter sets isCheck to true when the product was not in the cart at tap
                    // time, so it is added; otherwise it is removed. Each case shows its own text
                    // from the unit data.
                    if (isCheck) {
                        ShoppingcartUtil.getInstance().add(products.get(position).getNo());
                        Alert.open(textAdded);
                    } else {
                        ShoppingcartUtil.getInstance().delete(products.get(position).getNo());
                        Alert.open(textDelete);
                    }
                    // The badge is updated after the cart changes so it shows the new total.
                    showCartCount();
                }
            });
        }
        // Items are cleared before refilling so a reload does not append duplicates. With no
        // products, the empty view is shown instead.
        adapter.clear();
        if (products.isEmpty()) {
            recyclerView.showEmpty();
        } else {
            adapter.addAll(products);
        }
    }

    /** The banner's pictures; a tap runs the picture's click command. Hidden without pictures. */
    private void initBanner(JSONObject banner) {
        // A missing banner record, or one without datas, yields an empty list, which hides the
        // banner.
        JSONArray datas = banner == null ? null : banner.getJSONArray("datas");
        final List<ADBannerBean> beans = datas == null ? new ArrayList<ADBannerBean>() : datas.toJavaList(ADBannerBean.class);
        if (beans.isEmpty()) {
            homebanner.setVisibility(View.GONE);
            return;
        }
        List<String> imgs = new ArrayList<>();
        List<String> tips = new ArrayList<>();
        for (ADBannerBean b : beans) {
            imgs.add(b.img);
            // The banner takes one tip per picture; empty tips keep the two lists the same length.
            tips.add("");
        }
        homebanner.setVisibility(View.VISIBLE);
        homebanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                Picasso.with(getActivity()).load(model).into(itemView);
            }
        });
        // The banner auto-plays only with two or more pictures; a single picture stays still.
        homebanner.setAutoPlayAble(imgs.size() > 1);
        homebanner.setData(imgs, tips);
        homebanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                // position indexes beans, which is in the same order as imgs, so the tapped
                // picture's own click command runs. A picture without a click does nothing.
                ADBannerBean b = beans.get(position);
                if (b.click != null) {
                    Pdu.cmd.run(getActivity(), b.click.cmdType,
                            CommonUtil.genClickEventJson(b.click.param.unitKey, b.click.param.options, b.click.param.action));
                }
            }
        });
    }

    /**
     * Shows the cart's total count on the badge and hides the badge at zero. Returns early if the
     * view has not been created yet.
     */
    private void showCartCount() {
        if (tvCarNum == null) {
            return;
        }
        int sum = ShoppingcartUtil.getInstance().gettotalcount();
        tvCarNum.setText(String.valueOf(sum));
        tvCarNum.setVisibility(sum > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void reload(String options) {
        // A reload reruns the whole construction, refilling the top bar, banner and products from
        // the current data.
        constructUnitData();
    }
}
