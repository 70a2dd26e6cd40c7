package androidx.room;

import android.os.RemoteException;
import android.util.Log;

import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker;
import com.alvorio.dailyhoroscope.view.prediction.activity.GetSupportActivity;

/**
 * The action is chosen by a, and b must be the type that case casts to, or run() throws
 * ClassCastException. 0 takes an s client, 1 records a support-screen visit, and any other value
 * notifies the player's listeners.
 */
public final class o implements Runnable {
    public final int a;
    public final Object b;

    public o(Object target, int type) {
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
                    try {
                        // Keeps the checked catch below compilable.
                        if (false) {
                            throw (RemoteException) null;
                        }
                        client.getClass();
                    } catch (RemoteException e) {
                        Log.w("ROOM", "Cannot register multi-instance invalidation callback", e);
                    }
                    return;
                }
            case 1:
                {
                    GetSupportActivity activity = (GetSupportActivity) target;
                    // These two strings are sent as the tracking parameters of the MCA_VISIT
                    // event.
                    String[] params = {"none", "scr_support"};
                    activity.firebaseTracker.track(activity, FirebaseTracker.MCA_VISIT, params);
                    return;
                }
            default:
                {
                    com.pierfrancescosoffritti.androidyoutubeplayer.core.player.j.a player = ((com.pierfrancescosoffritti.androidyoutubeplayer.core.player.j) target).a_4;
                    // Each listener receives the same player.getInstance() value.
                    for (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.d listener : player.getListeners()) {
                        listener.c(player.getInstance());
                    }
                    return;
                }
        }
    }
}
