/*
 * Supplies the activity's default ViewModel factory on demand, as the factory argument of
 * LoginActivity's ViewModelLazy.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
