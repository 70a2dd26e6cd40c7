package com.alvorio.dailyhoroscope.phaseII.views.activity;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.listener.StateUpdatedListener;

public final class DownloadedInstallListener implements StateUpdatedListener {
    public final LauncherActivity activity;

    public DownloadedInstallListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(Object obj) {
        InstallState state = (InstallState) obj;
        // 11 is the "downloaded" install status
        if (state.installStatus() == 11) {
            // Other install statuses are ignored, so the snackbar shows only for this one.
            this.activity.showUpdateDownloadedSnackbar();
        }
    }
}
