package com.alvorio.dailyhoroscope.phaseII.views.fragment

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.viewmodel.runConsultFetch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConsultLoadObserver(
	val fragment: ConsultFragment,
) : (Resource<*>?) -> Unit {
	private var observedOwner: Any? = null

	/**
	 * The argument is ignored; every call starts a new fetch that posts to the view model's
	 * consult live data.
	 */
	override fun invoke(it: Resource<*>?) {
		val model = fragment.consultViewModel
		val data = model.consultLiveData
		// Main dispatcher: the fetch sets the loading live data's value, which needs the main thread
		model.job = CoroutineScope(Dispatchers.Main).launch { runConsultFetch(model) }
		// Bound to the view lifecycle so the handler stops when the view is destroyed.
		val owner = fragment.viewLifecycleOwner
		if (owner !== observedOwner) {
			observedOwner = owner
			data.observe(owner, ObserverAdapter(
				ConsultStatusHandler(fragment)
			))
		}
	}

}
