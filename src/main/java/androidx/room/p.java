/*
 * Runs one of several unrelated callbacks on the stored target, chosen by the type code passed at
 * construction. The target is cast to whatever the chosen case expects, so a mismatched pairing
 * throws ClassCastException.
 */
package androidx.room;

import android.util.Log;

import com.google.firebase.messaging.p0;

import io.sentry.ShutdownHookIntegration;

public final class p implements Runnable {
    public final int a;
    public final Object b;

    /**
     * The target comes first and the type code second.
     */
    public p(Object target, int type) {
        a = type;
        b = target;
    }

    @Override
    public final void run() {
        int type = a;
        Object target = this.b;
        switch (type) {
            case 0:
                {
                    s client = (s) target;
                    client.getClass();
                    client.getClass();
                    throw null;
                }
            case 1:
                {
                    // Logs the intent action, then completes the request's pending result with
                    // null so anything waiting on it is released.
                    p0.a request = (p0.a) target;
                    Log.w("FirebaseMessaging",
                            "Service took too long to process intent: " + request.a.getAction() + " finishing.");
                    request.b.trySetResult(null);
                    return;
                }
            case 2:
                {
                    com.pierfrancescosoffritti.androidyoutubeplayer.core.player.j.a player = ((com.pierfrancescosoffritti.androidyoutubeplayer.core.player.j) target).a_4;
                    // getInstance() is called before each listener's h(), once per listener.
                    for (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.d listener : player.getListeners()) {
                        player.getInstance();
                        listener.h();
                    }
                    return;
                }
            // Every type code other than 0, 1 and 2 lands here and unregisters hook thread b
            // through a.removeShutdownHook.
            default:
                {
                    ShutdownHookIntegration integration = (ShutdownHookIntegration) target;
                    Thread hook = integration.b;
                    integration.a.removeShutdownHook(hook);
                    return;
                }
        }
    }
}
