/*
 * Stand-in for Branch (io.branch, not served here): the callback types of the Branch class, under
 * the names the app's minified callers use.
 */
package io.branch.referral;

import org.json.JSONObject;

public final class c {
    private c() {
    }

    /** Told when a session starts: the opening link's data, or an error. */
    public interface d {
        void b(JSONObject referringParams, f error);
    }

    /** Told when a link is made: the link, or an error. */
    public interface b {
        void a(String url, f error);
    }
}
