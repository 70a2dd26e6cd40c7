/*
 * Turns a lambda returning Any? into a ViewModelStoreOwner supplier by casting its result on each
 * call.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerSupplier(private val provider: () -> Any?) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner =
        provider() as ViewModelStoreOwner
}
