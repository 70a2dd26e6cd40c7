/*
 * Stand-in for Branch (io.branch, not served here): sessions start from the link that opened the
 * app, read locally. Branch's server would answer with the data stored for the link; here the
 * link's query parameters are that data, and a link without any (or no link) has no referrer.
 */
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class Branch {
    private Branch() {
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    /** Told when a link is made: the link, or an error. */
    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    /** Collects what a session starts with. */
    public static final class InitSessionBuilder {
        private final Activity activity;
        private c.d callback;
        private Uri data;

        InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withCallback(c.d callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        /** Starts a session from the given link, else from the activity's intent. */
        public void init() {
            start(data != null ? data : activity.getIntent().getData());
        }

        /** A new intent reached the activity: a new session from its link. */
        public void reInit() {
            start(activity.getIntent().getData());
        }

        /** The callback is told later on the main thread, as after Branch's network round trip. */
        private void start(Uri link) {
            JSONObject referringParams = referringParams(link);
            c.d listener = callback;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.b(referringParams, null));
            }
        }
    }

    /** The link's query parameters; with a repeated name the first value counts. */
    static JSONObject referringParams(Uri link) {
        JSONObject params = new JSONObject();
        if (link != null && link.isHierarchical()) {
            for (String name : link.getQueryParameterNames()) {
                try {
                    params.put(name, link.getQueryParameter(name));
                } catch (JSONException e) {
                    // put only fails for a null name, which a parsed link has none of
                }
            }
        }
        return params;
    }
}
