package com.alvorio.module.findastro.utilities;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * The "Settings" button of the storage permission dialog. Mode 2 (the system may still ask) asks
 * again under requestCode; mode 1 (the user chose "don't ask again") opens the app's settings.
 */
public final class SettingsOnClickListener implements DialogInterface.OnClickListener {
    private final int mode;
    private final int requestCode;
    private final AppCompatActivity activity;
    private final String[] permissions;

    public SettingsOnClickListener(int mode, int requestCode, AppCompatActivity activity, String[] permissions) {
        this.mode = mode;
        this.requestCode = requestCode;
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mode == 2) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            new OpenSettingsClickListener(activity).onClick(dialog, which);
        }
    }
}
