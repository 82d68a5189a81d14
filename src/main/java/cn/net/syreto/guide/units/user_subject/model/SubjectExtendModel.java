/*
 * Plain data holder for a list of subject extension fields, each with a name, subtitle, key, order
 * and a list of selectable options.
 */
package cn.net.syreto.guide.units.user_subject.model;

import java.util.List;

public class SubjectExtendModel {

    public List<SubjectExtendBean> subject_extend;

    public static class SubjectExtendBean {
        public String fieldname;
        public String subTitle;
        public String fieldkey;
        public int fieldorder;

        public static class OptionsBean {
            public String label;
            public String key;
            public boolean isSelected;
            /**
             * No logic here sets this field; it keeps whatever index callers assign.
             */
            public int parentPosition;
        }

        public List<OptionsBean> options;
    }
}
