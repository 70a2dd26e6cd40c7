// Stand-in for Google Analytics' HitBuilders (com.google.android.gms:play-services-analytics, not
// served here): Tracker drops every hit, so the hits carry nothing.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Builders of the parameter maps that Tracker.send takes. */
public final class HitBuilders {
    private HitBuilders() {
    }

    /** A screen view hit. */
    public static class ScreenViewBuilder {
        public ScreenViewBuilder setCampaignParamsFromUrl(String url) {
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>();
        }
    }
}
