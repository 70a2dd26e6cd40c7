// Stand-in for Paytm's payment SDK: the payment screen that PaytmResultObserver opens.
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in: shows no payment page and takes no payment. It reports the transaction as cancelled by
 * the user to the callback in o.a().a and closes; only after a test's own
 * {@link #payNextTransactionForTest} does it report the next transaction as paid.
 */
public final class PaytmPGActivity extends Activity {
    private static boolean payNext;

    /** For tests only: the next transaction answers success (false: none does, as by default). */
    public static synchronized void payNextTransactionForTest(boolean paid) {
        payNext = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c callback = o.a().a;
        b.a().c();
        boolean paid;
        synchronized (PaytmPGActivity.class) {
            paid = payNext;
            payNext = false;
        }
        if (callback != null && paid) {
            callback.T(successResponse(getIntent().getBundleExtra("Parameters")));
        } else if (callback != null) {
            callback.r();
        }
        finish();
    }

    /** The gateway's answer to a paid transaction: its status and code, with the order's own fields. */
    private static Bundle successResponse(Bundle order) {
        Bundle response = new Bundle();
        response.putString("STATUS", "TXN_SUCCESS");
        response.putString("RESPCODE", "01");
        response.putString("RESPMSG", "Txn Success");
        response.putString("MID", order.getString("MID"));
        response.putString("ORDERID", order.getString("ORDER_ID"));
        response.putString("TXNAMOUNT", order.getString("TXN_AMOUNT"));
        return response;
    }
}
