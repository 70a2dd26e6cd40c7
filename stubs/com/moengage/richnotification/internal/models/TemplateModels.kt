/*
 * Stand-in for MoEngage rich notifications (not served here): the parsed template of a rich push,
 * with the members the tree's builders, intent handler and log lines read.
 */
package com.moengage.richnotification.internal.models

/** A timer or progress template: its texts, its expanded payload and its collapsed one. */
class TemplateContent(
    val texts: TemplateTexts,
    val payload: TemplatePayload?,
    val collapsedTemplate: TemplatePayload?
)

data class TemplateTexts(val title: String, val message: String)

data class TemplatePayload(val widgetGroups: List<WidgetGroup>, val actionButtons: List<ActionButton>)

data class ActionButton(val text: String)

data class WidgetGroup(val widgets: List<Widget>)

/** id says the slot (0 image, 1 chronometer, 2 progress bar), type the kind ("image" ...). */
open class Widget(val id: Int, val type: String)

class ImageWidget(id: Int, val url: String) : Widget(id, "image")

class ChronometerWidget(id: Int, val style: WidgetStyle?, val properties: ChronometerProperties) :
    Widget(id, "chronometer")

class ProgressBarWidget(id: Int) : Widget(id, "progressbar")

/** formatType names an entry of the builder's TimerFormats. */
data class ChronometerProperties(val formatType: String)

open class WidgetStyle

data class ChronometerTextStyle(val color: String?) : WidgetStyle()

/**
 * The timer state a builder and its alarms share: the timer's length and end, and the progress
 * (percent; below 0 when there is no progress bar).
 */
data class IntentActionData(val timerProperties: TimerProperties, val progress: Int)

/** duration in ms, expiry as epoch ms. */
data class TimerProperties(val duration: Long, val expiry: Long)
