package com.alvorio.dailyhoroscope.view.helper;

import android.content.Context;

import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.moengage.core.analytics.MoEAnalyticsHelper;

/**
 * The older screens' names for the MoEngage tracking that MoEngageEventTracker does; each call goes
 * to the matching MoEngageEventTracker action.
 */
public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    /** Keeps the app language (a code such as "ENG") as the user's "Language" attribute. */
    public static void setUserLanguage(Context context, String languageCode) {
        MoEAnalyticsHelper.setUserAttribute(context, "Language", languageCode);
    }

    public static void setUserId(Context context, String userId) {
        MoEngageEventTracker.setUniqueId(context, userId);
    }

    public static void logLanguageSelected(Context context, String languageName) {
        MoEngageEventTracker.setLanguageChangeAction(context, languageName);
    }

    public static void trackBuyNow(Context context, String sku, String action) {
        MoEngageEventTracker.setBuyNowActions(context, sku, action);
    }

    public static void trackSampleDownload(Context context, String sku, String action) {
        MoEngageEventTracker.setDownloadSampleActions(context, sku, action);
    }

    /** Continuing to payment, at the product's current price. */
    public static void trackCheckout(Context context, String sku, String source) {
        MoEngageEventTracker.setBuyNowMakePayment(context, sku, StaticMethods.getProductPrice(sku), source);
    }

    public static void trackFieldEvent(Context context, String screen, String field, String status) {
        MoEngageEventTracker.setFieldViewActionsForReg(context, screen, field, status);
    }

    public static void trackClick(Context context, String button, String screen, String targetScreen, String product) {
        MoEngageEventTracker.setButtonClickActions(context, button, screen, targetScreen, product);
    }

    /** A profile action; a profile that is not a UserVarients is sent without its fields. */
    public static void trackUserEvent(Context context, String action, String screen, Object profile) {
        MoEngageEventTracker.setProfileEventActions(context, action, screen,
                profile instanceof UserVarients ? (UserVarients) profile : null);
    }

    public static void trackScreenEvent(Context context, String action, String screen, UserVarients profile) {
        MoEngageEventTracker.setProfileEventActions(context, action, screen, profile);
    }

    public static void trackScreenTime(Context context, String screen, String timeSpent, String sourceScreen) {
        MoEngageEventTracker.setScreenViewActions(context, screen, timeSpent, sourceScreen);
    }
}
