/*
 * Stand-in for MoEngage's Xiaomi push module (not served here): the Mi push helper, of which the
 * app asks only whether the device runs MIUI.
 */
package com.moengage.mi;

import android.os.Build;

import java.lang.reflect.Method;

public final class a {
    /** The helper, made by its first caller. */
    public static a b;

    /** MIUI is a Xiaomi device whose system properties carry a MIUI version code. */
    public boolean a() {
        if (!"Xiaomi".equals(Build.MANUFACTURER)) {
            return false;
        }
        try {
            Method get = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class);
            String version = (String) get.invoke(null, "ro.miui.ui.version.code");
            return version != null && !version.isEmpty();
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
