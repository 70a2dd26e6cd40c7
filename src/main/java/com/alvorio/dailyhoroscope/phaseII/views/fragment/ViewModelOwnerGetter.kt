package com.alvorio.dailyhoroscope.phaseII.views.fragment

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the provided fragment as the view model store owner.
 */
class ViewModelOwnerGetter(private val ownerGetter: FragmentProvider) : () -> ViewModelStoreOwner {
    /**
     * Every Fragment is a ViewModelStoreOwner, so it is returned as is.
     */
    override fun invoke(): ViewModelStoreOwner {
        return ownerGetter()
    }

}
