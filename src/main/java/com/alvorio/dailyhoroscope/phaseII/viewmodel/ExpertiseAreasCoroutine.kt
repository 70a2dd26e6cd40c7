/*
 * Builds the expertise filter list from a cached JSON array and posts it to areasLiveData.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.freehoroscope.astrology.R
import org.json.JSONArray

internal fun runExpertiseAreas(viewModel: ConsultViewModel, areasLiveData:MutableLiveData<Resource<List<String>>>){
    val expertAreas = mutableListOf<String>()
    // The array comes from the areaExpertize preference; malformed JSON or an entry without name
    // throws out of this function uncaught.
    val array = JSONArray(AppPreferences.getStringPreference(viewModel.context, "version_check", "areaExpertize"))
    // The blank filter label always comes first, e.g. [{"name":"Tarot"}] yields [blank label,
    // "Tarot"].
    expertAreas.add(viewModel.context.getString(R.string.filter_blank))
    for (i in 0 until array.length()) {
        expertAreas.add(array.getJSONObject(i).getString("name"))
    }
    if (expertAreas.isNotEmpty()){
        areasLiveData.postValue(Resource(Status.SUCCESS, expertAreas, null))
    } else areasLiveData.postValue(Resource(Status.ERROR, null, ""))
}
