package com.alvorio.dailyhoroscope.phaseII.views.activity;

/**
 * The activity component's injection entry for CouponListActivity, which takes no injected
 * members; ContextAvailableListener calls it once.
 */
public interface CouponListActivity_GeneratedInjector {
    void inject();
}
