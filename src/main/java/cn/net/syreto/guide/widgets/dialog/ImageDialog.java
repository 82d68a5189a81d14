/*
 * A centered dialog that shows a vertical stack of images described by JSON. setDes stores the
 * "images" array and a width percentage, and onCreate builds one ImageView per entry. Each entry
 * supplies a "url" for Glide and a "cmd" object; tapping an image runs that command through
 * Pdu.cmd and dismisses the dialog. Call setDes and setCanceleButton before the first show,
 * because initView reads their fields once.
 */
package cn.net.syreto.guide.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.ScreenUtils;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

public class ImageDialog extends Dialog{
    private Activity context;
    LinearLayout ll_image;
    ImageView iv_close;
    private JSONArray imageArray;
    private int width = 0;

    public ImageDialog(Activity context) {
        super(context);
        this.context = context;
    }


    /**
     * The theme constructor sets no title bar, centered gravity and the setting_anim animation
     * before any content is set.
     */
    public ImageDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();

        window.setBackgroundDrawable(new ColorDrawable(0xffffff));//背景透明
        window.setGravity(Gravity.CENTER);//布局框居中
        window.setWindowAnimations(R.style.setting_anim);//动画
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //加载视图
        setContentView(R.layout.dialog_bottom_image);

        initView();
    }

    public void setDes(JSONObject contentJsonObj) {
        imageArray = contentJsonObj.getJSONArray("images");
        // A missing "width" yields 0 from getIntValue, which selects the 80% default.
        width = contentJsonObj.getIntValue("width");
    }

    private boolean cancle;

    public void setCanceleButton(boolean cancle) {
        this.cancle = cancle;
    }

    private void initView() {

        iv_close = findViewById(R.id.iv_close);
        ll_image = findViewById(R.id.ll_image);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Clears any children the layout already has, so only the JSON images appear.
        ll_image.removeAllViews();

        // The division rounds down before scaling. On a 720 px screen with width 85, this gives
        // 720/100*85 = 7*85 = 595 rather than 612.
        int windowWidth = width==0? ScreenUtils.getScreenWidth() /10*8  :ScreenUtils.getScreenWidth() /100*width;
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_image.setLayoutParams(layoutParams);

        // Images are added in array order, each filling the container's width with a wrap-content
        // height.
        for (int i=0;i<imageArray.size();i++){
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

            // Glide is given the Activity here, so the loads follow the Activity's lifecycle.
            Glide.with(context).load(imageArray.getJSONObject(i).getString("url")).into(imageView);
            // Each listener holds its own entry's cmd object, so taps on different images run
            // different commands.
            imageView.setOnClickListener(new ImageItemOnClick(imageArray.getJSONObject(i).getJSONObject("cmd")));
            ll_image.addView(imageView);
        }
        // The close button shows only if setCanceleButton(true) was called before the first show.
        if(cancle){
            iv_close.setImageResource(R.drawable.image_dialog_close);
            iv_close.setVisibility(View.VISIBLE);
        }else {
            iv_close.setVisibility(View.GONE);
        }

    }


    private class ImageItemOnClick implements View.OnClickListener {

        private JSONObject cmd;

        public ImageItemOnClick(JSONObject cmd) {
            this.cmd = cmd;
        }

        /**
         * cmdType and param are read from cmd with JsonUtil and passed to Pdu.cmd together with
         * the Activity; the dialog closes afterwards.
         */
        public void onClick(View v) {
            String cmdType = JsonUtil.getJsonData(cmd, "cmdType");
            String param = JsonUtil.getJsonData(cmd, "param");
            Pdu.cmd.run(context, cmdType, param);
            dismiss();
        }
    }


}
