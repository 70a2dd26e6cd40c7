/*
 * Reads the astrologer's languages JSON from the local database handler, collects the "name" of
 * each array element and posts the list to languagesData.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import org.json.JSONArray
import org.json.JSONException

class LoadAstrologerLanguagesLambda(
    val languagesData: MutableLiveData<Resource<List<String>>>,
    val viewModel: ProductCartViewModel,
    val astrologerId: String
) : suspend () -> Unit {

    override suspend fun invoke() {
        val languagesJson = viewModel.mDatabaseHandler.getAstrologerLanguage(astrologerId)
        val langList = mutableListOf<String>()
        
        try {
            // A null result becomes an empty string, which JSONArray rejects, so a missing row
            // ends in the JSONException branch.
            val langsArr = JSONArray(languagesJson ?: "")
            for (i in 0 until langsArr.length()) {
                val langObj = langsArr.getJSONObject(i)
                langList.add(langObj.getString("name"))
            }
            // An array with zero elements, such as "[]", posts ERROR with an empty message, the
            // same as a parse failure.
            if (!langList.isEmpty()) {
                languagesData.postValue(Resource(Status.SUCCESS, langList, null))
            } else {
                languagesData.postValue(Resource(Status.ERROR, null, ""))
            }
        } catch (e: JSONException) {
            languagesData.postValue(Resource(Status.ERROR, null, ""))
        }
    }
}
