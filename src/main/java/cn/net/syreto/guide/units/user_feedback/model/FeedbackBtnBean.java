/*
 * Plain holder for one feedback button entry parsed from JSON; the nested DataBean carries
 * androidkey and ioskey strings.
 */
package cn.net.syreto.guide.units.user_feedback.model;

public class FeedbackBtnBean {

    public String btn;
    public DataBean data;
    public String icon;
    public String label;
    public String type;
    public String value;

    public static class DataBean {

        public String androidkey;
        public String ioskey;
    }
}
