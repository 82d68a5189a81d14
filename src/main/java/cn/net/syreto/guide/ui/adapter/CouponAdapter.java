/*
 * Binds each JSON object of a coupon array to an item_coupon row and styles its name and amount
 * from the app style. Every bind installs a new click listener. In a selectable list that listener
 * flips the row view's selected flag, then hands the row view to the optional item listener.
 * Selection is kept only as the row views' selected state; the data array is never changed.
 */
package cn.net.syreto.guide.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Coupon rows ({name, amount}) of the coupon dialog; a selectable list marks the tapped row.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.Holder> {
    private Activity activity;
    private JSONArray data;
    private boolean selectable;
    private onItemClickLinstener listener;

    public CouponAdapter(Activity activity, JSONArray data, boolean selectable) {
        this.activity = activity;
        // A null array becomes an empty one, so getItemCount returns 0 instead of failing.
        this.data = data == null ? new JSONArray() : data;
        this.selectable = selectable;
    }

    public void setOnItemClickLinstener(onItemClickLinstener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The position indexes the array directly. fastjson's getString gives null for a missing
        // key.
        JSONObject item = data.getJSONObject(position);
        holder.tvName.setText(item.getString("name"));
        holder.tvName.setTextColor(Style.gray1);
        holder.tvName.setTextSize(SkbApp.style.fontsize(28, false));
        holder.tvAmount.setText(item.getString("amount"));
        holder.tvAmount.setTextColor(Style.red1);
        holder.tvAmount.setTextSize(SkbApp.style.fontsize(36, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a toggle, so a second tap on the same row clears it, and other rows keep
                // their own state; more than one row can be selected at once.
                if (selectable) {
                    v.setSelected(!v.isSelected());
                }
                if (listener != null) {
                    // The listener gets the row view, not a position or item, so it must find out
                    // from the view which coupon was tapped.
                    listener.onItemClick(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the two text views once per inflated row so binding does not search the view tree
     * again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvAmount;

        Holder(View v) {
            super(v);
            tvName = v.findViewById(R.id.tv_name);
            tvAmount = v.findViewById(R.id.tv_amount);
        }
    }

    public interface onItemClickLinstener {
        void onItemClick(View view);
    }
}
