// Stand-in for Paytm's payment SDK: b is the minified payment service whose state PaytmResultObserver
// fills in itself before it opens PaytmPGActivity.
package com.paytm.pgsdk;

import android.content.Context;

public final class b {
    private static b instance;

    /** The order. */
    public a a;
    /** The gateway URL. */
    public String b;
    /** Whether a transaction is under way. */
    public boolean c;
    /** The context that started it. */
    public Context d;
    /** Merchant id and order id, copied from the order. */
    public String e;
    public String f_3;

    public static synchronized b a() {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }

    /** Ends the transaction, so that a later one can start. */
    public synchronized void c() {
        c = false;
        d = null;
    }
}
