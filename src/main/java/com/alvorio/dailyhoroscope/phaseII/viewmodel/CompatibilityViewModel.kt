/*
 * Serves the compatibility screen. It lists stored profiles, looks up one profile by id, and turns
 * the callback-driven compatibility request into a suspend call. Database reads run on IO and
 * return their results through a new MutableLiveData for each call, which the caller observes. The
 * database handler is created lazily on first use and shared by all these reads.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.view.compatibility.CompatibilityBoyGirlRequestModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class CompatibilityViewModel(
    val context: Context,
) : ViewModel(), LifecycleObserver {
    private var job: Job? = null

    val databaseHandler = lazy {
        DatabaseHandler.getInstance(context)
    }

    val requestModel = CompatibilityBoyGirlRequestModel()

    /**
     * Posts SUCCESS with the full list only when at least one profile is stored. With an empty
     * table the returned LiveData never gets a value, so observers see nothing. The launch uses
     * its own scope, and onCleared cancels it through job.
     */
    fun getAllUsers(): MutableLiveData<Resource<List<UserVarients>>> {
        val resultBasic: MutableLiveData<Resource<List<UserVarients>>> = MutableLiveData()
        job = CoroutineScope(Dispatchers.IO).launch {
            val dbData: MutableList<UserVarients> = ArrayList()
            val list = databaseHandler.value.ListAllUsers()
            if (list.isNotEmpty()) {
                resultBasic.postValue(Resource(Status.SUCCESS, list, null))
            }
        }
        return resultBasic
    }

    /**
     * Sends the porutham request for input and waits for its answer; user is kept as the temporary
     * user once the answer arrives (CompatibilityRequestListener).
     */
    suspend fun getCompatibilityResult(input: String, user: UserVarients): Resource<String> =
        suspendCancellableCoroutine { continuation ->
            val result = MutableLiveData<Resource<String>>()
            // The observer removes itself before resuming. This way the continuation is resumed
            // once, and any later value posted to result reaches no one.
            result.observeForever(object : Observer<Resource<String>> {
                override fun onChanged(value: Resource<String>) {
                    result.removeObserver(this)
                    continuation.resume(value)
                }
            })
            // The request runs in viewModelScope, so clearing the ViewModel cancels it. It fills
            // the same result object observed above, which is how its answer resumes the suspended
            // caller.
            viewModelScope.launch { CompatibilityRequest(input, this@CompatibilityViewModel, user, result)() }
        }

    /** The stored profile with this id (null when there is none), for a profile just added. */
    fun userDetails(userId: Int): MutableLiveData<Resource<UserVarients?>> {
        val result = MutableLiveData<Resource<UserVarients?>>()
        viewModelScope.launch(Dispatchers.IO) {
            // The Int id is widened to Long for the database lookup. A missing profile still comes
            // back with SUCCESS status, not an error.
            result.postValue(Resource(Status.SUCCESS, databaseHandler.value.getUserDetails(userId.toLong()), null))
        }
        return result
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels only the getAllUsers launch. Work in viewModelScope is cancelled by the
        // ViewModel itself.
        job?.cancel()
    }
}
