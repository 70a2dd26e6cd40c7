/*
 * Shows an HTML compatibility result, passed in the launching intent, inside a WebView with a
 * progress bar that stays visible until the page finishes, and attaches a checkout listener to the
 * buy button. onCreate reads every extra, stores the product id, cart status and profile index in
 * public fields, and starts a price lookup when no product id arrived. A Timer started in onResume
 * and stopped in onPause supplies the time on screen that is sent to MoEngageEventTracker.
 */
package com.alvorio.dailyhoroscope.view.compatibility

import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar

import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.dailyhoroscope.view.helper.PriceApiResponseListener
import com.alvorio.dailyhoroscope.view.helper.Timer
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity
import com.alvorio.freehoroscope.astrology.R

class CompatibilityWebView : BaseActivity() {
    lateinit var webView: WebView
    lateinit var buyNowButton: Button
    /**
     * Defaults to buy_now and is replaced only when the intent carries cart_product_status.
     */
    @JvmField var cartProductStatus = "buy_now"
    /**
     * Only the system back path plays this transition; the toolbar arrow calls finish() without
     * it.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(
            R.anim.activity_open_scale,
            R.anim.activity_close_translate
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compatibility_web_view)
        buyNowButton = findViewById(R.id.buynow)
        webView = findViewById(R.id.web_view)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.backarrow)
        toolbar.title = getString(R.string.horoscope_match_result)
        toolbar.setNavigationOnClickListener { finish() }

        // Without extras nothing below runs, so the page stays blank and the button gets no
        // listener.
        val getDatsa = intent.extras
        if (getDatsa != null) {
            val contentData = "${getDatsa["data"]}"
            // The text null marks a missing id; toString() on a null extra also gives the text
            // null, so both cases, like an empty id, trigger the price lookup below.
            productId = if (getDatsa.containsKey("productId")) getDatsa["productId"].toString() else "null"
            if (getDatsa.containsKey("cart_product_status")) cartProductStatus = getDatsa["cart_product_status"].toString()
            if (productId == "null" || productId == "") {
                val obj = PriceApiResponseListener(CompatibilityPriceListener(this))
                obj.getPaymentResponse(this, productType)
            }
            val progressBar = findViewById<ProgressBar>(R.id.compatweb_progress)
            progressBar.visibility = View.VISIBLE
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            // Encoding as base64 keeps characters such as # and % in the HTML from being read as
            // part of the data URL by loadData.
            val value = Base64.encodeToString(contentData.toByteArray(), Base64.DEFAULT)
            webView.loadData(value, "text/html; charset=UTF-8", "base64")
            val serviceType = "${getDatsa.getString("input")}"
            val rptLan = "${getDatsa.getString("rptLang")}"
            val profileDetails = intent.getSerializableExtra("PROFILEDATA") as UserVarients?
            profile = profileDetails
            val partnerprofileDetails = intent.getSerializableExtra("PARTNERDATA") as UserVarients?
            val partnerIndex = getDatsa.getString("partnerIndex")
            // Without profileIndex the index falls back to the PROFILEDATA userId, and to the text
            // null when that profile is absent.
            if (getDatsa.containsKey("profileIndex")) profileIndex = getDatsa.getString("profileIndex") else profileIndex = "${profileDetails?.userId}"
            webView.setWebViewClient(ProgressWebViewClient(progressBar))
            buyNowButton.setOnClickListener(CartCheckoutListener(this, serviceType, progressBar, rptLan, partnerIndex))
        }
    }

    /**
     * Hides the progress bar once the page finishes; returning true from shouldOverrideUrlLoading
     * swallows navigation requests, so links inside the report never replace it.
     */
    internal class ProgressWebViewClient(val progressBar: ProgressBar) :
        WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            progressBar.visibility = View.GONE
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            return true
        }
    }

    //timer
    val timer = Timer(Handler())

    /**
     * stopTime also resets the timer, so each resume-to-pause span is reported on its own.
     */
    override fun onPause() {
        super.onPause()
        MoEngageEventTracker.setScreenViewActions(
            this,
            "CompatabilityResult",
            timer.stopTime(),
            "CompatabilityProfileSelection"
        )
    }

    override fun onResume() {
        super.onResume()
        timer.startTime()
    }

    companion object {
        const val defaultFlag = 0
    }

    @JvmField val productType = "SM"
    var productId = "null"
    lateinit var params: HashMap<String, String>
    @JvmField var loveScore = "0"
    @JvmField var marriageScore = "0"
    @JvmField var friendshipScore = "0"
    @JvmField var careerScore = "0"
    @JvmField var healthScore = "0"
    @JvmField val emptyTag = ""
    @JvmField var profileIndex: String? = "null"
    @JvmField var profile: UserVarients? = null
}
