package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.view.compatibility.CompatibilityBoyGirlRequestModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CompatibilityViewModel(
    private val context: Context,
) : ViewModel(), LifecycleObserver {
    private var job: Job? = null

    /**
     * The handler is looked up on first use, not when the view model is constructed.
     */
    private val databaseHandler = lazy {
        DatabaseHandler.getInstance(context)
    }

    private val requestModel = CompatibilityBoyGirlRequestModel()

    /**
     * Each call returns a new LiveData. A value is posted only when at least one user is stored,
     * so an empty table leaves the LiveData without a value.
     */
    fun getAllUsers(): MutableLiveData<Resource<List<UserVarients>>> {
        val resultBasic: MutableLiveData<Resource<List<UserVarients>>> = MutableLiveData()
        // Each call replaces job, so onCleared cancels only the most recently started load.
        job = CoroutineScope(Dispatchers.IO).launch {
            val dbData: MutableList<UserVarients> = ArrayList()
            val list = databaseHandler.value.ListAllUsers()
            if (list.isNotEmpty()) {
                resultBasic.postValue(Resource(Status.SUCCESS, list, null))
            }
        }
        return resultBasic
    }

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }
}
