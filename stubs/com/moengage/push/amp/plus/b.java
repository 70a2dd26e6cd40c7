/*
 * Stand-in for MoEngage's Xiaomi push module (not served here): the log line saying which process
 * is checked.
 */
package com.moengage.push.amp.plus;

import kotlin.jvm.functions.Function0;

public final class b implements Function0<String> {
    @Override
    public String invoke() {
        return "MiPush_MiPushHelper initialiseMiPush() : checking the process";
    }
}
