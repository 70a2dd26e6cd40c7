package com.alvorio.dailyhoroscope.data.customDatePicker;

/**
 * The edit screen's name for the date picker's listener; it is DatePickerDialog.OnDateSetListener.
 */
public final class DatePickerCallbacks {
    private DatePickerCallbacks() {
    }

    public interface DatePickerListener extends DatePickerDialog.OnDateSetListener {
    }
}
