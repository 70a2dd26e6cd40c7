/*
 * Stand-in for Branch (io.branch, not served here): the names of Branch's event keys, of which the
 * app uses the tax.
 */
package io.branch.referral;

public enum u {
    Tax("tax");

    private final String key;

    u(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
