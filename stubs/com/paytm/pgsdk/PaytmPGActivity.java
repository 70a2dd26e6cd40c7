// Stand-in for Paytm's payment SDK: the payment screen that PaytmResultObserver opens.
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in: shows no payment page and takes no payment. It reports the transaction as cancelled by
 * the user to the callback in o.a().a and closes.
 */
public final class PaytmPGActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c callback = o.a().a;
        b.a().c();
        if (callback != null) {
            callback.r();
        }
        finish();
    }
}
