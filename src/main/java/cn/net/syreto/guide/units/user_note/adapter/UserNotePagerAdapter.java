/*
 * Backs the notes pager with one UserNoteCatalogFragment per switch entry. Each fragment is given
 * the entry's k, and the entry's label becomes its tab title. updateData swaps the list and
 * notifies the pager.
 */
package cn.net.syreto.guide.units.user_note.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.syreto.guide.units.user_note.model.UserNoteSwitchBean;
import cn.net.syreto.guide.units.user_note.page.UserNoteCatalogFragment;

import java.util.List;

/**
 * One page per kind of notes of the top bar's switch (k: mynote, updnote), titled with its label.
 */
public class UserNotePagerAdapter extends FragmentPagerAdapter {
    private List<UserNoteSwitchBean> switchList;

    public UserNotePagerAdapter(FragmentManager fm, List<UserNoteSwitchBean> switchList) {
        super(fm);
        this.switchList = switchList;
    }

    /**
     * Replaces the list and makes the pager read the count and titles again.
     */
    public void updateData(List<UserNoteSwitchBean> switchList) {
        this.switchList = switchList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return UserNoteCatalogFragment.newInstance(switchList.get(position).k);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager can hold the adapter before any data arrives;
        // getItem and getPageTitle are only asked for positions below this count.
        return switchList == null ? 0 : switchList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return switchList.get(position).label;
    }
}
