// Stand-in for SpinKit (com.github.ybq:Android-SpinKit), which no registry here serves.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Stand-in: an indeterminate progress bar that shows the sprite it is given. */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    /** Shows sprite as the spinning animation. */
    public void a(Drawable sprite) {
        setIndeterminateDrawable(sprite);
    }
}
