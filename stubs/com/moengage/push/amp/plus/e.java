/*
 * Stand-in for MoEngage's Xiaomi push module (not served here): the log line saying that setting up
 * Mi push failed.
 */
package com.moengage.push.amp.plus;

import kotlin.jvm.functions.Function0;

public final class e implements Function0<String> {
    public static final e a = new e();

    @Override
    public String invoke() {
        return "MiPush_MiPushHelper initialiseMiPush() : failed";
    }
}
