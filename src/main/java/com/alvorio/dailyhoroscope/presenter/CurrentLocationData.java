package com.alvorio.dailyhoroscope.presenter;

/**
 * The place the today screen computes panchanga for ("current location"): name, time zone and
 * correction, and latitude/longitude as the "DD.MM N" / "DDD.MM E" text the predictions request
 * sends. Empty strings mean no place is set.
 */
public class CurrentLocationData {
    public static String placeName = "";
    public static String timeCorrection = "";
    public static String timeZone = "";
    public static String latitude = "";
    public static String longitude = "";

    public static void resetCurrentLocation() {
        placeName = "";
        timeCorrection = "";
        timeZone = "";
        latitude = "";
        longitude = "";
    }
}
