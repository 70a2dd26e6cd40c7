/*
 * Returns the activity's ViewModelStore when called, so the ViewModel lives in that activity's
 * scope.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
