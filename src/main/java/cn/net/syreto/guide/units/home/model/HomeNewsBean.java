/*
 * Plain string holder for one home news item with its link and time.
 */
package cn.net.syreto.guide.units.home.model;

public class HomeNewsBean {
    public String number;
    public String title;
    public String tag;
    public String url;
    public String time;
}
