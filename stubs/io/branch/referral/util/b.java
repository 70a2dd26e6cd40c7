/*
 * Stand-in for Branch (io.branch, not served here): BranchContentSchema under the name the app's
 * minified callers use.
 */
package io.branch.referral.util;

public enum b {
    COMMERCE_PRODUCT
}
