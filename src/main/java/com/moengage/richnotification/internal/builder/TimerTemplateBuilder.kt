/*
 * Builds the expanded RemoteViews for timer and progress-bar rich notifications and stores the
 * result on the push message's notification. Each build method checks the texts and payload, then
 * chooses a layout from decorated-style support, the presence of action buttons and, for the
 * progress variant, exact-alarm permission. It then fills texts and buttons through
 * TemplateHelper, places an image, a countdown chronometer and a progress bar from the first
 * widget group, caps the message lines and binds the root view. The countdown end and the progress
 * value come from the timerData given at construction. A build assigns expandedView and returns
 * true only on full success; any false return leaves expandedView untouched.
 */
package com.moengage.richnotification.internal.builder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.view.View
import android.widget.RemoteViews
import com.moengage.core.internal.model.SdkInstance
import com.moengage.pushbase.internal.model.PushMessage
import com.moengage.richnotification.LayoutIds
import com.moengage.richnotification.ViewIds
import com.moengage.richnotification.internal.RichPushUtils
import com.moengage.richnotification.internal.StyleSupport
import com.moengage.richnotification.internal.models.ChronometerTextStyle
import com.moengage.richnotification.internal.models.ChronometerWidget
import com.moengage.richnotification.internal.models.ImageWidget
import com.moengage.richnotification.internal.models.IntentActionData
import com.moengage.richnotification.internal.models.ProgressBarWidget
import com.moengage.richnotification.internal.models.TemplateContent

/**
 * Holds the inputs both build methods read: pushPayload supplies the button settings and receives
 * the built view, and timerData supplies the timer duration, expiry and progress value.
 */
class TimerTemplateBuilder(
    val context: Context,
    val template: TemplateContent,
    val pushPayload: PushMessage,
    val sdkInstance: SdkInstance,
    val timerData: IntentActionData,
) {

    /**
     * Created with the same sdkInstance and used for the shared steps: texts, action buttons,
     * image widgets and root-view binding.
     */
    val templateHelper = TemplateHelper(sdkInstance)

    /**
     * Returns false when the payload is null, the title is blank or there are no widget groups.
     * Unlike the timer build, it accepts a blank message.
     */
    @SuppressLint("NewApi")
    fun buildExpandedProgressTemplate(): Boolean {
        val payload = template.payload ?: return false
        val texts = template.texts
        if (texts.title.isBlank()) {
            sdkInstance.logger.log(2) {
                "RichPush_4.7.2_TimerTemplateBuilder buildExpandedProgressTemplate() : Does not have minimum text."
            }
            return false
        }
        sdkInstance.logger.log {
            "RichPush_4.7.2_TimerTemplateBuilder buildExpandedProgressTemplate() : Template: ${template.payload}"
        }

        if (payload.widgetGroups.isEmpty()) {
            return false
        }
        // Buttons count as present when the payload has any or the extra-button setting is on; for
        // example, zero payload buttons with showExtraButton true still selects a with-buttons
        // layout and calls addActionButtons.
        val hasActionButtons = payload.actionButtons.isNotEmpty() || pushPayload.payload.settings.showExtraButton
        val layoutId: Int
        // Decorated style chooses among four layouts. Without exact-alarm permission it falls back
        // to the timer-with-title layouts, which matches addProgressBar skipping the bar in that
        // case. For example, buttons present and no permission gives the timer-with-title,
        // with-buttons decorated layout. Without decorated style, only the button flag matters.
        if (StyleSupport.isDecoratedStyleSupported()) {
            val hasAlarmManagerPermission = RichPushUtils.hasScheduleExactPermission(context)
            sdkInstance.logger.log(
                message = DecoratedStyleLog(this, hasActionButtons, hasAlarmManagerPermission)
            )

            layoutId = if (hasActionButtons) {
                if (hasAlarmManagerPermission) {
                    LayoutIds.moe_rich_push_progressbar_expanded_with_action_buttons_decorated_style
                } else {
                    LayoutIds.moe_rich_push_timer_with_title_expanded_with_action_buttons_decorated_style
                }
            } else {
                if (hasAlarmManagerPermission) {
                    LayoutIds.moe_rich_push_progressbar_expanded_without_action_buttons_decorated_style
                } else {
                    LayoutIds.moe_rich_push_timer_with_title_expanded_without_action_buttons_decorated_style
                }
            }
        } else {
            layoutId = if (hasActionButtons)
                LayoutIds.moe_rich_push_progressbar_expanded_with_action_buttons
            else LayoutIds.moe_rich_push_progressbar_expanded_without_action_buttons
        }

        val expandedView =
            RemoteViews(context.packageName, layoutId)

        if (payload.widgetGroups.isEmpty() && payload.actionButtons.isEmpty()) {
            return false
        }
        // Texts go in before the widgets, so the later max-lines call acts on a message view that
        // is already filled.
        templateHelper.setTexts(expandedView, texts)
        if (hasActionButtons) {
            templateHelper.addActionButtons(
                context,
                pushPayload,
                template,
                expandedView,
                payload.actionButtons,
                pushPayload.payload.settings.showExtraButton
            )
        }

        // Set from addImageWidget's result; it decides how many message lines setMessageMaxLines
        // allows.
        var hasContentBanner = false

        if (payload.widgetGroups.isNotEmpty()) {
            // Only the first widget group is read. Each widget must match both its id and its
            // type: 0 with type "image", 1 with a ChronometerWidget, 2 with a ProgressBarWidget.
            // Any other widget is ignored, and when several images share id 0, the last one's
            // result decides hasContentBanner.
            val widgetGroup = payload.widgetGroups[0]
            widgetGroup.widgets.forEach {
                if (it.id == 0 && it.type == "image") {
                    hasContentBanner = templateHelper.addImageWidget(
                        context,
                        pushPayload, template, expandedView, it as ImageWidget, widgetGroup
                    )
                } else if (it.id == 1 &&
                    it is ChronometerWidget
                ) {
                    addChronometer(expandedView, it)
                } else if (it.id == 2 &&
                    it is ProgressBarWidget
                ) {
                    addProgressBar(expandedView)
                }
            }
        }

        // Runs after the widget loop so that hasContentBanner holds its final value.
        setMessageMaxLines(expandedView, hasActionButtons, hasContentBanner)

        val expandedViewIds = ViewIds.expandedRootView
        templateHelper.bindRootView(
            context,
            expandedView,
            expandedViewIds,
            template,
            pushPayload
        )
        // Reached only on the success path, so the notification gets an expanded view only when
        // the build returns true.
        pushPayload.notification.expandedView = expandedView
        return true
    }

    /**
     * Same flow as the progress build, but both the title and the message must be non-blank. Its
     * layout choice ignores exact-alarm permission, and widgets with id 2 are skipped, so no
     * progress bar is ever set.
     */
    @SuppressLint("NewApi")
    fun buildExpandedTimerTemplate(): Boolean {
        val payload = template.payload ?: return false
        val texts = template.texts
        if (texts.title.isBlank() || texts.message.isBlank()) {
            sdkInstance.logger.log(2) {
                "RichPush_4.7.2_TimerTemplateBuilder buildExpandedTimerTemplate() : Does not have minimum text."
            }
            return false
        }
        sdkInstance.logger.log {
            "RichPush_4.7.2_TimerTemplateBuilder buildExpandedTimerTemplate() : Template: ${template.payload}"
        }

        if (payload.widgetGroups.isEmpty()) {
            return false
        }
        val hasActionButtons = payload.actionButtons.isNotEmpty() || pushPayload.payload.settings.showExtraButton

        // Chooses among four layouts from decorated-style support and the button flag alone; for
        // example, no decorated style with buttons gives the plain with-buttons timer layout.
        val layoutId = if (StyleSupport.isDecoratedStyleSupported()) {
            if (hasActionButtons)
                LayoutIds.moe_rich_push_timer_expanded_decorated_style_with_action_buttons
            else LayoutIds.moe_rich_push_timer_expanded_decorated_style_without_action_buttons
        } else {
            if (hasActionButtons)
                LayoutIds.moe_rich_push_timer_expanded_with_action_buttons
            else LayoutIds.moe_rich_push_timer_expanded_without_action_buttons
        }

        val expandedView =
            RemoteViews(context.packageName, layoutId)

        if (payload.widgetGroups.isEmpty() && payload.actionButtons.isEmpty()) {
            return false
        }
        templateHelper.setTexts(expandedView, texts)
        if (hasActionButtons) {
            templateHelper.addActionButtons(
                context,
                pushPayload,
                template,
                expandedView,
                payload.actionButtons,
                pushPayload.payload.settings.showExtraButton
            )
        }

        // True only if addImageWidget reports that the id 0 image was added; a larger value caps
        // the message lines tighter.
        var hasImage = false

        if (payload.widgetGroups.isNotEmpty()) {
            val widgetGroup = payload.widgetGroups[0]
            widgetGroup.widgets.forEach {
                if (it.id == 0 && it.type == "image") {
                    hasImage = templateHelper.addImageWidget(
                        context,
                        pushPayload, template, expandedView, it as ImageWidget, widgetGroup
                    )
                } else if (
                    it.id == 1 &&
                    it is ChronometerWidget
                ) {
                    addChronometer(expandedView, it)
                }
            }
        }
        setMessageMaxLines(expandedView, hasActionButtons, hasImage)

        val expandedViewIds = ViewIds.expandedRootView
        templateHelper.bindRootView(
            context,
            expandedView,
            expandedViewIds,
            template,
            pushPayload
        )
        pushPayload.notification.expandedView = expandedView
        return true
    }

    /**
     * Switches the chronometer to count down and applies the style color when one is given.
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    fun addChronometer(
        view: RemoteViews,
        widget: ChronometerWidget,
    ) {
        val countDownViewId = ViewIds.moEChronometer
        view.setChronometerCountDown(countDownViewId, true)
        (widget.style as? ChronometerTextStyle)?.let {
            if (!it.color.isNullOrBlank()) {
                view.setTextColor(countDownViewId, Color.parseColor(it.color))
            }
        }

        // A formatType with no entry in TimerFormats.formats leaves the chronometer unstarted and
        // its visibility as the layout sets it.
        val format = TimerFormats.formats[widget.properties.formatType]
        if (format != null) {
            sdkInstance.logger.log {
                "RichPush_4.7.2_TimerTemplateBuilder checkAndAddChronometer(): format: $format"
            }

            // RemoteViews.setChronometer takes its base in the elapsedRealtime timebase, and in
            // countdown mode the base is the moment the display reaches zero. For example, an
            // elapsedRealtime of 5,000,000 plus an offset of 60,000 gives a base of 5,060,000,
            // which shows a one-minute countdown.
            val elapsedRealTime = SystemClock.elapsedRealtime()
            val millis = RichPushUtils.getTimerOffsetMillis(
                timerData.timerProperties.duration,
                timerData.timerProperties.expiry
            )

            val futureTimeInMilliseconds = elapsedRealTime + millis
            // An offset of -1 is treated as "no timer": nothing is started and neither view is
            // made visible.
            if (millis.toLong() != -1L) {
                view.setChronometer(
                    countDownViewId,
                    futureTimeInMilliseconds,
                    format, true
                )
                view.setViewVisibility(
                    ViewIds.chronometerLayout,
                    View.VISIBLE
                )
                view.setViewVisibility(
                    countDownViewId,
                    View.VISIBLE
                )
            }
        }
    }

    /**
     * Returns without changing any view when exact-alarm permission is missing. Otherwise a
     * progress above -1 shows the chronometer layout and a determinate bar out of 100 (for
     * example, 40 fills 40%), and -1 hides the bar while leaving chronometerLayout unchanged.
     */
    fun addProgressBar(expandedView: RemoteViews) {
        if (!RichPushUtils.hasScheduleExactPermission(context)) {
            sdkInstance.logger.log(4) {
                "RichPush_4.7.2_TimerTemplateBuilder buildExpandedProgressTemplate() : Does not have permission to schedule exact alarm."
            }
            return
        }
        if (timerData.progress > -1) {
            expandedView.setViewVisibility(
                ViewIds.chronometerLayout,
                View.VISIBLE
            )
            expandedView.setViewVisibility(
                ViewIds.moEProgressbar,
                View.VISIBLE
            )
            expandedView.setProgressBar(
                ViewIds.moEProgressbar,
                100,
                timerData.progress,
                false
            )
        } else {
            expandedView.setViewVisibility(
                ViewIds.moEProgressbar,
                View.GONE
            )
        }
    }

    companion object {

        /**
         * Caps the message lines by what else shares the space, and a content banner takes
         * precedence over buttons. With decorated style the caps are 2 with a banner, 9 with
         * buttons and 11 otherwise. Without it, a banner forces a single line, and otherwise the
         * cap is 10 with buttons or 12 without.
         */
        fun setMessageMaxLines(
            view: RemoteViews,
            hasActionButtons: Boolean,
            hasContentBanner: Boolean
        ) {
            if (StyleSupport.isDecoratedStyleSupported()) {
                val maxLines = if (hasContentBanner) {
                    2
                } else if (hasActionButtons) {
                    9
                } else {
                    11
                }

                view.setInt(ViewIds.message, "setMaxLines", maxLines)

                // Returning here keeps the single-line settings below from ever being applied
                // under decorated style.
                return
            }

            if (hasContentBanner) {
                view.setBoolean(ViewIds.message, "setSingleLine", true)
                view.setInt(ViewIds.message, "setMaxLines", 1)
            } else {
                // Single-line mode is turned off explicitly so the message can wrap up to the
                // chosen line count; for example, buttons and no banner give 10 lines.
                view.setBoolean(ViewIds.message, "setSingleLine", false)
                val maxLines = if (hasActionButtons) 10 else 12
                view.setInt(ViewIds.message, "setMaxLines", maxLines)
            }
        }
    }
}
