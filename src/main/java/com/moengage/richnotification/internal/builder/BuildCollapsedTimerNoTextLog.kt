/*
 * Supplies, as a lazily invoked Function0, the warning logged when the collapsed timer template
 * lacks its minimum text.
 */
package com.moengage.richnotification.internal.builder

class BuildCollapsedTimerNoTextLog(
    val timerBuilder: TimerTemplateBuilder
) : Function0<String> {
    override fun invoke(): String {
        return "RichPush_4.7.2_TimerTemplateBuilder buildCollapsedTimerTemplate() : Does not have minimum text."
    }
}
