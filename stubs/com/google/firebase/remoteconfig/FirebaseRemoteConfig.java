// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
// serves. There is no config server: values are the defaults the app sets from its XML resource
// (parsed here), or those a test sets; fetch and activate succeed and change nothing. The app
// reaches it under three names (this class, f_2 and g, from different builds), which share one
// set of values.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/** Remote config values by key, with their settings. */
public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;
    private static State state;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** The value for key, or "" when none is set. */
    public String getString(String key) {
        String value = state().values.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key)).matches();
    }

    /** setConfigSettingsAsync under its minified name. */
    public Task<Void> i(FirebaseRemoteConfigSettings settings) {
        state().minimumFetchIntervalInSeconds = settings.minimumFetchIntervalInSeconds;
        return Tasks.forResult(null);
    }

    /** Nothing to fetch from: completes at once and leaves the values as they are. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    /** Reads a {@code <defaultsMap>} of {@code <entry><key/><value/></entry>} from res/xml. */
    public Task<Void> setDefaultsAsync(int xmlResId) {
        Map<String, String> map = state().values;
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(xmlResId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        map.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }

    /** Sets values directly, as a test does. */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        Map<String, String> map = state().values;
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /**
     * The values belong to the application that FirebaseApp runs in, so a new application (as in
     * each Robolectric test) starts with none.
     */
    static synchronized State state() {
        Context app;
        try {
            app = FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException notInitialised) {
            app = null;
        }
        if (state == null || state.app != app) {
            state = new State(app);
        }
        return state;
    }

    /** The values and settings of one application. */
    static final class State {
        final Context app;
        final Map<String, String> values = new HashMap<>();
        /** From the settings last set; 12 hours until then. */
        long minimumFetchIntervalInSeconds = 43200L;

        State(Context app) {
            this.app = app;
        }
    }
}
