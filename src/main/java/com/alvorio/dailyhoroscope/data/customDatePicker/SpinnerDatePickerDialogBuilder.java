package com.alvorio.dailyhoroscope.data.customDatePicker;

import android.content.Context;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Builds a DatePickerDialogs step by step: where it shows, who gets the date, its theme, the date
 * it opens at and the latest date allowed ("dd-MM-yyyy", as StaticMethods.getDate gives today).
 */
public class SpinnerDatePickerDialogBuilder {
    private Context context;
    private DatePickerDialogs.DatePickerListener callback;
    private int theme;
    private int year;
    private int month;
    private int day;
    private String maxDate;

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialogs.DatePickerListener callback) {
        this.callback = callback;
        return this;
    }

    public SpinnerDatePickerDialogBuilder spinnerTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
        return this;
    }

    public SpinnerDatePickerDialogBuilder maxDate(String date) {
        this.maxDate = date;
        return this;
    }

    public DatePickerDialogs build() {
        DatePickerDialogs dialog = new DatePickerDialogs(context, theme, callback, year, month, day);
        if (maxDate != null) {
            try {
                dialog.getDatePicker().setMaxDate(
                        new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(maxDate).getTime());
            } catch (ParseException e) {
                // No limit is set for a date that does not parse.
                Log.w("DatePicker", "max date " + maxDate, e);
            }
        }
        return dialog;
    }
}
