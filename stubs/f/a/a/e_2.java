/*
 * Stand-in for Branch (io.branch, not served here) under an older build's names, as the older
 * splash screen calls it: a session builder that hands over to io.branch.referral.Branch.
 */
package f.a.a;

import android.app.Activity;
import android.net.Uri;

import io.branch.referral.Branch;

import org.json.JSONObject;

public final class e_2 {
    private e_2() {
    }

    /** Branch.sessionBuilder. */
    public static j e0(Activity activity) {
        return new j(activity);
    }

    /** Told when a session starts: the opening link's data, or an error. */
    public interface e_3 {
        void a(JSONObject referringParams, h_2 error);
    }

    /** Callback (c), data (d), init (a) and reInit (b). */
    public static final class j {
        private final Branch.InitSessionBuilder session;

        j(Activity activity) {
            session = Branch.sessionBuilder(activity);
        }

        public void c(e_3 listener) {
            session.withCallback((referringParams, error) -> listener.a(referringParams, null));
        }

        public void d(Uri data) {
            session.withData(data);
        }

        public void a() {
            session.init();
        }

        public void b() {
            session.reInit();
        }
    }
}
