/*
 * Shows a PDF report in a pager and, for sample reports, offers a buy button that sends the user
 * to purchase or profile screens. onCreate reads the report path, file name, SKUs, language,
 * serialized user data and flags from the launching intent into fields. The navigation, buy and
 * tracking code read those fields later. handleBuyNow picks a destination from the SKU and sign-in
 * state, then logs the click to MoEngage, Branch and Firebase on an IO coroutine. onActivityResult
 * passes cart request codes to AddtoCartListener and links a Google sign-in result through
 * GoogleSync while a shared progress dialog is shown.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.MyApplication
import com.alvorio.dailyhoroscope.data.network.GoogleSync
import com.alvorio.dailyhoroscope.databinding.ItemDividerBinding
import com.alvorio.dailyhoroscope.databinding.PdfViewPagerBinding
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.AddtoCartListener
import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.dailyhoroscope.view.prediction.activity.PCOLActivity
import com.alvorio.dailyhoroscope.databinding.ToolbarBinding
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.alvorio.freehoroscope.astrology.R
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PdfViewActivity : ComponentManagedAppCompatActivity() {

    /**
     * The same inflated root is bound three ways, so the toolbar and payment views are looked up
     * inside the pager layout rather than inflated separately.
     */
    private lateinit var binding: PdfViewPagerBinding
    private lateinit var toolbarBinding: ToolbarBinding
    private lateinit var paymentBinding: ItemDividerBinding
    private var fromNewUi: Boolean = false
    private var userData: UserVarients? = null
    /**
     * An empty string means no SKU was passed; the title and buy routing compare against "" rather
     * than null.
     */
    var sku = ""
    private var pdfReportPath = ""
    private var pdfFileName = ""
    private var cmltJson = ""

    /**
     * When non-empty, this takes precedence over sku when choosing what to add to the cart.
     */
    private var parentSku: String = ""
    private var reportLanguage: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = layoutInflater
         binding = PdfViewPagerBinding.inflate(inflater)
         toolbarBinding = ToolbarBinding.bind(binding.root)
         paymentBinding = ItemDividerBinding.bind(binding.root)
        setContentView(binding.root)

        val bundle = intent.extras
        if (bundle != null) {
            // Path and file name are read only as a pair; if either key is missing, both stay
            // empty and no PDF adapter is created.
            if (bundle.containsKey("PDFREPORTPATH") &&
                bundle.containsKey("PDFFILENAME")
            ) {
                pdfReportPath = bundle.getString("PDFREPORTPATH").orEmpty()
                pdfFileName = bundle.getString("PDFFILENAME").orEmpty()
            }
            if (bundle.containsKey("user_data")) {
                // Gson returns null for a null JSON string, so userData can stay null even when
                // the key is present.
                userData = Gson().fromJson(
                    bundle.getString("user_data"),
                    UserVarients::class.java
                ) as UserVarients?
            }
            if (bundle.containsKey("SKU")) {
                sku = bundle.getString("SKU").orEmpty()
            }
            if (bundle.containsKey("parent_sku")) {
                parentSku = bundle.getString("parent_sku").orEmpty()
            }
            if (bundle.containsKey("reportLanguage")) {
                reportLanguage = bundle.getString("reportLanguage").orEmpty()
            }
            if (bundle.containsKey("cmltJson")) {
                cmltJson = bundle.getString("cmltJson").orEmpty()
            }
            if(bundle.containsKey("isFromNewUi")){
                fromNewUi = bundle.getBoolean("isFromNewUi")
            }
        }

        setSupportActionBar(toolbarBinding.toolbar)
        toolbarBinding.toolbar.setNavigationIcon(R.drawable.backarrow)
        // With a SKU the title is the product name plus the sample suffix; otherwise it falls back
        // to the PDF file name.
        if (sku != "") {
            toolbarBinding.toolbar.title =
                StaticMethods.getSkuProducts(this, sku) + getString(R.string.sample)
        } else {
            toolbarBinding.toolbar.title = pdfFileName
        }
        // The back arrow opens the compatibility profile screen instead of finishing this one.
        toolbarBinding.toolbar.setNavigationOnClickListener {
            openCompatibilityProfile()
        }

        // The buy button is only offered for sample reports
        if (pdfReportPath.contains("/Sample/")) {
            paymentBinding.contentLayout.visibility = View.VISIBLE
        } else {
            paymentBinding.contentLayout.visibility = View.GONE
        }
        try {
            if (pdfReportPath != "") {
                // Any exception while building the adapter is reported to MoEngage and not
                // rethrown, so the screen stays open with an empty pager.
                val pdfViewPagerAdapter = es.voghdev.pdfviewpager.library.adapter.b(this, pdfReportPath)
                binding.pdfViewPager.adapter = pdfViewPagerAdapter
            }
        } catch (e: Exception) {
            MoEngageEventTracker.exceptionTracking(this, "PDF Exception", e.localizedMessage)
        }
        paymentBinding.contentLayout.setOnClickListener {
            handleBuyNow()
        }
    }

    /**
     * User data is serialized back to JSON under the same "user_data" key it arrived in. LANGUAGE
     * is always set, even when empty. This activity is left on the back stack.
     */
    private fun openCompatibilityProfile(){
        val intent = Intent(this, ChooseCompatibilityProfileActivity::class.java)
        if (userData != null) {
            val gson = Gson().toJson(userData)
            intent.putExtra("user_data", gson)
        }
        intent.putExtra("LANGUAGE", reportLanguage)
        startActivity(intent)
    }
    /**
     * Branches are checked in order and only the first match runs. For example, sku "LI" with
     * parentSku "CMLT" skips the PCOL branch because parentSku is set. It then resolves to "CMLT"
     * and, if cmltJson is non-empty, uses the overload that takes the JSON.
     */
    fun handleBuyNow() {

        if (sku == "SM") {
            openCompatibilityProfile()
        } else if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.Z0()) {
            DialogUtils.showGoogleLinkDialog(this, false)
        } else if (sku == "LI" && !fromNewUi && parentSku == "") {
            val pcolIntent = Intent(this, PCOLActivity::class.java)
            startActivity(pcolIntent)
            overridePendingTransition(
                R.anim.activity_open_translate,
                R.anim.activity_close_scale
            )
        } else {
            // The parent SKU wins when present, so "SM" is checked again here for the case where
            // only parentSku is "SM".
            val skuForCartListener = when(parentSku) {
                "" -> sku
                else -> parentSku
            }

            if (skuForCartListener == "SM") {
                openCompatibilityProfile()
            } else if (skuForCartListener == "CMLT" && cmltJson != "") {
                val addtoCartListener = AddtoCartListener()
                addtoCartListener.AddtoCartListener(
                    this,
                    this,
                    binding.pdfViewPager,
                    skuForCartListener,
                    "",
                    reportLanguage,
                    false,
                    userData,
                    "buy_now",
                    cmltJson
                )
            } else {
                // This overload passes fromNewUi instead of cmltJson; it is used for every SKU
                // except "SM", and for "CMLT" when no JSON arrived.
                val addtoCartListener = AddtoCartListener()
                addtoCartListener.AddtoCartListener(
                    this,
                    this,
                    binding.pdfViewPager,
                    skuForCartListener,
                    "",
                    reportLanguage,
                    false,
                    fromNewUi,
                    userData,
                    "buy_now"
                )
            }
        }

        // Tracking runs after every branch, including the profile and link-dialog ones. It reports
        // sku, not the resolved parent SKU.
        lifecycleScope.launch(Dispatchers.IO) {
            val eventName = "continue_button_click"
            val eventlabel1 = "Sample Report"
            MoEngageEventTracker.setButtonClickActions(
                this@PdfViewActivity,
                "Buy Now",
                eventlabel1,
                "",
                "N/A"
            )
            BranchEventTracker.setInitiatePurchaseEvent(
                this@PdfViewActivity,
                eventlabel1,
                sku
            )
            val params = arrayOf(eventName, eventlabel1, sku)
            val firebaseTracker = FirebaseTracker()
            firebaseTracker.track(this@PdfViewActivity, FirebaseTracker.MCA_CLICK, params)
            firebaseTracker.track(this@PdfViewActivity, FirebaseTracker.MCA_SAMPLE_REPORT_BUY_NOW, params)
        }
    }

    override fun onPause() {
        super.onPause()
        // The sample-report screen view is logged on each pause rather than when the screen opens,
        // so it fires again after every return to this screen.
        lifecycleScope.launch(Dispatchers.IO) {
            MoEngageEventTracker.setScreenViewActions(this@PdfViewActivity, "Sample Report", "", "")
            val params = arrayOf("none", "scr_sample_report", sku)
            FirebaseTracker().track(this@PdfViewActivity, FirebaseTracker.MCA_SAMPLE_REPORT_VIEW, params)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // The close animation runs after finish so the exit uses the scale/translate pair rather
        // than the default transition.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
    }

    override fun onActivityResult(requestCode: Int, responseCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, responseCode, intent)

        var mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Request codes 12 and 102 are passed through to AddtoCartListener's static handler; they
        // do not affect the sign-in handling below.
        if (requestCode == 12 || requestCode == 102) {
            AddtoCartListener.onActivityResult(requestCode, responseCode, intent)
        }

        var result: GoogleSignInResult?= null
        if (requestCode == 9001) {
            if(intent != null) {
                result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent)
                if (result != null && result.isSuccess) {
                    val account = result.signInAccount
                    // These two checks make sure the shared dialog exists and is showing before
                    // linking. The !! on the next uses relies on showProgressDialogGoogleLink
                    // having set the static field.
                    if (StaticMethods.progressDialogGoogleLink == null)
                        StaticMethods.showProgressDialogGoogleLink(this)
                    if (!StaticMethods.progressDialogGoogleLink!!.isShowing) {
                        StaticMethods.showProgressDialogGoogleLink(this)
                    }
                    // A PdfViewSyncListener wrapping this activity receives the linking outcome;
                    // the dialog is passed so GoogleSync can use it.
                    GoogleSync(PdfViewSyncListener(this), this)
                        .linkWithCredentials(
                            account,
                            StaticMethods.progressDialogGoogleLink!!
                        )

                    // The analytics event is logged off the main thread and does not wait for the
                    // linking to finish.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val logAnoToGoogle = {
                            val bundle = Bundle()
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Anonymous converted to Google Account")
                            mFirebaseAnalytics?.logEvent("anonymous_to_google_converted", bundle)
                        }
                        logAnoToGoogle()
                    }
                } else {
                    // On failure, the shared dialog is dismissed only if it exists and is showing.
                    // Otherwise it stays as it is.
                    if (StaticMethods.progressDialogGoogleLink != null && StaticMethods.progressDialogGoogleLink!!.isShowing) {
                        StaticMethods.progressDialogGoogleLink!!.dismiss()
                    }
                    lifecycleScope.launch(Dispatchers.IO) {
                        val logFailedGoogleLink = {
                            val bundle = Bundle()
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "link with google failed")
                            mFirebaseAnalytics?.logEvent("anonymous_login_linking_failed", bundle)

                        }
                        logFailedGoogleLink()
                    }
                }
            }
        }

    }

    companion object {
        /** Read by the shared click listeners before they cast (the shrinker's class-init touch). */
        @JvmField
        var initMarker = 0
    }
}
