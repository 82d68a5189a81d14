/*
 * Fills the count-and-label cells of the home progress block from the HomeProcessBean list given
 * to the constructor, one cell per entry. The list is kept by reference and read directly, so
 * however many beans the caller supplies, that many cells appear. Every call to getView restyles
 * and refills a cell, whether it was just inflated or recycled.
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
import cn.net.syreto.guide.units.home.model.HomeProcessBean;

import java.util.List;

/**
 * The four overview cells of the progress block: a count over its label.
 */
public class HomeProcessAdapter extends BaseAdapter {
    private final Context context;
    private final List<HomeProcessBean> list;

    /**
     * The list is stored, not copied.
     */
    public HomeProcessAdapter(Context context, List<HomeProcessBean> list) {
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
        // Position doubles as the id, so ids follow the order of the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflation happens only without a recycled cell; the count and label are overwritten
            // below in both cases.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_process_cell, parent, false);
        }
        TextView num = convertView.findViewById(R.id.tv_num);
        TextView title = convertView.findViewById(R.id.tv_title);
        num.setTextColor(Style.black1);
        // The count is set larger than the label (32 against 24 in the fontsize scale), so the
        // number reads above and over its title.
        num.setTextSize(SkbApp.style.fontsize(32, false));
        title.setTextColor(Style.gray2);
        title.setTextSize(SkbApp.style.fontsize(24, false));
        num.setText(list.get(position).num);
        title.setText(list.get(position).title);
        return convertView;
    }
}
