// Stand-in for Linker (text links): c is the clickable span put on each keyword.
package com.gainwise.linker;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** Stand-in: draws the keyword in its colour, underlined or not. */
public final class c extends ClickableSpan {
    private final boolean underline;
    private final int color;

    public c(String word, d listener, boolean underline, int color) {
        this.underline = underline;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        paint.setUnderlineText(underline);
    }

    /** The app's listener (d) takes no click callback, so a tap only shows the link. */
    @Override
    public void onClick(View widget) {
    }
}
