/*
 * Shows a JSON array of coupons in a RecyclerView, one item_my_coupon row each. onBindViewHolder
 * passes each row to the static bindCoupon, which fills the texts and colours and reports whether
 * the coupon can still be used. That answer, together with the coupon type, decides whether the
 * use button appears. The row texts are read once, in the constructor, so later changes to that
 * unit data are not seen. Clicks leave through two optional listeners: a row tap reports its
 * position, and the use button reports the coupon id.
 */
package cn.net.syreto.guide.units.coupon_my.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.coupon_my.model.MyCouponModel;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The user's coupons as rows: value and condition, name and validity; a usable experience coupon
 * has a use button, a coupon that can no longer be used shows why. Texts come from the unit data
 * u.coupon_my data.pages.main.area_list.item.
 */
public class MyCouponAdapter extends RecyclerView.Adapter<MyCouponAdapter.Holder> {
    private final Activity activity;
    /**
     * The list is held by reference. setData replaces it, and getItemCount treats null as an empty
     * list.
     */
    private JSONArray data;
    private final JSONObject texts;
    private OnItemClickListener clickListener;
    private OnItemDiscListener discListener;

    public MyCouponAdapter(Activity activity, JSONArray data) {
        this.activity = activity;
        this.data = data;
        // The texts are read once here, so every later bind uses the texts present when the
        // adapter was made.
        texts = Pdu.dp.getJsonObject("u.coupon_my.data.pages.main.area_list.item");
    }

    public void setData(JSONArray data) {
        this.data = data;
        // No finer change notice is sent, so every visible row is redrawn.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemDiscListener(OnItemDiscListener listener) {
        discListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not used.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_my_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final JSONObject coupon = data.getJSONObject(position);
        boolean usable = bindCoupon(holder.itemView, coupon, texts);
        TextView tvUse = holder.itemView.findViewById(R.id.tv_use);
        // Only a usable experience coupon gets the button. Rows are recycled, so the else branch
        // must hide the button on a row that showed it for an earlier coupon.
        if (usable && "experience".equals(coupon.getString("type"))) {
            tvUse.setVisibility(View.VISIBLE);
            tvUse.setText(JsonUtil.getJsonData(texts, "use"));
            // The listener is set again on each bind and closes over this bind's coupon. A
            // recycled row therefore never reports the id of its previous coupon.
            tvUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (discListener != null) {
                        // Only the id is passed; a listener that needs more must look the coupon
                        // up itself.
                        discListener.onItemDisc(coupon.getString("id"));
                    }
                }
            });
        } else {
            tvUse.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is read at click time rather than taken from bind time, so it
                    // stays right after rows move. It can be RecyclerView.NO_POSITION (-1) while
                    // the adapter is changing.
                    clickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    /**
     * Fills a coupon row (item_my_coupon) from the coupon and the texts {currency, preq, no_preq,
     * discount, experience, validity, used, expired}; true when the coupon can still be used.
     */
    public static boolean bindCoupon(View row, JSONObject coupon, JSONObject texts) {
        TextView tvAmount = row.findViewById(R.id.tv_amount);
        TextView tvPreq = row.findViewById(R.id.tv_preq);
        TextView tvName = row.findViewById(R.id.tv_name);
        TextView tvValidity = row.findViewById(R.id.tv_validity);
        TextView tvStatus = row.findViewById(R.id.tv_status);
        String type = coupon.getString("type");
        // The value line depends on type. For "discount", [discount] in the discount text is
        // replaced by the coupon's discount. For "experience", the fixed experience text is shown.
        // Any other type shows the currency text followed by amount, so a currency text X and
        // amount 20 give X20.
        if ("discount".equals(type)) {
            tvAmount.setText(JsonUtil.getJsonData(texts, "discount").replace("[discount]", coupon.getString("discount")));
        } else if ("experience".equals(type)) {
            tvAmount.setText(JsonUtil.getJsonData(texts, "experience"));
        } else {
            tvAmount.setText(JsonUtil.getJsonData(texts, "currency") + coupon.getString("amount"));
        }
        // A preq above 0 fills [preq] in the preq text; for example, preq 100 puts 100 into that
        // text. A preq of 0, or a missing one, which getFloatValue reads as 0, shows no_preq
        // instead.
        tvPreq.setText(coupon.getFloatValue("preq") > 0
                ? JsonUtil.getJsonData(texts, "preq").replace("[preq]", coupon.getString("preq"))
                : JsonUtil.getJsonData(texts, "no_preq"));
        tvName.setText(coupon.getString("name"));
        // pd_to is in seconds, so it is multiplied by 1000 for Date. A pd_to of 0, or a missing
        // one, leaves the validity line blank. The date is formatted in the device's default time
        // zone.
        long to = coupon.getLongValue("pd_to");
        tvValidity.setText(to == 0 ? "" : JsonUtil.getJsonData(texts, "validity")
                .replace("[pd_to]", new SimpleDateFormat("yyyy-MM-dd").format(new Date(to * 1000))));
        // Any status other than "usable", including a missing one, counts as used. Expiry is
        // checked only for coupons that are not used, so at most one of the two flags is true.
        boolean used = !"usable".equals(coupon.getString("status"));
        boolean expired = !used && !MyCouponModel.usable(coupon);
        tvStatus.setVisibility(used || expired ? View.VISIBLE : View.GONE);
        // The status text is set on every bind, including when the view is hidden. It is seen only
        // when the coupon is used or expired.
        tvStatus.setText(JsonUtil.getJsonData(texts, used ? "used" : "expired"));
        // A coupon that can't be used is greyed out: the amount and condition change from the
        // theme colour to gray3, and the name from black1 to gray3.
        int main = used || expired ? Style.gray3 : Style.themeA1;
        tvAmount.setTextColor(main);
        // Font sizes are set again on every bind through the app style, with 40 for the amount and
        // 30 for the name.
        tvAmount.setTextSize(SkbApp.style.fontsize(40, false));
        tvPreq.setTextColor(main);
        tvName.setTextColor(used || expired ? Style.gray3 : Style.black1);
        tvName.setTextSize(SkbApp.style.fontsize(30, false));
        tvValidity.setTextColor(Style.gray3);
        tvStatus.setTextColor(Style.gray3);
        // The result matches MyCouponModel.usable: the status is "usable" and pd_to is 0 or still
        // in the future.
        return !used && !expired;
    }

    /**
     * The holder keeps no view references, so bindCoupon looks the views up by id on each bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View v) {
            super(v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Called with the id of a usable experience coupon when its use button is tapped.
     */
    public interface OnItemDiscListener {
        void onItemDisc(String id);
    }
}
