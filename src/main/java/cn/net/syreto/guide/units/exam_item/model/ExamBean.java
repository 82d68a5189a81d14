package cn.net.syreto.guide.units.exam_item.model;

/**
 * A special exam of p.special_exam.&lt;se_id&gt; ({id, name, qv_no, teacher, course, start, end}),
 * with its se_id and the user's result (p.user.process.exam.special_exam.&lt;id&gt;; status null
 * when not taken, "0" begun, "1" handed in).
 */
public class ExamBean {
    public String id;
    public String name;
    public String qv_no;
    public String teacher;
    public String course;
    public String start;
    public String end;
    public String seid;
    public String ranking;
    public String score;
    public String status;

    public String getId() {
        return id;
    }

    public void setSeid(String seid) {
        this.seid = seid;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
