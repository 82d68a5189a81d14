/*
 * Opens one of three dialog kinds, chosen by a type string, and tracks which kind was opened last
 * so its visibility can be queried. open sends "simply", "image" and "getcoupon" to their builder
 * methods, and any other type opens nothing. Each builder stores its dialog in a field and sets
 * status to 1, 2 or 3, and isShow reads the field that matches status. The closeable flag is
 * passed to each dialog's cancel settings.
 */
package cn.net.syreto.guide.pdu.widget;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.utils.ScreenUtils;
import cn.net.syreto.guide.widgets.dialog.GetCouponDialog;
import cn.net.syreto.guide.widgets.dialog.ImageDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

public class DialogBox {

    private Activity activity;
    AlertDialog builder;
    ImageDialog imageDialog;
    GetCouponDialog getCouponDialog;
    /**
     * 0 means nothing has been opened yet. 1 is the simple AlertDialog, 2 the ImageDialog and 3
     * the GetCouponDialog. Only the most recent open is tracked, because each open overwrites this
     * value.
     */
    public int status = 0;

    public DialogBox(Activity activity) {
        this.activity = activity;
    }

    public void open(boolean closeable, String type, JSONObject contentJsonObj) {

        switch (type) {
            case "simply":
                openSimpleDialog(contentJsonObj, closeable);
                break;
            case "image":
                openImageDialog(contentJsonObj, closeable);
                break;
            case "getcoupon":
                String content = contentJsonObj.toJSONString();
                openGetCouponDialog(contentJsonObj, closeable);
                break;
        }

    }

    /**
     * Reports on the dialog from the latest open. Status 0 returns false without touching any
     * dialog field, since none has been assigned yet.
     */
    public boolean isShow() {
        if (status == 1) {
            return builder.isShowing();
        } else if (status == 2) {
            return imageDialog.isShowing();
        } else if (status == 3) {
            return getCouponDialog.isShowing();
        } else {
            return false;
        }
    }

    private void openGetCouponDialog(JSONObject contentJsonObj, boolean closeable) {
        // A new dialog is built on every call. Any earlier dialog is not dismissed here; it is
        // only replaced in the field.
        getCouponDialog = new GetCouponDialog(activity, R.style.bottom_dialog);
        getCouponDialog.setCanceledOnTouchOutside(closeable);
        getCouponDialog.setCanceleButton(closeable);
        getCouponDialog.setDes(contentJsonObj);
        getCouponDialog.show();

        status = 3;
    }

    private void openImageDialog(JSONObject contentJsonObj, boolean closeable) {
        imageDialog = new ImageDialog(activity, R.style.bottom_dialog);

        imageDialog.setCanceledOnTouchOutside(closeable);
        imageDialog.setCanceleButton(closeable);
        imageDialog.setDes(contentJsonObj);
        imageDialog.show();

        status = 2;
    }

    private void openSimpleDialog(JSONObject contentJsonObj, boolean closeable) {
        // A null content object shows nothing and leaves status unchanged.
        if (contentJsonObj != null) {
            final String icon = contentJsonObj.getString("icon");
            String title = contentJsonObj.getString("title");
            final String intro = contentJsonObj.getString("intro");
            JSONArray btn = contentJsonObj.getJSONArray("btn");

            builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle).create();

            View contentView = LayoutInflater.from(activity).inflate(R.layout.view_dialog_box, null);

            ImageView ivIcon = contentView.findViewById(R.id.iv_icon);
            TextView tvTitle = contentView.findViewById(R.id.tv_title);
            final TextView tvIntro = contentView.findViewById(R.id.tv_intro);
            LinearLayout layout = contentView.findViewById(R.id.ll_btn_container);
            ImageView ivClose = contentView.findViewById(R.id.iv_close);

            // Text sizes come from SkbApp.style.fontsize with base values 32 for the title and 24
            // for the intro.
            tvTitle.setTextColor(Style.gray1);
            tvTitle.setTextSize(SkbApp.style.fontsize(32, false));
            tvIntro.setTextColor(Style.gray2);
            tvIntro.setTextSize(SkbApp.style.fontsize(24, false));


            // The icon view is made visible only when an icon string is given, and Glide loads the
            // image into it asynchronously.
            if (!TextUtils.isEmpty(icon)) {
                ivIcon.setVisibility(View.VISIBLE);
                Glide.with(ivIcon.getContext()).load(icon).into(ivIcon);
            }

            // The close button is shown and wired only when closeable is true, and it dismisses
            // this same builder dialog.
            if (closeable) {
                ivClose.setVisibility(View.VISIBLE);
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
            }

            tvTitle.setText(title);
            tvIntro.setText(intro);
            // After the first layout pass the intro's measured height is checked, and the listener
            // removes itself so the check runs once. Intro text at least a third of the screen
            // tall is capped at that height and made scrollable. For example, on a 1920-pixel-tall
            // screen the cap is 640 pixels.
            final ViewTreeObserver observer = tvIntro.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tvIntro.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int height = tvIntro.getMeasuredHeight();
                    LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) tvIntro.getLayoutParams();
                    Log.e("TAG", "open: " + height + "       " + ScreenUtils.getScreenHeight() / 3);
                    if (height >= ScreenUtils.getScreenHeight() / 3) {
                        l.height = ScreenUtils.getScreenHeight() / 3;
                        tvIntro.setLayoutParams(l);
                        tvIntro.setMovementMethod(ScrollingMovementMethod.getInstance());
                    }
                }
            });

            for (int i = 0; btn != null && i < btn.size(); i++) {

            }

            // Left and right padding is 5% of the screen width, for example 1080 * 0.05 = 54
            // pixels on a 1080-pixel-wide screen.
            int spaceSize = (int) (ScreenUtils.getScreenWidth() * 0.05);
            builder.setView(contentView, spaceSize, 0, spaceSize, 0);
            // For this kind, closeable also controls cancelling with the back key and cancelling
            // by touching outside the dialog.
            builder.setCancelable(closeable);
            builder.setCanceledOnTouchOutside(closeable);
            builder.show();
            status = 1;
        }
    }
}
