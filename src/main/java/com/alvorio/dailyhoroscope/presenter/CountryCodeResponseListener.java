/*
 * Volley success listener that passes the raw response string straight to
 * StaticMethods.setCountryCode, without parsing it.
 */
package com.alvorio.dailyhoroscope.presenter;

import com.android.volley.Response;

public final class CountryCodeResponseListener implements Response.Listener<String> {
    @Override
    public final void onResponse(String response) {
            StaticMethods.setCountryCode(response);
    }
}
