package com.alvorio.dailyhoroscope.phaseII.di.network;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * One interceptor is built at class load and shared by every client that adds it.
 */
public final class NetworkLogging {

    public static final HttpLoggingInterceptor loggingInterceptor;

    static {
        HttpLoggingInterceptor interceptor
                = new HttpLoggingInterceptor();
        // BODY logs headers plus full request and response bodies.
        interceptor.level(HttpLoggingInterceptor.Level.BODY);

        loggingInterceptor = interceptor;
    }
}
