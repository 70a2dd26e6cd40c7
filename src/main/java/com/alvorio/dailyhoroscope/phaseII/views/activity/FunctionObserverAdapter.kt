/*
 * Wraps a function as an Observer that forwards each value, null included, to it. Equality and
 * hash go by the wrapped function, so two wrappers around one function count as equal.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverAdapter<T>(private val function: (T?)->Unit) : Observer<T?>, FunctionAdapter {
    override fun onChanged(t: T?) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?) =
        other is Observer<*>
                && other is FunctionAdapter
                && function == other.functionDelegate

    override fun hashCode() =
        function.hashCode()
}
