/*
 * Continues the linking path once the Firebase profile update completes. On success it sends the
 * Google email to the server through GoogleSync.updateUserEmail and stamps profile_updated_date;
 * on failure it only dismisses the progress dialog passed down from the link step.
 */
package com.alvorio.dailyhoroscope.data.network;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ProfileUpdateListener implements OnCompleteListener<Void> {
    public final LinkAccountListener linkListener;

    public ProfileUpdateListener(LinkAccountListener linkListener) {
        this.linkListener = linkListener;
    }

    @Override public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            GoogleSync googleSync = this.linkListener.googleSync;
            googleSync.updateUserEmail(linkListener.signInAccount.getEmail(), linkListener.dialog);
            // The date is written right after the request is started, not after its reply arrives.
            SharedPreferenceMethods.setToSharedPreference(linkListener.googleSync.mActivity, "profile_updated_date", StaticMethods.getCurrentPurchaseDate());
        } else {
            linkListener.googleSync.dismissProgress(linkListener.dialog);
        }
    }
}
