/*
 * Lazily builds a log message naming the collapsed template, reading it from the given timer
 * builder's template when invoked rather than when constructed.
 */
package com.moengage.richnotification.internal.builder

class BuildCollapsedProgressTemplateLog(
    val timerBuilder: TimerTemplateBuilder
) : Function0<String> {
    override fun invoke(): String {
        return "RichPush_4.7.2_TimerTemplateBuilder buildCollapsedProgressTemplate() : " +
                "Template: ${timerBuilder.template.collapsedTemplate}"
    }
}
