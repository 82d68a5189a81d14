/*
 * Renders one course card. bindView runs from both constructors: it looks up the views and applies
 * fixed Style colours, sizes and the rounded background once per holder, so setData only changes
 * content and visibility. setData fills the name, image, summary, price text, participant count,
 * live badge and the coupon and express tags. When the constructor was given a non-empty list,
 * setData ignores its argument and reads the course at the holder's adapter position from that
 * list.
 */
package cn.net.syreto.guide.ui.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.CourseBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

public class UserCourseCenterViewHolder extends BaseViewHolder<CourseBean> {
    /**
     * Course list from the second constructor, null with the first. Besides replacing the bound
     * item, it changes how a missing participant count is handled.
     */
    List<CourseBean> list;
    View iconLine;
    TextView title;
    TextView tvLiveStatus;
    ImageView ivPic;
    TextView tvIntro;
    TextView tvPrice;
    TextView tvBuys;
    ImageView ivCoupon;
    TextView tvCoupon;
    ImageView ivExpress;
    TextView tvExpress;
    View v1;
    LinearLayout llItemUserCourseCenter;
    LinearLayout llTags;

    public UserCourseCenterViewHolder(final ViewGroup parent) {
        super(parent, R.layout.item_user_course_center);
        bindView();
    }

    public UserCourseCenterViewHolder(final ViewGroup parent, List<CourseBean> list) {
        super(parent, R.layout.item_user_course_center);
        this.list = list;
        bindView();
    }

    private void bindView() {
        iconLine = $(R.id.icon_line);
        title = (TextView) $(R.id.title);
        tvLiveStatus = (TextView) $(R.id.tv_live_status);
        ivPic = (ImageView) $(R.id.iv_pic);
        tvIntro = (TextView) $(R.id.tv_intro);
        tvPrice = (TextView) $(R.id.tv_price);
        tvBuys = (TextView) $(R.id.tv_buys);
        ivCoupon = (ImageView) $(R.id.iv_coupon);
        tvCoupon = (TextView) $(R.id.tv_coupon);
        ivExpress = (ImageView) $(R.id.iv_express);
        tvExpress = (TextView) $(R.id.tv_express);
        llItemUserCourseCenter = (LinearLayout) $(R.id.ll_item_user_course_center);
        llTags = (LinearLayout) $(R.id.ll_tags);

        //背景
        Drawable drawable = DrawableUtil.generateDrawable(Style.white1, 20);
        llItemUserCourseCenter.setBackground(drawable);

        iconLine.setBackgroundColor(Style.themeA1);
        //title
        title.setTextColor(Style.black1);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        //直播状态
        tvLiveStatus.setTextColor(Style.red1);
        tvLiveStatus.setTextSize(SkbApp.style.fontsize(28, false));
        //简介
        tvIntro.setTextColor(Style.gray1);
        tvIntro.setTextSize(SkbApp.style.fontsize(24, false));
        //价格
        tvPrice.setTextColor(Style.themeA1);
        tvPrice.setTextSize(SkbApp.style.fontsize(30, false));

        tvCoupon.setTextColor(Style.gray2);
        tvCoupon.setTextSize(SkbApp.style.fontsize(22, false));

        tvExpress.setTextColor(Style.gray2);
        tvExpress.setTextSize(SkbApp.style.fontsize(22, false));

        tvBuys.setTextColor(Style.gray2);
        tvBuys.setTextSize(SkbApp.style.fontsize(22, false));

    }

    @Override
    public void setData(CourseBean data) {
        super.setData(data);

        if (list != null && list.size() > 0) {
            // The list must hold the same items in the same order as the adapter, since
            // getAdapterPosition() indexes it directly and a position outside it throws.
            data = list.get(getAdapterPosition());
        }
        title.setText(data.name);
        Glide.with(SkbApp.getmContext()).load(data.img).into(ivPic);
        tvIntro.setText(data.summary);
        // The check reads back from the TextView, so an empty summary hides the intro line and a
        // non-empty one shows it again on a recycled holder.
        if (tvIntro.getText().toString().equals("")) {
            tvIntro.setVisibility(View.GONE);
        } else {
            tvIntro.setVisibility(View.VISIBLE);
        }
        tvPrice.setText(data.statusText);
        // With no particNum, the label is written only when no list was given; with a list, tvBuys
        // keeps its earlier text. Otherwise every "-" in participantsLabel is replaced by the
        // count, so "- joined" with particNum "12" reads "12 joined".
        if (data.particNum == null) {
            if(list == null){
                tvBuys.setText(data.participantsLabel);
            }
        } else {
            // "-" in the label is the placeholder for the participant count
            tvBuys.setText(data.participantsLabel.replace("-", data.particNum));
        }

        if (data.isLive) {
            tvLiveStatus.setVisibility(View.VISIBLE);
            tvLiveStatus.setText(data.liveLabel);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout whether or not the
            // course is live.
            tvLiveStatus.setVisibility(View.INVISIBLE);
        }
        // Tags show only for status 1; any other status hides the whole tag row but keeps its
        // space. Inside the row, the coupon and express pairs each collapse with GONE when absent.
        if (data.status == 1) {
            llTags.setVisibility(View.VISIBLE);
            if (data.coupon) {
                ivCoupon.setVisibility(View.VISIBLE);
                tvCoupon.setVisibility(View.VISIBLE);
                Glide.with(SkbApp.getmContext()).load(data.couponIcon).into(ivCoupon);
                tvCoupon.setText(data.couponLabel);
            } else {
                ivCoupon.setVisibility(View.GONE);
                tvCoupon.setVisibility(View.GONE);
            }
            if (data.express) {
                ivExpress.setVisibility(View.VISIBLE);
                tvExpress.setVisibility(View.VISIBLE);
                Glide.with(SkbApp.getmContext()).load(data.expressIcon).into(ivExpress);
                tvExpress.setText(data.expressLabel);
            } else {
                ivExpress.setVisibility(View.GONE);
                tvExpress.setVisibility(View.GONE);
            }
        } else {
            llTags.setVisibility(View.INVISIBLE);
        }

    }
}
