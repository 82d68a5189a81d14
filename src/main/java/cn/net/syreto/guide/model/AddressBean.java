package cn.net.syreto.guide.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A saved address of p.user.address: text is the comma-joined region ("省,市,区"), address the
 * street part; default is 1 for the user's default address. select marks the one shown as chosen
 * in the list (client only).
 */
public class AddressBean {
    public String id;
    public String consignee;
    public String phone;
    public String text;
    public String address;
    @JSONField(name = "default")
    public int defaultX;
    public boolean select;
}
