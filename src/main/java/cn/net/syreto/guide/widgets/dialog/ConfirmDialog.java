/*
 * A confirmation dialog configured through chained setters and then shown. onCreate reads the
 * stored strings once to fill the title, the description and up to two buttons, so setters called
 * after the first show do not change the displayed views. Button taps report true or false to an
 * optional OnCloseListener, then dismiss the dialog.
 */
package cn.net.syreto.guide.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.net.syreto.guide.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener{




    private TextView submitTxt, cancelTxt,tv_desc,tv_title;
    private String posColor,negColor;
    private String title;
    private String desc;
    private String negativeName;
    private String positiveName;
    /**
     * Set only by the three-argument constructor; the one-argument form leaves it null, and
     * onClick checks for that.
     */
    private ConfirmDialog.OnCloseListener listener;
    private View line;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog(Context context, int themeResId, ConfirmDialog.OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //加载视图
        setContentView(R.layout.dialog_confirm);

        initView();
    }

    private void initView() {
        submitTxt = (TextView) findViewById(R.id.submit);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_title = (TextView) findViewById(R.id.tv_title);
        line = findViewById(R.id.line);

        cancelTxt.setOnClickListener(this);
        submitTxt.setOnClickListener(this);

        // A button is hidden when its name is null or empty, so a caller that sets only one name
        // gets a single button.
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

        // The divider appears only when both buttons are visible.
        if(!TextUtils.isEmpty(positiveName)&&!TextUtils.isEmpty(negativeName)){
            line.setVisibility(View.VISIBLE);
        }else {
            line.setVisibility(View.GONE);
        }

        // Colors go through Color.parseColor, which accepts strings like "#FF8800" and throws
        // IllegalArgumentException for text it cannot parse. The negative color is applied only
        // when the cancel button is shown.
        if(!TextUtils.isEmpty(posColor)){
            submitTxt.setTextColor(Color.parseColor(posColor));
        }

        if(!TextUtils.isEmpty(negColor)&&!TextUtils.isEmpty(negativeName)){
            cancelTxt.setTextColor(Color.parseColor(negColor));
        }

        // When title or desc is empty, the layout's own text is kept.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if(!TextUtils.isEmpty(desc)){
            tv_desc.setText(desc);
        }

        // The back key cannot close the dialog, so only the buttons can; at least one button name
        // must be set for the user to leave it.
        this.setCancelable(false);
    }

    /**
     * A String argument selects this overload over Dialog.setTitle(CharSequence). It only stores
     * the value for initView and returns this for chaining.
     */
    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    public ConfirmDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public ConfirmDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public ConfirmDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    public ConfirmDialog setPosColor(String color){
        this.posColor = color;
        return this;
    }

    public ConfirmDialog setNegColor(String color){
        this.negColor = color;
        return this;
    }

    /**
     * The listener runs before dismiss and receives this dialog, with true for submit or false for
     * cancel.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                this.dismiss();
                break;
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                this.dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }



}
