// Stand-in for the PayUmoney SDK (com.payumoney.sdkui:plug-n-play), which no registry here serves.
package com.payumoney.sdkui.ui.utils;

/**
 * Stand-in: the request code and result extra of a PayUmoney payment. Nothing in the app starts
 * that flow, so only its result keys are kept.
 */
public final class PayUmoneyFlowManager {
    // Any code the app's own onActivityResult does not use (it also handles 493 and 9001).
    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";

    private PayUmoneyFlowManager() {
    }
}
