package com.alvorio.dailyhoroscope;

import android.content.Context;

import com.alvorio.dailyhoroscope.phaseII.views.activity.AstrologerDetailsActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CMLTProductDetails;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CartActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ChangeLanguageActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CheckoutActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ChooseCompatibilityProfileActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ComboProductDetails;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductDetails;
import com.alvorio.dailyhoroscope.phaseII.views.activity.SampleReportActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ShippingDetailsActivity;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.AstrologerServiceAdapter;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.CompatibilityProfileAdapter;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.LanguageAdapter;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.PaymentOptionAdapter;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.PaymentOptionAdapter2;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.SampleReportAdapter;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails.ComboProductAdapter;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails.ProductDetailsAdapter;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails.ProductDetailsSectionAdapter;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

/**
 * This is the activity-level Hilt component. It fills the injected fields of each activity handed
 * to it, and it builds the view and ViewModel component builders from its parent components.
 */
public final class ActivityInjector extends ActivityComponentsBase {
  public final ActivityInjector self = this;

  public final SingletonCImpl singletonComponent;

  public final ActivityRetainedCImpl activityRetainedComponent;

  public ActivityInjector(SingletonCImpl singletonComponent,
      ActivityRetainedCImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public ViewComponentBuilder viewComponentBuilder() {
    // This component is passed on, so views built under it sit below this activity's component.
    return new ViewComponentBuilder(singletonComponent, activityRetainedComponent, self);
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Hilt supplies a factory only for ViewModels whose fully qualified class name is in this set.
    // A ViewModel that is renamed or moved must be updated here as well, or Hilt will not create
    // it.
    ImmutableSet<String> viewModelKeys = ImmutableSet.<String>of(
        "com.alvorio.dailyhoroscope.phaseII.viewmodel.AstroDetailsViewModel",
        "com.alvorio.dailyhoroscope.phaseII.viewmodel.CartEventsViewModel",
        "com.alvorio.dailyhoroscope.phaseII.viewmodel.CheckoutViewModel",
        "com.alvorio.dailyhoroscope.phaseII.viewmodel.CompatibilityViewModel",
        "com.alvorio.dailyhoroscope.phaseII.viewmodel.ConsultViewModel",
        "com.alvorio.dailyhoroscope.phaseII.viewmodel.CouponViewModel",
        "com.alvorio.dailyhoroscope.phaseII.viewmodel.LauncherViewModel",
        "com.alvorio.dailyhoroscope.phaseII.viewmodel.PaymentViewModel",
        "com.alvorio.dailyhoroscope.phaseII.viewmodel.PaytmViewModel",
        "com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductCartViewModel",
        "com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductDetailsViewModel",
        "com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportChildViewModel",
        "com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportViewModel",
        "com.alvorio.dailyhoroscope.phaseII.viewmodel.SampleReportViewModel",
        "com.alvorio.dailyhoroscope.phaseII.viewmodel.SplashViewModel",
        "com.alvorio.dailyhoroscope.phaseII.viewmodel.UserViewModel",
        "com.alvorio.dailyhoroscope.phaseII.viewmodel.YourOrdersViewModel");
    // ViewModels get the singleton and activity-retained components, not this activity component.
    ViewModelCBuilder viewModelComponentBuilder =
        new ViewModelCBuilder(singletonComponent, activityRetainedComponent);
    return new DefaultViewModelFactories.InternalFactoryFactory(viewModelKeys, viewModelComponentBuilder);
  }

  // Entry points without injected members.
  @Override
  public void injectWalletDashboard() {
  }

  @Override
  public void injectUserAdd() {
  }

  @Override
  public void injectLogin() {
  }

  @Override
  public void injectLauncherActivity(LauncherActivity launcherActivity) {
    // Data objects come from the singleton component's providers. The adapters below are created
    // with new on every injection, so each activity instance gets its own adapters.
    launcherActivity.launcherData = singletonComponent.launcherDataProvider.get();
  }

  @Override
  public void injectCMLTProductGridActivity() {
  }

  @Override
  public void injectFeatureFragment() {
  }

  @Override
  public void injectPaymentScreen() {
  }

  @Override
  public void injectCMLTProductDetails(CMLTProductDetails cmltProductDetails) {
    cmltProductDetails.productDetailsAdapter = new ProductDetailsAdapter();
    cmltProductDetails.productDetailsSectionAdapter = new ProductDetailsSectionAdapter();
  }

  @Override
  public void injectPaytmScreen() {
  }

  @Override
  public void injectReportScreen() {
  }

  @Override
  public void injectChangeLanguageActivity(ChangeLanguageActivity changeLanguageActivity) {
    changeLanguageActivity.languageAdapter = new LanguageAdapter();
  }

  @Override
  public void injectCheckoutActivity(CheckoutActivity checkoutActivity) {
    checkoutActivity.paymentOptionAdapter = new PaymentOptionAdapter();
    SingletonCImpl singleton = singletonComponent;
    checkoutActivity.launcherData = singleton.launcherDataProvider.get();
    checkoutActivity.orderData = singleton.orderDataProvider.get();
  }

  @Override
  public void injectReportChildScreen() {
  }

  @Override
  public void injectSplashScreen() {
  }

  @Override
  public void injectUserScreen() {
  }

  @Override
  public void injectProductDetails(ProductDetails productDetails) {
    productDetails.productDetailsAdapter = new ProductDetailsAdapter();
    productDetails.productDetailsSectionAdapter = new ProductDetailsSectionAdapter();
  }

  @Override
  public void injectCartActivity(CartActivity cartActivity) {
    cartActivity.paymentOptionAdapter = new PaymentOptionAdapter();
    // CartActivity receives two separate payment adapters of different classes.
    cartActivity.secondaryPaymentOptionAdapter = new PaymentOptionAdapter2();
    SingletonCImpl singleton = singletonComponent;
    cartActivity.launcherData = singleton.launcherDataProvider.get();
    cartActivity.orderData = singleton.orderDataProvider.get();
  }

  @Override
  public void injectYourOrdersScreen() {
  }

  @Override
  public void injectAstrologerDetailsActivity(AstrologerDetailsActivity astrologerDetailsActivity) {
    // The adapter is given the context held by the singleton component's applicationContextModule,
    // not the activity being injected.
    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule);
    Preconditions.checkNotNullFromProvides(context);
    astrologerDetailsActivity.astrologerServiceAdapter = new AstrologerServiceAdapter(context);
  }

  @Override
  public void injectComboProductDetails(ComboProductDetails comboProductDetails) {
    comboProductDetails.comboProductAdapter = new ComboProductAdapter();
    comboProductDetails.productDetailsAdapter = new ProductDetailsAdapter();
    comboProductDetails.productDetailsSectionAdapter = new ProductDetailsSectionAdapter();
  }

  @Override
  public void injectSampleReportActivity(SampleReportActivity sampleReportActivity) {
    sampleReportActivity.sampleReportAdapter = new SampleReportAdapter();
  }

  @Override
  public void injectShippingDetailsActivity(ShippingDetailsActivity shippingDetailsActivity) {
    shippingDetailsActivity.orderData = singletonComponent.orderDataProvider.get();
  }

  @Override
  public void injectChooseCompatibilityProfileActivity(
      ChooseCompatibilityProfileActivity chooseCompatibilityProfileActivity) {
    chooseCompatibilityProfileActivity.compatibilityProfileAdapter = new CompatibilityProfileAdapter();
  }

  @Override
  public void injectConsultScreen() {
  }

  @Override
  public void injectCouponScreen() {
  }
}
