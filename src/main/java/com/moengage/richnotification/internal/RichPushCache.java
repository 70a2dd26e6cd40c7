/*
 * A single static, unsynchronized map shared process-wide, with untyped keys and values.
 */
package com.moengage.richnotification.internal;

import java.util.LinkedHashMap;

public final class RichPushCache {
    public static final LinkedHashMap cache = new LinkedHashMap<>();
}
