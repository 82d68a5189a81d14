/*
 * Holds only a question set's number and image string.
 */
package cn.net.syreto.guide.units.home.model;

public class HomeQuestionSetBean {

    public String no;
    public String img;
}
