/*
 * Builds the consultation specialization filter list from the JSON array cached under
 * specialization in the version_check preferences. It posts the list to the supplied LiveData as a
 * success resource.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.freehoroscope.astrology.R
import org.json.JSONArray

class SpecializationListLoader(
    val consultModel: ConsultViewModel,
    val resultLiveData: MutableLiveData<Resource<List<String>>>
) {

    public fun invoke() {

        val specializationList = ArrayList<String>()

        val getSpecialization = AppPreferences.getStringPreference(
            consultModel.context,
            "version_check",
            "specialization"
        )

        // The stored string must parse as a JSON array of objects, each holding a name; e.g.
        // [{"name":"Tarot"},{"name":"Vedic"}] yields the blank-filter label, Tarot, Vedic.
        val specializationArray = JSONArray(getSpecialization)

        specializationList.add(consultModel.context.getString(R.string.filter_blank))


        for (i in 0 until specializationArray.length()) {
            val jsonObject = specializationArray.getJSONObject(i)
            specializationList.add(jsonObject.getString("name"))
        }

        if (specializationList.isNotEmpty()) {
            // postValue lets invoke run off the main thread; observers receive the latest posted
            // value.
            resultLiveData.postValue( Resource(Status.SUCCESS, specializationList, null))
        } else {
            resultLiveData.postValue(Resource(Status.ERROR, null, ""))
        }

    }
}
