/*
 * Supplies a list adapter for course items whose rows are built by UserPortfolioViewHolder, while
 * the base class keeps the items and binds each one to its holder.
 */
package cn.net.syreto.guide.units.user_portfolio.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.net.syreto.guide.model.CourseBean;
import cn.net.syreto.guide.units.user_portfolio.viewholder.UserPortfolioViewHolder;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserPortfolioAdapter extends RecyclerArrayAdapter<CourseBean> {

    public UserPortfolioAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns a new holder on every call regardless of viewType, so every row uses the same
        // layout.
        return new UserPortfolioViewHolder(parent);
    }

}
