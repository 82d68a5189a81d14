package cn.net.syreto.guide.model;

import java.util.List;

/**
 * The user's chapter-exercise counters of the current subject
 * (p.user.process.exercise.chapter.subject.<subject>), with the chapters that hold some of one
 * kind (point).
 */
public class NoteChapterBean {
    public int wrong;
    public int consolidate;
    public String noted;
    public String updnoted;
    public String favorited;
    public List<PointBean> point;
}
