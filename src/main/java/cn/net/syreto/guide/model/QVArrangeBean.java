package cn.net.syreto.guide.model;

import java.util.List;

/**
 * A volume of p.question_set.<no>.qv_arrange (type 1 a volume, else a group of volumes in child),
 * with the user's figures of p.user.process.question_volume.<no>; a group sums its children.
 */
public class QVArrangeBean {
    public String no;
    public String name;
    public int type;
    public int questiontotal;
    public int done;
    public int wrong;
    public int consolidate;
    public List<ChildBean> child;

    public static class ChildBean {
        public String no;
        public String name;
        public int questiontotal;
        public int done;
        public int wrong;
        public int consolidate;
    }
}
