/*
 * Intercepts navigation in the app's WebView. Store, phone, support email and messaging links go
 * to external apps, and all other URLs are loaded back into the same view. Each callback first
 * checks connectivity and shows the no-internet view when offline. Page finishes and history
 * updates record the current URL in FindAstroState. Page finishes also log a page view to MoEngage
 * off the main thread, deliver any pending chatInfo payload, and clear the cache after a pending
 * purchase. State is shared through FindAstroState, so its context, activity, webView and
 * progressBar must be set before this client receives callbacks.
 */
package com.alvorio.module.findastro

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alvorio.module.findastro.utilities.CancelOnClickListener
import com.alvorio.module.findastro.utilities.ConnectivityChecker
import com.alvorio.module.findastro.utilities.OpenSettingsClickListener
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class AppWebViewClient(activity: AppCompatActivity) : WebViewClient() {
    /**
     * Held as a plain Activity for the permission checks, permission requests and dialogs in the
     * phone-link branch.
     */
    private val activity: Activity = activity


    override fun onPageFinished(webview: WebView?, url: String?) {
        val applicationContext = FindAstroState.appContext
        if (ConnectivityChecker.isConnected(applicationContext)) {
            // The support mailto link is skipped so it neither overwrites pageUrl nor gets logged
            // as a page view; the nullable equals extension also accepts a null url.
            if (!url.equals("mailto:support@mail.example", ignoreCase = false)) {
                super.onPageFinished(webview, url)
                FindAstroState.pageUrl = webview!!.url.toString()
                // Logging runs on the IO dispatcher within the activity's lifecycle scope, so it
                // stops if that activity is destroyed.
                FindAstroState.activity.lifecycleScope.launch(Dispatchers.IO) {
                    logPageViews(
                        FindAstroState.appContext,
                        FindAstroState.pageUrl,
                        FindAstroState.baseUrl,
                        FindAstroState.countryCode
                    )
                }
            }


            // errorMessage is parsed as JSON and cleared only when it holds a chatInfo key, so
            // other content stays and is parsed again on the next page finish; invalid JSON is
            // only printed.
            if (FindAstroState.errorMessage != "") {
                try {
                    val jsonObject = JSONObject(FindAstroState.errorMessage)
                    if (jsonObject.has("chatInfo")) {
                        val chatInfo: Any = jsonObject.get("chatInfo")
                        FindAstroState.activity.runOnUiThread { FindAstroState.clientSideServiceChat(chatInfo) }
                        FindAstroState.errorMessage = ""
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The flag reset and cache clear run together on the UI thread; clearCache(true) also
            // removes disk files, so pages are fetched fresh after a purchase.
            if (FindAstroState.purchasePending) {
                FindAstroState.activity.runOnUiThread {
                    FindAstroState.purchasePending = false
                    FindAstroState.webView.clearCache(true)
                }
            }

        } else {
            FindAstroState.showNoInternetView()
        }
    }


    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        val applicationContext = FindAstroState.appContext
        if (ConnectivityChecker.isConnected(applicationContext)) {
            // Same support-link exclusion as in onPageFinished, so pageUrl keeps the last real
            // page.
            if (url.equals("mailto:support@mail.example", ignoreCase = false)) return
            super.doUpdateVisitedHistory(view, url, isReload)
            FindAstroState.pageUrl = url.toString()
        } else {
            FindAstroState.showNoInternetView()
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Hides the shared progress bar as soon as any page starts loading.
        FindAstroState.progressBar.visibility = View.GONE
    }

    override fun onReceivedError(
        view: WebView, request: WebResourceRequest?,
        error: WebResourceError?
    ) {
    }


    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        return super.onRenderProcessGone(view, detail)
    }

    /**
     * Always returns true, so the WebView never navigates by itself. Branches are checked in
     * order: store links, tel:, the support mailto, messaging links, and everything else is
     * reloaded through view.loadUrl. For example, tel:12345 matches only the second branch.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url.toString()
        if (ConnectivityChecker.isConnected(FindAstroState.appContext)) {
            if (url.contains("https://play.google.com") || url.contains("market://")) {
                try {
                    FindAstroState.appContext.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(
                            FLAG_ACTIVITY_NEW_TASK
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // If no app handles the store link, a fixed store web page is opened instead;
                    // an exception from this second launch is not caught.
                    FindAstroState.appContext.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.dailyhoroscope")
                        )
                            .addFlags(FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            } else if (url.startsWith("tel:")) {
                val requestPermissionString = Manifest.permission.READ_PHONE_STATE
                val permissionCheck =
                    ContextCompat.checkSelfPermission(activity, requestPermissionString)
                // Without READ_PHONE_STATE no dialer is opened: either a rationale dialog offering
                // the settings screen is shown, or the permission is requested with request code
                // 1.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            activity,
                            requestPermissionString
                        )
                    ) {
                        val builder = AlertDialog.Builder(activity)
                        builder.setTitle(StringResourceIds.enable_permission)
                            .setMessage(StringResourceIds.call_permission_explanation)
                            .setPositiveButton(
                                StringResourceIds.settings,
                                OpenSettingsClickListener(activity)
                            )
                            .setNegativeButton(StringResourceIds.cancel, CancelOnClickListener())
                            .show()
                    } else {
                        // Keeps the tel: URI in shared state before the asynchronous permission
                        // request.
                        FindAstroState.callUri = url
                        val permissions = arrayOf(requestPermissionString)
                        ActivityCompat.requestPermissions(activity, permissions, 1)
                    }
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in;
                    // FLAG_ACTIVITY_NEW_TASK is needed because it starts from the application
                    // context.
                    val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    dialIntent.flags = FLAG_ACTIVITY_NEW_TASK
                    FindAstroState.appContext.startActivity(dialIntent)
                }
            } else if (url == "mailto:support@mail.example") {
                val emailIntent =
                    Intent(Intent.ACTION_SENDTO).apply {
                        // A bare mailto: data URI with ACTION_SENDTO limits the choice to email
                        // apps, while the recipient comes from EXTRA_EMAIL.
                        data = Uri.parse("mailto:")
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                        putExtra(Intent.EXTRA_SUBJECT, "")
                    }
                FindAstroState.appContext.startActivity(emailIntent)
                // After handing off the email, the WebView is sent to the app home page.
                FindAstroState.webView.loadUrl("https://www.site.example/app-home")
            } else if (url.contains("whatsapp://send/?text=") || url.contains("https://api.whatsapp.com/send")) {
                try {
                    val packageManager = FindAstroState.appContext.packageManager
                    var sendWhatsAppMessageIntent =
                        Intent(Intent.ACTION_VIEW).apply {
                            setPackage("com.whatsapp")
                            data = Uri.parse(url)
                            addFlags(FLAG_ACTIVITY_NEW_TASK)
                        }
                    // Launches only when the named package can resolve the intent; either way the
                    // WebView returns to the app home page, and any exception is silently dropped.
                    if (sendWhatsAppMessageIntent.resolveActivity(packageManager) != null) {
                        FindAstroState.appContext.startActivity(sendWhatsAppMessageIntent)
                    }
                    FindAstroState.webView.loadUrl("https://www.site.example/app-home")
                } catch (e: Exception) {
                }
            } else {
                view?.loadUrl(url)
            }
            // Runs after every branch while online, so authToken ends up holding the last
            // intercepted URL.
            FindAstroState.authToken = url

        } else {
            FindAstroState.showNoInternetView()
        }
        return true
    }
    companion object {
        const val ZERO_CODE = 0
    }

    // Tracks the web screen view in MoEngage analytics
    private fun logPageViews(applicationContext: Context, pageUrl: String, baseUrl: String, countryCode: String) {
        // Page URL and country code go into the event properties, while baseUrl is stored as a
        // user attribute before the event is tracked.
        val properties = Properties()
        properties.addAttribute("Screen Name", "WebView")
        properties.addAttribute("Url Name", pageUrl)
        properties.addAttribute("Application Name", countryCode)
        MoEAnalyticsHelper.setUserAttribute(applicationContext, "Application Version", baseUrl)
        MoEAnalyticsHelper.trackEvent(applicationContext, "Web Screen View Actions", properties)
    }
}
