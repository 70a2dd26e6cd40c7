/*
 * Stand-in for MoEngage core (not served here): what the app registers to hear that it went to
 * the background (MyApplication adds one to the default instance).
 */
package com.moengage.core.listeners;

import android.content.Context;

public interface AppBackgroundListener {
    void onAppBackground(Context context);
}
