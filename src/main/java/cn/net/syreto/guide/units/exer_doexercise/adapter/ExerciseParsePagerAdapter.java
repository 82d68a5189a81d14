/*
 * Pager adapter that wraps each string in an ExerParseDoexerciseParentFragment and gives every
 * page the same id_position. getItemPosition returning POSITION_NONE makes each
 * notifyDataSetChanged recreate all pages.
 */
package cn.net.syreto.guide.units.exer_doexercise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import cn.net.syreto.guide.units.exer_doexercise.page.ExerParseDoexerciseParentFragment;

import java.util.ArrayList;
import java.util.List;

public class ExerciseParsePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList = new ArrayList<>();

    public ExerciseParsePagerAdapter(FragmentManager fm, List<String> uiDataList, int id_position) {
        super(fm);
        setuiDataList(uiDataList, true, id_position);
    }

    /**
     * With isClear false the pages are appended; id_position applies to every page in this batch.
     */
    public void setuiDataList(List<String> uiDataList, boolean isClear, int id_position) {
        if (isClear) fragmentList.clear();
        for (int i = 0; i < uiDataList.size(); i++) {
            String data = uiDataList.get(i);
            // Unlike the exercise pager adapter, every string becomes a page, with no type check.
            fragmentList.add(ExerParseDoexerciseParentFragment.newInstance(data, id_position));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    //刷新fragment的时候调用，即notifyDataSetChanged的时候生效
    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as changed, so a refresh rebuilds all fragments.
        return PagerAdapter.POSITION_NONE;
    }
}
