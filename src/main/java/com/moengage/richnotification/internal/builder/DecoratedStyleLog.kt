/*
 * Captures the action-button flag and the exact-alarm permission flag used to choose the
 * decorated-style expanded progress layout, and reports both values when the function is invoked.
 */
package com.moengage.richnotification.internal.builder

class DecoratedStyleLog(
    val timerBuilder: TimerTemplateBuilder,
    val hasButton: Boolean,
    val hasExactAlarmPermission: Boolean
) : Function0<String> {
    override fun invoke(): String {
        return "RichPush_4.7.2_TimerTemplateBuilder " +
                "getDecoratedStyleExpandedProgressbarLayoutId() : " +
                "hasButton: $hasButton, hasExactAlarmPermission: $hasExactAlarmPermission"
    }
}
