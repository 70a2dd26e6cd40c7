package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;

import io.sentry.c2;
import io.sentry.d2;
import io.sentry.u3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves several callback interfaces. Each method casts first and second differently, so
 * the creator must pass the pair that the invoked method expects, or a ClassCastException follows.
 */
public final class ObjectPairCallback implements Toolbar.OnMenuItemClickListener, io.sentry.y0.b, d2.a, d2.c {
    public final Object first;
    public final Object second;

    public ObjectPairCallback(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public void a(c2 event) {
        u3 options = (u3) this.first;
        io.sentry.l0 scope = (io.sentry.l0) this.second;
        io.sentry.c baggage = event.e;
        // The baggage is created on first use and stored back on the event, so later calls reuse
        // the same object.
        if (baggage == null) {
            baggage = new io.sentry.c(options.getLogger());
            event.e = baggage;
        }
        // Keys are written only while c_3 is set. Clearing it at the end keeps later calls from
        // overwriting the values. The user segment is null when the scope has no user.
        if (baggage.c_3) {
            c2 propagationContext = scope.k();
            io.sentry.protocol.b0 user = scope.m();
            baggage.d("sentry-trace_id", propagationContext.a.toString());
            baggage.d("sentry-public_key", new io.sentry.o(options.getDsn()).b);
            baggage.d("sentry-release", options.getRelease());
            baggage.d("sentry-environment", options.getEnvironment());
            baggage.d("sentry-user_segment", user != null ? io.sentry.c.c(user) : null);
            baggage.d("sentry-transaction", null);
            baggage.d("sentry-sample_rate", null);
            baggage.d("sentry-sampled", null);
            baggage.c_3 = false;
        }
    }

    @Override
    public void b(io.sentry.r0 activity) {
        io.sentry.android.core.internal.gestures.c listener = (io.sentry.android.core.internal.gestures.c) this.first;
        io.sentry.l0 scope = (io.sentry.l0) this.second;
        // This is a reference comparison: b() runs only for the exact instance held in listener.e.
        if (activity == listener.e) {
            scope.b();
        }
    }

    @Override
    public Object c() {
        io.sentry.y0 parent = (io.sentry.y0) this.first;
        io.sentry.z0 scope = (io.sentry.z0) this.second;
        // r0, a0 and C0 are tried in turn. An exception from C0 is not caught and reaches the
        // caller.
        try {
            return scope.r0();
        } catch (Exception unused) {
            try {
                return scope.a0();
            } catch (Exception e) {
                return scope.C0();
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        YourTodayFragment fragment = (YourTodayFragment) this.first;
        Toolbar mToolbar = (Toolbar) this.second;
        Context context = YourTodayFragment.appContext;
        int id = item.getItemId();
        // Help shows entry 4 of "prediction_categories" and share uses periodNames[2]. A JSON
        // error is only printed, and no tip is shown. Always returns false.
        if (id != R.id.help) {
            if (id == R.id.share) {
                try {
                    fragment.share("Moonsign prediction", fragment.getPredictionForType(fragment.periodNames[2]), fragment.getResources().getString(R.string.Moonsign_prediction), fragment.detailText.isSelected());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            JSONObject getremoteconfig = StaticMethods.getAppRemoteConfig();
            try {
                YourTodayFragment.showBalloonTip(fragment.getContext(), mToolbar, getremoteconfig.getJSONArray("prediction_categories").getJSONObject(4).getString("description"));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        return false;
    }
}
