/*
 * Stand-in for MoEngage push base (not served here): what the app extends to handle taps on
 * MoEngage push notifications.
 */
package com.moengage.pushbase.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PushMessageListener {

    /**
     * A tap on a notification, with the push payload. By default the app's launcher screen opens
     * with the payload as its extras; the app overrides this to route by itself.
     */
    public void k(Activity activity, Bundle payload) {
        Intent launch = activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null) {
            launch.putExtras(payload);
            activity.startActivity(launch);
        }
    }
}
