/*
 * Sends analytics values to the MoEngage SDK through two static methods. One builds a property set
 * from an error message, passes the version value under the label "Application Version", and, only
 * when the SDK instance in g0.c is non-null, hands the label "WebView Error" and that property set
 * to androidx.concurrent.futures.b.b. The other passes each profile field, paired with a label
 * string, to com.moengage.core.analytics.d.b.
 */
package com.alvorio.module.findastro.utilities;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.moengage.core.internal.g0;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.core.internal.v;

import java.util.Date;

import kotlin.jvm.JvmStatic;
import kotlin.text.StringsKt;

public final class AnalyticsHelper {


    @JvmStatic
    public static final void reportWebViewError(Context context, String errorMessage, String versionName) {
        // The error text is paired with the label "error code" through properties.a, and this
        // property set is what the call guarded below receives.
        com.moengage.core.d properties = new com.moengage.core.d();
        properties.a(errorMessage, "error code");
        com.moengage.core.analytics.d.b(context, versionName, "Application Version");

        // When g0.c is null, the "WebView Error" call is skipped, but the version value above has
        // already been passed on.
        SdkInstance instance = g0.c;
        if(instance!=null) {
            androidx.concurrent.futures.b.b(v.a, instance, context, "WebView Error", properties);
        }

    }

    /*
        MoEngage User properties
     */
    @JvmStatic
    public static final void trackUserProfile(String name, String email, AppCompatActivity activity,
                                              String gender, Date dob, String mobileNumber,
                                              String birthPlace, String timeOfBirth,
                                              String appVersion, String appName) {

        com.moengage.core.analytics.d.b(activity, name, "USER_ATTRIBUTE_USER_FIRST_NAME");
        com.moengage.core.analytics.d.b(activity, name, "USER_ATTRIBUTE_USER_FIRST_NAME");
        com.moengage.core.analytics.d.b(activity, email, "USER_ATTRIBUTE_USER_EMAIL");
        // The birth date is passed as a Date object, not as formatted text.
        com.moengage.core.analytics.d.b(activity, dob, "USER_ATTRIBUTE_USER_BDAY");
        // The mobile number is passed on only when StringsKt.isBlank returns false for it.
        if (!StringsKt.isBlank(mobileNumber)) {
            com.moengage.core.analytics.d.b(activity, mobileNumber, "USER_ATTRIBUTE_USER_MOBILE");
        }

        // From here on the labels are plain strings instead of the USER_ATTRIBUTE_ names used
        // above.
        com.moengage.core.analytics.d.b(activity, birthPlace, "location");
        com.moengage.core.analytics.d.b(activity, gender, "gender");
        com.moengage.core.analytics.d.b(activity, timeOfBirth, "Time of Birth");
        com.moengage.core.analytics.d.b(activity, appName, "Application Name");
        com.moengage.core.analytics.d.b(activity, appVersion, "Application Version");
    }
}
