/*
 * Declares one no-argument method, refresh2, for implementers.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

public interface Refreshable {
  void refresh2();
}
