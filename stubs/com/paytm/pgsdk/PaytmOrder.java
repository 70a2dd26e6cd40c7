// Stand-in for Paytm's payment SDK (com.paytm.pgsdk), which no registry here serves.
package com.paytm.pgsdk;

import java.util.HashMap;

/** Stand-in: the order parameters (MID, ORDER_ID, TXN_AMOUNT, CHECKSUMHASH ...). */
public final class PaytmOrder {
    final HashMap<String, String> params;

    public PaytmOrder(HashMap<String, String> params) {
        this.params = params;
    }
}
