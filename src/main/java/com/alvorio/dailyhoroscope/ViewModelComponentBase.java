package com.alvorio.dailyhoroscope;

/**
 * A component whose lifetime is the life of the ViewModel.
 */
abstract public class ViewModelComponentBase implements
        dagger.hilt.android.internal.lifecycle.c.b,
        dagger.hilt.internal.a {
}
