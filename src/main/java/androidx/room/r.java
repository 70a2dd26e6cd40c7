package androidx.room;

import io.sentry.e4;
import io.sentry.u3;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

public final class r implements Runnable {
    public final int a;
    public final Object b;
    public final Object c_3;

    public r(int type, Object first, Object second) {
        a = type;
        b = first;
        c_3 = second;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                {
                    s client = (s) this.b;
                    String[] tables = (String[]) this.c_3;
                    client.getClass();
                    Arrays.copyOf(tables, tables.length);
                    throw null;
                }
            case 1:
                {
                    com.moengage.core.internal.executor.d job = (com.moengage.core.internal.executor.d) this.b;
                    Function1 onComplete = (Function1) this.c_3;
                    job.c.run();
                    onComplete.invoke(job);
                    return;
                }
            case 2:
                ((io.sentry.f0) this.b).d(((u3) this.c_3).getFlushTimeoutMillis());
                return;
            default:
                {
                    io.sentry.cache.g observer = (io.sentry.cache.g) this.b;
                    e4 trace = (e4) this.c_3;
                    if (trace == null) {
                        io.sentry.cache.c.a(observer.a, ".scope-cache", "trace.json");
                    } else {
                        io.sentry.cache.c.d(observer.a, trace, ".scope-cache", "trace.json");
                    }
                    return;
                }
        }
    }
}
