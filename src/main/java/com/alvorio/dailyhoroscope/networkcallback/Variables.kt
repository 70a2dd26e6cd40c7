/*
 * Holds the app-wide network flag, starting false. Each assignment runs through an observable
 * delegate that logs the new value afterwards, even when the value is unchanged.
 */
package com.alvorio.dailyhoroscope.networkcallback

import android.util.Log
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * this get a notification whenever network is changed.
 */
object Variables {
    var isNetworkConnected: Boolean by NetworkConnectedProperty(false)

    private class NetworkConnectedProperty(value: Boolean) : ObservableProperty<Boolean>(value) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            Log.i("Network connectivity", newValue.toString())
        }
    }
}
