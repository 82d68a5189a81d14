/*
 * Binds one user-centre menu row from a UserCenterBtnBean: a tinted leading icon, a title, and an
 * optional trailing slot that holds either a round portrait image or a subtitle text. The
 * constructor looks up the views and applies fixed colours and font sizes once. setData then runs
 * on every bind and chooses visibility and content from the bean's isEnd, icon, subtext and type
 * fields. For some types the subtitle is computed from app state (current subject, cached video
 * count, coupon count) instead of from subtext.
 */
package cn.net.syreto.guide.units.user_center.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.model.SubjectBean;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.coupon_my.model.MyCouponModel;
import cn.net.syreto.guide.units.download_my.util.CacheVideoUtil;
import cn.net.syreto.guide.units.user_center.model.UserCenterBtnBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * @Description: 用户中心按钮控件
 */
public class UserCenterBtnViewHolder extends BaseViewHolder<UserCenterBtnBean> {


    private final LinearLayout ll_container;
    private final ImageView iv_order_icon;
    private final TextView tv_title;
    private final TextView tv_subtitle;
    private final ImageView iv_arrow_r;
    private final FrameLayout fl_sub_container;
    private final ImageView iv_sub_icon;
    private final View underline;


    /**
     * The context argument is not read; views are found in item_user_center_btn through the base
     * holder's $ lookup.
     */
    public UserCenterBtnViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_user_center_btn);

        ll_container = (LinearLayout) $(R.id.ll_container);
        iv_order_icon = (ImageView) $(R.id.iv_order_icon);
        tv_title = (TextView) $(R.id.tv_title);
        tv_subtitle = (TextView) $(R.id.tv_subtitle);
        iv_arrow_r = (ImageView) $(R.id.iv_arrow_r);
        fl_sub_container = (FrameLayout) $(R.id.fl_sub_container);
        iv_sub_icon = (ImageView) $(R.id.iv_sub_icon);
        underline = $(R.id.underline);


        // Colours and sizes are applied here once, so setData only has to change visibility,
        // images and text.
        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        tv_title.setTextColor(Style.gray1);
        tv_title.setTextSize(SkbApp.style.fontsize(32,false));
        tv_subtitle.setTextColor(Style.gray2);
        tv_subtitle.setTextSize(SkbApp.style.fontsize(28,false));
    }

    @Override
    public void setData(UserCenterBtnBean data) {
        // Only the row flagged isEnd shows its bottom line; every other row hides it with GONE, so
        // it takes no space.
        if(data.isEnd){
            underline.setVisibility(View.VISIBLE);
        }else{
            underline.setVisibility(View.GONE);
        }

        // A null icon removes the icon view from the layout; any non-null string is resolved to a
        // loadable address through SkbApp.style.iconStr before loading.
        if(data.icon == null){
            iv_order_icon.setVisibility(View.GONE);
        }else{
            iv_order_icon.setVisibility(View.VISIBLE);
            String icon_url = data.icon;
            icon_url = SkbApp.style.iconStr(icon_url);
            // BitmapImageViewTarget ties the request to iv_order_icon, so a later load into the
            // same view replaces this one when the row is rebound.
            Glide.with(SkbApp.getmContext())
                    .asBitmap()
                    .load(icon_url)
                    .into(new BitmapImageViewTarget(iv_order_icon) {
                        // The default target would show the bitmap as it is; this override wraps
                        // it as a drawable and tints it Style.gray1 before setting it.
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            final Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray1);
                            iv_order_icon.setImageDrawable(tint_drawable);
                        }

                    });
        }
        tv_title.setText(data.label);
        // INVISIBLE keeps the slot's space, so the title width stays the same whether or not a
        // subtitle exists. The type-based subtitles below are reached only when subtext is
        // non-null.
        if(data.subtext == null){
            fl_sub_container.setVisibility(View.INVISIBLE);
        }else{
            fl_sub_container.setVisibility(View.VISIBLE);
            // Pdu.dp.str turns subtext into the string used either as the portrait image address
            // or as the default subtitle text.
            String subData = Pdu.dp.str(data.subtext);
            // For a portrait the image replaces the subtitle text; every other type shows text and
            // hides the image.
            if("portrait".equals(data.type)){//头像
                iv_sub_icon.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.GONE);
                Glide.with(SkbApp.getmContext())
                        .load(subData)
                        .into( iv_sub_icon);
            }else{
                iv_sub_icon.setVisibility(View.GONE);
                tv_subtitle.setVisibility(View.VISIBLE);
                // The subject row shows the name of the subject from CommonUtil.getSubject, not
                // subtext; when that returns null the text is left as it was.
                if("subject".equals(data.type)) {
                    SubjectBean currentSubject = CommonUtil.getSubject();
                    if (currentSubject != null) {
                        tv_subtitle.setText(currentSubject.name);
                    }
                }else if("download_my".equals(data.type)) {//我的下载
                    // The subtitle is the size of the array returned for status 2, read on each
                    // bind; for example 3 entries show "3" and an empty array shows an empty
                    // string.
                    JSONArray videoArray = CacheVideoUtil.getInstance().getVideoStatus(2);
                    if(videoArray.size() > 0){
                        tv_subtitle.setText(String.valueOf(videoArray.size()));
                    }else{
                        tv_subtitle.setText("");
                    }
                }else if("coupon_my".equals(data.type)) {//我的优惠券
                    // A new MyCouponModel is made on each bind, and the row shows how many entries
                    // its data array holds, or an empty string when there are none.
                    MyCouponModel model = new MyCouponModel();
                    JSONArray array = model.getData();
                    if(array.size() > 0){
                        tv_subtitle.setText(String.valueOf(array.size()));
                    }else{
                        tv_subtitle.setText("");
                    }
                }else{
                    // Any other type shows the converted subtext as it is.
                    tv_subtitle.setText(subData);
                }
            }
        }


    }

}
