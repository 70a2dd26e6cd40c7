// Stand-in for PhonePe's intent SDK (phonepe.intentsdk.android.release), which no registry here serves.
package com.phonepe.intent.sdk.api;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in: no PhonePe payment can be made here, so asking for the payment intent fails the way
 * the app already handles, with a PhonePeInitException; nothing is paid.
 */
public final class PhonePe {
    private PhonePe() {
    }

    public static Intent getImplicitIntent(Context context, B2BPGRequest request, String packageName)
            throws PhonePeInitException {
        throw new PhonePeInitException("PhonePe payments are not available (stand-in SDK)");
    }
}
