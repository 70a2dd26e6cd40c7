/*
 * Wraps an (Any?) -> Unit function as a LiveData Observer and forwards each onChanged value to it.
 * Equality and hashing follow the wrapped function, so adapters sharing one function count as the
 * same observer.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class RewardPointObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter
{
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        val thisFunction = this.functionDelegate
        // Non-observers and observers that are not FunctionAdapters give null, which never matches
        // this non-null delegate.
        val otherFunction = (other as? Observer<*>)?.let { observer ->
            (observer as? FunctionAdapter)?.functionDelegate
        }
        return thisFunction == otherFunction
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
