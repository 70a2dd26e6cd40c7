/*
 * Chooses the view model factory for a lazily resolved owner. It uses that owner's default factory
 * when it has one, otherwise the given fragment's default factory.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelProviderFactoryLambda(
	val fragment: Fragment,
	val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

	override fun invoke() = (ownerLazy.value.let { it as? HasDefaultViewModelProviderFactory })
		?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
