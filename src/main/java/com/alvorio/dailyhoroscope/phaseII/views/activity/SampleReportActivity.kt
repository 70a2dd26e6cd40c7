/*
 * Shows a sample report in a WebView, lets the user switch its language from a horizontal list,
 * and starts the purchase of the product named by the sku extra. onCreate reads the launch extras.
 * When a language-to-URL map is passed, it orders the entries and calls setupWebView, which loads
 * a loader page whose onPageFinished calls the page's renderPdfCustom script with the selected
 * URL, language and chart style. Without that map, it asks SampleReportViewModel for the data and
 * attaches handlers to its result, error and loading streams. The language and languageUrl fields
 * hold the pair being rendered, and the content stays hidden behind a progress view until
 * showReport runs.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.graphics.Bitmap
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvorio.dailyhoroscope.data.network.GoogleSync
import com.alvorio.dailyhoroscope.databinding.ActivitySampleReportBinding
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.model.SampleReportResponse
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.dailyhoroscope.phaseII.viewmodel.SampleReportViewModel
import com.alvorio.dailyhoroscope.phaseII.views.adapter.SampleReportAdapter
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.AddtoCartListener
import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.google.android.gms.auth.api.Auth
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.alvorio.freehoroscope.astrology.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.LinkedHashMap

class SampleReportActivity : SampleReportActivityBase(),
    SampleReportAdapter.LanguageChangeListener, View.OnClickListener {

    var toolbarBinding: com.alvorio.dailyhoroscope.databinding.ToolbarBinding? = null
    var binding: ActivitySampleReportBinding? = null
    /**
     * Language of the report being rendered. It starts from the reportLanguage extra and is
     * overwritten by setupWebView and onLanguageSelected. The purchase call and the choose-profile
     * intent pass on its current value.
     */
    var language: String = ""
    /**
     * Keys are compared with the app's language code, and each value becomes the languageUrl of a
     * SampleReportResponse entry.
     */
    private var availableLanguage = LinkedHashMap<String, String>()
    private var isLanguageChanged = false
    /**
     * An empty string means no toolbar title is set in onCreate. The value "SM" sends the buy
     * button to the profile chooser.
     */
    var sku: String? = ""
    /**
     * URL of the report being rendered. onPageFinished reads it when the page finishes loading,
     * not when setupWebView runs.
     */
    private var languageUrl = ""
    /**
     * Used only when the purchase resolves to "CMLT". A non-empty value selects the
     * AddtoCartListener overload that takes it.
     */
    private var cmltJson: String? = ""
    /**
     * When non-empty, it replaces sku as the product passed to the purchase flow. The tracking
     * events still report sku.
     */
    private var parentSku: String? = ""
    /**
     * Entries in display order for the language list. Index DEFAULT_INDEX is the one rendered
     * first.
     */
    val reports = ArrayList<SampleReportResponse>()
    private var isFromNewUi = false
    var userVarients: UserVarients? = null
    // Set by the Hilt activity component (ActivityInjector).
    @JvmField
    var adapter: SampleReportAdapter? = null
    /**
     * Created lazily on first access and scoped to this activity.
     */
    private val viewModel: SampleReportViewModel by viewModels()

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivitySampleReportBinding.inflate(layoutInflater)
        // Binds the toolbar views found inside the same inflated root, so both bindings refer to
        // one view tree.
        toolbarBinding = com.alvorio.dailyhoroscope.databinding.ToolbarBinding.bind(binding!!.root)
        setContentView(binding!!.root)

        // Dispatchers.Main posts this block instead of running it at once, so the hiding happens
        // after onCreate returns. A showReport call made later in onCreate posts after it and
        // therefore still wins.
        lifecycleScope.launch(Dispatchers.Main) {
            binding!!.parentLayout.visibility = View.GONE
            (toolbarBinding!!.appBar as AppBarLayout).visibility = View.GONE
            binding!!.progressSample.visibility = View.VISIBLE
        }

        val intent = intent
        val bundle = intent.extras

        if (bundle != null) {
            if (bundle.containsKey("user_data")) {
                userVarients = Gson().fromJson(
                    bundle.getString("user_data"),
                    UserVarients::class.java
                )
            }
            if (bundle.containsKey("sku")) {
                sku = bundle.getString("sku")
            }
            if (bundle.containsKey("parent_sku")) {
                parentSku = bundle.getString("parent_sku")
            }

            if (bundle.containsKey("cmltJson")) {
                cmltJson = bundle.getString("cmltJson")
            }

            if (bundle.containsKey("reportLanguage")) {
                language = bundle.getString("reportLanguage").orEmpty()
            }

            if (bundle.containsKey("isFromNewUi")) {
                isFromNewUi = bundle.getBoolean("isFromNewUi")
            }

            if (bundle.containsKey("isLanguageChanged"))
                isLanguageChanged = bundle.getBoolean("isLanguageChanged")

            if (bundle.containsKey("availableLanguage")) {
                // The map is read with getSerializableExtra from the intent, although its presence
                // was checked on the bundle.
                availableLanguage =
                    intent.getSerializableExtra("availableLanguage") as LinkedHashMap<String, String>
                val appLang = StaticMethods.getLanguageCode(this)
                val array = arrayListOf<SampleReportResponse>()
                reports.clear()
                // Splits the keys into two groups. array collects the requested language and the
                // app language, and every other key goes to reports in map order. When language
                // equals the app language, only that key lands in array.
                availableLanguage.keys.forEach {

                    if (language == appLang && it == appLang) {
                        array.add(SampleReportResponse(it, availableLanguage.getValue(it)))
                    } else if (language != appLang && language == it) {
                        array.add(SampleReportResponse(it, availableLanguage.getValue(it)))
                    } else if (appLang == it) {
                        array.add(SampleReportResponse(it, availableLanguage.getValue(it)))
                    } else {
                        reports.add(SampleReportResponse(it, availableLanguage.getValue(it)))
                    }
                }

                // Puts the requested language at index 0 and the app language at index 1. For keys
                // en, hi, ta with app language en and requested hi, array is [en, hi]. Because hi
                // differs from array[0], the else branch inserts hi, then en, giving reports [hi,
                // en, ta].
                if (array.size == 1) {
                    reports.add(0, SampleReportResponse(array[0].language, array[0].languageUrl))
                } else if (language == array[0].language) {
                    reports.add(
                        0,
                        SampleReportResponse(
                            array[0].language, array[0].languageUrl
                        )
                    )

                    reports.add(
                        1,
                        SampleReportResponse(
                            array[1].language, array[1].languageUrl
                        )
                    )
                } else {
                    reports.add(
                        0,
                        SampleReportResponse(
                            array[1].language, array[1].languageUrl
                        )
                    )

                    reports.add(
                        1,
                        SampleReportResponse(
                            array[0].language, array[0].languageUrl
                        )
                    )
                }
                setupWebView()
            } else {
                // This path expects sku to be set. The handlers attached below receive later
                // results, errors and loading changes from the view model.
                if (StaticMethods.isNetworkAvailable(this)) {
                    viewModel.apply {
                        getSampleReportDetails(sku!!)
                        reportResult.observe(this@SampleReportActivity, SampleReportResourceHandler(this@SampleReportActivity))
                        errorEvents.observe(this@SampleReportActivity, ReportErrorHandler(this@SampleReportActivity))
                        loadingStatus.observe(this@SampleReportActivity, ReportLoadingHandler(this@SampleReportActivity))
                    }
                } else {
                    // Offline: the hidden content is revealed and a retry prompt is attached to
                    // the buy button's view.
                    showReport()
                    StaticMethods.retry(this, binding!!.llBtnPayment)
                }
            }
        }

        setSupportActionBar(toolbarBinding!!.toolbar)
        toolbarBinding!!.toolbar.setNavigationIcon(R.drawable.backarrow)
        if (sku != "")
            // Title comes from the sku mapping in StaticMethods. When sku is empty, the toolbar
            // keeps its default title.
            toolbarBinding!!.toolbar.title = com.alvorio.dailyhoroscope.presenter.StaticMethods.getSkuProducts(this, sku)

        toolbarBinding!!.toolbar.setNavigationOnClickListener(ReportButtonClickListener(this, 0))
    }

    /**
     * Requires reports to be non-empty, adapter to be injected and userVarients to carry a numeric
     * horoscopeStyle. Selects entry DEFAULT_INDEX, fills the language list with a copy of reports,
     * reveals the content and starts loading the viewer page.
     */
    fun setupWebView() {
        binding!!.llBtnPayment.setOnClickListener(this)
        language = reports[DEFAULT_INDEX].language
        languageUrl = reports[DEFAULT_INDEX].languageUrl
        binding!!.languageRecyclerView.layoutManager = LinearLayoutManager(
            this, RecyclerView.HORIZONTAL, false
        )
        binding!!.languageRecyclerView.adapter = adapter
        // The adapter gets its own list, so later changes to reports do not reach it until this
        // copy is replaced.
        adapter!!.reports = arrayListOf<SampleReportResponse>().apply { addAll(reports) }
        adapter!!.selectedPosition = DEFAULT_INDEX
        adapter!!.notifyDataSetChanged()
        showReport()
        val webView = binding!!.webSample
        // Remote debugging of web contents is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled(0 != (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))
        val selectedHoroscope = StaticMethods.getChartStyleAlphaCode(userVarients?.horoscopeStyle!!.toInt())
        val webSettings: WebSettings = webView.settings
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // JavaScript must be enabled for the renderPdfCustom calls made through
        // evaluateJavascript.
        webSettings.javaScriptEnabled = true;
        webSettings.setSupportZoom(true);
        binding!!.webSample.webViewClient = object : WebViewClient() {
            override fun onPageStarted(
                view: WebView?, url: String?,
                favicon: Bitmap?
            ) {
            }

            // Runs on every page load. It renders whichever language and URL the fields hold at
            // that moment, so a selection made before loading ends is the one shown.
            override fun onPageFinished(view: WebView?, url: String?) {
                val loadsUrl =
                    "renderPdfCustom(\"$languageUrl\",\"$language\",\"$selectedHoroscope\");"
                webView.evaluateJavascript(loadsUrl, StringValueCallback())
            }
        }
        val timeStamp = System.currentTimeMillis()
        // The current time in the query string makes each load request a distinct URL.
        webView.loadUrl("https://assets.example/pdfviewer/loader.html?$timeStamp")
    }

    /**
     * Called by the adapter when a language is picked. It re-renders inside the already loaded
     * page instead of reloading it, and stores the pair so that a later onPageFinished uses the
     * same selection.
     */
    override fun onLanguageSelected(language: String, languageUrl: String) {
        this.language = language
        this.languageUrl = languageUrl
        val webView = binding!!.webSample
        val selectedHoroscope = StaticMethods.getChartStyleAlphaCode(userVarients?.horoscopeStyle!!.toInt())
        val loadsUrl = "renderPdfCustom(\"$languageUrl\",\"${this.language}\",\"$selectedHoroscope\");"
        webView.evaluateJavascript(loadsUrl, StringValueCallback())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returns true without inflating any items.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * The network check comes first, so offline taps show the retry prompt instead of acting. Only
     * the buy button's id starts a purchase.
     */
    override fun onClick(view: View?) {
        if (com.alvorio.dailyhoroscope.presenter.StaticMethods.isNetworkAvailable(this)) {
            when (view?.id) {
                R.id.ll_btn_payment -> {
                    startPurchase()
                }
            }
        } else {
            StaticMethods.retry(this, binding!!.languageRecyclerView)
        }
    }

    /**
     * With sku "SM", the profile chooser opens directly. An anonymous Firebase user is shown the
     * Google link dialog instead of the cart. Otherwise the product is parentSku when it is
     * non-empty, else sku, and it is dispatched by value. The tracking events at the end are sent
     * for every branch, including the link dialog.
     */
    private fun startPurchase() {
        if (sku == "SM") {
            openChooseProfile()
        } else {
            if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.isAnonymous) {
                DialogUtils.showGoogleLinkDialog(this, false);
            } else {
                // A null parentSku is not equal to "", so it is chosen, and orEmpty turns it into
                // "", which falls to the else branch.
                val selectedSku = (if (parentSku == "") sku else parentSku).orEmpty()
                when (selectedSku) {
                    "SM" -> {
                        openChooseProfile()
                    }
                    "CMLT" -> {
                        if (cmltJson != "") {
                            val addToCart = AddtoCartListener()
                            addToCart.AddtoCartListener(
                                this, this,
                                binding!!.llBtnPayment,
                                selectedSku, "", language,
                                false, userVarients,
                                "buy_now", cmltJson
                            )
                        } else {
                            val addToCart = AddtoCartListener()
                            addToCart.AddtoCartListener(
                                this, this,
                                binding!!.llBtnPayment,
                                selectedSku, "", language,
                                false, isFromNewUi,
                                userVarients, "buy_now"
                            )
                        }
                    }
                    else -> {
                        val addToCart = AddtoCartListener()
                        addToCart.AddtoCartListener(
                            this,
                            this,
                            binding!!.llBtnPayment,
                            selectedSku,
                            "",
                            language,
                            false,
                            isFromNewUi,
                            userVarients,
                            "buy_now"
                        )
                    }
                }
            }
        }
        // Tracking runs on the IO dispatcher so it stays off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val attr =
                arrayOf("continue_button_click", "Sample Report", sku!!)

            MoEngageEventTracker.setButtonClickActions(this@SampleReportActivity, "Buy Now", "Sample Report", "", "N/A")
            BranchEventTracker.setInitiatePurchaseEvent(this@SampleReportActivity, "Sample Report", sku)
            FirebaseTracker().apply {
                track(this@SampleReportActivity, FirebaseTracker.MCA_CLICK, attr)
                track(this@SampleReportActivity, FirebaseTracker.MCA_SAMPLE_REPORT_BUY_NOW, attr)
            }
        }
    }

    private fun openChooseProfile() {
        val intent = Intent(this, ChooseCompatibilityProfileActivity::class.java)
        // Forwards the user data under the same key this activity reads it from, together with the
        // currently selected language.
        if (userVarients != null) intent.putExtra("user_data", Gson().toJson(userVarients))
        intent.putExtra("LANGUAGE", language)
        startActivity(intent)
    }

    override fun onBackPressed() {
        // Empties the page's pdfCanvas element before the activity finishes.
        binding!!.webSample.evaluateJavascript("document.getElementById('pdfCanvas').innerHTML = \"\";", StringValueCallback())
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
    }

    public override fun onPause() {
        super.onPause()
        // Logs a sample-report screen view on every pause, not only the first one.
        lifecycleScope.launch(Dispatchers.IO) {
            val attr = arrayOf("none", "scr_sample_report", sku!!)
            MoEngageEventTracker.setScreenViewActions(this@SampleReportActivity, "Sample Report", "", "")
            FirebaseTracker().apply {
                track(this@SampleReportActivity, FirebaseTracker.MCA_SAMPLE_REPORT_VIEW, attr)
            }
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Obtained on the calling thread, then used inside the IO coroutines below.
        val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // Results for request codes 12 and 102 belong to the cart flow and go to
        // AddtoCartListener. Code 9001 is the Google sign-in result used to link an anonymous
        // account. A null data intent does nothing.
        if (requestCode == 12 || requestCode == 102) {
            AddtoCartListener.onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == 9001) {
            if (data != null) {
                val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                if (result != null && result.isSuccess) {
                    val acct = result.signInAccount
                    if (StaticMethods.progressDialogGoogleLink == null) {
                        StaticMethods.showProgressDialogGoogleLink(this)
                    }
                    if (!StaticMethods.progressDialogGoogleLink!!.isShowing) {
                        StaticMethods.showProgressDialogGoogleLink(this)
                    }
                    // GoogleLinkCallback receives this activity and reports the outcome of the
                    // link to it.
                    var googleSync = GoogleSync(GoogleLinkCallback(this), this)
                    // The link always receives the shared dialog, which is shown above if it
                    // was not already showing.
                    googleSync.linkWithCredentials(acct, StaticMethods.progressDialogGoogleLink)
                    lifecycleScope.launch(Dispatchers.IO) {
                        val bundle = bundleOf("item_name" to "Anonymous converted to Google Account")
                        mFirebaseAnalytics.logEvent("anonymous_to_google_converted", bundle)
                    }
                } else {
                    // The dialog is dismissed while it is showing.
                    if (StaticMethods.progressDialogGoogleLink != null && StaticMethods.progressDialogGoogleLink!!.isShowing) {
                            StaticMethods.progressDialogGoogleLink!!.dismiss()
                    }
                    lifecycleScope.launch(Dispatchers.IO) {
                        val bundle = bundleOf("item_name" to "link with google failed")
                        mFirebaseAnalytics.logEvent("anonymous_login_linking_failed", bundle)
                    }
                }
            }
        }
    }

    // A failed request shows the screen with the retry prompt, as when offline.
    fun showError() {
        // Reveals the hidden content so that the retry prompt is visible.
        showReport()
        StaticMethods.retry(this, binding!!.llBtnPayment)
    }

    // Asks for the samples again after an error.
    fun refreshReport() {
        // Results reach the screen only through the observers that onCreate attaches on its
        // network path. When offline, it falls back to showError.
        if (StaticMethods.isNetworkAvailable(this)) {
            viewModel.getSampleReportDetails(sku!!)
        } else {
            showError()
        }
    }

    /**
     * Undoes the hiding done at the start of onCreate. It is posted through Dispatchers.Main, so
     * calls run in the order they are made.
     */
    private fun showReport() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding!!.parentLayout.visibility = View.VISIBLE
            (toolbarBinding!!.appBar as AppBarLayout).visibility = View.VISIBLE
            binding!!.progressSample.visibility = View.GONE
        }
    }
    companion object {
        /**
         * Index of the entry rendered first. The ordering in onCreate places the requested
         * language there.
         */
        const val DEFAULT_INDEX = 0

        // Read, unused, by the script callback.
        const val defaultFlag = 0
    }
}
