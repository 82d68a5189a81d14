/*
 * Child row of the expandable subject list. It wraps one SubjectBean, can expand into further
 * SubjectBean children, and reports type 1 and level 1.
 */
package cn.net.syreto.guide.units.user_subject.model;

import cn.net.syreto.guide.model.SubjectBean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectLevel1Item extends
        AbstractExpandableItem<SubjectBean> implements
        MultiItemEntity {
    public SubjectBean childSubjectBean;
    /**
     * The constructor does not set this field, so it stays null until other code assigns it.
     */
    public String key;

    public SubjectLevel1Item(SubjectBean childSubjectBean) {
        this.childSubjectBean = childSubjectBean;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
