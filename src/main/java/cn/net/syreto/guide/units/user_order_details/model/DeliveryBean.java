/*
 * Holds one delivery record parsed from an order's express data.
 */
package cn.net.syreto.guide.units.user_order_details.model;

public class DeliveryBean {
    public String logistics_order;
    public String logistics;
}
