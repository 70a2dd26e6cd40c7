/*
 * Supplies the activity's default ViewModelProvider.Factory, read again on each call, as a
 * factory-producing function.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory
{
    override fun invoke() = activity.defaultViewModelProviderFactory
}
