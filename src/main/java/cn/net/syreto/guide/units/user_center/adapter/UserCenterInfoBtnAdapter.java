/*
 * Adapts a mixed Object list for the user-centre info screen. String items become blank separator
 * rows, and UserCenterBtnBean items become setting/info rows built with the stored context.
 */
package cn.net.syreto.guide.units.user_center.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.syreto.guide.units.user_center.model.UserCenterBtnBean;
import cn.net.syreto.guide.units.user_center.viewholder.BlankLineViewHolder;
import cn.net.syreto.guide.units.user_center.viewholder.UserCenterSettingAndInfoViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

public class UserCenterInfoBtnAdapter extends RecyclerArrayAdapter<Object> {
    public static final int TYPE_INVALID = 0;


    public static final int TYPE_BLANK_LINE = 1;
    public static final int TYPE_BTN = 2;
    /**
     * Kept so that each UserCenterSettingAndInfoViewHolder receives it when created.
     */
    private Context context;

    public UserCenterInfoBtnAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getViewType(int position) {
        // Unlike the main button adapter, this one does not read the bean's type, so a "logout"
        // bean still gets the ordinary TYPE_BTN row. Null or other item classes give TYPE_INVALID.
        return getItem(position) instanceof String ? TYPE_BLANK_LINE
                : getItem(position) instanceof UserCenterBtnBean? TYPE_BTN
                       : TYPE_INVALID;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_BLANK_LINE:
                holder = new BlankLineViewHolder(parent);
                break;
            case TYPE_BTN:
                holder = new UserCenterSettingAndInfoViewHolder(parent,context);
                break;
            default:
                // Reached only for TYPE_INVALID or unknown types, so an unsupported item class
                // fails when its holder is created.
                throw new InvalidParameterException();
        }
        return holder;
    }
}
