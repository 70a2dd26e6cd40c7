/*
 * Sets the language region on a track-change metrics event builder.
 */
package androidx.core.splashscreen;

import android.media.metrics.TrackChangeEvent;

public final class g {
    public static void c(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguageRegion(str);
    }
}
