/*
 * Turns ProductListBean items into list rows and reports cart-icon taps to the page through
 * OnItemCartListener, which makes the actual cart change. Each bind reads the product's current
 * count from ShoppingcartUtil, so refreshing the adapter picks up cart changes made elsewhere. The
 * holder styles its texts once when it is created and fills them on each bind.
 */
package cn.net.syreto.guide.units.shop_productlist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.shop_productlist.model.ProductListBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.ShoppingcartUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Product rows: picture (noImg while it loads or when it fails), name, summary, currency and
 * price, and a cart icon. The icon shows added_shoppingcart while the product is in the cart and
 * add_shoppingcart otherwise; a tap turns it over and tells the listener the new state (true:
 * put in the cart).
 */
public class ProductListAdapter extends RecyclerArrayAdapter<ProductListBean> {
    /**
     * Passed to Glide as both the placeholder and the error drawable for every row's picture.
     */
    private Drawable noImg;
    private OnItemCartListener cartListener;

    public ProductListAdapter(Context context, Drawable noImg) {
        super(context);
        this.noImg = noImg;
    }

    /**
     * Replaces the placeholder only for rows bound after the call; rows already on screen keep the
     * old one until they are rebound.
     */
    public void setData(Drawable noImg) {
        this.noImg = noImg;
    }

    public void setOnItemCartListener(OnItemCartListener listener) {
        cartListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductHolder(parent);
    }

    class ProductHolder extends BaseViewHolder<ProductListBean> {
        ImageView iv;
        TextView tvName;
        TextView tvSummary;
        TextView tvPrice;
        ImageView ivCart;

        ProductHolder(ViewGroup parent) {
            super(parent, R.layout.item_product_list);
            iv = $(R.id.iv);
            tvName = $(R.id.tv_name);
            tvSummary = $(R.id.tv_summary);
            tvPrice = $(R.id.tv_price);
            ivCart = $(R.id.iv_cart);
            tvName.setTextColor(Style.black1);
            // Sizes go through the app style's fontsize rather than being fixed: 30 for the name
            // and price, 24 for the summary.
            tvName.setTextSize(SkbApp.style.fontsize(30, false));
            tvSummary.setTextColor(Style.gray3);
            tvSummary.setTextSize(SkbApp.style.fontsize(24, false));
            tvPrice.setTextColor(Style.themeA1);
            tvPrice.setTextSize(SkbApp.style.fontsize(30, false));
        }

        @Override
        public void setData(final ProductListBean data) {
            tvName.setText(data.getName());
            tvSummary.setText(data.getSummary());
            // Currency and amount are joined as text with no separator, so "¥" and "99" give
            // "¥99".
            tvPrice.setText(data.currency + data.getAmount());
            Glide.with(getContext()).load(data.getImg())
                    .apply(new RequestOptions().placeholder(noImg).error(noImg)).into(iv);
            // The icon state comes from the cart count and not from the bean, so it stays correct
            // when the row is recycled or the cart changes on another page.
            showCart(data, ShoppingcartUtil.getInstance().getitemcount(data.getNo()) > 0);
            // Each bind sets a new listener over the old one, so a recycled holder never acts on
            // its previous product.
            ivCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before the listener runs, so add means the product was absent at tap
                    // time and the listener is then expected to add it. The icon flips afterwards
                    // even when no listener is set.
                    boolean add = ShoppingcartUtil.getInstance().getitemcount(data.getNo()) == 0;
                    if (cartListener != null) {
                        cartListener.onItemCart(v, getDataPosition(), add);
                    }
                    showCart(data, add);
                }
            });
        }

        /**
         * The selected state and the tinted icon both follow inCart: the added icon in the theme
         * colour, otherwise the add icon in grey.
         */
        private void showCart(ProductListBean data, boolean inCart) {
            ivCart.setSelected(inCart);
            CommonUtil.bindImgWithColor(inCart ? data.added_shoppingcart : data.add_shoppingcart,
                    inCart ? Style.themeA1 : Style.gray2, ivCart);
        }
    }

    /**
     * position is the row's index among the adapter's data items, and isCheck true means the
     * product should go into the cart.
     */
    public interface OnItemCartListener {
        void onItemCart(View view, int position, boolean isCheck);
    }
}
