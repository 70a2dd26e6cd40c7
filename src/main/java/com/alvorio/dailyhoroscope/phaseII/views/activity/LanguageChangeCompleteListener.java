package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;
import android.widget.Toast;

import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class LanguageChangeCompleteListener implements OnCompleteListener {
    public final ChangeLanguageActivity activity;

    public LanguageChangeCompleteListener(ChangeLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        // A failed task hides the progress bar and shows a short message.
        ChangeLanguageActivity activity = this.activity;
        activity.binding.progressChange.setVisibility(View.GONE);
        if (task.isSuccessful()) {
            // The anonymous session exists now, so the Google sign-in (result 9001) starts.
            DialogUtils.signInWithGoogle(activity);
        } else {
            Toast.makeText(activity, "Sign-in failed. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }
}
