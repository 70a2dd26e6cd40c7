/*
 * Routes a click to one of two targets chosen by the type code given at construction. A code of 0
 * treats the target as CallCenterEdit and calls loadFeatures. Any other code treats it as
 * YourTodayFragment and calls openOrders.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities;

import android.view.View;

import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;

public final class ViewClickDispatcher implements View.OnClickListener {
    public final int type;
    /**
     * Held as Object, so callers must pair it with the matching type code, or the cast in onClick
     * throws ClassCastException.
     */
    public final Object target;

    public ViewClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                CallCenterEdit edit = (CallCenterEdit) this.target;
                edit.loadFeatures();
                break;
            // Every code other than 0, for example 1 or -1, lands here.
            default:
                YourTodayFragment fragment = (YourTodayFragment) this.target;
                fragment.openOrders();
        }
    }
}
