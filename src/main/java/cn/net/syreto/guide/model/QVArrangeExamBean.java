package cn.net.syreto.guide.model;

import java.util.List;

/**
 * An exam volume of p.question_set.<no>.exam_arrange with the user's result of
 * p.user.process.exam.question_volume.<no>: status "0" begun, "1" handed in (with score), null none.
 */
public class QVArrangeExamBean {
    public String no;
    public String name;
    public int type;
    public String status;
    public String score;
    public List<ChildBean> child;

    public static class ChildBean {
        public String no;
        public String name;
        public String status;
        public String score;
    }
}
