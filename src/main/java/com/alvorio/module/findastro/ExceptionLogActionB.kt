/*
 * Coroutine block that, when invoked, sends the stored exception's toString to
 * AnalyticsHelper.reportWebViewError.
 */
package com.alvorio.module.findastro

import com.alvorio.module.findastro.utilities.AnalyticsHelper
import kotlinx.coroutines.CoroutineScope

class ExceptionLogActionB(private val exception: Exception) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        AnalyticsHelper.reportWebViewError(FindAstroState.appContext, "", exception.toString())
    }

}
