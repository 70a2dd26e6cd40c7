package com.alvorio.dailyhoroscope.data.customDatePicker;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * The date-of-birth picker that SpinnerDatePickerDialogBuilder builds: spinners for day, month
 * and year, no later than the maximum date, reporting the picked date to its listener.
 */
public class DatePickerDialogs extends DatePickerDialog {

    /** Receives the picked date; the month is zero-based as in Calendar. */
    public interface DatePickerListener {
        void onDateSet(int year, int monthOfYear, int dayOfMonth);
    }

    public DatePickerDialogs(Context context, int themeResId, DatePickerListener listener, int year, int monthOfYear,
                             int dayOfMonth) {
        super(context, themeResId, (view, y, m, d) -> listener.onDateSet(y, m, d), year, monthOfYear, dayOfMonth);
    }
}
