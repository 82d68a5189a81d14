/*
 * Uses the same paging scheme as ExamDoPagerAdapter but for the parse view. Each JSON string's
 * first uiList entry type chooses an ExamParseGroupcoverFragmentExer or an
 * ExamParseParentFragmentExer, and pages keep the order of the input list.
 */
package cn.net.syreto.guide.units.exam_doexam.adapter.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.syreto.guide.units.exam_doexam.page.fragment.ExamParseGroupcoverFragmentExer;
import cn.net.syreto.guide.units.exam_doexam.page.fragment.ExamParseParentFragmentExer;
import cn.net.syreto.guide.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamParsePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    public ExamParsePagerAdapter(FragmentManager fm,List<String> uiDataList) {
        super(fm);
        setuiDataList(uiDataList,true);
    }

    /**
     * isClear false adds to the current pages instead of replacing them. Types other than 2 and 3
     * are skipped without a page, so page index and input index can differ, and a null type fails
     * when the switch unboxes it.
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
                    fragmentList.add(ExamParseGroupcoverFragmentExer.newInstance(data));
                    break;
                // group question page
                case 3:
                    fragmentList.add(ExamParseParentFragmentExer.newInstance(data));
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
     * POSITION_NONE forces the pager to drop and refetch every page after notifyDataSetChanged,
     * which is how a rebuilt fragmentList becomes visible.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
