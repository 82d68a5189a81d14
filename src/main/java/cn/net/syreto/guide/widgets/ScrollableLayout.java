/*
 * Stacks its children in a column that is taller than itself by the header's height. It then
 * scrolls its own content between 0 and that height to hide or show the header. onMeasure fixes
 * the range, the touch methods turn vertical drags into scrolls and a closing fling, and
 * computeScroll steps the fling. Every scroll goes through scrollTo, which clamps it.
 */
package cn.net.syreto.guide.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout whose first child is a header that scrolls away: the children below get the
 * layout's full height, a drag up first hides the header, a drag down shows it again once the
 * current page (see ScrollableHelper) is at its top.
 */
public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper helper = new ScrollableHelper();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFling;
    private VelocityTracker velocity;
    /**
     * This is the header's measured height and so the largest scroll; it is 0 with no header or a
     * gone one.
     */
    private int maxY;
    private float downX, downY, lastY;
    private boolean disallow;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    /** true: drags go to the children only, the header stays where it is. */
    public void requestScrollableLayoutDisallowInterceptTouchEvent(boolean disallow) {
        this.disallow = disallow;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        maxY = 0;
        if (header != null && header.getVisibility() != GONE) {
            // The header gets an unspecified height so it takes its full content height whatever
            // the layout's own limit is.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxY = header.getMeasuredHeight();
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The children are laid out in height + maxY. For example, a 600 px layout with a 200 px
        // header measures its column as 800 px, leaving 600 px below the header.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
        // If the header shrank, the current scroll could exceed the new maxY; this pulls it back
        // into range.
        scrollTo(0, Math.min(getScrollY(), maxY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a drag past the touch slop that is more vertical than horizontal counts, so
                // sideways swipes stay with the children.
                if (!disallow && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    boolean up = dy < 0;
                    // An upward drag is taken while the header is not fully hidden. A downward
                    // drag is taken only while it is at least partly hidden and the page below
                    // cannot scroll further up.
                    if ((up && getScrollY() < maxY) || (!up && getScrollY() > 0 && helper.isTop())) {
                        // This resets lastY so the first step in onTouchEvent is measured from
                        // here, and the content does not jump by the slop distance.
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                velocity.computeCurrentVelocity(1000);
                float vy = velocity.getYVelocity();
                if (Math.abs(vy) > minFling) {
                    // The velocity is negated because a finger moving up (negative vy) must raise
                    // the scroll. The fling is bounded to 0..maxY, and invalidate leads to
                    // computeScroll stepping it.
                    scroller.fling(0, getScrollY(), 0, (int) -vy, 0, 0, 0, maxY);
                    invalidate();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // ACTION_UP falls through to here, so both ends of a gesture release the tracker;
                // the next event obtains a new one.
                velocity.recycle();
                velocity = null;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }
}
