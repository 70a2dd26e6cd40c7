/*
 * Stand-in for MoEngage's Xiaomi push module (not served here): the log line saying that the main
 * process registers with Mi push.
 */
package com.moengage.push.amp.plus;

import kotlin.jvm.functions.Function0;

public final class d implements Function0<String> {
    public static final d a = new d();

    @Override
    public String invoke() {
        return "MiPush_MiPushHelper initialiseMiPush() : main process, registering";
    }
}
