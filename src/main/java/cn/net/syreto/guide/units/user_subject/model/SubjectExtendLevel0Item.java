/*
 * Top row of a two-level expandable list. It wraps one SubjectExtendBean, holds
 * SubjectExtendLevel1Item children through AbstractExpandableItem, and reports item type 0 and
 * level 0.
 */
package cn.net.syreto.guide.units.user_subject.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectExtendLevel0Item extends
        AbstractExpandableItem<SubjectExtendLevel1Item> implements
        MultiItemEntity {
    public SubjectExtendModel.SubjectExtendBean subjectExtendBean;
    public SubjectExtendLevel0Item(SubjectExtendModel.SubjectExtendBean subjectExtendBean) {
        this.subjectExtendBean = subjectExtendBean;
    }

    @Override
    public int getItemType() {
        // Type 0 lets a multi-type adapter pick the top-row layout, while SubjectExtendLevel1Item
        // returns 1.
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
