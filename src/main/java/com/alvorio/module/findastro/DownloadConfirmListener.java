/*
 * Queues a download with the system DownloadManager once the user confirms the download dialog.
 * The constructor holds the URL, user agent and file name captured when the download began.
 * onClick copies the WebView's cookies for that URL and the same user agent onto the request, so
 * the server sees the page's session, and saves the file under the public Downloads folder.
 */
package com.alvorio.module.findastro;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;

public final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    public final String url;
    public final String userAgent;
    public final String fileName;

    public DownloadConfirmListener(String url, String userAgent, String fileName) {
        this.url = url;
        this.userAgent = userAgent;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FindAstroWebFragment instance = FindAstroWebFragment.instance;
        String downloadUrl = this.url;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(downloadUrl));
        request.addRequestHeader("User-Agent", this.userAgent);
        request.allowScanningByMediaScanner();
        // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the notification stays after the download
        // ends.
        request.setNotificationVisibility(1);

        Context ctx = FindAstroState.activity;
        DownloadManager manager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        manager.enqueue(request);
    }
}
