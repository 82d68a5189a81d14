/*
 * Plain data holder for a course area, with public title and type strings and a toString that
 * prints both quoted.
 */
package cn.net.syreto.guide.units.user_course.model;

public class CourseAreaBean {
    public String title;
    public String type;

    @Override
    public String toString() {
        return "CourseAreaBean{" +
                "title='" + title + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
