package com.alvorio.dailyhoroscope.presenter;

import android.content.Context;

import com.moengage.core.internal.data.reports.t;
import com.moengage.core.internal.g0;
import com.moengage.core.internal.h;
import com.moengage.core.internal.logger.f;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.model.c;
import com.moengage.core.internal.utils.d;
import com.moengage.core.internal.v;

import io.sentry.a2;
import io.sentry.a4;
import io.sentry.r0;
import io.sentry.s0;
import io.sentry.u3;

import java.util.List;

/**
 * The s0 methods are inert: isRunning is always false, start and close do nothing, and a returns
 * null.
 */
public final class MoEngagePushTracker implements s0{
    
    @Override
    public final boolean isRunning() {
        return false;
    }

    
    @Override
    public final void start() {
    }

    
    @Override
    public final void close() {
    }

    
    @Override
    public final void b(a4 a4Var) {
    }

    
    @Override
    public final a2 a(r0 r0Var, List list, u3 u3Var) {
        return null;
    }

    /**
     * Sets all seven cached strings back to "", the same as after class initialisation.
     */
    public static final void resetCachedValues() {
        cachedValue1 = "";
        cachedValue2 = "";
        cachedValue3 = "";
        cachedValue4 = "";
        cachedValue5 = "";
        cachedValue6 = "";
        cachedValue7 = "";
    }

    /**
     * If bit value 8 is set in i, isEnabled becomes false whatever was passed. For example, i = 9
     * forces false, while i = 1 keeps the argument.
     */
    public static void trackPushPermission(Context context, SdkInstance sdkInstance, boolean isEnabled, int i) {
        if ((i & 8) != 0) {
            isEnabled = false;
        }
    
        f.c(sdkInstance.d, 0, new com.moengage.core.internal.permissions.a(false, isEnabled), 3);

        // The stored attribute uses optedIn, not isEnabled, and the two can differ.
        boolean optedIn = d.s(context);

        f logger = sdkInstance.d;

        f.c(logger, 0, new com.moengage.core.internal.permissions.b(optedIn), 3);

        h controller = v.e(sdkInstance);

        // Stored under the name "moe_push_opted" with device scope.
        com.moengage.core.internal.model.b attribute = new com.moengage.core.internal.model.b("moe_push_opted", optedIn, c.DEVICE);
        com.moengage.core.internal.data.d dataHandler = controller.b_4;
        // records the opt-in state as a device attribute on the SDK's task executor
        dataHandler.a.e.b(new com.moengage.core.internal.executor.d("TRACK_DEVICE_ATTRIBUTE", false,
                new com.moengage.core.internal.data.c(dataHandler, context, attribute, false)));

        v.h(context, sdkInstance).K(System.currentTimeMillis());

        // This step runs only when isEnabled is true. If g0.b returns null for the app ID, it is
        // skipped without notice.
        if (isEnabled) {

            f.c(logger, 0, com.moengage.core.internal.permissions.c.a, 3);

            String appId = sdkInstance.a.a;

            SdkInstance instanceForApp = g0.b(appId);

            if (instanceForApp != null) {
                t.a(context, instanceForApp);
            }
        }
    }

    /**
     * Created once in the static initializer below, which also sets every cached value to "".
     */
    public static final MoEngagePushTracker instance;
    public static String cachedValue1;
    public static String cachedValue2;
    public static String cachedValue3;
    public static String cachedValue4;
    public static String cachedValue5;
    public static String cachedValue6;
    public static String cachedValue7;

    static {
        instance = new MoEngagePushTracker();
        cachedValue1 = "";
        cachedValue2 = "";
        cachedValue3 = "";
        cachedValue4 = "";
        cachedValue5 = "";
        cachedValue6 = "";
        cachedValue7 = "";
    }
}
