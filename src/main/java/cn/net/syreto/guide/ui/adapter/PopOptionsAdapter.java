/*
 * Supplies popup option buttons to an easyrecyclerview list. RecyclerArrayAdapter stores the
 * PopOptionsBtnBean items, and each row gets a new PopOptionsViewHolder built on the parent,
 * whatever the view type.
 */
package cn.net.syreto.guide.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.syreto.guide.model.PopOptionsBtnBean;
import cn.net.syreto.guide.ui.viewholder.PopOptionsViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class PopOptionsAdapter extends RecyclerArrayAdapter<PopOptionsBtnBean> {
    public PopOptionsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopOptionsViewHolder(parent);
    }
}
