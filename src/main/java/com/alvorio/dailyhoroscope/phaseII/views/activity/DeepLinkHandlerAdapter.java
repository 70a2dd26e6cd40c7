/*
 * Handles the deep-link session result for the splash screen. When the error argument is null, it
 * launches IO coroutines in the splash's lifecycle scope to save a referral code, save one of two
 * campaign kinds and track a channel event. It also copies category and link fields onto the
 * SplashActivity. On all three paths (success, error argument, or an exception while reading the
 * JSON) it finishes by calling navigateNext() when getNavigateOnStart() is true.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;

/**
 * The splash's Branch session listener; delegate is the SplashActivity. (The compatibility page's
 * price callback that was merged into it is CompatibilityPriceListener.)
 */
public final class DeepLinkHandlerAdapter implements io.branch.referral.c.d {
    /**
     * Stored as Object and cast to SplashActivity in the callback, so any other type throws
     * ClassCastException there.
     */
    public final Object delegate;

    public DeepLinkHandlerAdapter(Object obj) {
        this.delegate = obj;
    }

    public void b(JSONObject referringParams, io.branch.referral.f error) {
        SplashActivity splashActivity = (SplashActivity) delegate;
        int i = SplashActivity.INITIAL_VALUE;
        if (error == null) {
            try {
                // Each saver coroutine gets the whole params object and the activity, and runs
                // independently on the IO dispatcher.
                if (referringParams.has("referralCode")) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(splashActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ReferralCodeSaver(referringParams, splashActivity, null));
                }
                // A present, non-null ~campaign takes priority and starts WhatsAppCampaignSaver;
                // $marketing_title is checked only otherwise. For example, params holding both
                // keys run only WhatsAppCampaignSaver.
                if (!referringParams.has("~campaign") || referringParams.get("~campaign") == null) {
                    if (referringParams.has("$marketing_title") && referringParams.get("$marketing_title") != null) {
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(splashActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new MarketingCampaignSaver(referringParams, splashActivity, null));
                    }
                } else {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(splashActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new WhatsAppCampaignSaver(referringParams, splashActivity, null));
                }
                if (referringParams.has("category_id")) {
                    // This inner try means a failure reading these keys is only printed, and the
                    // channel tracking and navigation below still run.
                    try {
                        splashActivity.setCategoryId(referringParams.getString("category_id"));
                        // position, deepLinkAction and deepLinkData are read only when category_id
                        // is present.
                        if (referringParams.has("position")) {
                            splashActivity.setListPosition(referringParams.getString("position"));
                        }
                        if (referringParams.has("deepLinkAction")) {
                            splashActivity.setDeepLinkAction(referringParams.getString("deepLinkAction"));
                        }
                        if (referringParams.has("deepLinkData")) {
                            splashActivity.setDeepLinkData(referringParams.getString("deepLinkData"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // After the category and link data are set, which the tracker reads on its thread.
                if (referringParams.has("~channel")) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(splashActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeepLinkEventTracker(referringParams, splashActivity, null));
                }
                if (splashActivity.getNavigateOnStart()) {
                    splashActivity.navigateNext();
                }
            } catch (Exception e2) {
                // An exception elsewhere in the outer block skips the remaining steps but still
                // navigates, so the splash still moves on.
                if (splashActivity.getNavigateOnStart()) {
                    splashActivity.navigateNext();
                }
            }
        } else if (splashActivity.getNavigateOnStart()) {
            splashActivity.navigateNext();
        }
    }
}
