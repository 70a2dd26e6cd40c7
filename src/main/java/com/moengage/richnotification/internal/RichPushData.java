/*
 * Carries a context, campaign id and payload for a rich push action, and provides a helper that
 * turns a raw payload string into a Bundle.
 */
package com.moengage.richnotification.internal;

import android.content.Context;
import android.os.Bundle;

import com.moengage.core.internal.model.SdkInstance;
import com.moengage.pushbase.internal.PushBaseManager;
import com.moengage.pushbase.internal.PushEligibilityChecker;

public final class RichPushData {
    public final String campaignId;
    public final Context context;
    public final Bundle payloadBundle;

    public RichPushData(Context context, String campaignId, Bundle payloadBundle) {
        this.context = context;
        this.campaignId = campaignId;
        this.payloadBundle = payloadBundle;
    }

    /**
     * Returns null for a null payload without touching PushBaseManager. Otherwise it makes sure
     * the manager singleton exists, then passes the parsing to the PushEligibilityChecker for this
     * context and instance.
     */
    public static Bundle parseBundle(Context context, SdkInstance sdkInstance, String payload) {
        if (payload == null) {
            return null;
        }
        // Double-checked creation: the recheck under the class lock stops two racing threads from
        // each installing their own manager.
        if (PushBaseManager.instance == null) {
            synchronized (PushBaseManager.class) {
                PushBaseManager existing = PushBaseManager.instance;
                PushBaseManager.instance = existing == null ? new PushBaseManager() : existing;
            }
        }
        return PushEligibilityChecker.getInstance(context, sdkInstance).extract(payload);
    }
}
