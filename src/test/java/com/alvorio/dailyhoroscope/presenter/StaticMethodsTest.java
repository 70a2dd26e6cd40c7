/*
 * Checks StaticMethods against a Robolectric application context: default profile selection and
 * validity, currency choice from the stored country, birth time conversions, MD5 hashing, price
 * conversion and GST, and product price and name lookup. Country and profile state go through
 * SharedPreferenceMethods, and conversion rates come from Firebase Remote Config defaults set in
 * the test itself.
 */
package com.alvorio.dailyhoroscope.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The shared rules that the profile, purchase and sign-up screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class StaticMethodsTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Builds a complete profile with fixed birth date, time, place and gender, so only id, name
     * and place JSON vary between cases.
     */
    private static UserVarients profile(long id, String name, String placeJson) {
        UserVarients user = new UserVarients();
        user.setUserId(id);
        user.setUserName(name);
        user.setUserDob("05-03-1990");
        user.setUserTob("14:30:00");
        user.setUserPob("Kochi, Kerala, India");
        user.setUserGender("Female");
        user.setUserPlaceJson(placeJson);
        return user;
    }

    @Test
    public void theLastProfileMadeDefaultIsTheDefaultAndOnlyACompleteOneIsValid() {
        // Before any profile is chosen the screens see user id 0, their "no profile" mark.
        assertEquals(0L, StaticMethods.getDefaultUser(context).getUserId());
        assertFalse(StaticMethods.isProfileValid(StaticMethods.getDefaultUser(context)));

        String place = "{\"latitude_deg\":\"9\",\"longitude_deg\":\"76\",\"time_zone\":\"05.30E\"}";
        StaticMethods.setAsDefaultProfile(context, profile(7, "Asha", place));
        // The second call replaces the first, so the default profile read next has id 9.
        StaticMethods.setAsDefaultProfile(context, profile(9, "Ravi", place));

        UserVarients chosen = StaticMethods.getDefaultUser(context);
        assertEquals(9L, chosen.getUserId());
        assertEquals("Ravi", StaticMethods.getUserName(context));
        assertTrue(StaticMethods.isProfileValid(chosen));
        // City and country are the first and last comma-separated parts of the stored place of
        // birth.
        assertEquals("Kochi", StaticMethods.getDefaultProfile(context).getCity());
        assertEquals("India", StaticMethods.getDefaultProfile(context).getCountry());

        // A place without coordinates cannot feed a horoscope request.
        assertFalse(StaticMethods.isProfileValid(profile(9, "Ravi", "{\"time_zone\":\"05.30E\"}")));
    }

    @Test
    public void onlyAKnownCountryOtherThanIndiaPaysInDollars() {
        // With no country stored yet the currency is rupees.
        assertEquals("INR", StaticMethods.getCurrency(context));

        // The launcher asks for the currency while the country is "unKnown"; that is still rupees.
        StaticMethods.pickCountryCode(context);
        // pickCountryCode stores "unKnown" when no country is known, and the symbol stays the
        // rupee sign.
        assertEquals("unKnown", SharedPreferenceMethods.getFromSharedPreference(context, "currency_config"));
        assertEquals("\u20b9", StaticMethods.getCurrencySymbol(context));

        SharedPreferenceMethods.setToSharedPreference(context, "currency_config", "US");
        // With "US" stored the user counts as foreign and prices switch to dollars.
        StaticMethods.pickCountryCode(context);
        assertTrue(StaticMethods.isForeignUser(context));
        assertEquals("USD", StaticMethods.getCurrency(context));
        assertEquals("$", StaticMethods.getCurrencySymbol(context));
    }

    @Test
    public void birthTimesMoveBetweenTheShownAndTheStoredForm() {
        assertEquals("14:30:00", StaticMethods.timeString24HourFormat("02:30 PM"));
        assertEquals("02:30 PM", StaticMethods.timeString12HourFormat("14:30:00"));
        // The lowercase 12-hour form is also accepted, and 12 am becomes hour 00.
        assertEquals("00:05", StaticMethods.formatTimeHourMinute("12:05 am"));
        // Text that is no time is left as typed.
        assertEquals("soon", StaticMethods.timeString24HourFormat("soon"));
    }

    @Test
    public void requestTypesAreHashedAsTheServerExpects() {
        // The hash is lowercase hex; the empty input gives the well-known empty-string MD5 digest.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", StaticMethods.md5(""));
        // Any input hashes to 32 hex characters.
        assertEquals(32, StaticMethods.md5("PURCHASE_HISTORY").length());
    }

    @Test
    public void pricesConvertForForeignUsersAndGstIsAddedOnTheRoundedAmount() {
        HashMap<String, Object> config = new HashMap<>();
        config.put("ca_en_config", "{\"conversion_rate\":0.012,\"gst_percentage\":18}");
        // The conversion rate and GST percentage are read from remote config defaults set here,
        // not from the server.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(config);

        // Indian users see the rupee price, rounded to two decimals; no number counts as 0.
        assertEquals("299", StaticMethods.getPaymentAmount(context, "299"));
        assertEquals("10.13", StaticMethods.getPaymentAmount(context, "10.127"));
        assertEquals("0", StaticMethods.getPaymentAmount(context, ""));

        SharedPreferenceMethods.setToSharedPreference(context, "currency_config", "US");
        // 299 × 0.012 = 3.588, rounded to two decimals gives 3.59.
        assertEquals("3.59", StaticMethods.getPaymentAmount(context, "299"));
        // The reverse conversion divides by the rate: 3.588 / 0.012 = 299.
        assertEquals("299", StaticMethods.getAmountRupees(context, "3.588"));

        // 18% of 99 is 17.82, and 99 + 17.82 = 116.82 for the total below.
        assertEquals("17.82", StaticMethods.getGstAmountOfPrice(99));
        assertEquals("116.82", StaticMethods.getGstAddedAmount(99));
    }

    @Test
    public void aProductPriceSetOnceIsReadBackUntilReplaced() {
        // A sku with no price set reads as "0".
        assertEquals("0", StaticMethods.getProductPrice("LI"));
        StaticMethods.setProductPrice("LI", "749");
        StaticMethods.setProductName("LI", "Life report");
        assertEquals("749", StaticMethods.getProductPrice("LI"));
        // getSkuProducts returns the stored product name for a sku once one is set.
        assertEquals("Life report", StaticMethods.getSkuProducts(context, "LI"));
        // A product without a known name keeps its sku, which the cart takes as "no name".
        assertEquals("CP", StaticMethods.getSkuProducts(context, "CP"));
    }
}
