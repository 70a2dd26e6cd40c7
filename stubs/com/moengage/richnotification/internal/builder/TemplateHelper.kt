/*
 * Stand-in for MoEngage rich notifications (not served here): the parts of a template that the
 * tree's timer builder hands over. The layouts here are the plain two-line one (LayoutIds), so only
 * the texts land; buttons have no row and images are not downloaded.
 */
package com.moengage.richnotification.internal.builder

import android.content.Context
import android.widget.RemoteViews
import com.moengage.core.internal.model.SdkInstance
import com.moengage.pushbase.internal.model.PushMessage
import com.moengage.richnotification.ViewIds
import com.moengage.richnotification.internal.models.ActionButton
import com.moengage.richnotification.internal.models.ImageWidget
import com.moengage.richnotification.internal.models.TemplateContent
import com.moengage.richnotification.internal.models.TemplateTexts
import com.moengage.richnotification.internal.models.WidgetGroup

class TemplateHelper(private val sdkInstance: SdkInstance) {

    fun setTexts(view: RemoteViews, texts: TemplateTexts) {
        view.setTextViewText(ViewIds.title, texts.title)
        view.setTextViewText(ViewIds.message, texts.message)
    }

    fun addActionButtons(
        context: Context,
        pushPayload: PushMessage,
        template: TemplateContent,
        view: RemoteViews,
        actionButtons: List<ActionButton>,
        showExtraButton: Boolean
    ) {
        sdkInstance.logger.log { "RichPush_TemplateHelper addActionButtons() : no button row, ${actionButtons.size} dropped" }
    }

    /** Returns whether an image was added: never, as nothing is fetched here. */
    fun addImageWidget(
        context: Context,
        pushPayload: PushMessage,
        template: TemplateContent,
        view: RemoteViews,
        widget: ImageWidget,
        widgetGroup: WidgetGroup
    ): Boolean = false

    /** A tap on the notification opens the push through its own content intent, so the root needs none. */
    fun bindRootView(
        context: Context,
        view: RemoteViews,
        rootViewId: Int,
        template: TemplateContent,
        pushPayload: PushMessage
    ) {
    }
}
