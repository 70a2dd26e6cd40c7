package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.util.Log;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.alvorio.dailyhoroscope.data.network.GoogleSync;
import com.alvorio.dailyhoroscope.databinding.ActivityYourOrdersBinding;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.snackbar.Snackbar;

import kotlin.text.Charsets;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

/**
 * Adapter for several callback interfaces. Each method casts this.target unchecked, so the target
 * must match whichever interface the adapter is registered as.
 */
public final class MultiListenerAdapter implements GoogleSync.LoginCallback, com.google.android.datatransport.g,
        io.sentry.d2.a, EventListener.Factory {

    public final Object target;

    public MultiListenerAdapter(Object listener) {
        this.target = listener;
    }

    @Override
    public final void a(io.sentry.c2 event) {
        ((io.sentry.l0) this.target).x(new io.sentry.c2());
    }

    /**
     * Serialises a session event to JSON, logs it at debug level under EventGDTLogger, and returns
     * the encoded bytes.
     */
    @Override
    public final Object apply(Object o) {
        com.google.firebase.sessions.k gdtLogger = (com.google.firebase.sessions.k) this.target;
        byte[] bytes;
        com.google.firebase.sessions.y sessionEvent = (com.google.firebase.sessions.y) o;
        gdtLogger.getClass();
        com.google.firebase.sessions.z.a.getClass();
        String json = com.google.firebase.sessions.z.b.a(sessionEvent);
        Log.d("EventGDTLogger", "Session Event: ".concat(json));
        bytes = json.getBytes(Charsets.b);
        return bytes;
    }

    @Override
    public final EventListener create(Call call) {
        return Util.b((EventListener) this.target, call);
    }

    /**
     * With a network connection, this resets the view model and reloads the emails and orders.
     * Without one, it shows the content and a snackbar instead.
     */
    @Override
    public final void onLoginResult(String id) {
        boolean isNetworkAvailable;
        YourOrdersActivity activity = (YourOrdersActivity) this.target;
        YourOrdersActivity.Companion companion = YourOrdersActivity.Companion;
        isNetworkAvailable = StaticMethods.isNetworkAvailable(activity);
        ActivityYourOrdersBinding orderBinding = null;
        if (isNetworkAvailable) {
            activity.getViewModel().reset();
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(activity);
            CoroutineDispatcher scheduler = Dispatchers.getDefault();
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
            // -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays on screen until it is dismissed.
            Snackbar snackbar =
                    Snackbar.make(
                            (binding != null ? binding : orderBinding).mainLayout,
                            activity.getResources().getString(R.string.snackbar_text),
                            -2);
            snackbar.show();
        }
    }
}
