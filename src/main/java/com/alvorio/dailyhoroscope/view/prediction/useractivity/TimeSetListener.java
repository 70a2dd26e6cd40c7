package com.alvorio.dailyhoroscope.view.prediction.useractivity;

import android.widget.TimePicker;

import com.alvorio.dailyhoroscope.data.customDatePicker.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Writes the picked time of birth into UserAddNew's field as "hh:mm a", the form it reads back. */
class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    private final UserAddNew activity;

    TimeSetListener(UserAddNew activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        activity.timeInput.setText(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(calendar.getTime()));
    }
}
