/*
 * Supplies the two pages of the coupon pager and their tab titles. Both fragments are created
 * once, together with the adapter, and handed out by index, so position must be 0 or 1. Tab titles
 * are read from the unit data on every call.
 */
package cn.net.syreto.guide.units.coupon_my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.units.coupon_my.page.DisableFragment;
import cn.net.syreto.guide.units.coupon_my.page.UsableFragment;

/**
 * The two tabs of my coupons: usable (0) and unusable (1), titled by the unit data's
 * area_list.usable.text and area_list.disable.text.
 */
public class MyCouponPagerAdapter extends FragmentPagerAdapter {
    /**
     * Index 0 is the usable page and index 1 the unusable one. This order must match getPageTitle,
     * which gives index 0 the "usable" title.
     */
    private final Fragment[] pages = {UsableFragment.newInstance("", "", ""), new DisableFragment()};

    public MyCouponPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 reads the "disable" title.
        return Pdu.dp.get("u.coupon_my.data.pages.main.area_list." + (position == 0 ? "usable" : "disable") + ".text");
    }
}
