/*
 * One option on the error-report page, built from an area_list entry; its isChecked decides which
 * types get submitted.
 */
package cn.net.syreto.guide.units.exer_doexercise.model;

public class CorrectionBean {
    public String text;
    public int type;
    public boolean isChecked;
}
