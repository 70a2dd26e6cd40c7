package androidx.room;

import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.prediction.activity.GetSupportActivity;

/**
 * The action is chosen by a, and b must be the type that case casts to, or run() throws
 * ClassCastException. 1 records a support-screen visit (the app's one use). The shrinker had
 * merged Room's invalidation-client and the YouTube player's listener calls in as other cases;
 * nothing here creates those, so they are left out.
 */
public final class o implements Runnable {
    public final int a;
    public final Object b;

    public o(Object target, int type) {
        a = type;
        b = target;
    }

    @Override
    public final void run() {
        int type = a;
        Object target = this.b;
        switch (type) {
            case 1:
                {
                    GetSupportActivity activity = (GetSupportActivity) target;
                    // These two strings are sent as the tracking parameters of the MCA_VISIT
                    // event.
                    String[] params = {"none", "scr_support"};
                    activity.firebaseTracker.track(activity, FirebaseTracker.MCA_VISIT, params);
                    return;
                }
        }
    }
}
