package com.alvorio.dailyhoroscope.data.components;

import android.content.Context;

import com.alvorio.freehoroscope.astrology.R;

/**
 * Tells the user the cashback amount put in their wallet, e.g. "You received a cashback of ₹50.0".
 */
public class PriceDialog extends CartDialog {
    public PriceDialog(Context context, String amount, String currencySymbol) {
        super(context, context.getString(R.string.received_cashback, currencySymbol + amount),
                context.getString(R.string.congratulations));
    }
}
