package com.alvorio.dailyhoroscope.phaseII.views.activity;

import com.alvorio.dailyhoroscope.data.network.GoogleSync;

import io.reactivex.functions.Function;

/**
 * One handler serves two roles, and the type of target decides which role is valid. Calling a
 * method whose cast does not match target throws ClassCastException.
 */
public final class ConsultNowResultHandler implements GoogleSync.LoginCallback, Function {
    public final Object target;

    public ConsultNowResultHandler(Object target) {
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        // In this role, target must be a w1 and obj an o1.
        com.google.firebase.inappmessaging.internal.w1 manager = (com.google.firebase.inappmessaging.internal.w1) this.target;
        com.google.firebase.inappmessaging.internal.o1 event = (com.google.firebase.inappmessaging.internal.o1) obj;
        com.google.firebase.inappmessaging.internal.h1 source = manager.a_4;
        // The g1 task and the v1 follow-up are both bound to the same event, so the returned
        // object covers exactly that event.
        com.google.firebase.inappmessaging.internal.g1 task = new com.google.firebase.inappmessaging.internal.g1(source, event);
        io.reactivex.internal.operators.completable.d completable = new io.reactivex.internal.operators.completable.d(task);
        com.google.firebase.inappmessaging.internal.v1 onComplete = new com.google.firebase.inappmessaging.internal.v1(manager, event);
        // The shared constant d is passed in place of a per-call consumer.
        io.reactivex.internal.functions.a.c emptyConsumer = io.reactivex.internal.functions.a.d;
        return new io.reactivex.internal.operators.completable.f(completable, emptyConsumer, onComplete);
    }

    @Override
    public final void onLoginResult(String str) {
        // In this role, target must be a ConsultNowActivity. The login result string is ignored.
        ConsultNowActivity activity = (ConsultNowActivity) this.target;
        activity.onLoginCompleted();
    }
}
