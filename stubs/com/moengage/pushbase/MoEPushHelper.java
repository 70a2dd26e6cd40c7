/*
 * Stand-in for MoEngage push base (not served here): tells MoEngage pushes from others and keeps
 * the app's listener for taps on them.
 */
package com.moengage.pushbase;

import android.os.Bundle;

import com.moengage.pushbase.push.PushMessageListener;

import java.util.Map;

public final class MoEPushHelper {
    /** The key and value that MoEngage's server puts in every push it sends. */
    private static final String MARKER_KEY = "push_from";
    private static final String MARKER_VALUE = "moengage";

    private static final MoEPushHelper instance = new MoEPushHelper();

    private volatile PushMessageListener listener;

    private MoEPushHelper() {
    }

    public static MoEPushHelper getInstance() {
        return instance;
    }

    public void registerMessageListener(PushMessageListener listener) {
        this.listener = listener;
    }

    /** The registered listener, or the default one, which opens the app. */
    public PushMessageListener getMessageListener() {
        PushMessageListener registered = listener;
        return registered != null ? registered : new PushMessageListener();
    }

    /** A payload without the marker is not from MoEngage. */
    public boolean isFromMoEngagePlatform(Map<String, String> payload) {
        return MARKER_VALUE.equals(payload.get(MARKER_KEY));
    }

    /** The same check on a payload as the push modules carry it. */
    public boolean isFromMoEngagePlatform(Bundle payload) {
        return MARKER_VALUE.equals(payload.getString(MARKER_KEY));
    }
}
