/*
 * Feeds ChatRoomBean items into an EasyRecyclerView list and builds every row with a
 * ChatRoomViewHolder. RecyclerArrayAdapter keeps the items, and the view holder binds each row.
 */
package cn.net.syreto.guide.units.user_course_live.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.syreto.guide.units.user_course_live.model.ChatRoomBean;
import cn.net.syreto.guide.units.user_course_live.viewholder.ChatRoomViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ChatRoomAdapter extends RecyclerArrayAdapter<ChatRoomBean> {

    public ChatRoomAdapter(Context context) {
        super(context);
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatRoomViewHolder(parent);
    }

}
