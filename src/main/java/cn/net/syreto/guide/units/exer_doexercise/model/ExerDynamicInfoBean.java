/*
 * Plain holder of a locate string plus first_qid and last_qid strings.
 */
package cn.net.syreto.guide.units.exer_doexercise.model;

public class ExerDynamicInfoBean {

    public String locate;

    public String first_qid;

    public String last_qid;
}
