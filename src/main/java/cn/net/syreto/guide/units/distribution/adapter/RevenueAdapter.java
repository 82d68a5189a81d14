/*
 * Shows revenue entries in an EasyRecyclerView list. Each row inflates item_dis_reve and fills it
 * from one RevenueBean with the description, creation time and amount. The text1 value from the
 * unit JSON is kept on a public field for callers.
 */
package cn.net.syreto.guide.units.distribution.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.distribution.model.RevenueBean;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.TextViewGradient;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class RevenueAdapter extends RecyclerArrayAdapter<RevenueBean> {

    public String text1;
    JSONObject json;

    public RevenueAdapter(Context context, JSONObject json) {
        super(context);
        this.json = json;
        // Read once when the adapter is built; later edits to json do not change text1.
        text1 = JsonUtil.getJsonData(json, "text1");
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<RevenueBean> {

        TextViewGradient tvName;
        TextView tvOrder;
        TextView tvPrice;

        public ViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_dis_reve);
            tvName = $(R.id.tv_name);
            tvOrder = $(R.id.tv_order);
            tvPrice = $(R.id.tv_price);

            // The gradient scope and black base color do not depend on row data, so they are set
            // once per holder.
            tvName.setGradientScope(800);
            tvName.setColor(Color.parseColor("#000000"));
        }

        @Override
        public void setData(RevenueBean data) {
            super.setData(data);
            tvName.setText(data.description);
            tvOrder.setText(data.created);
            // Amounts always show as gains: money "12.50" renders as "+12.50", and null money
            // renders as "+null".
            tvPrice.setText("+" + data.money);

        }
    }
}
