package com.alvorio.dailyhoroscope.data.callbacks;

import android.content.Context;
import android.util.Log;

import com.moengage.core.listeners.AppBackgroundListener;

/**
 * Registered with MoEngage by MyApplication to hear when the app goes to the background. The app
 * keeps no state on that event; it is only logged.
 */
public class ApplicationBackgroundListener implements AppBackgroundListener {
    @Override
    public void onAppBackground(Context context) {
        Log.d("ApplicationBackground", "app went to the background");
    }
}
