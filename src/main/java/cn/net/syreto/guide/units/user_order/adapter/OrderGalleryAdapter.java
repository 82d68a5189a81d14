/*
 * Shows an order's product pictures as RecyclerView items. onCreateViewHolder inflates
 * item_order_gallery, and GalleryHolder keeps its one image view. onBindViewHolder loads the
 * product's img with Glide and installs a click listener. That listener reports the holder's
 * current position to the optional OnItemClickListener.
 */
package cn.net.syreto.guide.units.user_order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.user_order.model.UserOrderListBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The pictures of an order's products in a horizontal row; a tap reports the picture's position.
 */
public class OrderGalleryAdapter extends RecyclerView.Adapter<OrderGalleryAdapter.GalleryHolder> {
    private final Context context;
    private final List<UserOrderListBean.ProductsBean> products;
    /**
     * Optional; while null, taps on pictures are ignored.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OrderGalleryAdapter(Context context, List<UserOrderListBean.ProductsBean> products) {
        this.context = context;
        this.products = products;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // adds the view itself.
        return new GalleryHolder(LayoutInflater.from(context).inflate(R.layout.item_order_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(final GalleryHolder holder, int position) {
        Glide.with(context).load(products.get(position).getImg()).into(holder.iv);
        // A new listener is set on every bind and replaces the one from the holder's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays right after items move; during a layout change RecyclerView can return
                    // NO_POSITION (-1).
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null product list gives an empty row.
        return products == null ? 0 : products.size();
    }

    static class GalleryHolder extends RecyclerView.ViewHolder {
        final ImageView iv;

        GalleryHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_goods);
        }
    }
}
