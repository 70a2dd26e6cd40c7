package com.alvorio.dailyhoroscope.phaseII.views.activity;

import com.alvorio.dailyhoroscope.databinding.ChooseLanguageBinding;

import kotlin.jvm.functions.Function0;

/**
 * The type code decides the cast of task: 0 means ChangeLanguageActivity, 1 means the scheduler,
 * and anything else is a Function0.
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
            case 1 -> {
                com.google.android.datatransport.runtime.scheduling.jobscheduling.p scheduler =
                        (com.google.android.datatransport.runtime.scheduling.jobscheduling.p) this.task;
                scheduler.getClass();
                DeepLinkHandlerAdapter deepLinkHandlerAdapter = new DeepLinkHandlerAdapter(scheduler);
                scheduler.d.h(deepLinkHandlerAdapter);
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
