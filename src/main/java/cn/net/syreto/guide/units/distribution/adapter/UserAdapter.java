/*
 * Renders invited users with the item_dis_user layout. It uses the same TeamBean rows as
 * TeamAdapter but shows no team or scale details. Each row shows the nickname with mobile, the
 * portrait loaded through Glide, and one line built from the text1 template.
 */
package cn.net.syreto.guide.units.distribution.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.units.distribution.model.TeamBean;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.CircleImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserAdapter extends RecyclerArrayAdapter<TeamBean> {

    public String text1;
    JSONObject json;

    public UserAdapter(Context context, JSONObject json) {
        super(context);
        this.json = json;
        text1 = JsonUtil.getJsonData(json, "text1");
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<TeamBean> {

        TextView tvName;
        TextView tvUrl;
        CircleImageView ivHead;


        public ViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_dis_user);
            tvName = $(R.id.tv_name);
            tvUrl = $(R.id.tv_url);
            ivHead = $(R.id.iv_head);

        }

        @Override
        public void setData(TeamBean data) {
            super.setData(data);
            tvName.setText(data.nickname + "(" + data.mobile + ")");
            Glide.with(ivHead.getContext()).load(data.portrait).into(ivHead);
            String url = text1;
            // Every "-" in the template becomes the consumption value. For example, text1 "Spent
            // -" with consumption "12" gives "Spent 12", and a null consumption gives "Spent
            // null".
            url = url.replace("-", "" + data.consumption);
            tvUrl.setText(url);
        }
    }
}
