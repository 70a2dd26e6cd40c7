/*
 * Stand-in for MoEngage's Xiaomi push module (not served here): the log line saying that a process
 * other than the main one skips Mi push.
 */
package com.moengage.push.amp.plus;

import kotlin.jvm.functions.Function0;

public final class c implements Function0<String> {
    public static final c a = new c();

    @Override
    public String invoke() {
        return "MiPush_MiPushHelper initialiseMiPush() : not the main process, skipped";
    }
}
