/*
 * Wraps an object and an event so that calling run later, on whatever thread executes it, invokes
 * d on that object with that event.
 */
package androidx.core.splashscreen;

public final class b implements Runnable {
    public final Object a;
    public final Object b;

    public b(com.moengage.core.internal.analytics.a analytics, Object event) {
        this.a = analytics;
        this.b = event;
    }

    @Override
    public final void run() {
        ((com.moengage.core.internal.analytics.a) this.a).d((com.moengage.core.internal.model.analytics.a) this.b);
    }
}
