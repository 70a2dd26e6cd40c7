/*
 * Entry screen that decides which activity to open from launch extras, a deep-link URI and stored
 * profile state. onStart initialises the Branch session, then fills categoryId, listPosition,
 * deepLinkAction and deepLinkData from intent extras or the URI. onCreate posts navigateNext after
 * 500 ms, and onStart calls it directly when navigateOnStart is set. navigateNext sends a first
 * launch to language setup, sends a user without a valid profile to profile creation, and
 * otherwise picks a destination keyed by categoryId; it forwards the fields as extras and
 * finishes. The public fields are also read by payload helpers such as DeepLinkEventTracker.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.blog.BlogDetailsPage
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.databinding.ActivitySplashBinding
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils
import com.alvorio.dailyhoroscope.phaseII.viewmodel.SplashViewModel
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserAddActivity
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.service.LocaleManager
import com.alvorio.dailyhoroscope.view.callcenter.views.activities.CallCenterCart
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.dailyhoroscope.view.prediction.activity.DownloadSampleActivity
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll
import com.alvorio.dailyhoroscope.view.subscription.SubscriptionList
import com.alvorio.freehoroscope.astrology.R
import io.branch.referral.Branch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class SplashActivity : HiltAppCompatActivity() {
    /**
     * Created in attachBaseContext, dereferenced with !! in onConfigurationChanged and cleared in
     * onDestroy.
     */
    private var localeManager: LocaleManager? = null
    /**
     * Callback handed to each Branch session built in onStart and onNewIntent.
     */
    private val branchListener = DeepLinkHandlerAdapter(this)
    lateinit var binding: ActivitySplashBinding

    /**
     * Defaults apply when no extra or URI sets them. "01" matches no case in navigateNext, so a
     * plain launch by a returning user with a valid profile opens LauncherActivity.
     */
    var categoryId: String? = "01"
    /**
     * When true, onStart navigates right after parsing instead of waiting for the delayed post
     * from onCreate.
     */
    var navigateOnStart: Boolean = false
    var listPosition: String? = "0"
    /**
     * Starts as "" rather than null, so DeepLinkEventTracker and the product-details case both
     * meet it as unparseable JSON.
     */
    var deepLinkData: String? = ""
    var deepLinkAction: String? = ""
    private val viewModel: SplashViewModel by viewModels()
    private var splashHandler: Handler? = null

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Keeps the uiMode requested in the override but replaces every other field with the base
     * context's configuration, so any other field the override carried, such as a font scale, is
     * overwritten.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        overrideConfiguration?.let {
            val uiMode = it.uiMode
            it.setTo(baseContext.resources.configuration)
            it.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context) {
        localeManager = LocaleManager(newBase)
        super.attachBaseContext(newBase);
    }

    fun getSplashViewModel(): SplashViewModel {
        return this.viewModel
    }

    /**
     * Ends the splash: chooses the next activity, starts it, finishes this one and plays the
     * open/close animations. Because finish() runs here, the isFinishing check in the delayed post
     * prevents a second run after onStart has already navigated.
     */
    fun navigateNext() {
        // Reports the raw intent URI to MoEngage on the IO dispatcher; this launch does not hold
        // up the navigation below.
        lifecycleScope.launch(Dispatchers.IO) {
            intent.data?.let {
                MoEngageEventTracker.setDeeplinkActions(
                    this@SplashActivity,
                    it.toString()
                )
            }
        }
        val isFirstLaunch: Boolean = SharedPreferenceMethods.isFirstTimeLaunch(this, "isFirstAppLaunch")

        val user = StaticMethods.getDefaultUser(this)
        if (isFirstLaunch) {
            // Every category except "27" is reset to "0" for the first launch, and listPosition is
            // not forwarded on this path.
            if (categoryId != "27") categoryId = "0"
            val intent = Intent(this, ChangeLanguageActivity::class.java)
            intent.putExtra("from", "start")
            intent.putExtra("category_id", categoryId)
            intent.putExtra("deepLinkAction", deepLinkAction)
            intent.putExtra("deepLinkData", deepLinkData)
            startActivity(intent)
        } else if (StaticMethods.GetServerUserId(this) == "" || user == null || user.userId == INITIAL_VALUE.toLong() || !StaticMethods.isProfileValid(user)) {
            val intent = Intent(this, UserAddActivity::class.java)
            intent.putExtra("from", "start")
            intent.putExtra("category_id", categoryId)
            intent.putExtra("deepLinkAction", deepLinkAction)
            intent.putExtra("deepLinkData", deepLinkData)
            intent.putExtra("list_position", listPosition)
            startActivity(intent)
        } else {
            // Purchase history is requested only for signed-in users whose stored
            // purchase_updated_date is still empty.
            if (getSplashViewModel().isSignedUser() && SharedPreferenceMethods.getFromSharedPreference(
                    this@SplashActivity,
                    "purchase_updated_date"
                ) == ""
            ) {
                getSplashViewModel().callPurchaseHistoryApi()
            }
            // Each case only builds the Intent. The shared extras are added after the when, so
            // case-specific extras such as sku sit alongside them.
            val intent = when (categoryId) {
                // change language
                "8" -> {
                    Intent(this, ChangeLanguageActivity::class.java)
                }

                "9" -> {
                    Intent(this, UserListAll::class.java)
                }

                // your orders
                "2" -> {
                    Intent(this, YourOrdersActivity::class.java)
                }

                // your astrologers

                "10" -> {
                    Intent(this, AstrologerDetailsActivity::class.java)
                }

                "5" -> {
                    Intent(this, BlogDetailsPage::class.java)
                }

                "31" -> {
                    // deepLinkAction picks the plan: "6" gives dailypredictions_6month, "12" gives
                    // dailypredictions_1year, and anything else, including "" or null, gives
                    // dailypredictions_1month.
                    var corpSkuVal = "dailypredictions_1month";
                    if (deepLinkAction == "6")
                        corpSkuVal = "dailypredictions_6month";
                    else if (deepLinkAction == "12")
                        corpSkuVal = "dailypredictions_1year";

                    val intent1 = Intent(this, SubscriptionList::class.java)
                    intent1.putExtra("sku", corpSkuVal)
                    intent1
                }

                //chat with astrologers / chat with experts
                "11" -> {
                    Intent(this, ConsultNowActivity::class.java)
                }

                //product details
                "14" -> {
                    if (deepLinkData != null) {
                        try {
                            // This throws for non-JSON text, including the default "", and the
                            // catch below turns that into LauncherActivity.
                            val jObj = JSONObject(deepLinkData!!)
                            val intent2: Intent

                            // Stores the coupon on the IO dispatcher concurrently with building
                            // the intent, so the preference may be written after the next activity
                            // has been started.
                            lifecycleScope.launch(Dispatchers.IO) {
                                if (jObj.has("coupon")) {
                                    val coupon = jObj.getString("coupon")
                                    SharedPreferenceMethods.setToSharedPreference(
                                        this@SplashActivity,
                                        "deepLinkCoupon", coupon
                                    )
                                }
                            }

                            // isCombo true with sku "CMLT" opens CMLTProductDetails, and any other
                            // combo sku opens ComboProductDetails. A combo payload lacking "sku"
                            // throws and lands on LauncherActivity.
                            if (jObj.has("isCombo") && jObj.getBoolean("isCombo")) { //work for both cmlt and combos
                                intent2 = if (jObj.getString("sku") == "CMLT") {
                                    Intent(this, CMLTProductDetails::class.java)
                                } else {
                                    Intent(this, ComboProductDetails::class.java)
                                }
                                intent2.putExtra("source", "free_report_buy")
                                intent2.putExtra("screen_name", jObj.getString("sku"))
                                intent2.putExtra("sku", jObj.getString("sku"))
                            } else { //works for both report and live report buy
                                // Non-combo payloads tolerate a missing sku and open
                                // ProductDetails with an empty one.
                                var sku = ""
                                try {
                                    if (jObj.has("sku")) {
                                        sku = jObj.getString("sku")
                                    }
                                } catch (e: Exception) {
                                    sku = ""
                                }
                                intent2 = Intent(this, ProductDetails::class.java)
                                intent2.putExtra("source", "free_report_buy")
                                intent2.putExtra("sku", sku)

                                // sku "LI" uses the screen_name "product_promotion_video"; every
                                // other value, including an empty one, is passed through as the
                                // screen name.
                                if (sku != "" && sku == "LI") {
                                    intent2.putExtra("screen_name", "product_promotion_video")
                                } else {
                                    intent2.putExtra("screen_name", sku)
                                }
                            }
                            intent2
                        } catch (exception: Exception) {
                            Intent(this, LauncherActivity::class.java)
                        }
                    } else {
                        Intent(this, LauncherActivity::class.java)
                    }
                }

                //sample report
                "15" -> {
                    Intent(this, DownloadSampleActivity::class.java)
                }

                "13" -> {
                    Intent(this, CheckoutActivity::class.java)
                }

                "24", "25" -> {
                    // Variant 1 of the remote payment setting opens ProductCartActivity; any other
                    // value opens CartActivity, for both "24" and "25".
                    if (RemoteConfigUtils.getPaymentInfoVariant() == 1) {
                        Intent(this, ProductCartActivity::class.java)
                    } else {
                        Intent(this, CartActivity::class.java)
                    }
                }

                "30" -> {
                    Intent(this, CallCenterCart::class.java)
                }

                "32" -> {
                    Intent(this, RewardPointActivity::class.java)
                }
                // "Launcher"
                else -> {
                    Intent(this, LauncherActivity::class.java)
                }
            }
            intent.putExtra("category_id", categoryId)
            intent.putExtra("deepLinkAction", deepLinkAction)
            intent.putExtra("deepLinkData", deepLinkData)
            intent.putExtra("list_position", listPosition)
            startActivity(intent)
        }
        // All three branches reach here, so the splash always finishes once navigateNext has
        // started the next activity.
        finish()
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the stored locale after a configuration change. localeManager must still be
        // set, which holds between attachBaseContext and onDestroy.
        localeManager!!.setLocale(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen API is only installed on Android 12 and newer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val splashScreen = installSplashScreen()
            // installSplashScreen must run before super.onCreate, so the two branches order these
            // calls differently.
            super.onCreate(savedInstanceState);
            // The system splash stays on screen for as long as this condition object reports true.
            splashScreen.setKeepOnScreenCondition(RolloutAssignmentSerializer());
        } else {
            super.onCreate(savedInstanceState);
        }


        // Portrait is locked on every version except Android 8.0 (API 26), where no orientation is
        // requested.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getWindow()
            .setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // SplashWebDataLoader is constructed on the IO dispatcher, independently of the view model
        // calls that follow.
        lifecycleScope.launch(Dispatchers.IO) { SplashWebDataLoader(this@SplashActivity) }
        getSplashViewModel().getWebDataApi()

        // Report sold counts are fetched only for users who are not signed in.
        if (!getSplashViewModel().isSignedUser()) {
            getSplashViewModel().getReportSoldCountApi()
        }

        binding.tvVersion.setText("V 2.3.7.8")

        binding.tvPrediction.setTextColor(ContextCompat.getColor(this, R.color.white))

        val anim1: Animation = AnimationUtils.loadAnimation(this, R.anim.fadein)
        binding.tvPrediction.startAnimation(anim1)
        //end animation

        //delay for animation
        val mHandler = Handler(Looper.getMainLooper())
        splashHandler = mHandler
        // The 500 ms delay lets the fade-in run before leaving. The isFinishing check skips
        // navigation if the activity has already finished, for example after onStart navigated.
        mHandler.postDelayed({
            if (!isFinishing) navigateNext()
        }, 500)
    }

    override fun onDestroy() {
        // Drops the pending delayed navigation so it cannot fire after the activity is destroyed.
        splashHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
        if (localeManager != null)
            localeManager = null
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later reads of intent, including in onStart and
        // navigateNext, see the new link before the Branch session is re-initialised.
        setIntent(intent)
        val referrable = Branch.sessionBuilder(this).withCallback(branchListener)
        referrable.reInit()
    }

    override fun onStart() {
        super.onStart()
        // Each start opens a Branch session with the current intent URI; results arrive through
        // branchListener.
        val referrable = Branch.sessionBuilder(this).withCallback(branchListener).withData(intent?.data)
        referrable.init()
        getSplashViewModel().getStartTask()
        // Extras take priority: when category_id is present, the URI is not examined at all.
        // position replaces listPosition only when non-empty, while deepLinkAction and
        // deepLinkData are copied even if null.
        if (intent.extras != null && intent.extras!!.containsKey("category_id")) {
            val value: String? = intent.extras!!.getString("category_id")
            if (value != null) {
                try {
                    categoryId = value
                    if (intent.extras!!.containsKey("position") && intent.extras!!.getString("position") != "") {
                        listPosition = intent.extras!!.getString("position")
                    }
                    if (intent.extras!!.containsKey("deepLinkAction")) {
                        deepLinkAction = intent.extras!!.getString("deepLinkAction")
                    }
                    if (intent.extras!!.containsKey("deepLinkData")) {
                        deepLinkData = intent.extras!!.getString("deepLinkData")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (intent.data != null) {
            val url: Uri = intent.data!!
            // DeepLinkDataLoader is built with the URI on the IO dispatcher while parsing
            // continues here.
            lifecycleScope.launch(Dispatchers.IO) { DeepLinkDataLoader(this@SplashActivity, url) }

            // A category_id query parameter sets categoryId directly. deepLinkAction and
            // deepLinkData from the query replace the current values only when they are non-empty.
            if (url.queryParameterNames.contains("category_id") && intent.data!!.getQueryParameter("category_id") != null) {
                //category id in query
                val value = url.getQueryParameter("category_id")
                if (value != null) {
                    try {
                        categoryId = value
                        // deeplink action and data in query
                        if (url.queryParameterNames.contains("deepLinkAction") && url.getQueryParameter(
                                "deepLinkAction"
                            ) != null && !url.getQueryParameter("deepLinkAction").equals("")
                        ) deepLinkAction =
                            url.getQueryParameter("deepLinkAction")
                        if (url.queryParameterNames.contains("deepLinkData") && url.getQueryParameter(
                                "deepLinkData"
                            ) != null && !url.getQueryParameter("deepLinkData").equals("")
                        ) deepLinkData = url.getQueryParameter("deepLinkData")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (url.toString().contains("deeplinks-test.example") || url.toString()
                    .contains("mobile.example") || url.toString()
                    .contains("deeplinks.example")
            ) {
                // no category id in qeury
            } else {
                // URIs on the three listed hosts change nothing. For other URIs without
                // category_id, a non-empty deepLinkData query value is used; otherwise the whole
                // URI text is matched against slug keywords.
                if (url.queryParameterNames.contains("deepLinkData") && intent.data!!.getQueryParameter(
                        "deepLinkData"
                    ) != null && !url.getQueryParameter("deepLinkData").equals("")
                ) {
                    val newParam = url.getQueryParameter("deepLinkData")
                    if (deepLinkData != null) {
                        deepLinkData = newParam
                    }
                } else {
                    val newParam = url.toString()
                    // Keywords are tested in order and the first match wins, so a URI containing
                    // both "kundli" and "free-marriage" gets categoryId "17". Matching is by
                    // substring, so "free-career-guide" sets categoryId "0" with listPosition "2".
                    // A URI that matches no keyword keeps the current values.
                    if (newParam.contains("free-horoscope") || newParam.contains("free-astrology-online") || newParam.contains(
                            "kundli"
                        ) || newParam.contains("jathakam") || newParam.contains("jataka") || newParam.contains(
                            "super-horoscope"
                        ) || newParam.contains("in-depth")
                    ) {
                        categoryId = "17"
                    } else if (newParam.contains("free-marriage")) {
                        categoryId = "0"
                        listPosition = "7"
                    } else if (newParam.contains("free-career") || newParam.contains("career-horoscope")) {
                        categoryId = "0"
                        listPosition = "2"
                    } else if (newParam.contains("free-wealth")) {
                        categoryId = "0"
                        listPosition = "1"
                    } else if (newParam.contains("free-numerology")) {
                        categoryId = "0"
                        listPosition = "3"
                    } else if (newParam.contains("astrology-consultancy")) {
                        categoryId = "7"
                    } else if (newParam.contains("education-horoscope")) {
                        categoryId = "0"
                        listPosition = "10"
                    } else if (newParam.contains("rahu-ketu-transit")) {
                        categoryId = "0"
                        listPosition = "6"
                    } else if (newParam.contains("couples-horoscope")) {
                        categoryId = "18"
                    } else if (newParam.contains("saturn-transit") || newParam.contains("sani-peyarchi")) {
                        categoryId = "0"
                        listPosition = "4"
                    }
                }
            }
        }

        // This runs after categoryId and the other fields are set, so the destination reflects
        // this intent.
        if (navigateOnStart) {
            navigateNext()
        }
    }
}
