/*
 * Wraps a Kotlin function as a LiveData Observer and forwards each onChanged value to it.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter<T>(private val function: (t: T?) -> Unit) : Observer<T?>, FunctionAdapter {

    /**
     * Exposes the wrapped function so that equals can compare it with another adapter's delegate.
     */
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(t: T?) {
        function.invoke(t)
    }

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) function == other.functionDelegate else false
    }

    /**
     * Hashes the wrapped function, so two adapters that are equal also share a hash code.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
