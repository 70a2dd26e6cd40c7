/*
 * A clickable span used only for styling: bold default typeface, the dark orange color resource,
 * and underline as passed in. A click does nothing.
 */
package com.alvorio.dailyhoroscope.view.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alvorio.freehoroscope.astrology.R;

public class CustomSpannable extends ClickableSpan {
    private boolean isUnderline = false;
    private Context mContext;

    public CustomSpannable(boolean isUnderline, Context mContext) {
        this.isUnderline = isUnderline;
        this.mContext = mContext;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(isUnderline);
        ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // The color is resolved from the stored context on each draw, so the context must stay
        // valid while the text is shown.
        ds.setColor((ContextCompat.getColor(mContext, R.color.darkorange)));
    }

    @Override
    public void onClick(View widget) {

    }


}
