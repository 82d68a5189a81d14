package cn.net.syreto.guide.model;

import java.util.List;

/**
 * A knowledge point of p.point.<subject>: its children, its question total and the user's counts
 * (filled from p.user.process.exercise.chapter.point), with the totals of its subtree.
 */
public class PointBean {
    public String key;
    public String name;
    public String area;
    public int questiontotal;
    public List<PointBean> child;
    public int done;
    public int wrong;
    public int consolidate;
    public Comprehensive comprehensive;
    public boolean isEnd;

    public static class Comprehensive {
        public int allDone;
        public int allWrong;
        public int allConsolidate;
        public String allNoted;
        public String allUpdnoted;
        public String allFavorited;
    }
}
