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
        // NONE keeps URLs, headers and bodies out of the log.
        interceptor.level(HttpLoggingInterceptor.Level.NONE);

        loggingInterceptor = interceptor;
    }
}
