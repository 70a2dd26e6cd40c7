package com.alvorio.dailyhoroscope.phaseII.di.module

/**
 * The app's singleton module. SingletonCImpl builds the Gson, OkHttpClient, Retrofit and
 * AccountApiService it provides inline, so the module itself holds no state; the component only
 * keeps the instance it was built with.
 */
class AppModule
