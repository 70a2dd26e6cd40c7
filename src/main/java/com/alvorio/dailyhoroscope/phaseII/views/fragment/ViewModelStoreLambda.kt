/*
 * Returns the view model store of the owner, resolving the lazy owner on first call.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(val ownerLazy: Lazy<ViewModelStoreOwner>) :
	() -> ViewModelStore {

	override fun invoke() = ownerLazy.value.viewModelStore
}
