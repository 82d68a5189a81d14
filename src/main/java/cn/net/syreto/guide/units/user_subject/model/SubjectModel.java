/*
 * Holds the list of SubjectBean entries that the subject list is built from.
 */
package cn.net.syreto.guide.units.user_subject.model;

import cn.net.syreto.guide.model.SubjectBean;

import java.util.List;

public class SubjectModel {

    public List<SubjectBean> subject;
}
