/*
 * Holds one global, nullable ChooseCompatibilityProfileActivity reference. It also wraps a (Any?)
 * -> Unit lambda as a LiveData Observer that passes each value to the lambda and compares by that
 * lambda.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

object ActivityHolder {
    @JvmField
    var activity: ChooseCompatibilityProfileActivity? = null
}

class LiveDataObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Null, or any object lacking either interface, is unequal. Otherwise equality, like hashCode,
     * follows the wrapped function.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        val thatFunction: Function<*>? = other.getFunctionDelegate()
        return function == thatFunction
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
