package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.google.firebase.messaging.FirebaseMessaging

/**
 * Issues the messaging topic request for "debugNotification"; the outcome only
 * goes to the completion listener.
 */
internal class SubscribeDebugNotification {
    operator fun invoke() {
        // invoke returns at once; the outcome reaches only the attached listener.
        FirebaseMessaging.getInstance().subscribeToTopic("debugNotification")
            .addOnCompleteListener(ImpressionErrorHandler())
    }
}
