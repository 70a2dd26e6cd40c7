/*
 * Stand-in for MoEngage's Xiaomi push module (not served here): the log line saying that a non-
 * Xiaomi device skips Mi push.
 */
package com.moengage.push.amp.plus;

import kotlin.jvm.functions.Function0;

public final class f implements Function0<String> {
    public static final f a = new f();

    @Override
    public String invoke() {
        return "MiPush_MiPushHelper initialiseMiPush() : not a Xiaomi device, skipped";
    }
}
