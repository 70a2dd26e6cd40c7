/*
 * Builds and holds the app-wide objects: five repositories, a Gson, an OkHttp client, a Retrofit
 * instance and the account API service. Each is reached through a field that wraps a
 * SwitchingProvider in DoubleCheck, so the object is built on the first get() and that same object
 * is returned afterwards. SwitchingProvider.get() picks a construction recipe by integer id and
 * pulls what it needs from the other provider fields of this component. initialize() must finish
 * before any provider is used, because the recipes read those fields.
 */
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
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The component with all singleton objects. Fields in this class are available in other component
 * implementations.
 */
public final class SingletonCImpl extends SingletonComponentBase {
  /**
   * Supplies the application Context to each recipe that needs one; it is read when get() runs.
   */
  public final ApplicationContextModule applicationContextModule;

  public final AppModule appModule;

  /**
   * Same object as this; it is passed to each SwitchingProvider so its recipe can reach the
   * provider fields.
   */
  public final SingletonCImpl self = this;

  public Provider<PaymentRepository> paymentRepositoryProvider;

  public Provider<CheckoutRepository> checkoutRepositoryProvider;

  public Provider<AuthRepository> authRepositoryProvider;

  public Provider<ReportsRepository> reportsRepositoryProvider;

  public Provider<Gson> gsonProvider;

  public Provider<OkHttpClient> okHttpClientProvider;

  public Provider<Retrofit> retrofitProvider;

  public Provider<AccountApiService> apiServiceProvider;

  public Provider<YourOrdersRepository> yourOrdersRepositoryProvider;

  /**
   * Only stores the modules and wires the providers; nothing is built until a provider's get() is
   * first called.
   */
  public SingletonCImpl(
      AppModule appModuleParam,
      ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.appModule = appModuleParam;
    initialize(appModuleParam, applicationContextModuleParam);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam,
      final ApplicationContextModule applicationContextModuleParam) {
    // Each id names a case in SwitchingProvider.get(). The assignment order is not id order and
    // does not matter, since recipes read sibling fields only when get() runs. The cast in get()
    // is unchecked, so an id that points at the wrong case would show up as a ClassCastException
    // only where the result is used.
    this.paymentRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PaymentRepository>(self, 0));
    this.checkoutRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CheckoutRepository>(self, 1));
    this.authRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepository>(self, 2));
    this.reportsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ReportsRepository>(self, 3));
    this.gsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(self, 7));
    this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(self, 8));
    this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(self, 6));
    this.apiServiceProvider = DoubleCheck.provider(new SwitchingProvider<AccountApiService>(self, 5));
    this.yourOrdersRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<YourOrdersRepository>(self, 4));
  }

  /**
   * Returns an empty, unmodifiable set; no value is contributed for this flag.
   */
  @Override
  public final Set<Boolean> getDisableFragmentGetContextFix() {
    return ImmutableSet.of();
  }

  /**
   * Target of the one-time call in BaseHiltApplication.onCreate; no members of the application are
   * injected.
   */
  @Override
  public final void injectApplication() {

  }

  /**
   * Returns a new builder on every call, each one bound to this singleton component.
   */
  @Override
  public final ActivityRetainedCBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(self);
  }

  /**
   * Builds a new object on every get(); the DoubleCheck wrapper applied in initialize() is what
   * turns each one into a single cached instance.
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
      // Only ids 0 to 8 are handled here.
      switch (id) {
        case 0: { // com.alvorio.dailyhoroscope.phaseII.di.repository.payment.PaymentRepository
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
          Preconditions.checkNotNullFromProvides(context);
          return (T) new PaymentRepositoryImpl(context);
        }

        case 1: { // com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
          Preconditions.checkNotNullFromProvides(context);
          return (T) new CheckoutRepositoryImpl(context);
        }

        case 2: { // com.alvorio.dailyhoroscope.phaseII.di.repository.AuthRepository
          // The context is fetched and null-checked even though AuthRepositoryImpl takes no
          // arguments, so a null context still stops this recipe.
          Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          return (T) new AuthRepositoryImpl();
        }

        case 3: { // com.alvorio.dailyhoroscope.phaseII.di.repository.ReportsRepository
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
          Preconditions.checkNotNullFromProvides(context);
          return (T) new ReportsRepositoryImpl(context);
        }

        case 4: { // com.alvorio.dailyhoroscope.phaseII.di.repository.YourOrdersRepository
          // As in case 2, the context is only checked here and is not passed on.
          Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          // The first call here runs case 5, which asks for Retrofit (case 6), which in turn asks
          // for Gson (case 7) and the client (case 8). Later calls reuse all four cached objects.
          AccountApiService apiService = singletonCImpl.apiServiceProvider.get();
          return (T) new YourOrdersRepositoryImpl(apiService);
        }

        case 5: { // com.alvorio.dailyhoroscope.phaseII.di.network.AccountApiService
          Retrofit retrofit = singletonCImpl.retrofitProvider.get();
          // Retrofit turns the AccountApiService interface into a working implementation, and
          // apiServiceProvider caches it.
          return (T) retrofit.create(AccountApiService.class);
        }

        case 6: { // retrofit2.Retrofit
          Gson gson = singletonCImpl.gsonProvider.get();
          // Both come from cached providers, so Retrofit shares this Gson and this client with any
          // other user of those fields.
          OkHttpClient client = singletonCImpl.okHttpClientProvider.get();
          Retrofit.Builder builder = new Retrofit.Builder();
          // Retrofit's baseUrl throws IllegalArgumentException unless the URL's path ends with a
          // slash, so whatever ServerAddress.url returns must keep that form.
          builder.baseUrl(com.alvorio.dailyhoroscope.data.network.ServerAddress.url("https://apps.example/api/"));
          // Fails with a named message before the converter factory can receive a null Gson.
          if (gson == null) {
            throw new NullPointerException("gson == null");
          }
          builder.addConverterFactory(GsonConverterFactory.create(gson));
          builder.client(client);
          return (T) builder.build();
        }

        case 7: // com.google.gson.Gson
          // Uses default Gson settings; gsonProvider caches this one instance for Retrofit's
          // converter.
          return (T) new GsonBuilder().create();

        case 8: { // okhttp3.OkHttpClient
          // The context is null-checked first because QueryParamInterceptor is built with it.
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
          Preconditions.checkNotNullFromProvides(context);
          OkHttpClient.Builder builder = new OkHttpClient.Builder();
          TimeUnit unit = TimeUnit.SECONDS;
          // Connect, read and write each get their own 60-second limit, so one call can run past
          // 60 seconds in total. Interceptors run in the order they are added, so the logging
          // interceptor sees what QueryParamInterceptor passes on.
          OkHttpClient client = builder.connectTimeout(60L, unit).readTimeout(60L, unit)
              .writeTimeout(60L, unit)
              .addInterceptor(new QueryParamInterceptor(context))
              .addInterceptor(NetworkLogging.loggingInterceptor).build();
          Preconditions.checkNotNullFromProvides(client);
          return (T) client;
        }

        // Any id not handled above throws an AssertionError that carries that id.
        default: throw new AssertionError(id);
      }
    }
  }
}
