/*
 * Feeds the user-centre button list, whose items are plain Objects. getViewType maps each item to
 * a row kind from its runtime class and its type field, and OnCreateViewHolder builds the matching
 * holder.
 */
package cn.net.syreto.guide.units.user_center.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.syreto.guide.units.user_center.model.UserCenterBtnBean;
import cn.net.syreto.guide.units.user_center.viewholder.BlankLineViewHolder;
import cn.net.syreto.guide.units.user_center.viewholder.UserCenterBtnViewHolder;
import cn.net.syreto.guide.units.user_center.viewholder.UserCenterBtnViewHolder2;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserCenterBtnAdapter extends RecyclerArrayAdapter<Object> {
    public static final int TYPE_INVALID = 0;


    public static final int TYPE_BLANK_LINE = 1;
    public static final int TYPE_BTN = 2;
    public static final int TYPE_BTN2 = 3;
    private Context context;

    public UserCenterBtnAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getViewType(int position) {
        // String items become blank separator lines. A UserCenterBtnBean whose type is "logout"
        // gets TYPE_BTN2, and any other type, null included, gets TYPE_BTN. Every other item, a
        // null one included, is TYPE_INVALID.
        return getItem(position) instanceof String ? TYPE_BLANK_LINE
                : getItem(position) instanceof UserCenterBtnBean? "logout".equals(((UserCenterBtnBean)getItem(position)).type)? TYPE_BTN2: TYPE_BTN
                       : TYPE_INVALID;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            // Each case must match a value that getViewType can return.
            case TYPE_BLANK_LINE:
                holder = new BlankLineViewHolder(parent);
                break;
            case TYPE_BTN:
                holder = new UserCenterBtnViewHolder(parent,context);
                break;
            case TYPE_BTN2:
                holder = new UserCenterBtnViewHolder2(parent);
                break;
            default:
                // TYPE_INVALID, or any unknown type, has no row layout, so creating a holder for
                // it fails at once.
                throw new InvalidParameterException();
        }
        return holder;
    }
}
