/*
 * Builds the news rows of a home list from the HomeNewsBean list given to the constructor. That
 * list is kept by reference and is read directly by the count, item and view methods. getView
 * reuses a recycled row when there is one, restyles its four text views and writes the bean's
 * title, tag, time and number into them.
 */
package cn.net.syreto.guide.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.home.model.HomeNewsBean;

import java.util.List;

/**
 * The news of the home news block: title, then tag, time and reads.
 */
public class HomeNewsAdapter extends BaseAdapter {
    private final Context context;
    private final List<HomeNewsBean> list;

    /**
     * No copy is taken, so later changes to the list reach the widget the next time it asks.
     */
    public HomeNewsAdapter(Context context, List<HomeNewsBean> list) {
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
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the widget offers none to recycle; a recycled row keeps the
        // old text until the lines below overwrite it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_news_cell, parent, false);
        }
        HomeNewsBean bean = list.get(position);
        TextView title = convertView.findViewById(R.id.tv_title);
        TextView tag = convertView.findViewById(R.id.tv_tag);
        TextView time = convertView.findViewById(R.id.tv_time);
        TextView number = convertView.findViewById(R.id.tv_number);
        title.setTextColor(Style.black1);
        title.setTextSize(SkbApp.style.fontsize(28, false));
        // The tag takes the theme colour, while time and reads share the grey, so only the tag
        // stands out under the title.
        tag.setTextColor(Style.themeA1);
        time.setTextColor(Style.gray3);
        number.setTextColor(Style.gray3);
        title.setText(bean.title);
        tag.setText(bean.tag);
        time.setText(bean.time);
        number.setText(bean.number);
        return convertView;
    }
}
