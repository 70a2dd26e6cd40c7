package com.alvorio.dailyhoroscope.data.customDatePicker;

import android.content.Context;
import android.widget.TimePicker;

/**
 * The time-of-birth dialog of the older profile screens. Its listener takes seconds too; the
 * picker itself is kept to the minute, so they are reported as 0.
 */
public class TimePickerDialog extends android.app.TimePickerDialog {

    public interface OnTimeSetListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute, int second);
    }

    public TimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, int second,
                            boolean is24HourView) {
        super(context, (view, hour, min) -> listener.onTimeSet(view, hour, min, 0), hourOfDay, minute, is24HourView);
    }

    public void setTime(int hourOfDay, int minute, int second) {
        updateTime(hourOfDay, minute);
    }

    public void updateTime(int hourOfDay, int minute, int second) {
        updateTime(hourOfDay, minute);
    }
}
