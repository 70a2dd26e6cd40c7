/*
 * OkHttp interceptor that rewrites each outgoing request URL with six extra query parameters, then
 * passes the new request down the chain. Language, server user id, app id and default profile id
 * are read once in the constructor. Later changes to those values reach requests only through a
 * newly built interceptor.
 */
package com.alvorio.dailyhoroscope.phaseII.di.network;

import android.content.Context;

import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Appends the user, profile, app, language and version identifiers to every request.
 */
public final class QueryParamInterceptor implements Interceptor {

    public final String languageCode;
    public final String serverUserId;
    public final String appId;
    public final String profileId;

    public QueryParamInterceptor(Context context) {
        languageCode = StaticMethods.getLanguageCode(context);
        serverUserId = StaticMethods.GetServerUserId(context);
        appId = context.getResources().getString(R.string.app_identifier);
        // The default user's numeric id, turned into text.
        profileId = String.valueOf(StaticMethods.getDefaultUser(context).getUserId());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // addQueryParameter appends and encodes each value. For example, /feed?a=1 becomes
        // /feed?a=1&userid=…&profile=…&appid=…&lang=…&versionCode=199&versionName=2.3.7.8.
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("userid", serverUserId)
                .addQueryParameter("profile", profileId)
                .addQueryParameter("appid", appId)
                .addQueryParameter("lang", languageCode)
                .addQueryParameter("versionCode", "199")
                .addQueryParameter("versionName", "2.3.7.8")
                .build();

        request = request.newBuilder()
                .url(url)
                .build();

        // The rewritten request, not the original, is sent on, so every later interceptor and the
        // server see the added parameters.
        return chain.proceed(request);
    }
}
