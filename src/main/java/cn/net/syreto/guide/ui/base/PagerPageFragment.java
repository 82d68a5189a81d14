package cn.net.syreto.guide.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of a question pager hosted by an activity of type A. Its view comes from getSuccessView;
 * its data is bound once, by startBindData, when the view exists and the page has been shown
 * (setUserVisibleHint(true)); the host then hears of it through onPageBound.
 */
public abstract class PagerPageFragment<A extends PagerPageFragment.Host> extends Fragment {

    /** The activity of a pager whose pages tell it when their data is bound. */
    public interface Host {
        void onPageBound(Fragment page);
    }

    private final Class<A> hostType;
    public A activity;
    protected boolean isViewInitiated;
    protected boolean isStartBindData;
    public boolean isDataInitiated;

    protected PagerPageFragment(Class<A> hostType) {
        this.hostType = hostType;
    }

    protected abstract View getSuccessView();

    public abstract void fetchData();

    public abstract void startBindData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = hostType.cast(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getSuccessView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        fetchData();
        bind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isStartBindData = true;
            bind();
        }
    }

    /** The page fragment of adapter a at pos: null out of range or before the pager has added it. */
    public static Fragment at(FragmentStatePagerAdapter a, int pos) {
        if (a == null || pos < 0 || pos >= a.getCount()) {
            return null;
        }
        Fragment f = a.getItem(pos);
        return f.isAdded() ? f : null;
    }

    private void bind() {
        boolean bound = isDataInitiated;
        startBindData();
        if (!bound && isDataInitiated) {
            activity.onPageBound(this);
        }
    }
}
