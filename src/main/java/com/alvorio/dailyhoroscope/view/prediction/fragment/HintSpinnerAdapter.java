/*
 * Array adapter for a spinner whose first entry serves as a hint: in the drop-down it is drawn
 * grey and cannot be chosen, while every other entry is white and selectable.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvorio.freehoroscope.astrology.R;

import java.util.List;

public final class HintSpinnerAdapter extends ArrayAdapter<String> {
    public HintSpinnerAdapter(Context context, List<String> timePeriodOptions) {
        super(context, R.layout.spinner_item, timePeriodOptions);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);

        // With only a layout id given, ArrayAdapter treats the whole row layout as a TextView, so
        // this cast matches what it returns.
        TextView tv = (TextView) view;
        // Both branches set a colour because a recycled convertView may still carry the other
        // colour from an earlier position.
        if(position == 0) {
            tv.setTextColor(Color.GRAY);
        }
        else {
            tv.setTextColor(Color.WHITE);
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        if(position == 0) {
            return false;
        }
        else {
            return true;
        }
    }
}
