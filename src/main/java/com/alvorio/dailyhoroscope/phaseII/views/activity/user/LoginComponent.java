/*
 * Declares the single injection call used by LoginActivityInjectListener.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

public interface LoginComponent {
    void injectLogin();
}
