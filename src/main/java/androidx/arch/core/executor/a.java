/*
 * Executor that hands each task to an executor reached through the shared b singleton.
 */
package androidx.arch.core.executor;

import java.util.concurrent.Executor;

public final class a implements Executor {

    @Override
    public final void execute(Runnable command) {
        b.s().b.c_3.execute(command);
    }
}
