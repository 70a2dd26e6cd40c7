// Stand-in for Google Play Billing: p is the app's minified QueryProductDetailsParams.
package com.android.billingclient.api;

import java.util.List;

/** Stand-in: the products whose details are asked for; callers fill the builders' fields. */
public final class p {
    final List<b> products;

    public p(a builder) {
        this.products = builder.a;
    }

    /** The params builder; field a holds the product list. */
    public static final class a {
        public List<b> a;
    }

    /** One product asked for: id a, type b ("inapp" or "subs"). */
    public static final class b {
        public final String a;
        public final String b;

        public b(a builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        /** The product builder: id a, type b. */
        public static final class a {
            public String a;
            public String b;
        }
    }
}
