/*
 * Editor-action handler for the consult form that consumes no action. Because it returns false,
 * the keyboard action falls through to the text view's default handling.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.KeyEvent;
import android.widget.TextView;

public final class ConsultEditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        int n = ConsultNowActivity.defaultFlag;
        if (event != null) {
            event.getKeyCode();
        }
        return false;
    }
}
