// Stand-in for Google Play Billing: which kind of purchases to query ("inapp" or "subs").
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    final String productType;

    public QueryPurchasesParams(Builder builder) {
        this.productType = builder.a;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Callers set the product type through setProductType or as field a. */
    public static final class Builder {
        public String a;

        public Builder setProductType(String productType) {
            this.a = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            if (a == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            return new QueryPurchasesParams(this);
        }
    }
}
