/*
 * Subscribes the device to Firebase Cloud Messaging topics based on three stored purchase flags.
 * The eight branches cover every combination of the three booleans. Each branch subscribes to
 * exactly one topic, and the branches for two or three purchases also unsubscribe from the topics
 * of the smaller combinations they replace. The single-purchase branches unsubscribe from nothing,
 * and no branch ever unsubscribes from NotPurchasedAnything, so a device that bought something
 * after starting with nothing stays on that topic as well.
 */
package com.alvorio.dailyhoroscope.presenter;

import android.content.Context;

import com.alvorio.dailyhoroscope.data.preference.AppPreferences;
import com.google.firebase.messaging.FirebaseMessaging;

public class MessagingSubscriptionsHandler {

    public void setSubscription(Context context) {

        // All three flags are read from the AppSettings preference group; the keys must match the
        // ones written when a purchase is recorded.
        boolean isDailyHP = AppPreferences.getBooleanPreference(context, "AppSettings", "daily_horoscope_report");
        boolean isIndepth = AppPreferences.getBooleanPreference(context, "AppSettings", "in_depth_horoscope_report.749");
        boolean isMatching = AppPreferences.getBooleanPreference(context, "AppSettings", "horoscope_matching_report");

        // Example: daily true, in-depth false, matching false lands here and only subscribes to
        // PurchasedDailyHoroscope, leaving every other topic untouched.
        if (isDailyHP && !isIndepth && !isMatching) {
            FirebaseMessaging.getInstance().subscribeToTopic("PurchasedDailyHoroscope");
        } else if (!isDailyHP && isIndepth && !isMatching) {
            FirebaseMessaging.getInstance().subscribeToTopic("PurchasedIndepthHoroscopeReport");
        } else if (!isDailyHP && !isIndepth && isMatching) {
            FirebaseMessaging.getInstance().subscribeToTopic("PurchasedHoroscopeMatchingReport");
        } else if (isDailyHP && isIndepth && !isMatching) {
            FirebaseMessaging.getInstance().subscribeToTopic("PurchasedDailyHoroscopeAndPurchasedIndepthHoroscopeReport");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("PurchasedDailyHoroscope");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("PurchasedIndepthHoroscopeReport");
        } else if (isDailyHP && !isIndepth && isMatching) {
            FirebaseMessaging.getInstance().subscribeToTopic("PurchasedDailyHoroscopeAndPurchasedHoroscopeMatchingReport");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("PurchasedDailyHoroscope");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("PurchasedHoroscopeMatchingReport");
        } else if (!isDailyHP && isIndepth && isMatching) {
            FirebaseMessaging.getInstance().subscribeToTopic("PurchasedIndepthHoroscopeReportAndPurchasedHoroscopeMatchingReport");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("PurchasedIndepthHoroscopeReport");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("PurchasedHoroscopeMatchingReport");
        } else if (isDailyHP && isIndepth && isMatching) {
            FirebaseMessaging.getInstance().subscribeToTopic("PurchasedDailyHoroscopeAndPurchasedIndepthHoroscopeReportAndPurchasedHoroscopeMatchingReport");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("PurchasedDailyHoroscope");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("PurchasedIndepthHoroscopeReport");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("PurchasedHoroscopeMatchingReport");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("PurchasedDailyHoroscopeAndPurchasedIndepthHoroscopeReport");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("PurchasedDailyHoroscopeAndPurchasedHoroscopeMatchingReport");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("PurchasedIndepthHoroscopeReportAndPurchasedHoroscopeMatchingReport");
        } else if (!isDailyHP && !isIndepth && !isMatching) {
            FirebaseMessaging.getInstance().subscribeToTopic("NotPurchasedAnything");
        }

    }
}
