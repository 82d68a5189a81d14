package cn.net.syreto.guide.model;

/**
 * A course of p.course, as a row of the user's courses: status 4 (owned) and its status text.
 */
public class CourseBean {
    public String no;
    public String name;
    public String img;
    public String summary;
    public int status;
    public String statusText;
}
