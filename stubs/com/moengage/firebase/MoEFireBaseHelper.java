/*
 * Stand-in for MoEngage Firebase push (not served here): takes the Firebase token and the
 * MoEngage pushes that the app's messaging service receives, and shows those pushes as
 * notifications whose tap reaches the app's push listener.
 */
package com.moengage.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.moengage.core.config.n;
import com.moengage.core.internal.g0;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.pushbase.MoEPushHelper;
import com.moengage.pushbase.activities.PushTracker;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class MoEFireBaseHelper {
    private static final String CHANNEL_ID = "moe_default_channel";
    private static final MoEFireBaseHelper instance = new MoEFireBaseHelper();

    private final AtomicInteger nextId = new AtomicInteger(1);

    private MoEFireBaseHelper() {
    }

    public static MoEFireBaseHelper getInstance() {
        return instance;
    }

    /** The SDK would register the token with MoEngage's server; there is none here. */
    public void passPushToken(Context context, String token) {
        Log.d("MoEngage", "FCM_MoEFireBaseHelper passPushToken() : token received");
    }

    /**
     * Shows a MoEngage push: title from "gcm_title", text from "gcm_alert", look from the
     * initialisation's notification config. Payloads without MoEngage's marker are ignored.
     */
    public void passPushPayload(Context context, Map<String, String> payload) {
        if (!MoEPushHelper.getInstance().isFromMoEngagePlatform(payload)) {
            return;
        }
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> entry : payload.entrySet()) {
            extras.putString(entry.getKey(), entry.getValue());
        }
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "General",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = nextId.getAndIncrement();
        // The action keeps each notification's intent distinct, so every tap gets its own payload.
        Intent tap = new Intent(context, PushTracker.class).setAction("moe_push_" + id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(extras);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT
                | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        SdkInstance sdk = g0.c;
        n look = sdk != null ? sdk.initConfig.d.a : null;
        int icon = look != null ? look.smallIcon : context.getApplicationInfo().icon;
        NotificationCompat.Builder notification =
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                        .setContentTitle(extras.getString("gcm_title"))
                        .setContentText(extras.getString("gcm_alert"))
                        .setContentIntent(PendingIntent.getActivity(context, id, tap, flags))
                        .setAutoCancel(true);
        if (look != null) {
            notification.setColor(ContextCompat.getColor(context, look.color));
        }
        manager.notify(id, notification.build());
    }
}
