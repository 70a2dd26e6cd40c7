/*
 * Opens a sample report for the tapped entry of a chooser dialog shown from CMLTProductDetails. It
 * closes the dialog, takes the SKU at the tapped position, and picks the target screen by a remote
 * config value: DownloadSampleActivity when it is 1, otherwise SampleReportActivity with a
 * language code. Both intents carry the SKU, the parent SKU, the default user as JSON and the
 * combo JSON from the view model. After starting the screen, it runs SampleReportClickCoroutine on
 * the IO dispatcher in the activity's lifecycle scope.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.phaseII.model.ProductDetailsResponse;
import com.alvorio.dailyhoroscope.phaseII.utils.AppUtils;
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductDetailsViewModel;
import com.alvorio.dailyhoroscope.view.prediction.activity.DownloadSampleActivity;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SampleReportItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertDialog dialog;
    public final CMLTProductDetails productDetails;
    /**
     * Indexed by the tapped position, so it must line up one to one with the dialog's items; a
     * position past its end throws.
     */
    public final List skus;
    public final String language;

    public SampleReportItemClickListener(AlertDialog alertDialog, CMLTProductDetails cmltProductDetails, ArrayList skus, String language) {
        this.dialog = alertDialog;
        this.productDetails = cmltProductDetails;
        this.skus = skus;
        this.language = language;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        Intent intent;
        this.dialog.dismiss();
        // For skus ["A", "B"], tapping position 1 sends sku "B".
        String sku = (String) this.skus.get(i);
        CMLTProductDetails activity = this.productDetails;
        new Intent(activity, DownloadSampleActivity.class);
        if (RemoteConfigUtils.INSTANCE.getSampleReportInfo() == 1) {
            intent = new Intent(activity, DownloadSampleActivity.class);
        } else {
            Intent sampleIntent = new Intent(activity, SampleReportActivity.class);
            // The code is the first three characters, upper-cased: "english" gives "ENG". A
            // language shorter than three characters throws StringIndexOutOfBoundsException.
            String upperCase = this.language.substring(0, 3).toUpperCase(Locale.ROOT);
            sampleIntent.putExtra("reportLanguage", upperCase);
            sampleIntent.putExtra("isLanguageChanged", activity.isDataLoaded());
            intent = sampleIntent;
        }
        intent.putExtra("sku", sku);
        intent.putExtra("isFromNewUi", true);
        intent.putExtra("parent_sku", activity.getSku());
        UserVarients userVarients = activity.getDefaultUser();
        intent.putExtra("user_data", AppUtils.INSTANCE.userVarientsToJson(userVarients));
        ProductDetailsViewModel viewModel = activity.getViewModel();
        String selectedLanguage = activity.getSelectedLanguage();
        ProductDetailsResponse productDetailsResponse = activity.getProductDetails();
        // getProductDetails() must already hold a response, because its product details and combo
        // set are read directly here.
        intent.putExtra("cmltJson", viewModel.getCmltJson(selectedLanguage, productDetailsResponse.getProduct_details().getComboProductSet()));
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        // lifecycleScope cancels this job if the activity is destroyed before it finishes.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            new SampleReportClickCoroutine(activity).invoke();
            return Unit.INSTANCE;
        });
    }
}
