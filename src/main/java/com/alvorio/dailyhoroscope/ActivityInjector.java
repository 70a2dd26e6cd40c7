/*
 * Supplies the per-activity part of the Hilt dependency graph. The methods that take an activity
 * fill that activity's fields. They build new adapter objects on every call and take repositories
 * and the application context from the shared singleton component. The two parent components given
 * to the constructor are kept for the object's lifetime. They are passed on to the fragment, view
 * and ViewModel builders it creates, so all of them read from the same singleton and
 * activity-retained graphs. Methods with empty bodies are entry points whose activities get
 * nothing injected.
 */
package com.alvorio.dailyhoroscope;

import android.app.Activity;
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
import com.alvorio.dailyhoroscope.phaseII.views.adapter.LanguageAdapter;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.PaymentOptionAdapter;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.SecondaryPaymentOptionAdapter;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.ProfileAdapter;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.SampleReportAdapter;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.ServiceItemAdapter;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails.ProductDetailsAdapter;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails.ReviewAdapter;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails.VideoAdapter;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

public final class ActivityInjector extends ActivityComponentsBase {
  /**
   * Handed to child builders so that fragment components created from here point back to this
   * component. It is the same object as this.
   */
  public final ActivityInjector self = this;

  public final SingletonCImpl singletonComponent;

  public final ActivityRetainedCImpl activityRetainedComponent;

  /**
   * Neither parent is checked for null. A null singleton component fails at the first injection
   * that reads one of its providers or its application context module.
   */
  public ActivityInjector(SingletonCImpl singletonComponent,
      ActivityRetainedCImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  // ActivityRetainedCImpl hands out a new instance as the builder; the activity is not kept.
  @Override
  public ActivityInjector activity(Activity activity) {
    return this;
  }

  /**
   * Returns the same object, so a builder chain of activity(...) then build() yields this
   * component without copying any state.
   */
  @Override
  public ActivityInjector build() {
    return this;
  }

  /**
   * A new fragment component is made on each call, and each one holds this activity component as
   * its parent.
   */
  @Override
  public FragmentCImpl fragmentComponentBuilder() {
    return new FragmentCImpl(self);
  }

  /**
   * A new builder is also made on each call. It carries all three levels so that view injection
   * can reach singleton, retained and activity bindings.
   */
  @Override
  public ViewComponentBuilder viewComponentBuilder() {
    return new ViewComponentBuilder(singletonComponent, activityRetainedComponent, self);
  }

  /**
   * Hilt's ViewModel factory builds through viewModelComponentBuilder only for classes whose fully
   * qualified name is in this set. Any other ViewModel goes to the default factory. The set and
   * the builder are rebuilt on every call. A new Hilt ViewModel therefore needs its exact class
   * name added here; there are seventeen names at present.
   */
  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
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
    // The builder gets only the singleton and retained components, so ViewModels built through it
    // cannot see activity-level bindings.
    ViewModelCBuilder viewModelComponentBuilder =
        new ViewModelCBuilder(singletonComponent, activityRetainedComponent);
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, viewModelComponentBuilder);
  }

  // Entry points without injected members.
  @Override
  public void onComplete() {
  }

  @Override
  public void injectUserAdd() {
  }

  @Override
  public void injectLogin() {
  }

  @Override
  public void onLauncherReady(LauncherActivity launcherActivity) {
    // The singleton's provider is asked on each injection. Whether two launches share one
    // repository depends on how that provider is scoped.
    launcherActivity.paymentRepository = singletonComponent.paymentRepositoryProvider.get();
  }

  @Override
  public void getComponent() {
  }

  @Override
  public void onDismiss() {
  }

  @Override
  public void onComplete2() {
  }

  @Override
  public void onProductDetails(CMLTProductDetails cmltProductDetails) {
    // Two fresh adapters are made per injection and set through setters rather than fields. The
    // parent slot gets a VideoAdapter and the feature slot a ReviewAdapter.
    cmltProductDetails.setParentAdapter(new VideoAdapter());
    cmltProductDetails.setFeatureAdapter(new ReviewAdapter());
  }

  @Override
  public void onAction2() {
  }

  @Override
  public void onAction() {
  }

  @Override
  public void onChangeLanguageReady(ChangeLanguageActivity changeLanguageActivity) {
    changeLanguageActivity.languageAdapter = new LanguageAdapter();
  }

  @Override
  public void onCheckoutReady(CheckoutActivity checkoutActivity) {
    // Checkout receives one adapter and two repositories. The singleton reference is read once
    // into a local and used for both providers.
    checkoutActivity.paymentOptionAdapter = new PaymentOptionAdapter();
    SingletonCImpl singleton = singletonComponent;
    checkoutActivity.paymentRepository = singleton.paymentRepositoryProvider.get();
    checkoutActivity.checkoutRepository = singleton.checkoutRepositoryProvider.get();
  }

  @Override
  public void refresh2() {
  }

  @Override
  public void onRefresh() {
  }

  @Override
  public void injectUserEdit() {
  }

  @Override
  public void onProductDetailsLoaded(ProductDetails productDetails) {
    productDetails.setBannerAdapter(new VideoAdapter());
    productDetails.setThumbnailAdapter(new ReviewAdapter());
  }

  @Override
  public void onCartReady(CartActivity cartActivity) {
    // Cart gets the same two repositories as checkout, plus a second adapter for the secondary
    // payment options.
    cartActivity.paymentOptionAdapter = new PaymentOptionAdapter();
    cartActivity.secondaryPaymentOptionAdapter = new SecondaryPaymentOptionAdapter();
    SingletonCImpl singleton = singletonComponent;
    cartActivity.paymentRepository = singleton.paymentRepositoryProvider.get();
    cartActivity.checkoutRepository = singleton.checkoutRepositoryProvider.get();
  }

  @Override
  public void onRetry() {
  }

  @Override
  public void onAstrologerDetails(AstrologerDetailsActivity astrologerDetailsActivity) {
    // The application context, rather than the activity itself, is what the adapter receives.
    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule);
    // Throws NullPointerException if the module returned null, before the adapter is built.
    Preconditions.checkNotNullFromProvides(context);
    astrologerDetailsActivity.serviceAdapter = new ServiceItemAdapter(context);
  }

  @Override
  public void onComboProductSelected(ComboProductDetails comboProductDetails) {
    // Three fresh adapters are made per injection and written straight to fields, not through
    // setters.
    comboProductDetails.detailsAdapter = new ProductDetailsAdapter();
    comboProductDetails.videoAdapter = new VideoAdapter();
    comboProductDetails.reviewAdapter = new ReviewAdapter();
  }

  @Override
  public void onSampleReportReady(SampleReportActivity sampleReportActivity) {
    sampleReportActivity.adapter = new SampleReportAdapter();
  }

  @Override
  public void onShippingDetailsReady(ShippingDetailsActivity shippingDetailsActivity) {
    // Only the checkout repository is injected here; this screen gets no adapter.
    shippingDetailsActivity.checkoutRepository = singletonComponent.checkoutRepositoryProvider.get();
  }

  @Override
  public void onProfileSelection(
      ChooseCompatibilityProfileActivity chooseCompatibilityProfileActivity) {
    // A fresh profile adapter is made for each activity instance, so two screens never share one.
    chooseCompatibilityProfileActivity.profileAdapter = new ProfileAdapter();
  }

  @Override
  public void onDone() {
  }

  @Override
  public void inject() {
  }
}
