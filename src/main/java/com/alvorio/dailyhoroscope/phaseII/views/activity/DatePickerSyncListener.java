/*
 * Serves two callbacks for the BaseActivity it wraps. As a time-picker callback, it writes the
 * chosen time into a UserEditActivity's time field. As a Google sign-in callback, it empties and
 * reloads a ProductDetails screen's variants. Each method casts the activity to its own screen
 * type, so an instance must wrap the screen whose callback it is registered as.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import androidx.lifecycle.LiveData;

import com.alvorio.dailyhoroscope.data.customDatePicker.CustomTimePickerDialog;
import com.alvorio.dailyhoroscope.data.network.GoogleSync;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserEditActivity;
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class DatePickerSyncListener implements GoogleSync.LoginCallback, CustomTimePickerDialog.PickerCallback {
    public final BaseActivity activity;

    public DatePickerSyncListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    // Shows the picked time of today's date as "hh:mm a".
    @Override // com.alvorio.dailyhoroscope.data.customDatePicker.CustomTimePickerDialog.PickerCallback
    public final void onTimeSelected(int hourOfDay, int minute) {
        UserEditActivity userEditActivity = (UserEditActivity) this.activity;
        Calendar calendar = Calendar.getInstance();
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the date is today and only the
        // hour and minute come from the picker. For example, 14 and 5 format as "02:05 PM".
        Calendar gregorianCalendar = new GregorianCalendar(calendar.get(1), calendar.get(2), calendar.get(5), hourOfDay, minute);
        // Locale.ENGLISH keeps the AM/PM marker in English whatever the device locale.
        userEditActivity.binding.txtTime.setText(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(gregorianCalendar.getTime()));
    }

    // Reloads the product list after sign-in.
    @Override // com.alvorio.dailyhoroscope.data.network.GoogleSync.LoginCallback
    public final void onLoginResult(String str) {
        ProductDetails productDetails = (ProductDetails) this.activity;
        // Variants are emptied before observing, so the callback starts from an empty list.
        productDetails.getUserVarients().clear();
        LiveData products = productDetails.getViewModel().getProducts();
        ProductDetails.ResourceCallback productsCallback = new ProductDetails.ResourceCallback(productDetails);
        // The observer is bound to the activity's lifecycle, so LiveData stops delivering to it
        // once the activity is destroyed.
        products.observe(productDetails, new FunctionObserver(productsCallback));
    }
}
