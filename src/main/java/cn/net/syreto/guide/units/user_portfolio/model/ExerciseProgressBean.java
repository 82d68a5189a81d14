package cn.net.syreto.guide.units.user_portfolio.model;

public class ExerciseProgressBean {// 作业和考试进度

    /**
     * Only 0 and 1 are described; other values are not checked here.
     */
    public int type;//0考试ks 1作业zy
    public String qsNo;//问答集编号
    public int progress;//进度0-100
    public String label;//进度标签click me or 74%

}
