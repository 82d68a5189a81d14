/*
 * Holds a key, a label and the area groups shown under it.
 */
package cn.net.syreto.guide.units.user_area.model;

import java.util.List;

public class StickyAreaBean {

    public String key;
    public String label;
    public List<GroupsBean> groups;//具体的地区内容

}
