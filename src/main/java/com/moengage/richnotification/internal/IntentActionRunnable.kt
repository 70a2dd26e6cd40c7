/*
 * Runs one of two jobs picked by type, casting the untyped target and argument to match. With
 * PROCESS_ACTION, target is an SdkInstance and argument a RichPushData whose campaignId names a
 * progress update or a timer expiry. A progress update re-parses the campaign bundle and looks for
 * the active notification with the same id. If that notification is gone, its alarms are
 * cancelled; otherwise it is rebuilt and shown again. A timer expiry cancels the alarms and
 * redisplays the push with template meta. Any other type treats target as a Bank and argument as a
 * result string.
 */
package com.moengage.richnotification.internal

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Context.NOTIFICATION_SERVICE
import android.content.Intent
import android.os.Bundle
import android.service.notification.StatusBarNotification
import com.moengage.core.internal.model.SdkInstance
import com.moengage.pushbase.internal.PushBaseManager
import com.moengage.pushbase.internal.PushDisplayUtils
import com.moengage.pushbase.internal.PushManagerLog
import com.payu.custombrowser.Bank
import com.payu.custombrowser.R
import org.json.JSONObject

internal class IntentActionRunnable(
    private val type: Int,
    private val target: Any,
    private val argument: Any
) : Runnable {

    @Suppress("NestedBlockDepth")
    override fun run() {
        // Every type except PROCESS_ACTION goes to the else branch, so 1 and -1 both close the
        // bank page.
        when (type) {
            PROCESS_ACTION -> {
                // These casts throw ClassCastException when the objects do not match the type, for
                // example a Bank target passed with PROCESS_ACTION.
                val sdkInstance = target as SdkInstance
                val richPushData = argument as RichPushData
                sdkInstance.logger.log {
                    "RichPush_4.7.2_IntentActionHandler handleAction(): will process ${richPushData.campaignId}"
                }
                // The action name is carried in campaignId. Any value other than the two below is
                // only logged.
                when (richPushData.campaignId) {
                    "action_progress_update" -> {
                        handleProgressUpdateAction(
                            context = richPushData.context,
                            sdkInstance = sdkInstance,
                            payloadBundle = richPushData.payloadBundle
                        )
                    }
                    "action_timer_on_expiry" -> {
                        handleTimerExpiryAction(
                            context = richPushData.context,
                            sdkInstance = sdkInstance,
                            payloadBundle = richPushData.payloadBundle
                        )
                    }
                }
            }

            else -> {
                // Closes the bank page and hands the result back to the hosting activity.
                val bank = target as Bank
                val result = argument as String
                val activity = bank.b_4
                // The result is set only when the activity exists, is not already finishing, and
                // bank.isAdded is true; otherwise nothing happens.
                if (activity != null && !activity.isFinishing && bank.isAdded) {
                    val intent = Intent()
                    intent.putExtra(bank.getString(R.string.cb_result), result)
                    bank.b_4.setResult(0, intent)
                    bank.b_4.finish()
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private fun handleProgressUpdateAction(
        context: Context,
        sdkInstance: SdkInstance,
        payloadBundle: Bundle
    ) {
        sdkInstance.logger.log { "RichPush_4.7.2_IntentActionHandler handleProgressUpdateAction() : will update progress value in the notification" }
        // getInt returns 0 when the key is missing, so such a payload matches only a notification
        // whose id is 0.
        val notificationId = payloadBundle.getInt("MOE_NOTIFICATION_ID")
        // A null bundle skips everything below, including the alarm cancellation.
        val bundle = RichPushData.parseBundle(
            context,
            sdkInstance,
            payloadBundle.getString("gcm_campaign_id")
        )
        bundle?.let {
            // If the notification does not exist anymore, cancel the alarm and do nothing.
            val notificationManager = context.getSystemService(NOTIFICATION_SERVICE) as
                    NotificationManager
            var notification: StatusBarNotification? = null
            // getActiveNotifications exists from API level 23; the NewApi suppression on this
            // method covers this call.
            val activeNotifications = notificationManager.activeNotifications
            // Linear scan in which the first notification with a matching id wins.
            for (iterateNotification in activeNotifications) {
                if (iterateNotification.id == notificationId) {
                    notification = iterateNotification
                    break
                }
            }
            if (notification == null) {
                sdkInstance.logger.log {
                    "RichPush_4.7.2_IntentActionHandler handleProgressUpdateAction() : Notification: $notificationId is in " +
                        "dismissed state, cancelling the progress update."
                }

                // Alarms are cancelled using the original payloadBundle, not the re-parsed bundle.
                RichPushUtils.cancelAlarms(
                    context,
                    payloadBundle,
                    sdkInstance
                )
                return
            }

            // The flag is set on the re-parsed bundle, so buildAndNotifyUser receives it marked as
            // a re-notification of the still active notification found above.
            it.putBoolean("moe_re_notify", true)
            PushBaseManager.instance.buildAndNotifyUser(context, it)
        }
    }

    @SuppressLint("NewApi")
    private fun handleTimerExpiryAction(
        context: Context,
        sdkInstance: SdkInstance,
        payloadBundle: Bundle
    ) {
        sdkInstance.logger.log { "RichPush_4.7.2_IntentActionHandler handleTimerExpiryAction() : " }
        // A missing displayName ends the handler before any alarm is cancelled; a null parsed
        // bundle below does the same.
        val templateName = payloadBundle.getString("displayName") ?: return
        val notificationId = payloadBundle.getInt("MOE_NOTIFICATION_ID")
        val bundle = RichPushData.parseBundle(
            context,
            sdkInstance,
            payloadBundle.getString("gcm_campaign_id")
        ) ?: return

        // Unlike the progress path, alarms are cancelled here without checking whether the
        // notification is still showing.
        RichPushUtils.cancelAlarms(context, payloadBundle, sdkInstance)
        dismissNotification(context, sdkInstance, bundle, notificationId, templateName)
    }

    /**
     * Rather than cancelling through NotificationManager, this builds template meta for the
     * expired template and hands the bundle to displayPush with false as its last argument.
     */
    private fun dismissNotification(
        context: Context,
        sdkInstance: SdkInstance,
        bundle: Bundle,
        notificationId: Int,
        templateName: String
    ) {
        sdkInstance.logger.log {
            "RichPush_4.7.2_IntentActionHandler dismissNotification() : notificationId: $notificationId, templateName: $templateName"
        }
        val templateMeta = JSONObject()
        templateMeta.put("templateName", templateName)
        // cardId and widgetId are stored as numbers, so with templateName timer the string is
        // {"templateName":"timer","cardId":-1,"widgetId":-1}.
        templateMeta.put("cardId", -1)
        templateMeta.put("widgetId", -1)
        bundle.putString("moe_template_meta", templateMeta.toString())
        // The bundle passed to displayPush then carries the id of the notification the timer
        // belonged to.
        bundle.putInt("MOE_NOTIFICATION_ID", notificationId)

        // PushManagerLog is passed as the message function, in the same way as the log classes
        // here.
        sdkInstance.logger.log(message = PushManagerLog(PushBaseManager.instance))
        PushDisplayUtils.displayPush(context, sdkInstance, bundle, false)
    }

    companion object {
        /**
         * Type for processing a rich push intent action; any other type closes the bank page.
         */
        const val PROCESS_ACTION: Int = 0
    }
}
