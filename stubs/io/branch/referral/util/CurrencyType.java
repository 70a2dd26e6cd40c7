/*
 * Stand-in for Branch (io.branch, not served here): the currency of an amount.
 */
package io.branch.referral.util;

import java.util.Currency;

public final class CurrencyType {
    private final String code;

    private CurrencyType(String code) {
        this.code = code;
    }

    /** The currency of an ISO 4217 code such as "INR"; null for anything else. */
    public static CurrencyType getValue(String code) {
        try {
            return new CurrencyType(Currency.getInstance(code).getCurrencyCode());
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return code;
    }
}
