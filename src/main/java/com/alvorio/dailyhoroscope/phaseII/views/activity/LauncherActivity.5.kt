package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.android.installreferrer.api.InstallReferrerStateListener
import com.alvorio.dailyhoroscope.MyApplication
import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.databinding.ActivityLauncherBinding
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.PaymentRepository
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.phaseII.viewmodel.LauncherViewModel
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.consultancy.activity.AstrologerFilterDialog
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.ViewPagerStatusInterface
import com.alvorio.dailyhoroscope.view.horoscope.CareerFragment
import com.alvorio.dailyhoroscope.view.horoscope.HoroscopeFragment
import com.alvorio.dailyhoroscope.view.horoscope.WealthHoroscopeFragment
import com.alvorio.dailyhoroscope.view.prediction.fragment.ConsultancyFragment
import com.alvorio.dailyhoroscope.view.prediction.fragment.CouplesMatchingFragment
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment
import com.alvorio.freehoroscope.astrology.R
import com.alvorio.module.findastro.FindAstroWebFragment
import com.alvorio.module.findastro.FindAstroState
import com.alvorio.module.findastro.utilities.CompletionCallback
import com.alvorio.module.findastro.utilities.WebViewListener
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import kotlinx.coroutines.launch
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers

@Suppress("DEPRECATION")
class LauncherActivity : HiltInjectedActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    com.allattentionhere.fabulousfilter.b.c,
    InstallReferrerStateListener, ViewPagerStatusInterface, CompletionCallback, WebViewListener,
    PaymentResultWithDataListener {
    /**
     * Must be set before onResume, which dereferences it with !!.
     */
    var binding: ActivityLauncherBinding? = null
    var isDrawerOpen: Boolean = false
    val viewModel: LauncherViewModel by viewModels()
    val pendingRequestCode = 999999
    /**
     * Matched in onRequestPermissionsResult and passed to the rationale dialog, so both must use
     * this value.
     */
    val notificationPermissionRequestCode = 1000001
    var appUpdateManager: AppUpdateManager? = null
    /**
     * Must be initialised before onResume, because updateRewardPoints writes to it there.
     */
    lateinit var badgeText: TextView
    /**
     * Holds the purchase count; 0 until the first successful query.
     */
    var endPosition = 0
    var consultancyHelper: AstrologerFilterDialog? = null
    lateinit var startDelays: IntArray

    var paymentRepository: PaymentRepository? = null

    var deepLinkCoupon: String? = null

    class InstanceHolder {
        @Synchronized
        fun getInstance() = LauncherActivityHolder.launcherActivity
    }

    // Create an instance of the listener
    val appUpdateStateListener = DownloadedInstallListener(this)

    lateinit var firebaseTracker: FirebaseTracker

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.activity_cart_menu, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog reference is dropped here so it is not held after the activity is gone.
        if (consultancyHelper != null) {
            consultancyHelper = null
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_cart) {
            // Variant 1 opens ProductCartActivity; any other value opens CartActivity.
            if (RemoteConfigUtils.getPaymentInfoVariant() == 1) {
                startActivity(Intent(this, ProductCartActivity::class.java))
            } else {
                startActivity(Intent(this, CartActivity::class.java))
            }
            overridePendingTransition(
                R.anim.activity_open_translate,
                R.anim.activity_close_scale
            )
            // Tracking runs in lifecycleScope, so it is cancelled if the activity is destroyed
            // first.
            lifecycleScope.launch(Dispatchers.IO) {
                firebaseTracker.track(
                    context =this@LauncherActivity,
                    eventName = FirebaseTracker.MCA_CLICK,
                    parameters = arrayOf("toolBar", "lock_icon_click")
                )
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Analytics are enabled only between onResume and onPause.
        MyApplication.analyticsEnabled = false
    }

    override fun onPaymentError(i: Int, s: String, paymentData: PaymentData) {
        // Payment results go to FindAstro only when its web fragment is in frameLayoutfindastro.
        // Any exception is logged and swallowed.
        if (supportFragmentManager.findFragmentById(R.id.frameLayoutfindastro) is FindAstroWebFragment) {
            try {
                FindAstroWebFragment.getInstance()
                    .let {
                        FindAstroWebFragment.newInstance(Bundle(), "")
                            ?.processPayment(s, "failed")
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPaymentSuccess(s: String, paymentData: PaymentData) {
        if (supportFragmentManager.findFragmentById(R.id.frameLayoutfindastro) is FindAstroWebFragment) {
            try {
                FindAstroWebFragment.getInstance()
                    .let {
                        FindAstroWebFragment.newInstance(Bundle(), "")
                            ?.processPayment(s, "success")
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Override
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val previousTab = ConsultancyFragment.selectedTab
        // Every permission result resets the consultancy filter key and selects tab 1, whatever
        // the request code.
        synchronized(ConsultancyFragment::class.java) {
            ConsultancyFragment.setFilterKey("")
            ConsultancyFragment.setSelectedTab(1)
        }
        // Request code 1 places a call to FindAstroState.callUri, but only when granted and only
        // if some activity handles ACTION_CALL.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val packageManager = packageManager
                val intent = Intent(Intent.ACTION_CALL)
                if (intent.resolveActivity(packageManager) != null) {
                    intent.data = Uri.parse(FindAstroState.callUri)
                    startActivity(intent)
                }
            }
        } else if (requestCode == notificationPermissionRequestCode) {
            // Only a denial is handled. The mode passed depends on whether the system still wants
            // a rationale shown.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // POST_NOTIFICATIONS exists only from API 33, so older devices show nothing on
                // denial.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                        StaticMethods.showNotificationPermissionRationale(
                            2,
                            this,
                            notificationPermissionRequestCode
                        )
                    } else {
                        StaticMethods.showNotificationPermissionRationale(
                            1,
                            this,
                            notificationPermissionRequestCode
                        )
                    }
                }
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        MyApplication.analyticsEnabled = true
        // "0" tells updateRewardPoints to read the stored "reward_points" value rather than show a
        // literal amount.
        updateRewardPoints("0")
        // A failure while building the header is logged and does not stop the rest of onResume.
        try {
            setupNavigationHeader()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val bundle = intent.extras
        var notificationCategoryId = ""
        if (bundle != null) {
            if (bundle.containsKey("category_id")) {
                // A missing value becomes the text "null" rather than null, so it can never match
                // "100".
                notificationCategoryId = bundle.getString("category_id").toString()
            }
        }
        if (MyApplication.analyticsEnabled) {
            // The dialog appears when the account is flagged deleted or when the launching
            // notification carries category_id "100".
            if (SharedPreferenceMethods.getBoolean(
                    this,
                    "isAccountDeleted"
                ) || notificationCategoryId == "100"
            ) {
                runOnUiThread {
                    showOkDialog(this)
                }
            }
        }
        val referenceId =
            SharedPreferenceMethods.getFromSharedPreference(this, "callcenter_referenceId")
        val paymentSummary =
            SharedPreferenceMethods.getFromSharedPreference(this, "callcenter_payment_info")
        // This only hides the pending-order view when both call-centre values are empty; nothing
        // here shows it.
        if (paymentSummary == "" && referenceId == "") {
            setPendingOrderVisible(false)
        }
        if (isDrawerOpen) {
            isDrawerOpen = false
            // The flag is reset before observing, so the user list reloads once per drawer
            // opening.
            getLauncherViewModel().listSingleProdUsers().observe(this, UserListResourceHandler(this))
        }
        // When several profile-switch flags are set, career wins, then wealth, your-today and
        // couple, with in-depth as the fallback. None of the flags are cleared here.
        if (SharedPreferenceMethods.getBoolean(
                this,
                "profileSwitchHoroscope"
            ) || SharedPreferenceMethods.getBoolean(
                this,
                "profileSwitchCareer"
            ) || SharedPreferenceMethods.getBoolean(
                this,
                "profileSwitchWealth"
            ) || SharedPreferenceMethods.getBoolean(this, "profileSwitchCouple") || SharedPreferenceMethods.getBoolean(
                this,
                "profileSwitchyourToday"
            )
        ) {
            if (SharedPreferenceMethods.getBoolean(this, "profileSwitchCareer")) {
                CareerFragment.getInstance()
                binding!!.viewPager.setCurrentItem(AppConstants.careerPos)
            } else if (SharedPreferenceMethods.getBoolean(this, "profileSwitchWealth")) {
                WealthHoroscopeFragment.getInstance()
                binding!!.viewPager.setCurrentItem(AppConstants.wealthPos)
            } else if (SharedPreferenceMethods.getBoolean(this, "profileSwitchyourToday")) {
                YourTodayFragment.getInstance("", "")
                binding!!.viewPager.setCurrentItem(AppConstants.yourTodayPos)
            } else if (SharedPreferenceMethods.getBoolean(this, "profileSwitchCouple")) {
                CouplesMatchingFragment.setRestoreData("", "")
                binding!!.viewPager.setCurrentItem(AppConstants.coupleReportPos)
            } else {
                HoroscopeFragment.setPendingHead("")
                binding!!.viewPager.setCurrentItem(AppConstants.inDepthPos)
            }
        }
        val bundle1 = intent.extras
        if (bundle1 != null && bundle1.containsKey("uName")) {
            bundle1.getString("uName")
        }
        val tabPosition =
            AppPreferences.getIntPreference(this, "PagerPosition", "tabPosition")
        // This runs after the profile-switch selection, so a stored tab position of 1 overrides
        // it.
        if (tabPosition != null) {
            if (tabPosition == 1) {
                binding!!.viewPager.setCurrentItem(1)
            }
        }
        getLauncherViewModel().logUserSession()
        // The bottom bar is set only after every page change above, so it matches the final page.
        // It is hidden on in-depth, career and wealth, and on consultancy when the view model
        // asks.
        if (binding!!.viewPager.currentItem == AppConstants.inDepthPos) {
            binding!!.bottomBar.visibility = View.GONE
        } else if (binding!!.viewPager.currentItem == AppConstants.careerPos) {
            binding!!.bottomBar.visibility = View.GONE
        } else if (binding!!.viewPager.currentItem == AppConstants.wealthPos) {
            binding!!.bottomBar.visibility = View.GONE
        } else if (binding!!.viewPager.currentItem == AppConstants.consultancyPos && getLauncherViewModel().hideOnConsultancy) {
            binding!!.bottomBar.visibility = View.GONE
        } else {
            binding!!.bottomBar.visibility = View.VISIBLE
        }
        // The purchase count is queried again on every resume while it is 0. Once it is positive,
        // the cached value is reused.
        if (endPosition <= 0) {
            getLauncherViewModel().getHoroscopePurchases().observe(this) {
                when (it.status) {
                    Status.SUCCESS -> {
                        // A SUCCESS result is assumed to carry a count, because data is unwrapped
                        // with !!.
                        endPosition = it.data!!
                        // Menu item 0 doubles as "purchase history" when purchases exist and as
                        // "offers" otherwise, with a matching icon.
                        binding!!.navigationView.menu.getItem(0).title =
                            if (endPosition > 0) resources.getString(R.string.purchase_history) else resources.getString(
                                R.string.title_offers
                            )
                        binding!!.navigationView.menu.getItem(0).icon =
                            VectorDrawableCompat.create(
                                resources,
                                if (endPosition > 0) R.drawable.ic_box else R.drawable.ic_icon_offer,
                                null
                            )
                    }
                    else -> {}
                }
            }
        } else {
            binding!!.navigationView.menu.getItem(0).title =
                if (endPosition > 0) resources.getString(R.string.purchase_history) else resources.getString(
                    R.string.title_offers
                )
            binding!!.navigationView.menu.getItem(0).icon =
                VectorDrawableCompat.create(
                    resources,
                    if (endPosition > 0) R.drawable.ic_box else R.drawable.ic_icon_offer,
                    null
                )
        }
        getLauncherViewModel().checkSubscriptionStatus()
        getLauncherViewModel().fetchRemoteConfig()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()

        // The factory keeps one shared app-update component and hands out its update manager
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext ?: this)
        checkForAppUpdate()
    }

    override fun onStop() {
        super.onStop()

        appUpdateManager?.unregisterListener(appUpdateStateListener)
    }

    fun showUpdateSnackbar() {
        val snackbar: Snackbar = Snackbar.make(
            findViewById(R.id.drawer_layout),
            "An update has just been downloaded", Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction("RESTART") { appUpdateManager!!.completeUpdate() }
        snackbar.setActionTextColor(resources.getColor(R.color.white))
        snackbar.show()
    }

    fun updateRewardPoints(text: String) {
        var rewardText = text
        // "0" acts as a reload marker, so a caller can never put a zero balance on the badge this
        // way; the stored preference is shown instead.
        if (rewardText == "0") {
            rewardText = SharedPreferenceMethods.getFromSharedPreference(this, "reward_points")
        }

        // "NULL", "null" and an empty string all count as no points, and each hides the badge.
        if (rewardText != "NULL" && rewardText != "null" && rewardText != "") {
            badgeText.visibility = View.VISIBLE
            val returnAmount =
                StaticMethods.getPaymentAmount(
                    this@LauncherActivity,
                    rewardText
                )
            // "#.##" keeps at most two decimals. Double.toString then always shows at least one:
            // 100 becomes "100.0".
            val decimalFormat = DecimalFormat("#.##", AppConstants.symbols)
            val formatted = decimalFormat.format(returnAmount.toDouble())
            val formattedRewardVal: Double = formatted.toDouble()
            // Long values are cut to five characters plus "..". For example, 12345.67 (8 chars)
            // shows as "12345..", while 1234.5 (6 chars) shows in full.
            if (formattedRewardVal.toString().length >= 7) {
                badgeText.text = formattedRewardVal.toString().substring(0, 5) + ".."
            } else {
                badgeText.text = formattedRewardVal.toString()
            }
        } else {
            badgeText.visibility = View.GONE
        }
    }
}
