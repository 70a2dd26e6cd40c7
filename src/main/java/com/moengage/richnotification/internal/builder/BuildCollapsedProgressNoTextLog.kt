/*
 * Supplies, as a lazily invoked Function0, the warning logged when the collapsed progress template
 * lacks the minimum text it needs.
 */
package com.moengage.richnotification.internal.builder

class BuildCollapsedProgressNoTextLog(
    val timerBuilder: TimerTemplateBuilder
) : Function0<String> {
    override fun invoke(): String {
        return "RichPush_4.7.2_TimerTemplateBuilder buildCollapsedProgressTemplate() : Does not have minimum text."
    }
}
