/*
 * Draws the footer under the notes after an answer: an underline, a "see more" label and a right
 * arrow tinted grey. Tapping the footer opens ExerMoreNoteActivity for a result. The launch
 * carries the activity's unit, the question id and the no-own-note prompt text given to the
 * constructor. The reply comes back to the hosting activity under EXER_MORE_NOTE_REQUEST_CODE.
 */
package cn.net.syreto.guide.units.exer_doexercise.viewholder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.syreto.guide.Config;
import cn.net.syreto.guide.R;
import cn.net.syreto.guide.pdu.utils.BaseUnitActivity;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.exer_doexercise.page.ExerMoreNoteActivity;
import cn.net.syreto.guide.utils.DrawableUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 答题后的笔记Footer视图处理器
 */
public class ExerNoteFooterViewHolder extends BaseViewHolder<Object> implements View.OnClickListener {

    private final RelativeLayout view_note_footer;
    private final View underline;
    private final TextView tv_more_btn;
    private final ImageView iv_arrow_r;
    private BaseUnitActivity activity;
    private String qId;
    private String notearea_text_noselfnote;

    public ExerNoteFooterViewHolder(ViewGroup parent, String qId, String notearea_text_noselfnote) {
        super(parent, R.layout.view_note_footer);
        this.qId = qId;
        this.notearea_text_noselfnote = notearea_text_noselfnote;
        // The row's context must be a BaseUnitActivity. The cast fails at construction otherwise,
        // and onClick needs that activity's unit and its startActivityForResult.
        activity = (BaseUnitActivity) getContext();
        view_note_footer = $(R.id.view_note_footer);
        underline = $(R.id.underline);
        tv_more_btn = $(R.id.tv_more_btn);
        iv_arrow_r = $(R.id.iv_arrow_r);

        view_note_footer.setOnClickListener(this);
    }

    @Override
    public void setData(Object data) {
        super.setData(data);

        // 底部横线处理
        underline.setBackgroundColor(Style.gray4);

        // 点击查看更多
        tv_more_btn.setTextColor(Style.gray1);

        // The arrow's current drawable is tinted gray2 and set back on the view, so the icon
        // follows the style palette.
        Drawable drawable = iv_arrow_r.getDrawable();
        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
        iv_arrow_r.setImageDrawable(tint_drawable);
    }


    @Override
    public void onClick(View v) {
        // 更多笔记页面
        Intent intent = new Intent(activity, ExerMoreNoteActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("qId", qId);
        intent.putExtra("notearea_text_noselfnote", notearea_text_noselfnote);

        // The result is delivered to the hosting activity's onActivityResult, where the request
        // code identifies it.
        activity.startActivityForResult(intent, Config.EXER_MORE_NOTE_REQUEST_CODE);
    }
}
