/*
 * A ViewPager whose two constructors pass their arguments straight to ViewPager and add no
 * behaviour, so it acts as a plain pager.
 */
package cn.net.syreto.guide.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the analysis pages.
 */
public class PullToRefreshViewPager extends ViewPager {

    public PullToRefreshViewPager(Context context) {
        super(context);
    }

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
