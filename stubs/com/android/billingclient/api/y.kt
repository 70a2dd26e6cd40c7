// Not billing code: R8 outlined kotlinx.coroutines' launch{} into the billing library's package as
// y.i, and 25 call sites use that name. This holder stands in for the outline and hands on to launch.
package com.android.billingclient.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object y {
    /**
     * launch(context, block) on scope. Bit 1 of defaults means "no context given" (callers pass
     * null then); the start mode is always the default one.
     */
    @JvmStatic
    fun i(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job =
        scope.launch(if (defaults and 1 != 0 || context == null) EmptyCoroutineContext else context, block = block)
}
