/*
 * Renders one row of the first-level area list: a single text view showing the item's label,
 * styled as selected or unselected. The constructor fixes the font size once, and setData
 * recolours the row on every bind from the bean's isSelected flag.
 */
package cn.net.syreto.guide.units.user_area.viewholder;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.user_area.model.AreaListBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/** 第一级ViewHolder
 */
public class AreaViewHolder1 extends BaseViewHolder<AreaListBean> {

    private TextView tv_area_1;

    public AreaViewHolder1(ViewGroup parent) {
        super(parent, R.layout.item_area_1);
        // $ looks the view up inside the item_area_1 layout inflated by the super constructor, so
        // this must run after super.
        tv_area_1 = $(R.id.tv_area_1);
        tv_area_1.setTextSize(SkbApp.style.fontsize(28, false));
    }

    @Override
    public void setData(AreaListBean arealistBean) {
        Log.i("ViewHolder", "position" + getDataPosition());
        tv_area_1.setText(arealistBean.label);//设置文字
        // Both branches set both colours because recycled rows keep the previous item's colours; a
        // selected row gets theme text on gray, an unselected one gray text on white.
        if(arealistBean.isSelected){
            tv_area_1.setTextColor(Style.themeA1);
            tv_area_1.setBackgroundColor(Style.gray5);
        }else{
            tv_area_1.setTextColor(Style.gray1);
            tv_area_1.setBackgroundColor(Style.white1);
        }
    }


}
