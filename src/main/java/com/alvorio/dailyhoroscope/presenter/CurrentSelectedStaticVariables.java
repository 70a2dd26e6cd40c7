/*
 * Process-wide mutable state kept in public static fields. It holds the chosen language and
 * locale, the selected user and place, service and purchase details, and the names of preference
 * files and keys. Any class can read or overwrite these fields, so each value is whatever was
 * written last, and nothing here synchronizes access between threads.
 */
package com.alvorio.dailyhoroscope.presenter;

import com.alvorio.dailyhoroscope.model.UserVarients;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Locale;

public class CurrentSelectedStaticVariables {

    /**
     * These maps start as null and can only be used after other code assigns them.
     */
    public static HashMap<String, String> productNamePair, productPricePair , productBasePricePair;

    public static HashMap<Long,String> userRewarded;

    /**
     * languageCode is declared before locale, so it is already set when locale is built from it
     * once at class initialisation; changing languageCode later does not update locale.
     */
    public static String languageCode = "ENG";
    public static String languageSelected = "English";

    // user selected variables.
    public static Locale locale = new Locale(StaticMethods.getLanguageLocaleCode(languageCode));

    // selected business variables

    public static LatLng selectedLatLong;

    public static UserVarients selectedUser;

    public static String SelectedRegion;
    public static String SelectedTimeCorrection;
    public static String SelectedLatitude;
    public static String SelectedLongitude;
    public static String SelectedPlace;
    public static String SelectedTimeZone;
    public static String SelectedTimecorrection;

    /**
     * Starts empty and is overwritten at run time.
     */
    public static String countryCode="";

    public static String ip_service_link = "";

    public static String apiCallDate = "";

    public static String crjCallDate = "";

    public static String appVersion = "2.3.7.8";

    public static String serviceId = "";
    public static String serviceName = "";
    public static String servicePrice = "";
    public static String serviceSku = "";
    public static String purchaseDate = "";
    public static String productSku = "";


    /**
     * Preference file and key names; code that reads a preference must use the same string as the
     * code that wrote it.
     */
    public static String tagSharedPreferences = "alvoRioApp";
    public static String tagskuPreferences = "skuTitle";
    public static String tagplastorePreferences = "playstorerate";
    public static String tagSharedcoupon = "couponcode";
    public static String SelectedTimeZoneId = "Asia/Kolkata";

    public static String tagDefaultLanguage = "DEFAULTLANGUAGESELECTION";

    public static String consultancyLanguage = "ENG";

    public static boolean isPreferenceExist = false;
}
