package com.alvorio.dailyhoroscope.phaseII.views.fragment

class ProgressVisibilityLambda(
	val fragment: ConsultFragment,
) : (Boolean) -> Unit {
	/**
	 * 0 is View.VISIBLE and 8 is View.GONE.
	 */
	override fun invoke(it: Boolean) = fragment.binding.progressBar.setVisibility(if (it) 0 else 8)
}
