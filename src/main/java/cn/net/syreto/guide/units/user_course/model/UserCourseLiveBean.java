/*
 * Public-field holder for one live-list row, filled by fastjson from the live_data array in
 * UserCourseLiveListFragment.onRefresh.
 */
package cn.net.syreto.guide.units.user_course.model;

public class UserCourseLiveBean {
    public String id;
    public String title;
    public String icon;
    public String time;

    public String color1;
    public String color2;
    public String color3;
    public String text1;
    public String text2;

    /**
     * UserCourseLiveListFragment.onItemClick branches on 0 to 3; any other value makes a tap on
     * the row do nothing.
     */
    public int live_status;
    public int vod_lastaction;
    public String vod_time;
    public String folder;
}
