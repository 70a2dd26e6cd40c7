package com.alvorio.dailyhoroscope.data.customDatePicker;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * The birth-time picker of the profile screens. It opens at the given time (the seconds the callers
 * pass are not shown: a time of birth is kept to the minute) and hands the picked hour (0-23) and
 * minute to its callback.
 */
public class CustomTimePickerDialog extends TimePickerDialog {

    /** Receives the time the user set. */
    public interface PickerCallback {
        void onTimeSelected(int hourOfDay, int minute);
    }

    public CustomTimePickerDialog(Context context, PickerCallback callback, int hourOfDay, int minute, int second) {
        super(context, (view, hour, min) -> callback.onTimeSelected(hour, min), hourOfDay, minute, false);
    }

    /** Moves the picker to a time already entered. */
    public void setTime(int hourOfDay, int minute) {
        updateTime(hourOfDay, minute);
    }
}
