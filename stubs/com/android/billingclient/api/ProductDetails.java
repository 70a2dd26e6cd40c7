// Stand-in for Google Play Billing: the details of a product, built from the id and type asked for.
package com.android.billingclient.api;

/**
 * Stand-in: holds only the id and type that the caller asked for. The stand-in store has no
 * catalogue, so it knows no title or price.
 */
public final class ProductDetails {
    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }
}
