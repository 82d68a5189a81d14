package com.chad.library.adapter.base.entity;

/** Replacement for BaseRecyclerViewAdapterHelper's multi-type item: its view type. */
public interface MultiItemEntity {
    int getItemType();
}
