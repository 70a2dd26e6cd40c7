package com.alvorio.dailyhoroscope;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.alvorio.dailyhoroscope.phaseII.di.repository.AuthRepository;
import com.alvorio.dailyhoroscope.phaseII.di.repository.ProductDetailsRepository;
import com.alvorio.dailyhoroscope.phaseII.di.repository.ReportsRepository;
import com.alvorio.dailyhoroscope.phaseII.di.repository.YourOrdersRepository;
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.AstroDetailsViewModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.CartEventsViewModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.CheckoutViewModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.CompatibilityViewModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ConsultViewModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.CouponViewModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.LauncherViewModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.PaymentViewModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.PaytmViewModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductCartViewModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductDetailsViewModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportChildViewModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportViewModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.SampleReportViewModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.SplashViewModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.UserViewModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.YourOrdersViewModel;
import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Builds view models for one SavedStateHandle. Repositories come from the singleton component's
 * providers. The view-model providers here are not wrapped, so each get() constructs a new view
 * model.
 */
public final class ViewModelCImpl extends ViewModelComponentBase {
  public final SingletonCImpl singletonCImpl;

  public final SavedStateHandle savedStateHandle;

  public SwitchingProvider<AstroDetailsViewModel> astroDetailsViewModelProvider;

  public SwitchingProvider<CartEventsViewModel> cartEventsViewModelProvider;

  public SwitchingProvider<CheckoutViewModel> checkoutViewModelProvider;

  public SwitchingProvider<CompatibilityViewModel> compatibilityViewModelProvider;

  public SwitchingProvider<ConsultViewModel> consultViewModelProvider;

  public SwitchingProvider<CouponViewModel> couponViewModelProvider;

  public SwitchingProvider<LauncherViewModel> launcherViewModelProvider;

  public SwitchingProvider<PaymentViewModel> paymentViewModelProvider;

  public SwitchingProvider<PaytmViewModel> paytmViewModelProvider;

  public SwitchingProvider<ProductCartViewModel> productCartViewModelProvider;

  public SwitchingProvider<ProductDetailsViewModel> productDetailsViewModelProvider;

  public SwitchingProvider<ReportChildViewModel> reportChildViewModelProvider;

  public SwitchingProvider<ReportViewModel> reportViewModelProvider;

  public SwitchingProvider<SampleReportViewModel> sampleReportViewModelProvider;

  public SwitchingProvider<SplashViewModel> splashViewModelProvider;

  public SwitchingProvider<UserViewModel> userViewModelProvider;

  public SwitchingProvider<YourOrdersViewModel> yourOrdersViewModelProvider;

  /**
   * savedStateHandle is stored before initialize() runs. Cases 2 and 10 read it when their get()
   * runs.
   */
  public ViewModelCImpl(
      SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImplParam,
      SavedStateHandle savedStateHandleParam) {
    this.singletonCImpl = singletonCImpl;

    this.savedStateHandle = savedStateHandleParam;
    initialize(savedStateHandleParam);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final SavedStateHandle savedStateHandleParam) {
    // Ids 0 to 16 follow the alphabetical order of the view model names, and each must match a
    // case in SwitchingProvider.get().
    this.astroDetailsViewModelProvider = new SwitchingProvider<AstroDetailsViewModel>(singletonCImpl, this, 0);
    this.cartEventsViewModelProvider = new SwitchingProvider<CartEventsViewModel>(singletonCImpl, this, 1);
    this.checkoutViewModelProvider = new SwitchingProvider<CheckoutViewModel>(singletonCImpl, this, 2);
    this.compatibilityViewModelProvider = new SwitchingProvider<CompatibilityViewModel>(singletonCImpl, this, 3);
    this.consultViewModelProvider = new SwitchingProvider<ConsultViewModel>(singletonCImpl, this, 4);
    this.couponViewModelProvider = new SwitchingProvider<CouponViewModel>(singletonCImpl, this, 5);
    this.launcherViewModelProvider = new SwitchingProvider<LauncherViewModel>(singletonCImpl, this, 6);
    this.paymentViewModelProvider = new SwitchingProvider<PaymentViewModel>(singletonCImpl, this, 7);
    this.paytmViewModelProvider = new SwitchingProvider<PaytmViewModel>(singletonCImpl, this, 8);
    this.productCartViewModelProvider = new SwitchingProvider<ProductCartViewModel>(singletonCImpl, this, 9);
    this.productDetailsViewModelProvider = new SwitchingProvider<ProductDetailsViewModel>(singletonCImpl, this, 10);
    this.reportChildViewModelProvider = new SwitchingProvider<ReportChildViewModel>(singletonCImpl, this, 11);
    this.reportViewModelProvider = new SwitchingProvider<ReportViewModel>(singletonCImpl, this, 12);
    this.sampleReportViewModelProvider = new SwitchingProvider<SampleReportViewModel>(singletonCImpl, this, 13);
    this.splashViewModelProvider = new SwitchingProvider<SplashViewModel>(singletonCImpl, this, 14);
    this.userViewModelProvider = new SwitchingProvider<UserViewModel>(singletonCImpl, this, 15);
    this.yourOrdersViewModelProvider = new SwitchingProvider<YourOrdersViewModel>(singletonCImpl, this, 16);
  }

  /**
   * Maps each view model's fully qualified class name to its provider. 17 is the number of entries
   * below. When adding a view model, raise it along with adding a field, an id in initialize(), a
   * case and an entry here.
   */
  @Override
  public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(17);
    builder.put("com.alvorio.dailyhoroscope.phaseII.viewmodel.AstroDetailsViewModel", astroDetailsViewModelProvider);
    builder.put("com.alvorio.dailyhoroscope.phaseII.viewmodel.CartEventsViewModel", cartEventsViewModelProvider);
    builder.put("com.alvorio.dailyhoroscope.phaseII.viewmodel.CheckoutViewModel", checkoutViewModelProvider);
    builder.put("com.alvorio.dailyhoroscope.phaseII.viewmodel.CompatibilityViewModel", compatibilityViewModelProvider);
    builder.put("com.alvorio.dailyhoroscope.phaseII.viewmodel.ConsultViewModel", consultViewModelProvider);
    builder.put("com.alvorio.dailyhoroscope.phaseII.viewmodel.CouponViewModel", couponViewModelProvider);
    builder.put("com.alvorio.dailyhoroscope.phaseII.viewmodel.LauncherViewModel", launcherViewModelProvider);
    builder.put("com.alvorio.dailyhoroscope.phaseII.viewmodel.PaymentViewModel", paymentViewModelProvider);
    builder.put("com.alvorio.dailyhoroscope.phaseII.viewmodel.PaytmViewModel", paytmViewModelProvider);
    builder.put("com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductCartViewModel", productCartViewModelProvider);
    builder.put("com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductDetailsViewModel", productDetailsViewModelProvider);
    builder.put("com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportChildViewModel", reportChildViewModelProvider);
    builder.put("com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportViewModel", reportViewModelProvider);
    builder.put("com.alvorio.dailyhoroscope.phaseII.viewmodel.SampleReportViewModel", sampleReportViewModelProvider);
    builder.put("com.alvorio.dailyhoroscope.phaseII.viewmodel.SplashViewModel", splashViewModelProvider);
    builder.put("com.alvorio.dailyhoroscope.phaseII.viewmodel.UserViewModel", userViewModelProvider);
    builder.put("com.alvorio.dailyhoroscope.phaseII.viewmodel.YourOrdersViewModel", yourOrdersViewModelProvider);
    return builder.buildOrThrow();
  }

  /**
   * No view model here takes assisted arguments.
   */
  @Override
  public final Map<String, Object> getHiltViewModelAssistedMap() {
    return ImmutableMap.of();
  }

  /**
   * Unlike the singleton SwitchingProvider, this one also holds the view-model component, so cases
   * can read its savedStateHandle.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final SingletonCImpl singletonCImpl;

    public final ViewModelCImpl viewModelCImpl;

    public final int id;

    public SwitchingProvider(SingletonCImpl singletonCImpl, ViewModelCImpl viewModelCImpl, int id) {
      this.singletonCImpl = singletonCImpl;
      this.viewModelCImpl = viewModelCImpl;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // Nothing is cached here: each call with the same id returns a new view model.
      switch (id) {
        case 0: { // com.alvorio.dailyhoroscope.phaseII.viewmodel.AstroDetailsViewModel
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
          Preconditions.checkNotNullFromProvides(context);
          AuthRepository authRepository = singletonCImpl.authRepositoryProvider.get();
          CheckoutRepository checkoutRepository = singletonCImpl.checkoutRepositoryProvider.get();
          return (T) new AstroDetailsViewModel(context, authRepository, checkoutRepository);
        }

        // Cases 1, 3, 6, 14 and 15 need only the application context.
        case 1: { // com.alvorio.dailyhoroscope.phaseII.viewmodel.CartEventsViewModel
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
          Preconditions.checkNotNullFromProvides(context);
          return (T) new CartEventsViewModel(context);
        }

        // Only this case and case 10 take the SavedStateHandle.
        case 2: { // com.alvorio.dailyhoroscope.phaseII.viewmodel.CheckoutViewModel
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
          Preconditions.checkNotNullFromProvides(context);
          SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
          CheckoutRepository checkoutRepository = singletonCImpl.checkoutRepositoryProvider.get();
          AuthRepository authRepository = singletonCImpl.authRepositoryProvider.get();
          return (T) new CheckoutViewModel(context, savedStateHandle, checkoutRepository, authRepository);
        }

        case 3: { // com.alvorio.dailyhoroscope.phaseII.viewmodel.CompatibilityViewModel
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
          Preconditions.checkNotNullFromProvides(context);
          return (T) new CompatibilityViewModel(context);
        }

        case 4: { // com.alvorio.dailyhoroscope.phaseII.viewmodel.ConsultViewModel
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
          Preconditions.checkNotNullFromProvides(context);
          CheckoutRepository checkoutRepository = singletonCImpl.checkoutRepositoryProvider.get();
          return (T) new ConsultViewModel(context, checkoutRepository);
        }

        case 5: { // com.alvorio.dailyhoroscope.phaseII.viewmodel.CouponViewModel
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
          Preconditions.checkNotNullFromProvides(context);
          CheckoutRepository checkoutRepository = singletonCImpl.checkoutRepositoryProvider.get();
          return (T) new CouponViewModel(context, checkoutRepository);
        }

        case 6: { // com.alvorio.dailyhoroscope.phaseII.viewmodel.LauncherViewModel
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
          Preconditions.checkNotNullFromProvides(context);
          return (T) new LauncherViewModel(context);
        }

        // The repositories are fetched checkout first, but the constructor takes auth before
        // checkout. Keep that argument order when editing.
        case 7: { // com.alvorio.dailyhoroscope.phaseII.viewmodel.PaymentViewModel
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
          Preconditions.checkNotNullFromProvides(context);
          CheckoutRepository checkoutRepository = singletonCImpl.checkoutRepositoryProvider.get();
          AuthRepository authRepository = singletonCImpl.authRepositoryProvider.get();
          return (T) new PaymentViewModel(context, authRepository, checkoutRepository);
        }

        case 8: { // com.alvorio.dailyhoroscope.phaseII.viewmodel.PaytmViewModel
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
          Preconditions.checkNotNullFromProvides(context);
          AuthRepository authRepository = singletonCImpl.authRepositoryProvider.get();
          return (T) new PaytmViewModel(context, authRepository);
        }

        case 9: { // com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductCartViewModel
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
          Preconditions.checkNotNullFromProvides(context);
          AuthRepository authRepository = singletonCImpl.authRepositoryProvider.get();
          CheckoutRepository checkoutRepository = singletonCImpl.checkoutRepositoryProvider.get();
          return (T) new ProductCartViewModel(context, authRepository, checkoutRepository);
        }

        case 10: { // com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductDetailsViewModel
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
          Preconditions.checkNotNullFromProvides(context);
          SavedStateHandle savedStateHandle = viewModelCImpl.savedStateHandle;
          CheckoutRepository checkoutRepository = singletonCImpl.checkoutRepositoryProvider.get();
          // component is the same SingletonCImpl this provider holds, because initialize() passes
          // its own singletonCImpl, so componentContext is the same object as context. The
          // ProductDetailsRepository constructor below still runs on every get().
          SingletonCImpl component = viewModelCImpl.singletonCImpl;
          Context componentContext = ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule);
          Preconditions.checkNotNullFromProvides(componentContext);
          CheckoutRepository componentCheckoutRepository = component.checkoutRepositoryProvider.get();
          MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
          Preconditions.checkNotNullFromProvides(mainDispatcher);
          Preconditions.checkNotNullFromProvides(Dispatchers.getIO());
          // the instance is not kept; the view model does not take it
          new ProductDetailsRepository(componentContext, componentCheckoutRepository, mainDispatcher);
          return (T) new ProductDetailsViewModel(context, savedStateHandle, checkoutRepository);
        }

        case 11: { // com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportChildViewModel
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
          Preconditions.checkNotNullFromProvides(context);
          ReportsRepository reportsRepository = singletonCImpl.reportsRepositoryProvider.get();
          CheckoutRepository checkoutRepository = singletonCImpl.checkoutRepositoryProvider.get();
          return (T) new ReportChildViewModel(context, reportsRepository, checkoutRepository);
        }

        case 12: { // com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportViewModel
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
          Preconditions.checkNotNullFromProvides(context);
          CheckoutRepository checkoutRepository = singletonCImpl.checkoutRepositoryProvider.get();
          return (T) new ReportViewModel(context, checkoutRepository);
        }

        case 13: { // com.alvorio.dailyhoroscope.phaseII.viewmodel.SampleReportViewModel
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
          Preconditions.checkNotNullFromProvides(context);
          ReportsRepository reportsRepository = singletonCImpl.reportsRepositoryProvider.get();
          CheckoutRepository checkoutRepository = singletonCImpl.checkoutRepositoryProvider.get();
          return (T) new SampleReportViewModel(context, reportsRepository, checkoutRepository);
        }

        case 14: { // com.alvorio.dailyhoroscope.phaseII.viewmodel.SplashViewModel
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
          Preconditions.checkNotNullFromProvides(context);
          return (T) new SplashViewModel(context);
        }

        case 15: { // com.alvorio.dailyhoroscope.phaseII.viewmodel.UserViewModel
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
          Preconditions.checkNotNullFromProvides(context);
          return (T) new UserViewModel(context);
        }

        // Getting this repository reaches the AccountApiService, Retrofit, Gson and OkHttpClient
        // providers of the singleton component.
        case 16: { // com.alvorio.dailyhoroscope.phaseII.viewmodel.YourOrdersViewModel
          Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
          Preconditions.checkNotNullFromProvides(context);
          YourOrdersRepository yourOrdersRepository = singletonCImpl.yourOrdersRepositoryProvider.get();
          AuthRepository authRepository = singletonCImpl.authRepositoryProvider.get();
          CheckoutRepository checkoutRepository = singletonCImpl.checkoutRepositoryProvider.get();
          return (T) new YourOrdersViewModel(context, yourOrdersRepository, authRepository, checkoutRepository);
        }

        // Reached only if a provider was created with an id outside 0 to 16.
        default: throw new AssertionError(id);
      }
    }
  }
}
