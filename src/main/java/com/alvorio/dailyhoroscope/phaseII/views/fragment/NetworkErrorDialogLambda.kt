/*
 * On true, shows the network error text in a snackbar anchored to the swipe container and then
 * hides the loading indicator; false does nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.freehoroscope.astrology.R

class NetworkErrorDialogLambda(
	val fragment: ConsultFragment,
) : (Boolean) -> Unit {
	override fun invoke(it: Boolean) {
		if (it) {
			DialogUtils.showSnackbar(
				fragment.requireContext(),
				fragment.getString(R.string.network_error),
				fragment.binding!!.swipeContainer
			)
			fragment.hideIndicator()
		}
	}
}
