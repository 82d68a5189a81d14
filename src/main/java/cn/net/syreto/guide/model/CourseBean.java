package cn.net.syreto.guide.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A course of p.course, as a row of the course centre or of the user's courses: its record, its
 * status (1 for sale, 2 free not taken, 3 identity, 4 owned) with status text, tags, and whether
 * it is live now with its participants.
 */
public class CourseBean {
    public String no;
    public String name;
    public String img;
    public String summary;
    public List<String> subject_key;
    public String usability;
    public String identity_name;
    public String associated_no;
    public boolean coupon;
    public boolean express;
    public List<CaseListBean> case_list;
    public int status;
    public String statusText;
    public String liveLabel;
    public String participantsLabel;
    public String couponIcon;
    public String couponLabel;
    public String expressIcon;
    public String expressLabel;
    public boolean isLive;
    public String particNum;

    public static class CaseListBean {
        public String id;
        public String amount;
        public String name;
        public String shortname;
        @JSONField(name = "default")
        public boolean defaultX;
    }
}
