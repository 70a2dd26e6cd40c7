/*
 * Handles a click in the single-profile add dialog. It closes the dialog, shows the cart's
 * progress bar, saves the profile id, SKU and position as JSON under
 * "callcenter_addProfile_details", and opens UserAddActivity tagged "CALLCENTERADD". Unlike the
 * couple flow, no gender is stored or passed.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserAddActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddProfileClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final CallCenterCart cart;
    public final String profileId;
    public final String sku;
    public final int position;

    public AddProfileClickListener(AlertDialog alertDialog, CallCenterCart callCenterCart, String profileId, String sku, int position) {
        this.dialog = alertDialog;
        this.cart = callCenterCart;
        this.profileId = profileId;
        this.sku = sku;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.dialog.dismiss();
            this.cart.getProgressBar().setVisibility(View.VISIBLE);
            JSONObject jsono = new JSONObject();
            jsono.put("ID", this.profileId);
            jsono.put("SKU", this.sku);
            jsono.put("POSITION", this.position);
            // This is the same key the couple flow writes, so whichever listener ran last decides
            // what is stored.
            SharedPreferenceMethods.setToSharedPreference(this.cart, "callcenter_addProfile_details", jsono.toString());
            Intent intent = new Intent(this.cart, UserAddActivity.class);
            intent.putExtra("from", "CALLCENTERADD");
            this.cart.startActivity(intent);
            // Hidden right after startActivity, which does not wait for the new screen, so the
            // spinner shows only briefly.
            this.cart.getProgressBar().setVisibility(View.GONE);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The unchecked cast is erased, so the JSONException is rethrown as is.
        throw (T) t;
    }
}
