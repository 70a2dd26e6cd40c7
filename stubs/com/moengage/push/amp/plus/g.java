/*
 * Stand-in for MoEngage's Xiaomi push module (not served here): the log line saying that a Xiaomi
 * device without MIUI skips Mi push.
 */
package com.moengage.push.amp.plus;

import kotlin.jvm.functions.Function0;

public final class g implements Function0<String> {
    public static final g a = new g();

    @Override
    public String invoke() {
        return "MiPush_MiPushHelper initialiseMiPush() : not MIUI, skipped";
    }
}
