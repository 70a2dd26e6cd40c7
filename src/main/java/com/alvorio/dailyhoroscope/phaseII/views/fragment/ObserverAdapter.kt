/*
 * Wraps a Kotlin function as a LiveData Observer and passes each value on to it unchanged.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter<T: Any>(private val function : (T?)-> Unit): Observer<T?>,FunctionAdapter {
    override fun onChanged(value: T?) {
        function(value)
    }

    /**
     * Adapters count as equal when they wrap the same function, and hashCode follows the
     * function's hash to match.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode(): Int =function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
