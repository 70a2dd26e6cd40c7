/*
 * Stand-in for MoEngage's Xiaomi push module (not served here): the log line saying that Mi push is
 * being set up.
 */
package com.moengage.push.amp.plus;

import kotlin.jvm.functions.Function0;

public final class a implements Function0<String> {
    public static final a a = new a();

    @Override
    public String invoke() {
        return "MiPush_MiPushHelper initialiseMiPush() : initialising";
    }
}
