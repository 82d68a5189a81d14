package cn.net.syreto.guide.model;

import java.util.List;

/**
 * A question set of p.question_set with the user's counters from p.user.process.question_set.<no>.
 */
public class QuestionSetBean {
    public String no;
    public String name;
    public String img;
    public List<String> subject_key;
    public String usability;
    public int questiontotal;

    // the user's counters
    public int done;
    public int wrong;
    public int consolidate;
    public int noted;
    public int favorited;
}
