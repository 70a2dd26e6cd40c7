package com.alvorio.dailyhoroscope.model;

import android.content.Context;

import java.util.ArrayList;

/**
 * One product of the reports list as read from the stored products JSON (name, description,
 * prices as text, wide image and available languages). Screens also build one with "N/A" values
 * to log a product view.
 */
public class ProductEntry {
    public String title;
    public String subTitle;
    public String discount;
    public String appDiscount;
    public String couponDiscount;
    public String sku;
    public String price;
    public String imageUrl;
    public Context context;
    public ArrayList<String> languages;

    public ProductEntry(String title, String subTitle, String discount, String appDiscount,
                        String couponDiscount, String sku, String price, String imageUrl,
                        Context context, ArrayList<String> languages) {
        this.title = title;
        this.subTitle = subTitle;
        this.discount = discount;
        this.appDiscount = appDiscount;
        this.couponDiscount = couponDiscount;
        this.sku = sku;
        this.price = price;
        this.imageUrl = imageUrl;
        this.context = context;
        this.languages = languages;
    }
}
