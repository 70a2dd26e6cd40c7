/*
 * Saves the language choice for a cart product and moves on. It serializes
 * ReportsAdapter.lastSelectedSkus with Gson and calls StaticMethods.getSkuProducts for the fixed
 * "CMLT" code. It then stores the JSON as "skuLanguageJson" and the cart's secondary language as
 * "secondaryLanguageSelected". Finally it dismisses the dialog and opens the filtered profile
 * dialog for the captured position, name and id.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities;

import android.app.Dialog;
import android.view.View;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.reports.adapter.ReportsAdapter;
import com.google.gson.Gson;

public final class SkuLanguageSaveListener implements View.OnClickListener {
    public final CallCenterCart cart;
    /**
     * This code is fixed for every instance and does not depend on the constructor arguments.
     */
    public final String productCode = "CMLT";
    public final Dialog dialog;
    public final String productName;
    public final String productId;
    public final int position;

    public SkuLanguageSaveListener(CallCenterCart cart, Dialog dialog, String productName, String productId, int position) {
        this.cart = cart;
        this.dialog = dialog;
        this.productName = productName;
        this.productId = productId;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        try {
            new ReportsAdapter();
            Gson serializer = new Gson();
            // The string is built before getSkuProducts runs, so the stored JSON is the selection
            // as it was at click time.
            String json = serializer.toJson(ReportsAdapter.lastSelectedSkus);
            CallCenterCart callCenterCart = this.cart;
            StaticMethods.getSkuProducts(callCenterCart, this.productCode);
            SharedPreferenceMethods.setToSharedPreference(callCenterCart, "skuLanguageJson", json);
            SharedPreferenceMethods.setToSharedPreference(this.cart, "secondaryLanguageSelected", this.cart.getSecondaryLanguage());
            this.dialog.dismiss();
            this.cart.showFilteredProfileDialog(this.position, this.productName, this.productId);
        } catch (Exception e) {
            // Exceptions are printed and swallowed; one thrown before dismiss leaves the dialog
            // open and the profile dialog unopened.
            e.printStackTrace();
        }
    }
    
}
