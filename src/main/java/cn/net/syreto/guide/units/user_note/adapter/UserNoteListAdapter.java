/*
 * Feeds note-list entries into a RecyclerView through the easyrecyclerview array adapter. Each row
 * is bound by a UserNoteListViewHolder.
 */
package cn.net.syreto.guide.units.user_note.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.syreto.guide.units.user_note.model.UserNoteListBean;
import cn.net.syreto.guide.units.user_note.viewholder.UserNoteListViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserNoteListAdapter extends RecyclerArrayAdapter<UserNoteListBean> {


    public UserNoteListAdapter(Context context) {
        super(context);
    }

    /**
     * The view type is ignored, so every row, whatever its type, gets the same holder.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserNoteListViewHolder(parent);
    }
}
