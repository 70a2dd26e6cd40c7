/*
 * Reads the astrologer list from the view model's database handler and publishes it to the given
 * LiveData: SUCCESS with the list when it has entries, ERROR with no data when it is empty.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel

internal class AstrologerListLoader(private val model: ConsultViewModel, private val data: MutableLiveData<Resource<List<AstrologerModel>>>) {

    fun load() {
        val astrologers: List<AstrologerModel> = ArrayList()
        val list: List<AstrologerModel> = model.getMDatabaseHandler().astrologerList
        if (list.isNotEmpty()) {
            // postValue allows load to run off the main thread, and observers receive the latest
            // posted value.
            data.postValue(Resource(Status.SUCCESS, list, null))
        } else {
            data.postValue(Resource(Status.ERROR, null, ""))
        }
    }
}
