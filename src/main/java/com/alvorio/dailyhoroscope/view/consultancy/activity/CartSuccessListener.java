/*
 * Handles a successful cart entry. It hides the progress bar of the StartConsultation screen,
 * picks the cart screen from a remote-config variant, starts it and finishes the current activity.
 */
package com.alvorio.dailyhoroscope.view.consultancy.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CartActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductCartActivity;
import com.alvorio.dailyhoroscope.view.helper.CartEntryListener;
import com.alvorio.freehoroscope.astrology.R;

public final class CartSuccessListener implements CartEntryListener.ResponseListener
{

    public final Activity activity;
    public final StartConsultation startConsultation;

    public CartSuccessListener(StartConsultation startConsultation, Activity activity) {
        this.activity = activity;
        this.startConsultation = startConsultation;
    }

    @Override
    public void onSuccess(String response) {
        // The progress bar is read from the StartConsultation instance given at construction, so
        // that screen must still hold it.
        if (startConsultation.progressBar.getVisibility() == View.VISIBLE)
            startConsultation.progressBar.setVisibility(View.GONE);

        int paymentInfoVariant = RemoteConfigUtils.INSTANCE.getPaymentInfoVariant();
        // Variant 1 opens ProductCartActivity; any other value opens CartActivity.
        Intent intent = paymentInfoVariant == 1 ? new Intent(activity, ProductCartActivity.class) : new Intent(activity, CartActivity.class);
        activity.startActivity(intent);
        activity.finish();
        // Called right after startActivity and finish, so the custom animations apply to this
        // transition.
        activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
    }
}
