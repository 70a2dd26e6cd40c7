package com.moengage.mi

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.collection.c

import com.moengage.core.internal.AnalyticsHelper
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.SdkStatusManager
import com.moengage.core.internal.logger.SdkLogger
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.mi.internal.MiController
import com.moengage.mi.internal.MiInstance
import com.moengage.mi.internal.MiInstanceManager
import com.moengage.mi.internal.MiInstanceProvider
import com.moengage.mi.internal.MiPushTokenTask
import com.moengage.pushbase.MoEPushHelper
import com.moengage.pushbase.activities.PushTracker
import com.moengage.pushbase.internal.PushBaseManager
import com.moengage.pushbase.internal.PushEligibilityChecker
import com.moengage.pushbase.internal.PushFailureLog
import com.moengage.pushbase.internal.PushPayloadTask

import kotlin.jvm.JvmOverloads

/**
 * Helper class to provide utility functions for easy integration of MiPush with App.
 */
class MiPushHelper {

  /**
   * Checks whether the device is a Xiaomi device running MIUI.
   */
  fun isMiUi(): Boolean {
    // Only Xiaomi-built devices can qualify, and the reflection below runs only for them.
    if ("Xiaomi" != Build.MANUFACTURER) {
      return false
    }
    val version: String? = try {
      // Without a class loader the property cannot be read, so the device counts as not MIUI.
      val classLoader = MiPushHelper::class.java.classLoader ?: return false
      // SystemProperties is reached through reflection; any failure leaves the version null and
      // the result false.
      val systemProperties = classLoader.loadClass("android.os.SystemProperties")
      systemProperties.getDeclaredMethod("get", String::class.java)
          .invoke(systemProperties, "ro.miui.ui.version.code") as String?
    } catch (e: Exception) {
      SdkLogger.print(1) { "$tag getMiUiVersion() : MiUI version not found" }
      null
    }
    // A missing or empty version code both mean not MIUI.
    return !version.isNullOrEmpty()
  }

  fun passPushPayload(context: Context, extras: Bundle) {
    try {
      /* Ignore pushes not received from MoEngage platform */
      if (!MoEPushHelper.getInstance().isFromMoEngagePlatform(extras)) {
        return
      }
      // Tags the payload's source before the push base module handles it.
      extras.putString("moe_push_source", "pushAmpPlus")
      PushBaseManager.getDefaultInstance().handlePushPayload(context, extras)
    } catch (primaryException: Throwable) {
      // Failures are logged and never rethrown to the caller.
      SdkLogger.print(1, primaryException) { "${tag} passPushPayload() : " }
    }
  }

  /**
   * To capture notificationClick action from user.
   *
   * @param context [Context] to start the push tracker activity.
   * @param extras [Bundle] containing the push payload.
   */
  @Suppress("unused")
  fun onNotificationClicked(context: Context, extras: Bundle) {
    try {
      // ignore non MoEngage payload
      if (!MoEPushHelper.getInstance().isFromMoEngagePlatform(extras)) {
        SdkLogger.print { "$tag onNotificationClicked() : Not a MoEngage Notification " }
        return
      }
      c.f(extras)
      val instance = PushBaseManager.getDefaultInstance().getSdkInstanceForPayload(extras)
      if (instance == null) {
        SdkLogger.print {
          "$tag onNotificationClicked() : Instance not initialised, cannot process further"
        }
        return
      }

      val miInstanceProvider: MiInstance = MiInstanceProvider.getInstance(context, instance)

      // Clicks are dropped while the SDK status for this instance is disabled.
      if (!SdkStatusManager.getSdkStatus(miInstanceProvider.context, miInstanceProvider.sdkInstance).status.isEnabled) {
        instance.logger.print {
          "$tag onNotificationClicked() : SDK is disabled can't process further"
        }
        return
      }

      instance.logger.print {
        "$tag onNotificationClicked() : Processing notification click."
      }

      // The click is tracked before the launcher intent is resolved, so it is recorded even when
      // no launcher activity exists.
      CoreUtils.trackPushClick(instance.logger, tag, extras)
      // With no launcher activity the method returns before starting the tracker.
      val callerIntent: Intent =
          context.packageManager.getLaunchIntentForPackage(context.packageName) ?: run {
        instance.logger.print {
          "$tag onNotificationClicked() : launcher activity can't be null"
        }
        return
      }
      // NEW_TASK is required because the context may not be an Activity.
      callerIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      // The received time is set to the click time for the payload processed below.
      extras.putLong("MOE_MSG_RECEIVED_TIME", System.currentTimeMillis())
      extras.putString("moe_push_source", "pushAmpPlus")
      val pushBaseManager = PushBaseManager.getDefaultInstance()
      // Payload processing errors are caught here so the tracker activity still starts.
      try {
        pushBaseManager.getSdkInstanceForPayload(extras)?.let {
          // The payload task is queued only when push is eligible for that instance.
          if (PushEligibilityChecker.getEligibility(context, it).isEligible) {
            it.taskHandler.submit(PushPayloadTask(context, it, extras, pushBaseManager))
          }
        }
      } catch (throwable: Throwable) {
        SdkLogger.print(1, throwable, PushFailureLog(pushBaseManager))
      }

      val intent = Intent(context, PushTracker::class.java)
      // A time-based action makes each click's intent distinct from earlier ones.
      intent.action = "" + System.currentTimeMillis()
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      intent.putExtras(extras)
      context.startActivity(intent)
    } catch (e: Throwable) {
      SdkLogger.print(1, e) { "$tag onNotificationClicked(): " }
    }
  }

  private fun getDefaultInstance(): SdkInstance? {
    return SdkInstanceManager.defaultInstance
  }

  /**
   * Submit the new Mi Push token to MoEngage server.
   *
   * @param context [Context] associated with Mi SDK.
   * @param token new [String] token as received from MiPush.
   */
  @Suppress("unused")
  fun passPushToken(context: Context, token: String) {
    // Tokens are always sent through the default instance only.
    val instance = getDefaultInstance()
    if (instance == null) {
      SdkLogger.print {
        "$tag passPushToken() : Instance not initialised, cannot process further"
      }
      return
    }

    val controller: MiController = MiInstanceManager.getController(instance)

    // Token handling runs on the instance's task handler, off the caller's thread.
    controller.sdkInstance.taskHandler.submit(
        MiPushTokenTask(
            context,
            controller,
            token,
        ),
    )
  }

  private val tag = "MiPush_6.6.0_MoEMiPushHelper"

  companion object {
    @JvmField
    var instance: MiPushHelper? = null

    /**
     * Helper method to track the [region] of a Mi push user in a multi-instance environment.
     *
     * @param context [Context] required for initialization of sdk components.
     * @param region [String] containing the region identifier.
     * @param appId [String] App Identifier of the MoEngage SDK.
     */
    @JvmOverloads
    @JvmStatic
    fun trackRegion(context: Context, region: String, appId: String? = null) {
      var instance: SdkInstance? = null
      // With no appId the default instance is used; an unknown appId or an uninitialised SDK skips
      // tracking silently.
      if (appId == null) {
        instance = SdkInstanceManager.defaultInstance
      } else {
        instance = SdkInstanceManager.getInstance(appId)
      }
      if (instance == null) {
        return
      }
      AnalyticsHelper.trackDeviceAttribute(context, "mi_push_region", region, instance)
    }
  }
}
