/*
 * Gives the creation extras of the lazily resolved owner. When that owner has no default factory,
 * it falls back to CreationExtras.Empty.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultCreationExtrasLambda2(
	val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

	override fun invoke() = (ownerLazy.value.let { it as? HasDefaultViewModelProviderFactory })
		?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
