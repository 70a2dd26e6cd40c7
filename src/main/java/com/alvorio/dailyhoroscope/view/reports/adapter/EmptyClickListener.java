/*
 * Click listener whose onClick does nothing, so taps on the view it is set on have no effect.
 */
package com.alvorio.dailyhoroscope.view.reports.adapter;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // no action on click
    }
}
