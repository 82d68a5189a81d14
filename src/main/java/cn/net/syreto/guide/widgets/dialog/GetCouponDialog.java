/*
 * A centered coupon dialog built from a JSON object. setDes reads the width, background color, top
 * image and coupon array. onCreate then lays these out as a header image, a RecyclerView of
 * coupons through CouponAdapter, and an optional close button. Call setDes and setCanceleButton
 * before the first show, because initView reads their fields once and dereferences the coupon
 * array. Tapping any coupon runs an "openUnit" command through Pdu.cmd and dismisses the dialog.
 */
package cn.net.syreto.guide.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.adapter.CouponAdapter;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.DensityUtil;
import cn.net.syreto.guide.utils.EasyShapeUtils;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.ScreenUtils;
import cn.net.syreto.guide.widgets.RoundedImageView;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

public class GetCouponDialog extends Dialog {
    private Activity context;
    RoundedImageView iv_image;
    ImageView iv_close;
    RecyclerView rv;
    LinearLayout ll_border;
    private JSONArray dataArray;
    /**
     * Dialog width as a percentage of screen width; 0 selects the default of 80%.
     */
    private int width = 0;
    private String bgColor;
    private String topImage;

    public GetCouponDialog(Activity context) {
        super(context);
        this.context = context;
    }


    /**
     * The theme constructor sets no title bar, centered gravity and the setting_anim animation;
     * requestWindowFeature has to come before setContentView.
     */
    public GetCouponDialog(Activity context, int themeResId) {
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
        setContentView(R.layout.dialog_get_coupon);

        initView();
    }

    public void setDes(JSONObject contentJsonObj) {
        contentJsonObj.toJSONString();
        // getIntValue returns 0 when "width" is absent, which selects the default width in
        // initView.
        width = contentJsonObj.getIntValue("width");
        bgColor = contentJsonObj.getString("bgcolor");
        topImage = JsonUtil.getJsonData(contentJsonObj, "topimage.url");
        dataArray = contentJsonObj.getJSONArray("coupon");

    }

    private boolean cancle;

    public void setCanceleButton(boolean cancle) {
        this.cancle = cancle;
    }

    private void initView() {

        iv_close = findViewById(R.id.iv_close);
        rv = findViewById(R.id.rv);
        iv_image = findViewById(R.id.iv_image);
        ll_border = findViewById(R.id.ll_border);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Integer division runs before the multiplication, so the result rounds down in coarse
        // steps. On a 1080 px screen, width 0 gives 1080/10*8 = 864, and width 90 gives
        // 1080/100*90 = 10*90 = 900.
        int windowWidth = width == 0 ? ScreenUtils.getScreenWidth() / 10 * 8 : ScreenUtils.getScreenWidth() / 100 * width;
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_border.setLayoutParams(layoutParams);
        // The bordered container gets the Style.white1 fill and 4 dp corners through
        // EasyShapeUtils.
        EasyShapeUtils.setShapeCorner_Color(ll_border, Style.white1, DensityUtil.dp2px(context, 4));

        // The close button shows only if setCanceleButton(true) was called before the show; the
        // default of false hides it.
        if (cancle) {
            iv_close.setImageResource(R.drawable.image_dialog_close);
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.GONE);
        }

        // Glide is given the application context, so the request follows the app's lifecycle
        // rather than the Activity's.
        Glide.with(context.getApplicationContext()).load(topImage).into(iv_image);

        rv.setLayoutManager(new LinearLayoutManager(context));
        CouponAdapter adapter = new CouponAdapter(context, dataArray, false);
        rv.setAdapter(adapter);
        // With more than three coupons, the list height is fixed at 44*6 = 264 dp so the extra
        // items scroll. Exactly one coupon gets margins from CommonUtil.setViewMargin instead. Two
        // or three coupons keep the layout's own height.
        if (dataArray.size() > 3) {
            ViewGroup.LayoutParams lp = rv.getLayoutParams();
            lp.height = DensityUtil.dp2px(context, 44 * 6);
            rv.setLayoutParams(lp);
        } else if (dataArray.size() == 1) {
            CommonUtil.setViewMargin(rv, true, 12, 12, 24, 24);
        }
        // The click ignores which coupon was tapped: every item runs the same openUnit command,
        // built by genClickEventJson with "coupon_my", and then closes the dialog.
        adapter.setOnItemClickLinstener(new CouponAdapter.onItemClickLinstener() {
            @Override
            public void onItemClick(View view) {
                String cmdType = "openUnit";
                String param = CommonUtil.genClickEventJson("coupon_my", null, null);
                Pdu.cmd.run(context, cmdType, param);
                dismiss();
            }
        });
    }


    /**
     * Reads cmdType and param from a command object with JsonUtil, runs them through Pdu.cmd with
     * the Activity, then dismisses the dialog.
     */
    private class ImageItemOnClick implements View.OnClickListener {

        private JSONObject cmd;

        public ImageItemOnClick(JSONObject cmd) {
            this.cmd = cmd;
        }

        public void onClick(View v) {
            String cmdType = JsonUtil.getJsonData(cmd, "cmdType");
            String param = JsonUtil.getJsonData(cmd, "param");
            Pdu.cmd.run(context, cmdType, param);
            dismiss();
        }
    }


}
