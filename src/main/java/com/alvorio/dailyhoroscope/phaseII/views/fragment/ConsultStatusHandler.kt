package com.alvorio.dailyhoroscope.phaseII.views.fragment

import androidx.lifecycle.MutableLiveData

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ExpertiseAreasCoroutine
import com.alvorio.dailyhoroscope.phaseII.viewmodel.LanguageListLoader
import com.alvorio.dailyhoroscope.phaseII.viewmodel.SpecializationListLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConsultStatusHandler(
	val fragment: ConsultFragment,
) : (Resource) -> Unit {
	/**
	 * Only SUCCESS and ERROR change the UI; any other status does nothing.
	 */
	override fun invoke(it: Resource) = when (it.status) {
		Status.SUCCESS -> {
			ConsultFragment.showNoFilteredResults(fragment)
			ConsultFragment.showNoResult(fragment)
			// Null data passes through to the adapter; any non-list data would throw
			// ClassCastException.
			val data = it.data as MutableList<AstrologerModel>?
			fragment.consultAdapter.updateList(fragment.consultViewModel.listType, data)
			// Each loader runs on the IO dispatcher and posts its result to the live data observed below
			val languageModel = fragment.consultViewModel
			// Each spinner list gets its own live data, so the three results reach separate
			// handlers.
			val languageData = MutableLiveData<Resource>()
			languageModel.job = CoroutineScope(Dispatchers.IO).launch { LanguageListLoader(languageModel, languageData, null)() }
			// The observer is bound to the view lifecycle and is dropped when the fragment's view
			// is destroyed.
			languageData.observe(fragment.viewLifecycleOwner, ObserverAdapter(
				LanguageSpinnerHandler(fragment)
			))
			val categoryModel = fragment.consultViewModel
			val categoryData = MutableLiveData<Resource>()
			categoryModel.job = CoroutineScope(Dispatchers.IO).launch { SpecializationListLoader(categoryModel, categoryData, null)() }
			categoryData.observe(fragment.viewLifecycleOwner, ObserverAdapter(
				CategorySpinnerHandler(fragment)
			))
			// All three models are the same view model, so its job field is left holding the area
			// loader's value.
			val areaModel = fragment.consultViewModel
			val areaData = MutableLiveData<Resource>()
			areaModel.job = CoroutineScope(Dispatchers.IO).launch { ExpertiseAreasCoroutine(areaModel, areaData, null)() }
			areaData.observe(fragment.viewLifecycleOwner, ObserverAdapter(
				AreaSpinnerHandler(fragment)
			))
		}
		// On error the spinner lists are not loaded.
		Status.ERROR -> {
			ConsultFragment.showNoFilteredResults(fragment)
			ConsultFragment.showResults(fragment)
		}
		else -> Unit
	}
}
