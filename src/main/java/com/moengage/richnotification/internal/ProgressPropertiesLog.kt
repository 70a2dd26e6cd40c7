/*
 * Log message function that prints the progress properties through their toString when the logger
 * invokes it.
 */
package com.moengage.richnotification.internal

import com.moengage.richnotification.internal.models.IntentActionData

internal class ProgressPropertiesLog(private val properties: IntentActionData) : Function0<String> {
    override fun invoke(): String {
        return "setProgressUpdateProperties() : $properties"
    }
}
