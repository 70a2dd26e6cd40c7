package com.alvorio.dailyhoroscope.phaseII.views.activity;

import com.alvorio.dailyhoroscope.databinding.ChooseLanguageBinding;

import kotlin.jvm.functions.Function0;

/**
 * The type code decides the cast of task: 0 means ChangeLanguageActivity, and anything else is a
 * Function0. The shrinker had merged a datatransport scheduler case into this class as type 1; it
 * is left out.
 */
public final class DeferredActionRunnable implements Runnable {

    public final int type;
    public final Object task;

    public DeferredActionRunnable(Object task, int type) {
        this.type = type;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0 -> {
                ChangeLanguageActivity changeLanguageActivity = (ChangeLanguageActivity) this.task;
                ChooseLanguageBinding languageBinding = changeLanguageActivity.binding;
                (languageBinding == null ? null : languageBinding).txtFont.setVisibility(8);
            }
            default -> {
                Function0 function0 = (Function0) this.task;
                // Any Throwable from the function is caught and handed to the logger rather than
                // propagated to the thread running this.
                try {
                    function0.invoke();
                } catch (Throwable exception) {
                    com.bumptech.glide.provider.b logHandler = com.moengage.core.internal.logger.f.d;
                    com.moengage.core.internal.logger.f.a.a(1, exception, com.moengage.core.internal.utils.n.a);
                }
            }
        }
    }
}
