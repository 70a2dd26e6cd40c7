/*
 * Builds a log message from a container's border width and radius; the text is only concatenated
 * when invoke() is called, so a caller can defer building it until the message is needed.
 */
package com.moengage.inapp.internal.engine;

import kotlin.jvm.functions.Function0;

public final class StyleContainerLog implements Function0 {
    public final int borderRadius;
    public final int borderWidth;

    /**
     * The constructor takes width before radius, and the message prints them in that same order.
     */
    public StyleContainerLog(int borderWidth, int borderRadius) {
        this.borderWidth = borderWidth;
        this.borderRadius = borderRadius;
    }

    @Override
    public final Object invoke() {
        return "InApp_7.1.2_ViewEngine styleContainer() : borderWidth: " + this.borderWidth + ", borderRadius: " + this.borderRadius;
    }
}
