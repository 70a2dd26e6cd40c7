/*
 * Runs injection for a CartComponentActivity once its context becomes available. The activity's
 * injected flag is checked and set before onCartReady() is called on the generated component, so a
 * repeated context callback does nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class CartActivityInjector implements OnContextAvailableListener {
    public final CartComponentActivity activity;

    public CartActivityInjector(CartComponentActivity cartComponentActivity) {
        this.activity = cartComponentActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        CartComponentActivity cartComponentActivity = this.activity;
        if (!cartComponentActivity.injected) {
            cartComponentActivity.injected = true;
            ((CartActivity_GeneratedInjector) cartComponentActivity.generatedComponent()).onCartReady((CartActivity) cartComponentActivity);
        }
    }
}
