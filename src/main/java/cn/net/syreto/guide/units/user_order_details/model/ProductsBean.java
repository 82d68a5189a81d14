/*
 * Holds one purchased product entry parsed from order detail data.
 */
package cn.net.syreto.guide.units.user_order_details.model;

public class ProductsBean {
    public String amount;
    public String count;
    public String img;
    public String express;
    public String name;
}
