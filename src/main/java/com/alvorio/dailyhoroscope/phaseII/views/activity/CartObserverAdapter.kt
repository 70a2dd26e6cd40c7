/*
 * Wraps a Kotlin function as a LiveData Observer and forwards each onChanged value to it. Equality
 * and hashing go through the wrapped function, so two adapters around the same function count as
 * the same observer.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class CartObserverAdapter<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter
{
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        val thisFunction = this.functionDelegate
        // Anything that is not an Observer, or is an Observer but not a FunctionAdapter, yields
        // null, which never equals this non-null delegate.
        val otherFunction = (other as? Observer<*>)?.let { observer ->
            (observer as? FunctionAdapter)?.functionDelegate
        }
        return thisFunction == otherFunction
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
