/*
 * Stand-in for MoEngage core (not served here): one initialised SDK instance.
 */
package com.moengage.core.internal.model;

import com.moengage.core.internal.executor.TaskHandler;
import com.moengage.core.internal.logger.SdkLogger;
import com.moengage.core.internal.logger.f;

public final class SdkInstance {
    /** Instance meta: the app id. */
    public final m a;
    public final com.moengage.core.internal.initialisation.a initConfig;
    public final f d;
    /** Runs the instance's jobs in the background. */
    public final TaskHandler e;
    /** The same log under the real name, for the SDK's Kotlin parts in the tree. */
    public final SdkLogger logger;

    /** The remote config is the SDK's server-side settings; there are none here. */
    public SdkInstance(m instanceMeta, com.moengage.core.internal.initialisation.a initConfig,
            com.moengage.core.internal.remoteconfig.b remoteConfig) {
        a = instanceMeta;
        this.initConfig = initConfig;
        d = new f("MoEngage_" + instanceMeta.a);
        e = new TaskHandler(d);
        logger = new SdkLogger("MoEngage_" + instanceMeta.a);
    }

    public TaskHandler getTaskHandler() {
        return e;
    }
}
