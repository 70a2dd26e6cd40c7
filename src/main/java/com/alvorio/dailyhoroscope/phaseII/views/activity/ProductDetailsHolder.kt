package com.alvorio.dailyhoroscope.phaseII.views.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Singleton to hold product details locally
object ProductDetailsHolder {
    /**
     * Exposed to Java as a plain static field, without getter or setter.
     */
    @JvmField
    var details:CMLTProductDetails? = null

    /** The product page last created; its helpers reach it here. */
    @JvmField
    var activity: ProductDetails? = null

    // Observer that hands every value to the wrapped function; equal to any adapter wrapping the same function
    class DelegatingObserver(private val function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
        /**
         * Equal to any observer that is also a FunctionAdapter wrapping the same function,
         * whatever its class.
         */
        override fun equals(other: Any?): Boolean {
            var result = false
            if (other is Observer<*> && other is FunctionAdapter) {
                result = function == other.getFunctionDelegate()
            }
            return result
        }

        override fun getFunctionDelegate(): Function<*> = function

        /**
         * Matches equals, which compares only the wrapped function.
         */
        override fun hashCode(): Int = function.hashCode()

        override fun onChanged(value: Any?) {
            function.invoke(value)
        }
    }

    /**
     * Hands each value to a handler written for that LiveData's Resource type. The handlers
     * declare the types they cast to, which can differ from the LiveData's, so the value is passed
     * on unchecked, as the erased types allow.
     */
    class FunctionObserver(private val function: Function1<*, Unit>) : Observer<Any?> {
        @Suppress("UNCHECKED_CAST")
        override fun onChanged(value: Any?) {
            (function as (Any?) -> Unit).invoke(value)
        }
    }
}
