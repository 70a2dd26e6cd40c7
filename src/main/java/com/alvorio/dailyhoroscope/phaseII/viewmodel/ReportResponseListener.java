/*
 * Receives the outcome of a Volley request and feeds it to ReportViewModel. A successful reply is
 * parsed as JSON, and its single, transit and combos strings are cached in shared preferences. The
 * upselling combo is then set up and the stored product version is copied to its check key. Only
 * after that is SUCCESS posted with the raw reply and onProductsUpdated called. Volley errors and
 * any thrown exception post ERROR with the exception text.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel;

import com.android.volley.VolleyError;
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.phaseII.utils.Resource;
import com.alvorio.dailyhoroscope.phaseII.utils.Status;
import com.alvorio.dailyhoroscope.view.helper.UpsellingProductsPresenter;

import org.json.JSONObject;

public final class ReportResponseListener implements VolleyDataListener {
    public final ReportViewModel viewModel;

    public ReportResponseListener(ReportViewModel vm) {
        this.viewModel = vm;
    }

    @Override
    public final void OnErrorReturned(VolleyError error) {
        error.printStackTrace();
        viewModel.reportData.postValue(new Resource<>(Status.ERROR,null,error.toString()));
    }

    @Override
    public final void OnServerDataCompleted(String string) {
        try {
            ReportViewModel viewModel=this.viewModel;
            JSONObject jSONObject = new JSONObject(string);
            // getString throws when a key is missing, so a reply without transit or combos leaves
            // the earlier keys written before the catch posts ERROR.
            SharedPreferenceMethods.setToSharedPreference(viewModel.context, "reportsJsonData", jSONObject.getString("single"));
            SharedPreferenceMethods.setToSharedPreference(viewModel.context, "transitJsonData", jSONObject.getString("transit"));
            SharedPreferenceMethods.setToSharedPreference(viewModel.context, "comboJsonData", jSONObject.getString("combos"));
            new UpsellingProductsPresenter(viewModel.context).setUpUpsellingCombo();
            // Because the version is copied only after all three strings are parsed, the check key
            // is updated only when parsing succeeds.
            SharedPreferenceMethods.setToSharedPreference(viewModel.context, "api_all_product_version_check", SharedPreferenceMethods.getFromSharedPreference(viewModel.context, "api_all_product_version"));
            viewModel.reportData.postValue(new Resource<>(Status.SUCCESS, string,null));
            viewModel.onProductsUpdated();
        } catch (Exception e) {
            // This also catches exceptions from onProductsUpdated, in which case SUCCESS has
            // already been posted before ERROR.
            viewModel.reportData.postValue(new Resource<>(Status.ERROR, null, e.toString()));
        }
    }
}
