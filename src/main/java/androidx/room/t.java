/*
 * Dispatches on a type code to one of several callbacks that each use two stored objects. One
 * forwards an event to a handler, one passes a pending item's two fields to a transport, and one
 * pushes a player state to every listener.
 */
package androidx.room;

import java.util.Map;

public final class t implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * The type code comes first here, ahead of the two objects, unlike the target-first
     * constructors of the neighbouring runnables.
     */
    public t(int type, Object first, Object second) {
        a = type;
        b = first;
        c = second;
    }

    @Override
    public final void run() {
        int type = a;
        Object second = c;
        Object first = b;
        switch (type) {
            case 0:
                throw null;
            case 1:
                {
                    Map.Entry entry = (Map.Entry) first;
                    com.google.firebase.events.a event = (com.google.firebase.events.a) second;
                    ((com.google.firebase.events.b) entry.getKey()).a(event);
                    return;
                }
            case 2:
                {
                    com.google.firebase.perf.transport.h transport = (com.google.firebase.perf.transport.h) first;
                    com.google.firebase.perf.transport.b pending = (com.google.firebase.perf.transport.b) second;
                    transport.getClass();
                    // Fields a and b of the pending item are passed to d in that order.
                    transport.d(pending.a, pending.b);
                    return;
                }
            default:
                {
                    com.pierfrancescosoffritti.androidyoutubeplayer.core.player.j bridge = (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.j) first;
                    com.pierfrancescosoffritti.androidyoutubeplayer.core.player.c state = (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.c) second;
                    com.pierfrancescosoffritti.androidyoutubeplayer.core.player.j.a player = bridge.a_4;
                    // The same state object goes to every listener, and getInstance() is called
                    // before each one.
                    for (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.d listener : player.getListeners()) {
                        player.getInstance();
                        listener.d(state);
                    }
                    return;
                }
        }
    }
}
