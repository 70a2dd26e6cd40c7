package com.alvorio.dailyhoroscope;

import com.alvorio.dailyhoroscope.phaseII.views.activity.ActionCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ActionCallback2;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ActionCallback3;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ActionCallback4;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ActionCallback5;
import com.alvorio.dailyhoroscope.ActivityInjector;
import com.alvorio.dailyhoroscope.phaseII.views.activity.AstrologerDetailsCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CartCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ChangeLanguageListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CheckoutCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ComboProductSelectListener;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ComponentProvider;
import com.alvorio.dailyhoroscope.phaseII.views.activity.DismissCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.NoticeCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductDetailsCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductDetailsCallback2;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProfileSelectionCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ReloadCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ReportCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.RetryCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ShippingDetailsInjector;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.LoginComponent;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserActionCallback;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserAddComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Gathers every injection and callback interface an activity component must implement, so a
 * concrete subclass has to supply all of their methods. Adding an interface here means adding its
 * methods in that subclass. Java rejects an interface named twice in one implements list. Two
 * interfaces that declare the same method with incompatible return types also stop the class from
 * compiling. ActivityInjector is the one in this package; the rest come from
 * phaseII.views.activity and its user package.
 */
abstract public class ActivityComponentsBase implements
        ActionCallback,
        ActionCallback2,
        ActionCallback3,
        ActionCallback4,
        ActionCallback5,
        AstrologerDetailsCallback,
        CartCallback,
        ChangeLanguageListener,
        CheckoutCallback,
        ComboProductSelectListener,
        ComponentProvider,
        RetryCallback,
        DismissCallback,
        LauncherCallback,
        NoticeCallback,
        ProductDetailsCallback,
        ProductDetailsCallback2,
        ProfileSelectionCallback,
        ReloadCallback,
        ReportCallback,
        ShippingDetailsInjector,
        ActivityInjector,
        LoginComponent,
        UserActionCallback,
        UserAddComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        GeneratedComponent {
}
