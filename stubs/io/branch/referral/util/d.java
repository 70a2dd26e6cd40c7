/*
 * Stand-in for Branch (io.branch, not served here): CurrencyType under the name the app's minified
 * callers use.
 */
package io.branch.referral.util;

import java.util.Currency;

public final class d {
    private final String code;

    private d(String code) {
        this.code = code;
    }

    /** The currency of an ISO 4217 code such as "INR"; null for anything else. */
    public static d getValue(String code) {
        try {
            return new d(Currency.getInstance(code).getCurrencyCode());
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return code;
    }
}
