package cn.net.syreto.guide.model;

/**
 * The user's chapter-exercise counters of the current subject
 * (p.user.process.exercise.chapter.subject.<subject>).
 */
public class NoteChapterBean {
    public int wrong;
    public int consolidate;
    public String noted;
    public String updnoted;
    public String favorited;
}
