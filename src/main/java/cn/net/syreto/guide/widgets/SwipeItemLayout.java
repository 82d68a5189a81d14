/*
 * Slides its first child sideways by translation, clamped between 0 and minus the second child's
 * width, to uncover that child. OnSwipeItemTouchListener drives this from a RecyclerView. On a
 * down it closes every other row and remembers the row under the finger and that row's offset.
 * Once a move passes the slop and is more horizontal than vertical, it claims the gesture. Each
 * later move slides the row from the remembered offset, and a lift or cancel snaps the row open or
 * closed.
 */
package cn.net.syreto.guide.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row whose first child (the content) slides left over its second child (a menu at the
 * right, e.g. a delete button) to show it. OnSwipeItemTouchListener, added to the RecyclerView,
 * slides the row under the finger and closes the others.
 */
public class SwipeItemLayout extends FrameLayout {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View content() {
        return getChildAt(0);
    }

    private int menuWidth() {
        // With no second child there is nothing to uncover, so the width is 0 and the row cannot
        // slide.
        return getChildCount() > 1 ? getChildAt(1).getWidth() : 0;
    }

    /** Slides the content by dx (negative: open), between closed and the menu's width. */
    void slide(float x) {
        // The offset is clamped to -menuWidth..0. With a 120 px menu, x = -200 gives -120 and x =
        // 30 gives 0.
        content().setTranslationX(Math.max(-menuWidth(), Math.min(0, x)));
    }

    public void open() {
        slide(-menuWidth());
    }

    public void close() {
        slide(0);
    }

    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        private SwipeItemLayout item;
        private float downX;
        private float downY;
        private float startX;
        private boolean swiping;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    View under = rv.findChildViewUnder(e.getX(), e.getY());
                    // a touch elsewhere closes the open rows
                    for (int i = 0; i < rv.getChildCount(); i++) {
                        View c = rv.getChildAt(i);
                        if (c != under && c instanceof SwipeItemLayout) {
                            ((SwipeItemLayout) c).close();
                        }
                    }
                    item = under instanceof SwipeItemLayout ? (SwipeItemLayout) under : null;
                    downX = e.getX();
                    downY = e.getY();
                    // Starting from the row's present offset lets a drag on an already open row
                    // continue from open.
                    startX = item == null ? 0 : item.content().getTranslationX();
                    swiping = false;
                    // A down is never intercepted, so taps still reach the row's own views.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    if (item != null && !swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        swiping = true;
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Once swiping, returning true sends the rest of the gesture to onTouchEvent
                    // instead of letting the list scroll.
                    return swiping;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (item == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // The start offset plus the finger's travel since the down makes the row
                    // follow the finger; slide clamps the result.
                    item.slide(startX + e.getX() - downX);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // open when slid past half the menu
                    if (-item.content().getTranslationX() > item.menuWidth() / 2f) {
                        // For example, with a 120 px menu an offset of -70 is past 60 and opens,
                        // while -50 closes.
                        item.open();
                    } else {
                        item.close();
                    }
                    swiping = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
