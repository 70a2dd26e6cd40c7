/*
 * Lazily created process-wide singleton whose t and u calls go to its own c instance, while its
 * overrides of d's abstract members do nothing or return fixed values.
 */
package androidx.arch.core.executor;

import android.graphics.Path;
import android.graphics.Typeface;

import com.xiaomi.push.d0;
import com.xiaomi.push.z0;

public final class b extends d {
    public static volatile b c;
    public static final a d = new a();
    public final c b = new c();

    public b() {
        super(0);
    }

    /**
     * Double-checked locking: the volatile field c lets the unlocked read see a fully built
     * instance, and the locked recheck stops two threads from each creating one.
     */
    public static b s() {
        if (c != null) {
            return c;
        }
        synchronized (b.class) {
            if (c == null) {
                c = new b();
            }
        }
        return c;
    }

    public final boolean t() {
        return b.t();
    }

    public final void u(Runnable runnable) {
        b.u(runnable);
    }

    @Override
    public int b(int offset, int length, byte[] buffer) {
        return 0;
    }

    @Override
    public d c(d0 input) {
        return this;
    }

    @Override
    public void f(z0 output) {
    }

    @Override
    public Path m(float x1, float y1, float x2, float y2) {
        return null;
    }

    @Override
    public void o(int value) {
    }

    @Override
    public void p(Typeface typeface, boolean flag) {
    }
}
