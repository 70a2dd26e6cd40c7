/*
 * Picks a view model factory from the lazily held owner, resolving that owner only when invoked.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the owner's default factory, falling back to the
 * fragment's default factory.
 */
class ViewModelFactoryGetter(
    private val fragment: PremiumReportsFragment,
    private val lazyOwner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory? {

    override fun invoke(): ViewModelProvider.Factory? {
        val owner = lazyOwner.value
        val factory: ViewModelProvider.Factory? = if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelProviderFactory else null
        // The fragment's default factory is used only when the owner lacks
        // HasDefaultViewModelProviderFactory, because only then is factory null.
        return factory ?: fragment.defaultViewModelProviderFactory
    }


}
