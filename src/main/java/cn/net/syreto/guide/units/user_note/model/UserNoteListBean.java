/*
 * Holds one note-list entry: seven string fields and the int up.
 */
package cn.net.syreto.guide.units.user_note.model;

public class UserNoteListBean {

    public String d;

    public String id;

    public String n;

    public String nc;

    public String p;

    public String qc;

    public String qid;

    public int up;
}
