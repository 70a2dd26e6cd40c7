/*
 * Turns a JSON array of objects into an array of their "name" strings and posts it, wrapped in a
 * Resource, to the given LiveData; postValue lets execute run off the main thread.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import org.json.JSONArray
import org.json.JSONException

class NameArrayParser(private val sourceJson: String, private val resultData: MutableLiveData<Resource<Array<String>>> ){

    fun execute(){
        // The parse sits before the try, so its JSONException reaches the caller; an empty array,
        // or an element without "name", posts ERROR with an empty message and no partial names.
        val jsonArray = JSONArray(sourceJson)
        val nameList = Array(jsonArray.length()) { "" }
        try {
            for (i in 0 until jsonArray.length()) {
                nameList[i] = jsonArray.getJSONObject(i).getString("name")
            }
            when (jsonArray.length() != 0) {
                true -> resultData.postValue(Resource(Status.SUCCESS, nameList, null))
                false -> resultData.postValue(Resource(Status.ERROR, null, ""))
            }
        }catch (e:JSONException){
            resultData.postValue(Resource(Status.ERROR, null, ""))
        }
    }
}
