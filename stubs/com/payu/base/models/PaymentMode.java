// Stand-in for PayU Checkout Pro: one payment option (card, UPI, wallet ...) of a checkout.
package com.payu.base.models;

/** Stand-in: the checkout UI code in the tree only passes these between lists and adapters. */
public class PaymentMode {
}
