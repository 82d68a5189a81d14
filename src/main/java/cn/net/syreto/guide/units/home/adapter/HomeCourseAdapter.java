/*
 * Builds the course cells of a home list or grid from the HomeCourseBean list passed in. The
 * adapter keeps that same list, so the widget's count, its items and each bound cell all read it
 * at the moment they are asked. getView inflates a cell only when there is none to reuse, then
 * fills its text views from the bean at that position and hands the image URL to Glide.
 */
package cn.net.syreto.guide.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.home.model.HomeCourseBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The courses of the home course block: image, name, learners and price.
 */
public class HomeCourseAdapter extends BaseAdapter {
    private final Context context;
    private final List<HomeCourseBean> list;

    /**
     * The caller's list is kept as is, not copied, so changes to it are seen on the widget's next
     * pass.
     */
    public HomeCourseAdapter(Context context, List<HomeCourseBean> list) {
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
        // The id is just the position, so after items are inserted or removed an id no longer
        // names the same course.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell still shows the previous course, so every view below is set again on
        // each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_course_cell, parent, false);
        }
        HomeCourseBean bean = list.get(position);
        TextView name = convertView.findViewById(R.id.tv_name);
        TextView num = convertView.findViewById(R.id.tv_num);
        TextView price = convertView.findViewById(R.id.tv_price);
        // Colour and size are applied on every bind, not only at inflation, so a reused cell is
        // always restyled the same way.
        name.setTextColor(Style.black1);
        name.setTextSize(SkbApp.style.fontsize(28, false));
        num.setTextColor(Style.gray3);
        price.setTextColor(Style.red1);
        name.setText(bean.name);
        num.setText(bean.num);
        price.setText(bean.price);
        // Glide gets the application context, so the load follows the application's lifecycle
        // rather than that of the screen that passed the context.
        Glide.with(context.getApplicationContext()).load(bean.img).into((ImageView) convertView.findViewById(R.id.iv_img));
        return convertView;
    }
}
