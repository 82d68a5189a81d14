package cn.net.syreto.guide.model;

import java.util.List;

/**
 * A subject of p.subject.<subjectgroup>, with its sub-subjects.
 */
public class SubjectBean {
    public String key;
    public String name;
    public List<SubjectBean> child;
}
