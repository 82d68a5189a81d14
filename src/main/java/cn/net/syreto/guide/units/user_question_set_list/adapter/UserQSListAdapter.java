/*
 * Supplies list rows for question set beans: the inherited array adapter holds the items, and
 * every row, whatever its viewType, gets a new UserQSListViewHolder created on the parent.
 */
package cn.net.syreto.guide.units.user_question_set_list.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.syreto.guide.model.QuestionSetBean;
import cn.net.syreto.guide.units.user_question_set_list.viewholder.UserQSListViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserQSListAdapter extends RecyclerArrayAdapter<QuestionSetBean> {


    public UserQSListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserQSListViewHolder(parent);
    }


}
