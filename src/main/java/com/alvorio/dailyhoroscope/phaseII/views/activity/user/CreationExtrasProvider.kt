/*
 * Hands a ViewModelLazy the activity's default creation extras, read fresh each time it is called.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
