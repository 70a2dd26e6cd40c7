/*
 * Stand-in for Xiaomi push through MoEngage (neither served here): the job that registers the
 * app with Xiaomi's push service, which the shrinker merged into this datatransport package
 * (transport-runtime has no class of this name). ApplicationLifecycleObserver queues it with
 * type 1 on MIUI devices only. There is no Xiaomi push service here, so the job only logs.
 */
package com.google.android.datatransport.runtime.scheduling;

import android.content.Context;

import com.moengage.core.internal.logger.f;

public final class a implements Runnable {
    private final com.xiaomi.channel.commonutils.android.a region;

    public a(com.xiaomi.channel.commonutils.android.a region, Context context, String appId,
            String appKey, int type) {
        this.region = region;
    }

    @Override
    public void run() {
        f.a.b(0, () -> "MiPush : no Xiaomi push service here, registration skipped (region "
                + region + ")", 0);
    }
}
