/*
 * Pages the order lists by status. There is one UserOrderListFragment per title, and page i
 * receives the i-th array of d as a JSON string, plus areaList and its own index. The titles list
 * sets the page count and the tab texts.
 */
package cn.net.syreto.guide.units.user_order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.syreto.guide.units.user_order.page.UserOrderListFragment;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * One order list page per status tab: page i shows d[i], the first page of that tab's orders.
 */
public class UserOrderPageAdapter extends FragmentPagerAdapter {
    private final List<String> titles;
    private final String areaList;
    private final JSONArray d;

    public UserOrderPageAdapter(FragmentManager fm, List<String> titles, String areaList, JSONArray d) {
        super(fm);
        this.titles = titles;
        this.areaList = areaList;
        this.d = d;
    }

    @Override
    public Fragment getItem(int position) {
        // A tab with no matching array gets an empty one: with 4 titles and 3 arrays in d, page 3
        // receives "[]". Each element of d that exists must be an array.
        JSONArray page = position < d.size() ? d.getJSONArray(position) : new JSONArray();
        // The page's orders travel as a JSON string, so they fit in the fragment's creation
        // arguments.
        return UserOrderListFragment.newInstance(areaList, position, page.toJSONString());
    }

    @Override
    public int getCount() {
        // The count follows titles, not d, which is why getItem guards against d being shorter.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
