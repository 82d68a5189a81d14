package cn.net.syreto.guide.units.user_address.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.syreto.guide.model.AddressBean;
import cn.net.syreto.guide.units.user_address.viewholder.AddressViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * The saved addresses; each row gets the list's icons and the edit page's data for its edit
 * button.
 */
public class AddressAdapter extends RecyclerArrayAdapter<AddressBean> {
    private final String ervIconData;
    private final String editData;

    public AddressAdapter(Context context, String ervIconData, String editData) {
        super(context);
        this.ervIconData = ervIconData;
        this.editData = editData;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(parent, ervIconData, editData);
    }
}
