/*
 * For any non-zero type code, scans a directory and passes each file last modified more than five
 * minutes before m2.e_3 to io.sentry.util.b.a.
 */
package androidx.room;

import io.sentry.m2;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class w implements Runnable {
    public final int a;
    public final Object b_4;

    public w(Object target, int type) {
        a = type;
        b_4 = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                throw null;
            default:
                {
                    File directory = (File) this.b_4;
                    File[] files = directory.listFiles();
                    // listFiles() returns null when the path is not a readable directory; in that
                    // case nothing happens.
                    if (files != null) {
                        for (File file : files) {
                            long lastModified = file.lastModified();
                            long maxAge = TimeUnit.MINUTES.toMillis(5L);
                            // The cutoff is m2.e_3 minus 300000 ms. With m2.e_3 at 1000000, a file
                            // modified at 650000 qualifies and one modified at 700000 does not.
                            if (lastModified < m2.e_3 - maxAge) {
                                io.sentry.util.b.a(file);
                            }
                        }
                    }
                    return;
                }
        }
    }
}
