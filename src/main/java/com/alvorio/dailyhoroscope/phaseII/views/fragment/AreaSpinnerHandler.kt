/*
 * Turns a loaded list into the area spinner's items: on success it stores the list on the
 * fragment's specializationList, binds it through a standard spinner adapter, then reapplies the
 * index saved under "spinnerArea" in "filterPref"; other statuses and a null resource change
 * nothing.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import android.widget.ArrayAdapter
import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

/**
 * Fills the area spinner once its list has loaded
 * and restores the saved selection.
 */
class AreaSpinnerHandler(private val fragment: ConsultFragment) : (Resource<List<String>>?) -> Unit {
    override fun invoke(resource: Resource<List<String>>?) {
        when (resource?.status) {
            Status.SUCCESS -> {
                // The !! holds here, because a null resource gives a null status, which cannot
                // match SUCCESS.
                fragment.specializationList = resource!!.data as ArrayList<String>
                val adapter = ArrayAdapter(
                    fragment.requireContext(),
                    android.R.layout.simple_spinner_item,
                    fragment.specializationList
                )

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                fragment.filterBinding!!.areaSpinner.adapter = adapter

                val spinnceOldset =
                    AppPreferences.getIntPreference(
                        fragment.requireContext(),
                        "filterPref",
                        "spinnerArea"
                    )
                // A saved index of 0 or less is skipped, so the spinner stays on its first item.
                if (spinnceOldset > 0) fragment.filterBinding!!.areaSpinner.setSelection(spinnceOldset)
            }
            else -> {}
        }
    }
}
