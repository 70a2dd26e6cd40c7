/*
 * Handles the report-loading Resource for ParentReportFragment. The progress bar is hidden for
 * every status. Ordinal 0 shows the tabs and pager, starts the count observer chain and posts
 * three counts read from stored JSON. Ordinal 1 asks for a retry. The counts reach
 * TransitCountObserver, ComboCountObserver and TabSetupObserver in that order before the tab pager
 * is built.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.databinding.ProgressTabsBinding;
import com.alvorio.dailyhoroscope.phaseII.utils.Resource;
import com.alvorio.dailyhoroscope.phaseII.utils.Status;
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportViewModel;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;

import org.json.JSONObject;

public final class ReportStateObserver implements Observer {
    public final ParentReportFragment fragment;

    public ReportStateObserver(ParentReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        Resource it = (Resource) o;
        // The binding is a static field on ParentReportFragment and may be null, so every use in
        // this method is guarded.
        ProgressTabsBinding binding = ParentReportFragment.binding;
        TextView noView = null;
        View progressBar;
        if (binding != null) {
            progressBar = binding.progressBar;
        } else {
            progressBar = null;
        }
        if (progressBar != null) {
            // 8 is View.GONE; the spinner is hidden even for statuses the switch ignores.
            progressBar.setVisibility(8);
        }

        Status status = it.status;
        int ordinal = status.ordinal();
        ParentReportFragment parentFragment = fragment;
        switch (ordinal) {
            case 0:
                {
                    // 0 is View.VISIBLE. With no binding the tabs are left as they were, but the
                    // counts are still loaded.
                    if (binding != null) {
                        binding.tabLayout.setVisibility(0);
                        binding.viewPager.setVisibility(0);
                    }
                    // Registered before the counts are posted. postValue delivers the value later
                    // on the main thread, so this observer receives the reports count set below.
                    parentFragment.getViewModel().reportsCount.observe(parentFragment.getViewLifecycleOwner(), new TransitCountObserver(parentFragment));

                    // each count is the size of the stored "products" object, or of the whole stored object if it has none
                    ReportViewModel model = parentFragment.getViewModel();
                    try {
                        String fromSharedPreference = SharedPreferenceMethods.getFromSharedPreference(model.context,
                                "reportsJsonData");
                        // A missing preference posts nothing, so that count's observers are not
                        // triggered from here.
                        if (fromSharedPreference != null) {
                            JSONObject object = new JSONObject(fromSharedPreference).optJSONObject("products");
                            // Example: {"products":{"a":1,"b":2,"c":3}} gives 3. {"a":1,"b":2} has
                            // no products object, so optJSONObject returns null and the whole
                            // object's 2 keys are counted.
                            int length = (object == null ? new JSONObject(fromSharedPreference) : object).length();
                            model.reportsCount.postValue(length);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ReportViewModel model1 = parentFragment.getViewModel();
                    try {
                        String fromSharedPreference = SharedPreferenceMethods.getFromSharedPreference(model1.context,
                                "transitJsonData");
                        if (fromSharedPreference != null) {
                            JSONObject object = new JSONObject(fromSharedPreference).optJSONObject("products");
                            int length = (object == null ? new JSONObject(fromSharedPreference) : object).length();
                            model1.transitReportsCount.postValue(length);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ReportViewModel model2 = parentFragment.getViewModel();
                    try {
                        String fromSharedPreference = SharedPreferenceMethods.getFromSharedPreference(model2.context,
                                "comboJsonData");
                        if (fromSharedPreference != null) {
                            JSONObject object = new JSONObject(fromSharedPreference).optJSONObject("products");
                            int length = (object == null ? new JSONObject(fromSharedPreference) : object).length();
                            model2.comboReportsCount.postValue(length);
                        }
                        // Both the try and the catch end with break, so case 0 never falls through
                        // into the retry case.
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            case 1:
                {
                    Context context = parentFragment.context;
                    LauncherActivity activity = LauncherActivity.Companion.getInstance();
                    // The subtitle view is passed only when a LauncherActivity instance exists;
                    // otherwise retry gets null.
                    StaticMethods.retry(context, activity != null ? activity.getSubtitleView() : noView);
                    break;
                }
            default:
                break;
        }
    }
}
