/*
 * Binds ProductListBean items to cart rows, showing the name, the price with its currency, the
 * quantity and a product image with a fallback. Taps on add, reduce, delete and the row body are
 * forwarded to four listener interfaces registered through the setters. Each tap carries the
 * item's data position at click time, so the owning screen handles quantity changes and removal.
 * Each bind first fetches the fallback image, then loads the product image with that fallback as
 * Glide's error drawable.
 */
package cn.net.syreto.guide.units.shop_cart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.shop_productlist.model.ProductListBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class ShopCartAdapter extends RecyclerArrayAdapter<ProductListBean>{
    /**
     * Holds the icon address for the fallback image, resolved once in the constructor from the
     * name passed in.
     */
    String noImgUrl;
    /**
     * This field is shared by all rows and replaced by whichever row's fallback load finishes
     * last.
     */
    private Drawable NoImgDrawable;
    private OnItemAddListener mItemAddListener;
    private OnItemRedeceListener mItemRedeceListener;
    private OnItemDeleteListener mItemDeleteListener;
    private OnClickListener mClickListener;

    public ShopCartAdapter(Context context, String noimg) {
        super(context);
        noImgUrl = SkbApp.style.iconStr(noimg);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row layout, so viewType is ignored.
        return new ProductAddHolder(parent);
    }

    class ProductAddHolder extends BaseViewHolder<ProductListBean> {
        TextView tv_num;
        TextView tv_name;
        TextView tv_price;
        ImageView iv;
        ImageView iv_add;
        ImageView iv_redece;
        LinearLayout ll_delete;
        RelativeLayout rl_view;

        FrameLayout fl_add;
        FrameLayout fl_redece;
        /**
         * Holds the item most recently bound to this holder, used to drop image callbacks that
         * arrive after the holder has been reused.
         */
        ProductListBean boundData;

        public ProductAddHolder(ViewGroup parent) {
            super(parent, R.layout.item_product_cart);

                tv_num = $(R.id.tv_num);
                tv_name = $(R.id.tv_name);

            tv_price = $(R.id.tv_price);
            iv_add = $(R.id.iv_add);
            iv_redece = $(R.id.iv_redece);
            iv = $(R.id.iv);
            ll_delete = $(R.id.ll_delete);
            rl_view=$(R.id.rl_view);
            fl_add = $(R.id.fl_add);
            fl_redece = $(R.id.fl_redece);

            // The add icon comes from the first item's addNum, so the adapter must already hold at
            // least one item when a holder is created.
            List<ProductListBean> list = getAllData();
            CommonUtil.bindImgWithColor(list.get(0).addNum,  Style.black1,  iv_add);

            //商品字体
            tv_price.setTextColor(Style.themeA1);
            tv_price.setTextSize(SkbApp.style.fontsize(32, false));

            //商品数量样式
            tv_num.setTextSize(SkbApp.style.fontsize(30, false));
            tv_num.setTextColor(Style.black1);

        }

        @Override
        @SuppressLint("CheckResult")
        public void setData(final ProductListBean data) {
            super.setData(data);
            boundData = data;
            tv_name.setText(data.getName());
            // Currency and amount are joined with no separator; for example "¥" and "12.5" become
            // "¥12.5".
            tv_price.setText(data.currency+data.getAmount());
            tv_num.setText(String.valueOf(data.count));
            // The CheckResult suppression silences lint for calling RequestOptions methods without
            // using their return value.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(getContext()).asBitmap()
                    .load(noImgUrl)
                    .apply(requestOptions)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // If the holder has been rebound to another item while the fallback
                            // loaded, this result is discarded so the old item's image never lands
                            // in the reused row.
                            if (boundData != data) {
                                return;
                            }
                            NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                            RequestOptions requestOptions = new RequestOptions();
                            requestOptions.error(NoImgDrawable);
                            Glide.with(SkbApp.getmContext())
                                    .load(data.getImg())
                                    .apply(requestOptions)
                                    .into(iv);
                        }
                    });
            // The reduce icon, taken from the first item's redeceNum, is gray2 when the count is
            // exactly 1 and black1 otherwise, so a count of 3 shows black. Clicks are still
            // delivered in both cases.
            if (data.count == 1) {
                CommonUtil.bindImgWithColor(getAllData().get(0).redeceNum, Style.gray2, iv_redece);
            } else {
                CommonUtil.bindImgWithColor(getAllData().get(0).redeceNum, Style.black1, iv_redece);

            }

            // The listeners are replaced on every bind, so a recycled row only reports its current
            // item.
            fl_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getDataPosition is read at click time, while count is the value captured
                    // when this row was bound.
                    mItemAddListener.onItemAdd(v, getDataPosition(), data.count);
                }
            });

            fl_redece.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemRedeceListener.onItemRedece(v, getDataPosition(), data.count);
                }
            });

            ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemDeleteListener.onItemDelete(v, getDataPosition());
                }
            });

            rl_view.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    mClickListener.onClick(view,getDataPosition());
                }
            });

        }
    }

    public interface OnItemAddListener {
        void onItemAdd(View v, int position,int count);

    }

    public interface OnItemRedeceListener {
        void onItemRedece(View v, int position,int count);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View v, int position);
    }

    public interface OnClickListener{
        void onClick(View v, int posion);
    }

    /**
     * Each setter must be called before its matching tap can happen, because the row handlers call
     * the listener directly.
     */
    public void setOnItemAddListener(OnItemAddListener listener) {
        this.mItemAddListener = listener;
    }

    public void setOnItemRedeceListener(OnItemRedeceListener listener) {
        this.mItemRedeceListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.mItemDeleteListener = listener;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mClickListener = listener;
    }
}
