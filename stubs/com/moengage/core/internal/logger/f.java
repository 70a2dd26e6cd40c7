/*
 * Stand-in for MoEngage core (not served here): the SDK logger, writing to the Android log.
 */
package com.moengage.core.internal.logger;

import android.util.Log;

import kotlin.jvm.functions.Function0;

/** Messages come as suppliers, so a line is only built when it is written. */
public final class f {
    /** The logger's companion, under the type the callers name; they only read it. */
    public static final com.bumptech.glide.provider.b d = new com.bumptech.glide.provider.b();
    /** The logger for lines that belong to no instance. */
    public static final f a = new f("MoEngage");

    private final String tag;

    public f(String tag) {
        this.tag = tag;
    }

    /** A failure with its throwable; level 1 is an error, any other a warning. */
    public void a(int level, Throwable throwable, Function0<String> message) {
        Log.println(level == 1 ? Log.ERROR : Log.WARN, tag,
                message.invoke() + '\n' + Log.getStackTraceString(throwable));
    }

    /**
     * A plain line. The callers pass a level and a mask of the arguments they left at their
     * defaults; here all such lines are debug output.
     */
    public void b(int level, Function0<String> message, int defaults) {
        Log.d(tag, message.invoke());
    }

    public static void c(f logger, int level, Function0<String> message, int defaults) {
        logger.b(level, message, defaults);
    }
}
