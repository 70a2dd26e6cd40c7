/*
 * Click listener pairing a target object with a key. Key 0 opens orders from the help screen, 1
 * reruns the consult fetch, 2 clears the attachment on the support screen, and any other key
 * starts a numerology purchase.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;
import android.view.View;

import com.alvorio.dailyhoroscope.phaseII.viewmodel.ConsultFetchKt;
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ConsultFragment;
import com.alvorio.dailyhoroscope.view.prediction.activity.GetSupportActivity;
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment;

public final class MultiActionClickHandler implements View.OnClickListener {
    /**
     * The caller must pass a target whose type matches the key, since onClick casts it without
     * checking.
     */
    public MultiActionClickHandler(Object state, int index) {
        super();
        this.type_key = index;
        this.target = state;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type_key) {
            case 0:
                Object state = this.target;
                YourOrdersHelpActivity ordersActivity = (YourOrdersHelpActivity) state;
                int initMarker = YourOrdersHelpActivity.initMarker;
                ordersActivity.navigateToOrders();
                break;
            case 1:
                Object state2 = this.target;
                ConsultFragment fragment = (ConsultFragment) state2;
                ConsultFragment.Companion companion = ConsultFragment.Companion;
                // The fetch goes through the fragment's view model rather than the fragment
                // itself.
                ConsultFetchKt.runConsultFetch(fragment.getConsultViewModel());
                break;
            case 2:
                Object state3 = this.target;
                GetSupportActivity supportActivity = (GetSupportActivity) state3;
                // Hiding the preview, clearing its name and nulling the stored image happen
                // together, so the screen and the attachedImage field stay consistent.
                supportActivity.attachmentView.setVisibility(View.GONE);
                supportActivity.attachmentNameText.setText("");
                supportActivity.attachedImage = null;
                break;
            default:
                Object state4 = this.target;
                YourTodayFragment fragment2 = (YourTodayFragment) state4;
                Context appContext = YourTodayFragment.appContext;
                // Product id, label and purchase type are fixed strings; the type here is
                // purchase, not subs.
                fragment2.onPurchaseClick("numerology", "Numerology purchase", "purchase");
                break;
        }
    }

    // Selects which action onClick performs.
    public final int type_key;

    // Object the action is performed on.
    public final Object target;
}
