package com.alvorio.dailyhoroscope.data.customDatePicker;

import android.content.Context;

/**
 * The date-of-birth dialog of the older profile screens: it opens at the given date and passes
 * itself with the picked date to its listener.
 */
public class DatePicker extends android.app.DatePickerDialog {

    public DatePicker(Context context, DatePickerDialog.OnDateSetListener listener, int year, int monthOfYear,
                      int dayOfMonth) {
        super(context, null, year, monthOfYear, dayOfMonth);
        setOnDateSetListener((view, y, m, d) -> listener.onDateSet(this, y, m, d));
    }
}
