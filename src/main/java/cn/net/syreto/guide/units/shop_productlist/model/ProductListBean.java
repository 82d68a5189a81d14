package cn.net.syreto.guide.units.shop_productlist.model;

import java.util.List;

import cn.net.syreto.guide.model.IntroBean;

/**
 * A product of p.store.products.&lt;no&gt;: {no, name, summary, amount, amount_original, img, pics[],
 * coupon ("1" when a coupon applies), coupon_got {c_no, limit, text} (a coupon to claim), prompt,
 * referral_teacher (a key of p.teacher or ""), referral_content, keywords, package_content
 * [{name, amount}], intro {wv {model "html"|"url", html, url}}}. The public fields below the
 * record's are set by the pages that list it (icons, currency, the cart count).
 */
public class ProductListBean {
    private String no;
    private String name;
    private String summary;
    private String amount;
    private String amount_original;
    private String img;
    private List<String> pics;
    private String coupon = "";
    public Coupon_got coupon_got;
    public String prompt;
    private String referral_teacher = "";
    private String referral_content;
    private String keywords = "";
    private List<PackageContentBean> package_content;
    private IntroBean intro;

    public String currency;
    public String add_shoppingcart;
    public String added_shoppingcart;
    /** cart rows: the count and the add/reduce icons */
    public int count;
    public String addNum;
    public String redeceNum;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount_original() {
        return amount_original;
    }

    public void setAmount_original(String amount_original) {
        this.amount_original = amount_original;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getReferral_teacher() {
        return referral_teacher;
    }

    public void setReferral_teacher(String referral_teacher) {
        this.referral_teacher = referral_teacher;
    }

    public String getReferral_content() {
        return referral_content;
    }

    public void setReferral_content(String referral_content) {
        this.referral_content = referral_content;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public List<PackageContentBean> getPackage_content() {
        return package_content;
    }

    public void setPackage_content(List<PackageContentBean> package_content) {
        this.package_content = package_content;
    }

    public IntroBean getIntro() {
        return intro;
    }

    public void setIntro(IntroBean intro) {
        this.intro = intro;
    }

    /** The coupon the product page offers to claim. */
    public static class Coupon_got {
        private String c_no;
        private String limit;
        private String text;

        public String getC_no() {
            return c_no;
        }

        public void setC_no(String c_no) {
            this.c_no = c_no;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /** One item of a package and its own price. */
    public static class PackageContentBean {
        private String name;
        private String amount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
