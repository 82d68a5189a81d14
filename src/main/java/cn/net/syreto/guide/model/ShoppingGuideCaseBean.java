package cn.net.syreto.guide.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A purchase case of a shopping guide (case_list[]): price, names, and whether it is the one
 * chosen ("default").
 */
public class ShoppingGuideCaseBean {
    public String id;
    public String amount;
    public String name;
    public String shortname;
    @JSONField(name = "default")
    public boolean defaultX;
}
