// Stand-in for Paytm's payment SDK: a is the app's minified PaytmOrder (field a: the parameters).
package com.paytm.pgsdk;

import java.util.HashMap;

public final class a {
    public final HashMap<String, String> a;

    public a(HashMap<String, String> params) {
        this.a = params;
    }
}
