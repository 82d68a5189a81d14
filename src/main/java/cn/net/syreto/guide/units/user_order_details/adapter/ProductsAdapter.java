/*
 * Shows one row per product of an order. The constructor parses the area JSON text once for the
 * currency prefix and the count label. onBindViewHolder fills each recycled row from a
 * ProductsBean: it loads the picture with Glide, then sets the name, amount, count and delivery
 * text. Each holder applies its colours and name size once, when the row is inflated.
 */
package cn.net.syreto.guide.units.user_order_details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.user_order_details.model.ProductsBean;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The order's products: picture, name, amount with the currency of area_products, count (after
 * text_count) and the product's delivery state.
 */
public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ProductHolder> {
    private final Context context;
    private final List<ProductsBean> list;
    private final String currency;
    private final String textCount;

    public ProductsAdapter(Context context, List<ProductsBean> list, String areaProducts) {
        this.context = context;
        this.list = list;
        // Parsed only once; rows bound later always use these two values.
        JSONObject area = JsonUtil.toJSONObject(areaProducts);
        currency = JsonUtil.getJsonData(area, "currency");
        textCount = JsonUtil.getJsonData(area, "text_count");
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(context).inflate(R.layout.item_products, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        ProductsBean bean = list.get(position);
        // Glide loads the picture asynchronously and replaces any earlier request on this recycled
        // image view, so a fast scroll does not show another row's picture.
        Glide.with(context).load(bean.img).into(holder.ivGoods);
        holder.tvName.setText(bean.name);
        // The currency is prefixed with no separator, e.g. currency "C" and amount 12 show "C12".
        holder.tvPrice.setText(currency + bean.amount);
        // The count follows its label after a full-width colon, e.g. "N：3".
        holder.tvCount.setText(textCount + "：" + bean.count);
        holder.tvExpress.setText(bean.express);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        final ImageView ivGoods;
        final TextView tvName;
        final TextView tvPrice;
        final TextView tvCount;
        final TextView tvExpress;

        ProductHolder(View v) {
            super(v);
            ivGoods = v.findViewById(R.id.iv_goods);
            tvName = v.findViewById(R.id.tv_goods_name);
            tvPrice = v.findViewById(R.id.tv_price);
            tvCount = v.findViewById(R.id.tv_count);
            tvExpress = v.findViewById(R.id.tv_express);
            // Colours and the name size are the same for each row, so they are set here once, not
            // in onBindViewHolder.
            tvName.setTextColor(Style.black1);
            tvName.setTextSize(SkbApp.style.fontsize(28, false));
            tvPrice.setTextColor(Style.themeA1);
            tvCount.setTextColor(Style.gray2);
            tvExpress.setTextColor(Style.gray2);
        }
    }
}
