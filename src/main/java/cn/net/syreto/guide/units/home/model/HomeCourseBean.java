/*
 * Plain holder for one home-page course entry; every field is a string.
 */
package cn.net.syreto.guide.units.home.model;

/**
 * 首页课程解析bean
 */
public class HomeCourseBean {

    public String no;
    public String name;
    public String img;

    public String num;
    public String price;
}
