/*
 * Gives cart screens a FirebaseTracker instance that is created along with this view model and
 * lives as long as it does, together with the context passed in at construction.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import kotlinx.coroutines.Job

class CartEventsViewModel(val context: Context) : ViewModel(), LifecycleObserver {

    private var job: Job? = null
    val firebaseTracker = FirebaseTracker()

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }
}
