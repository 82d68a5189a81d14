/*
 * Shows one news item as a list row with a large picture. The constructor inflates the row layout,
 * looks up its views, and applies theme colors and scaled font sizes once. setData then fills only
 * the content: title, summary, issue time, view count and the image. A recycled holder therefore
 * keeps its styling and gets new text and a new picture on each bind.
 */
package cn.net.syreto.guide.units.user_news.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.user_news.model.UserNewsBean;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserNewsBigPicViewHolder extends BaseViewHolder<UserNewsBean> {
    TextView tvTitle;
    TextView tvSummary;
    TextView tvTimeKey;
    TextView tvTime;
    TextView tvViewCountKey;
    TextView tvViewCount;
    LinearLayout llContainer;
    ImageView ivImg;

    public UserNewsBigPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_news_big);
        tvTitle = $(R.id.tv_title);
        tvSummary = $(R.id.tv_summary);
        tvTimeKey = $(R.id.tv_time_key);
        tvTime = $(R.id.tv_time);
        tvViewCountKey = $(R.id.tv_view_count_key);
        tvViewCount = $(R.id.tv_view_count);
        llContainer = $(R.id.ll_container);
        ivImg = $(R.id.iv_img);

        // Styling lives in the constructor rather than in setData because a holder is reused for
        // many items and its colors and sizes never change between them. The title uses base size
        // 28 and the other texts use 24, each passed through the app-wide style scaler.
        tvTitle.setTextColor(Style.black1);
        llContainer.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvSummary.setTextColor(Style.gray2);
        tvSummary.setTextSize(SkbApp.style.fontsize(24, false));
        tvTimeKey.setTextColor(Style.gray3);
        tvTimeKey.setTextSize(SkbApp.style.fontsize(24, false));
        tvTime.setTextColor(Style.gray2);
        tvTime.setTextSize(SkbApp.style.fontsize(24, false));
        tvViewCountKey.setTextColor(Style.gray3);
        tvViewCountKey.setTextSize(SkbApp.style.fontsize(24, false));
        tvViewCount.setTextColor(Style.gray2);
        tvViewCount.setTextSize(SkbApp.style.fontsize(24, false));

    }

    @Override
    public void setData(UserNewsBean data) {
        // The base call is kept first so the library's own bookkeeping for the bound item happens
        // before the views change.
        super.setData(data);
        tvTitle.setText(data.title);
        tvSummary.setText(data.summary);
        tvTime.setText(data.issue_time);
        tvViewCount.setText(data.view_counts);
        // Glide ties the request to this ImageView, so rebinding a recycled row to another item
        // replaces the pending load instead of showing the old picture.
        Glide.with(ivImg.getContext()).load(data.img).into(ivImg);
    }
}
