/*
 * Routes a rich push intent action to the SDK instance that owns its payload, and queues the
 * actual handling on that instance's task manager.
 */
package com.moengage.richnotification.internal;

import com.moengage.core.internal.executor.Job;
import com.moengage.core.internal.model.SdkInstance;
import com.moengage.pushbase.internal.PushBaseManager;

public final class RichPushIntentTask implements Runnable {
    public final RichPushData data;

    public RichPushIntentTask(RichPushData richPushData) {
        this.data = richPushData;
    }

    @Override
    public final void run() {
        RichPushData richPushData = this.data;
        androidx.collection.c.f(richPushData.payloadBundle);
        // The manager singleton must exist before instanceFor is called on it.
        if (PushBaseManager.instance == null) {
            synchronized (PushBaseManager.class) {
                PushBaseManager existing = PushBaseManager.instance;
                PushBaseManager.instance = existing == null ? new PushBaseManager() : existing;
            }
        }
        SdkInstance instanceFor = PushBaseManager.instanceFor(richPushData.payloadBundle);
        // If no instance matches the payload, the action is dropped without logging.
        if (instanceFor != null) {
            // The action runs later through the instance's task manager, not on the thread that
            // called run().
            instanceFor.taskManager.submit(new Job("MOE_RICH_PUSH_INTENT_ACTION_TASK", false, new IntentActionRunnable(0, instanceFor, richPushData)));
        }
    }
}
