/*
 * Shows a user's orders as a list. Each row takes its label texts, currency symbol and clock icon
 * from the list_info JSON given to the adapter, and its time, status, total and products from a
 * UserOrderListBean. An order with several products shows them in a horizontal gallery; otherwise
 * the single product's image and name are shown. Taps on a row or on a gallery item report the
 * row's adapter position to the listener set through setOnItemClickListener.
 */
package cn.net.syreto.guide.units.user_order.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.user_order.model.UserOrderListBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserOrderListAdapter extends RecyclerArrayAdapter<UserOrderListBean> {
    /**
     * JSON text with labels, currency and icon name; each holder parses it again in its
     * constructor.
     */
    private String list_info;
    /**
     * currency and timeUrl are shared by all holders and reassigned, from the same list_info, each
     * time a holder is created.
     */
    private String currency;
    private String timeUrl;

    public UserOrderListAdapter(Context context, String list_info) {
        super(context);
        this.list_info = list_info;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserOrderListHolder(parent);
    }

    /**
     * Both click paths in the holder call this listener directly, so it must be set before rows
     * can be tapped.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    class UserOrderListHolder extends BaseViewHolder<UserOrderListBean> {

        /**
         * These field initialisers run after the superclass constructor has inflated
         * item_user_order, so $ can already find the views.
         */
        ImageView iv = $(R.id.iv);
        ImageView ivGoods = $(R.id.iv_goods);
        TextView tvTimeLabel = $(R.id.tv_time_label);
        TextView tvTime = $(R.id.tv_time);
        TextView tvStatus = $(R.id.tv_status);
        TextView tvGoodsName = $(R.id.tv_goods_name);
        TextView tvPriceLabel = $(R.id.tv_price_label);
        TextView tvPrice = $(R.id.tv_price);
        LinearLayout llGoods = $(R.id.ll_goods);
        LinearLayout llView = $(R.id.ll_view);
        FrameLayout flView = $(R.id.fl_view);
        RecyclerView rvGoods = $(R.id.rv_goods);

        public UserOrderListHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_order);

            tvTimeLabel.setTextColor(Style.gray1);
            tvTime.setTextColor(Style.gray1);
            tvPriceLabel.setTextColor(Style.gray1);
            tvStatus.setTextColor(Style.themeA1);
            tvPrice.setTextColor(Style.themeA1);

            tvTimeLabel.setTextSize(SkbApp.style.fontsize(28, false));
            tvTime.setTextSize(SkbApp.style.fontsize(32, false));
            tvStatus.setTextSize(SkbApp.style.fontsize(32, false));
            tvPrice.setTextSize(SkbApp.style.fontsize(36, false));

            JSONObject listObj = JsonUtil.toJSONObject(list_info);
            // Each label gets a full-width colon appended, so a text_time of Time shows as Time：.
            tvTimeLabel.setText(listObj.getString("text_time") + "：");
            tvPriceLabel.setText(listObj.getString("text_total") + "：");
            currency = listObj.getString("currency");
            timeUrl = SkbApp.style.iconStr(listObj.getString("icon_time"));
            CommonUtil.bindImgWithColor(timeUrl, Style.gray3, iv);
            // The gallery's horizontal layout manager is set once per holder; setData only swaps
            // its adapter.
            LinearLayoutManager lm = new LinearLayoutManager(getContext());
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvGoods.setLayoutManager(lm);

            rvGoods.setFocusableInTouchMode(false);
            rvGoods.requestFocus();
        }

        @Override
        public void setData(UserOrderListBean data) {
            super.setData(data);
            tvTime.setText(data.getTime());
            tvStatus.setText(data.getStatus());
            tvPrice.setText(currency + data.getAmount());
            // Two or more products switch to the gallery and hide the single-product block; a new
            // OrderGalleryAdapter is built on each bind from that order's products.
            if (data.getProducts().size() > 1) {
                llGoods.setVisibility(View.GONE);
                rvGoods.setVisibility(View.VISIBLE);
                OrderGalleryAdapter adapter = new OrderGalleryAdapter(getContext(), data.getProducts());
                rvGoods.setAdapter(adapter);

                adapter.setOnItemClickListener(new OrderGalleryAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Reports the outer row's position, not the tapped gallery item's, so the
                        // listener learns which order was tapped.
                        mItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                });
            } else {
                // This branch reads element 0, so it relies on the order carrying at least one
                // product.
                llGoods.setVisibility(View.VISIBLE);
                rvGoods.setVisibility(View.GONE);
                Glide.with(getContext()).load(data.getProducts().get(0).getImg()).into(ivGoods);
                tvGoodsName.setText(data.getProducts().get(0).getName());
            }

            // The listener is set again on every bind and reads getAdapterPosition at tap time, so
            // it reports the row's current position.
            llView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
