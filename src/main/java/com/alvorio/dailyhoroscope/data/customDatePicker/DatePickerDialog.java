package com.alvorio.dailyhoroscope.data.customDatePicker;

/**
 * Holds the listener type of the older profile screens' date picker (DatePicker).
 */
public final class DatePickerDialog {
    private DatePickerDialog() {
    }

    /** Receives the picker and the picked date; the month is zero-based as in Calendar. */
    public interface OnDateSetListener {
        void onDateSet(DatePicker dialog, int year, int monthOfYear, int dayOfMonth);
    }
}
