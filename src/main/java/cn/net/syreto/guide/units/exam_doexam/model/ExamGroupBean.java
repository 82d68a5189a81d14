/*
 * Plain data holder with five public string fields and no behavior.
 */
package cn.net.syreto.guide.units.exam_doexam.model;

public class ExamGroupBean {

    public String label;
    public String zongfen;
    public String defen;
    public String score;
    public String myScore;
}
