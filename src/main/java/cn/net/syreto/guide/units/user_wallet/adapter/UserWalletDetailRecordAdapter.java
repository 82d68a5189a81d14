/*
 * Feeds wallet record beans to an EasyRecyclerView list. The RecyclerArrayAdapter base keeps the
 * items. OnCreateViewHolder ignores viewType and returns a UserWalletDetailRecordViewHolder built
 * on the parent for every row.
 */
package cn.net.syreto.guide.units.user_wallet.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.syreto.guide.units.user_wallet.model.UserWalletDetailRecordBean;
import cn.net.syreto.guide.units.user_wallet.viewholder.UserWalletDetailRecordViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserWalletDetailRecordAdapter extends RecyclerArrayAdapter<UserWalletDetailRecordBean> {

    public UserWalletDetailRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserWalletDetailRecordViewHolder(parent);
    }

}
