/*
 * Lists ShoppingGuideCaseBean items in an EasyRecyclerView adapter, where every row, whatever its
 * view type, is a UserQuestionSetSGHolder built with the icon and currency strings given at
 * construction.
 */
package cn.net.syreto.guide.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.syreto.guide.model.ShoppingGuideCaseBean;
import cn.net.syreto.guide.ui.viewholder.UserQuestionSetSGHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ShoppingGuideCaseAdapter extends RecyclerArrayAdapter<ShoppingGuideCaseBean> {
    private String area_case_icon;
    private String area_case_currency;


    public ShoppingGuideCaseAdapter(Context context, String area_case_icon, String area_case_currency) {
        super(context);
        this.area_case_icon = area_case_icon;
        this.area_case_currency = area_case_currency;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share one layout.
        return new UserQuestionSetSGHolder(parent,area_case_icon,area_case_currency);
    }


}
