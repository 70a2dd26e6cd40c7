/*
 * Runs on save in the edit screen's language dialog. It serializes ReportsAdapter's static
 * lastSelectedSkus with Gson and stores the result under "skuLanguageJson", with the edit screen's
 * selected language under "secondaryLanguageSelected". It then closes the dialog and calls
 * saveAndShowSuccess with the user variants and product SKU.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities;

import android.app.Dialog;
import android.view.View;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.view.reports.adapter.ReportsAdapter;
import com.google.gson.Gson;

public final class EditLanguageSaveListener implements View.OnClickListener {
    public final CallCenterEdit edit;
    public final Dialog dialog;
    public final UserVarients userVarients;
    public final String productSku;

    public EditLanguageSaveListener(CallCenterEdit callCenterEdit, Dialog dialog, UserVarients userVarients, String productSku) {
        this.edit = callCenterEdit;
        this.dialog = dialog;
        this.userVarients = userVarients;
        this.productSku = productSku;
    }

    @Override
    public final void onClick(View view) {
        try {
            new ReportsAdapter();
            // The selection is read from the static field, not from the instance created on the
            // line above.
            String json = new Gson().toJson(ReportsAdapter.lastSelectedSkus);
            SharedPreferenceMethods.setToSharedPreference(this.edit, "skuLanguageJson", json);
            SharedPreferenceMethods.setToSharedPreference(this.edit, "secondaryLanguageSelected", this.edit.getSelectedLanguage());
            this.dialog.dismiss();
            this.edit.saveAndShowSuccess(this.userVarients, this.productSku);
        } catch (Exception e) {
            // Exceptions are printed and swallowed; a failure before dismiss leaves the dialog
            // open and skips saveAndShowSuccess.
            e.printStackTrace();
        }
    }
}
