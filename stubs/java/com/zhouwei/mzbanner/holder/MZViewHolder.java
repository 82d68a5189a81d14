package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

/** Replacement for MZBannerView's page holder (see com.zhouwei.mzbanner.MZBannerView). */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
