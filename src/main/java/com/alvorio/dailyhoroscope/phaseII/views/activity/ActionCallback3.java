package com.alvorio.dailyhoroscope.phaseII.views.activity;

public interface ActionCallback3 {
    /**
     * Single no-argument hook, invoked when its action happens.
     */
    void onAction();
}
