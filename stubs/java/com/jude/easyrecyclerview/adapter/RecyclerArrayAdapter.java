package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Replacement for EasyRecyclerView's list adapter: a list of items shown through BaseViewHolder
 * rows, with header views before them, item clicks, and a footer that asks for more items when
 * it comes into view ("more") or tells that there are no more ("no more"). Called members only.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -2000;

    /** Footer states. */
    private static final int MORE_IDLE = 0, MORE_LOADING = 1, MORE_PAUSED = 2, MORE_NONE = 3;

    private final Context context;
    private final List<T> mObjects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    private int moreRes;
    private OnLoadMoreListener moreListener;
    private int noMoreRes;
    private int moreState = MORE_IDLE;

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** The view type of the item at a data position (headers not counted). */
    public int getViewType(int position) {
        return 0;
    }

    public void add(T object) {
        mObjects.add(object);
        moreState = MORE_IDLE;
        notifyDataSetChanged();
    }

    /** An empty collection while "more" is set means the end is reached. */
    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        moreState = collection == null || collection.isEmpty() ? MORE_NONE : MORE_IDLE;
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        moreState = MORE_IDLE;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getPosition(T item) {
        return mObjects.indexOf(item);
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    /** The number of items, headers and footer not counted. */
    public int getCount() {
        return mObjects.size();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        headers.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** The footer view asks the listener for more each time it comes into view. */
    public void setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        moreRes = res;
        moreListener = listener;
        notifyDataSetChanged();
    }

    public void setNoMore(@LayoutRes int res) {
        noMoreRes = res;
        notifyDataSetChanged();
    }

    /** The end is reached: the "no more" footer shows. */
    public void stopMore() {
        moreState = MORE_NONE;
        notifyDataSetChanged();
    }

    /** Loading failed: the "more" footer stays but asks again only when tapped. */
    public void pauseMore() {
        moreState = MORE_PAUSED;
        notifyDataSetChanged();
    }

    private int footerRes() {
        if (moreListener == null || mObjects.isEmpty()) {
            return 0;
        }
        return moreState == MORE_NONE ? noMoreRes : moreRes;
    }

    @Override
    public final int getItemCount() {
        return headers.size() + mObjects.size() + (footerRes() != 0 ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        position -= headers.size();
        if (position == mObjects.size()) {
            return TYPE_FOOTER - footerRes();
        }
        return getViewType(position);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
            return new BaseViewHolder(headers.get(TYPE_HEADER - viewType).onCreateView(parent));
        }
        if (viewType <= TYPE_FOOTER) {
            View footer = LayoutInflater.from(parent.getContext()).inflate(TYPE_FOOTER - viewType, parent, false);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreState == MORE_PAUSED) {
                        moreState = MORE_IDLE;
                        loadMore();
                    }
                }
            });
            return new BaseViewHolder(footer);
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(final BaseViewHolder holder, int position) {
        holder.ownerAdapter = this;
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        position -= headers.size();
        if (position == mObjects.size()) {
            if (moreState == MORE_IDLE) {
                loadMore();
            }
            return;
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dataPosition = holder.getDataPosition();
                    if (itemClickListener != null && dataPosition >= 0 && dataPosition < mObjects.size()) {
                        itemClickListener.onItemClick(dataPosition);
                    }
                }
            });
        }
        holder.setData(getItem(position));
    }

    /** Asked once until items arrive (addAll) or loading is paused or stopped. */
    private void loadMore() {
        moreState = MORE_LOADING;
        final OnLoadMoreListener listener = moreListener;
        // Not during the RecyclerView's layout pass, in which the footer is bound.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadMore();
            }
        });
    }
}
