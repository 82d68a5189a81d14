/*
 * Top row of the expandable subject list. It wraps one SubjectBean, holds SubjectLevel1Item
 * children, and reports item type 0 and level 0 to the adapter.
 */
package cn.net.syreto.guide.units.user_subject.model;

import cn.net.syreto.guide.model.SubjectBean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectLevel0Item extends
        AbstractExpandableItem<SubjectLevel1Item> implements
        MultiItemEntity {

    public SubjectLevel0Item(SubjectBean subjectBean) {
        this.subjectBean = subjectBean;
    }

    public SubjectBean subjectBean;

    @Override
    public int getItemType() {
        // Type 0 pairs with the 1 of SubjectLevel1Item so a multi-type adapter can tell the rows
        // apart.
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
