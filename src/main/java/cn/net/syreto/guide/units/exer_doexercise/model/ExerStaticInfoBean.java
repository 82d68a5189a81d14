/*
 * Plain holder of a locate string and the show_cover and show_groupcover flags.
 */
package cn.net.syreto.guide.units.exer_doexercise.model;

public class ExerStaticInfoBean {

    public String locate;

    public boolean show_cover;

    public boolean show_groupcover;
}
