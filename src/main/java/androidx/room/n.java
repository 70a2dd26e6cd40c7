/*
 * Collects the ids of tables flagged as invalidated in room_table_modification_log and hands that
 * set to each registered observer entry. run() holds the read lock from the database's lock field
 * i while it checks tracker state and reads the log, then releases that lock before notifying
 * anyone. The read happens between the database's X and W calls, and h0 always follows. Observers
 * are called only when the read yields at least one id.
 */
package androidx.room;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import kotlin.collections.EmptySet;
import kotlin.collections.builders.SetBuilder;
import kotlin.io.CloseableKt;

/**
 * Reads the invalidated table ids and notifies the registered observers.
 */
public final class n implements Runnable {
    /**
     * Tracker whose database, pending flag f, statement h and observer map k this runnable reads.
     */
    public final m a;

    public n(m tracker) {
        a = tracker;
    }

    /**
     * Reads column 0 of every flagged log row as an int id, so rows with ids 2 and 5 give {2, 5}.
     * An empty result skips statement h entirely, so h may be null then.
     */
    public final SetBuilder a() {
        m tracker = a;
        SetBuilder tableIds = new SetBuilder<>();
        Cursor cursor = tracker.a.k(new androidx.sqlite.db.a("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"),
                null);
        try {
            while (cursor.moveToNext()) {
                tableIds.add(cursor.getInt(0));
            }
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(cursor, error);
            }
        }
        // The normal path closes the cursor once every row has been read.
        CloseableKt.closeFinally(cursor, null);
        SetBuilder invalidatedIds = kotlin.collections.y.a(tableIds);
        // A non-empty result requires statement h; if it is absent, the IllegalStateException
        // thrown here is logged by run() and treated as no change.
        if (!invalidatedIds.isEmpty()) {
            if (a.h == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            androidx.sqlite.db.f cleanupStatement = a.h;
            if (cleanupStatement == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            cleanupStatement.A();
        }
        return invalidatedIds;
    }

    @Override
    public final void run() {
        // The read lock is released in the finally below, before any observer runs, so observer
        // callbacks execute outside it.
        Lock closeLock = a.a.i.readLock();
        closeLock.lock();
        Set invalidatedTableIds;
        refresh: {
            try {
                // compareAndSet consumes the pending flag. If the flag was already false, b()
                // returns false, or x0() is true, control reaches the return after the finally,
                // and nothing is notified.
                if (a.b() && a.f.compareAndSet(true, false)) {
                    androidx.sqlite.db.c openHelper = a.a.d_3;
                    if (!openHelper.c0().x0()) {
                        androidx.sqlite.db.b database = a.a.d_3.c0();
                        // h0 runs in the finally even when a() throws, so X is always paired with
                        // it.
                        database.X();
                        try {
                            invalidatedTableIds = a();
                            database.W();
                        } finally {
                            database.h0();
                        }
                        break refresh;
                    }
                }
            } catch (IllegalStateException e) {
                Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                invalidatedTableIds = EmptySet.INSTANCE;
                break refresh;
            } catch (SQLiteException e) {
                Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
                invalidatedTableIds = EmptySet.INSTANCE;
                break refresh;
            } finally {
                closeLock.unlock();
                a.getClass();
            }
            return;
        }
        if (!invalidatedTableIds.isEmpty()) {
            m tracker = a;
            // The observer map stays locked during iteration, and each entry's value receives the
            // same id set.
            synchronized (tracker.k) {
                Iterator<Map.Entry<m.b, m.c>> iterator = tracker.k.iterator();
                while (iterator.hasNext()) {
                    iterator.next().getValue().a(invalidatedTableIds);
                }
                return;
            }
        }
    }
}
