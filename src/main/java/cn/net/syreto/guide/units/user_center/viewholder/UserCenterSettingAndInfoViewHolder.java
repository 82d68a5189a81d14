/*
 * Binds one row of the settings and personal-info list from a UserCenterBtnBean. The constructor
 * fixes the colours and sizes. setData shows exactly one of two underlines, reloads the tinted
 * leading icon, and then switches on the bean's type to choose the trailing content: a subtitle, a
 * round portrait, an arrow, or a dark-mode switch. It remembers the icon load target between
 * binds, so each bind first cancels the load started by the previous one. The dark-mode switch
 * reads its starting state from the "config" shared preferences and hands later changes to
 * ScreenUtils.setDarkMode.
 */
package cn.net.syreto.guide.units.user_center.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.SubjectBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.adapter.GlideCircleTransform;
import cn.net.syreto.guide.units.user_center.model.UserCenterBtnBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.utils.ScreenUtils;
import cn.net.syreto.guide.widgets.switchbutton.SwitchButton;
import cn.net.liantigou.pdu.Pdu;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * @Description: 设置和个人信息 按钮控件
 */
public class UserCenterSettingAndInfoViewHolder extends BaseViewHolder<UserCenterBtnBean> {


    private final LinearLayout ll_container;
    private final ImageView iv_order_icon;
    private final TextView tv_title;
    private final TextView tv_subtitle;
    private final ImageView iv_arrow_r;
    private final ImageView iv_sub_icon;
    private final SwitchButton switch_btn;
    private final View underline;
    private final View underline2;
    /**
     * Holds the icon request from the last bind. A SimpleTarget is not tied to a view, so Glide
     * will not cancel it on its own when the row is reused.
     */
    private SimpleTarget<Bitmap> iconTarget;


    /**
     * The context argument is not read; views come from item_user_center_info_btn.
     */
    public UserCenterSettingAndInfoViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_user_center_info_btn);

        ll_container = (LinearLayout) $(R.id.ll_container);
        iv_order_icon = (ImageView) $(R.id.iv_order_icon);
        tv_title = (TextView) $(R.id.tv_title);
        tv_subtitle = (TextView) $(R.id.tv_subtitle);
        iv_arrow_r = (ImageView) $(R.id.iv_arrow_r);
        iv_sub_icon = (ImageView) $(R.id.iv_sub_icon);
        switch_btn = (SwitchButton) $(R.id.switch_btn);
        underline = $(R.id.underline);
        underline2 = $(R.id.underline2);

        // Both underlines get the same colour; which of the two is shown is decided per bind in
        // setData.
        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);
        tv_title.setTextColor(Style.gray1);
        tv_title.setTextSize(SkbApp.style.fontsize(32,false));
        tv_subtitle.setTextColor(Style.gray2);
        tv_subtitle.setTextSize(SkbApp.style.fontsize(28,false));


    }

    @SuppressLint("CheckResult")
    @Override
    public void setData(UserCenterBtnBean data) {
        // Exactly one underline is visible: underline on the row marked isEnd and underline2 on
        // every other row.
        if(data.isEnd){
            underline.setVisibility(View.VISIBLE);
            underline2.setVisibility(View.GONE);
        }else{
            underline.setVisibility(View.GONE);
            underline2.setVisibility(View.VISIBLE);
        }

        // Clearing before the new load stops a slow image from the previous item being set on this
        // reused row after the new icon has been set.
        if(iconTarget != null){
            Glide.with(SkbApp.getmContext()).clear(iconTarget);
            iconTarget = null;
        }
        if(data.icon == null){
            iv_order_icon.setVisibility(View.GONE);
        }else{
            iv_order_icon.setVisibility(View.VISIBLE);
            String icon_url = data.icon;
            icon_url = SkbApp.style.iconStr(icon_url);
            // The returned target is kept so the next bind can clear it.
            iconTarget = Glide.with(SkbApp.getmContext())
                    .asBitmap()
                    .load(icon_url)
                    .into(new SimpleTarget<Bitmap>() {
                        // The callback sets the image itself, tinted Style.gray1, because a
                        // SimpleTarget does not touch any view.
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            final Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray1);
                            iv_order_icon.setImageDrawable(tint_drawable);
                        }

                    });
        }
        tv_title.setText(data.label);
        // A switch on a String throws NullPointerException when type is null. Unknown types and
        // "logout" change nothing beyond the icon, title, underline and the hidden portrait and
        // switch.
        iv_sub_icon.setVisibility(View.GONE);
        switch_btn.setVisibility(View.GONE);
        switch (data.type){
            // Nickname and mobile are handled alike: arrow and subtitle are shown, and the
            // subtitle is the subtext converted through Pdu.dp.str.
            case "nickname":{
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                String subData = Pdu.dp.str(data.subtext);
                tv_subtitle.setText(subData);
            };break;
            case "mobile":{
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                String subData = Pdu.dp.str(data.subtext);
                tv_subtitle.setText(subData);
            };break;
            // Password rows show only the arrow and put no subtitle text.
            case "password":{
                iv_arrow_r.setVisibility(View.VISIBLE);
            };break;
            // The portrait is loaded from the converted subtext into the trailing image, with the
            // subtitle text left untouched.
            case "portrait":{
                iv_arrow_r.setVisibility(View.VISIBLE);
                iv_sub_icon.setVisibility(View.VISIBLE);
                String subData = Pdu.dp.str(data.subtext);

                // Skipping both the memory and the disk cache makes every bind fetch the picture
                // again instead of reusing an earlier copy; GlideCircleTransform gives it its
                // round shape.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.skipMemoryCache(true);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                requestOptions.transform(new GlideCircleTransform(iv_sub_icon.getContext()));
                Glide.with(SkbApp.getmContext())
                        .load(subData)
                        .apply(requestOptions)
                        .into(iv_sub_icon);
            };break;
            // The subtitle shows the current subject's name from CommonUtil.getSubject, not
            // subtext, and is left unchanged when that returns null.
            case "subject":{
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                SubjectBean currentSubject = CommonUtil.getSubject();
                if(currentSubject != null){
                    tv_subtitle.setText(currentSubject.name);
                }
            };break;
            // Normal rows show the arrow and write the converted subtext into the subtitle without
            // changing its visibility.
            case "normal":{
                iv_arrow_r.setVisibility(View.VISIBLE);
                String subData = Pdu.dp.str(data.subtext);
                tv_subtitle.setText(subData);
            };break;
            // The "pattern" row is the dark-mode toggle; it is the only type that shows the
            // switch.
            case "pattern":{
                switch_btn.setTintColor(Style.themeA1);
                // The starting state comes from the boolean "isDark" in the private "config"
                // preferences, and is false when the key is missing.
                SharedPreferences sp = getContext().getSharedPreferences("config",
                        Context.MODE_PRIVATE);
                boolean isDark = sp.getBoolean("isDark", false);

                switch_btn.setChecked(isDark);
                switch_btn.setVisibility(View.VISIBLE);
                // The checked state is restored before the listener is set on this bind. Each
                // toggle passes the new state to ScreenUtils.setDarkMode, with the holder's
                // context cast to Activity.
                switch_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ScreenUtils.setDarkMode((Activity) getContext(), isChecked);
                    }
                });
            };break;
            // Logout has no trailing content, so the row shows only its icon, title and underline.
            case "logout":{

            };break;
        }

    }

}
