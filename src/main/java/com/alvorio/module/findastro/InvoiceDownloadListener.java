/*
 * Handles a download started in the WebView by first checking read access to images or storage:
 * READ_MEDIA_IMAGES on API 33 and later, READ_EXTERNAL_STORAGE below it. Without that access it
 * opens the permission settings dialog and returns, so the download is dropped and the page has to
 * start it again later. With access it asks whether to download the invoice. Yes passes the URL,
 * user agent and a guessed file name to DownloadConfirmListener; No cancels and steps the WebView
 * back.
 */
package com.alvorio.module.findastro;

import android.os.Build;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alvorio.module.findastro.utilities.PermissionDialogHelper;

public final class InvoiceDownloadListener implements DownloadListener {
    /**
     * The fragment argument is not kept; everything this listener needs comes from FindAstroState.
     */
    public InvoiceDownloadListener(FindAstroWebFragment fragment) {
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        FindAstroWebFragment instance = FindAstroWebFragment.instance;
        AppCompatActivity host = null;
        AppCompatActivity fallback = null;
        // A result of 0 is PERMISSION_GRANTED. fallback is never assigned, so
        // FindAstroState.activity must already be set when a download starts.
        boolean hasPermission = Build.VERSION.SDK_INT >= 33
                ? ContextCompat.checkSelfPermission(FindAstroState.activity == null ? fallback : FindAstroState.activity, FindAstroState.mediaImagePermissions[0]) == 0
                : ContextCompat.checkSelfPermission(FindAstroState.activity == null ? fallback : FindAstroState.activity, "android.permission.READ_EXTERNAL_STORAGE") == 0;
        if (!hasPermission) {
            if (Build.VERSION.SDK_INT >= 33) {
                // The rationale check is true after the user has denied once without choosing not
                // to be asked again. In that case 2 is passed to the settings dialog helper; in
                // the other case 1 is passed.
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(FindAstroState.activity == null ? fallback : FindAstroState.activity, FindAstroState.mediaImagePermissions[0]);
                if (showRationale) {
                    AppCompatActivity host2 = FindAstroState.activity != null ? FindAstroState.activity : host;
                    int requestCode = FindAstroState.permissionRequestCode;
                    // This branch runs only on API 33 or later, so the ternary always yields
                    // mediaImagePermissions here.
                    PermissionDialogHelper.showSettingsDialog(requestCode, 2, host2, Build.VERSION.SDK_INT >= 33 ? FindAstroState.mediaImagePermissions : FindAstroState.writeStoragePermissions);
                } else {
                    AppCompatActivity host2 = FindAstroState.activity != null ? FindAstroState.activity : host;
                    int requestCode = FindAstroState.permissionRequestCode;
                    PermissionDialogHelper.showSettingsDialog(requestCode, 1, host2, Build.VERSION.SDK_INT >= 33 ? FindAstroState.mediaImagePermissions : FindAstroState.writeStoragePermissions);
                }
            } else {
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(FindAstroState.activity == null ? fallback : FindAstroState.activity, "android.permission.READ_EXTERNAL_STORAGE");
                if (showRationale) {
                    AppCompatActivity host2 = FindAstroState.activity != null ? FindAstroState.activity : host;
                    int requestCode = FindAstroState.permissionRequestCode;
                    // Below API 33 the ternary yields writeStoragePermissions as the array handed
                    // to the helper.
                    PermissionDialogHelper.showSettingsDialog(requestCode, 2, host2, Build.VERSION.SDK_INT >= 33 ? FindAstroState.mediaImagePermissions : FindAstroState.writeStoragePermissions);
                } else {
                    AppCompatActivity host2 = FindAstroState.activity != null ? FindAstroState.activity : host;
                    int requestCode = FindAstroState.permissionRequestCode;
                    PermissionDialogHelper.showSettingsDialog(requestCode, 1, host2, Build.VERSION.SDK_INT >= 33 ? FindAstroState.mediaImagePermissions : FindAstroState.writeStoragePermissions);
                }
            }
            return;
        }

        // guessFileName takes a name from Content-Disposition when there is one, otherwise the
        // last URL path segment, adding an extension from the MIME type if none is present. For
        // example, a URL ending in /invoice with application/pdf yields invoice.pdf.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        AppCompatActivity activity = FindAstroState.activity == null ? fallback : FindAstroState.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Invoice Download");
        builder.setMessage("Do you want to download your invoice?");
        builder.setPositiveButton("Yes", new DownloadConfirmListener(url, userAgent, fileName));
        builder.setNegativeButton("No", new CancelNavigationListener());
        builder.show();
    }
}
