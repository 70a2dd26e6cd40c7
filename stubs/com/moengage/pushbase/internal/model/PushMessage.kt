/*
 * Stand-in for MoEngage push base (not served here): one push as the rich-notification builders in
 * the tree read it: its notification id, its settings and the notification's views being built.
 */
package com.moengage.pushbase.internal.model

import android.os.Bundle
import android.widget.RemoteViews

class PushMessage(
    val notificationId: Int,
    val payload: PushPayload,
    val notification: NotificationViews
)

/** The payload's raw extras and its add-on settings. */
class PushPayload(val extras: Bundle, val settings: PushSettings)

/** showExtraButton: the push asks for a dismiss button beside its own action buttons. */
class PushSettings(val showExtraButton: Boolean)

/** The custom expanded view, set by a template builder when it succeeds. */
class NotificationViews(var expandedView: RemoteViews? = null)
