/*
 * Stand-in for MoEngage in-app messaging (not served here): the video view of an in-app message;
 * the app's click listeners start and pause it.
 */
package com.moengage.inapp.internal.widgets;

import android.content.Context;
import android.widget.VideoView;

public class a extends VideoView {
    public a(Context context) {
        super(context);
    }
}
