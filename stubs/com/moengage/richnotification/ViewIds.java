/*
 * Stand-in for MoEngage rich notifications (not served here): the view ids of the template layouts.
 * The plain layout of LayoutIds has only the title and message views; the others are NO_ID, which
 * RemoteViews finds nowhere and so skips.
 */
package com.moengage.richnotification;

import android.view.View;

public final class ViewIds {
    public static final int title = android.R.id.text1;
    public static final int message = android.R.id.text2;
    public static final int expandedRootView = View.NO_ID;
    public static final int chronometerLayout = View.NO_ID;
    public static final int moEChronometer = View.NO_ID;
    public static final int moEProgressbar = View.NO_ID;

    private ViewIds() {
    }
}
