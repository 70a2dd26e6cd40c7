/*
 * Stand-in for MoEngage in-app messaging (not served here): the engine that shows an in-app
 * message; the app's click listeners hand it the message's container. No in-app engine is
 * rebuilt here, so nothing implements it.
 */
package com.moengage.inapp.internal.engine;

import android.widget.FrameLayout;

public interface w {
    void f(FrameLayout container, boolean b);
}
