/*
 * Public-field holder for a course video entry with its progress and a nested child list;
 * ChildBean repeats the same six scalar fields but has no number, number_text or child of its own.
 */
package cn.net.syreto.guide.units.user_course.model;

import java.util.List;

public class UserCourseVodBean {

    public String name;
    public String folder;
    public int id;
    public int type;
    public String time;
    public int process;

    public String number_text;
    public int number;

    public List<ChildBean> child;

    public static class ChildBean{
        public String name;
        public String folder;
        public int id;
        public int type;
        public String time;
        public int process;
    }
}
