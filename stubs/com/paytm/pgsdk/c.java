// Stand-in for Paytm's payment SDK: c is the minified transaction callback PaytmActivity implements.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface c {
    /** The transaction's response. */
    void T(Bundle response);

    /** Error callbacks. */
    void G();

    void M();

    void V();

    /** The user left the payment screen: the transaction is cancelled. */
    void r();
}
