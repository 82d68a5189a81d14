/*
 * Shows the videos stored with status 1 and downloads them one at a time, in list order, on an io
 * thread through a single RxJava stream. fetch streams each url into a .part file next to
 * DownPath, renames it when complete and emits {id, percent} pairs. onProgress receives those
 * pairs on the main thread, records them in progress, marks finished videos cached, drops them
 * from queue, and has showList rebind every row. queue and progress are changed and read only on
 * the main thread, while the worker reads its own copy of the queue. Unsubscribing in onDestroy
 * stops the loop between videos and aborts the current video between reads.
 */
package cn.net.syreto.guide.units.download_downloading.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.ui.base.BaseActivity;
import cn.net.syreto.guide.units.download_downloading.model.DownLoadingBean;
import cn.net.syreto.guide.units.download_downloading.model.DownSuccessEvent;
import cn.net.syreto.guide.units.download_my.util.CacheVideoUtil;
import cn.net.syreto.guide.units.user_course_vod.util.VideoPlayerUtil;
import cn.net.syreto.guide.utils.CommonUtil;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.syreto.guide.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 正在缓存: downloads the queued videos of l.download.video (cache 1) one after another, each from
 * its url into its DownPath, with its progress. A finished one is cached (2) and leaves the list,
 * and DownSuccessEvent tells how many are left. A failed one stays queued for the next visit.
 */
public class DownLoaddingActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fl_no_item)
    FrameLayout flNoItem;

    /**
     * The command run on a back press or a top-left tap; it and backParam are filled from the unit
     * data's topbar left button.
     */
    private String backCmdType;
    private String backParam;
    /**
     * Backs the rows in order; an entry leaves it only when its download reports 100, so failed
     * entries stay listed.
     */
    private final List<DownLoadingBean> queue = new ArrayList<>();
    /** Progress in percent by video id; -1 failed. */
    private final JSONObject progress = new JSONObject();
    private RecyclerView.Adapter<RowHolder> adapter;
    /**
     * Held so onDestroy can stop the running download; it stays null until download() runs.
     */
    private Subscription downloading;

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_down_loadding;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding must come before the styling below, which reads the bound fields.
        ButterKnife.bind(this, view);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.black1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RowHolder>() {
            @NonNull
            @Override
            public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_down_loadding, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RowHolder holder, int position) {
                holder.bind(queue.get(position));
            }

            @Override
            public int getItemCount() {
                return queue.size();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
        // Takes only the status-1 entries from the cache store as a fresh list of beans, so videos
        // already cached (2) or never chosen (0) are not shown.
        queue.addAll(JsonUtil.toJSONArray(CacheVideoUtil.getInstance().getVideoStatus(1).toJSONString(), DownLoadingBean.class));
        showList();
        // Starts after showList, so the queued rows appear as 等待中 before any progress arrives.
        download();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject unitData = JsonUtil.toJSONObject(curUnitData);
        tvTopbarTitle.setText(JsonUtil.getJsonData(unitData, "data.topbar.title"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(unitData, "data.topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        backCmdType = JsonUtil.getJsonData(unitData, "data.topbar.btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(unitData, "data.topbar.btn_left.cmd_click.param");
        flNoItem.removeAllViews();
        flNoItem.addView(CommonUtil.getEmptyView(JsonUtil.getJsonData(unitData, "data.noitem")));
    }

    @Override
    public void reload(String options) {
    }

    private void showList() {
        adapter.notifyDataSetChanged();
        // An empty queue, at the start or after the last video finishes, swaps the list for the
        // no-item view.
        recyclerView.setVisibility(queue.isEmpty() ? View.GONE : View.VISIBLE);
        flNoItem.setVisibility(queue.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Downloads the queue on an io thread; progress and the end of each video come back to the
     * main thread as {id, percent} (100 done, -1 failed).
     */
    private void download() {
        // A snapshot is needed because onProgress removes finished entries from queue on the main
        // thread while this loop runs; iterating queue itself could throw a
        // ConcurrentModificationException.
        final List<DownLoadingBean> todo = new ArrayList<>(queue);
        downloading = Observable.create(new Observable.OnSubscribe<Object[]>() {
            @Override
            public void call(Subscriber<? super Object[]> subscriber) {
                for (DownLoadingBean b : todo) {
                    // Checked between videos, so a destroyed page starts no new download.
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    try {
                        fetch(b, subscriber);
                        // Sent only after fetch returns, that is after the rename, so 100 means
                        // the file is in place; fetch itself never sends more than 99.
                        subscriber.onNext(new Object[]{b.id, 100});
                    } catch (Exception e) {
                        LogUtil.e("download " + b.url + ": " + e);
                        subscriber.onNext(new Object[]{b.id, -1});
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Object[]>() {
                    @Override
                    public void call(Object[] p) {
                        onProgress((String) p[0], (Integer) p[1]);
                    }
                });
    }

    private static void fetch(DownLoadingBean b, Subscriber<? super Object[]> subscriber) throws Exception {
        new VideoPlayerUtil().createFile(b.dirPath);
        HttpURLConnection conn = (HttpURLConnection) new URL(b.url).openConnection();
        try {
            if (conn.getResponseCode() != 200) {
                throw new IllegalStateException("HTTP " + conn.getResponseCode());
            }
            // This is -1 when the server sends no length; then no percent is sent and the row
            // shows 等待中 until the video ends.
            long total = conn.getContentLength();
            long done = 0;
            // Starts at -1 so that, when the length is known, the first chunk sends a percent.
            int shown = -1;
            byte[] buf = new byte[8192];
            // The body is written to a side file and renamed at the end, so this loop never leaves
            // a half-written video at DownPath.
            File part = new File(b.DownPath + ".part");
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                for (int n; (n = in.read(buf)) > 0; ) {
                    if (subscriber.isUnsubscribed()) {
                        throw new IllegalStateException("stopped");
                    }
                    out.write(buf, 0, n);
                    done += n;
                    // only when the percent that the row shows changes: each event rebinds the list
                    if (total > 0 && done * 99 / total != shown) {
                        // Scaled to 0..99: for total 1000 bytes and done 505, 505*99/1000 = 49.
                        // The full body gives 99, which leaves 100 for the success event sent by
                        // the caller.
                        shown = (int) (done * 99 / total);
                        subscriber.onNext(new Object[]{b.id, shown});
                    }
                }
            }
            // renameTo returns false instead of throwing, so a false result is turned into an
            // exception, and the caller reports it as -1.
            if (!part.renameTo(new File(b.DownPath))) {
                throw new IllegalStateException("cannot write " + b.DownPath);
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * The main-thread sink for every {id, percent} pair. It stores the percent for the row. On 100
     * it marks the video cached (2), removes the first queue entry with that id and posts how many
     * videos are still at status 1.
     */
    private void onProgress(String id, int percent) {
        progress.put(id, percent);
        if (percent == 100) {
            CacheVideoUtil.getInstance().videoCached(id, 2);
            for (int i = 0; i < queue.size(); i++) {
                if (queue.get(i).id.equals(id)) {
                    queue.remove(i);
                    break;
                }
            }
            // Counted after videoCached, so the finished video is no longer included.
            EventBus.getDefault().post(new DownSuccessEvent(String.valueOf(CacheVideoUtil.getInstance().getVideoStatus(1).size())));
        }
        // Rebinds the whole list on every event, which is why fetch sends a percent only when it
        // changes.
        showList();
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        onBackPressed();
    }

    /**
     * Runs the unit's configured back command instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, backCmdType, backParam);
    }

    @Override
    protected void onDestroy() {
        // Null when the page is destroyed before doBusiness started a download.
        if (downloading != null) {
            downloading.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * An inner class, so bind can read the activity's progress map.
     */
    class RowHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final TextView tvState;
        private final ProgressBar pbProgress;

        RowHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvState = itemView.findViewById(R.id.tv_state);
            pbProgress = itemView.findViewById(R.id.pb_progress);
            tvTitle.setTextColor(Style.gray1);
            tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
            tvState.setTextColor(Style.gray2);
            tvState.setTextSize(SkbApp.style.fontsize(24, false));
        }

        void bind(DownLoadingBean b) {
            tvTitle.setText(b.title);
            // Null means no event yet, a negative value means failed, and anything else is a
            // percent from 0 to 100.
            Integer p = progress.getInteger(b.id);
            pbProgress.setProgress(p == null || p < 0 ? 0 : p);
            tvState.setText(p == null ? "等待中" : p < 0 ? "下载失败" : p + "%");
        }
    }
}
