package cn.net.syreto.guide.model;

/**
 * One option of a pop-up options list: its type (what the page does on a tap), icon and label.
 */
public class PopOptionsBtnBean {
    public String type;
    public String icon;
    public String text;
}
