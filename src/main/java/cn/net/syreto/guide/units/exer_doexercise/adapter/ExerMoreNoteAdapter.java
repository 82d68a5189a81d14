/*
 * Recycler adapter for a mixed list in which String items become title rows and NoteBean items
 * become note rows. The row type is chosen from each item's runtime class.
 */
package cn.net.syreto.guide.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.syreto.guide.units.exer_doexercise.model.NoteBean;
import cn.net.syreto.guide.units.exer_doexercise.viewholder.ExerMoreNoteTitleViewHolder;
import cn.net.syreto.guide.units.exer_doexercise.viewholder.ExerNoteViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class ExerMoreNoteAdapter extends RecyclerArrayAdapter<Object> {
    /**
     * Question id passed to every note holder.
     */
    private String qId;
    /**
     * Text handed to note holders for the case without the user's own note.
     */
    private String notearea_text_noselfnote;

    public static final int TYPE_INVALID = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_NOTE = 2;

    public ExerMoreNoteAdapter(Context context, String qId, String notearea_text_noselfnote) {
        super(context);
        this.qId = qId;
        this.notearea_text_noselfnote = notearea_text_noselfnote;
    }

    @Override
    public int getViewType(int position) {
        // A String item such as a section heading maps to TYPE_TITLE; the title check runs first.
        if (getItem(position) instanceof String) return TYPE_TITLE;
        if (getItem(position) instanceof NoteBean) return TYPE_NOTE;
        else return TYPE_INVALID;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_TITLE:
                holder = new ExerMoreNoteTitleViewHolder(parent);
                break;
            case TYPE_NOTE:
                // Note holders receive the question id, this adapter and the no-self-note text.
                holder = new ExerNoteViewHolder(parent, qId, this, notearea_text_noselfnote);
                break;
            default:
                // Any item that is neither a String nor a NoteBean has TYPE_INVALID, and creating
                // its holder throws.
                throw new InvalidParameterException();
        }
        return holder;
    }
}
