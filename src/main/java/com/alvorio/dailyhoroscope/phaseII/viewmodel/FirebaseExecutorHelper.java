/*
 * Collects stateless helpers behind several library interfaces: factories for collections and
 * executors, conversion of event objects into Bundles, null and type checks reported by exception
 * or debug log, and a client-report recorder that records nothing and returns envelopes unchanged.
 * No member reads or writes shared state, so the helpers can be called in any order.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel;

import android.os.Bundle;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.gson.internal.ObjectConstructor;

import io.sentry.DataCategory;
import io.sentry.ILogger;
import io.sentry.SentryEnvelope;
import io.sentry.SentryEnvelopeItem;
import io.sentry.SentryLevel;
import io.sentry.clientreport.DiscardReason;
import io.sentry.clientreport.IClientReportRecorder;

import java.util.ArrayList;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FirebaseExecutorHelper implements com.google.android.play.core.assetpacks.internal.l, io.sentry.hints.l, ObjectConstructor, IClientReportRecorder {
    @Override
    public Object construct() {
        // A TreeSet uses natural ordering, so elements added later must be Comparable or insertion
        // fails.
        return new TreeSet<>();
    }

    @Override
    public Object a() {
        ExecutorService provideBackgroundExecutorService = Executors.newSingleThreadExecutor(new com.google.android.play.core.assetpacks.w2());
        // A null executor fails here with NullPointerException instead of failing later at the
        // caller.
        checkProvidesNonNull(provideBackgroundExecutorService);
        return provideBackgroundExecutorService;
    }

    public static final ArrayList toEventBundles(ArrayList list) {
        ArrayList events = new ArrayList();
        // Each element is cast to m, so any other type throws; output keeps input order with one
        // Bundle per event, and an empty list gives an empty list.
        for (Object event : list) {
            com.google.android.play.integrity.internal.m integrityEvent = (com.google.android.play.integrity.internal.m) event;
            Bundle bundle = new Bundle();
            bundle.putInt("event_type", integrityEvent.a());
            bundle.putLong("event_timestamp", integrityEvent.b());
            events.add(bundle);
        }
        return events;
    }

    public static void checkProvidesNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    public static void logHintMismatch(ILogger logger, Class clazz, Object obj) {
        // Logs at DEBUG as '<actual type> is not <expected type>', using Hint as the actual type
        // when obj is null.
        logger.log(SentryLevel.DEBUG, "%s is not %s", obj != null ? obj.getClass().getCanonicalName() : "Hint", clazz.getCanonicalName());
    }

    public static ThreadPoolExecutor createIidExecutor() {
        // Zero core threads and at most one: the single worker starts on demand and ends after 30
        // idle seconds, and because the queue is unbounded, extra tasks wait in order instead of
        // being rejected.
        return new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("firebase-iid-executor"));
    }

    @Override
    public void recordLostEnvelopeItem(DiscardReason clientReport, SentryEnvelopeItem option) {
    }

    @Override
    public void recordLostEvent(DiscardReason clientReport, DataCategory hits) {
    }

    @Override
    public void recordLostEnvelope(DiscardReason clientReport, SentryEnvelope sentryEvent) {
    }

    @Override
    public SentryEnvelope attachReportToEnvelope(SentryEnvelope sentryEvent) {
        return sentryEvent;
    }
}
