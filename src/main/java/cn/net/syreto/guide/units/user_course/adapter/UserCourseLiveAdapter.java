/*
 * Feeds UserCourseLiveBean items to an EasyRecyclerView list, building every row as a
 * UserCourseLiveViewHolder that receives the same style string that was given to the constructor.
 */
package cn.net.syreto.guide.units.user_course.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.syreto.guide.units.user_course.model.UserCourseLiveBean;
import cn.net.syreto.guide.units.user_course.viewholder.UserCourseLiveViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserCourseLiveAdapter extends RecyclerArrayAdapter<UserCourseLiveBean> {
    private String styleArr;

    public UserCourseLiveAdapter(Context context, String styleArr) {
        super(context);
        this.styleArr = styleArr;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserCourseLiveViewHolder(parent, styleArr);
    }
}
