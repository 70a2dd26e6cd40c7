// Stand-in for the R class of PayU's custom browser, which no registry here serves: the one
// resource code in its package names, kept in the app's resources (res/values/payu.xml).
package com.payu.custombrowser;

public final class R {
    private R() {
    }

    public static final class string {
        /** The key of the result extra a bank page hands back. */
        public static final int cb_result = com.alvorio.freehoroscope.astrology.R.string.cb_result;

        private string() {
        }
    }
}
