package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LauncherViewModel(
    private val context: Context,
) : ViewModel(), LifecycleObserver {

    var isReady: Boolean = false

    private val job = Job()
    /**
     * The scope shares job, so cancelling job in onCleared also ends the setupRequest coroutine
     * started in init.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    private var retryCount = 5
    private var text = ""

    private val launcherDatabase = lazy { launcherDB(context) }
    private val databaseInstance = lazy { DatabaseInstance(context) }

    init {
        // Setup starts on the IO dispatcher as soon as the view model is created.
        scope.launch(Dispatchers.IO) {
            setupRequest()
        }
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
