/*
 * Handles a click in the add-couple-profile dialog. It closes the dialog, shows the cart's
 * progress bar and stores the profile id, SKU, list position and gender code as a JSON string in
 * shared preferences under "callcenter_addProfile_details". It then opens UserAddActivity with the
 * source tag "CALLCENTERADDCOUPLE" and the required gender as text. The details are written before
 * the activity starts so the add screen can find them.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserAddActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddCoupleProfileClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final CallCenterCart cart;
    public final int gender;
    public final String profileId;
    public final String sku;
    public final int position;

    public AddCoupleProfileClickListener(AlertDialog alertDialog, CallCenterCart callCenterCart, int gender, String profileId, String sku, int position) {
        this.dialog = alertDialog;
        this.cart = callCenterCart;
        this.gender = gender;
        this.profileId = profileId;
        this.sku = sku;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.dialog.dismiss();
            this.cart.getProgressBar().setVisibility(View.VISIBLE);
            // Only a code of 1 maps to "Female"; any other value, such as 0 or 2, is sent as
            // "Male".
            String gender = this.gender == 1 ? "Female" : "Male";
            JSONObject jsono = new JSONObject();
            jsono.put("ID", this.profileId);
            jsono.put("SKU", this.sku);
            jsono.put("POSITION", this.position);
            // The stored JSON keeps the raw integer code under TYPE, not the text label sent in
            // the intent.
            jsono.put("TYPE", this.gender);
            SharedPreferenceMethods.setToSharedPreference(this.cart, "callcenter_addProfile_details", jsono.toString());
            Intent intent = new Intent(this.cart, UserAddActivity.class);
            intent.putExtra("from", "CALLCENTERADDCOUPLE");
            intent.putExtra("required", gender);
            this.cart.startActivity(intent);
            // startActivity returns without waiting for the new screen, so the spinner is hidden
            // again almost at once.
            this.cart.getProgressBar().setVisibility(View.GONE);
        } catch (JSONException e) {
            // The helper never returns normally; the throw keyword only satisfies the compiler
            // that this path ends.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // T is erased at run time, so the cast does nothing and the original JSONException leaves
        // onClick unchanged, even though onClick declares no checked exceptions.
        throw (T) t;
    }
}
