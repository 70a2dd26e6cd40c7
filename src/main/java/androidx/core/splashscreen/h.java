/*
 * Sets the video frame rate on a track-change metrics event builder.
 */
package androidx.core.splashscreen;

import android.media.metrics.TrackChangeEvent;

public final class h {
    public static void a(TrackChangeEvent.Builder builder, float f) {
        builder.setVideoFrameRate(f);
    }
}
