/*
 * Handles the result of a Google account link on the change-language screen. It shows the progress
 * bar, then starts a coroutine in the user view model that writes into a fresh MutableLiveData.
 * The activity's handler observes that LiveData for the outcome.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.alvorio.dailyhoroscope.data.network.GoogleSync;
import com.alvorio.dailyhoroscope.phaseII.utils.Resource;
import com.alvorio.dailyhoroscope.phaseII.utils.Status;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ChangeLanguageCoroutine;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.UserViewModel;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * ChangeLanguageActivity's Google link callback; target is the ChangeLanguageActivity. The shrinker
 * had merged Crashlytics, Sentry, In-App Messaging and datatransport callbacks into this class;
 * they are left out.
 */
public final class ChangeLanguageCallbacks implements GoogleSync.LoginCallback {
    /**
     * Held as Object and cast on each result; anything other than a ChangeLanguageActivity throws
     * ClassCastException.
     */
    public final Object target;

    public ChangeLanguageCallbacks(Object target) {
        this.target = target;
    }

    @Override
    public void onLoginResult(String str) {
        ChangeLanguageActivity activity = (ChangeLanguageActivity) this.target;
        activity.binding.progressChange.setVisibility(View.VISIBLE);
        UserViewModel viewModel = activity.getUserViewModel();
        // Each result gets its own LiveData, so updates from an earlier result never reach this
        // observer.
        MutableLiveData data = new MutableLiveData<>();
        try {
            // Launches in the view model's scope, so the work is tied to the view model's lifetime
            // rather than to this activity instance.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new ChangeLanguageCoroutine(data, viewModel, str, null));
        } catch (Exception e) {
            String message = e.toString();
            // If the launch itself throws, the failure is posted as an ERROR resource with no data
            // and the exception text, so the same handler reports it.
            data.postValue(new Resource<>(Status.ERROR, null, message));
        }
        // The activity is the lifecycle owner, so delivery waits until it is started; a value
        // posted before this call is still delivered then.
        data.observe(activity, activity.getUserViewModelLiveDataHandler());
    }
}
