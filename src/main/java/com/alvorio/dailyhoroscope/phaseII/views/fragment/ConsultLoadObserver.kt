package com.alvorio.dailyhoroscope.phaseII.views.fragment

import androidx.lifecycle.MutableLiveData

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ConsultFetchCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConsultLoadObserver(
	val fragment: ConsultFragment,
) : (Resource?) -> Unit {
	/**
	 * The argument is ignored; every call starts a new fetch with a fresh live data.
	 */
	override fun invoke(it: Resource?) {
		val model = fragment.consultViewModel
		val data = MutableLiveData<Resource>()
		// Fetch runs on the IO dispatcher and posts its result to data
		model.job = CoroutineScope(Dispatchers.IO).launch { ConsultFetchCoroutine(model, data, null)() }
		// Bound to the view lifecycle so the handler stops when the view is destroyed.
		data.observe(fragment.viewLifecycleOwner, ObserverAdapter(
			ConsultStatusHandler(fragment)
		))
	}

}
