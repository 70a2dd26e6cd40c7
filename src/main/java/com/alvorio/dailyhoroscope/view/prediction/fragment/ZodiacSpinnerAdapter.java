package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.alvorio.freehoroscope.astrology.R;

import java.util.List;

/**
 * The zodiac signs of the today screen's sun-sign match, one adapter for both the boy's and the
 * girl's spinner.
 */
public final class ZodiacSpinnerAdapter extends ArrayAdapter<String> {
    public ZodiacSpinnerAdapter(Context context, List<String> signs) {
        super(context, R.layout.spinner_item, signs);
    }
}
