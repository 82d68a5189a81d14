/*
 * Holds one coupon's id and its select state string.
 */
package cn.net.syreto.guide.units.user_transaction.model;

public class SelectCouponBean {
    public String id;
    public String select;
}
