/*
 * Routes a click by action index, using four untyped slots whose meaning depends on the action.
 * For action 0, the host is a CheckoutActivity, the payload its BottomSheetDialog, and the two
 * extras strings passed on as the payment choice. The typed phone number is trimmed and validated,
 * then saved, the sheet closes and payment continues. Any other action forwards all four slots and
 * the clicked view to AddtoCartListener.onAddToCartClick.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.view.helper.AddtoCartListener;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;

// Shared click handler; the action index selects which screen's behaviour runs.
public final class PhoneDialogClickListener implements View.OnClickListener {
public final int action;
/**
 * The slots are cast per action, so the constructor must fill them with the types the chosen
 * action expects.
 */
public final Object host;
public final Object payload;
public final Object firstExtra;
public final Object secondExtra;

public PhoneDialogClickListener(Object host, Object payload, Object firstExtra, Object secondExtra, int action) {
    this.action = action;
    this.host = host;
    this.payload = payload;
    this.firstExtra = firstExtra;
    this.secondExtra = secondExtra;
}

@Override // android.view.View.OnClickListener
public final void onClick(View view) {
    int i = this.action;
    Object obj = this.secondExtra;
    Object obj2 = this.firstExtra;
    Object obj3 = this.payload;
    Object obj4 = this.host;
    switch (i) {
        case 0:
            CheckoutActivity checkoutActivity = (CheckoutActivity) obj4;
            AppCompatDialog dialog = (BottomSheetDialog) obj3;
            String str = (String) obj2;
            String str2 = (String) obj;
            // Trimming first means input of only spaces counts as empty, and surrounding spaces do
            // not count toward the length.
            CharSequence phone = StringsKt.trim(checkoutActivity.getPhoneDialogBinding().phoneInput.getText());
            // Blank or empty input shows the mobile_error message instead of the length message.
            if (!StringsKt.isBlank(phone.toString()) && phone.toString().length() != 0) {
                // Only the length is checked. For example, nine characters fails with mobile_err,
                // while ten or more passes.
                if (phone.length() < 10) {
                    checkoutActivity.getPhoneDialogBinding().errorText.setVisibility(0);
                    checkoutActivity.getPhoneDialogBinding().errorText.setText(checkoutActivity.getString(R.string.mobile_err));
                } else {
                    // 8 is View.GONE, which clears an error shown by an earlier attempt.
                    checkoutActivity.getPhoneDialogBinding().errorText.setVisibility(8);
                    // The number is stored under "phoneNumber" before the sheet is dismissed and
                    // payment proceeds.
                    SharedPreferenceMethods.setToSharedPreference(checkoutActivity, "phoneNumber", phone.toString());
                    dialog.dismiss();
                    checkoutActivity.proceedWithPaymentType(str, str2);
                    // Tracking runs on the IO dispatcher in the checkout's lifecycle scope, after
                    // the payment step has been started on the calling thread.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(checkoutActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new CheckoutActivity.ContinueTrackingCoroutine(checkoutActivity, str, null));
                }
            } else {
                checkoutActivity.getPhoneDialogBinding().errorText.setVisibility(0);
                checkoutActivity.getPhoneDialogBinding().errorText.setText(checkoutActivity.getString(R.string.mobile_error));
            }
            break;
        default:
            // The slots are passed in the order listener, JSON item, button, dialog, so the
            // constructor must supply them in that order.
            AddtoCartListener.onAddToCartClick((AddtoCartListener) obj4, (JSONObject) obj3, (Button) obj2, (Dialog) obj, view);
            break;
    }
}
}
