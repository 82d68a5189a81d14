/*
 * Lists one group's course videos for caching and lets the user tick the ones not cached yet. The
 * rows are the same DownLoadingBean objects held in the host VodCacheActivity's list_check, so a
 * tick made on one tab shows on every tab that holds that video. Each tick or untick goes through
 * tick, which keeps the host's totalCount and totalSize in step. The host is then asked to refresh
 * its totals and its select-all state; checkAll and unCheckAll do the same for the whole page.
 */
package cn.net.syreto.guide.units.download_prepare_coursevideo.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.units.download_downloading.model.DownLoadingBean;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A group tab of the caching page: the group's videos (all of them for group -2), taken from the
 * page's list_check so every tab shares one choice. A video not cached yet is ticked with a tap;
 * the page's count and size follow.
 */
public class CachePrepareFragment extends Fragment {
    /** This page counts as all ticked (the page's select-all state). */
    public boolean isSelect;

    /**
     * Host activity, set in onCreateView. It owns list_check, the running totals and the tick
     * icons, so the fragment only works inside a VodCacheActivity.
     */
    private VodCacheActivity activity;
    /**
     * Filled in onCreateView in list_check order; its entries are the host's own beans, not
     * copies.
     */
    private final List<DownLoadingBean> videos = new ArrayList<>();
    private RecyclerView.Adapter<RowHolder> adapter;

    /**
     * groupId picks the rows, and -2 takes every video in the JSON array text videos. Each array
     * entry needs an id and a group_id.
     */
    public static CachePrepareFragment newInstance(int groupId, String videos) {
        CachePrepareFragment f = new CachePrepareFragment();
        Bundle args = new Bundle();
        args.putInt("group", groupId);
        args.putString("videos", videos);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = (VodCacheActivity) getActivity();
        int group = getArguments().getInt("group");
        // Ids of this group's videos; a null array leaves the set empty, so the page shows no
        // rows.
        Set<String> ids = new HashSet<>();
        JSONArray all = JsonUtil.toJSONArray(getArguments().getString("videos"));
        for (int i = 0; all != null && i < all.size(); i++) {
            if (group == -2 || all.getJSONObject(i).getIntValue("group_id") == group) {
                ids.add(all.getJSONObject(i).getString("id"));
            }
        }
        // onCreateView runs again whenever the view is rebuilt, so the list is refilled rather
        // than added to.
        videos.clear();
        // Only videos also present in list_check appear, and in its order rather than the JSON's.
        for (DownLoadingBean b : activity.list_check) {
            if (ids.contains(b.id)) {
                videos.add(b);
            }
        }
        RecyclerView rv = (RecyclerView) inflater.inflate(R.layout.fragment_cache_prepare, container, false);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RecyclerView.Adapter<RowHolder>() {
            @NonNull
            @Override
            public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cache_prepare, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RowHolder holder, int position) {
                holder.bind(videos.get(position));
            }

            @Override
            public int getItemCount() {
                return videos.size();
            }
        };
        rv.setAdapter(adapter);
        return rv;
    }

    /**
     * adapter stays null until onCreateView has run, so a call from the host before then does
     * nothing.
     */
    public void setNotifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Some video of this page can be ticked (it is not cached or queued). */
    public boolean canSelect() {
        for (DownLoadingBean b : videos) {
            if (b.cache == 0) {
                return true;
            }
        }
        return false;
    }

    /** Every video of this page that can be ticked is ticked. */
    public boolean isCheckAll() {
        // Ends in canSelect so that a page whose videos are all cached or queued is not counted as
        // all ticked, even though no unticked tickable video was found.
        for (DownLoadingBean b : videos) {
            if (b.cache == 0 && !b.check) {
                return false;
            }
        }
        return canSelect();
    }

    public void checkAll() {
        for (DownLoadingBean b : videos) {
            // Only unticked videos go to tick, since ticking one twice would add its size to the
            // totals twice.
            if (b.cache == 0 && !b.check) {
                tick(b, true);
            }
        }
        activity.setTotalSize();
        setNotifyDataSetChanged();
    }

    public void unCheckAll() {
        for (DownLoadingBean b : videos) {
            if (b.check) {
                tick(b, false);
            }
        }
        activity.setTotalSize();
        setNotifyDataSetChanged();
    }

    /**
     * Call this only when check really flips, because each call moves the totals by one and by
     * b.size. For example, ticking a video of size 2048 adds 1 to totalCount and 2048 to
     * totalSize.
     */
    private void tick(DownLoadingBean b, boolean check) {
        b.check = check;
        activity.totalCount += check ? 1 : -1;
        activity.totalSize += check ? b.size : -b.size;
    }

    class RowHolder extends RecyclerView.ViewHolder {
        private final ImageView ivCheck;
        private final TextView tvTitle;
        private final TextView tvState;

        RowHolder(View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.iv_check);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvState = itemView.findViewById(R.id.tv_state);
            tvTitle.setTextColor(Style.gray1);
            tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
            tvState.setTextSize(SkbApp.style.fontsize(24, false));
        }

        void bind(final DownLoadingBean b) {
            tvTitle.setText(b.title);
            if (b.cache == 0) {
                // The size is shown as b.size over 1024 to one decimal, e.g. 1536 gives 1.5M.
                tvState.setText(String.format(Locale.US, "%.1fM", b.size / 1024f));
                tvState.setTextColor(Style.gray2);
                ivCheck.setVisibility(View.VISIBLE);
                CommonUtil.bindImgWithColor(b.check ? activity.selectIcon : activity.unselectIcon,
                        b.check ? Style.themeA1 : Style.gray2, ivCheck);
            } else {
                // cache 2 gets the cached label and any other non-zero value gets the caching
                // label; neither kind of row can be ticked.
                tvState.setText(b.cache == 2 ? "已缓存" : "缓存中");
                tvState.setTextColor(Style.themeA1);
                ivCheck.setVisibility(View.INVISIBLE);
            }
            // Set on every bind because holders are recycled, so the listener must act on the bean
            // bound now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (b.cache != 0) {
                        return;
                    }
                    tick(b, !b.check);
                    activity.setTotalSize();
                    // Page-wide state is recomputed after the change, so the host's select-all
                    // control follows a single tap.
                    isSelect = isCheckAll();
                    if (isSelect) {
                        activity.setSelect();
                    } else {
                        activity.setUnSelect();
                        activity.setFirstPageFalse();
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
