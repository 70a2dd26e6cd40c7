/*
 * Stand-in for MoEngage core (not served here): how push notifications look.
 */
package com.moengage.core.config;

/**
 * Small icon (drawable id) and accent colour (colour resource id) of push notifications. The large
 * icon and the drawer flag are taken but not used: notifications here are plain.
 */
public final class n {
    public final int smallIcon;
    public final int color;

    public n(int smallIcon, int largeIcon, int color, boolean multipleInDrawer) {
        this.smallIcon = smallIcon;
        this.color = color;
    }
}
