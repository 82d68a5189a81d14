/*
 * Holds a list of subject groups, whose isSelected flag picks the text colour in
 * SubjectGroupViewHolder.
 */
package cn.net.syreto.guide.units.user_subject.model;

import java.util.List;

public class SubjectGroupModel {
    public List<SubjectgroupBean> subjectgroup;

    public static class SubjectgroupBean {
        public String key;
        public String name;
        public boolean isSelected;
    }
}
