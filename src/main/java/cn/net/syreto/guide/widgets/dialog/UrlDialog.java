/*
 * A centered dialog that cannot be cancelled, with a title, a confirm button, a decline button and
 * two description views that open the same web page. Declining finishes the host Activity,
 * confirming dismisses the dialog and reports true to the listener, and tapping a description
 * starts an ACTION_VIEW intent without closing anything. Call setTitle, setPositiveButton and
 * setNegativeButton before the first show, because initView reads them only once.
 */
package cn.net.syreto.guide.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.net.syreto.guide.R;

public class UrlDialog extends Dialog {

    /**
     * An Activity rather than a plain Context, because the cancel handler finishes it and the
     * description handlers start activities from it.
     */
    private Activity context;
    private TextView submitTxt, cancelTxt, tv_desc, tv_desc2, tv_title;
    private String posColor, negColor;
    private String title;
    private String desc;
    private String negativeName;
    private String positiveName;
    /**
     * Set only by the three-argument constructor. The submit handler calls it without a null
     * check, so that constructor is required whenever the positive button is shown.
     */
    private OnCloseListener listener;
    private View line;

    public UrlDialog(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * Window setup happens here so requestWindowFeature runs before setContentView. Outside
     * touches are also turned off as a way to close the dialog.
     */
    public UrlDialog(Activity context, int themeResId, UrlDialog.OnCloseListener listener) {
        super(context, themeResId);

        this.context = context;
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();

        window.setBackgroundDrawable(new ColorDrawable(0xffffff));//背景透明
        window.setGravity(Gravity.CENTER);//布局框居中
        window.setWindowAnimations(R.style.setting_anim);//动画
        this.setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //加载视图
        setContentView(R.layout.dialog_url);

        initView();
    }

    private void initView() {
        submitTxt = (TextView) findViewById(R.id.submit);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_desc2 = (TextView) findViewById(R.id.tv_desc2);
        tv_title = (TextView) findViewById(R.id.tv_title);
        line = findViewById(R.id.line);

        // Finishes the host Activity instead of only dismissing the dialog.
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.finish();
            }
        });
        // Dismiss comes first, then the listener receives this dialog and true; no path in this
        // class reports false.
        submitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.onClick(UrlDialog.this, true);
            }
        });
        // Both description views fire an ACTION_VIEW intent for the same fixed URL, which the
        // system resolves to an app able to show it; the dialog stays open.
        tv_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        String url="http://app.example/v1/wv/staticpage/init?appkey=YOUR_APP_KEY&wb_no=w4828";
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);

            }
        });
        tv_desc2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url="http://app.example/v1/wv/staticpage/init?appkey=YOUR_APP_KEY&wb_no=w4828";
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });

        // An empty name hides its button, and the divider appears only when both buttons are
        // shown.
        if (TextUtils.isEmpty(positiveName)) {
            submitTxt.setVisibility(View.GONE);
        } else {
            submitTxt.setVisibility(View.VISIBLE);
            submitTxt.setText(positiveName);
        }
        if (TextUtils.isEmpty(negativeName)) {
            cancelTxt.setVisibility(View.GONE);
        } else {
            cancelTxt.setVisibility(View.VISIBLE);
            cancelTxt.setText(negativeName);
        }

        if (!TextUtils.isEmpty(positiveName) && !TextUtils.isEmpty(negativeName)) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        // Colors go through Color.parseColor, which throws IllegalArgumentException for
        // unparseable strings; the negative color is applied only when the cancel button is
        // visible.
        if (!TextUtils.isEmpty(posColor)) {
            submitTxt.setTextColor(Color.parseColor(posColor));
        }

        if (!TextUtils.isEmpty(negColor) && !TextUtils.isEmpty(negativeName)) {
            cancelTxt.setTextColor(Color.parseColor(negColor));
        }

        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        // Together with setCanceledOnTouchOutside(false), neither the back key nor an outside
        // touch closes the dialog; only the two buttons do.
        this.setCancelable(false);
    }

    /**
     * A String argument selects this overload over Dialog.setTitle(CharSequence). It stores the
     * value for initView and returns this for chaining.
     */
    public UrlDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public UrlDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public UrlDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public UrlDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
