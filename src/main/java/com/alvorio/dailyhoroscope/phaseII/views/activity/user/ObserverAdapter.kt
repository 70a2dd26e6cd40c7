/*
 * Wraps a Kotlin lambda as a LiveData Observer, passing each emitted value straight through.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import androidx.lifecycle.Observer

class ObserverAdapter<T>(
    private val onChangeHandler: (T?) -> Unit
) : Observer<T> {
    override fun onChanged(response: T) {
        onChangeHandler(response)
    }
}
