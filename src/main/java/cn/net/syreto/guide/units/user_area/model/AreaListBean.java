package cn.net.syreto.guide.units.user_area.model;

import java.util.List;

public class AreaListBean {
    /**
     * key : 1
     * label : 华北
     * groups : [{"label":"北京,天津,河北,山西","areas":[{"key":"100","label":"北京"},{"key":"110","label":"天津"},{"key":"120","label":"河北"},{"key":"130","label":"山西"}]}]
     * andkey : mp_1_
     * ioskey : mp_1_
     */

    public String key;
    public String label;
    public String andkey;
    public String ioskey;
    public List<GroupsBean> groups;

    /**
     * This is client-side state only, absent from the sample payload above, and it starts
     * unselected.
     */
    public boolean isSelected=false;//侧边栏判断当前选中
}
