package com.alvorio.dailyhoroscope;

/**
 * ActivityRetainedCImpl extends this and overrides a() and b().
 */
abstract public class ActivityRetainedComponentBase implements
        dagger.hilt.android.components.a,
        dagger.hilt.android.internal.managers.a.a_2,
        dagger.hilt.android.internal.managers.c.c_2,
        dagger.hilt.internal.a {
}
