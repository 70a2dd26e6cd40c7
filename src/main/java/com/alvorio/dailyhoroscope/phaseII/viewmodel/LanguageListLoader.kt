/*
 * Builds the consultation language filter list from the JSON array cached under languageList in
 * the version_check preferences. It posts the list to the supplied LiveData as a success resource.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.freehoroscope.astrology.R
import org.json.JSONArray

class LanguageListLoader(
    val consultModel: ConsultViewModel,
    val resultLiveData: MutableLiveData<Resource<List<String>>>
) {

    fun invoke() {
        val languageList = ArrayList<String>()
        val getLanguage = AppPreferences.getStringPreference(
            consultModel.context,
            "version_check",
            "languageList"
        )

        // The stored string must parse as a JSON array of objects, each holding a name; e.g.
        // [{"name":"Hindi"}] gives the blank-filter label, then Hindi.
        val languagesArray = JSONArray(getLanguage)

        languageList.add(consultModel.context.getString(R.string.filter_blank))

        for (i in 0 until languagesArray.length()) {
            val jsonObject = languagesArray.getJSONObject(i)
            languageList.add(jsonObject.getString("name"))
        }

        if (languageList.isNotEmpty()) {
            // Bengali and Oriya are appended after the cached names, so they end the list even if
            // the cache already holds them.
            languageList.add("Bengali")
            languageList.add("Oriya")
            resultLiveData.postValue( Resource(Status.SUCCESS, languageList, null))
        } else {
            resultLiveData.postValue(Resource(Status.ERROR, null, ""))
        }

    }
}
