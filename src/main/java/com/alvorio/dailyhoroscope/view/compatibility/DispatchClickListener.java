/*
 * One listener serving two targets picked by type: 0 finishes a CompatibilityWebView, and any
 * other value scrolls a YourTodayFragment to its panchangaLayout.
 */
package com.alvorio.dailyhoroscope.view.compatibility;

import android.view.View;

import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;

public final class DispatchClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DispatchClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void onClick(View view) {
        // target must match type, otherwise the cast throws ClassCastException.
        if (this.type != 0) {
            ((YourTodayFragment) target).scrollToView(((YourTodayFragment) target).panchangaLayout);
            return;
        }

        int i = CompatibilityWebView.defaultFlag;
        ((CompatibilityWebView) target).finish();

    }
}
