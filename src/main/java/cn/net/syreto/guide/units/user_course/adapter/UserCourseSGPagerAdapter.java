/*
 * Supplies the tab pages of a ViewPager from a list of course areas. Each area's type string picks
 * a live, vod, question set or exam list fragment. That fragment gets the unit key, the course
 * number and the part of area_list stored under that type. Types other than these four are
 * skipped, so the page count can be smaller than the area list. The constructor also keeps the
 * created fragments in typed fields for the getters, while setNewData rebuilds only the page list.
 */
package cn.net.syreto.guide.units.user_course.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.net.syreto.guide.units.user_course.model.CourseAreaBean;
import cn.net.syreto.guide.units.user_course.page.UserCourseExamListFragment;
import cn.net.syreto.guide.units.user_course.page.UserCourseExerListFragment;
import cn.net.syreto.guide.units.user_course.page.UserCourseLiveListFragment;
import cn.net.syreto.guide.units.user_course.page.UserCourseVodListFragment;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserCourseSGPagerAdapter extends FragmentStatePagerAdapter {
    private List<CourseAreaBean> courseAreaBeanList;
    private List<Fragment> mFragmentList;
    /**
     * Each holds the fragment of its type made by the constructor; it stays null when no area has
     * that type, and keeps the last one when a type repeats.
     */
    private UserCourseLiveListFragment courseLiveListFragment;
    private UserCourseVodListFragment courseVodListFragment;
    private UserCourseExerListFragment courseExerListFragment;
    private UserCourseExamListFragment courseExamListFragment;
    private String unitKey;
    private String no;
    private String area_list;
    private String type;

    public UserCourseExerListFragment getCourseExerListFragment() {
        return courseExerListFragment;
    }

    public UserCourseLiveListFragment getCourseLiveListFragment() {
        return courseLiveListFragment;
    }

    public UserCourseVodListFragment getCourseVodListFragment() {
        return courseVodListFragment;
    }

    public UserCourseExamListFragment getCourseExamListFragment() {
        return courseExamListFragment;
    }

    public UserCourseSGPagerAdapter(FragmentManager fm, List<CourseAreaBean> courseAreaBeanList, String unitKey, String no, String area_list, String type) {
        super(fm);
        this.courseAreaBeanList = courseAreaBeanList;
        this.unitKey = unitKey;
        this.no = no;
        this.area_list = area_list;
        this.type = type;


        mFragmentList = new ArrayList<>();
        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean courseAreaBean = courseAreaBeanList.get(i);
            // area_list is parsed again for every area; the page data is the JSON under the area's
            // type key, so an area of type vod receives the vod section of area_list.
            JSONObject oj = JsonUtil.toJSONObject(area_list);
            String pageData = JsonUtil.getJsonData(oj, courseAreaBean.type);
            switch (courseAreaBean.type) {
                case "live":
                    courseLiveListFragment = UserCourseLiveListFragment.newInstance(unitKey, no, pageData);
                    mFragmentList.add(courseLiveListFragment);
                    break;
                case "vod":
                    courseVodListFragment = UserCourseVodListFragment.newInstance(unitKey, no, pageData);
                    mFragmentList.add(courseVodListFragment);
                    break;
                case "question_set":
                    // Only the question set and exam fragments also receive the type value passed
                    // to the adapter.
                    courseExerListFragment = UserCourseExerListFragment.newInstance(unitKey, no, pageData, type);
                    mFragmentList.add(courseExerListFragment);
                    break;
                case "exam_doexam":
                    courseExamListFragment = UserCourseExamListFragment.newInstance(unitKey, no, pageData, type);
                    mFragmentList.add(courseExamListFragment);
                    break;
            }
        }
    }


    @Override
    public Fragment getItem(int position) {
        // Positions index mFragmentList, not courseAreaBeanList; the two line up only while every
        // area type is one of the four handled.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    /**
     * Builds new fragment instances for the new areas, reusing the unit key, number, area_list and
     * type from the constructor; the typed fields and their getters still return the fragments
     * made by the constructor.
     */
    public void setNewData(List<CourseAreaBean> courseAreaBeanList) {
        this.courseAreaBeanList = courseAreaBeanList;
        mFragmentList.clear();
        for (int i = 0; i < courseAreaBeanList.size(); i++) {
            CourseAreaBean courseAreaBean = courseAreaBeanList.get(i);
            JSONObject oj = JsonUtil.toJSONObject(area_list);
            String pageData = JsonUtil.getJsonData(oj, courseAreaBean.type);
            switch (courseAreaBean.type) {
                case "live":
                    mFragmentList.add(UserCourseLiveListFragment.newInstance(unitKey, no, pageData));
                    break;
                case "vod":
                    mFragmentList.add(UserCourseVodListFragment.newInstance(unitKey, no, pageData));
                    break;
                case "question_set":
                    mFragmentList.add(UserCourseExerListFragment.newInstance(unitKey, no, pageData, type));
                    break;
                case "exam_doexam":
                    mFragmentList.add(UserCourseExamListFragment.newInstance(unitKey, no, pageData, type));
                    break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from courseAreaBeanList by page position, so they match the pages only while
        // no area type has been skipped.
        return courseAreaBeanList.get(position).title;
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle;
        if (super.saveState() != null) {
            bundle = (Bundle) super.saveState();
        } else {
            bundle = new Bundle();
        }
        // FragmentStatePagerAdapter keeps saved fragment states under the states key; nulling it
        // means restoreState finds no fragment states and pages are rebuilt fresh, while the rest
        // of the bundle is kept.
        bundle.putParcelableArray("states", null);      //不保存并恢复上次的状态
        return bundle;
    }

}
