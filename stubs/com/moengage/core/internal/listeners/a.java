/*
 * Stand-in for MoEngage core (not served here): an SDK module's background listener.
 */
package com.moengage.core.internal.listeners;

import android.content.Context;

public interface a {
    void a(Context context);
}
