/*
 * Subscribes a signed-in Firebase user to three messaging topics, applies further subscriptions
 * through MessagingSubscriptionsHandler and records the app's package name as an analytics user
 * property.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.presenter.MessagingSubscriptionsHandler
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging

class SubscribeTopicsLambda(
    val viewModel: LauncherViewModel
) : suspend () -> Unit {

    override suspend fun invoke() {
        // With no current Firebase user nothing is subscribed or recorded; the check runs again on
        // each invocation.
        if (FirebaseAuth.getInstance().currentUser != null) {
            FirebaseMessaging.getInstance().subscribeToTopic("DailyHoroscopeUpdates")
            FirebaseMessaging.getInstance().subscribeToTopic("DailyHoroscopeENGUpdates")
            FirebaseMessaging.getInstance().subscribeToTopic("ProductUpdates")
            var messaging = MessagingSubscriptionsHandler()
            messaging.setSubscription(viewModel.context)
            FirebaseAnalytics.getInstance(viewModel.context)
                .setUserProperty("package_name", viewModel.context.packageName)
        }
    }
}
