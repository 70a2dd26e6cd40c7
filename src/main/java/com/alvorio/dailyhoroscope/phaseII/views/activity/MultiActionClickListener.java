/*
 * Dispatches a click to one of five actions chosen by the integer kind, each casting the stored
 * target to the type that action needs: closing a PDF viewer, opening orders from the help screen,
 * resetting the consult filter and reloading astrologers, validating and sending the support form,
 * or starting a purchase from today's predictions. Kind and target are fixed at construction. A
 * target of the wrong type for its kind throws ClassCastException on click, and any kind other
 * than 0 to 3 falls to the purchase action.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper;
import com.alvorio.dailyhoroscope.data.preference.AppPreferences;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.AstrologerListLoader;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ConsultViewModel;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ConsultFragment;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ObserverAdapter;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ReportStatusHandler2;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.prediction.activity.GetSupportActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.SupportDataListener;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;
import com.alvorio.freehoroscope.astrology.R;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiActionClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PdfViewActivity pdfViewActivity = (PdfViewActivity) this.target;
                pdfViewActivity.finish();
                // Called right after finish so that these two animations replace the default
                // transition for this close.
                pdfViewActivity.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
                return;
            case 1:
                YourOrdersHelpActivity yourOrdersHelpActivity = (YourOrdersHelpActivity) this.target;
                yourOrdersHelpActivity.navigateToOrders();
                return;
            case 2:
                ConsultFragment consultFragment = (ConsultFragment) this.target;
                // Clears the saved "filterPref" choices and sets each spinner back to position 0,
                // so the stored filters and the shown filters agree after the reset.
                AppPreferences.clearPreferences(consultFragment.getContext(), "filterPref");
                consultFragment.getFilterBinding().specializationSpinner.setSelection(0);
                consultFragment.getFilterBinding().areaSpinner.setSelection(0);
                consultFragment.getFilterBinding().languageSpinner.setSelection(0);
                // 0 is View.VISIBLE, so the list is shown again even if a filter had hidden it.
                consultFragment.getBinding().consultRecycler.setVisibility(0);
                boolean filterVisible = true;
                // The panel is closed only when it is currently VISIBLE; INVISIBLE or GONE leave
                // hideFilterPanel uncalled.
                if (consultFragment.getBinding().layoutFilter.getVisibility() != 0) {
                    filterVisible = false;
                }
                if (filterVisible) {
                    consultFragment.hideFilterPanel();
                }
                ConsultViewModel consultViewModel = consultFragment.getConsultViewModel();
                // A fresh live data object per click, so results from this load reach only the
                // observer added below.
                MutableLiveData mutableLiveData = new MutableLiveData();
                // Each click replaces the view model's job with a new one, and the earlier job
                // reference is dropped. The loader posts the whole stored list, unfiltered.
                AstrologerListLoader loader = new AstrologerListLoader(consultViewModel, mutableLiveData);
                consultViewModel.setJob(BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
                    loader.load();
                    return Unit.INSTANCE;
                }));
                // Observing with the view lifecycle owner stops delivery once the fragment's view
                // is destroyed. Each click adds one observer, tied to that click's new live data.
                LifecycleOwner viewLifecycleOwner = consultFragment.getViewLifecycleOwner();
                ReportStatusHandler2 reportStatusHandler2 = new ReportStatusHandler2(consultFragment);
                mutableLiveData.observe(viewLifecycleOwner, new ObserverAdapter(reportStatusHandler2));
                return;
            case 3:
                GetSupportActivity getSupportActivity = (GetSupportActivity) this.target;
                // All four fields are read once, untrimmed. The checks run in the order name,
                // email, phone, query, and only the first failing field gets an error and focus.
                String name = getSupportActivity.nameInput.getText().toString();
                String email = getSupportActivity.emailInput.getText().toString();
                String query = getSupportActivity.queryInput.getText().toString();
                String phone = getSupportActivity.phoneInput.getText().toString();
                // Only an empty name fails; a name made of spaces passes because it is not
                // trimmed.
                if (name.length() < 1) {
                    getSupportActivity.nameInput.setError(getSupportActivity.getString(R.string.name_error));
                    getSupportActivity.nameInput.requestFocus();
                } else if (email.trim().equals("")
                        || !Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$").matcher(email).matches()) {
                    getSupportActivity.emailInput.setError(getSupportActivity.getString(R.string.email_not_valid));
                    getSupportActivity.emailInput.requestFocus();
                } else if (phone.length() == 0) {
                    // An empty phone gets its own message; only non-empty input is passed to
                    // StaticMethods.isValidPhone.
                    getSupportActivity.phoneInput.setError(getSupportActivity.getString(R.string.err_phone_empty));
                    getSupportActivity.phoneInput.requestFocus();
                } else if (!StaticMethods.isValidPhone(phone)) {
                    getSupportActivity.phoneInput.setError(getSupportActivity.getString(R.string.err_phone_not_valid));
                    getSupportActivity.phoneInput.requestFocus();
                } else if (query.length() < 1) {
                    // The message joins two strings: the empty-field text and either the feedback
                    // label or the query label, picked by isFeedback.
                    getSupportActivity.queryInput.setError(getSupportActivity.getString(R.string.on_empty_txt) + getSupportActivity.getString(getSupportActivity.isFeedback ? R.string.your_feedback : R.string.your_query));
                    getSupportActivity.queryInput.requestFocus();
                } else if (StaticMethods.isNetworkAvailable(getSupportActivity)) {
                    // Progress is shown before the request. With no network the form is left as it
                    // is, and StaticMethods.retry gets the clicked view instead.
                    getSupportActivity.progressBar.setVisibility(0);
                    HashMap<String, String> hashMap = new HashMap<>();
                    if (getSupportActivity.isFeedback) {
                        // rt carries the StaticMethods.md5 result of one of two literals, picked
                        // by isFeedback.
                        hashMap.put("rt", StaticMethods.md5("FEEDBACK"));
                    } else {
                        hashMap.put("rt", StaticMethods.md5("FILE_UPLOAD"));
                    }
                    hashMap.put("name", name);
                    hashMap.put("email", email);
                    hashMap.put("phone", phone);
                    hashMap.put("query", query);
                    // The image is optional; with no attached bitmap the request carries only the
                    // four text fields and rt.
                    Bitmap bitmap = getSupportActivity.attachedImage;
                    if (bitmap != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // A quality of 20 out of 100 shrinks the JPEG bytes sent. Flag 0 is
                        // Base64.DEFAULT, which inserts line breaks into the encoded text.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayOutputStream);
                        hashMap.put("image", Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0));
                    }
                    // The reply goes to a SupportDataListener for this activity; nothing in this
                    // branch hides the progress bar again.
                    new VolleyClientHelper(new SupportDataListener(getSupportActivity)).getData(getSupportActivity, "https://apps.example/appcontroller.php", hashMap);
                } else {
                    StaticMethods.retry(getSupportActivity, view);
                }
                return;
            default:
                YourTodayFragment yourTodayFragment = (YourTodayFragment) this.target;
                // Passes the same three fixed strings to onPurchaseClick on every click.
                yourTodayFragment.onPurchaseClick("sookshma_predictions", "Sookshmaprana purchase", "purchase");
                return;
        }
    }
}
