package com.alvorio.dailyhoroscope.model;

/**
 * One upsell product offered beside a report (PCOLActivity): sku, name, wide image, list price and
 * the price to pay after all discounts, and the three discounts, all as the text of the products
 * JSON.
 */
public class UpsellingModel {
    private String sku;
    private String productName;
    private String imageUrl;
    private String price;
    private String topay;
    private String applicableProduct;
    private String subTitle;
    private String product;
    private String discount;
    private String appDiscount;
    private String couponDiscount;

    public UpsellingModel(String sku, String productName, String imageUrl, String price,
                          String topay, String applicableProduct, String subTitle,
                          String product, String discount, String appDiscount,
                          String couponDiscount) {
        this.sku = sku;
        this.productName = productName;
        this.imageUrl = imageUrl;
        this.price = price;
        this.topay = topay;
        this.applicableProduct = applicableProduct;
        this.subTitle = subTitle;
        this.product = product;
        this.discount = discount;
        this.appDiscount = appDiscount;
        this.couponDiscount = couponDiscount;
    }

    public String getSku() {
        return sku;
    }

    public String getProductName() {
        return productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getTopay() {
        return topay;
    }

    public String getDiscount() {
        return discount;
    }

    public String getAppDiscount() {
        return appDiscount;
    }

    public String getCouponDiscount() {
        return couponDiscount;
    }
}
