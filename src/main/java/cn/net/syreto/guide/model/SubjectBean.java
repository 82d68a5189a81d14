package cn.net.syreto.guide.model;

import java.util.List;

/**
 * A subject of p.subject.<subjectgroup>; a top-level subject may have child subjects.
 */
public class SubjectBean {
    public String key;
    public String name;
    public String subtitle;
    public String area;
    public float questiontotal;
    public List<String> extend;
    public List<SubjectBean> child;

    // set by the subject list
    public int parentPosition;
    public int process;
    public boolean isSelected;
    public boolean isLastIndex;
}
