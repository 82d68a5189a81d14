package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * Replacement for BaseRecyclerViewAdapterHelper's expandable item: a row with sub-items that
 * BaseQuickAdapter.expand/collapse show and hide below it. Level 0 is the top.
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
