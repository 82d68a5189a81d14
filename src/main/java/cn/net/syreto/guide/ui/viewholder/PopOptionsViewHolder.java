/*
 * Renders one pop-up option row. The constructor applies the shared Style colours and font size
 * once. Each setData call sets the label, loads the option's icon as a bitmap through Glide, then
 * tints it with the theme colour before it is shown. The current Glide target is kept so that the
 * next bind can clear the earlier request first.
 */
package cn.net.syreto.guide.ui.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.PopOptionsBtnBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class PopOptionsViewHolder extends BaseViewHolder<PopOptionsBtnBean> {
    private ImageView ivIcon;
    private TextView tvLabel;
    /**
     * Target of the most recent icon load. It stays null until the first setData call.
     */
    private SimpleTarget<Bitmap> iconTarget;

    public PopOptionsViewHolder(final ViewGroup parent) {
        super(parent, R.layout.item_pop_options);
        LinearLayout   llContainer = (LinearLayout) $(R.id.ll_container);
        ivIcon = (ImageView) $(R.id.iv_icon);
        tvLabel = (TextView) $(R.id.tv_label);
        llContainer.setBackgroundColor(Style.white1);
        tvLabel.setTextColor(Style.gray1);
        tvLabel.setTextSize(SkbApp.style.fontsize(30, false));
    }

    @Override
    public void setData(PopOptionsBtnBean data) {
        super.setData(data);
        String icon = SkbApp.style.iconStr(data.icon);
        tvLabel.setText(data.text);
        // Load the icon as a bitmap so it can be tinted with the theme colour
        Glide.with(SkbApp.getmContext()).clear(iconTarget);
        // Glide's into() returns the same target it was given, so the next bind clears the request
        // for exactly this target.
        iconTarget = Glide.with(SkbApp.getmContext()).asBitmap().load(icon).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                Drawable drawable = DrawableUtil.bitmap2drawable(bitmap);
                // The tint is read from Style.themeA1 when the bitmap arrives, not when the load
                // was started.
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                // A load started for an earlier item is cleared when this holder is bound again.
                ivIcon.setImageDrawable(tint_drawable);
            }
        });
    }
}
