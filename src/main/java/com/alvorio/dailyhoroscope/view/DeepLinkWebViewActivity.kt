/*
 * Shows the page named by the "URL" intent extra in a WebView with JavaScript enabled, and shows a
 * spinner while each page loads. The ProgressBar is published through
 * OkHttpBufferFactory.progressBar. This lets the static nested client, which holds no reference to
 * the activity, show the spinner in onPageStarted and hide it in onPageFinished; onDestroy
 * withdraws it again. Time on screen is measured from onResume to onPause and reported as a
 * screen-view event. Back, or an exception from loadUrl, leaves to the launcher or to profile
 * creation depending on the stored user.
 */
package com.alvorio.dailyhoroscope.view

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserAddActivity
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.dailyhoroscope.view.helper.Timer
import com.alvorio.freehoroscope.astrology.R

class DeepLinkWebViewActivity : AppCompatActivity() {
    /**
     * Built with a Handler on the thread that constructs the activity; startTime in onResume has
     * to run before stopTime in onPause.
     */
    private val timer: Timer = Timer(Handler())

    override fun onBackPressed() {
        var intent: Intent? = null
        val user: UserVarients? = StaticMethods.getDefaultUser(this)
        // Registered users with a valid profile go to the launcher, everyone else to profile creation
        if (StaticMethods.GetServerUserId(this) != "" && null != user && !(user!!.getUserId() == 0L) && StaticMethods.isProfileValid(
                user
            )
        ) {
            intent = Intent(
                this,
                LauncherActivity::class.java
            )
        } else {
            intent = Intent(
                this,
                UserAddActivity::class.java
            )
            intent!!.putExtra("from", "start")
        }
        // Super is not called, so the default back handling never runs; instead the activity
        // finishes itself after launching the next screen.
        startActivity(intent)
        finish()
        // Called after finish() so the given animations are used for this exit.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.url)
        // May be null; then nothing is loaded and the spinner set visible below stays shown.
        val url = intent.getStringExtra("URL")
        val progressBar =
            findViewById<ProgressBar>(R.id.progress_web)
        // Shared with the web view client, which toggles it while pages load
        OkHttpBufferFactory.progressBar = progressBar
        if (progressBar != null)
            progressBar.visibility = View.VISIBLE
        val webView = findViewById<WebView>(R.id.url)
        val webSetting = webView.settings
        webSetting.javaScriptEnabled = true
        webView.webViewClient = ProgressWebViewClient()
        try {
            if (url != null) {
                webView.loadUrl(url)
            }
        } catch (e: Exception) {
            // An exception from loadUrl sends the user through the same routing as Back.
            onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        val timeIntervalSpendOnAppScreen: String = timer.stopTime()
        MoEngageEventTracker.setScreenViewActions(
            this,
            "webViewDeepLink",
            timeIntervalSpendOnAppScreen,
            "CustomWebView Screen"
        )
    }

    override fun onResume() {
        super.onResume()
        timer.startTime()
    }

    override fun onDestroy() {
        // Identity check: the shared slot is cleared only if it still holds this activity's bar,
        // so a bar stored there by another instance is kept.
        if (OkHttpBufferFactory.progressBar === findViewById<ProgressBar>(R.id.progress_web)) {
            OkHttpBufferFactory.progressBar = null
        }
        super.onDestroy()
    }

    /**
     * Static nested class; it reaches the spinner only through the shared slot and changes nothing
     * while that slot is null.
     */
    class ProgressWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            val progressBar = OkHttpBufferFactory.progressBar
            progressBar?.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            val progressBar = OkHttpBufferFactory.progressBar
            if (progressBar != null) {
                progressBar?.visibility = View.VISIBLE
            }
        }
    }
}
