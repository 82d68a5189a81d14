/*
 * Renders team members in an EasyRecyclerView list with the item_dis_tem layout. text1 and text2
 * are text templates read once from the unit JSON. setData fills each row's name, avatar and a
 * summary line built from those templates. TeamBean.flag then chooses between a short row and one
 * that also shows the member's team and a scale badge.
 */
package cn.net.syreto.guide.units.distribution.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.distribution.model.TeamBean;
import cn.net.syreto.guide.utils.EasyShapeUtils;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.widgets.CircleImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class TeamAdapter extends RecyclerArrayAdapter<TeamBean> {

    public String text1, text2;
    JSONObject json;

    public TeamAdapter(Context context, JSONObject json) {
        super(context);
        this.json = json;
        text1 = JsonUtil.getJsonData(json, "text1");
        text2 = JsonUtil.getJsonData(json, "text2");

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<TeamBean> {

        TextView tvName;
        TextView tvUrl;
        TextView tvSca;
        CircleImageView ivHead;
        ImageView iv_right;


        public ViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_dis_tem);
            tvName = $(R.id.tv_name);
            tvUrl = $(R.id.tv_url);
            ivHead = $(R.id.iv_head);
            iv_right = $(R.id.iv_right);
            tvSca = $(R.id.tv_sca);

        }

        @Override
        public void setData(TeamBean data) {
            super.setData(data);
            // The name line joins nickname and mobile, for example "Amy(5551234)".
            tvName.setText(data.nickname + "(" + data.mobile + ")");
            Glide.with(ivHead.getContext()).load(data.portrait).into(ivHead);
            // Holders are recycled, so both branches set the badge and arrow visibility and the
            // badge text explicitly. Without that, a previous row's state could show through.
            if (data.flag){
                String url = text1;
                // String.replace swaps every "-" for the consumption value; text1 "Spent -" with
                // consumption "30" gives "Spent 30".
                url = url.replace("-", "" + data.consumption);
                tvUrl.setText(url);
                iv_right.setVisibility(View.GONE);
                tvSca.setVisibility(View.GONE);
                tvSca.setText("");
            } else {
                // Here the replace runs over the joined string, so any "-" inside text2 or team is
                // replaced as well. With text2 "Team:", team "4", text1 "Spent -" and consumption
                // "30" the result is "Team:4           Spent 30".
                String url = text2 + data.team + "           " + text1;
                url = url.replace("-", "" + data.consumption);
                tvUrl.setText(url);
                iv_right.setVisibility(View.VISIBLE);
                tvSca.setVisibility(View.VISIBLE);
                // A scale of "15" shows as "15%".
                tvSca.setText(data.scale + "%");
            }


            // The badge background is styled on every bind, even when the badge is hidden.
            EasyShapeUtils.setShapeCorner_Color(tvSca, Style.themeA1, 10);
        }
    }
}
