/*
 * String-only holder for a home special entry: text, type fields, link, command type and number.
 */
package cn.net.syreto.guide.units.home.model;

public class HomeSpecialBean {

    public String id;
    public String title;
    public String desc;
    public String type;
    public String param;
    public String typeNo;
    public String url;
    public String cmdtype;
    public String no;
}
