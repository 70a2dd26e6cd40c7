/*
 * Stand-in for Branch (io.branch, not served here): what a made link carries besides its content.
 */
package io.branch.referral.util;

import java.util.HashMap;

/** Feature (b), alias (c), control parameters (f), channel (g) and campaign (h). */
public final class LinkProperties {
    public String b;
    public String c;
    public final HashMap<String, String> f = new HashMap<>();
    public String g;
    public String h;

    public void setFeature(String feature) {
        b = feature;
    }

    public void addControlParameter(String name, String value) {
        f.put(name, value);
    }
}
