/*
 * Builds and shows an alert dialog whose title, message and button labels come from
 * StringResourceIds. The positive button gets a SettingsOnClickListener built from the storage
 * request code first, then the other request code, the activity and the permissions. The negative
 * button only cancels the dialog.
 */
package com.alvorio.module.findastro.utilities;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alvorio.module.findastro.StringResourceIds;

public final class PermissionDialogHelper {

    public static void showSettingsDialog(int requestCode, final int requestCodeStorage, AppCompatActivity activity, String[] permissions) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(StringResourceIds.enable_permission);
        dialog.setMessage(StringResourceIds.storage_permission_explanation);
        dialog.setPositiveButton(StringResourceIds.settings, new SettingsOnClickListener(requestCodeStorage, requestCode, activity, permissions));
        dialog.setNegativeButton(StringResourceIds.cancel, new CancelOnClickListener());
        dialog.show();
    }
}
