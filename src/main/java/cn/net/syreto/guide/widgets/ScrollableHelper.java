package cn.net.syreto.guide.widgets;

import android.view.View;

/**
 * The ScrollableLayout's view of the page below its header: the scrollable view of the current
 * container (a tab of a pager) tells whether that page is at its top.
 */
public class ScrollableHelper {

    /** A page under the header whose content scrolls by itself. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer current;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        current = container;
    }

    /** True when the current page shows its top (or there is none). */
    public boolean isTop() {
        View v = current == null ? null : current.getScrollableView();
        return v == null || !v.canScrollVertically(-1);
    }
}
