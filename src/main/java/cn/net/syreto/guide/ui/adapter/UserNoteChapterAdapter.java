/*
 * A RecyclerArrayAdapter of PointBean chapter rows. Each view holder is created with the context
 * and the noteType, and gets this adapter as its count-area click listener. The adapter passes
 * each such tap on to its own listener. Because holders report to the adapter and not to the
 * screen directly, the screen's listener can be set or replaced after rows already exist.
 */
package cn.net.syreto.guide.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.net.syreto.guide.model.PointBean;
import cn.net.syreto.guide.ui.viewholder.UserNoteChapterViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The chapters holding notes, liked notes or favourites (noteType, as UserNoteChapterViewHolder's
 * k). Every row's count area is reported to the one listener set here.
 */
public class UserNoteChapterAdapter extends RecyclerArrayAdapter<PointBean> implements UserNoteChapterViewHolder.ERVRightOnItemClickListener {
    private final Context context;
    private final String noteType;
    /**
     * Null until set; count-area taps made before then are dropped.
     */
    private ErvRightOnItemClickListener ervRightOnItemClickListener;

    public interface ErvRightOnItemClickListener {
        void rightIconItemERVOnClick(View view, int position);
    }

    public UserNoteChapterAdapter(Context context, String noteType) {
        super(context);
        this.context = context;
        this.noteType = noteType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets the same noteType, so all rows show counts of one kind.
        UserNoteChapterViewHolder holder = new UserNoteChapterViewHolder(parent, context, noteType);
        // The adapter itself is registered, not the outer listener, so a later
        // setErvRightOnItemClickListener also reaches holders created earlier.
        holder.setErvRightOnItemClickListener(this);
        return holder;
    }

    public void setErvRightOnItemClickListener(ErvRightOnItemClickListener ervRightOnItemClickListener) {
        this.ervRightOnItemClickListener = ervRightOnItemClickListener;
    }

    @Override
    public void rightIconItemERVOnClick(View view, int position) {
        if (ervRightOnItemClickListener != null) {
            // Passes on the position exactly as the holder reported it.
            ervRightOnItemClickListener.rightIconItemERVOnClick(view, position);
        }
    }
}
