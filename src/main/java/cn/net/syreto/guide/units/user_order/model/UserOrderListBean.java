/*
 * Holds one order of the order list with getters and setters for each field. Its products are
 * ProductsBean items, each with a name and a picture URL. OrderGalleryAdapter reads the product
 * pictures through getImg.
 */
package cn.net.syreto.guide.units.user_order.model;

import java.util.List;

/**
 * One row of get_order_list: the order's number, time, status text, amount and its products.
 */
public class UserOrderListBean {
    private String no;
    private String time;
    private String status;
    private String amount;
    /**
     * May be null; OrderGalleryAdapter treats a null list as zero pictures.
     */
    private List<ProductsBean> products;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * A product of the order: its name and picture.
     */
    public static class ProductsBean {
        private String name;
        private String img;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
