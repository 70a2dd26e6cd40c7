/*
 * Click handler whose only action is reading DialogUtils.INSTANCE, which initializes DialogUtils
 * if it has not been initialized yet.
 */
package com.alvorio.dailyhoroscope.phaseII.utils;

import android.view.View;

public final class DialogUtilsClickListener implements View.OnClickListener 
{
    @Override 
    public final void onClick(View it) 
    {
        DialogUtils dialogUtils = DialogUtils.INSTANCE;
    }
}
