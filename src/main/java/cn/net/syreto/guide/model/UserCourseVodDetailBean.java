package cn.net.syreto.guide.model;

import java.util.List;

/**
 * A lesson (type 1) or chapter of a course's lesson list in the live room; btnPlayIsUsed marks the
 * lesson shown now.
 */
public class UserCourseVodDetailBean {
    public int id;
    public String name;
    public int type;
    public String folder;
    public String time;
    public int process;
    public String number_text;
    public boolean btnPlayIsUsed;
    public List<ChildBean> child;

    public static class ChildBean {
        public int id;
        public String name;
        public String folder;
        public String time;
        public int process;
        public boolean btnPlayIsUsed;
    }
}
