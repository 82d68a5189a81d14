/*
 * Plain data holder of public fields: three booleans, one int and five strings, none with
 * defaults.
 */
package cn.net.syreto.guide.units.exer_doexercise.model;

public class NoteBean {

    public boolean upd;
    public String d;
    public String n;
    public boolean isSelf;
    public int up;
    public String id;
    public boolean isEnd;
    public String c;
    public String p;
}
