/*
 * Callback interface with one method; implementers receive onComplete with no arguments.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

public interface RewardPointActivity_GeneratedInjector {
    void onComplete();
}
