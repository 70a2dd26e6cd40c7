/*
 * Sends a POST carrying the caller's map plus identity and version fields, with the language field
 * always set to English.
 */
package com.alvorio.dailyhoroscope.data.network;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;

import java.util.Map;

public final class ReportRequest extends StringRequest {

    private final Map params;
    private final Context context;

    public ReportRequest(String postUrl, ReportResponseListener responseListener, ReportErrorListener errorListener, Context context, Map params) {
        super(Method.POST, postUrl, responseListener, errorListener);
        this.context = context;
        this.params = params;
    }

    /**
     * Adds its keys to the caller's own map and returns that map, overwriting same-named entries.
     * Unlike the data request, "lang" is the fixed text "ENG" rather than a code looked up from
     * the context.
     */
    @Override
    public final Map<String, String> getParams() {
        String logUserId = StaticMethods.getDefaultUser(context).getUserId() + "";
        String editedUserId = StaticMethods.GetServerUserId(context);
        params.put("userid", editedUserId);
        params.put("profile", logUserId);
        params.put("appid", context.getResources().getString(R.string.app_identifier));
        params.put("lang", "ENG");
        params.put("versionCode", "199");
        params.put("versionName", "2.3.7.8");
        return params;
    }
}
