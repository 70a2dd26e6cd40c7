package com.alvorio.dailyhoroscope.phaseII.utils;

import android.widget.TextView;

import com.google.firebase.components.x;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import io.reactivex.functions.Consumer;

import java.util.Arrays;

public final class ForegroundRateLogger implements Consumer, com.google.firebase.components.d 
{
    /**
     * Formats only the first count args. A count above args.length pads with nulls, which are
     * printed as "null".
     */
    public static void setFormattedText(Object[] args, int count, String format, TextView textView) 
    {
        textView.setText(String.format(format, Arrays.copyOf(args, count)));
    }

    @Override
    public void accept(Object value) 
    {
        // value must be a Boolean; any other type throws ClassCastException.
        androidx.work.impl.b.d("App foreground rate limited ? : " + ((Boolean) value));
    }

    @Override
    public Object d(x container) 
    {
        return FirebaseSessionsRegistrar.c(container);
    }
}
