package com.alvorio.dailyhoroscope;

import com.alvorio.dailyhoroscope.phaseII.views.activity.RewardPointActivity_GeneratedInjector;
import com.alvorio.dailyhoroscope.phaseII.views.activity.PaytmActivityInjector;
import com.alvorio.dailyhoroscope.phaseII.views.activity.PdfViewActivityInjector;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ConsultNowActivityInjector;
import com.alvorio.dailyhoroscope.phaseII.views.activity.Refreshable;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CouponListActivity_GeneratedInjector;
import com.alvorio.dailyhoroscope.phaseII.views.activity.AstrologerDetailsCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CartActivity_GeneratedInjector;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ChangeLanguageCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CheckoutCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ComboProductSelectListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ComponentProvider;
import com.alvorio.dailyhoroscope.phaseII.views.activity.DismissCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.NoticeCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductDetailsCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CMLTProductDetailsCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProfileSelectionCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ReloadCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.SampleReportCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.RetryCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ShippingDetailsCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.LoginComponent;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserEditComponent;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserAddComponent;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Gathers every injection and callback interface an activity component must implement, so a
 * concrete subclass has to supply all of their methods. Adding an interface here means adding its
 * methods in that subclass. Java rejects an interface named twice in one implements list. Two
 * interfaces that declare the same method with incompatible return types also stop the class from
 * compiling. The callback interfaces come from phaseII.views.activity and its user package; the
 * component also serves as its own builder (ActivityRetainedCImpl hands it out as such).
 */
abstract public class ActivityComponentsBase implements
        RewardPointActivity_GeneratedInjector,
        PaytmActivityInjector,
        PdfViewActivityInjector,
        ConsultNowActivityInjector,
        Refreshable,
        AstrologerDetailsCallback,
        CartActivity_GeneratedInjector,
        ChangeLanguageCallback,
        CheckoutCallback,
        ComboProductSelectListener,
        ComponentProvider,
        RetryCallback,
        DismissCallback,
        LauncherCallback,
        NoticeCallback,
        ProductDetailsCallback,
        CMLTProductDetailsCallback,
        ProfileSelectionCallback,
        ReloadCallback,
        SampleReportCallback,
        ShippingDetailsCallback,
        CouponListActivity_GeneratedInjector,
        LoginComponent,
        UserEditComponent,
        UserAddComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ActivityComponent,
        ActivityComponentBuilder,
        GeneratedComponent {
}
