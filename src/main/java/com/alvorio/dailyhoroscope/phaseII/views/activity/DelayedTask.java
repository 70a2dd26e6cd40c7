package com.alvorio.dailyhoroscope.phaseII.views.activity;

import android.webkit.WebView;
import android.widget.Button;

import com.alvorio.module.findastro.FindAstroState;
import com.google.firebase.perf.metrics.AppStartTrace;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Runs one of several unrelated actions chosen by type; payload must be of the type that branch
 * casts it to, or run throws ClassCastException.
 */
public final class DelayedTask implements Runnable{
    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                final Button btn = (Button) payload;
                final LauncherActivity.Companion companion = LauncherActivity.Companion;
                // 8 is View.GONE: the button is hidden and takes no layout space.
                btn.setVisibility(8);
                return;
            }
            case 1: {
                final Object data = payload;
                WebView view = FindAstroState.webView;
                // JSONObject.quote wraps the data in a JavaScript string literal, so quotes or
                // backslashes in it stay inside the argument. A null payload is sent as the string
                // "null".
                view.loadUrl("javascript:processDynamicNotification(" + JSONObject.quote(String.valueOf(data)) + ")");
                FindAstroState.errorMessage = "";
                return;
            }
            case 2: {
                // The outer trace shares its bounds with the first and last children (f and i),
                // and each child ends where the next begins (g, then h), so the three children
                // tile the outer trace.
                final AppStartTrace appStartTrace = (AppStartTrace) payload;
                AppStartTrace instance = AppStartTrace.m;
                com.google.firebase.perf.v1.m.b builder = com.google.firebase.perf.v1.m.Z();
                builder.v(com.google.firebase.perf.util.b.APP_START_TRACE_NAME.toString());
                builder.t(appStartTrace.f.a);
                builder.u(appStartTrace.f.b(appStartTrace.i));
                ArrayList list = new ArrayList<>(3);
                com.google.firebase.perf.v1.m.b onCreateBuilder = com.google.firebase.perf.v1.m.Z();
                onCreateBuilder.v(com.google.firebase.perf.util.b.ON_CREATE_TRACE_NAME.toString());
                onCreateBuilder.t(appStartTrace.f.a);
                onCreateBuilder.u(appStartTrace.f.b(appStartTrace.g));
                list.add((com.google.firebase.perf.v1.m) onCreateBuilder.o());
                com.google.firebase.perf.v1.m.b onStartBuilder = com.google.firebase.perf.v1.m.Z();
                onStartBuilder.v(com.google.firebase.perf.util.b.ON_START_TRACE_NAME.toString());
                onStartBuilder.t(appStartTrace.g.a);
                onStartBuilder.u(appStartTrace.g.b(appStartTrace.h));
                list.add((com.google.firebase.perf.v1.m) onStartBuilder.o());
                com.google.firebase.perf.v1.m.b onResumeBuilder = com.google.firebase.perf.v1.m.Z();
                onResumeBuilder.v(com.google.firebase.perf.util.b.ON_RESUME_TRACE_NAME.toString());
                onResumeBuilder.t(appStartTrace.h.a);
                onResumeBuilder.u(appStartTrace.h.b(appStartTrace.i));
                list.add((com.google.firebase.perf.v1.m) onResumeBuilder.o());
                builder.q();
                com.google.firebase.perf.v1.m.K(builder.b_4, list);
                com.google.firebase.perf.v1.k session = appStartTrace.j.a();
                builder.q();
                com.google.firebase.perf.v1.m.M(builder.b_4, session);
                com.google.firebase.perf.v1.m metric = builder.o();
                com.google.firebase.perf.v1.d appState = com.google.firebase.perf.v1.d.FOREGROUND_BACKGROUND;
                com.google.firebase.perf.transport.h transportManager = appStartTrace.b;
                // Sending is handed to an executor, so run returns without waiting for it.
                transportManager.i_3.execute(new com.google.firebase.perf.transport.d(transportManager, metric, appState));
                return;
            }
            default: {
                // Every type other than 0 to 2 lands here, so payload must then be this handler
                // type.
                final com.moengage.core.internal.authorization.b deviceAuthorizationHandler = (com.moengage.core.internal.authorization.b) payload;
                deviceAuthorizationHandler.a.e.a(new com.moengage.core.internal.executor.d("DEVICE_NETWORK_AUTHORIZATION", true, new androidx.appcompat.widget.g1(deviceAuthorizationHandler, 2)));
                return;
            }
        }
    }

    public DelayedTask(Object obj, int index) {
        super();
        this.type = index;
        this.payload = obj;
    }

    public final int type;
    public final Object payload;
}
