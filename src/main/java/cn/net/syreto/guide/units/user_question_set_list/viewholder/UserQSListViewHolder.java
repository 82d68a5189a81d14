/*
 * Renders one question set in a list row. The constructor inflates the row layout, finds its views
 * and applies the fixed colours and sizes once. setData then fills the picture, name, optional
 * coupon and express tags, and status for each item bound to this recycled holder.
 */
package cn.net.syreto.guide.units.user_question_set_list.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.QuestionSetBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.utils.CommonUtil;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * A question set of the list: picture, name, the coupon and express tags it has, and its status
 * text (price in red while to buy, theme colour otherwise).
 */
public class UserQSListViewHolder extends BaseViewHolder<QuestionSetBean> {
    private final ImageView ivImg;
    private final TextView tvName;
    private final LinearLayout llCoupon;
    private final ImageView ivCoupon;
    private final TextView tvCoupon;
    private final LinearLayout llExpress;
    private final ImageView ivExpress;
    private final TextView tvExpress;
    private final TextView tvStatus;

    public UserQSListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_qs_list);
        ivImg = $(R.id.iv_img);
        tvName = $(R.id.tv_name);
        llCoupon = $(R.id.ll_coupon);
        ivCoupon = $(R.id.iv_coupon);
        tvCoupon = $(R.id.tv_coupon);
        llExpress = $(R.id.ll_express);
        ivExpress = $(R.id.iv_express);
        tvExpress = $(R.id.tv_express);
        tvStatus = $(R.id.tv_status);

        // Fixed styling is set once per holder; setData only changes data-dependent parts.
        itemView.setBackgroundColor(Style.white1);
        tvName.setTextColor(Style.gray1);
        tvName.setTextSize(SkbApp.style.fontsize(30, false));
        tvCoupon.setTextColor(Style.gray2);
        tvExpress.setTextColor(Style.gray2);
        tvStatus.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @Override
    public void setData(QuestionSetBean data) {
        super.setData(data);
        // Glide is given the application context, so the load is not tied to any activity's
        // lifecycle.
        Glide.with(SkbApp.getmContext()).load(data.img).into(ivImg);
        tvName.setText(data.name);
        // Visibility is set on every bind because holders are reused. Label and icon are only
        // refreshed when shown, so a hidden tag may keep an older item's text.
        llCoupon.setVisibility(data.coupon ? View.VISIBLE : View.GONE);
        if (data.coupon) {
            tvCoupon.setText(data.couponLabel);
            CommonUtil.bindImgWithColor(data.couponIcon, Style.gray2, ivCoupon);
        }
        llExpress.setVisibility(data.express ? View.VISIBLE : View.GONE);
        if (data.express) {
            tvExpress.setText(data.expressLabel);
            CommonUtil.bindImgWithColor(data.expressIcon, Style.gray2, ivExpress);
        }
        tvStatus.setText(data.statusText);
        // Status 1 shows in red, and every other value in the theme colour.
        tvStatus.setTextColor(data.status == 1 ? Style.red1 : Style.themeA1);
    }
}
