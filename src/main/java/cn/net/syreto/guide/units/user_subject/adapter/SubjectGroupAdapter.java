/*
 * Lists SubjectGroupModel.SubjectgroupBean items through EasyRecyclerView's RecyclerArrayAdapter,
 * which holds the data.
 */
package cn.net.syreto.guide.units.user_subject.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.syreto.guide.units.user_subject.model.SubjectGroupModel;
import cn.net.syreto.guide.units.user_subject.viewholder.SubjectGroupViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SubjectGroupAdapter extends RecyclerArrayAdapter<SubjectGroupModel.SubjectgroupBean> {
    public SubjectGroupAdapter(Context context) {
        super(context);
    }


    /**
     * A SubjectGroupViewHolder is created for every viewType, so all rows share one layout and
     * binding.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubjectGroupViewHolder(parent);
    }


}
