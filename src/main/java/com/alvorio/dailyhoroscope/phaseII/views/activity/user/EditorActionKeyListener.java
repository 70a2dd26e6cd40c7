/*
 * Reads the key code of any key event that comes with an editor action, then returns false so the
 * platform's default handling still runs.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionKeyListener implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (keyEvent != null) {
            int keyCode = keyEvent.getKeyCode();
        }
        // Never consumes the action
        return false;
    }
}
