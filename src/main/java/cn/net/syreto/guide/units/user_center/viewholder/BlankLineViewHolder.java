/*
 * Builds a blank separator row from view_blank_line, colouring its top and bottom lines
 * Style.gray4 and its middle band Style.gray6. The colours are set once in the constructor, and no
 * setData override reads the String item, so every bound row looks the same.
 */
package cn.net.syreto.guide.units.user_center.viewholder;

import android.view.View;
import android.view.ViewGroup;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.pdu.utils.Style;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * @Description: 空行控件
 */
public class BlankLineViewHolder extends BaseViewHolder<String> {

    private final View blank_line_topline;
    private final View blank_line;
    private final View blank_line_underline;

    public BlankLineViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_blank_line);

        blank_line_topline = $(R.id.blank_line_topline);
        blank_line = $(R.id.blank_line);
        blank_line_underline = $(R.id.blank_line_underline);

        blank_line_topline.setBackgroundColor(Style.gray4);
        blank_line.setBackgroundColor(Style.gray6);
        blank_line_underline.setBackgroundColor(Style.gray4);

    }
}
