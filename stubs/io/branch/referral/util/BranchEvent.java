/*
 * Stand-in for Branch (io.branch, not served here): an analytics event under its readable name;
 * the minified setters come from c.
 */
package io.branch.referral.util;

import android.content.Context;

import io.branch.indexing.BranchUniversalObject;

public final class BranchEvent extends c {
    public BranchEvent(BRANCH_STANDARD_EVENT event) {
        super(event.name());
    }

    public BranchEvent(String name) {
        super(name);
    }

    public void setCurrency(CurrencyType currency) {
        property("currency", String.valueOf(currency));
    }

    public void addContentItems(BranchUniversalObject... items) {
        a(items);
    }

    public void addCustomDataProperty(String key, String value) {
        b(key, value);
    }

    public void logEvent(Context context) {
        d(context);
    }
}
