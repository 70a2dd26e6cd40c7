package com.alvorio.dailyhoroscope.phaseII.views.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the owner's default creation extras, or empty extras
 * when the owner has no default factory.
 */
class LazyCreationExtrasGetter(private val lazyOwner: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = lazyOwner.value
        // An owner without a default factory has no default extras, so empty extras are used
        // instead of failing.
        val extras = if (owner is HasDefaultViewModelProviderFactory
        )
            owner.defaultViewModelCreationExtras
        else CreationExtras.Empty
        return extras
    }
}
