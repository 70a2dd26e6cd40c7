/*
 * Click listener whose onClick does nothing, so a click on the view it is set on has no effect.
 */
package com.alvorio.dailyhoroscope.presenter;

import android.view.View;

public final class NoOpViewClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Intentional no-op.
    }
}
