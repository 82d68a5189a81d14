/*
 * Supplies a TagFlowLayout with one TextView per word. Each view is inflated from item_search_tag
 * and given grey text and a filled grey rounded background built in code.
 */
package cn.net.syreto.guide.units.shop_productlist.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.utils.DensityUtil;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * Search words as rounded tags (hot words, history).
 */
public class TagsAdapter extends TagAdapter<String> {
    private final Context context;

    public TagsAdapter(List<String> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // attachToRoot is false because the flow layout adds the returned view itself.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, parent, false);
        tv.setText(s);
        tv.setTextColor(Style.gray1);
        tv.setTextSize(SkbApp.style.fontsize(24, false));
        // Each tag gets its own drawable, so changing one background leaves the others alone. The
        // radius is 14dp converted to pixels for the screen.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Style.gray5);
        bg.setCornerRadius(DensityUtil.dp2px(context, 14));
        tv.setBackground(bg);
        return tv;
    }
}
