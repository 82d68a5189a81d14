/*
 * Adapts a list of PointBean items for an EasyRecyclerView list, creating one
 * UserWrongsChapterViewHolder per row with the adapter's context and chapter key. Each holder
 * reports left and right item clicks to this adapter, which forwards them unchanged to the
 * listener given by setErvOnItemClickListener.
 */
package cn.net.syreto.guide.units.user_wrongs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.net.syreto.guide.model.PointBean;
import cn.net.syreto.guide.units.user_wrongs.viewholder.UserWrongsChapterViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserWrongsChapterAdapter extends RecyclerArrayAdapter<PointBean> implements UserWrongsChapterViewHolder.ErvOnItemClickListener {

    private Context context;
    private String chapterKey;
    private  UserWrongsChapterViewHolder.ErvOnItemClickListener ervOnItemClickListener;

    public UserWrongsChapterAdapter(Context context, String chapterKey) {
        super(context);
        this.context = context;
        this.chapterKey = chapterKey;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets the same chapterKey and registers this adapter, so clicks from all
        // rows pass through one place.
        UserWrongsChapterViewHolder userWrongsChapterViewHolder = new UserWrongsChapterViewHolder(parent,context,chapterKey);
        userWrongsChapterViewHolder.setErvOnItemClickListener(this);
        return userWrongsChapterViewHolder;
    }

    @Override
    public void leftItemERVOnClick(View view, int position) {
        // The listener must be set before any click arrives, because this call goes straight to
        // the stored field; the position is passed on exactly as the holder gave it.
        ervOnItemClickListener.leftItemERVOnClick(view,position);
    }

    @Override
    public void rightItemERVOnClick(View view, int position) {
        ervOnItemClickListener.rightItemERVOnClick(view,position);
    }

    public void setErvOnItemClickListener(UserWrongsChapterViewHolder.ErvOnItemClickListener ervOnItemClickListener) {
        this.ervOnItemClickListener = ervOnItemClickListener;
    }

    public interface ErvOnItemClickListener {
        void leftItemERVOnClick(View view, int position);
        void rightItemERVOnClick(View view, int position);
    }
}
