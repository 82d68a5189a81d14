/*
 * Feeds a mixed list into an easyrecyclerview array adapter. String entries become blank spacer
 * rows, UserTransactionAreaBean entries become transaction rows, and any other type is rejected
 * when its holder is created. Each transaction row's coupon callback goes to the single listener
 * set through setOnItemCouponListener.
 */
package cn.net.syreto.guide.units.user_transaction.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.syreto.guide.units.user_transaction.model.UserTransactionAreaBean;
import cn.net.syreto.guide.units.user_transaction.viewholder.BlankLine2ViewHolder;
import cn.net.syreto.guide.units.user_transaction.viewholder.UserTransactionViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserTransactionAdapter extends RecyclerArrayAdapter<Object> {
    /**
     * View type codes returned by getViewType; TYPE_INVALID has no holder, so OnCreateViewHolder
     * throws for it.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_BLANK_LINE = 1;
    public static final int TYPE_ITEM = 2;

    public UserTransactionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        // The item's runtime class picks the row kind, so a new row kind needs both a branch here
        // and a case in OnCreateViewHolder.
        if (getItem(position) instanceof String) {
            return TYPE_BLANK_LINE;
        } else if (getItem(position) instanceof UserTransactionAreaBean) {
            return TYPE_ITEM;
        } else {
            return TYPE_INVALID;
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case TYPE_BLANK_LINE:
                holder = new BlankLine2ViewHolder(parent);
                break;
            case TYPE_ITEM:
                UserTransactionViewHolder threeViewHolder = new UserTransactionViewHolder(parent);
                // The adapter's listener field is read at click time, not when the holder is
                // created, so a listener set after rows exist still receives their callbacks.
                threeViewHolder.setOnItemCouponListener(new UserTransactionViewHolder.OnItemCouponListener() {
                    @Override
                    public void onItemDisc(String curid) {
                        mItemCouponListener.onItemDisc("");
                    }
                });
                holder = threeViewHolder;
                break;
            default:
                throw new InvalidParameterException();
        }
        return holder;
    }

    private OnItemCouponListener mItemCouponListener;

    public interface OnItemCouponListener {
        public void onItemDisc(String curid);
    }

    public void setOnItemCouponListener(OnItemCouponListener listener) {
        mItemCouponListener = listener;
    }
}
