/*
 * Tracks whether a default network is available by registering one shared callback with the system
 * connectivity service; that callback writes the result into Variables.isNetworkConnected. Any
 * exception during registration is swallowed, so the flag keeps its previous value.
 * stopNetworkCallback unregisters the same object and should follow a successful start.
 */
package com.alvorio.dailyhoroscope.networkcallback

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest

class NetworkMonitor(private val application: Application) {

    fun startNetworkCallback() {
        try {

            val cm = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val builder = NetworkRequest.Builder()

            try {
                cm.registerDefaultNetworkCallback(ConnectivityCallback)
            } catch (e: RuntimeException) {
            }
        } catch (ignored: Exception) {
        }
    }

    fun stopNetworkCallback() {
        val cm =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.unregisterNetworkCallback(ConnectivityCallback)
    }

    /**
     * A singleton object, so every NetworkMonitor instance registers and unregisters this same
     * callback.
     */
    object ConnectivityCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Variables.isNetworkConnected = true
        }

        override fun onLost(network: Network) {
            Variables.isNetworkConnected = false
        }
    }
}
