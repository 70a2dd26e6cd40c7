/*
 * Handles the finished sign-in task for the login screen. On success it reads the id stored as uid
 * from the activity's auth instance and launches two coroutines in the user view model's scope:
 * one saves an email, the other registers the user and reports into a new LiveData. The LiveData
 * is then observed by a success handler, and an analytics event is logged. On failure it calls
 * authenticate(false) on the activity, logs a failure event and sends a failure text to the event
 * tracker.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.alvorio.dailyhoroscope.phaseII.utils.Resource;
import com.alvorio.dailyhoroscope.phaseII.utils.Status;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.RegisterUserLambda;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.SaveEmailCoroutine;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.UserViewModel;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LoginCompleteListener implements OnCompleteListener<AuthResult> {
    public final LoginActivity activity;
    /**
     * Not read here; it is passed unchanged to the success handler that receives the registration
     * result.
     */
    public final boolean isSkipMode;

    public LoginCompleteListener(LoginActivity activity, boolean isSkipMode) {
        this.activity = activity;
        this.isSkipMode = isSkipMode;
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            FirebaseAuth firebaseAuth = this.activity.firebaseAuth;
            if (firebaseAuth == null) {
                firebaseAuth = null;
            }
            // Both coroutines below receive this same id, so the saved email and the registration
            // refer to one user.
            final String uid = firebaseAuth.f_3.Y0();
            UserViewModel emailViewModel = this.activity.getUserViewModel();
            BuildersKt.launch(ViewModelKt.getViewModelScope(emailViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new SaveEmailCoroutine(this.activity, uid, null));
            UserViewModel userViewModel = this.activity.getUserViewModel();
            MutableLiveData registerResult = new MutableLiveData<>();
            try {
                BuildersKt.launch(ViewModelKt.getViewModelScope(userViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new RegisterUserLambda(registerResult, userViewModel, uid, null));
            } catch (Exception e) {
                // If the launch itself throws, the error still goes through the same LiveData as
                // an ERROR resource carrying the exception text, so the observer below handles
                // both outcomes.
                registerResult.postValue(new Resource<>(Status.ERROR, null, e.toString()));
            }
            // Observing after the launches loses no result, because LiveData hands its latest
            // value to a newly active observer. The activity is the lifecycle owner, so delivery
            // stops once it is destroyed.
            registerResult.observe(this.activity, new ObserverAdapter(new LoginSuccessHandler(this.activity, this.isSkipMode)));
            Bundle bundle = new Bundle();
            bundle.putString("item_name", "google_signup_SKIP");
            this.activity.firebaseAnalytics.logEvent("google_signup_SKIP", bundle);
            return;
        }
        this.activity.authenticate(false);
        Bundle bundle2 = new Bundle();
        bundle2.putString("item_name", "Login screen SKIP_failed");
        this.activity.firebaseAnalytics.logEvent("SKIP_failed", bundle2);
        try {
            // getResult throws for a task that failed with an exception, and then the catch
            // records the fixed text instead of the result.
            task.getResult();
            MoEngageEventTracker.trackFirebaseAuthFailure(this.activity, task.getResult().toString());
        } catch (Exception e) {
            MoEngageEventTracker.trackFirebaseAuthFailure(this.activity, "result exception");
        }
    }
}
