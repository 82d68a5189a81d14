/*
 * Lists the items of a package in a RecyclerView. Each row shows a one-based position, the item
 * name, and its amount with the adapter's currency string put in front, all drawn in Style.gray1.
 */
package cn.net.syreto.guide.units.shop_product.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.shop_productlist.model.ProductListBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ComboListAdapter extends RecyclerArrayAdapter<ProductListBean.PackageContentBean> {
    /**
     * Set once in the constructor and placed in front of every row's amount.
     */
    private String currency;

    public ComboListAdapter(Context context, String currency) {
        super(context);
        this.currency = currency;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so viewType is ignored.
        return new ComboListHolder(parent);
    }

    class ComboListHolder extends BaseViewHolder<ProductListBean.PackageContentBean> {
        TextView tv_position, tv_name, tv_price;

        public ComboListHolder(ViewGroup parent) {
            super(parent, R.layout.item_combo_list);
            tv_position = $(R.id.tv_position);
            tv_name = $(R.id.tv_name);
            tv_price = $(R.id.tv_price);
            // Colours are set once when the holder is built; recycled rows keep them, so setData
            // does not need to set them again.
            tv_price.setTextColor(Style.gray1);
            tv_position.setTextColor(Style.gray1);
            tv_name.setTextColor(Style.gray1);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void setData(ProductListBean.PackageContentBean data) {
            super.setData(data);
            // getDataPosition is zero-based, and the int addition runs before the string is
            // joined, so position 2 shows "3、" rather than "21、".
            tv_position.setText(getDataPosition() + 1 + "、");
            tv_name.setText(data.getName());
            tv_price.setText(currency+data.getAmount());
        }
    }
}
