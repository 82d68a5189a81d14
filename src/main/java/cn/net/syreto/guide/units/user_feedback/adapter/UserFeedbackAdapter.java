/*
 * Supplies FeedbackBtnBean items to a recycler list and creates a UserFeedbackViewHolder for every
 * row, whatever the viewType. Storage and clear/addAll come from RecyclerArrayAdapter.
 */
package cn.net.syreto.guide.units.user_feedback.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.syreto.guide.units.user_feedback.model.FeedbackBtnBean;
import cn.net.syreto.guide.units.user_feedback.viewholder.UserFeedbackViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserFeedbackAdapter extends RecyclerArrayAdapter<FeedbackBtnBean> {

    public UserFeedbackAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserFeedbackViewHolder(parent);
    }

}
