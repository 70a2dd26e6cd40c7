/*
 * Downloads one image for a notification template and saves it under the campaign's file storage,
 * named by the SHA-256 of its URL. It then adds one to a shared counter when the file is confirmed
 * on disk. Handing the same one-element array to several tasks lets them add to a single total. A
 * failure at any stage is logged and leaves the counter unchanged.
 */
package com.moengage.richnotification.internal.builder;

import android.graphics.Bitmap;

import com.moengage.core.internal.logger.SdkLogger;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.storage.FileManager;
import com.moengage.core.internal.utils.CoreUtils;
import com.moengage.richnotification.internal.repository.ImageRepository;
import com.moengage.richnotification.internal.repository.ImageSaveErrorLog;

import java.security.NoSuchAlgorithmException;

public final class BitmapDownloadTask implements Runnable {
    /**
     * A one-element array used as a mutable counter; only index 0 is read and written.
     */
    public final int[] downloadCount;
    public final String imageUrl;
    public final ImageRepository repository;
    public final TemplateBuilder templateBuilder;

    public BitmapDownloadTask(TemplateBuilder templateBuilder, String imageUrl, ImageRepository repository, int[] downloadCount) {
        this.templateBuilder = templateBuilder;
        this.imageUrl = imageUrl;
        this.repository = repository;
        this.downloadCount = downloadCount;
    }

    @Override
    public final void run() {
        String imageUrl = this.imageUrl;
        ImageRepository repository = this.repository;
        int i = 1;
        int[] downloadCount = this.downloadCount;
        TemplateBuilder templateBuilder = this.templateBuilder;
        SdkInstance sdkInstance = templateBuilder.sdkInstance;
        try {
            SdkLogger.log$default(sdkInstance.logger, 0, new DownloadStartLog(templateBuilder, imageUrl), 3);
            // A null bitmap ends the task with nothing saved, counted or logged beyond the start
            // message.
            Bitmap downloadBitmap = CoreUtils.downloadBitmap(imageUrl);
            if (downloadBitmap != null) {
                String campaignId = templateBuilder.pushPayload.payload.campaignId;
                FileManager fileManager = repository.fileManager;
                boolean isSaved;
                try {
                    if (false) {
                        throw (NoSuchAlgorithmException) null;
                    }
                    // the cached file is named after the hash of the image URL
                    String fileName = CoreUtils.getSha256ForString(imageUrl);
                    fileManager.saveImageFile(campaignId, fileName, downloadBitmap);
                    // Success is judged by finding the file on disk after the write, not by the
                    // save call returning.
                    isSaved = fileManager.fileExists(campaignId, fileName);
                } catch (NoSuchAlgorithmException e) {
                    // If hashing is unavailable, the failure is logged through the repository's
                    // logger and the image counts as not saved.
                    repository.sdkInstance.logger.log(1, e, new ImageSaveErrorLog(repository));
                    isSaved = false;
                }
                if (isSaved) {
                    SdkLogger.log$default(sdkInstance.logger, 0, new DownloadSuccessLog(templateBuilder, imageUrl), 3);
                    // For example, three tasks sharing one array whose images all save leave index
                    // 0 at 3.
                    downloadCount[0] = downloadCount[0] + i;
                }
            }
        } catch (Throwable throwable) {
            // Any other throwable from downloading or saving is logged with the builder's context
            // instead of escaping run().
            sdkInstance.logger.log(1, throwable, new DownloadErrorLog(templateBuilder));
        }
    }
}
