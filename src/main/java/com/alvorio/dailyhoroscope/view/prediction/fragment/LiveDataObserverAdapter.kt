/*
 * Wraps a Kotlin function as a LiveData Observer of Places and forwards each new value to it.
 * Equality and the hash code follow the wrapped function, so two adapters around the same function
 * count as one observer.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment

import androidx.lifecycle.Observer
import com.alvorio.dailyhoroscope.phaseII.model.Places
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserverAdapter(private val function: (Places) -> Unit) : Observer<Places>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Places) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                this.functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
