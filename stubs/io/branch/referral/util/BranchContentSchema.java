/*
 * Stand-in for Branch (io.branch, not served here): content schemas of content metadata.
 */
package io.branch.referral.util;

public enum BranchContentSchema {
    COMMERCE_PRODUCT
}
