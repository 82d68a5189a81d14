package com.zhouwei.mzbanner.holder;

/** Replacement for MZBannerView's holder factory (see com.zhouwei.mzbanner.MZBannerView). */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
