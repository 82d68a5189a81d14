/*
 * Shows CourseBean rows in an EasyRecyclerView adapter. When a list is given at construction,
 * every view holder receives it, while the rows themselves come from setData or the base class's
 * add methods. setOnItemClickListener adapts the base class's position-only callback to a
 * view-and-position interface.
 */
package cn.net.syreto.guide.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.net.syreto.guide.model.CourseBean;
import cn.net.syreto.guide.ui.viewholder.UserCourseCenterViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class UserCourseCenterAdapter extends RecyclerArrayAdapter<CourseBean> {
    public UserCourseCenterAdapter(Context context) {
        super(context);
    }

    public UserCourseCenterAdapter(Context context, List<CourseBean> list) {
        super(context);
        // Only handed to the view holders; it does not add rows to the adapter.
        this.list = list;
    }

    List<CourseBean> list;

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return list != null ? new UserCourseCenterViewHolder(parent, list) : new UserCourseCenterViewHolder(parent);
    }

    /**
     * The courses shown, in place of the ones before.
     */
    public void setData(List<CourseBean> data) {
        // Clears first, so the old rows are removed before the new ones are appended.
        clear();
        addAll(data);
    }

    /**
     * A row's tap; its one listener reads only the position, so no view is handed on.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The view argument is always null here.
                listener.onItemClick(null, position);
            }
        });
    }
}
