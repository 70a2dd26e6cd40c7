/*
 * Turns the cart entry's answer into the next step on CompatibilityWebView. The spinner and the
 * screen are fixed at construction, and onSuccess chooses between opening a cart screen, closing
 * the screen, or doing nothing.
 */
package com.alvorio.dailyhoroscope.view.compatibility;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CartActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductCartActivity;
import com.alvorio.dailyhoroscope.view.helper.CartEntryListener;
import com.alvorio.freehoroscope.astrology.R;

/**
 * The compatibility screen's answer to its cart entry. "success" opens the cart screen the
 * payment info variant names, "dismiss" or "compatabilityChangeUser" closes the screen; any answer
 * hides the spinner.
 */
public final class CompatibilityCartResponseListener implements CartEntryListener.ResponseListener {
    public final ProgressBar progressBar;
    public final CompatibilityWebView activity;

    public CompatibilityCartResponseListener(ProgressBar progressBar, CompatibilityWebView activity) {
        this.progressBar = progressBar;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // equals is called on result directly, so a null answer would throw here, after the
        // spinner is already hidden.
        progressBar.setVisibility(View.GONE);
        if (result.equals("success")) {
            // A variant value of 1 picks ProductCartActivity, and any other value, such as 0,
            // falls to CartActivity.
            Intent intent = RemoteConfigUtils.INSTANCE.getPaymentInfoVariant() == 1
                    ? new Intent(activity, ProductCartActivity.class) : new Intent(activity, CartActivity.class);
            activity.startActivity(intent);
            // Called right after startActivity, so the open/close animation pair applies to this
            // transition.
            activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        } else if (result.equals("dismiss") || result.equals("compatabilityChangeUser")) {
            activity.finish();
        }
    }
}
