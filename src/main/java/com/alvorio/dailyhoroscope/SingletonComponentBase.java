package com.alvorio.dailyhoroscope;

/**
 * A component whose lifetime is the life of the application.
 */
abstract public class SingletonComponentBase implements
    ApplicationInjector,
    dagger.hilt.android.flags.a.a_2,
    dagger.hilt.android.internal.managers.c.a,
    dagger.hilt.internal.a {
}
