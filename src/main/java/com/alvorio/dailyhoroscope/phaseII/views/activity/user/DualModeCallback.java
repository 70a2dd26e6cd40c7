package com.alvorio.dailyhoroscope.phaseII.views.activity.user;

import android.database.Cursor;

import com.alvorio.dailyhoroscope.data.customDatePicker.CustomTimePickerDialog;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inappmessaging.internal.b2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * One class serving several callback roles, so payload's type depends on the call. Time picks need
 * a UserAddActivity. In apply, mode 1 needs a store plus a Cursor, and every other mode needs a
 * stream manager plus a trigger string. A mismatch throws ClassCastException.
 */
public final class DualModeCallback implements CustomTimePickerDialog.PickerCallback,
        com.google.android.datatransport.runtime.scheduling.persistence.v.a, io.reactivex.functions.Function {
    public final int mode;
    public final Object payload;

    public DualModeCallback(Object payload, int mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void onTimeSelected(int hour, int minute) {
        // Time picks ignore mode and always cast payload to UserAddActivity.
        UserAddActivity activity = (UserAddActivity) payload;
        Calendar cal = Calendar.getInstance();
        // Today's date is combined with the picked time only for formatting. For example, 14 and 5
        // display as "02:05 PM".
        Calendar timeSet = new GregorianCalendar(
            cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), hour, minute);
        // Locale.ENGLISH keeps the AM/PM marker in English whatever the device language.
        String timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(timeSet.getTime());
        activity.binding.txtTime.setText(timeFormat);
    }

    @Override
    public final Object apply(Object obj) {
        // Every mode except 1 falls through to the campaign stream.
        switch (mode) {
            default: {
                // Builds the campaign stream for the trigger, from cache or from the service
                com.google.firebase.inappmessaging.internal.y0 streamManager = (com.google.firebase.inappmessaging.internal.y0) payload;
                String trigger = (String) obj;
                com.google.firebase.inappmessaging.internal.j cacheClient = streamManager.c;
                cacheClient.getClass();
                com.google.firebase.inappmessaging.internal.f cacheSource = new com.google.firebase.inappmessaging.internal.f(cacheClient);
                io.reactivex.i cachedMaybe = new io.reactivex.internal.operators.maybe.i<>(cacheSource);
                io.reactivex.internal.operators.maybe.i storedMaybe = cacheClient.a.a(com.google.internal.firebase.inappmessaging.v1.sdkserving.e.M());
                com.google.firebase.inappmessaging.internal.g cacheWriter = new com.google.firebase.inappmessaging.internal.g(cacheClient);
                io.reactivex.internal.functions.a.c noOp;
                // When the cache source gives nothing, the stored response is used, and
                // cacheWriter runs on each value taken from storage.
                io.reactivex.i cacheOrStorage = cachedMaybe.g(new io.reactivex.internal.operators.maybe.q<>(storedMaybe, cacheWriter,
                        noOp = io.reactivex.internal.functions.a.d));
                com.google.firebase.inappmessaging.internal.h cacheFilter = new com.google.firebase.inappmessaging.internal.h(cacheClient);
                io.reactivex.internal.operators.maybe.e filtered = new io.reactivex.internal.operators.maybe.e<>(cacheOrStorage, cacheFilter);
                com.google.firebase.inappmessaging.internal.i cacheErrorHandler = new com.google.firebase.inappmessaging.internal.i(cacheClient);
                io.reactivex.internal.operators.maybe.q withErrorHandler = new io.reactivex.internal.operators.maybe.q<>(filtered, noOp,
                        cacheErrorHandler);
                com.google.android.gms.ads.a successLogger = new com.google.android.gms.ads.a();
                io.reactivex.internal.operators.maybe.q withSuccessLogger = new io.reactivex.internal.operators.maybe.q<>(withErrorHandler,
                        successLogger, noOp);
                androidx.concurrent.futures.c errorLogger = new androidx.concurrent.futures.c();
                io.reactivex.i cachedCampaigns = new io.reactivex.internal.operators.maybe.q<>(withSuccessLogger, noOp, errorLogger)
                        .e(io.reactivex.internal.operators.maybe.d.a);
                com.google.firebase.inappmessaging.internal.u0 cacheValidator = new com.google.firebase.inappmessaging.internal.u0(streamManager);
                com.google.firebase.inappmessaging.internal.v0 campaignSelector = new com.google.firebase.inappmessaging.internal.v0(streamManager);
                com.google.firebase.components.u triggerHandler = new com.google.firebase.components.u(streamManager, trigger);
                androidx.constraintlayout.core.a emptyFallback = new androidx.constraintlayout.core.a();
                com.google.firebase.inappmessaging.internal.w0 campaignMapper = new com.google.firebase.inappmessaging.internal.w0(streamManager,
                        trigger, campaignSelector, triggerHandler, emptyFallback);
                io.reactivex.i impressionsMaybe = streamManager.g.a();
                coil.intercept.a impressionsErrorLogger = new coil.intercept.a();
                // The same default impressions value is used both when nothing is found and on
                // error, so the fetch step still receives a value.
                io.reactivex.i impressions = new io.reactivex.internal.operators.maybe.q<>(impressionsMaybe, noOp, impressionsErrorLogger)
                        .b(com.google.internal.firebase.inappmessaging.v1.sdkserving.b.J())
                        .e(io.reactivex.i.c(com.google.internal.firebase.inappmessaging.v1.sdkserving.b.J()));
                com.google.firebase.installations.g installations = streamManager.m;
                Task<String> idTask = installations.getId();
                Executor executor;
                // Installation id and token are each wrapped from their Tasks on the manager's
                // executor, then zipped so the fetch receives both together.
                com.google.firebase.inappmessaging.internal.n0 idSource = new com.google.firebase.inappmessaging.internal.n0(0,
                        idTask, executor = streamManager.o);
                io.reactivex.internal.operators.maybe.c idMaybe = new io.reactivex.internal.operators.maybe.c<>(idSource);
                Task tokenTask = installations.a();
                com.google.firebase.inappmessaging.internal.n0 tokenSource = new com.google.firebase.inappmessaging.internal.n0(0,
                        tokenTask, executor);
                io.reactivex.internal.operators.maybe.c tokenMaybe = new io.reactivex.internal.operators.maybe.c<>(tokenSource);
                androidx.activity.result.c zipper = new androidx.activity.result.c();
                io.reactivex.internal.functions.a.a_2 zipFunction = new io.reactivex.internal.functions.a.a_2<>(zipper);
                io.reactivex.l[] sources = {idMaybe, tokenMaybe};
                io.reactivex.internal.operators.maybe.v zipped = new io.reactivex.internal.operators.maybe.v<>(zipFunction, sources);
                io.reactivex.p scheduler = streamManager.f.a;
                // A missing scheduler fails here with a named message instead of later inside the
                // stream.
                if (scheduler == null) {
                    throw new NullPointerException("scheduler is null");
                }
                io.reactivex.internal.operators.maybe.o zippedOnScheduler = new io.reactivex.internal.operators.maybe.o<>(zipped, scheduler);
                com.google.firebase.inappmessaging.internal.x0 fetchFunction = new com.google.firebase.inappmessaging.internal.x0(streamManager,
                        zippedOnScheduler);
                b2 deviceHelper = streamManager.k;
                io.reactivex.e result;
                // While deviceHelper.c is set, only the "ON_FOREGROUND" trigger forces a service
                // fetch. Otherwise deviceHelper.b decides. The log labels b as test device and c
                // as fresh install.
                if (deviceHelper.c ? trigger.equals("ON_FOREGROUND") : deviceHelper.b) {
                    androidx.work.impl.b.d(String.format("Forcing fetch from service rather than cache. Test Device: %s | App Fresh Install: %s",
                            Boolean.valueOf(deviceHelper.b), Boolean.valueOf(deviceHelper.c)));
                    io.reactivex.internal.operators.maybe.h fetched = new io.reactivex.internal.operators.maybe.h<>(impressions,
                            fetchFunction);
                    io.reactivex.internal.operators.maybe.h mapped = new io.reactivex.internal.operators.maybe.h<>(fetched,
                            campaignMapper);
                    // Uses the mapped stream's direct conversion when it offers one, otherwise
                    // wraps it.
                    result = (Object) mapped instanceof io.reactivex.internal.fuseable.b
                            ? ((io.reactivex.internal.fuseable.b) (Object) mapped).d()
                            : new io.reactivex.internal.operators.maybe.t<>(mapped);
                } else {
                    androidx.work.impl.b.c("Attempting to fetch campaigns using cache");
                    io.reactivex.internal.operators.maybe.h fetched = new io.reactivex.internal.operators.maybe.h<>(impressions,
                            fetchFunction);
                    // The service fetch runs only if the cached campaigns give nothing, and its
                    // results pass through cacheValidator.
                    io.reactivex.i cacheOrFetch = cachedCampaigns.g(new io.reactivex.internal.operators.maybe.q<>(fetched, cacheValidator, noOp));
                    io.reactivex.internal.operators.maybe.h mapped = new io.reactivex.internal.operators.maybe.h<>(cacheOrFetch,
                            campaignMapper);
                    result = (Object) mapped instanceof io.reactivex.internal.fuseable.b
                            ? ((io.reactivex.internal.fuseable.b) (Object) mapped).d()
                            : new io.reactivex.internal.operators.maybe.t<>(mapped);
                }
                return result;
            }
            case 1: {
                com.google.android.datatransport.runtime.scheduling.persistence.v store = (com.google.android.datatransport.runtime.scheduling.persistence.v) payload;
                Cursor cursor = (Cursor) obj;
                store.getClass();
                // Each row gives an id in column 0 and a backend name in column 1, and each is
                // marked MESSAGE_TOO_OLD. An empty cursor marks nothing. The result is always
                // null.
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    String backendName = cursor.getString(1);
                    store.l(id, com.google.android.datatransport.runtime.firebase.transport.c.a.MESSAGE_TOO_OLD, backendName);
                }
                return null;
            }
        }
    }
}
