package com.alvorio.dailyhoroscope.presenter;

/**
 * The today screen's other name for CurrentLocationData: the same static fields.
 */
public class CurrentPlace extends CurrentLocationData {
    public static void clear() {
        resetCurrentLocation();
    }
}
