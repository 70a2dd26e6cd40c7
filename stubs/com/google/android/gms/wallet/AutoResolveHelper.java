// Stand-in for Google Pay's AutoResolveHelper (com.google.android.gms:play-services-wallet), which
// no registry here serves: only the result code that the app tests.
package com.google.android.gms.wallet;

/** Result codes of a Google Pay request's activity. */
public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    private AutoResolveHelper() {
    }
}
