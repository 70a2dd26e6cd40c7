package com.alvorio.dailyhoroscope.data.components;

import android.content.Context;

/**
 * The older screens' name for the message dialog (CartDialog): message, optional heading, one
 * button.
 */
public class MessageDialog extends CartDialog {
    public MessageDialog(Context context, String message, String heading) {
        super(context, message, heading);
    }
}
