/*
 * Builds one tab page for each entry of a JSON array string: each entry's "type" chooses the
 * MyDownFragment to create, and its "label" becomes the tab title.
 */
package cn.net.syreto.guide.units.download_my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.net.syreto.guide.units.download_my.page.MyDownFragment;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSONArray;

public class MyDownPagerAdapter extends FragmentPagerAdapter {
    JSONArray array;

    public MyDownPagerAdapter(FragmentManager fm, String download_type) {
        super(fm);
        // The tab list is parsed once here, and getCount, getItem and getPageTitle all index into
        // it.
        array = JsonUtil.toJSONArray(download_type);
    }

    @Override
    public Fragment getItem(int position) {
        return MyDownFragment.newInstance(array.getJSONObject(position).getString("type"));
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return array.getJSONObject(position).getString("label");
    }

    // 不销毁页面，保留已创建的 Fragment
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
