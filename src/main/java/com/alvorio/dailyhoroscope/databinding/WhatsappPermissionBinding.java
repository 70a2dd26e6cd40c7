/*
 * Wraps a single check box as a ViewBinding whose root is the check box itself; bind finds it by
 * id under a larger root through ActivityCartBinding.required.
 */
package com.alvorio.dailyhoroscope.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvorio.freehoroscope.astrology.R;

/**
 * The WhatsApp updates check box of the cart screen (whatsapp_check_box in activity_cart).
 */
public final class WhatsappPermissionBinding implements ViewBinding {
    @NonNull
    public final CheckBox checkBox;

    public WhatsappPermissionBinding(@NonNull CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    /**
     * The root is the check box, not the screen, so this binding covers one view.
     */
    @Override
    @NonNull
    public CheckBox getRoot() {
        return checkBox;
    }

    @NonNull
    public static WhatsappPermissionBinding bind(@NonNull View rootView) {
        return new WhatsappPermissionBinding(ActivityCartBinding.required(rootView, R.id.whatsapp_check_box));
    }
}
