/*
 * Reacts to each status of the consult fetch. On success it hides the indicator, shows the
 * astrologer list and starts three filter loaders: language, specialization and area. Each loader
 * runs on the IO dispatcher with its own new live data, which is observed for the view's lifecycle
 * through an ObserverAdapter wrapping a spinner handler. On error it hides the indicator and shows
 * the no-result view. A null resource or any other status does nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import androidx.lifecycle.MutableLiveData

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.phaseII.viewmodel.runExpertiseAreas
import com.alvorio.dailyhoroscope.phaseII.viewmodel.LanguageListLoader
import com.alvorio.dailyhoroscope.phaseII.viewmodel.SpecializationListLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConsultStatusHandler(
	val fragment: ConsultFragment,
) : (Resource<*>?) -> Unit {
	override fun invoke(it: Resource<*>?) = when (it?.status) {
		Status.SUCCESS -> {
			fragment.hideIndicator()
			fragment.showResults()
			// The fetch stores the astrologers in the database; the list is read from there.
			fragment.consultAdapter.updateAstrologers(fragment.consultViewModel.currencySymbol, fragment.consultViewModel.getMDatabaseHandler().astrologerList)
			// Each loader runs on the IO dispatcher and posts its result to the live data observed below
			val languageModel = fragment.consultViewModel
			// Each success creates a new live data, so the observer added below only receives this
			// load's result.
			val languageData = MutableLiveData<Resource<List<String>>>()
			languageModel.job = CoroutineScope(Dispatchers.IO).launch { LanguageListLoader(languageModel, languageData).invoke() }
			languageData.observe(fragment.viewLifecycleOwner, ObserverAdapter(
				LanguageSpinnerHandler(fragment)
			))
			val categoryModel = fragment.consultViewModel
			val categoryData = MutableLiveData<Resource<List<String>>>()
			categoryModel.job = CoroutineScope(Dispatchers.IO).launch { SpecializationListLoader(categoryModel, categoryData).invoke() }
			categoryData.observe(fragment.viewLifecycleOwner, ObserverAdapter(
				CategorySpinnerHandler(fragment)
			))
			val areaModel = fragment.consultViewModel
			val areaData = MutableLiveData<Resource<List<String>>>()
			// Each launch in this branch overwrites the view model's job, so afterwards it holds
			// only this area load's job.
			areaModel.job = CoroutineScope(Dispatchers.IO).launch { runExpertiseAreas(areaModel, areaData) }
			areaData.observe(fragment.viewLifecycleOwner, ObserverAdapter(
				AreaSpinnerHandler(fragment)
			))
		}
		Status.ERROR -> {
			fragment.hideIndicator()
			fragment.showNoResult()
		}
		else -> Unit
	}
}
