/*
 * Runs one-time injection for an activity when its context is available. The owner's generated
 * component, cast to ComboProductSelectListener, receives the owner cast to ComboProductDetails.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ComboProfileContextListener implements OnContextAvailableListener {

    public final HiltBaseActivity owner;

    public ComboProfileContextListener(HiltBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        HiltBaseActivity baseActivity = this.owner;
        // The owner must be a ComboProductDetails or the cast fails, and setting the flag first
        // makes later callbacks skip this block.
        if (!baseActivity.injected) {
            baseActivity.injected = true;
            ((ComboProductSelectListener) baseActivity.generatedComponent()).onComboProductSelected((ComboProductDetails) baseActivity);
        }
    }
}
