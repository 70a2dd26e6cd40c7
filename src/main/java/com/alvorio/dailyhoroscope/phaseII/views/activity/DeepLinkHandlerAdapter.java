package com.alvorio.dailyhoroscope.phaseII.views.activity;

import androidx.lifecycle.LifecycleOwnerKt;

import com.alvorio.dailyhoroscope.view.compatibility.CompatibilityWebView;
import com.alvorio.dailyhoroscope.view.helper.PriceApiResponseListener;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.HashMap;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;

/**
 * Like the other adapters, each interface method casts delegate to a different type. An instance
 * only works for the callback whose type it wraps.
 */
public final class DeepLinkHandlerAdapter implements io.branch.referral.c.d, PriceApiResponseListener.PriceCallback, SynchronizationGuard.CriticalSection, com.google.firebase.components.d {
    public final Object delegate;

    public DeepLinkHandlerAdapter(Object obj) {
        this.delegate = obj;
    }

    @Override
    public final void onPriceResponse(HashMap hashMap) {
        CompatibilityWebView compatibilityWebView = (CompatibilityWebView) this.delegate;
        int i = CompatibilityWebView.defaultFlag;
        // An empty price map keeps the previous params, so a blank response never clears them.
        if (hashMap.size() > 0) {
            compatibilityWebView.params = hashMap;
        }
    }

    @Override
    public Object d(com.google.firebase.components.x container) {
        // The same wrapped object is returned for every container.
        return delegate;
    }

    public void b(JSONObject referringParams, io.branch.referral.f error) {
        SplashActivity splashActivity = (SplashActivity) delegate;
        int i = SplashActivity.INITIAL_VALUE;
        // Every path ends with navigateNext() when navigateOnStart is set: an error, a normal
        // read, or an exception while reading. So a bad or missing link never keeps the user on
        // the splash screen.
        if (error == null) {
            try {
                if (referringParams.has("referralCode")) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(splashActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ReferralCodeSaver(referringParams, splashActivity, null));
                }
                // "~campaign" takes priority. "$marketing_title" is checked only when "~campaign"
                // is absent or null.
                if (!referringParams.has("~campaign") || referringParams.get("~campaign") == null) {
                    if (referringParams.has("$marketing_title") && referringParams.get("$marketing_title") != null) {
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(splashActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new MarketingCampaignSaver(referringParams, splashActivity, null));
                    }
                } else {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(splashActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new WhatsAppCampaignSaver(referringParams, splashActivity, null));
                }
                if (referringParams.has("~channel")) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(splashActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeepLinkEventTracker(referringParams, splashActivity, null));
                }
                // position, deepLinkAction and deepLinkData are read only when category_id is
                // present. An exception here is printed and does not stop navigation.
                if (referringParams.has("category_id")) {
                    try {
                        splashActivity.categoryId = referringParams.getString("category_id");
                        if (referringParams.has("position")) {
                            splashActivity.listPosition = referringParams.getString("position");
                        }
                        if (referringParams.has("deepLinkAction")) {
                            splashActivity.deepLinkAction = referringParams.getString("deepLinkAction");
                        }
                        if (referringParams.has("deepLinkData")) {
                            splashActivity.deepLinkData = referringParams.getString("deepLinkData");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // navigateNext() runs as soon as the calls above return, without waiting on the
                // saver lambdas passed to them.
                if (splashActivity.navigateOnStart) {
                    splashActivity.navigateNext();
                }
            } catch (Exception e2) {
                if (splashActivity.navigateOnStart) {
                    splashActivity.navigateNext();
                }
            }
        } else if (splashActivity.navigateOnStart) {
            splashActivity.navigateNext();
        }
    }

    @Override
    public Object execute() {
        com.google.android.datatransport.runtime.scheduling.jobscheduling.p initializer = (com.google.android.datatransport.runtime.scheduling.jobscheduling.p) delegate;
        // Runs as the guard's critical section, passing every context from L() to c.a with 1. It
        // has no result, so it returns null.
        for (com.google.android.datatransport.runtime.s transportContext : initializer.b.L()) {
            initializer.c.a(transportContext, 1);
        }
        return null;
    }
}
