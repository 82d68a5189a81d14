/*
 * Holds one entry of the top bar's switch array, filled by JSON mapping in UserNoteActivity.
 */
package cn.net.syreto.guide.units.user_note.model;

public class UserNoteSwitchBean {

    public String k;

    public String label;
}
