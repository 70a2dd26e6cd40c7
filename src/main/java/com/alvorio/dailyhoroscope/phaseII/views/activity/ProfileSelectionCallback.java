/*
 * Single-method callback that receives a ChooseCompatibilityProfileActivity.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

public interface ProfileSelectionCallback {
void onProfileSelection(ChooseCompatibilityProfileActivity chooseCompatibilityProfileActivity);
}
