/*
 * Reacts to a Google login result on the orders screen by checking the network. When online, it
 * resets the view model, launches LoadOnStartCoroutine on the main dispatcher in the activity's
 * lifecycle scope, sets up the email spinner and loads orders. When offline, it shows the content
 * and an indefinite snackbar instead.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.alvorio.dailyhoroscope.data.network.GoogleSync;
import com.alvorio.dailyhoroscope.databinding.ActivityYourOrdersBinding;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.snackbar.Snackbar;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * YourOrdersActivity's Google link callback; target is the YourOrdersActivity. The shrinker had
 * merged Sentry, Firebase Sessions and OkHttp callbacks into this class; they are left out.
 */
public final class MultiListenerAdapter implements GoogleSync.LoginCallback {

    /**
     * Kept as Object but cast to YourOrdersActivity on every result, so it must be one.
     */
    public final Object target;

    public MultiListenerAdapter(Object listener) {
        this.target = listener;
    }

    @Override
    public final void onLoginResult(String id) {
        boolean isNetworkAvailable;
        YourOrdersActivity activity = (YourOrdersActivity) this.target;
        YourOrdersActivity.Companion companion = YourOrdersActivity.Companion;
        isNetworkAvailable = StaticMethods.isNetworkAvailable(activity);
        ActivityYourOrdersBinding orderBinding = null;
        if (isNetworkAvailable) {
            // Reset runs before the coroutine launch, the spinner setup and the order load.
            activity.getViewModel().reset();
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(activity);
            CoroutineDispatcher scheduler = Dispatchers.getDefault();
            // The lifecycle scope cancels this coroutine when the activity is destroyed. launch
            // returns at once, so setupEmailSpinner and loadOrders run without waiting for it.
            BuildersKt.launch(
                    lifecycleScope,
                    Dispatchers.getMain(),
                    CoroutineStart.DEFAULT,
                    new LoadOnStartCoroutine(activity, null));
            activity.setupEmailSpinner();
            activity.loadOrders();
        } else {
            activity.showContent();
            ActivityYourOrdersBinding binding = activity.binding;
            // Duration -2 is Snackbar.LENGTH_INDEFINITE, so the offline message stays until it is
            // dismissed or replaced.
            Snackbar snackbar =
                    Snackbar.make(
                            (binding != null ? binding : orderBinding).mainLayout,
                            activity.getResources().getString(R.string.snackbar_text),
                            -2);
            snackbar.show();
        }
    }
}
