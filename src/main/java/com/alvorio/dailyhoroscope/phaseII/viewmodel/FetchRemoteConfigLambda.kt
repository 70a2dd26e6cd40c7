/*
 * Builds remote-config settings with the value 100 and applies them through Tasks.call on the
 * config object's executor, then calls two more methods on it. Any exception is printed and
 * swallowed, so callers never see a failure.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.d
import com.google.firebase.remoteconfig.g
import com.google.firebase.remoteconfig.l

class FetchRemoteConfigLambda {
    suspend operator fun invoke() {
        try {
            val remoteConfig = g.d()
            val settingsBuilder = l.a()
            settingsBuilder.a(100L)
            val configSettings = l(settingsBuilder)
            // Apply the settings on the remote config's executor
            Tasks.call(remoteConfig.c, d(remoteConfig, configSettings))
            remoteConfig.g()
            remoteConfig.a()
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }
}
