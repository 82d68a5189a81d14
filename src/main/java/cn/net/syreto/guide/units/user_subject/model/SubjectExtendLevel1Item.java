/*
 * Child row of the subject-extension expandable list. It wraps one OptionsBean, can itself hold
 * OptionsBean children, and reports type 1 and level 1, one step below SubjectExtendLevel0Item.
 */
package cn.net.syreto.guide.units.user_subject.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubjectExtendLevel1Item extends
        AbstractExpandableItem<SubjectExtendModel.SubjectExtendBean.OptionsBean> implements
        MultiItemEntity {
    public SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean;

    public SubjectExtendLevel1Item(SubjectExtendModel.SubjectExtendBean.OptionsBean optionsBean) {
        this.optionsBean = optionsBean;
    }

    @Override
    public int getItemType() {
        // Must differ from the 0 of SubjectExtendLevel0Item so the adapter gives the two row kinds
        // separate layouts.
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
