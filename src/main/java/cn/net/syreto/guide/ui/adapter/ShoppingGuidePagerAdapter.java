/*
 * Pages a ViewPager with one ShoppingGuideWebviewFragment per IntroBean of type "webview", built
 * up front in the constructor or in setNewData; beans of any other type get no page. The fragments
 * are held in a list, which getmFragmentList exposes as the live instances. Titles are found by
 * counting only webview beans. getItemPosition and saveState make the pager rebuild every page on
 * a data change and restore no saved fragment state.
 */
package cn.net.syreto.guide.ui.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import cn.net.syreto.guide.model.IntroBean;
import cn.net.syreto.guide.ui.fragment.ShoppingGuideWebviewFragment;

import java.util.ArrayList;
import java.util.List;

public class ShoppingGuidePagerAdapter extends FragmentStatePagerAdapter {
    private List<IntroBean> introBeanList;
    private List<ShoppingGuideWebviewFragment> mFragmentList;

    public List<ShoppingGuideWebviewFragment> getmFragmentList() {
        return mFragmentList;
    }

    public ShoppingGuidePagerAdapter(FragmentManager fm, List<IntroBean> introBeanList) {
        super(fm);
        this.introBeanList = introBeanList;
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < introBeanList.size(); i++) {
            IntroBean bean = introBeanList.get(i);
            switch (bean.getType()) {
                case "webview":
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(bean.getWv().getHtml(),bean.getWv().getUrl(),bean.getWv().getModel()));
                    break;
            }
        }

    }

    @Override
    public Fragment getItem(int position) {
        // Returns null past the end rather than throwing.
        return getCount() > position ? mFragmentList.get(position) : null;
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    //自定义方法
    public void setNewData(List<IntroBean> newData) {
        this.introBeanList = newData;
        // The list is cleared and refilled in place, so a list already taken from getmFragmentList
        // sees the new fragments.
        mFragmentList.clear();
        for (int i = 0; i < newData.size(); i++) {
            IntroBean bean = newData.get(i);
            switch (bean.getType()) {
                case "webview":
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(bean.getWv().getHtml(),bean.getWv().getUrl(),bean.getWv().getModel()));
                    break;
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Maps a page position back to the bean list by counting only webview beans: with [webview
        // A, other type B, webview C], position 1 returns C's title.
        int index = -1;
        for (IntroBean bean : introBeanList) {
            if ("webview".equals(bean.getType()) && ++index == position) {
                return bean.getTitle();
            }
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop every page on notifyDataSetChanged and ask getItem
        // again.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try{
            // A NullPointerException from the base commit is caught and printed, so the pager
            // carries on.
            super.finishUpdate(container);
        } catch(NullPointerException nullPointerException){
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle;
        // Reuses the base bundle when there is one, so its other entries are kept.
        if (super.saveState() != null) {
            bundle = (Bundle) super.saveState();
        } else
            bundle = new Bundle();
        bundle.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
        return (Parcelable) bundle;
    }
}
