/*
 * Declares one injection entry point, injectUserEdit, which takes no arguments and returns
 * nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

public interface UserEditComponent {
    void injectUserEdit();
}
