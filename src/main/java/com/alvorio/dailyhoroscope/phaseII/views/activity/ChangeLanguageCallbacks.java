package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.alvorio.dailyhoroscope.data.network.GoogleSync;
import com.alvorio.dailyhoroscope.phaseII.utils.Resource;
import com.alvorio.dailyhoroscope.phaseII.utils.Status;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ChangeLanguageCoroutine;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.UserViewModel;

import io.reactivex.functions.Predicate;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Several unrelated callbacks share one class, and the type of target decides which method is
 * valid. A method whose cast does not match target throws ClassCastException.
 */
public final class ChangeLanguageCallbacks implements GoogleSync.LoginCallback,
        com.google.android.datatransport.runtime.synchronization.b.a,
        com.google.firebase.crashlytics.internal.breadcrumbs.b, Predicate, io.sentry.util.c.a {
    public final Object target;

    public ChangeLanguageCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public void a(com.google.firebase.crashlytics.internal.breadcrumbs.a handler) {
        // Target must be a crashlytics c, and its lock covers both the list update and the
        // handoff.
        com.google.firebase.crashlytics.c proxy = (com.google.firebase.crashlytics.c) this.target;
        synchronized (proxy) {
            // The handler is also kept in d only while c is a breadcrumbs c, but it is always
            // passed on to c.
            if (proxy.c instanceof com.google.firebase.crashlytics.internal.breadcrumbs.c) {
                proxy.d.add(handler);
            }
            proxy.c.a(handler);
            return;
        }
    }

    @Override
    public void accept(Object obj) {
        // Target must be a sentry transport b and obj a hints g.
        io.sentry.transport.b transport = (io.sentry.transport.b) this.target;
        io.sentry.hints.g enqueueable = (io.sentry.hints.g) obj;
        // d() is called before the debug log, so the log line follows it.
        enqueueable.d();
        transport.c_3.getLogger().c(io.sentry.q3.DEBUG, "Envelope enqueued");
    }

    @Override
    public boolean test(Object obj) {
        // Target must be a y0, and obj must be the campaign content.
        com.google.firebase.inappmessaging.internal.y0 streamManager = (com.google.firebase.inappmessaging.internal.y0) this.target;
        com.google.internal.firebase.inappmessaging.v1.c content = (com.google.internal.firebase.inappmessaging.v1.c) obj;
        boolean testMode = streamManager.k.b;
        boolean displayable = true;
        // In test mode every campaign is displayable and no time window applies.
        if (!testMode) {
            boolean active;
            payload: {
                long startTime;
                long endTime;
                if (content.L().equals(com.google.internal.firebase.inappmessaging.v1.c.c_2.VANILLA_PAYLOAD)) {
                    startTime = content.O().K();
                    endTime = content.O().H();
                } else {
                    // Payload kinds other than vanilla or experimental are never displayable.
                    if (!content.L().equals(com.google.internal.firebase.inappmessaging.v1.c.c_2.EXPERIMENTAL_PAYLOAD)) {
                        active = false;
                        break payload;
                    }
                    startTime = content.J().K();
                    endTime = content.J().H();
                }
                // A campaign is shown only strictly between its start and end time
                long now = streamManager.d.a();
                active = now > startTime && now < endTime;
            }
            if (!active) {
                displayable = false;
            }
        }
        return displayable;
    }

    @Override
    public void onLoginResult(String str) {
        ChangeLanguageActivity activity = (ChangeLanguageActivity) this.target;
        // The progress bar is shown before the request, and the result handler is responsible for
        // hiding it.
        activity.binding.progressBar.setVisibility(View.VISIBLE);
        UserViewModel viewModel = (UserViewModel) activity.userViewModel$delegate.getValue();
        MutableLiveData data = new MutableLiveData<>();
        try {
            // The str value from login is handed to the coroutine, which reports through data.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new ChangeLanguageCoroutine(data, viewModel, str, null));
        } catch (Exception e) {
            String message = e.toString();
            // A launch failure is posted to the same LiveData as an ERROR resource, so the
            // observer still receives a result.
            data.postValue(new Resource<>(Status.ERROR, null, message));
        }
        ChangeLanguageActivity.LanguageResultHandler handler = new ChangeLanguageActivity.LanguageResultHandler(activity);
        // LiveData keeps its latest value, so observing after a post still delivers it once the
        // activity is active.
        data.observe(activity, new FunctionObserver(handler));
    }

    @Override
    public Object execute() {
        // Target must be a persistence c, and the call returns whatever j() returns.
        return ((com.google.android.datatransport.runtime.scheduling.persistence.c) this.target).j();
    }
}
