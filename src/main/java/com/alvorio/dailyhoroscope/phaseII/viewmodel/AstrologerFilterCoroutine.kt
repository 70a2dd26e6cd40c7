/*
 * Looks up astrologers that match a key, value and category through the view model's database
 * handler, then posts the outcome to the LiveData the caller supplied.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel

class AstrologerFilterCoroutine(
    private val viewModel: ConsultViewModel,
    private val filterKey: String,
    private val filterValue: String,
    private val filterCategory: String,
    private val resultData: MutableLiveData<Resource<List<AstrologerModel>>>,
) {

    fun execute() {
        val filterResults = ArrayList<AstrologerModel>()
        val result: List<AstrologerModel>? = viewModel.getMDatabaseHandler().getFilterList(
            filterKey,
            filterValue,
            filterCategory,
            viewModel.context
        )
        // A non-empty list posts SUCCESS with that list, and an empty one posts ERROR with an
        // empty message; postValue lets this run off the main thread.
        if (result!!.isNotEmpty()) {
            resultData.postValue(Resource(Status.SUCCESS, result, null))
        } else {
            resultData.postValue(Resource(Status.ERROR, null, ""))
        }
    }
}
