/*
 * Performs one action chosen by a type code: hiding a cart screen's loading view, running
 * lifecycle listeners with a context, or invoking every callback a tracker holds. The lifecycle
 * case runs under a shared lock, only while a static flag is false, and keeps one listener's
 * failure from affecting the others.
 */
package androidx.room;

import android.content.Context;

import com.alvorio.dailyhoroscope.databinding.ProductCartBinding;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductCartActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class u implements Runnable {
    public final int a_4;
    public final Object b_4;

    /**
     * The target comes first and the type code second.
     */
    public u(Object target, int type) {
        a_4 = type;
        b_4 = target;
    }

    @Override
    public final void run() {
        int type = this.a_4;
        switch (type) {
            case 0:
                throw null;
            case 1:
                {
                    ProductCartBinding binding = ((ProductCartActivity) this.b_4).binding;
                    // 8 is View.GONE, so the loading view is hidden and takes no layout space.
                    binding.loadingView.setVisibility(8);
                    return;
                }
            case 2:
                {
                    Context context = (Context) this.b_4;
                    // Locking p.e_3 keeps this block from running at the same time as other code
                    // synchronized on that object.
                    synchronized (com.moengage.core.internal.lifecycle.p.e_3) {
                        // The whole block, including both log calls and t.b(context), is skipped
                        // when w.b is true.
                        if (!com.android.billingclient.api.w.b) {
                            com.moengage.core.internal.logger.f.a.b(0, com.moengage.core.internal.lifecycle.t.a, 3);
                            com.moengage.core.internal.data.reports.t.b(context);
                            try {
                                Iterator iterator = kotlin.collections.o.E((Iterable) com.moengage.core.internal.lifecycle.p.a_4)
                                        .iterator();
                                while (iterator.hasNext()) {
                                    // The per-listener catch logs the failure and moves on, so one
                                    // throwing listener does not stop the rest.
                                    try {
                                        ((com.moengage.core.internal.listeners.a) iterator.next()).a(context);
                                    } catch (Throwable e) {
                                        com.moengage.core.internal.logger.f.a.a(1, e,
                                                com.moengage.core.internal.lifecycle.q.a);
                                    }
                                }
                            } catch (Throwable e) {
                                // The outer catch covers failures outside the listener calls, such
                                // as building the iterator; the closing log call below still runs
                                // afterwards.
                                com.moengage.core.internal.logger.f.a.a(1, e, com.moengage.core.internal.lifecycle.r.a);
                            }
                            com.moengage.core.internal.logger.f.a.b(0, com.moengage.core.internal.lifecycle.u.a, 3);
                        }
                    }
                    return;
                }
            default:
                {
                    com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.a tracker = (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.a) this.b_4;
                    // List b is cast to ArrayList, and each callback's a() is called in list
                    // order.
                    for (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.a.a_2 callback : (ArrayList<com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.a.a_2>) tracker.b) {
                        callback.a();
                    }
                    return;
                }
        }
    }
}
