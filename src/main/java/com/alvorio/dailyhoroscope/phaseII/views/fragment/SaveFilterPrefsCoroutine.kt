package com.alvorio.dailyhoroscope.phaseII.views.fragment

import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Saves each filter spinner position under its own key in the "filterPref" preferences. Runs as a
 * coroutine block; completion is the call's unused continuation slot.
 */
class SaveFilterPrefsCoroutine(private val fragment: ConsultFragment, completion: Continuation<*>?) :
	suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		val languageValue = fragment.filterBinding!!.languageSpinner.selectedItemPosition
		val categoryValue = fragment.filterBinding!!.specializationSpinner.selectedItemPosition
		val areaValue = fragment.filterBinding!!.areaSpinner.selectedItemPosition
		// Position -1 (nothing selected) is never written, so an earlier saved position is kept
		// in that case.
		if (languageValue >= 0) {
			AppPreferences.setIntPreference(
				fragment.requireContext(),
				"filterPref",
				"spinnerLanguage",
				languageValue
			)
		}
		if (categoryValue >= 0) {
			AppPreferences.setIntPreference(
				fragment.requireContext(),
				"filterPref",
				"spinnerCategory",
				categoryValue
			)
		}
		if (areaValue >= 0) {
			AppPreferences.setIntPreference(
				fragment.requireContext(),
				"filterPref",
				"spinnerArea",
				areaValue
			)
		}
	}
}
