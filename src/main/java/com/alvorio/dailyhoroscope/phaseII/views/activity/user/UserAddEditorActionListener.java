/*
 * An editor-action listener that never consumes the action: it always returns false, so the text
 * view's default handling of that action still runs.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

import android.view.KeyEvent;
import android.widget.TextView;

public final class UserAddEditorActionListener implements TextView.OnEditorActionListener {
    public UserAddEditorActionListener() {
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (event != null) {
            event.getKeyCode();
        }

        return false;
    }
}
