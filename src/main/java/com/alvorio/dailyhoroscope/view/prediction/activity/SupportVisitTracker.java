package com.alvorio.dailyhoroscope.view.prediction.activity;

import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;

/**
 * Sends the support screen's visit event (type 1, the app's one use); target must be the
 * GetSupportActivity, or run() throws ClassCastException. Any other type does nothing.
 */
public final class SupportVisitTracker implements Runnable {
    public final int type;
    public final Object target;

    public SupportVisitTracker(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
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
