/*
 * Stand-in for Branch (io.branch, not served here): the standard event names the app logs.
 */
package io.branch.referral.util;

public enum BRANCH_STANDARD_EVENT {
    ADD_TO_CART,
    ADD_PAYMENT_INFO,
    COMPLETE_REGISTRATION,
    INITIATE_PURCHASE,
    PURCHASE,
    RATE,
    SHARE,
    VIEW_CART,
    VIEW_ITEM
}
