package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import coil.load
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.alvorio.dailyhoroscope.MyApplication
import com.alvorio.dailyhoroscope.blog.BlogDetailsPage
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.databinding.ActivityLauncherBinding
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.PaymentRepository
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.phaseII.viewmodel.LauncherViewModel
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ReportsFragment
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.callcenter.views.activities.CallCenterCart
import com.alvorio.dailyhoroscope.view.consultancy.activity.ConsultancyHelper
import com.alvorio.dailyhoroscope.view.helper.LauncherDataWorker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.dailyhoroscope.view.helper.ViewPagerStatusInterface
import com.alvorio.dailyhoroscope.view.horoscope.CareerNewFragment
import com.alvorio.dailyhoroscope.view.horoscope.NumerologyFragment
import com.alvorio.dailyhoroscope.view.horoscope.WealthNewFragment
import com.alvorio.dailyhoroscope.view.prediction.activity.DownloadSampleActivity
import com.alvorio.dailyhoroscope.view.prediction.adapter.HomeFragmentAdapter
import com.alvorio.dailyhoroscope.view.prediction.fragment.BlogFragment
import com.alvorio.dailyhoroscope.view.prediction.fragment.CAFragment
import com.alvorio.dailyhoroscope.view.prediction.fragment.CoupleReportContainer
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayContainer
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll
import com.alvorio.dailyhoroscope.view.subscription.SubscriptionList
import com.alvorio.freehoroscope.astrology.R
import com.alvorio.module.findastro.ClickastrologyViewModelProvider
import com.alvorio.module.findastro.utilities.ClickastrologySharePhotoInterface
import com.alvorio.module.findastro.utilities.ClickastrologyTalkToInterface
import com.google.android.gms.analytics.HitBuilders
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.razorpay.PaymentResultWithDataListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class LauncherActivity : LauncherBaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    com.allattentionhere.fabulousfilter.b.c, InstallReferrerStateListener, ViewPagerStatusInterface,
    ClickastrologyTalkToInterface, ClickastrologySharePhotoInterface,
    PaymentResultWithDataListener {

    companion object {
        /**
         * May return null when the holder has no instance.
         */
        @Synchronized
        fun getInstance(): LauncherActivity? = LauncherActivityHolder.instance
    }

    var selectedTab = 0
    var collapsingEnabled = false
    var refreshRequired = false

    @JvmField
    var fromCart = false

    @JvmField
    var appBarExpanded = false

    lateinit var binding: ActivityLauncherBinding
    var currentPage = 0

    lateinit var paymentRepository: PaymentRepository
    lateinit var fabConsult: FloatingActionButton
    lateinit var workManager: WorkManager
    lateinit var consultancyHelper: ConsultancyHelper

    var deepLinkCoupon: String? = null
    var purchasedUserIds: List<String>? = null

    val viewModel: LauncherViewModel by viewModels()

    val defaultConsultancyHelper: ConsultancyHelper
    val launcherDataTask: String
    val launcherDataOnceTask: String
    val updateRequestCode: Int

    var referrerClient: InstallReferrerClient? = null

    /**
     * Only the DOWNLOADED state is handled; every other install state is ignored.
     */
    val appUpdateStateListener: InstallStateUpdatedListener = InstallStateUpdatedListener {
        if (it.installStatus() == InstallStatus.DOWNLOADED) {
            // After the update is downloaded, show a notification
            // and request user confirmation to restart the app.
            popupSnackbarForCompleteUpdate()
        }

    }

    fun initializeScreen() {
        binding.imgUnlockScreen.load(R.drawable.ic_unlock_toolbar)

        // Any failure while setting up the referrer client is swallowed so that the rest of the
        // screen setup still runs.
        try {
            if (SharedPreferenceMethods.isFirstLaunch(this, "isFirstAppLaunch")) {
                referrerClient = InstallReferrerClient.newBuilder(this).build()
                referrerClient?.startConnection(this)
                // The delayed call delivers OK after one second whatever the client reports, so
                // onInstallReferrerSetupFinished has to cope with running before the connection is
                // ready, and with being called a second time by the client.
                Handler(Looper.getMainLooper()).postDelayed({
                    this.onInstallReferrerSetupFinished(
                        InstallReferrerClient.InstallReferrerResponse.OK
                    )
                }, 1000)
            }
        } catch (ignored: Exception) {
        }



        binding.tabReports.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // selectedTab is written from an IO coroutine, so a read on the main thread right
                // after a tab change can still see the old value.
                lifecycleScope.launch(Dispatchers.IO) {
                    selectedTab = tab.position
                    // Choosing a report tab clears the last viewed category.
                    getLauncherViewModel().setLastViewedCategory(null)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })

        getLauncherViewModel().incrementLaunchCount()

        // The adapter is set before notifyDataSetChanged so that the pager builds its pages from
        // this adapter.
        binding.vpHome.adapter = HomeFragmentAdapter(this, supportFragmentManager)
        binding.vpHome.adapter?.notifyDataSetChanged()

        // Keeps up to seven pages on each side of the current one alive, so switching tabs does
        // not recreate their fragments.
        binding.vpHome.offscreenPageLimit = 7


        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        try {
            // Rating prompts are skipped whenever the activity was started with a "from" extra.
            if (!intent.hasExtra("from")) {
                try {
                    val appOpenCount: Int =
                        SharedPreferenceMethods.getIntFromSharedPreference(this, "app_open_count")
                    val ratingValue: Int =
                        SharedPreferenceMethods.getIntFromSharedPreference(this, "rating_value")
                    // If remote config throws, the flag defaults to true, so a config failure
                    // allows the prompt rather than blocking it.
                    val inAppRatingShown = try {
                        FirebaseRemoteConfig.getInstance().getBoolean("ca_inapp_rating_shown")
                    } catch (e: Exception) {
                        true
                    }
                    val playRatingShown = try {
                        FirebaseRemoteConfig.getInstance().getBoolean("ca_play_rating_shown")
                    } catch (e: Exception) {
                        true
                    }
                    // Branch order matters. Example: appOpenCount 1, ratingValue 0 and
                    // playRatingShown false match no branch, because the second needs at least two
                    // opens and the third needs a rating of 5.
                    if (appOpenCount == 1 && ratingValue == 0 && playRatingShown) {
                        // First launch: ask for a review through the in-app review flow
                        var reviewInfo: ReviewInfo? = null
                        val reviewManager = ReviewManagerFactory.create(this)
                        // reviewInfo is only set when the request succeeds; a failed request shows
                        // nothing and is not retried.
                        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                reviewInfo = task.result
                                reviewInfo?.let { reviewManager.launchReviewFlow(this, it) }
                            }
                        }
                        // This is launched straight away, not from the review listener, so the
                        // event is recorded even when requestReviewFlow fails and no review is
                        // shown.
                        lifecycleScope.launch(Dispatchers.IO) {
                            MoEngageEventTracker.setPlayStoreRatingActions(
                                this@LauncherActivity,
                                "Inapp playstore rating"
                            )
                        }
                    } else if (appOpenCount >= 2 && ratingValue == 0 && inAppRatingShown) {
                        StaticMethods.showRatingDialog(this)
                    } else if (appOpenCount >= 1 && ratingValue == 5
                        && !StaticMethods.getSavePlaystoreRating(this) && inAppRatingShown
                    ) {
                        StaticMethods.rateUsPlayStore(this, "", "5")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.vpHome.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                // onPageScrolled fires on every frame of a drag with position set to the leftmost
                // visible page, so the FAB state follows that page until the scroll settles.
                if (position == AppConstants.inDepthPos || position == AppConstants.careerPos || position == AppConstants.wealthPos) {
                    binding.fabHelp.visibility = View.GONE
                } else if (position == AppConstants.consultancyPos) {
                    if (getLauncherViewModel().consultAstrologerEnabled) {
                        binding.fabHelp.visibility = View.GONE
                    } else {
                        binding.fabHelp.visibility = View.VISIBLE
                    }
                } else {
                    binding.fabHelp.visibility = View.VISIBLE
                }
                // fabTalk shows on consultAstrologerPos, and on consultancyPos only when
                // consultAstrologerEnabled is false.
                if (position == AppConstants.consultAstrologerPos) {
                    binding.fabTalk.show()
                } else if (position != AppConstants.consultancyPos) {
                    binding.fabTalk.hide()
                } else if (getLauncherViewModel().consultAstrologerEnabled) {
                    binding.fabTalk.hide()
                } else {
                    binding.fabTalk.show()
                }
            }



            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                currentPage = position
                lifecycleScope.launch(Dispatchers.IO) {
                    getLauncherViewModel().setLastViewedCategory(position)
                }

                // On selection fabTalk is shown only for consultAstrologerPos, even though
                // onPageScrolled may have shown it on consultancyPos.
                if (position == AppConstants.consultAstrologerPos) {
                    binding.fabTalk.show()
                } else {
                    binding.fabTalk.hide()
                }
                if (position == AppConstants.inDepthPos || position == AppConstants.careerPos || position == AppConstants.wealthPos || (position == AppConstants.consultancyPos && getLauncherViewModel().consultAstrologerEnabled)) {
                    binding.fabHelp.visibility = View.GONE
                } else {
                    binding.fabHelp.visibility = View.VISIBLE
                }
                val params =
                    binding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
                if (position == AppConstants.consultancyPos && getLauncherViewModel().consultAstrologerEnabled) {
                    // The scroll flags only change when collapsingEnabled is set, but the layout
                    // params are reassigned either way.
                    if (collapsingEnabled) params.scrollFlags = 19
                    // Reassigning layoutParams is what makes the collapsing toolbar pick up the
                    // changed flags.
                    binding.collapsingToolbarLayout.layoutParams = params
                    binding.toolbarTitle.visibility = View.GONE
                    binding.toolbarTitleMini.hide()
                    binding.appbarLauncher.setExpanded(false)
                    val bundle = Bundle()
                    bundle.putString(
                        "caPurchaseStatus",
                        SharedPreferenceMethods.getFromSharedPreference(
                            this@LauncherActivity,
                            "caPurchaseCount"
                        )
                    )
                    try {
                        val viewModel = ClickastrologyViewModelProvider.getInstance(bundle, "")
                        viewModel?.setLocalPurchaseStatus(
                            SharedPreferenceMethods.getBoolean(
                                this@LauncherActivity,
                                "isTalkToAstrologerUpdated"
                            )
                        )
                        // Read, then cleared after being passed on, so the next selection of this
                        // page sees false unless something sets it again.
                        if (SharedPreferenceMethods.getBoolean(
                                this@LauncherActivity,
                                "isTalkToAstrologerUpdated"
                            )
                        ) {
                            SharedPreferenceMethods.setBoolean(
                                this@LauncherActivity,
                                "isTalkToAstrologerUpdated", false
                            )
                        }
                    } catch (e: Exception) {
                        // If the consultation view model cannot be obtained, the user is moved
                        // back to the first page.
                        binding.vpHome.currentItem = 0
                    }
                } else {
                    if (collapsingEnabled) params.scrollFlags = 16
                    binding.collapsingToolbarLayout.layoutParams = params
                    binding.toolbarTitle.visibility = View.VISIBLE
                    binding.toolbarTitleMini.show()
                    binding.appbarLauncher.setExpanded(appBarExpanded)
                }

                // The Your Today selected tab is overwritten with the pager position on every page
                // selection.
                lifecycleScope.launch(Dispatchers.IO) { getLauncherViewModel().setYourTodaySelectedTab(position) }

            }
        })
        binding.appbarLauncher.addOnOffsetChangedListener(AppBarOffsetChangeListener(this))

        getLauncherViewModel().getUnlockedUserIds().observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // SUCCESS is expected to carry a non-null list of strings; null data would
                    // make this cast throw.
                    val list = resource.data as MutableList<String>
                    purchasedUserIds = list
                    // The unlock icon is hidden only when the default user's id is in the unlocked
                    // list.
                    if (list.contains(StaticMethods.getDefaultUser(this).userId.toString())) {
                        binding.imgUnlockScreen.visibility = View.GONE
                    } else {
                        binding.imgUnlockScreen.visibility = View.VISIBLE
                    }
                }
                else -> {
                }
            }
        }

        consultancyHelper = ConsultancyHelper()

        // ConsultancyHelper uses the same fabTalk that the pager listeners show and hide.
        consultancyHelper.fabTalk = binding.fabTalk


        val bundle = intent.extras
        if (bundle != null && bundle.containsKey("category_id")) {
            val category = bundle.getString("category_id")
            // fromCart is true only when INTENTFROM is exactly "CART".
            fromCart = bundle.containsKey("INTENTFROM") && bundle.getString(
                "INTENTFROM"
            ) != null
                    && bundle.getString("INTENTFROM")
                .equals("CART")
            // A missing or null extra becomes "", so the routes below compare against "" and not
            // null.
            val actionType =
                if (bundle.containsKey("deepLinkAction") && bundle.getString(
                        "deepLinkAction"
                    ) != null
                )
                    bundle.getString("deepLinkAction")
                else
                    ""

            val deepLinkUrl =
                if (bundle.containsKey("deepLinkUrl") && bundle.getString(
                        "deepLinkUrl"
                    ) != null
                )
                    bundle.getString("deepLinkUrl")
                else
                    ""

            // A "coupon" field in deepLinkData is stored in the view model. Parse errors are
            // ignored, and the raw string is still passed on unchanged.
            val deepLinkData =
                if (bundle.containsKey("deepLinkData") && bundle.getString(
                        "deepLinkData"
                    ) != null
                ) {
                    bundle.getString("deepLinkData").also {
                        try {
                            JSONObject(it).run {
                                if (has("coupon")) {
                                    val couponCode = getString("coupon")
                                    lifecycleScope.launch(Dispatchers.IO) {
                                        getLauncherViewModel().setCouponCode(couponCode)
                                    }
                                }
                            }
                        } catch (ignored: Exception) {
                        }
                    }
                }
                else
                    ""

            // Route the notification / deep-link category to a home tab or to another screen
            if (category != null && category != "") {
                when (category) {
                    "0" -> {
                        // If list_position is missing or "", the position is 0. A non-numeric
                        // value, or a key present with a null value, makes parseInt throw
                        // NumberFormatException, which is not caught in this method.
                        val listPosition =
                            if (bundle.containsKey("list_position") && bundle.getString("list_position") != "")
                                Integer.parseInt(bundle.getString("list_position"))
                            else 0
                        // The returned fragment is not used here; the tab is changed through
                        // vpHome.currentItem.
                        ReportsFragment.newInstance(0, listPosition, actionType, deepLinkData)
                        binding.vpHome.currentItem = AppConstants.reportsPos
                        lifecycleScope.launch(Dispatchers.IO) {
                            getLauncherViewModel().setLastViewedCategory(AppConstants.reportsPos)
                        }
                    }
                    "1", "4" -> {
                        if (actionType != "") {
                            YourTodayContainer.newInstance(actionType, deepLinkData)
                        }
                        binding.vpHome.currentItem = AppConstants.yourTodayPos
                        lifecycleScope.launch(Dispatchers.IO) {
                            getLauncherViewModel().setLastViewedCategory(AppConstants.yourTodayPos)
                        }
                    }
                    "7" -> {
                        // The category opens the astrologer page when consultAstrologerEnabled is
                        // set, otherwise the consultancy page.
                        if (getLauncherViewModel().consultAstrologerEnabled) {
                            binding.vpHome.currentItem = AppConstants.consultAstrologerPos
                        } else {
                            binding.vpHome.currentItem = AppConstants.consultancyPos
                        }
                    }
                    "01" -> binding.vpHome.currentItem = 0
                    "31" -> {
                        // actionType "6" and "12" pick the six-month and one-year SKUs; any other
                        // value falls back to the one-month SKU. This activity is not finished.
                        startActivity(Intent(this, SubscriptionList::class.java).putExtra("sku",    when(actionType) {
                            "6" -> "dailypredictions_6month"
                            "12" -> "dailypredictions_1year"
                            else -> "dailypredictions_1month"
                        }))
                    }
                    "17" -> {
                        NumerologyFragment.newInstance(deepLinkData)
                        binding.vpHome.currentItem = AppConstants.inDepthPos
                    }
                    "18" -> {
                        if (actionType != "") {
                            CoupleReportContainer.newInstance(actionType, deepLinkData)
                        }
                        binding.vpHome.currentItem = AppConstants.coupleReportPos
                    }
                    "19" -> {
                        CareerNewFragment.newInstance()
                        binding.vpHome.currentItem = AppConstants.careerPos
                    }
                    "20" -> {
                        WealthNewFragment.newInstance()
                        binding.vpHome.currentItem = AppConstants.wealthPos
                    }
                    "21" -> {
                        val listPosition =
                            if (bundle.containsKey("list_position") && bundle.getString("list_position") != "")
                                Integer.parseInt(bundle.getString("list_position"))
                            else 0
                        ReportsFragment.newInstance(2, listPosition, actionType, deepLinkData)
                        binding.vpHome.currentItem = AppConstants.reportsPos
                    }
                    "22" -> {
                        val listPosition =
                            if (bundle.containsKey("list_position") && bundle.getString("list_position") != "")
                                Integer.parseInt(bundle.getString("list_position"))
                            else 0
                        ReportsFragment.newInstance(1, listPosition, actionType, deepLinkData)
                        binding.vpHome.currentItem = AppConstants.reportsPos
                    }
                    "26" -> {
                        if (actionType != "") {
                            BlogFragment.newInstance(1)
                        }
                        binding.vpHome.currentItem = AppConstants.blogPos
                    }
                    "27" -> {

                        CAFragment.newInstance(deepLinkData, deepLinkUrl, 1)
                        binding.vpHome.currentItem = AppConstants.consultancyPos
                        // fabConsult is lateinit and is not assigned in this method, so this route
                        // throws UninitializedPropertyAccessException unless it was set earlier.
                        fabConsult.hide()
                        try {
                            // Any exception from the provider sends the pager back to page 0, the
                            // same fallback used in onPageSelected.
                            val viewModel = ClickastrologyViewModelProvider.getInstance(Bundle(), "")
                            viewModel?.setLocalPurchaseStatus(
                                SharedPreferenceMethods.getBoolean(
                                    this@LauncherActivity,
                                    "isTalkToAstrologerUpdated"
                                )
                            )
                            // isTalkToAstrologerUpdated is passed to the view model and then
                            // cleared, so a stored true is delivered once only.
                            if (SharedPreferenceMethods.getBoolean(
                                    this@LauncherActivity,
                                    "isTalkToAstrologerUpdated"
                                )
                            ) {
                                SharedPreferenceMethods.setBoolean(
                                    this@LauncherActivity,
                                    "isTalkToAstrologerUpdated", false
                                )
                            }
                        } catch (e: Exception) {
                            binding.vpHome.currentItem = 0
                        }
                    }
                    "28" -> {
                        openReferral()
                    }
                    "29" -> {
                        binding.vpHome.currentItem = AppConstants.videosPos
                    }
                    else -> {
                        // Categories not handled as a home tab open another screen and finish this
                        // one. An unknown category opens a fresh LauncherActivity carrying only
                        // deepLinkAction and deepLinkData, with no category_id, so the new
                        // instance does not route again.
                        val targetIntent: Intent? = when (category) {
                            "2" -> Intent(this, YourOrdersActivity::class.java)
                            "5" -> Intent(this, BlogDetailsPage::class.java)
                            "30" -> Intent(this, CallCenterCart::class.java)
                            "32" -> Intent(this, RewardPointActivity::class.java)
                            "8" -> Intent(this, ChangeLanguageActivity::class.java)
                            "9" -> Intent(this, UserListAll::class.java)
                            "10" -> Intent(this, AstrologerDetailsActivity::class.java)
                            "11" -> Intent(this, ConsultNowActivity::class.java)
                            "16", "24", "25" -> {
                                // A value of 1 selects ProductCartActivity; any other value falls
                                // back to CartActivity.
                                if (RemoteConfigUtils.getProductCartAddon() == 1) {
                                    Intent(this, ProductCartActivity::class.java)
                                } else {
                                    Intent(this, CartActivity::class.java)
                                }
                            }
                            "13" -> Intent(this, CheckoutActivity::class.java)
                            "14" -> {
                                var productIntent: Intent? = null
                                try {
                                    val json = JSONObject(deepLinkData)
                                    // A missing or false isCombo is treated as a single product.
                                    if (!json.has("isCombo") || !json.getBoolean("isCombo")) {
                                        val sku = try {
                                            if (json.has("sku")) json.getString("sku") else ""
                                        } catch (e: Exception) {
                                            ""
                                        }
                                        productIntent = Intent(this, ProductDetails::class.java)
                                        try {
                                            productIntent.putExtra("source", "free_report_buy")
                                            productIntent.putExtra("sku", sku)
                                            // "LI" gets a fixed screen name; every other SKU,
                                            // including "", is used as its own screen name.
                                            if (sku != "" && sku == "LI") {
                                                productIntent.putExtra("screen_name", "product_promotion_video")
                                            } else {
                                                productIntent.putExtra("screen_name", sku)
                                            }
                                        } catch (ignored: Exception) {
                                        }
                                    } else {
                                        // With combo version 1 every combo opens
                                        // ComboProductDetails; otherwise only "CMLT" gets its own
                                        // screen.
                                        productIntent = if (RemoteConfigUtils.getComboProductVersion() == 1) {
                                            Intent(this, ComboProductDetails::class.java)
                                        } else if (json.getString("sku") == "CMLT") {
                                            Intent(this, CMLTProductDetails::class.java)
                                        } else {
                                            Intent(this, ComboProductDetails::class.java)
                                        }
                                        try {
                                            productIntent.putExtra("source", "free_report_buy")
                                            productIntent.putExtra("screen_name", json.getString("sku"))
                                            productIntent.putExtra("sku", json.getString("sku"))
                                        } catch (ignored: Exception) {
                                        }
                                    }
                                } catch (ignored: Exception) {
                                }
                                productIntent
                            }
                            "15" -> Intent(this, DownloadSampleActivity::class.java)
                            else -> Intent(this, LauncherActivity::class.java)
                        }
                        // For category "14" the intent is still null when deepLinkData is not
                        // valid JSON (for example an empty string) or when the combo branch throws
                        // on a missing "sku", so this line throws NullPointerException. Every
                        // other branch of the when yields an intent.
                        targetIntent!!.putExtra("deepLinkAction", actionType)
                        targetIntent.putExtra("deepLinkData", deepLinkData)
                        startActivity(targetIntent)
                        // finish follows startActivity so that the launcher is not left beneath
                        // the target screen.
                        finish()
                        overridePendingTransition(
                            R.anim.activity_open_translate,
                            R.anim.activity_close_scale
                        )
                    }
                }
            }
        } else if (SharedPreferenceMethods.getBoolean(
                this@LauncherActivity,
                "profileSwitchHoroscope"
            )
            || SharedPreferenceMethods.getBoolean(
                this@LauncherActivity,
                "profileSwitchCareer"
            )
            || SharedPreferenceMethods.getBoolean(
                this@LauncherActivity,
                "profileSwitchWealth"
            )
            || SharedPreferenceMethods.getBoolean(
                this@LauncherActivity,
                "profileSwitchCouple"
            )
            || SharedPreferenceMethods.getBoolean(
                this@LauncherActivity,
                "profileSwitchyourToday"
            )
        ) {
            // Priority is career, then wealth, then yourToday, then couple. The last branch is
            // reached only when profileSwitchHoroscope alone is set.
            if (SharedPreferenceMethods.getBoolean(
                    this@LauncherActivity,
                    "profileSwitchCareer"
                )
            ) {
                CareerNewFragment.newInstance()
                binding.vpHome.currentItem = AppConstants.careerPos
            } else if (SharedPreferenceMethods.getBoolean(
                    this@LauncherActivity,
                    "profileSwitchWealth"
                )
            ) {
                WealthNewFragment.newInstance()
                binding.vpHome.currentItem = AppConstants.wealthPos
            } else if (SharedPreferenceMethods.getBoolean(
                    this@LauncherActivity,
                    "profileSwitchyourToday"
                )
            ) {
                YourTodayContainer.newInstance("", "")
                binding.vpHome.currentItem = AppConstants.yourTodayPos
            } else if (SharedPreferenceMethods.getBoolean(
                    this@LauncherActivity,
                    "profileSwitchCouple"
                )
            ) {
                CoupleReportContainer.newInstance("", "")
                binding.vpHome.currentItem = AppConstants.coupleReportPos
            } else {
                NumerologyFragment.newInstance("")
                binding.vpHome.currentItem = AppConstants.inDepthPos

            }
        }

        // Purchase status is observed for the lifetime of this activity.
        getLauncherViewModel().checkPurchaseStatus().observe(this, Observer(PurchaseStatusObserver(this)))

        binding.imgUnlockScreen.setOnClickListener(UnlockClickListener(this, 1))
        binding.imgProfile.setOnClickListener(ProfileClickListener(this, 0))
        binding.imgMenu.setOnClickListener(MenuClickListener(this, 1))
        binding.fabTalk.setOnClickListener(TalkToAstrologerClickListener(this))

        // Launcher data is refreshed on every launch; the second task is only queued once
        val launcherData = workDataOf("task" to launcherDataTask)
        val launcherRequest = OneTimeWorkRequest.Builder(LauncherDataWorker::class.java)
            .setInputData(launcherData)
            .build()
        // REPLACE cancels any unfinished work with this name, so each launch runs the launcher
        // data task afresh.
        workManager.enqueueUniqueWork(launcherDataTask, ExistingWorkPolicy.REPLACE, launcherRequest)

        val launcherOnceData = workDataOf("task" to launcherDataOnceTask)
        val launcherOnceRequest = OneTimeWorkRequest.Builder(LauncherDataWorker::class.java)
            .setInputData(launcherOnceData)
            .build()
        // KEEP leaves unfinished work with this name in place; once it has finished, a later
        // launch queues it again.
        workManager.enqueueUniqueWork(launcherDataOnceTask, ExistingWorkPolicy.KEEP, launcherOnceRequest)

        lifecycleScope.launch(Dispatchers.IO) {
            // Campaign parameters are sent only for a signed-in user whose intent carries a data
            // URI. setTabExperimentCheckDone runs in every case.
            if (FirebaseAuth.getInstance().currentUser != null) {
                val deeplinkUrl = intent.data
                val tracker = (application as MyApplication).defaultTracker
                if (deeplinkUrl != null && tracker != null) {
                    tracker.send(
                        HitBuilders.ScreenViewBuilder()
                            .setCampaignParamsFromUrl(deeplinkUrl.toString())
                            .build()
                    )
                }
            }

            getLauncherViewModel().setTabExperimentCheckDone()
        }

        binding.dlBottomSheet.visibility = View.GONE
    }



}
