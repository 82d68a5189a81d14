/*
 * Renders one feedback contact row (tinted icon, label, value and an optional action button) in an
 * EasyRecyclerView and turns button taps into an external Intent. The constructor finds and styles
 * the views once and installs a single click listener. setData runs each time the holder is bound
 * and stores the bean in data, which that listener reads at click time, so a tap always acts on
 * the most recently bound item. The bean's type string decides both whether the button shows in
 * setData and what a click does: dial for "tel", open a QQ chat for "qq", join a QQ group for
 * "qq_group".
 */
package cn.net.syreto.guide.units.user_feedback.viewholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.pdu.widget.Alert;
import cn.net.syreto.guide.units.user_feedback.model.FeedbackBtnBean;
import cn.net.syreto.guide.utils.DrawableUtil;
import cn.net.syreto.guide.widgets.StateButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserFeedbackViewHolder extends BaseViewHolder<FeedbackBtnBean>{
    private ImageView ivIcon;
    private TextView tvTitle,tvSubtitle;
    private StateButton btn;
    private LinearLayout itemFeedbackBtn;
    /**
     * The Glide target of the current icon load, kept so a reused holder can clear the old load
     * before starting a new one.
     */
    private SimpleTarget<Bitmap> iconTarget;
    /**
     * Stays null until the first setData; the click listener dereferences it, so clicks rely on
     * setData having run.
     */
    private FeedbackBtnBean data;
    public UserFeedbackViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_feedback_btn);
        ivIcon = $(R.id.iv_icon);
        tvTitle = $(R.id.tv_title);
        tvSubtitle = $(R.id.tv_subtitle);
        btn = $(R.id.btn);
        itemFeedbackBtn = $(R.id.item_feedback_btn);
        //设置样式
        itemFeedbackBtn.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.gray2);
        tvSubtitle.setTextColor(Style.gray1);
        tvTitle.setTextSize(SkbApp.style.fontsize(28,false));
        tvSubtitle.setTextSize(SkbApp.style.fontsize(30,false));
        btn.setTextSize(SkbApp.style.fontsize(30,false));
        btn.setStateStrokeColor(Style.gray2,Style.gray2,Style.gray2);
        btn.setStateTextColor(Style.gray2,Style.gray2,Style.gray2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url;
                // A Java string switch throws NullPointerException if type is null. "weixin" and
                // "mail" do nothing here, which matches setData making the button invisible for
                // those types.
                switch (data.type){
                    case "weixin":
                        break;
                    case "mail":
                        break;
                    case "tel":
                        callPhone(data.value);
                        break;
                    case "qq":
                        url = "mqqwpa://im/chat?chat_type=wpa&uin=" + data.value;
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        break;
                    case "qq_group":
                        // A group join uses data.data.androidkey, not the displayed value.
                        joinQQGroup(data.data.androidkey);
                        break;
                    default:
                        break;
                }
            }
        });


    }



    @Override
    public void setData(FeedbackBtnBean data) {
        super.setData(data);
        this.data = data;
        String iconUrl = SkbApp.style.iconStr(data.icon);
        // Clearing the previous target cancels any load still running, so a late result for an
        // earlier item cannot overwrite this row's icon after recycling.
        if (iconTarget != null) {
            Glide.with(ivIcon.getContext()).clear(iconTarget);
        }
        // into returns the target it was given, and that target is stored for the next clear.
        iconTarget = Glide.with(ivIcon.getContext())
                .asBitmap()
                .load(iconUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Each icon is converted and tinted gray2, so every row's icon shows in
                        // one colour whatever colours the source image has.
                        Drawable drawable= DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivIcon.setImageDrawable(tint_drawable);
                    }
                });
        tvTitle.setText(data.label);
        tvSubtitle.setText(data.value);
        // There is no default branch: for any other type the button keeps the visibility and text
        // left by the item this holder showed before.
        switch (data.type){
            case "weixin":
                // INVISIBLE rather than GONE keeps the button's space, so the row keeps its
                // layout.
                btn.setVisibility(View.INVISIBLE);
                break;
            case "mail":
                btn.setVisibility(View.INVISIBLE);
                break;
            case "tel":
                btn.setVisibility(View.VISIBLE);
                btn.setText(data.btn);
                break;
            case "qq":
                btn.setVisibility(View.VISIBLE);
                btn.setText(data.btn);
                break;

            case "qq_group":
                btn.setVisibility(View.VISIBLE);
                btn.setText(data.btn);
                break;
        }
    }
    /**
     * 使用手机QQ“加入QQ群”功能
     * @param key 加群的uin-key(x码值)
     * @return true：弹出加群页面 false：未安装手Q或安装的版本不支持
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended after an already percent-encoded URL; the key itself is not encoded.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // startActivity throws when no installed app handles the URI; the catch turns that into an
        // alert and a false result. The click listener ignores the returned value.
        try {
            getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }
    /**
     *拨打电话（跳转到拨号界面，用户手动点击拨打）
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum){
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed; e.g. "123" becomes the URI tel:123.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        getContext().startActivity(intent);
    }
}
