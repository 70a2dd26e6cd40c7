/*
 * Holds one coupon as four strings: code, description, sku and expiry. All four are set by a
 * constructor and can be changed afterwards. The three-argument constructor leaves expiry null, so
 * readers of getExpiry must allow for null.
 */
package com.alvorio.dailyhoroscope.model;

public class CouponItem {
    /**
     * Package-private, so code in the same package can read or write these fields directly without
     * the setters.
     */
    String couponCode,desc,sku,expiry;

    public String getExpiry() {
        return expiry;
    }

    /**
     * Assigns expiry, the same as setExpiry.
     */
    public void getExpiry(String expiry) {
        this.expiry = expiry;
    }

    public CouponItem(String couponCode, String desc, String sku, String expiry) {
    this.couponCode = couponCode;
    this.desc = desc;
    this.sku = sku;
    this.expiry = expiry;

    }

    /**
     * A suggested coupon as the coupon list reads it, without an expiry.
     */
    public CouponItem(String couponCode, String desc, String sku) {
        this(couponCode, desc, sku, null);
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getSku() {
        return sku;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
