// Stand-in for PayU's custom browser (payu-custom-browser), which no registry here serves.
package com.payu.custombrowser;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Stand-in: the bank page of PayU's custom browser, with the static click handlers that the app's
 * merged listeners call (p, q, r, u). The app makes no bank page of its own, so these run only for
 * a page a payment SDK would host; here every one closes the page as cancelled: nothing is paid.
 */
public abstract class Bank extends Fragment {
    /** The activity hosting the page. */
    public Activity b_4;

    public static void p(Bank bank, View view) {
        close(bank);
    }

    public static void q(Bank bank) {
        close(bank);
    }

    public static void r(Bank bank) {
        close(bank);
    }

    public static void u(Bank bank, View view) {
        close(bank);
    }

    private static void close(Bank bank) {
        if (bank.b_4 != null && !bank.b_4.isFinishing()) {
            bank.b_4.setResult(Activity.RESULT_CANCELED);
            bank.b_4.finish();
        }
    }
}
