/*
 * Observer subclass that passes null to the m.b constructor and adds nothing.
 */
package androidx.room;

// Empty observer
public final class q extends m.b {

    protected q() {
        super(null);
    }
}
