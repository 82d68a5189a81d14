/*
 * Shows one course's cached videos straight from the JSONArray the page owns, so a removal here is
 * also a removal in the page's data. Each row binds its JSON object, and its content tap reports
 * the video's id, type, DownPath and title. Its delete tap removes the object from the array,
 * animates the row out and then calls the delete listener with the old position. Positions are
 * read at tap time, not bind time, so they stay right after earlier deletions.
 */
package cn.net.syreto.guide.units.download_my.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.utils.CommonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The cached videos of a course (the page's video array itself). A row opens its video; swiped
 * open it shows a delete button, which takes the row out of the array before telling the page.
 */
public class MyDownLoadDetailAdapter extends RecyclerView.Adapter<MyDownLoadDetailAdapter.Holder> {
    private final BaseActivity activity;
    /**
     * Held without copying: this is the array the caller holds, and the delete tap changes it in
     * place.
     */
    private final JSONArray video;
    private final String listIcon;
    private OnItemClickListener onItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;

    public MyDownLoadDetailAdapter(BaseActivity activity, JSONArray video, String listIcon) {
        this.activity = activity;
        this.video = video;
        this.listIcon = listIcon;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String id, String type, String path, String title);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position, String videoNo, String type);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_my_down_load_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        // Captured by both listeners below, so a tap acts on the object bound to this row.
        final JSONObject v = video.getJSONObject(position);
        holder.tvTitle.setText(v.getString("title"));
        CommonUtil.bindImgWithColor(listIcon, Style.themeA1, holder.ivIcon);
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, holder.getAdapterPosition(), v.getString("id"), v.getString("type"),
                            v.getString("DownPath"), v.getString("title"));
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read before the removal; this is the position the row had when it was tapped.
                int pos = holder.getAdapterPosition();
                // Removes by object rather than by index, so the entry removed is the one this row
                // shows.
                video.remove(v);
                // Notified after the array shrinks, so getItemCount already matches the removal.
                notifyItemRemoved(pos);
                // The listener runs last and already sees the array without this video.
                if (onItemDeleteListener != null) {
                    onItemDeleteListener.onItemDelete(pos, v.getString("id"), v.getString("type"));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return video.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final View llContent;
        final ImageView ivIcon;
        final TextView tvTitle;
        final TextView tvDelete;

        Holder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.ll_content);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            llContent.setBackgroundColor(Style.white1);
            tvTitle.setTextColor(Style.gray1);
            tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
            tvDelete.setTextColor(Style.white1);
            tvDelete.setBackgroundColor(Style.red1);
        }
    }
}
