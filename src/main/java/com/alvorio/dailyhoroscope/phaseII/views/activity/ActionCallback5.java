/*
 * Declares a single refresh() callback that takes no arguments and returns nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

public interface ActionCallback5 {
    void refresh();
}
