package com.alvorio.dailyhoroscope.presenter;

/**
 * Cached strings that the prediction screens reset. The shrinker had merged a Sentry no-op profiler
 * and MoEngage's push-permission tracking into this class; they are left out.
 */
public final class MoEngagePushTracker {

    /**
     * Sets all seven cached strings back to "", the same as after class initialisation.
     */
    public static final void resetCachedValues() {
        selectedAddress = "";
        currentLocation = "";
        cachedValue3 = "";
        cachedValue4 = "";
        cachedValue5 = "";
        cachedValue6 = "";
        cachedValue7 = "";
    }

    /**
     * Created once in the static initializer below, which also sets every cached value to "".
     */
    public static final MoEngagePushTracker instance;
    // The address picked on the today screen, and the place its panchanga card shows.
    public static String selectedAddress;
    public static String currentLocation;
    public static String cachedValue3;
    public static String cachedValue4;
    public static String cachedValue5;
    public static String cachedValue6;
    public static String cachedValue7;

    static {
        instance = new MoEngagePushTracker();
        selectedAddress = "";
        currentLocation = "";
        cachedValue3 = "";
        cachedValue4 = "";
        cachedValue5 = "";
        cachedValue6 = "";
        cachedValue7 = "";
    }
}
