package cn.net.syreto.guide.model;

/**
 * One cart line: a product of p.store.products and how many of it.
 */
public class CartBean {
    public int count;
    public String no;
}
