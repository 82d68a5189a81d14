/*
 * Shows a section title row in the more-notes list, with fixed colours and font size set once in
 * the constructor. On each bind it sets the text, and its top margin depends on whether the row is
 * first in the list.
 */
package cn.net.syreto.guide.units.exer_doexercise.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ExerMoreNoteTitleViewHolder extends BaseViewHolder<String> {

    private LinearLayout ll_note_title;
    private View underline;
    private TextView tv_note_title;

    public ExerMoreNoteTitleViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_note_title);
        ll_note_title = $(R.id.ll_note_title);
        tv_note_title = $(R.id.tv_note_title);
        underline = $(R.id.underline);
        ll_note_title.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        tv_note_title.setTextSize(SkbApp.style.fontsize(32, false));
    }

    @Override
    public void setData(String data) {
        tv_note_title.setText(data);
        // Every row after position 0 gets a 20-pixel top margin to separate it from the row above.
        // The else branch resets the margin to none, because a holder recycled from a later
        // position would otherwise keep its margin when it is bound at the top.
        if (getLayoutPosition() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = 20;
            ll_note_title.setLayoutParams(params);
        } else {
            ll_note_title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
