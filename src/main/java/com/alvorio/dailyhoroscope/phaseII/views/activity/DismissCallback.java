/*
 * Single-method callback interface, called with no arguments to signal a dismissal.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

public interface DismissCallback {
    void onDismiss();
}
