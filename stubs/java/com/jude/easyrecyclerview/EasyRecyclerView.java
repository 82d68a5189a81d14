/*
 * Wraps a RecyclerView in a SwipeRefreshLayout, with empty and progress layers that adapter data
 * changes switch between. Unlike the library's view, this one reads none of its own XML
 * attributes, such as empty or progress layouts or list padding. It also has no error view and no
 * showError, and here showProgress and showRecycler are private rather than public.
 */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Replacement for EasyRecyclerView (com.jude.easyrecyclerview): a RecyclerView inside a
 * SwipeRefreshLayout, with an empty view shown when the adapter holds nothing and a progress
 * view shown until the first data arrives (setAdapterWithProgress). Called members only.
 */
public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final FrameLayout emptyContainer;
    private final FrameLayout progressContainer;
    private RecyclerView.Adapter adapter;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setEnabled(false);
        FrameLayout content = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setClipToPadding(false);
        emptyContainer = new FrameLayout(context);
        emptyContainer.setVisibility(GONE);
        progressContainer = new FrameLayout(context);
        progressContainer.setVisibility(GONE);
        progressContainer.addView(new ProgressBar(context),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content.addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        content.addView(emptyContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        content.addView(progressContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        refreshLayout.addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The pull starts a refresh only when the list is at its top.
        refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return recyclerView.getVisibility() == VISIBLE && recyclerView.canScrollVertically(-1);
            }
        });
        addView(refreshLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * With a height that is not fixed (wrap_content in a scrolling page) the list is as tall as
     * its rows; the refresh layout would otherwise give it no height at all.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            recyclerView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(recyclerView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        attach(adapter);
        showRecycler();
    }

    /** The progress view shows until the adapter's data first changes. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        attach(adapter);
        if (adapter.getItemCount() == 0) {
            showProgress();
        } else {
            showRecycler();
        }
    }

    private void attach(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(observer);
    }

    public void setEmptyView(View emptyView) {
        emptyContainer.removeAllViews();
        if (emptyView != null) {
            if (emptyView.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            emptyContainer.addView(emptyView);
        }
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void showEmpty() {
        if (emptyContainer.getChildCount() == 0) {
            showRecycler();
            return;
        }
        progressContainer.setVisibility(GONE);
        recyclerView.setVisibility(INVISIBLE);
        emptyContainer.setVisibility(VISIBLE);
    }

    private void showProgress() {
        emptyContainer.setVisibility(GONE);
        recyclerView.setVisibility(INVISIBLE);
        progressContainer.setVisibility(VISIBLE);
    }

    private void showRecycler() {
        emptyContainer.setVisibility(GONE);
        progressContainer.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
    }

    /** After each data change: the empty view when nothing (not even a header) is left. */
    private void update() {
        int count = adapter instanceof RecyclerArrayAdapter
                ? ((RecyclerArrayAdapter) adapter).getCount() + ((RecyclerArrayAdapter) adapter).getHeaderCount()
                : adapter.getItemCount();
        if (count == 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }
}
