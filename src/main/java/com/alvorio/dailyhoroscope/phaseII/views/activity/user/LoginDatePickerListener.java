/*
 * Writes a time picked in the time dialog into the login details form's time field as a 12-hour
 * English string.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

import com.alvorio.dailyhoroscope.data.customDatePicker.CustomTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class LoginDatePickerListener implements CustomTimePickerDialog.PickerCallback {
    public final LoginActivity activity;

    public LoginDatePickerListener(LoginActivity activity) { this.activity = activity; }

    @Override
    public final void onTimeSelected(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the picked hour and
        // minute are placed on today's date.
        GregorianCalendar cal = new GregorianCalendar(calendar.get(1), calendar.get(2),
                calendar.get(5), hour, minute);
        // Example: hour 14 and minute 5 give "02:05 PM", and hour 0 gives "12:05 AM" for the same
        // minute.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        String s = sdf.format(cal.getTime());
        activity.detailsBinding.txtTime.setText(s);
    }
}
