package cn.net.syreto.guide.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A question set of p.question_set with the user's counters from p.user.process.question_set.<no>.
 */
public class QuestionSetBean {
    public String no;
    public String name;
    public String img;
    public String tag;
    public List<String> subject_key;
    public String usability;
    public String identity_name;
    public List<CaseListBean> case_list;
    public int questiontotal;

    // the user's counters
    public int done;
    public int wrong;
    public int consolidate;
    public int noted;
    public int updnoted;
    public int favorited;

    // the volumes holding what get_NWFdata counts
    public List<QuestionVolumeBean> child;

    // the list's row: status 1 to buy, 2 free to claim, 3 identity, 4 owned
    public int status;
    public String statusText;
    public boolean coupon;
    public boolean express;
    public String couponIcon;
    public String couponLabel;
    public String expressIcon;
    public String expressLabel;

    /** A price option: its amount, and whether it is the one chosen first. */
    public static class CaseListBean {
        public String amount;
        @JSONField(name = "default")
        public boolean defaultX;
    }
}
