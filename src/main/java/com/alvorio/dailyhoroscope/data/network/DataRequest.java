/*
 * Sends a POST whose form fields are the caller's map plus identity, language and version fields
 * added when Volley asks for the body.
 */
package com.alvorio.dailyhoroscope.data.network;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;

import java.util.Map;

public final class DataRequest extends StringRequest {

    private final Map params;
    private final Context context;

    public DataRequest(String postUrl, DataResponseListener responseListener, DataErrorListener errorListener, Context context, Map params) {
        super(Method.POST, postUrl, responseListener, errorListener);
        this.context = context;
        this.params = params;
    }

    /**
     * Writes six keys into the caller's own map and returns that same map, so same-named entries
     * are overwritten and the caller sees the additions; a null map throws here. The default
     * profile's id is turned into text by concatenation.
     */
    @Override
    public final Map<String, String> getParams() {
        String logUserId = StaticMethods.getDefaultUser(context).getUserId() + "";
        String editedUserId = StaticMethods.GetServerUserId(context);
        params.put("userid", editedUserId);
        params.put("profile", logUserId);
        params.put("appid", context.getResources().getString(R.string.app_identifier));
        params.put("lang", StaticMethods.getLanguageCode(context));
        params.put("versionCode", "199");
        params.put("versionName", "2.3.7.8");
        return params;
    }
}
