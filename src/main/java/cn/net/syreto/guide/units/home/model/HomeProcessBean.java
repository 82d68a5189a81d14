/*
 * String holder pairing a titled count with a command type and parameter.
 */
package cn.net.syreto.guide.units.home.model;

public class HomeProcessBean {

    public String title;
    public String num;
    public String cmdtype;
    public String cmdparam;
}
