/*
 * Stand-in for Branch (io.branch, not served here): what a piece of content is. The app's older
 * and newer callers write it under both the readable and the minified field names; the custom
 * metadata (w) goes into made links, the rest stays here (there is no Branch server).
 */
package io.branch.referral.util;

import java.util.HashMap;

public final class ContentMetadata {
    public b a;
    public double b;
    public double b_4;
    public Double c;
    public d d_3;
    public String e;
    public String e_3;
    public String f;
    public String g;
    public String j;
    public final HashMap<String, String> w = new HashMap<>();
    public BranchContentSchema contentSchema;
    public CurrencyType currencyType;
    public ProductCategory productCategory;

    public void addCustomMetadata(String name, String value) {
        w.put(name, value);
    }
}
