/*
 * Shows each recommended question set as a single cover image, loaded by Glide into a cell that is
 * inflated or reused. The list passed to the constructor is kept and read directly, so the number
 * of covers is always its size.
 */
package cn.net.syreto.guide.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.home.model.HomeQuestionSetBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The recommended question sets of the home block, one cover image each.
 */
public class HomeQuestionSetAdapter extends BaseAdapter {
    private final Context context;
    private final List<HomeQuestionSetBean> list;

    /**
     * The caller's list is held by reference.
     */
    public HomeQuestionSetAdapter(Context context, List<HomeQuestionSetBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only when no recycled cell is offered is a new one inflated; a reused cell gets its
            // image load replaced below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_question_set_cell, parent, false);
        }
        ImageView iv = convertView.findViewById(R.id.iv_img);
        // Loading through the application context keeps the request from being bound to a
        // particular screen's lifecycle.
        Glide.with(context.getApplicationContext()).load(list.get(position).img).into(iv);
        return convertView;
    }
}
