/*
 * Lazily builds a log message showing the collapsed template, read from the timer builder's
 * template at the moment the function is invoked.
 */
package com.moengage.richnotification.internal.builder

class BuildCollapsedTimerTemplateLog(
    val timerBuilder: TimerTemplateBuilder
) : Function0<String> {
    override fun invoke(): String {
        return "RichPush_4.7.2_TimerTemplateBuilder buildCollapsedTimerTemplate() : Template: ${timerBuilder.template.collapsedTemplate}"
    }
}
