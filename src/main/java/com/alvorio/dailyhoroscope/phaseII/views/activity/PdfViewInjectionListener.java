/*
 * Injects a ComponentManagedAppCompatActivity once, when its context first becomes available:
 * after the injected flag is checked and set, the generated component is cast to
 * PdfViewActivityInjector and onAction() is called.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PdfViewInjectionListener implements OnContextAvailableListener {
    public final ComponentManagedAppCompatActivity activity;

    public PdfViewInjectionListener(ComponentManagedAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            activity.injected = true;
            PdfViewActivityInjector component = (PdfViewActivityInjector) activity.generatedComponent();
            // The activity must be a PdfViewActivity, or this cast throws ClassCastException.
            PdfViewActivity pdfViewActivity = (PdfViewActivity) activity;
            component.onAction();
        }
    }
}
