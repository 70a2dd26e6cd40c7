/*
 * Holds a query plus argument bindings recorded by 1-based index, replays them onto a program
 * later, and pools instances in a static map keyed by capacity. j() takes the smallest pooled
 * instance that fits or builds a new one. The setters record a type code and value per index, h()
 * replays them, and release() returns the instance to the pool and trims the pool.
 */
package androidx.room;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import kotlin.jvm.JvmField;
import kotlin.jvm.JvmStatic;

public final class z implements androidx.sqlite.db.e, androidx.sqlite.db.d {
    @JvmField
    public static final TreeMap<Integer, z> i = new TreeMap<>();
    public volatile String b;
    /**
     * Argument count for the current query; only indices 1 through h are replayed.
     */
    public int h;
    public final int a;
    /**
     * Type code per index: 0 unset, 1 null, 2 long, 3 double, 4 string, 5 blob.
     */
    public final int[] g;
    @JvmField
    public final long[] c;
    @JvmField
    public final double[] d;
    @JvmField
    public final String[] e;
    @JvmField
    public final byte[][] f;

    /**
     * Each array has capacity + 1 slots because indices start at 1; slot 0 is never written.
     */
    public z(int capacity) {
        this.a = capacity;
        int size = capacity + 1;
        g = new int[size];
        c = new long[size];
        d = new double[size];
        e = new String[size];
        f = new byte[size][];
    }

    @JvmStatic
    public static final z j(int argCount, String query) {
        TreeMap<Integer, z> pool = z.i;
        z value;
        synchronized (pool) {
            Map.Entry<Integer, z> entry = pool.ceilingEntry(argCount);
            if (entry != null) {
                pool.remove(entry.getKey());
                value = entry.getValue();
                value.b = query;
                value.h = argCount;
                return value;
            }
        }
        // A pool miss allocates exactly argCount slots.
        value = new z(argCount);
        value.b = query;
        value.h = argCount;
        return value;
    }

    @Override
    public final void V(int index, long value) {
        g[index] = 2;
        c[index] = value;
    }

    @Override
    public final void Y(int index, byte[] value) {
        g[index] = 5;
        f[index] = value;
    }

    /**
     * Does nothing; an instance goes back to the pool only through release().
     */
    @Override
    public final void close() {}

    @Override
    public final String g() {
        String query = this.b;
        if (query == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        return query;
    }

    @Override
    public final void h(androidx.sqlite.db.d program) {
        int argCount = this.h;
        if (1 <= argCount) {
            int index = 1;
            while (true) {
                int bindingType = g[index];
                if (bindingType != 1) {
                    if (bindingType != 2) {
                        if (bindingType != 3) {
                            if (bindingType != 4) {
                                if (bindingType == 5) {
                                    byte[] blob = f[index];
                                    if (blob == null) {
                                        throw new IllegalArgumentException("Required value was null.".toString());
                                    }
                                    program.Y(index, blob);
                                }
                            } else {
                                String text = e[index];
                                if (text == null) {
                                    throw new IllegalArgumentException("Required value was null.".toString());
                                }
                                program.v(index, text);
                            }
                        } else {
                            // This setter takes the value first and the index second, the reverse
                            // of the others.
                            program.q0(d[index], index);
                        }
                    } else {
                        program.V(index, c[index]);
                    }
                } else {
                    program.t0(index);
                }
                if (index == argCount) {
                    return;
                }
                index++;
            }
        }
    }

    @Override
    public final void q0(double value, int index) {
        g[index] = 3;
        d[index] = value;
    }

    /**
     * Adds this instance under its capacity. If the pool then exceeds 15 entries, the largest
     * capacities are dropped until 10 remain, so 16 entries lose their 6 largest keys, which may
     * include this instance.
     */
    public final void release() {
        TreeMap<Integer, z> pool = z.i;
        synchronized (pool) {
            pool.put(this.a, this);
            if (pool.size() > 15) {
                int toRemove = pool.size() - 10;
                Iterator<Integer> iterator = pool.descendingKeySet().iterator();
                while (true) {
                    // toRemove is tested before it is decremented, so exactly the initial count of
                    // keys is removed.
                    int remaining = toRemove - 1;
                    if (toRemove <= 0) {
                        break;
                    }
                    iterator.next();
                    iterator.remove();
                    toRemove = remaining;
                }
            }
        }
    }

    @Override
    public final void t0(int index) {
        g[index] = 1;
    }

    @Override
    public final void v(int index, String value) {
        g[index] = 4;
        e[index] = value;
    }
}
