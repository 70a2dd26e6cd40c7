/*
 * Stand-in for Branch (io.branch, not served here): product categories of content metadata.
 */
package io.branch.referral.util;

public enum ProductCategory {
    SOFTWARE
}
