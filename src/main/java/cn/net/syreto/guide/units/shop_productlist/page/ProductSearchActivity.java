/*
 * Runs a product search screen whose labels, icons, hot keywords and result texts come from a
 * unit-data JSON, and whose catalogue and search history live in the Pdu data store. initView
 * styles the widgets and makes sure the local history node exists. doBusiness creates the product
 * lists before asking for unit data, and onConstructUnitData then builds the result list, the hot
 * and history tag areas and the full catalogue. A search starts from the keyboard or a tag tap:
 * getResult records the keyword in history, filters the catalogue into the result list and swaps
 * the tag panel for the results.
 */
package cn.net.syreto.guide.units.shop_productlist.page;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import cn.net.syreto.guide.units.shop_productlist.adapter.ProductListAdapter;
import cn.net.syreto.guide.units.shop_productlist.adapter.TagsAdapter;
import cn.net.syreto.guide.units.shop_productlist.model.ProductListBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.ShoppingcartUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ProductSearchActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnTouchListener {
  private JSONArray hotArray;
  /**
   * Full catalogue read from store.products; created in doBusiness and filled once by
   * initProductData, then only read by getResult.
   */
  private List<ProductListBean> list_products;
  /**
   * Current matches; the adapter is refilled from this list, so click and cart positions index
   * into it.
   */
  private List<ProductListBean> list_products_result;
  /**
   * Backs historyAdapter and is changed in place, so notifyDataChanged alone redraws the history
   * tags.
   */
  private List<String> list_history;
  private int sp24, sp28;
  private String productUniteKey, productCmdType;
  private String hintStr;
  private TagsAdapter hotAdapter, historyAdapter;

  private ProductListAdapter listAdapter;
  Drawable NoImgDrawable;
  /**
   * Corner radius of the rounded search-box background built in initView.
   */
  int roundRadius = 60;
  private String currency, add_shoppingcart, added_shoppingcart, noimg, text_added, text_delete, noitem;
  /**
   * Holds only the most recently parsed product; each parsed bean is also kept in list_products.
   */
  private ProductListBean bean;
  /**
   * Path prefix shared by the top-bar lookups in onConstructUnitData.
   */
  private String topbarStr = "data.pages.search.topbar";
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.iv_topbar_left)
  ImageView ivTopbarLeft;
  @BindView(R.id.et_search)
  EditText etSearch;
  @BindView(R.id.iv_clear)
  ImageView ivClear;
  @BindView(R.id.iv_delete)
  ImageView ivDelete;
  @BindView(R.id.tv_search_lable)
  TextView tvSearchLable;
  @BindView(R.id.flow_hot)
  TagFlowLayout flowHot;
  @BindView(R.id.tv_history_lable)
  TextView tvHistoryLable;
  @BindView(R.id.flow_history)
  TagFlowLayout flowHistory;
  @BindView(R.id.view)
  View View;
  @BindView(R.id.recyclerView)
  EasyRecyclerView recyclerView;
  @BindView(R.id.ll_search)
  LinearLayout llSearch;
  @BindView(R.id.ll_view)
  LinearLayout llView;

  @Override
  public void reload(String dpChanges) {

  }

  @Override
  public void initData(Bundle bundle) {

  }

  @Override
  public int bindLayout() {
    return R.layout.activity_product_search;
  }

  @Override
  public void initView(Bundle savedInstanceState, View contentView) {
    ButterKnife.bind(this, contentView);
    // Font sizes come from the app style with the second flag false and are reused for the labels
    // and the input.
    sp24 = SkbApp.style.fontsize(24, false);
    sp28 = SkbApp.style.fontsize(28, false);
    tvSearchLable.setTextSize(sp28);
    tvSearchLable.setTextColor(Style.black1);
    tvHistoryLable.setTextSize(sp28);
    tvHistoryLable.setTextColor(Style.black1);
    etSearch.setTextSize(sp24);
    etSearch.setTextColor(Style.gray1);
    etSearch.setHintTextColor(Style.gray2);
    View.setBackgroundColor(Style.gray4);
    // Results stay hidden until the first search; the tag panel shows first.
    recyclerView.setVisibility(View.GONE);
    GradientDrawable gd = new GradientDrawable();
    gd.setColor(Style.gray4);
    gd.setCornerRadius(roundRadius);
    llSearch.setBackground(gd);
    etSearch.setOnEditorActionListener(this);
    etSearch.setOnTouchListener(this);
    // Runs before any history read, so getHistoryArr later finds a label array at
    // l.<unitKey>.history.label.
    creatHistorySearchLocal();
  }

  private void initRecyclerView(JSONObject pbUnitDataJsonObj) {
    noimg = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.noimg");
    productCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.cmd_product_click.cmdType");
    productUniteKey = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.cmd_product_click.param.unitKey");
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // NoImgDrawable is still unset here; getResult loads it and passes it on through setData
    // before each refill.
    listAdapter = new ProductListAdapter(this, NoImgDrawable);
    recyclerView.setAdapter(listAdapter);
    listAdapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
      @Override
      public void onItemCart(View v, int position, boolean isCheck) {
        if (isCheck) {
          // The position indexes list_products_result, which matches the adapter because each
          // refill clears it and adds that list.
          ShoppingcartUtil.getInstance().add(list_products_result.get(position).getNo());
          Alert.open(text_added);
        } else {
          ShoppingcartUtil.getInstance().delete(list_products_result.get(position).getNo());
          Alert.open(text_delete);
        }
      }
    });

    listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // Opens the tapped product by running the configured command; genParam wraps its number as
        // constructParam.no.
        JSONObject options = genParam(list_products_result.get(position).getNo());
        String param = CommonUtil.genClickEventJson(productUniteKey, options, "");
        Pdu.cmd.run(ProductSearchActivity.this, productCmdType, param);
      }
    });

    noitem = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.area_products_list.noitem");
    text_added = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.btn.text_added");
    text_delete = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.area_products_list.btn.text_delete");

    View emptyView = CommonUtil.getEmptyView(noitem);
    recyclerView.setEmptyView(emptyView);
  }

  @Override
  public void doBusiness() {
    // Both lists must exist before constructUnitData, because initProductData adds to
    // list_products and the click listeners read list_products_result.
    list_products = new ArrayList<>();
    list_products_result = new ArrayList<>();
    constructUnitData();
  }

  @Override
  public void onConstructUnitData(String pbUnitData, boolean isOfflineData, String errMsg) {
    JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pbUnitData);
    // Runs first so that noimg, text_added, text_delete and the empty view are set before any
    // search can run.
    initRecyclerView(pbUnitDataJsonObj);
    String icon_back = JsonUtil.getJsonData(pbUnitDataJsonObj, topbarStr + ".btn_left.icon");
    icon_back = SkbApp.style.iconStr(icon_back);
    String icon_search = JsonUtil.getJsonData(pbUnitDataJsonObj, topbarStr + ".input_search.icon_search");
    icon_search = SkbApp.style.iconStr(icon_search);
    String icon_delete = JsonUtil.getJsonData(pbUnitDataJsonObj, topbarStr + ".input_search.icon_reset");
    icon_delete = SkbApp.style.iconStr(icon_delete);
    CommonUtil.bindImgWithColor(icon_back, Style.gray2, ivBack);
    CommonUtil.bindImgWithColor(icon_search, Style.gray2, ivTopbarLeft);
    CommonUtil.bindImgWithColor(icon_delete, Style.gray2, ivDelete);
    hintStr = JsonUtil.getJsonData(pbUnitDataJsonObj, topbarStr + ".input_search.placeholder");
    etSearch.setHint(hintStr);
    // The chained lookups need data.pages.search.area_host to exist; its key_list gives the hot
    // keyword tags.
    JSONObject hotObj = pbUnitDataJsonObj.getJSONObject("data").getJSONObject("pages").getJSONObject("search").getJSONObject("area_host");
    String hotLable = hotObj.getString("label");
    tvSearchLable.setText(hotLable);
    hotArray = hotObj.getJSONArray("key_list");
    initHotAdapter(hotArray);
    JSONObject historyObj = pbUnitDataJsonObj.getJSONObject("data").getJSONObject("pages").getJSONObject("search").getJSONObject("area_history");
    String historyLable = historyObj.getString("label");
    String clearIcon = historyObj.getJSONObject("btn_right").getString("icon");
    clearIcon = SkbApp.style.iconStr(clearIcon);
    CommonUtil.bindImgWithColor(clearIcon, Style.gray2, ivClear);
    tvHistoryLable.setText(historyLable);
    // Builds the tags from the stored history array, which creatHistorySearchLocal has already
    // created.
    initHistoryAdapter();
    initProductData(pbUnitDataJsonObj);
  }

  private void initHistoryAdapter() {
    JSONArray array = getHistoryArr();
    list_history = new ArrayList<>();
    for (int i = 0; i < array.size(); i++) {
      list_history.add(array.getString(i));
    }
    historyAdapter = new TagsAdapter(list_history, this);
    flowHistory.setAdapter(historyAdapter);
    flowHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
      @Override
      public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Filling the field before searching keeps the shown text the same as the query, and lets
        // the clear button reset it.
        etSearch.setText(list_history.get(position));
        getResult(etSearch.getText().toString());
        return true;
      }
    });
  }

  private void initHotAdapter(JSONArray array) {
    List<String> list_hot = new ArrayList<>();
    for (int i = 0; i < array.size(); i++) {
      list_hot.add(array.getString(i));
    }
    hotAdapter = new TagsAdapter(list_hot, this);
    flowHot.setAdapter(hotAdapter);
    flowHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
      @Override
      public boolean onTagClick(View view, int position, FlowLayout parent) {
        // list_hot is captured by the listener, so each hot tag searches its own text.
        etSearch.setText(list_hot.get(position));
        getResult(etSearch.getText().toString());
        return true;
      }
    });
  }

  /**
   * Icons and currency are copied into every bean so the adapter can draw price and cart state
   * without the unit data.
   */
  private void initProductData(JSONObject pbUnitDataJsonObj) {
    currency = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.area_products_list.currency");
    add_shoppingcart = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.area_products_list.btn.icon_add");
    add_shoppingcart = SkbApp.style.iconStr(add_shoppingcart);
    added_shoppingcart = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.search.area_products_list.btn.icon_added");
    added_shoppingcart = SkbApp.style.iconStr(added_shoppingcart);
    String products = JsonUtil.getJsonData(Pdu.dp.getJsonObject("p"), "store.products");
    try {
      // org.json is used here only to walk the product keys; each value is then parsed by JsonUtil
      // into a ProductListBean.
      org.json.JSONObject productsObJ = new org.json.JSONObject(products);
      Iterator<String> sIterator = productsObJ.keys();
      while (sIterator.hasNext()) {
        String key = sIterator.next();
        String value = productsObJ.getString(key);
        bean = JsonUtil.toJSONObject(value, ProductListBean.class);
        bean.add_shoppingcart = add_shoppingcart;
        bean.added_shoppingcart = added_shoppingcart;
        bean.currency = currency;
        list_products.add(bean);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs a case-sensitive substring search over name, then keywords. For keys "tea", a product
   * named "Green tea" is added by the first test; one named "Mug" with keywords "tea,cup" is added
   * by the second. The else-if keeps each product in the result at most once.
   */
  @SuppressLint("CheckResult")
  private void getResult(String keys) {
    etSearch.setCursorVisible(false);
    // History is recorded before filtering, so a search with no matches is still saved.
    getHistoryDp(keys);
    list_products_result.clear();
    for (int i = 0; i < list_products.size(); i++) {
      if (list_products.get(i).getName().contains(keys)) {
        list_products_result.add((list_products.get(i)));
      } else if (list_products.get(i).getKeywords().contains(keys)) {
        list_products_result.add((list_products.get(i)));
      }
    }
    // With matches, the no-image icon is loaded first and the adapter is filled inside the Glide
    // callbacks, so results appear asynchronously.
    if (list_products_result.size() > 0) {
      String noImgUrl = SkbApp.style.iconStr(noimg);
      RequestOptions requestOptions = new RequestOptions();
      requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
      Glide
        .with(this)//上下文
        .asBitmap()//请求图片
        .load(noImgUrl)//请求地址
        .apply(requestOptions)//设置缓存类型
        .into(new SimpleTarget<Bitmap>() {//加载图片后返回bitmap对象
          @Override
          public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
            listAdapter.clear();
            listAdapter.setData(NoImgDrawable);
            listAdapter.addAll(list_products_result);
          }

          @Override
          public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // On a failed load the list is still filled, using whatever NoImgDrawable a previous
            // load left.
            listAdapter.clear();
            listAdapter.setData(NoImgDrawable);
            listAdapter.addAll(list_products_result);
          }
        });
    } else {
      // No matches: the empty view built from the noitem text is shown instead.
      recyclerView.showEmpty();
    }
    recyclerView.setVisibility(View.VISIBLE);
    llView.setVisibility(View.GONE);
  }

  /**
   * Keeps at most 9 keywords, newest first. A new keyword is put at index 0 and the first 9 are
   * kept, so with 9 stored the oldest is dropped. A keyword already present leaves the order
   * unchanged and is written back as it was.
   */
  private void getHistoryDp(String keys) {
    JSONArray labelArray = getHistoryArr();
    JSONArray setDpArray = new JSONArray();
    if (!labelArray.contains(keys)) {
      labelArray.add(0, keys);
      list_history.clear();
      // Caps the copy at 9 entries: for 4 stored plus 1 new, size is 5 and all are kept.
      for (int i = 0; i < (labelArray.size() < 9 ? labelArray.size() : 9); i++) {
        setDpArray.add(labelArray.get(i));
        list_history.add(labelArray.getString(i));
      }
      historyAdapter.notifyDataChanged();
    } else {
      setDpArray = labelArray;
    }
    String setDpJson = setDpArray.toJSONString();
    // The stored value is the array serialised as a JSON string, at the same path getHistoryArr
    // reads.
    Pdu.dp.set("l." + unit.unitKey + ".history.label", setDpJson);
  }

  private JSONArray getHistoryArr() {
    return Pdu.dp.getJsonArray("l." + unit.unitKey + ".history.label");
  }

  @OnClick({R.id.ll_topbar_Left, R.id.iv_clear, R.id.iv_delete})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_topbar_Left:
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        break;
      case R.id.iv_clear:
        // Resets the stored history to an empty array while keeping the node, so later reads still
        // find a label array.
        Pdu.dp.set("l." + unit.unitKey + ".history.label", "[]");
        list_history.clear();
        historyAdapter.notifyDataChanged();
        break;
      case R.id.iv_delete:
        // Clears the query and returns to the tag panel without touching the result list, which
        // the next search refills.
        etSearch.setText("");
        etSearch.setHint(hintStr);
        etSearch.setCursorVisible(false);
        recyclerView.setVisibility(View.GONE);
        llView.setVisibility(View.VISIBLE);
        break;
    }
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Only the keyboard's search action is consumed; other actions fall through to the default
    // handling.
    boolean handled = false;
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      String input = etSearch.getText().toString();
      // Empty input is swallowed without searching, so it never enters history.
      if (!TextUtils.isEmpty(input)) {
        getResult(input);
      }
      handled = true;
    }
    return handled;
  }

  @Override
  public void onBackPressed() {
    // Matches the top-left button: close with a fade instead of the default transition.
    finish();
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  /**
   * Creates the local history queue with an empty label array when either the history node or its
   * label is missing. getJsonData returning an empty string marks the missing value, and both
   * cases need the same new node.
   */
  private void creatHistorySearchLocal() {
    JSONObject lJsonObj = Pdu.dp.getJsonObject("l");
    if (JsonUtil.getJsonData(lJsonObj, unit.unitKey + ".history").equals("")) {
      String historyQueue = Pdu.dp.newLocalQueue(unit.unitKey, "history");
      Map<String, Object> map = new HashMap<>();
      map.put("label", new JSONArray());
      Pdu.dp.set(historyQueue, new JSONObject(map));
    } else if (JsonUtil.getJsonData(lJsonObj, unit.unitKey + ".history" + ".label").equals("")) {
      String historyQueue = Pdu.dp.newLocalQueue(unit.unitKey, "history");
      Map<String, Object> map = new HashMap<>();
      map.put("label", new JSONArray());
      Pdu.dp.set(historyQueue, new JSONObject(map));
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      //调起键盘,光标也要跟着显示出来
      etSearch.setCursorVisible(true);
    }
    // Returning false lets the EditText still handle the touch, so focus and the keyboard work
    // normally.
    return false;
  }

  /**
   * Builds {"constructParam":{"no":no}}, the options passed to genClickEventJson when a product is
   * opened.
   */
  private JSONObject genParam(String no) {
    Map<String, Object> map = new HashMap<>();
    map.put("no", no);
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("constructParam", new JSONObject(map));
    return jsonObject;
  }
}
