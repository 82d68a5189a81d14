/*
 * Builds the fragment pages of the distribution screen from one unit JSON object. The constructor
 * reads each page's configuration string from data.pages.main.area_list, uses the stored is_factor
 * value to decide whether the team page exists, and fixes the page list once. getItem, getCount
 * and getPageTitle then only index into that list, and page titles come from the caller's list at
 * the same position.
 */
package cn.net.syreto.guide.units.distribution.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.syreto.guide.units.distribution.page.MyRecordFragment;
import cn.net.syreto.guide.units.distribution.page.MyRevenueFragment;
import cn.net.syreto.guide.units.distribution.page.MyTeamFragment;
import cn.net.syreto.guide.units.distribution.page.MyUserFragment;
import cn.net.syreto.guide.utils.JsonUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DisPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList = new ArrayList<>();
    List<String> list;
    JSONObject unitObject;

    public DisPagerAdapter(FragmentManager fm, List<String> list, JSONObject unitObject) {
        super(fm);
        this.list = list;

        // Prefix for each page's config key; for example "team" resolves to
        // data.pages.main.area_list.team.
        String area_list = "data.pages.main.area_list.";

        String team = JsonUtil.getJsonData(unitObject, area_list + "team");
        String revenue = JsonUtil.getJsonData(unitObject, area_list + "revenue");
        String users = JsonUtil.getJsonData(unitObject, area_list + "users");
        String record = JsonUtil.getJsonData(unitObject, area_list + "record");

        // the team page is only shown when is_factor is "1"
        String flag = Pdu.dp.get("p.user.distribution.is_factor");
        if (flag.equals("1"))
            mFragmentList.add(MyTeamFragment.newInstance(team));
        // The other pages follow in a fixed order. With is_factor "1" the positions are team,
        // users, revenue, record; otherwise they are users, revenue, record.
        mFragmentList.add(MyUserFragment.newInstance(users));
        mFragmentList.add(MyRevenueFragment.newInstance(revenue));
        mFragmentList.add(MyRecordFragment.newInstance(record));
        this.unitObject = unitObject;
    }

    @Override
    public Fragment getItem(int position) {

        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * Titles are looked up by position, so the caller's list needs at least getCount() entries, in
     * the page order built in the constructor.
     */
    @Override
    public CharSequence getPageTitle(int position) {

        return list.get(position);
    }

    /**
     * The base implementation is not called, so this adapter does not detach fragments that move
     * off screen.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
