/*
 * Builds one ViewPager page per JSON string. setuiDataList reads the type of the first entry in
 * each string's uiList and creates a cover or question fragment from the whole string, keeping the
 * pages in input order.
 */
package cn.net.syreto.guide.units.exam_doexam.adapter.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.syreto.guide.units.exam_doexam.page.fragment.ExamDoParentFragmentExer;
import cn.net.syreto.guide.units.exam_doexam.page.fragment.ExamGroupcoverFragmentExer;
import cn.net.syreto.guide.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamDoPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    public ExamDoPagerAdapter(FragmentManager fm,List<String> uiDataList) {
        super(fm);
        setuiDataList(uiDataList,true);
    }

    /**
     * isClear true rebuilds the pages from scratch, while false appends them after the existing
     * ones. Types other than 2 and 3 add no page, and a null type throws NullPointerException when
     * the switch unboxes it.
     */
    public void setuiDataList(List<String> uiDataList,boolean isClear){
        if(isClear){
            fragmentList.clear();
        }

        for (int i = 0; i < uiDataList.size(); i++) {
            String data=uiDataList.get(i);
            Integer type=JsonUtil.toJSONObject(data).getJSONArray("uiList").getJSONObject(0).getInteger("type");
            switch (type){
                // group cover page
                case 2:
                    fragmentList.add(ExamGroupcoverFragmentExer.newInstance(data));
                    break;
                // group question page
                case 3:
                    fragmentList.add(ExamDoParentFragmentExer.newInstance(data));
                    break;
            }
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

    /**
     * Returning POSITION_NONE makes the pager treat every current page as gone after
     * notifyDataSetChanged, so it calls getItem again and shows the rebuilt list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
