/*
 * Hands out the activity's default CreationExtras, read fresh on each invoke, wherever a ViewModel
 * lookup needs them as a function.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val activity: ComponentActivity) : () -> CreationExtras
{
    override fun invoke() = activity.defaultViewModelCreationExtras
}
