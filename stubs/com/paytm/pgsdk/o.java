// Stand-in for Paytm's payment SDK: o holds the callback of the transaction under way.
package com.paytm.pgsdk;

public final class o {
    private static final o INSTANCE = new o();

    /** The callback PaytmPGActivity reports to. */
    public c a;
    /** Whether the production gateway is used. */
    public boolean b;

    public static o a() {
        return INSTANCE;
    }
}
