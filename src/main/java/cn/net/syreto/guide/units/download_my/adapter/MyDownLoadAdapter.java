/*
 * Lists courses in the order nos gives. Each row looks up its video array in videos by the same
 * course no and reads the course name and cover from Pdu.dp. Replacing the data through setList
 * refreshes the whole list, and a tap hands the row's position, name and no to the registered
 * listener.
 */
package cn.net.syreto.guide.units.download_my.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The courses with cached videos: nos in order, videos their cached videos by course no. A row
 * shows the course (p.course.<no>) and how many of its videos are cached.
 */
public class MyDownLoadAdapter extends RecyclerView.Adapter<MyDownLoadAdapter.Holder> {
    private FragmentActivity context;
    private JSONObject videos;
    private List<String> nos;
    private OnItemClickListener onItemClickListener;

    public MyDownLoadAdapter(FragmentActivity context, JSONObject videos, List<String> nos) {
        setList(context, videos, nos);
    }

    /**
     * Also used after construction to swap in new data. Every no in nos must have an array in
     * videos, or the count lookup in onBindViewHolder gets null.
     */
    public void setList(FragmentActivity context, JSONObject videos, List<String> nos) {
        this.context = context;
        this.videos = videos;
        this.nos = nos;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String courseName, String courseNo);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_my_down_load, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final String no = nos.get(position);
        final String name = Pdu.dp.get("p.course." + no + ".name");
        holder.tvTitle.setText(name);
        // The count is the array's length; for example, three entries show 已缓存3个视频.
        holder.tvCount.setText("已缓存" + videos.getJSONArray(no).size() + "个视频");
        Glide.with(SkbApp.getmContext()).load(Pdu.dp.get("p.course." + no + ".img")).into(holder.ivCover);
        // position and name are captured at bind time; setList rebinds every row, which refreshes
        // them.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, name, no);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero before a list is set or when a null list is passed.
        return nos == null ? 0 : nos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvTitle;
        final TextView tvCount;

        Holder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvTitle.setTextColor(Style.gray1);
            tvTitle.setTextSize(SkbApp.style.fontsize(30, false));
            tvCount.setTextColor(Style.gray2);
            tvCount.setTextSize(SkbApp.style.fontsize(24, false));
        }
    }
}
