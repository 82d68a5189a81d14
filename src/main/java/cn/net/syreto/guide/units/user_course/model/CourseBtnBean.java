/*
 * Plain data holder for a course button's icon, label, type and content strings, all public and
 * mutable; toString prints the four quoted in that order.
 */
package cn.net.syreto.guide.units.user_course.model;

public class CourseBtnBean {
    public String icon;
    public String label;
    public String type;

    public String content;

    @Override
    public String toString() {
        return "CourseBtnBean{" +
                "icon='" + icon + '\'' +
                ", label='" + label + '\'' +
                ", type='" + type + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

}
