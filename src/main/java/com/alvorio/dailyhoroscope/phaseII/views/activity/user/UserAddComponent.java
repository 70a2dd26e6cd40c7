/*
 * Declares the single injection call used by UserAddInjectListener.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

public interface UserAddComponent {
    void injectUserAdd();
}
