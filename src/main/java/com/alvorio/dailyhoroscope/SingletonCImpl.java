package com.alvorio.dailyhoroscope;

import android.content.Context;

import com.alvorio.dailyhoroscope.phaseII.di.module.AppModule;
import com.alvorio.dailyhoroscope.phaseII.di.network.AccountApiService;
import com.alvorio.dailyhoroscope.phaseII.di.network.NetworkLogging;
import com.alvorio.dailyhoroscope.phaseII.di.network.QueryParamInterceptor;
import com.alvorio.dailyhoroscope.phaseII.di.repository.AuthRepository;
import com.alvorio.dailyhoroscope.phaseII.di.repository.AuthRepositoryImpl;
import com.alvorio.dailyhoroscope.phaseII.di.repository.ReportsRepository;
import com.alvorio.dailyhoroscope.phaseII.di.repository.ReportsRepositoryImpl;
import com.alvorio.dailyhoroscope.phaseII.di.repository.YourOrdersRepository;
import com.alvorio.dailyhoroscope.phaseII.di.repository.YourOrdersRepositoryImpl;
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository;
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepositoryImpl;
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.PaymentRepository;
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.PaymentRepositoryImpl;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.d0;

/**
 * The component with all singleton objects. Fields in this class are available in other component
 * implementations.
 */
public final class SingletonCImpl extends SingletonComponentBase {
  public final dagger.hilt.android.internal.modules.a applicationContextModule;

  public final AppModule appModule;

  public final SingletonCImpl self = this;

  public Provider<PaymentRepository> paymentRepositoryProvider;

  public Provider<CheckoutRepository> checkoutRepositoryProvider;

  public Provider<AuthRepository> authRepositoryProvider;

  public Provider<ReportsRepository> reportsRepositoryProvider;

  public Provider<com.google.gson.i> gsonProvider;

  public Provider<OkHttpClient> okHttpClientProvider;

  public Provider<d0> retrofitProvider;

  public Provider<AccountApiService> apiServiceProvider;

  public Provider<YourOrdersRepository> yourOrdersRepositoryProvider;

  /**
   * Both modules are stored before initialize() runs. Several cases read applicationContextModule
   * each time get() is called.
   */
  public SingletonCImpl(
      AppModule appModuleParam,
      dagger.hilt.android.internal.modules.a applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.appModule = appModuleParam;
    initialize(appModuleParam, applicationContextModuleParam);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam,
      final dagger.hilt.android.internal.modules.a applicationContextModuleParam) {
    // Providers look up sibling fields only when get() runs, so every field must be assigned
    // before the first get(). The ids follow the switch cases, not the field order: retrofit is 6
    // even though it is set after 7 and 8.
    this.paymentRepositoryProvider = dagger.internal.a.a(new SwitchingProvider<PaymentRepository>(self, 0));
    this.checkoutRepositoryProvider = dagger.internal.a.a(new SwitchingProvider<CheckoutRepository>(self, 1));
    this.authRepositoryProvider = dagger.internal.a.a(new SwitchingProvider<AuthRepository>(self, 2));
    this.reportsRepositoryProvider = dagger.internal.a.a(new SwitchingProvider<ReportsRepository>(self, 3));
    this.gsonProvider = dagger.internal.a.a(new SwitchingProvider<com.google.gson.i>(self, 7));
    this.okHttpClientProvider = dagger.internal.a.a(new SwitchingProvider<OkHttpClient>(self, 8));
    this.retrofitProvider = dagger.internal.a.a(new SwitchingProvider<d0>(self, 6));
    this.apiServiceProvider = dagger.internal.a.a(new SwitchingProvider<AccountApiService>(self, 5));
    this.yourOrdersRepositoryProvider = dagger.internal.a.a(new SwitchingProvider<YourOrdersRepository>(self, 4));
  }

  @Override
  public final com.google.common.collect.p a() {
    return com.google.common.collect.p.j;
  }

  /**
   * Nothing is injected into the application. BaseHiltApplication still calls this, once, from
   * onCreate.
   */
  @Override
  public final void injectApplication() {

  }

  @Override
  public final ActivityRetainedCBuilder c() {
    // Returns a new builder on every call, and each one is bound to this component.
    return new ActivityRetainedCBuilder(self);
  }

  /**
   * One class serves every singleton binding and picks the object to build by id. An id with no
   * case throws AssertionError.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final SingletonCImpl singletonCImpl;

    public final int id;

    public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
      this.singletonCImpl = singletonCImpl;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      switch (id) {
        case 0: { // com.alvorio.dailyhoroscope.phaseII.di.repository.payment.PaymentRepository
          Context context = singletonCImpl.applicationContextModule.a;
          androidx.core.util.g.e(context);
          return (T) new PaymentRepositoryImpl(context);
        }

        case 1: { // com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository
          Context context = singletonCImpl.applicationContextModule.a;
          androidx.core.util.g.e(context);
          return (T) new CheckoutRepositoryImpl(context);
        }

        // The context is read here, but AuthRepositoryImpl is built with no arguments.
        case 2: { // com.alvorio.dailyhoroscope.phaseII.di.repository.AuthRepository
          androidx.core.util.g.e(singletonCImpl.applicationContextModule.a);
          return (T) new AuthRepositoryImpl();
        }

        case 3: { // com.alvorio.dailyhoroscope.phaseII.di.repository.ReportsRepository
          Context context = singletonCImpl.applicationContextModule.a;
          androidx.core.util.g.e(context);
          return (T) new ReportsRepositoryImpl(context);
        }

        // This needs AccountApiService (5), which in turn needs Retrofit (6), Gson (7) and the
        // OkHttpClient (8).
        case 4: { // com.alvorio.dailyhoroscope.phaseII.di.repository.YourOrdersRepository
          androidx.core.util.g.e(singletonCImpl.applicationContextModule.a);
          AccountApiService apiService = singletonCImpl.apiServiceProvider.get();
          return (T) new YourOrdersRepositoryImpl(apiService);
        }

        case 5: { // com.alvorio.dailyhoroscope.phaseII.di.network.AccountApiService
          d0 retrofit = singletonCImpl.retrofitProvider.get();
          return (T) retrofit.b(AccountApiService.class);
        }

        case 6: { // retrofit2.d0
          com.google.gson.i gson = singletonCImpl.gsonProvider.get();
          OkHttpClient client = singletonCImpl.okHttpClientProvider.get();
          d0.b builder = new d0.b();
          // The trailing slash matters for relative URL resolution. A path "orders" resolves to
          // .../api/orders, but without the slash the "api" segment would be replaced.
          builder.b("https://apps.example/api/");
          // Checked before the converter is built, so a missing Gson fails here with a named
          // message.
          if (gson == null) {
            throw new NullPointerException("gson == null");
          }
          builder.a(new retrofit2.converter.gson.a(gson));
          // Every AccountApiService call goes through this client, so the timeouts and
          // interceptors from case 8 apply to it.
          builder.b = client;
          return (T) builder.c();
        }

        case 7: // com.google.gson.i
          return (T) new com.google.gson.j().a();

        case 8: { // okhttp3.OkHttpClient
          Context context = singletonCImpl.applicationContextModule.a;
          androidx.core.util.g.e(context);
          OkHttpClient.Builder builder = new OkHttpClient.Builder();
          TimeUnit unit = TimeUnit.SECONDS;
          // Connect, read and write each get their own 60-second limit, so one call can run past
          // 60 seconds in total. Interceptors run in the order they are added, so the logging
          // interceptor sees what QueryParamInterceptor passes on.
          OkHttpClient client = builder.connectTimeout(60L, unit).readTimeout(60L, unit)
              .writeTimeout(60L, unit)
              .addInterceptor(new QueryParamInterceptor(context))
              .addInterceptor(NetworkLogging.loggingInterceptor).build();
          androidx.core.util.g.e(client);
          return (T) client;
        }

        // Reached only if a provider was created with an id outside 0 to 8.
        default: throw new AssertionError(id);
      }
    }
  }
}
