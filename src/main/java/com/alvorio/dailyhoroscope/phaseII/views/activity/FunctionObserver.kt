package com.alvorio.dailyhoroscope.phaseII.views.activity

import androidx.lifecycle.Observer

/**
 * Observes LiveData for the screens' result handlers: each value goes to the wrapped function.
 */
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }
}
