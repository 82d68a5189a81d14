/*
 * Gives a ViewPager one UserWalletDetailRecordFragment per UserWalletSwitchBean. The list order
 * sets the page order, each page's fragment is built from its bean's k, and its tab title is the
 * bean's label. updateData swaps the list and asks the pager to refresh.
 */
package cn.net.syreto.guide.units.user_wallet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.syreto.guide.units.user_wallet.model.UserWalletSwitchBean;
import cn.net.syreto.guide.units.user_wallet.page.UserWalletDetailRecordFragment;

import java.util.List;

/**
 * One record list per record type of catalog.switch: the page lists type k under the title label.
 */
public class UserWalletDetailRecordPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must be non-null, because getCount, getItem and getPageTitle all read it without a check.
     */
    private List<UserWalletSwitchBean> list;

    public UserWalletDetailRecordPagerAdapter(FragmentManager fm, List<UserWalletSwitchBean> list) {
        super(fm);
        this.list = list;
    }

    public void updateData(List<UserWalletSwitchBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment yet for
        // this position. It builds a new fragment from that bean's k.
        return UserWalletDetailRecordFragment.newInstance(list.get(position).k);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Taken from the current list on each call, so titles follow the latest updateData.
        return list.get(position).label;
    }
}
