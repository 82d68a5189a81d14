/*
 * Holds one wallet record. Every field, amount and created included, is a plain public String.
 */
package cn.net.syreto.guide.units.user_wallet.model;

/**
 *  用户钱包页记录列表单条的bean
 */
public class UserWalletDetailRecordBean {

    public String id;
    public String reference_no;
    public String reason;
    public String created;
    public String amount;
    public String paymenttype;
    public String userid;
    public String description;

}
