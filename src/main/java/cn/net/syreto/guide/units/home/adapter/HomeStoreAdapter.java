/*
 * Runs the horizontal product strip of the home store block as a RecyclerView adapter over a list
 * of HomeCourseBean. Each ViewHolder finds its three views and sets the fixed colours once, when
 * it is created. onBindViewHolder then writes the name and price, starts the image load and
 * attaches a click handler. That handler passes the row's current adapter position to whatever
 * listener is registered at the moment of the click. The list is held by reference, so
 * getItemCount always follows it.
 */
package cn.net.syreto.guide.units.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.home.model.HomeCourseBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The products of the home store block in a row: image, name and price.
 */
public class HomeStoreAdapter extends RecyclerView.Adapter<HomeStoreAdapter.ViewHolder> {
    private final Context context;
    private final List<HomeCourseBean> list;
    /**
     * This may still be null when clicks arrive; it is read at click time, so a listener set after
     * binding still takes effect.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The caller's list is kept, not copied.
     */
    public HomeStoreAdapter(Context context, List<HomeCourseBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_store_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        HomeCourseBean bean = list.get(position);
        holder.name.setText(bean.name);
        holder.price.setText(bean.price);
        // Glide is given the application context, so the load is tied to the application rather
        // than to one screen.
        Glide.with(context.getApplicationContext()).load(bean.img).into(holder.img);
        // A new listener replaces the old one on every bind, so a recycled view never reports a
        // click for the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read when the click happens, not when the row is
                    // bound, so the position is correct after items move. RecyclerView returns
                    // NO_POSITION (-1) for a holder that has been removed.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Colours are set here and not on each bind, because they are the same for every product.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name, price;

        ViewHolder(View v) {
            super(v);
            img = v.findViewById(R.id.iv_img);
            name = v.findViewById(R.id.tv_name);
            price = v.findViewById(R.id.tv_price);
            name.setTextColor(Style.black1);
            price.setTextColor(Style.red1);
        }
    }
}
