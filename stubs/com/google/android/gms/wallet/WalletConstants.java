// Stand-in for Google Pay's WalletConstants (com.google.android.gms:play-services-wallet), which no
// registry here serves: only the constants that the app reads.
package com.google.android.gms.wallet;

/** The error extra of a failed Google Pay result, and the error code the app tells apart. */
public final class WalletConstants {
    public static final String EXTRA_ERROR_CODE = "com.google.android.gms.wallet.EXTRA_ERROR_CODE";
    public static final int ERROR_CODE_BUYER_ACCOUNT_ERROR = 409;

    private WalletConstants() {
    }
}
