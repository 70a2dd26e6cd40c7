/*
 * Sets the TextView to format applied to the first count args; for example, {"a","b","c"}, count 2
 * and "%s-%s" give "a-b".
 */
package com.alvorio.dailyhoroscope.phaseII.utils;

import android.widget.TextView;

import java.util.Arrays;

public final class ForegroundRateLogger
{
    public static void setFormattedText(Object[] args, int count, String format, TextView textView) 
    {
        textView.setText(String.format(format, Arrays.copyOf(args, count)));
    }
}
