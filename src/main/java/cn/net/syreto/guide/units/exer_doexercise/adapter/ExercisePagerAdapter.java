/*
 * Pager adapter that builds one fragment per JSON page string. The fragment class is chosen by the
 * "type" of the first entry in the string's "uiList" array. getItemPosition returning
 * POSITION_NONE makes every notifyDataSetChanged rebuild all pages. saveState drops the saved
 * fragment states, so pages are recreated without them.
 */
package cn.net.syreto.guide.units.exer_doexercise.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import cn.net.syreto.guide.units.exer_doexercise.page.ExerCoverFragmentExer;
import cn.net.syreto.guide.units.exer_doexercise.page.ExerDoexerciseParentFragmentExer;
import cn.net.syreto.guide.units.exer_doexercise.page.ExerGroupcoverFragmentExer;
import cn.net.syreto.guide.units.exer_doexercise.page.ExerGroupsummaryFragmentExer;
import cn.net.syreto.guide.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ExercisePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList = new ArrayList<>();

    public ExercisePagerAdapter(FragmentManager fm, List<String> uiDataList) {
        super(fm);
        setuiDataList(uiDataList, true);
    }

    /**
     * With isClear false the new pages are appended after the existing ones; either way the pager
     * is notified at the end.
     */
    public void setuiDataList(List<String> uiDataList, boolean isClear) {
        if (isClear) fragmentList.clear();
        for (int i = 0; i < uiDataList.size(); i++) {
            String data = uiDataList.get(i);

            // If "type" is missing, the switch below unboxes null and throws NullPointerException;
            // a missing or empty "uiList" fails here as well.
            Integer type = JsonUtil.toJSONObject(data).getJSONArray("uiList").getJSONObject(0).getInteger("type");
            // Type 1 maps to the cover page, 2 to the group cover, 3 to the exercise page and 4 to
            // the group summary; other types add no page, so the page count can be lower than the
            // input size.
            switch (type) {
                case 1:
                    fragmentList.add(ExerCoverFragmentExer.newInstance(data));
                    break;
                case 2:
                    fragmentList.add(ExerGroupcoverFragmentExer.newInstance(data));
                    break;
                case 3:
                    fragmentList.add(ExerDoexerciseParentFragmentExer.newInstance(data));
                    break;
                case 4:
                    boolean isLast = false;
                    // isLast refers to this batch only; with 5 strings, only the summary at i = 4
                    // gets true.
                    if (i == uiDataList.size() - 1) isLast = true;
                    fragmentList.add(ExerGroupsummaryFragmentExer.newInstance(data, isLast));
                    break;
                default:
                    break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 when the list is null.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    //刷新fragment的时候调用，即notifyDataSetChanged的时候生效
    @Override
    public int getItemPosition(Object object) {
        // Treating every page as changed makes the pager destroy and recreate pages after each
        // notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            // Replaces the parent's saved fragment-state array with null, so restored pages start
            // without their previous fragment state.
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }
}
