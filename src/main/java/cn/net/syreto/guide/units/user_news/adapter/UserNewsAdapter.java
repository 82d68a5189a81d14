/*
 * Turns a list of UserNewsBean items into rows of three layouts, chosen per item from its
 * illustration string. getViewType maps the string to a type number, and OnCreateViewHolder builds
 * the matching view holder for that number.
 */
package cn.net.syreto.guide.units.user_news.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.syreto.guide.units.user_news.model.UserNewsBean;
import cn.net.syreto.guide.units.user_news.viewholder.UserNewsBigPicViewHolder;
import cn.net.syreto.guide.units.user_news.viewholder.UserNewsNoPicViewHolder;
import cn.net.syreto.guide.units.user_news.viewholder.UserNewsSmallPicViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

/**
 * 不同类型消息的适配器；
 */

public class UserNewsAdapter extends RecyclerArrayAdapter<UserNewsBean> {
    /**
     * View type numbers shared by getViewType and OnCreateViewHolder; TYPE_INVALID marks an item
     * whose illustration matched none of the known values.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_NO_PIC = 1;
    public static final int TYPE_BIG_PIC = 2;
    public static final int TYPE_SMALL_PIC = 3;

    public UserNewsAdapter(Context context) {
        super(context);
    }


    @Override
    public int getViewType(int position) {
        UserNewsBean userNewsBean = getItem(position);
        int illustration = TYPE_INVALID;

        switch (userNewsBean.illustration) {
            case "no":
                illustration = TYPE_NO_PIC;
                break;
            case "big":
                illustration = TYPE_BIG_PIC;
                break;
            case "small":
                illustration = TYPE_SMALL_PIC;
                break;
        }

        return illustration;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case TYPE_NO_PIC:
                baseViewHolder = new UserNewsNoPicViewHolder(parent);
                break;
            case TYPE_BIG_PIC:
                baseViewHolder = new UserNewsBigPicViewHolder(parent);
                break;
            case TYPE_SMALL_PIC:
                baseViewHolder = new UserNewsSmallPicViewHolder(parent);
                break;
            default:
                throw new InvalidParameterException();
        }

        return baseViewHolder;
    }
}
