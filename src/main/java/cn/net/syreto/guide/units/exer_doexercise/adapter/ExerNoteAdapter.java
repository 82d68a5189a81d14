/*
 * Recycler adapter whose list mixes NoteBean items, shown as note rows, with String items, shown
 * as footer rows. The row type comes from the item's runtime class, and both holder kinds receive
 * the question id and the no-self-note text.
 */
package cn.net.syreto.guide.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.syreto.guide.units.exer_doexercise.model.NoteBean;
import cn.net.syreto.guide.units.exer_doexercise.viewholder.ExerNoteFooterViewHolder;
import cn.net.syreto.guide.units.exer_doexercise.viewholder.ExerNoteViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class ExerNoteAdapter extends RecyclerArrayAdapter<Object> {
    /**
     * Question id shared with both footer and note holders.
     */
    private String qId;
    private String notearea_text_noselfnote;

    public static final int TYPE_INVALID = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NOTE = 2;

    public ExerNoteAdapter(Context context, String qId, String notearea_text_noselfnote) {
        super(context);
        this.qId = qId;
        this.notearea_text_noselfnote = notearea_text_noselfnote;
    }

    @Override
    public int getViewType(int position) {
        // A String item is rendered as a footer row, not a title row.
        if (getItem(position) instanceof String) return TYPE_FOOTER;
        if (getItem(position) instanceof NoteBean) return TYPE_NOTE;
        else return TYPE_INVALID;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_FOOTER:
                // Footer holders get the question id and the no-self-note text but not the
                // adapter.
                holder = new ExerNoteFooterViewHolder(parent, qId, notearea_text_noselfnote);
                break;
            case TYPE_NOTE:
                // Note holders also get this adapter.
                holder = new ExerNoteViewHolder(parent, qId, this, notearea_text_noselfnote);
                break;
            default:
                // An item of any other class yields TYPE_INVALID and throws here.
                throw new InvalidParameterException();
        }
        return holder;
    }
}
