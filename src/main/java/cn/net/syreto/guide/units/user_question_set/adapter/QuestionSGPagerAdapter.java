/*
 * Builds one page fragment for each course area whose type is question_set or exam_doexam, and
 * serves those pages to a ViewPager through FragmentPagerAdapter. The constructor and setNewData
 * both walk the area list. For each area they take the part of the area_list JSON stored under
 * that area's type key, and pass it with unitKey, no and type into the fragment's newInstance.
 * Areas of any other type get no page, and getPageTitle applies the same type filter so that a
 * title position lines up with the fragment at that position.
 */
package cn.net.syreto.guide.units.user_question_set.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.net.syreto.guide.units.user_course.model.CourseAreaBean;
import cn.net.syreto.guide.units.user_question_set.page.UserQuestionExamListFragment;
import cn.net.syreto.guide.units.user_question_set.page.UserQuestionExerListFragment;
import cn.net.syreto.guide.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class QuestionSGPagerAdapter extends FragmentPagerAdapter {

    /**
     * Area list that the pages and titles come from; getPageTitle reads it on every call, so it
     * must stay in step with mFragmentList.
     */
    private List<CourseAreaBean> courseAreaBeanList;
    private List<Fragment> mFragmentList;
    /**
     * Lets the host reach the pages the constructor made, for example to call refreshList; if
     * several areas share one type, the field holds the last one.
     */
    private UserQuestionExerListFragment questionExerListFragment;
    private UserQuestionExamListFragment questionExamListFragment;

    public UserQuestionExerListFragment getQuestionExerListFragment() {
        return questionExerListFragment;
    }

    public UserQuestionExamListFragment getQuestionExamListFragment() {
        return questionExamListFragment;
    }

    /**
     * Shared arguments passed unchanged to every page; setNewData reuses them, so after
     * construction only the area list can change.
     */
    private String unitKey;
    private String no;
    private String area_list;
    private String type;

    public QuestionSGPagerAdapter(FragmentManager fm, List<CourseAreaBean> courseAreaBeanList, String unitKey, String no, String area_list, String type) {
        super(fm);
        this.courseAreaBeanList = courseAreaBeanList;
        this.unitKey = unitKey;
        this.no = no;
        this.area_list = area_list;
        this.type = type;

        mFragmentList = new ArrayList<>();

        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean courseAreaBean = courseAreaBeanList.get(i);
            // Each area gets the sub-object of area_list stored under its own type, so a
            // question_set area and an exam_doexam area read different parts of the same JSON.
            String pageData = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list), courseAreaBean.type);
            // A type matching neither case adds no fragment, so pager positions count only the
            // matching areas.
            switch (courseAreaBean.type) {
                case "question_set":
                    questionExerListFragment = UserQuestionExerListFragment.newInstance(unitKey, no, pageData, type);
                    mFragmentList.add(questionExerListFragment);
                    break;
                case "exam_doexam":
                    questionExamListFragment = UserQuestionExamListFragment.newInstance(unitKey, no, pageData, type);
                    mFragmentList.add(questionExamListFragment);
                    break;
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    public void setNewData(List<CourseAreaBean> newData) {
        this.courseAreaBeanList = newData;
        // Clearing first makes the new list replace the old pages instead of being appended to
        // them, before notifyDataSetChanged makes the pager read getCount again.
        mFragmentList.clear();
        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean courseAreaBean = courseAreaBeanList.get(i);
            String pageData = JsonUtil.getJsonData(JsonUtil.toJSONObject(area_list), courseAreaBean.type);
            switch (courseAreaBean.type) {
                case "question_set":
                    mFragmentList.add(UserQuestionExerListFragment.newInstance(unitKey, no, pageData, type));
                    break;
                case "exam_doexam":
                    mFragmentList.add(UserQuestionExamListFragment.newInstance(unitKey, no, pageData, type));
                    break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // index counts only areas that got a page. For the types [question_set, other,
        // exam_doexam], position 1 skips "other" and returns the third area's title; a position
        // past the last match returns null.
        int index = -1;
        for (CourseAreaBean bean : courseAreaBeanList) {
            if ("question_set".equals(bean.type) || "exam_doexam".equals(bean.type)) {
                if (++index == position) {
                    return bean.title;
                }
            }
        }
        return null;
    }
}
