/*
 * Stand-in for MoEngage push base (not served here): two of its log lines, which other modules in
 * the tree pass to the SDK logger.
 */
package com.moengage.pushbase.internal

/** Written when a push payload could not be processed. */
class PushFailureLog(private val manager: PushBaseManager) : Function0<String> {
    override fun invoke(): String = "PushBase_PushBaseManager : failed to process the push payload"
}

/** Written when a push is displayed again. */
class PushManagerLog(private val manager: PushBaseManager) : Function0<String> {
    override fun invoke(): String = "PushBase_PushBaseManager : displaying the push"
}
