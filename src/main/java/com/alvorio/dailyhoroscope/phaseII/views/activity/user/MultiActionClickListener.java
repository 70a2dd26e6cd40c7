/*
 * A single click listener whose mode picks both the action and the type its payload is cast to.
 * Mode 0 shows the login progress view and starts authentication. Mode 1 applies the consult
 * screen's filter spinners: it saves them, hides the panel, and loads the filtered astrologer list
 * into a new LiveData that a status handler observes. Any other mode starts the sun-sign purchase
 * on a YourTodayFragment. A payload of the wrong type for its mode throws ClassCastException on
 * click.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;

import com.alvorio.dailyhoroscope.databinding.LoginBinding2;
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ConsultViewModel;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.AstrologerFilterCoroutine;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ConsultFragment;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.FragmentHolder;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ReportStatusHandler;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.SaveFilterPrefsCoroutine;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.freehoroscope.astrology.R;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Only 0 and 1 are matched, and every other value takes the
     * default branch.
     */
    public final int mode;
    public final Object payload;

    public MultiActionClickListener(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
        case 0:
            LoginActivity activity = (LoginActivity) payload;
            LoginBinding2 binding = activity.activityBinding;
            binding.progressView.setVisibility(View.VISIBLE);
            activity.authenticate(true);
            return;
        case 1:
            ConsultFragment fragment = (ConsultFragment) payload;
            // The filter is applied only if at least one spinner is past position 0. For example,
            // area at 2 with the others at 0 applies the filter, while all three at 0 shows the
            // no-filters snackbar instead.
            if (fragment.getFilterBinding().areaSpinner.getSelectedItemPosition() > 0
                    || fragment.getFilterBinding().languageSpinner.getSelectedItemPosition() > 0
                    || fragment.getFilterBinding().specializationSpinner.getSelectedItemPosition() > 0) {
                LifecycleOwner owner = fragment;
                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                // The filter choices are saved on the IO dispatcher within the fragment's
                // lifecycle scope, so that save is cancelled with the fragment. The filter job
                // below runs separately.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), dispatcher, CoroutineStart.DEFAULT,
                    new SaveFilterPrefsCoroutine(fragment, null));
                // Each spinner's selected entry is the filter value; unset spinners pass their
                // position-0 entry.
                String area = (String) fragment.getFilterBinding().areaSpinner.getSelectedItem();
                String language = (String) fragment.getFilterBinding().languageSpinner.getSelectedItem();
                String spec = (String) fragment.getFilterBinding().specializationSpinner.getSelectedItem();
                // The panel is hidden and the swipe refresh indicator started before the query is
                // launched. The handler that observes filteredAstro then receives the result.
                fragment.hideFilterPanel();
                fragment.getBinding().swipeContainer.setRefreshing(true);
                ConsultViewModel consult = fragment.getConsultViewModel();
                consult.getClass();
                // A fresh LiveData is made for each apply. The filter job runs on a new scope, not
                // the fragment's, and is kept as the view model's job.
                MutableLiveData filteredAstro = new MutableLiveData();
                AstrologerFilterCoroutine filter = new AstrologerFilterCoroutine(consult, language, spec, area, filteredAstro);
                consult.setJob(BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> {
                        filter.execute();
                        return Unit.INSTANCE;
                    }));
                // Observing with the view lifecycle owner stops delivery once the fragment's view
                // is destroyed, even though the job keeps running in its own scope.
                LifecycleOwner owner2 = fragment.getViewLifecycleOwner();
                ReportStatusHandler handler = new ReportStatusHandler(fragment);
                filteredAstro.observe(owner2, new ObserverAdapter(handler));
            } else {
                DialogUtils dialogUtils = DialogUtils.INSTANCE;
                Context context = fragment.getContext();
                // This branch needs a live LauncherActivity instance, and a fragment context to
                // load the message string from.
                TextView subtitleView = LauncherActivity.Companion.getInstance().getSubtitleView();
                String message = context.getString(R.string.txt_no_filters);
                dialogUtils.getClass();
                DialogUtils.showSnackbar(context, message, subtitleView);
            }
            return;
        default:
            // In the default mode, the sun-sign product id, label and "purchase" action are passed
            // to onPurchaseClick.
            YourTodayFragment fragment2 = (YourTodayFragment) payload;
            Context appContext = YourTodayFragment.appContext;
            fragment2.onPurchaseClick("sun_sign_prediction", "Sunsign purchase", "purchase");
            return;
        }
    }
}
