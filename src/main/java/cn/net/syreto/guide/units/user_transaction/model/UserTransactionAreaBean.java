/*
 * Plain data for one transaction row; type defaults to "normal" and couponMoney to an empty
 * string.
 */
package cn.net.syreto.guide.units.user_transaction.model;

public class UserTransactionAreaBean {
    public String amount;
    public String no;
    public String label;
    public String text1;
    public String text2;
    public String subtitle;
    public String type = "normal";
    public String color;
    public String couponMoney = "";//可用优惠券总金额
    public boolean canCoupon;
}
