package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

import com.alvorio.dailyhoroscope.data.customDatePicker.CustomTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * UserAddActivity's time-of-birth picker callback; payload is the UserAddActivity. The shrinker had
 * merged In-App Messaging and datatransport callbacks into this class; they are left out.
 */
public final class DualModeCallback implements CustomTimePickerDialog.PickerCallback {
    public final int mode;
    public final Object payload;

    public DualModeCallback(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void onTimeSelected(int hour, int minute) {
        // Time picks ignore mode and always cast payload to UserAddActivity.
        UserAddActivity activity = (UserAddActivity) payload;
        Calendar cal = Calendar.getInstance();
        // Today's date is combined with the picked time only for formatting. For example, 14 and 5
        // display as "02:05 PM".
        Calendar timeSet = new GregorianCalendar(
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), hour, minute);
        // Locale.ENGLISH keeps the AM/PM marker in English whatever the device language.
        String timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(timeSet.getTime());
        activity.binding.txtTime.setText(timeFormat);
    }
}
