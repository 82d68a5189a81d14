package cn.net.syreto.guide.utils;

import cn.net.liantigou.pdu.Pdu;
import cn.net.syreto.guide.model.CartBean;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The shopping cart, kept on the device in the data pool at l.shop_cart.products
 * [{no, count}], in the order the products were added.
 */
public class ShoppingcartUtil {
    private static final String PATH = "l.shop_cart.products";
    private static final ShoppingcartUtil instance = new ShoppingcartUtil();

    public static ShoppingcartUtil getInstance() {
        return instance;
    }

    /** The cart lines. */
    public List<CartBean> getAll() {
        JSONArray a = Pdu.dp.getJsonArray(PATH);
        return a == null ? new ArrayList<CartBean>() : a.toJavaList(CartBean.class);
    }

    private int save(List<CartBean> list) {
        Pdu.dp.set(PATH, JSONArray.toJSON(list));
        return total(list);
    }

    /** One more of the product; returns the cart's total count. */
    public int add(String no) {
        List<CartBean> list = getAll();
        for (CartBean c : list) {
            if (c.no.equals(no)) {
                c.count++;
                return save(list);
            }
        }
        CartBean c = new CartBean();
        c.no = no;
        c.count = 1;
        list.add(c);
        return save(list);
    }

    /** One less of the product, never below one; returns the cart's total count. */
    public int reduce(String no) {
        List<CartBean> list = getAll();
        for (CartBean c : list) {
            if (c.no.equals(no) && c.count > 1) {
                c.count--;
            }
        }
        return save(list);
    }

    /** Takes the product out of the cart; returns the cart's total count. */
    public int delete(String no) {
        List<CartBean> list = getAll();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).no.equals(no)) {
                list.remove(i);
            }
        }
        return save(list);
    }

    public int gettotalcount() {
        return total(getAll());
    }

    private static int total(List<CartBean> list) {
        int sum = 0;
        for (CartBean c : list) {
            sum += c.count;
        }
        return sum;
    }

    public int getitemcount(String no) {
        for (CartBean c : getAll()) {
            if (c.no.equals(no)) {
                return c.count;
            }
        }
        return 0;
    }
}
