/*
 * Declares a single no-argument, void getComponent method for implementers.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

public interface ComponentProvider {
  void getComponent();
}
