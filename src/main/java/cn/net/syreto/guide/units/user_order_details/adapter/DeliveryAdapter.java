/*
 * Shows one row per delivery of an order. The constructor parses the area JSON text once and keeps
 * its two labels. onBindViewHolder joins those labels with each DeliveryBean's company and
 * tracking number. Each holder sets its colours and copy-hint size once, when the row is inflated.
 * Row taps go to the listener set through setOnItemClickListener, which may be set or replaced at
 * any time because each tap reads the field when it happens.
 */
package cn.net.syreto.guide.units.user_order_details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.user_order_details.model.DeliveryBean;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The order's deliveries: the logistics company and the tracking number, with the copy hint of
 * area_express (text_logistics, text_copy); a tap on a row reports its position.
 */
public class DeliveryAdapter extends RecyclerView.Adapter<DeliveryAdapter.DeliveryHolder> {
    private final Context context;
    private final List<DeliveryBean> list;
    private final String textLogistics;
    private final String textCopy;
    /**
     * Optional; a tap while this is null does nothing.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public DeliveryAdapter(Context context, List<DeliveryBean> list, String areaExpress) {
        this.context = context;
        this.list = list;
        // Both labels are read once here, so a later change to the area text needs a new adapter.
        JSONObject area = JsonUtil.toJSONObject(areaExpress);
        textLogistics = JsonUtil.getJsonData(area, "text_logistics");
        textCopy = JsonUtil.getJsonData(area, "text_copy");
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public DeliveryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeliveryHolder(LayoutInflater.from(context).inflate(R.layout.item_delivery, parent, false));
    }

    @Override
    public void onBindViewHolder(final DeliveryHolder holder, int position) {
        DeliveryBean bean = list.get(position);
        // A full-width colon joins label and company, e.g. label "L" and company "X" show "L：X". A
        // null field shows as the text "null" through string concatenation.
        holder.tvLogistics.setText(textLogistics + "：" + bean.logistics);
        holder.tvOrder.setText(bean.logistics_order);
        holder.tvCopy.setText(textCopy);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // follows rows inserted or removed after binding. It can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    static class DeliveryHolder extends RecyclerView.ViewHolder {
        final TextView tvLogistics;
        final TextView tvOrder;
        final TextView tvCopy;

        DeliveryHolder(View v) {
            super(v);
            tvLogistics = v.findViewById(R.id.tv_express);
            tvOrder = v.findViewById(R.id.tv_order);
            tvCopy = v.findViewById(R.id.tv_copy);
            // Styling is applied once per inflated row rather than on every bind, since it is the
            // same for each row.
            tvLogistics.setTextColor(Style.gray2);
            tvOrder.setTextColor(Style.gray1);
            tvCopy.setTextColor(Style.themeA1);
            tvCopy.setTextSize(SkbApp.style.fontsize(24, false));
        }
    }
}
