/*
 * Embeds the portal web page in a fragment and connects it to native features: payments,
 * analytics, SMS one-time codes, sharing, the image chooser and back navigation. All state sits on
 * the shared FindAstroState object, and most methods dereference its fields with !!, so calls must
 * follow the lifecycle order: onAttach stores the activity and context, then onViewCreated stores
 * the WebView and views. The page calls native code through JsBridge.call(action, payload), which
 * the WebView exposes as AndroidBridge. Native code answers by loading javascript: URLs or by
 * running callbacks on the UI thread. The payment path is: initiatePurchase stores the request,
 * the host activity handles it, and processPayment or reportPaymentUnavailable later read that
 * request back.
 */
package com.alvorio.module.findastro

import android.Manifest
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.core.splashscreen.c
import androidx.core.splashscreen.n
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alvorio.dailyhoroscope.blog.MultiActionClickListener as BlogActionClickListener
import com.alvorio.dailyhoroscope.blog.BlogCallbackAdapter
import com.alvorio.dailyhoroscope.phaseII.views.activity.DelayedTask
import com.alvorio.freehoroscope.astrology.R
import com.alvorio.module.findastro.utilities.AnalyticsHelper
import com.alvorio.module.findastro.utilities.AnalyticsUtils
import com.alvorio.module.findastro.utilities.ApiServices
import com.alvorio.module.findastro.utilities.CompletionCallback
import com.alvorio.module.findastro.utilities.ConnectivityChecker
import com.alvorio.module.findastro.utilities.MySMSBroadcastReceiver
import com.alvorio.module.findastro.utilities.PreferenceHelper
import com.alvorio.module.findastro.utilities.UserProfile
import com.alvorio.module.findastro.utilities.WebViewListener
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper

import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchEvent

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * Serves as the SMS code callback for MySMSBroadcastReceiver and as a WebViewListener. It reads
 * nothing through its own fields: each method reads and writes FindAstroState, so a second
 * instance would share the same WebView and receiver.
 */
class FindAstroWebFragment : Fragment(), MySMSBroadcastReceiver.SmsCallback, WebViewListener {

    /**
     * Gives code outside the fragment a handle on it: instance is the fragment that last ran
     * onAttach, and FragmentFactory.newInstance returns that object.
     */
    companion object{
        @JvmField
        var instance: FindAstroWebFragment? = null

        /**
         * Sends a failure result to the page when no payment gateway can be used. It requires
         * FindAstroState.activity and appContext, which onAttach sets.
         */
        fun reportPaymentUnavailable() {
            val result = JSONObject()
            result.put("status", "failure")
            result.put("output", "Payment gateway not available")
            // The input is the raw request that initiatePurchase stored, so the page can match
            // this failure to the purchase it started.
            val `in` = PreferenceHelper.getPreference(FindAstroState.appContext, "FindAstroModule", "cot_payment_initiate_input")
            result.put("input", `in`)
            val paymentResponse = result.toString()
            // WebCallbackRunnable receives the serialized result with mode 0 and runs on the UI
            // thread, because WebView calls must happen there.
            FindAstroState.activity!!.runOnUiThread(WebCallbackRunnable(paymentResponse, 0))

        }
    }

    /**
     * Builds an empty JPEG file in the shared Pictures directory that the camera app can write
     * into. The name has the form JPEG_yyyyMMdd_HHmmss_ followed by the random suffix that
     * createTempFile adds and the .jpg extension. It throws IOException when the file cannot be
     * created, and the chooser then offers no camera option.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        val storageDir: File
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        storageDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    /**
     * Shows a snackbar on the WebView that stays until the user acts on it. The Dismiss action
     * runs WebCallbackRunnable directly, which hands errorMessage back to the page on the click's
     * UI thread.
     */
    fun showPaymentError(
        errorMessage: String?
    ) {
        val snackbar = Snackbar.make(
            FindAstroState.webView!!, "Sorry, your payment couldn't process completely",
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(
            "Dismiss"
        ) { WebCallbackRunnable(errorMessage, 0).run() }
        snackbar.show()
    }

    override fun showLoading() {
        TODO("Not yet implemented")
    }

    override fun hideLoading() {
        TODO("Not yet implemented")
    }

    override fun setScrollEnabled(enabled: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onRefresh() {
        TODO("Not yet implemented")
    }

    override fun sendJsonMessage(json: JSONObject) {
        TODO("Not yet implemented")
    }

    /**
     * Runs when the receiver finds the verification SMS. The code is placed inside single quotes
     * in a javascript: URL and passed to the page's pushOtp function.
     */
    override fun onCodeReceived(code : String) {
        FindAstroState.webView!!.loadUrl("javascript:pushOtp('$code')")
                // The receiver is unregistered and cleared after one code, so onStop and onStart
                // skip it from then on.
                if (FindAstroState.smsReceiver!= null){
                    FindAstroState.activity!!.unregisterReceiver(FindAstroState.smsReceiver!!)
                    FindAstroState.smsReceiver = null
                }
    }

    override fun onTimeout() {
    }

    /**
     * Called by the launcher when a purchase was recorded outside the page; AppWebViewClient then
     * clears the web cache once, on the next page that finishes loading.
     */
    fun setLocalPurchaseStatus(purchased: Boolean) {
        FindAstroState.purchasePending = purchased
    }

    /**
     * On a return to the foreground the cache is cleared and the settings are applied again, so
     * the cache mode matches current connectivity before the reload. The page's
     * appMovedToForeground hook is called whatever the flag is.
     */
    fun onForegroundChanged(isForeground : Boolean) {
        if (isForeground){
            FindAstroState.webView!!.clearCache(true);
            configureWebSettings()
            FindAstroState.webView!!.reload()

        }
        FindAstroState.webView!!.loadUrl("javascript:appMovedToForeground()")
    }


    /**
     * Reports a payment outcome to a backend while a progress dialog is shown. The body is
     * {status, output, input}, where input is the stored initiatePurchase request.
     * PurchaseCallback receives the same JSON text to act on the reply.
     */
    fun processPayment(
        result: String,
        status: String?
    ) {
        // The dialog can be cancelled with Back but not by a touch outside it, so a stray tap
        // cannot hide the processing state.
        FindAstroState.progressDialog = ProgressDialog(FindAstroState.activity)
        FindAstroState.progressDialog =   ProgressDialog.show(FindAstroState.activity, null,
            "Please wait..Your payment is being processed", false, true)
        FindAstroState.progressDialog !!.setCancelable(true)
        FindAstroState.progressDialog !!.setCanceledOnTouchOutside(false)
        val response = JSONObject()
        response.put("status", status)
        response.put("output", result)
        val `in` = PreferenceHelper.getPreference(FindAstroState.appContext, "FindAstroModule", "cot_payment_initiate_input")
        response.put("input", `in`)
        val jsonResponse = response.toString()
        // This parse throws JSONException if no valid request was stored, so initiatePurchase must
        // have run first.
        val paymentRequest = JSONObject(PreferenceHelper.getPreference(FindAstroState.appContext, "FindAstroModule", "cot_payment_initiate_input"))

        // The stored request picks the endpoint. A responseTarget of exactly "CAPG" sends the
        // result to the cot service. Any other value, or no value, saves it as an order status
        // through the main API service.
        if (paymentRequest.has("responseTarget") && paymentRequest.getString("responseTarget").length>0 && paymentRequest.getString("responseTarget") == "CAPG"){
            ApiServices.cotService.sendPaymentNative(JsonParser.parseString(jsonResponse).asJsonObject)
                .enqueue(PurchaseCallback(this, jsonResponse))
        }else{
            ApiServices.apiService.saveOrderStatus(JsonParser.parseString(jsonResponse).asJsonObject).enqueue(
                PurchaseCallback(this, jsonResponse)
            )

        }

    }


    /**
     * Applies the WebView settings the portal needs: JavaScript and DOM storage, a wide viewport
     * with pinch zoom but no zoom buttons, UTF-8 text, and pop-up windows opened from script.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebSettings() {
        val webSettings = FindAstroState.webView!!.settings
        webSettings?.javaScriptEnabled = true
        webSettings?.domStorageEnabled = true
        webSettings?.loadWithOverviewMode = true
        webSettings?.defaultTextEncodingName = "utf-8"
        webSettings?.useWideViewPort = true
        webSettings?.builtInZoomControls = true
        webSettings?.displayZoomControls = false
        webSettings?.setSupportZoom(true)
        webSettings?.pluginState = WebSettings.PluginState.ON
        webSettings?.allowFileAccess
        webSettings?.allowContentAccess
        webSettings?.allowFileAccessFromFileURLs
        webSettings?.setDatabaseEnabled(true)
        webSettings?.allowUniversalAccessFromFileURLs
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        // Connectivity is checked only when this runs. Online, cached copies are used even when
        // stale, falling back to the network. Offline, only the cache is read, so pages that were
        // never cached fail to load.
        if (ConnectivityChecker.isConnected(FindAstroState.appContext)) {
            webSettings?.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        } else {
            webSettings?.cacheMode = WebSettings.LOAD_CACHE_ONLY
        }
    }

    /**
     * Handles Back inside the portal. On the home page it asks the host activity to refresh and
     * clears the cache. If the first URL loaded was the redirect page, it goes to home. Otherwise
     * it steps back in history, or loads home when there is none.
     */
    fun navigateBack() {
        if (FindAstroState.webView!!.url == "https://www.portal.example/app-home"){
            try {
                // The host activity is cast to WebViewListener. If the cast fails, the empty catch
                // drops the exception and Back does nothing on the home page.
                FindAstroState.appHelper = activity as WebViewListener
                FindAstroState.appHelper.onRefresh()
                FindAstroState.webView!!.clearCache(true)

            } catch (e: Exception) {
            }
        }
        else if (FindAstroState.userName == "https://www.portal.example/app-home".replace("app-home", "app-redirect")) {
            // userName holds the URL recorded after the first load in onViewCreated. A session
            // that started on the redirect page therefore goes straight home instead of back into
            // the redirect.
            FindAstroState.webView!!.loadUrl("https://www.portal.example/app-home")
        } else if (FindAstroState.webView!!.canGoBack()) {
            FindAstroState.webView!!.goBack()
        } else {
            FindAstroState.webView!!.loadUrl("https://www.portal.example/app-home")
        }

    }

    /**
     * Stores the host in shared state before any view exists. fileStore is set only when the host
     * implements CompletionCallback, and isReadyToLogin relies on that. activity is set only for
     * an AppCompatActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CompletionCallback) {
            FindAstroState.fileStore = context
        }

        FindAstroState.appContext = context
        if (context is AppCompatActivity) {
            FindAstroState.activity = context
        }
        instance = this as? FindAstroWebFragment
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.webview_findastro_layout,
            container, false
        )
    }

    /**
     * Binds the layout's views into FindAstroState, loads cached values and arguments, sets up the
     * WebView clients and the bridge, then loads the first page or shows the offline view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FindAstroState.webView = view.findViewById(R.id.webviewfindastro)
        FindAstroState.noInternetImage = view.findViewById(R.id.nointernetimg)
        FindAstroState.noInternetLayout = view.findViewById(R.id.nointerneterrorlayout)
        FindAstroState.retryButton = view.findViewById(R.id.refreshinternet)

        FindAstroState.webView!!.setFragment(this)

        FindAstroState.progressBar =
            view.findViewById(R.id.progress_web)
        FindAstroState.progressBar!!.visibility = View.VISIBLE
        // userEmail holds the parentAppPref value, and it is used below as the name of a second
        // preferences file.
        FindAstroState.userEmail = PreferenceHelper.getPreference(activity,"FindAstroModule", "parentAppPref")
        val pref: SharedPreferences =
            requireActivity().getSharedPreferences("FindAstroModule", Context.MODE_PRIVATE)
        val gson = Gson()
        val json = pref.getString("user", "")
        val user = gson.fromJson(json, UserProfile::class.java)

        // Each shared field is filled from the FindAstroModule preferences under the key shown.
        // getAppProfileData and the version getters later send these values to the page.
        FindAstroState.selectedValue = PreferenceHelper.getPreference(activity,"FindAstroModule", "caPurchaseCount")
        FindAstroState.planId = PreferenceHelper.getPreference(activity,"FindAstroModule", "user_email")
        FindAstroState.couponCode = PreferenceHelper.getPreference(activity,"FindAstroModule", "user_id")
        FindAstroState.countryCode = PreferenceHelper.getPreference(activity,"FindAstroModule", "app_id")
        FindAstroState.sessionToken = PreferenceHelper.getPreference(activity,"FindAstroModule", "appLanguage")
        FindAstroState.deviceId = PreferenceHelper.getPreference(activity,"FindAstroModule", "ca_purchase_language")
        PreferenceHelper.getPreference(activity,"FindAstroModule", "utm_source")
        FindAstroState.baseUrl = PreferenceHelper.getPreference(activity,"FindAstroModule", "app_version")
        FindAstroState.language = PreferenceHelper.getPreference(activity,"FindAstroModule", "app_version_code")
        PreferenceHelper.getPreference(activity,"FindAstroModule", "utm_client")
        FindAstroState.phoneNumber = PreferenceHelper.getPreference(activity,"FindAstroModule", "campaignName")

        // The !! makes a fragment created without arguments throw here, so arguments must always
        // be set.
        if (arguments?.containsKey("deepLinkUrl")!!){
            if (!arguments?.getString("deepLinkUrl").equals("")) {
                arguments?.getString("deepLinkUrl")
            }
        }

        // A non-empty deepLinkData string is stored as errorMessage. Page selection, onResume and
        // pageLoaded parse it as JSON and look for a cotdynamicnotify key.
        if (arguments?.containsKey("deepLinkData")!!){
            if (!arguments?.getString("deepLinkData").equals("")) {
                FindAstroState.errorMessage = arguments?.getString("deepLinkData").toString()
            }
        }
        // The email argument defaults to an empty string and is saved under email in the
        // parentAppPref-named preferences. In the same file loadwebview is set to true and
        // isfirstlaunch to false.
        FindAstroState.message = arguments?.getString("email") ?: ""
        val prefs = requireActivity().getSharedPreferences(FindAstroState.userEmail, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean("loadwebview", true)
        editor.apply()
        PreferenceHelper.putPreference(activity, FindAstroState.userEmail, "email", FindAstroState.message)
        val helperPrefs = requireActivity().getSharedPreferences(FindAstroState.userEmail, Context.MODE_PRIVATE)
        val helperEditor = helperPrefs.edit()
        helperEditor.putBoolean("isfirstlaunch", false)
        helperEditor.apply()
        val navHandler = NavHandler()
        // After recreation the WebView's back-forward list is restored from the bundle that
        // onSaveInstanceState filled. The first-load branch below is then skipped.
        if (savedInstanceState != null) {
            FindAstroState.webView!!.restoreState(savedInstanceState)
        }
        configureWebSettings()
        // The chrome client answers file inputs on the page with a chooser that offers the gallery
        // and, when possible, the camera.
        FindAstroState.webView!!.setWebChromeClient(object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // A pending callback from an earlier chooser is answered with null before the new
                // one is stored, so the page never waits on two callbacks at once.
                FindAstroState.filePathCallback?.onReceiveValue(null)
                FindAstroState.filePathCallback = filePathCallback
                // The camera intent is kept only if some activity can handle it and the target
                // file was created; otherwise it is set to null and only the gallery is offered.
                var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                // Ensure that there's a camera activity to handle the intent
                if (takePictureIntent!!.resolveActivity(requireActivity().packageManager) != null) {
                    // Create the File where the photo should go
                    var photoFile: File? = null
                    try {
                        photoFile = createImageFile()
                        takePictureIntent.putExtra("PhotoPath", FindAstroState.downloadUrl)

                    } catch (ex: IOException) {
                        // Error occurred while creating the File
                        Log.e("TAG", "Unable to create Image File", ex)
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The file: path is saved in downloadUrl so the captured photo can be
                        // found after the camera returns.
                        FindAstroState.downloadUrl = "file:" + photoFile.absolutePath

                        // The camera app writes through the app's file provider: a file: URI handed to
                        // another app is refused.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", photoFile))
                    } else {
                        takePictureIntent = null
                    }
                }
                val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
                contentSelectionIntent.type = "image/*"
                var intentArray: Array<Intent?>
                // With no camera intent an empty array is passed, so the chooser lists only
                // gallery apps.
                intentArray = if (takePictureIntent != null) {
                    arrayOf(takePictureIntent)
                } else {
                    arrayOfNulls(0)
                }
                val chooserIntent = Intent(Intent.ACTION_CHOOSER)
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
                // Request code 1 marks this chooser's result. Returning true tells the WebView the
                // callback is now owned here and will be answered later.
                startActivityForResult(chooserIntent, 1)
                return true
            }
        })
        // Catches Back on the WebView while the page has history. Only the key-up event is
        // handled, so one press triggers one navigation.
        FindAstroState.webView!!.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(
                v: View,
                keyCode: Int,
                event: KeyEvent
            ): Boolean {
                // With history, the event is consumed and navigation goes through NavHandler.
                // Without history, false is returned so the activity handles Back.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    if (FindAstroState.webView!!.canGoBack()) {
                        navHandler.sendEmptyMessage(1)
                        return true
                    }
                }
                return false
            }
        })
        // Every page loaded in this WebView can call JsBridge under the name AndroidBridge.
        FindAstroState.webView!!.addJavascriptInterface(JsBridge(), "AndroidBridge")


        // AppWebViewClient receives the activity, and InvoiceDownloadListener receives this
        // fragment, for page loading and file downloads.
        FindAstroState.webView!!.webViewClient = AppWebViewClient(FindAstroState.activity)
        FindAstroState.webView!!.setDownloadListener(InvoiceDownloadListener(this))

        // Online on a fresh start, the first URL is chosen from deep link data. Data holding
        // cotdynamicnotify opens the redirect page, any other data opens home, and text that is
        // not JSON also opens home.
        if (ConnectivityChecker.isConnected(FindAstroState.activity)) {
            FindAstroState.webView!!.visibility = View.VISIBLE
            FindAstroState.noInternetLayout!!.visibility = View.GONE
            if (savedInstanceState == null) {
                if (FindAstroState.errorMessage != "") {
                    try {
                        val jsonObj = JSONObject(FindAstroState.errorMessage)
                        if (jsonObj.has("cotdynamicnotify")) {
                            FindAstroState.webView!!.loadUrl("https://www.portal.example/app-home".replace("app-home", "app-redirect"))
                        } else {
                            FindAstroState.webView!!.loadUrl("https://www.portal.example/app-home")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        FindAstroState.webView!!.loadUrl("https://www.portal.example/app-home")
                    }
                } else {
                    FindAstroState.webView!!.loadUrl("https://www.portal.example/app-home")
                }
                // Records the WebView URL right after the first load call; navigateBack compares
                // it with the redirect URL.
                FindAstroState.userName = FindAstroState.webView!!.url.toString()
            }
        } else {
            // Offline, the page is not loaded. The retry button below gets its click handler in
            // both cases.
            FindAstroState.showNoInternetView()
        }
        FindAstroState.retryButton!!.setOnClickListener(BlogActionClickListener(this, 2))
    }

    /**
     * Routes Back navigation through the looper of the thread that created it, which is the main
     * thread in onViewCreated. Only message 1 has an action; other codes are ignored.
     */
    private inner class NavHandler : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> navigateBack()
            }
        }
    }

    /**
     * For request code 1, when the first permission was granted and READ_PHONE_STATE is held, the
     * dialer opens with the number in authToken. ACTION_DIAL only fills in the number; the user
     * still places the call.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // authToken is parsed as a URI, so it must carry a scheme such as tel: for the
                    // dialer to accept it.
                    val uri = Uri.parse(FindAstroState.authToken)
                    val intent = Intent(Intent.ACTION_DIAL, uri)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    requireContext().startActivity(intent)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Each resume logs an mca_visit analytics event, then opens the redirect page if the deep link
     * data asks for it.
     */
    override fun onResume() {
        super.onResume()

            // Three values are collected: the install referrer from the parent app's preferences,
            // or "none" if it is empty; a fixed screen name; and the text "null".
            val analyticsStringData = arrayOf<String>("", "","")
            val package_name = PreferenceHelper.getPreference(FindAstroState.activity, "FindAstroModule", "parentAppPref")
            analyticsStringData[0] = (if (PreferenceHelper.getPreference(FindAstroState.activity, package_name, "installReferrerUrl") != "")
                PreferenceHelper.getPreference(FindAstroState.activity, package_name, "installReferrerUrl") else "none").toString()
            analyticsStringData[1] = "scr_portal_webview"
            analyticsStringData[2] = "null"

            try {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(FindAstroState.activity!!)
                // Values are matched to keys by index, so source, userId and product get the three
                // values, while label, value and currency get an empty string and are left out.
                val analyticsKeys = "source,userId,product,label,value,currency".split(",")
                val analyticsBundle = Bundle()
                // Keys beyond the collected values get no entry; "value" is sent as a number
                for ((index, key) in analyticsKeys.withIndex()) {
                    var value = if (index < analyticsStringData.size) analyticsStringData[index] else ""
                    // Longer strings are cut to their first 99 characters. A 150-character
                    // referrer, for example, is sent as 99 characters.
                    if (value.length > 100) {
                        value = value.substring(0, 99)
                    }
                    if (value != "") {
                        if (key == "value") {
                            analyticsBundle.putDouble(key, value.toDouble())
                        } else {
                            analyticsBundle.putString(key, value)
                        }
                    }
                }
                firebaseAnalytics.logEvent("mca_visit", analyticsBundle)
            } catch (e: Exception) {
            }

            // Deep link JSON with cotdynamicnotify reloads the redirect page on every resume. JSON
            // without that key changes nothing, and data that is not JSON loads home.
            if (FindAstroState.errorMessage!= "") {
                try {
                    val jsonObj = JSONObject(FindAstroState.errorMessage)
                    if (jsonObj.has("cotdynamicnotify")) {
                        FindAstroState.webView!!.loadUrl("https://www.portal.example/app-home".replace("app-home", "app-redirect"))
                    }
                } catch (e: Exception) {
                    FindAstroState.webView!!.loadUrl("https://www.portal.example/app-home")
                }
            }

    }

    /**
     * Saves the WebView's back-forward list into the fragment's state bundle, which
     * onViewStateRestored and onViewCreated read back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        FindAstroState.webView!!.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            FindAstroState.webView!!.restoreState(savedInstanceState)
        }
    }

    /**
     * While the fragment is visible, the existing SMS receiver is registered for SMS_RETRIEVED
     * broadcasts. onStop removes it, so the pair must stay matched.
     */
    override fun onStart() {
        super.onStart()
        if (FindAstroState.smsReceiver != null){
            FindAstroState.activity!!.registerReceiver(FindAstroState.smsReceiver!!, IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"))
        }
    }

    override fun onStop() {
        super.onStop()
        if (FindAstroState.smsReceiver != null){
            FindAstroState.activity!!.unregisterReceiver(FindAstroState.smsReceiver!!)
        }
    }
    // Java callers reach the factory through the live fragment (instance.factory.newInstance).
    @JvmField
    val factory = FragmentFactory

    /**
     * Applies launcher data to shared state and the current WebView. It is reached from Java
     * through the factory field.
     */
    object FragmentFactory {
        /**
         * newInstance builds a fresh fragment and sets its arguments but returns instance, the
         * fragment onAttach last stored, which may be null. Because the login and reload steps use
         * the existing WebView, that WebView must already exist.
         */
        fun newInstance(bundle: Bundle, deepLinkUrl : String): FindAstroWebFragment? {
            val fragment = FindAstroWebFragment()

            fragment.arguments = bundleOf(
                FindAstroState.emptyString to "",
                    "" to deepLinkUrl
            )
            if (bundle.containsKey("user")){
                val userProfile: UserProfile? = bundle.getParcelable("user")
            }
            // The user_email, user_id and caPurchaseCount values in the bundle replace the shared
            // planId, couponCode and selectedValue. Later profile requests from the page see the
            // new values.
            if (bundle.containsKey("user_email")){
                FindAstroState.planId = bundle.getString("user_email").toString()
            }
            if (bundle.containsKey("user_id")){
                FindAstroState.couponCode = bundle.getString("user_id").toString()
            }
            if (bundle.containsKey("caPurchaseCount")){
                FindAstroState.selectedValue = bundle.getString("caPurchaseCount").toString()
            }
            // A login deep link tells the already loaded page through its appLoginComplete hook.
            if (deepLinkUrl == "login"){
                FindAstroState.webView!!.loadUrl("javascript:appLoginComplete()")
            }
            // A purchase count higher than the stored one is saved and the page reloads to show
            // it. For example, a stored "1" with status "2" reloads, while "2" against "2" is
            // skipped. Text that is not a number throws NumberFormatException, which is printed
            // and ignored.
            if (bundle.containsKey("caPurchaseStatus")){
                try {
                     val caPurchaseStatus : String? = bundle.getString("caPurchaseStatus")
                    if (caPurchaseStatus != null && caPurchaseStatus.isNotEmpty() && caPurchaseStatus != FindAstroState.selectedValue) {
                        if (Integer.parseInt(caPurchaseStatus) > Integer.parseInt(FindAstroState.selectedValue)){
                            FindAstroState.selectedValue = caPurchaseStatus
                            FindAstroState.webView!!.reload()
                        }

                    }
                }catch (e : java.lang.Exception){
                    e.printStackTrace()
                }
            }

            return instance
        }
    }

    /**
     * Receives calls from page script. These methods run on the WebView's bridge thread, not the
     * main thread. That is why WebView work is passed to runOnUiThread or post, and slow work to
     * lifecycleScope coroutines.
     */
    inner class JsBridge {
        /**
         * The one-argument form forwards to the two-argument form with an empty payload, so
         * actions that need no data can be called either way.
         */
        @JavascriptInterface
        fun call(action: String): String? {
            return call(action, "")
        }

        @JavascriptInterface
        fun call(action: String, payload: String): String? {
            // Actions without a result return an empty string. Unknown actions match no branch and
            // also return an empty string.
            var returnValue: String? = ""

            when (action) {
                "clearWebViewCache" -> {
                    // The payload is kept in title and the cache is cleared on the UI thread by
                    // ClearWebCacheRunnable.
                    FindAstroState.title = payload
                    try {
                        FindAstroState.activity!!.runOnUiThread(ClearWebCacheRunnable())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "getAppId" -> {
                    returnValue = "YOUR_APP_ID"
                }
                "getAppVersion" -> {
                    // The version getters return the shared fields loaded from app_version and
                    // app_version_code in onViewCreated.
                    returnValue = FindAstroState.baseUrl
                }
                "getAppVersionCode" -> {
                    returnValue = FindAstroState.language
                }
                "getLatestPurchaseDetails" -> {
                    val instance = FindAstroWebFragment.instance
                    try {
                        // Asks the host activity to show its loading state. If the host is not a
                        // WebViewListener, the cast error is printed from a background coroutine.
                        FindAstroState.appHelper =activity as WebViewListener
                        FindAstroState.appHelper.showLoading()
                    } catch (e: Exception) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            e.printStackTrace()
                        }
                    }
                }
                "getAppProfileData" -> {
                    // Returns the stored user profile JSON with app and session fields added. The
                    // stored user value must be a non-empty JSON object, because the has check
                    // below needs a parsed object.
                    val appPref: SharedPreferences =FindAstroState.appContext!!.getSharedPreferences("FindAstroModule", Context.MODE_PRIVATE)
                    val profileGson = Gson()
                    val profileJson = appPref.getString("user", "")
                    val user = profileGson.fromJson(profileJson, UserProfile::class.java)
                    var profile = profileJson.toString()
                    val profileJsonElement = profileGson.fromJson(profile, JsonObject::class.java)
                    // Web profiles store the chart style in a different numbering
                    if ((profileJsonElement.has("platform")) &&
                        (profileJsonElement["platform"] == JsonPrimitive("web"))
                    ) {
                        // For web profiles, chartStyle is renumbered: 0→3, 1→0, 2→1, 3→2 and 4→1.
                        // Other values stay the same. A stored number 2 becomes the string "1". A
                        // chartStyle stored as JSON text keeps its quotes after toString, matches
                        // no case, and is left as it was.
                        var chartStyle = profileJsonElement["chartStyle"].toString()
                        chartStyle = when (chartStyle) {
                            "0" -> {
                                "3"
                            }
                            "1" -> {
                                "0"
                            }
                            "2" -> {
                                "1"
                            }
                            "3" -> {
                                "2"
                            }
                            "4" -> {
                                "1"
                            }
                            else -> {
                                chartStyle
                            }
                        }
                        profileJsonElement.remove("chartStyle")
                        profileJsonElement.addProperty("chartStyle", chartStyle)
                    }
                    // The renumbered profile is parsed again, then the email, userId, appId,
                    // previous payment count, version, language, acquisition source and report
                    // language fields are added from shared state.
                    profile = profileJsonElement.toString()
                    val profilePayload = Gson().fromJson(profile, JsonObject::class.java)
                    profilePayload.addProperty("email", FindAstroState.planId)
                    profilePayload.addProperty("userId", FindAstroState.couponCode)
                    profilePayload.addProperty("appId", "YOUR_APP_ID")
                    profilePayload.addProperty("ca_prev_payment", FindAstroState.selectedValue)
                    profilePayload.addProperty("version", FindAstroState.baseUrl)
                    profilePayload.addProperty("appLanguage", FindAstroState.sessionToken)
                    profilePayload.addProperty("ca_aq_source", FindAstroState.phoneNumber)
                    profilePayload.addProperty("ca_report_lang", FindAstroState.deviceId)
                    returnValue = profilePayload.toString()
                }
                "initiatePurchase" -> {
                    try {
                        // Stores the page's purchase request before handing it to the host.
                        // processPayment and reportPaymentUnavailable read it back under
                        // cot_payment_initiate_input.
                        val data = JSONObject(payload)

                        if (data.has("pgReference")){
                            // pgReference is stored separately only when the request contains it.
                            PreferenceHelper.putPreference(FindAstroState.appContext,
                                "FindAstroModule", "cot_pgReference", data.getString("pgReference"))
                        }
                        PreferenceHelper.putPreference(
                            FindAstroState.appContext,
                            "FindAstroModule", "cot_payment_initiate_input", data.toString())
                        val instance = FindAstroWebFragment.instance
                        try {
                            // The parsed request goes to the host activity through
                            // sendJsonMessage. If the cast fails, the error is only printed.
                            FindAstroState.appHelper = activity!! as WebViewListener
                            FindAstroState.appHelper.sendJsonMessage(data)
                        } catch (e: Exception) {
                            lifecycleScope.launch(Dispatchers.IO) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        // Payloads that are not valid JSON reach this catch and are reported as a
                        // WebView error with an empty third argument.
                        lifecycleScope.launch(Dispatchers.IO) {
                            AnalyticsHelper.reportWebViewError(FindAstroState.appContext, e.toString(), "")
                        }
                    }
                }
                "pushUserPhone" -> {
                    // A non-blank phone payload is saved as the user's mobile attribute; a blank
                    // payload is ignored.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val context = FindAstroState.appContext!!
                        if (!payload.isBlank()) {
                            MoEAnalyticsHelper.setUserAttribute(context, "USER_ATTRIBUTE_USER_MOBILE", payload)
                        }
                    }
                }
                "pushUserProfileDetails" -> {
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Sends the page's profile fields to AnalyticsHelper.trackUserProfile
                        // along with the version and country code.
                        val response = JSONObject(payload)
                        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
                        try {
                            // Escaped slashes are removed before parsing, so "12\/05\/1990"
                            // becomes "12/05/1990" and matches the day/month/year pattern.
                            val cleanString =
                                response.get("dateOfBirth").toString().replace("\\", "")
                            // An unparseable date or any missing field throws inside the try, and
                            // the profile is then not tracked.
                            val birthDate = simpleDateFormat.parse(cleanString.trim())
                            val name = response.get("name").toString()
                            val email = response.get("email").toString()
                            val mContext = FindAstroState.activity
                            val gender = response.get("gender").toString()
                            val phone = response.get("phone").toString()
                            val placeOfBirth = response.get("placeOfBirth").toString()
                            val timeOfBirth = response.get("timeOfBirth").toString()
                            val libVersion = FindAstroState.baseUrl
                            AnalyticsHelper.trackUserProfile(
                                name,
                                email,
                                mContext,
                                gender,
                                birthDate,
                                phone,
                                placeOfBirth,
                                timeOfBirth,
                                libVersion,
                                FindAstroState.countryCode
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                "pushMoeUserAttributes" -> {
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Every top-level key and value in the payload becomes a user attribute.
                        // Values that cannot be read are skipped one key at a time.
                        val moeProfileEvent = JSONObject(payload)
                        val context = FindAstroState.appContext!!
                        val keys = moeProfileEvent.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            try {
                                MoEAnalyticsHelper.setUserAttribute(
                                    context,
                                    key,
                                    moeProfileEvent[key]
                                )
                            } catch (ignored: JSONException) {
                            }
                        }
                        // The acquisition source and purchase count from preferences are set last,
                        // so they replace any same-named attributes the page sent.
                        val acquisitionSource = PreferenceHelper.getPreference(context, "FindAstroModule", "campaignName")
                        val purchaseStatus = PreferenceHelper.getPreference(context, "FindAstroModule", "caPurchaseCount")

                        MoEAnalyticsHelper.setUserAttribute(context, "acquisition_source", acquisitionSource)
                        MoEAnalyticsHelper.setUserAttribute(context, "purchase_status", purchaseStatus)

                    }

                }
                "pushMoeEvents" -> {
                    lifecycleScope.launch(Dispatchers.IO) {
                        try {
                        // Requires event_name and event_params. If either is missing, a
                        // JSONException skips the whole event.
                        val moeEvent = JSONObject(payload)
                        val eventName = moeEvent.getString("event_name")
                        val context = FindAstroState.appContext!!
                        val eventParams = moeEvent.getJSONObject("event_params")
                        val properties = Properties()
                        val keys = eventParams.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            try {
                                properties.addAttribute(key, eventParams[key])
                            } catch (ignored: JSONException) {
                            }
                        }
                        // Purchase Action events also get the stored campaign name as Campaign.
                        if (eventName == "Purchase Action") {
                            properties.addAttribute("Campaign", PreferenceHelper.getPreference(context, "FindAstroModule", "campaignName"))
                        }
                        MoEAnalyticsHelper.trackEvent(context, eventName, properties)
                        // Payment attempts and chat/call buttons are also forwarded as analytics events
                        if (eventName == "Payment Initiate") {
                            // Payment Initiate events are also sent through logBranchEvent as
                            // mca_cot_pay_attempt. Screen Name, Status and SKU default to "NA",
                            // and Price, sent as value, defaults to "0".
                            val payAttemptEvent = JSONObject()
                            if (moeEvent.has("event_params")) {
                                val params = moeEvent.getJSONObject("event_params")
                                if (params.has("Screen Name")) {
                                    payAttemptEvent.put("Screen Name", params.getString("Screen Name"))
                                } else {
                                    payAttemptEvent.put("Screen Name", "NA")
                                }
                                if (params.has("Status")) {
                                    payAttemptEvent.put("Status", params.getString("Status"))
                                } else {
                                    payAttemptEvent.put("Status", "NA")
                                }
                                if (params.has("SKU")) {
                                    payAttemptEvent.put("SKU", params.getString("SKU"))
                                } else {
                                    payAttemptEvent.put("SKU", "NA")
                                }
                                if (params.has("Price")) {
                                    payAttemptEvent.put("value", params.getString("Price"))
                                } else {
                                    payAttemptEvent.put("value", "0")
                                }
                            }
                            payAttemptEvent.put("eventType", "mca_cot_pay_attempt")
                            AnalyticsUtils.logBranchEvent(requireActivity(), payAttemptEvent.toString())
                        } else if (eventName == "Button Action" && moeEvent.has("event_params")
                            && moeEvent.getJSONObject("event_params").has("Button Name")
                            && (moeEvent.getJSONObject("event_params").getString("Button Name").equals("chat", true)
                                    || moeEvent.getJSONObject("event_params").getString("Button Name").equals("call", true))) {
                            // Button Action events whose Button Name is chat or call, in any
                            // letter case, are also sent as button_action_chat_call. Each copied
                            // field defaults to "NA".
                            val buttonEvent = JSONObject()
                            if (moeEvent.has("event_params")) {
                                val params = moeEvent.getJSONObject("event_params")
                                if (params.has("Screen Name")) {
                                    buttonEvent.put("Screen Name", params.getString("Screen Name"))
                                } else {
                                    buttonEvent.put("Screen Name", "NA")
                                }
                                if (params.has("Button Name")) {
                                    buttonEvent.put("Button Name", params.getString("Button Name"))
                                } else {
                                    buttonEvent.put("Button Name", "NA")
                                }
                                if (params.has("Consultation Type")) {
                                    buttonEvent.put("Consultation Type", params.getString("Consultation Type"))
                                } else {
                                    buttonEvent.put("Consultation Type", "NA")
                                }
                                if (params.has("Button Status")) {
                                    buttonEvent.put("Button Status", params.getString("Button Status"))
                                } else {
                                    buttonEvent.put("Button Status", "NA")
                                }
                            }
                            buttonEvent.put("eventType", "button_action_chat_call")
                            AnalyticsUtils.logBranchEvent(requireActivity(), buttonEvent.toString())
                        }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
                "postFirebaseEvent" -> {
                    lifecycleScope.launch(Dispatchers.IO) {
                        // The payload is passed as-is to logBranchEvent in a background coroutine.
                        AnalyticsUtils.logBranchEvent(requireActivity(), payload)
                    }
                }
                "pushShareDetails" -> {
                    try {
                        // Shares a link as plain text. The url and subject come from the payload,
                        // or default to the current page URL and a stock phrase. For example,
                        // {"subject":"Look"} shares "Look" and the current URL on two lines.
                        var url: String = FindAstroState.pageUrl
                        var subject = "Hey, checkout this"
                        val responseJson = JSONObject(payload)
                        if (responseJson.has("url")) {
                            url = responseJson.getString("url")
                        }
                        if (responseJson.has("subject")) {
                            subject = responseJson.getString("subject")
                        }
                        val sharingIntent = Intent(Intent.ACTION_SEND)
                        // The share intent is started from appContext, which may not be an
                        // activity, so it needs its own task.
                        sharingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        sharingIntent.type = "text/plain"
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Portal")
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "$subject\n$url")
                        FindAstroState.appContext!!.startActivity(sharingIntent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "isReadyToLogin" -> {
                    // A signed-in, non-anonymous Firebase user makes the page's appLoginComplete
                    // run on the UI thread. Otherwise the host's CompletionCallback from onAttach
                    // is told, which requires the host to implement it.
                    if (FirebaseAuth.getInstance().currentUser != null && !FirebaseAuth.getInstance().currentUser!!.isAnonymous) {
                        FindAstroState.webView!!.post { FindAstroState.webView!!.loadUrl("javascript:appLoginComplete()") }
                    } else {
                        FindAstroState.fileStore!!.onComplete()
                    }
                }
                "postBranchEvent" -> {
                    lifecycleScope.launch(Dispatchers.IO) {
                        val branchActivity = activity
                        var action = ""
                        var postJSON: JSONObject? = null
                        var key: String
                        try {
                            // Logs a Branch event only when eventType is present; payloads without
                            // it, or invalid payloads, do nothing.
                            postJSON = JSONObject(payload)
                            if (postJSON.has("actionType")) {
                                action = postJSON.getString("actionType")
                            }
                            if (postJSON.has("eventType")) {
                                val eventName = postJSON.getString("eventType")
                                // Purchases are matched by the standard PURCHASE event name,
                                // ignoring letter case, or by an actionType of purchase.
                                if (eventName.equals(BRANCH_STANDARD_EVENT.PURCHASE.toString(), ignoreCase = true) || action.equals("purchase", true)) {
                                    n.d(branchActivity, payload, postJSON)
                                } else if (eventName.equals(BRANCH_STANDARD_EVENT.INITIATE_PURCHASE.toString(), ignoreCase = true)) {
                                    // Initiate-purchase events are logged under
                                    // TA_INITIATE_PURCHASE, and every payload field is copied as
                                    // custom data in string form.
                                    val branchEvent = BranchEvent("TA_INITIATE_PURCHASE")
                                    val keys = postJSON.keys()
                                    while (keys.hasNext()) {
                                        key = keys.next()
                                        branchEvent.addCustomDataProperty(key, postJSON[key].toString())
                                    }
                                    branchEvent.logEvent(branchActivity)
                                } else {
                                    // Any other event is logged under its own eventType, with
                                    // every field copied as custom data the same way.
                                    val branchEvent = BranchEvent(eventName)
                                    val keys = postJSON.keys()
                                    while (keys.hasNext()) {
                                        key = keys.next()
                                        branchEvent.addCustomDataProperty(key, postJSON[key].toString())
                                    }
                                    branchEvent.logEvent(branchActivity)
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
                "onPhoneNumberDialogLoaded" -> {
                    val instance = FindAstroWebFragment.instance
                    try {
                        // Asks the host activity to hide its loading state. If the host cannot be
                        // cast, nothing happens.
                        FindAstroState.appHelper = activity!! as WebViewListener
                        FindAstroState.appHelper.hideLoading()
                    } catch (e: Exception) {
                    }
                }
                "onScreenLoaded" -> {
                    try{
                        // Starts listening for the verification SMS. The receiver reports to this
                        // fragment, is registered with the activity, and SmsRetriever is then
                        // started.
                        FindAstroState.smsReceiver = MySMSBroadcastReceiver()
                        FindAstroState.smsReceiver!!.callback = this@FindAstroWebFragment

                        // then setup the filter
                        val intentFilter = IntentFilter()
                        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                        // then register the BroadcastReceiver
                        FindAstroState.activity!!.registerReceiver(FindAstroState.smsReceiver, intentFilter)
                        // The success listener wraps SmsRetrieverSuccessHandler; the receiver
                        // stays registered until onCodeReceived or onStop.
                        val task = SmsRetriever.getClient(FindAstroState.activity!!).startSmsRetriever()
                        task.addOnSuccessListener(BlogCallbackAdapter(SmsRetrieverSuccessHandler))
                        task.addOnFailureListener(c())

                    }catch (e : Exception){
                        e.printStackTrace()
                        // Registering may have failed, so onStart and onStop leave the receiver alone.
                        FindAstroState.smsReceiver = null
                    }
                }
                "rateAppInPlayStore" -> {
                    // Opens the app's store listing, built from the package name, through
                    // ACTION_VIEW from appContext.
                    FindAstroState.appContext!!.startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + FindAstroState.appContext!!.packageName
                            )
                        )
                    )
                }
                "pageLoaded" -> {
                    // The deep link data is parsed again after each page load, and empty data is
                    // treated as an empty object.
                    val jsonObj = if (FindAstroState.errorMessage != "") JSONObject(FindAstroState.errorMessage) else JSONObject()
                    val isRedirection: Boolean = FindAstroState.pageUrl.contains("app-redirect")
                    // Whether or not the current page is the redirect page, a cotdynamicnotify
                    // value is passed to DelayedTask with mode 1 on the UI thread.
                    if (jsonObj.has("cotdynamicnotify") && isRedirection) {
                        val output = jsonObj["cotdynamicnotify"]
                        FindAstroState.activity!!.runOnUiThread(DelayedTask(output, 1))
                    } else if (jsonObj.has("cotdynamicnotify")) {
                        val output = jsonObj["cotdynamicnotify"]
                        FindAstroState.activity!!.runOnUiThread(DelayedTask(output, 1))
                    }
                }
            }
            return returnValue
        }
    }

}
