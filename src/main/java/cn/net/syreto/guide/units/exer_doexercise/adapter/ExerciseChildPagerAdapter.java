/*
 * Serves a caller-owned list of prebuilt views as ViewPager pages, and each view is itself the
 * page key. setData swaps the list without notifying the pager, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package cn.net.syreto.guide.units.exer_doexercise.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The questions of one exercise page, one built view each; more views are appended as the user
 * goes on (setData, then notifyDataSetChanged).
 */
public class ExerciseChildPagerAdapter extends PagerAdapter {
    private List<View> views;

    public ExerciseChildPagerAdapter(List<View> views) {
        this.views = views;
    }

    public void setData(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        // A view may still sit in an earlier container, and addView throws for a child that
        // already has a parent, so the view is detached first.
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
