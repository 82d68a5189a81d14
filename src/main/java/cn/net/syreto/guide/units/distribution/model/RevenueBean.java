/*
 * Holds one revenue entry shown by RevenueAdapter; every value is text.
 */
package cn.net.syreto.guide.units.distribution.model;

public class RevenueBean {
   public String created;
   public String description;
   public String id;
   public String money;
   public String reference_no;
}
