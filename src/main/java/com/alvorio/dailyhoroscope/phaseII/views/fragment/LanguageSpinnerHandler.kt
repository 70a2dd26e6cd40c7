/*
 * Turns a loaded list into the language spinner's items. On success it saves the list on the
 * fragment's areaList, binds it through a standard spinner adapter, then reapplies the index saved
 * under "spinnerLanguage" in "filterPref". Any other status, or a null resource, is ignored.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import android.widget.ArrayAdapter
import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

/**
 * Fills the language spinner once its list has loaded
 * and restores the saved selection.
 */
class LanguageSpinnerHandler(private val fragment: ConsultFragment) : (Resource<List<String>>?) -> Unit {
    override fun invoke(resource: Resource<List<String>>?) {
        when (resource?.status) {
            Status.SUCCESS -> {
                // The !! holds here, since a null resource produces a null status that cannot be
                // SUCCESS.
                fragment.areaList = resource!!.data as ArrayList<String>
                val adapter = ArrayAdapter(
                    fragment.requireContext(),
                    android.R.layout.simple_spinner_item,
                    fragment.areaList
                )

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                fragment.filterBinding!!.languageSpinner.adapter = adapter

                val spinnceOldset =
                    AppPreferences.getIntPreference(
                        fragment.requireContext(),
                        "filterPref",
                        "spinnerLanguage"
                    )
                // An index of 0 or less is ignored, so the first item stays selected.
                if (spinnceOldset > 0) {
                    fragment.filterBinding!!.languageSpinner.setSelection(spinnceOldset)

                }
            }
            else -> {}
        }
    }
}
