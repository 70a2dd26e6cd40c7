package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.edit
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import com.allattentionhere.fabulousfilter.b
import com.android.installreferrer.api.InstallReferrerStateListener
import com.alvorio.dailyhoroscope.MyApplication
import com.alvorio.dailyhoroscope.data.network.GoogleSync
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.databinding.DrawerNavBinding
import com.alvorio.dailyhoroscope.databinding.LauncherActivityBinding
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.PaymentRepository
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ConsultFragment
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.AddtoCartListener
import com.alvorio.dailyhoroscope.view.helper.ViewPagerStatusInterface
import com.alvorio.dailyhoroscope.view.horoscope.CareerFragment
import com.alvorio.dailyhoroscope.view.horoscope.HoroscopeFragment
import com.alvorio.dailyhoroscope.view.horoscope.WealthHoroscopeFragment
import com.alvorio.dailyhoroscope.view.prediction.adapter.HoroscopePagerAdapter
import com.alvorio.dailyhoroscope.view.prediction.fragment.CouplesMatchingFragment
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment
import com.alvorio.freehoroscope.astrology.R
import com.alvorio.module.findastro.FindAstroState
import com.alvorio.module.findastro.FindAstroWebFragment
import com.alvorio.module.findastro.utilities.CompletionCallback
import com.alvorio.module.findastro.utilities.WebViewListener
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.WalletConstants
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.razorpay.PaymentResultWithDataListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Objects

@AndroidEntryPoint
class LauncherActivity :
    HiltInjectedActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    b.c,
    InstallReferrerStateListener,
    ViewPagerStatusInterface,
    CompletionCallback,
    WebViewListener,
    PaymentResultWithDataListener {
    private lateinit var binding: LauncherActivityBinding
    private lateinit var drawerBinding: DrawerNavBinding

    private var selectedTab = -1

    private var isDrawerOpen = false
    private var pendingCount = 0
    private var counter = 0

    // Activity result update code
    private val appUpdateRequestCode = 0

    private val appUpdateStateListener = DownloadedInstallListener(this)
    private val credentialRequestCode = 0

    lateinit var appUpdateManager: AppUpdateManager
    val viewModel by viewModels<LauncherViewModel>()

    private var paymentRepository: PaymentRepository? = null

    private var deepLinkCoupon: String? = null

    private val extraRequestCode = 0

    /**
     * This is a plain field so Java callers can set it directly. While it is true, back always
     * leads to a cart screen.
     */
    @JvmField
    var fromCart = false
    private var retryCount = 0

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Request codes 102 and 12 are passed to AddtoCartListener unchanged, whatever the result
        // code.
        if (requestCode == 102 || requestCode == 12) {
            AddtoCartListener.onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == 9001 && resultCode == RESULT_OK) {
            if (data != null) {
                val signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                if (signInResult != null && signInResult.isSuccess) {
                    // AppConstants.userSignIn, set before sign-in started, decides who receives
                    // the result: the today screen, couples matching, or the account link flow
                    // below.
                    if (AppConstants.userSignIn == "TodayContent" ||
                        AppConstants.userSignIn == "TodayContentHighlight"
                    ) {
                        YourTodayFragment.getInstance("", "")
                            .onActivityResult(requestCode, resultCode, data)
                    } else {
                        if (AppConstants.userSignIn == "couplesHoroscope") {
                            CouplesMatchingFragment.setRestoreData("", "")
                                .onActivityResult(requestCode, resultCode, data)
                        } else {
                            val acct = signInResult.signInAccount
                            // The shared link dialog is created when absent, because it is passed
                            // to linkWithCredentials below.
                            if (StaticMethods.progressDialogGoogleLink == null) {
                                StaticMethods.showProgressDialogGoogleLink(this)
                            }
                            // When the shared dialog is not on screen, a separate "please wait"
                            // dialog is shown. Back can cancel it, but touching outside cannot.
                            if (!StaticMethods.progressDialogGoogleLink.isShowing) {
                                val currentUserDialog =
                                    ProgressDialog.show(
                                        this,
                                        null,
                                        resources.getString(R.string.please_wait),
                                        false,
                                        true,
                                    )
                                currentUserDialog.setCancelable(true)
                                currentUserDialog.setCanceledOnTouchOutside(false)
                                currentUserDialog.show()
                            }
                            GoogleSync(LauncherSignInHandler(0, this, acct), this)
                                .linkWithCredentials(acct, StaticMethods.progressDialogGoogleLink)
                        }
                    }

                    // Analytics logging is moved to the IO dispatcher so the result callback on
                    // the main thread does not wait on it.
                    lifecycleScope.launch(Dispatchers.IO) {
                        mFirebaseAnalytics.logEvent(EVENT_SIGN_IN_SUCCESS, null)
                    }
                } else {
                    // On a failed sign-in, the shared dialog is dismissed only when it exists, is
                    // showing and analytics is enabled.
                    if (StaticMethods.progressDialogGoogleLink != null &&
                        StaticMethods.progressDialogGoogleLink.isShowing &&
                        MyApplication.analyticsEnabled
                    ) {
                        StaticMethods.progressDialogGoogleLink.dismiss()
                    }
                    lifecycleScope.launch(Dispatchers.IO) {
                        mFirebaseAnalytics.logEvent(EVENT_FAILED_SIGN_IN_GPLAY, null)
                    }
                }
            }
        } else if (requestCode == appUpdateRequestCode) {
            if (resultCode == RESULT_CANCELED) {
                // A cancelled update prompt re-checks only when appUpdateInfo equals 1. Result code
                // 1 always re-checks.
                if (appUpdateManager.appUpdateInfo.equals(1)) checkForAppUpdate()
            } else if (resultCode == 1) {
                checkForAppUpdate()
            }
        } else if (requestCode == credentialRequestCode) {
            if (resultCode == RESULT_OK) {
                val credential = data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                if (credential != null) {
                    val credentialPhone = credential.id
                    if (supportFragmentManager.findFragmentById(R.id.frameLayoutfindastro) is FindAstroWebFragment) {
                        // The credential id is compared with the text "null", not with a null
                        // reference. It is inserted into the JavaScript call exactly as received.
                        if (credentialPhone != "null") {
                            try {
                                // The newInstance result is only null-checked. The phone number is
                                // pushed through the shared FindAstroState.webView, not through
                                // the returned fragment.
                                val fragment = FindAstroWebFragment.newInstance(Bundle(), "")
                                if (fragment != null) {
                                    FindAstroState.webView.loadUrl("javascript:pushPhoneNumber($credentialPhone)")
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // The phone number is saved whether or not the find-astro page is showing or
                    // received it.
                    lifecycleScope.launch(Dispatchers.IO) {
                        viewModel.savePhoneNumber(credentialPhone)
                    }
                }
            }
        } else if (requestCode == 493) {
            // Each outcome of request 493 is reported to the find-astro page only when that page
            // is the fragment in frameLayoutfindastro.
            val webFragment =
                supportFragmentManager.findFragmentById(
                    R.id.frameLayoutfindastro,
                )
            if (data != null) {
                val token = data.getStringExtra("response")
                val txRef = data.getStringExtra("txnRef")
                when (resultCode) {
                    // RESULT_OK counts as success only when both "response" and "txnRef" extras
                    // are present. Otherwise the page is told the payment failed, with an empty
                    // token.
                    RESULT_OK -> if (token != null && txRef != null) {
                        if (webFragment is FindAstroWebFragment) {
                            try {
                                val fragment = FindAstroWebFragment.newInstance(Bundle(), "")
                                fragment?.processPayment(token, "success")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        if (webFragment is FindAstroWebFragment) {
                            try {
                                val fragment = FindAstroWebFragment.newInstance(Bundle(), "")
                                fragment?.processPayment("", "failed")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    RESULT_CANCELED -> {
                        if (webFragment is FindAstroWebFragment) {
                            try {
                                val fragment = FindAstroWebFragment.newInstance(Bundle(), "")
                                fragment?.processPayment("", "canceled")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    AutoResolveHelper.RESULT_ERROR -> {
                        if (webFragment is FindAstroWebFragment) {
                            try {
                                val fragment = FindAstroWebFragment.newInstance(Bundle(), "")
                                fragment?.processPayment("", "failed")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Only the buyer-account error gets its own message. Every other code,
                        // including the default used when the extra is absent, gets the generic
                        // text.
                        val errorCode = data.getIntExtra(WalletConstants.EXTRA_ERROR_CODE, 8)
                        val failText =
                            when (errorCode) {
                                WalletConstants.ERROR_CODE_BUYER_ACCOUNT_ERROR ->
                                    "Account payment error. Please retry with a different payment method."

                                else -> "Error starting a payment in Google pay. Please check the log for more details."
                            }

                        Snackbar.make(
                            drawerBinding.drawerLayoutAlt,
                            failText,
                            Snackbar.LENGTH_SHORT,
                        ).show()
                    }
                }
            } else {
                // With no result intent at all, the page is told payment is unavailable rather
                // than failed or cancelled.
                if (webFragment is FindAstroWebFragment) {
                    try {
                        val fragment = FindAstroWebFragment.newInstance(Bundle(), "")
                        fragment?.reportPaymentUnavailable()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Back button press.
     */
    override fun onBackPressed() {
        // The saved tab position is removed on every back press, whichever branch below ends up
        // handling it.
        lifecycleScope.launch(Dispatchers.IO) {
            getSharedPreferences("PagerPosition", Context.MODE_PRIVATE)
                .edit {
                    remove("tabPosition")
                }
        }
        if (drawerBinding.drawerLayoutAlt.isDrawerOpen(GravityCompat.START)) {
            drawerBinding.drawerLayoutAlt.closeDrawers()
        } else if (fromCart) {
            val cartActivity =
                if (RemoteConfigUtils.getPaymentInfoVariant() == 1) {
                    Intent(this, ProductCartActivity::class.java)
                } else {
                    Intent(this, CartActivity::class.java)
                }
            startActivity(cartActivity)
            overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale)
        } else {
            if (CurrentSelectedStaticVariables.userRewarded != null) {
                CurrentSelectedStaticVariables.userRewarded.clear()
            }
            // The cast requires the pager adapter to be a HoroscopePagerAdapter; any other adapter
            // throws ClassCastException.
            val pagerAdapter = binding.viewPager.adapter as HoroscopePagerAdapter
            val visibleFragment = pagerAdapter.getFragment(binding.viewPager.currentItem)

            // A web tab goes back one page before any tab switch, unless that tab is using a
            // temporary user or profile.
            if (visibleFragment is HoroscopeFragment &&
                HoroscopeFragment.setPendingHead("").webView.canGoBack() && !HoroscopeFragment.useTempUser
            ) {
                HoroscopeFragment.setPendingHead("").webView.goBack()
            } else if (visibleFragment is CareerFragment &&
                CareerFragment.getInstance().webView.canGoBack() && !CareerFragment.useTempUser
            ) {
                CareerFragment.getInstance().webView.goBack()
            } else if (visibleFragment is WealthHoroscopeFragment &&
                WealthHoroscopeFragment.getInstance().webView.canGoBack() && !WealthHoroscopeFragment.useTempProfile
            ) {
                WealthHoroscopeFragment.getInstance().webView.goBack()
            } else {
                // Tabs other than the two consult positions step back to tab 0 first, and the app
                // exits only from tab 0. Both consult positions fall through to the filter panel
                // and find-astro handling below.
                if (binding.viewPager.currentItem != AppConstants.consultAstrologerPos) {
                    if (binding.viewPager.currentItem != AppConstants.consultancyPos || !viewModel.isConsultancyOpen) {
                        if (binding.viewPager.currentItem != AppConstants.consultancyPos) {
                            if (binding.viewPager.currentItem != 0) {
                                // Returning to tab 0 this way also removes the stored deep-link
                                // coupon in the background.
                                binding.viewPager.currentItem = 0
                                lifecycleScope.launch(Dispatchers.IO) {
                                    SharedPreferenceMethods.removeSharedPreference(
                                        this@LauncherActivity,
                                        "deepLinkCoupon",
                                    )
                                }
                                return
                            }
                            ActivityCompat.finishAffinity(this)
                            viewModel.subscribeDebugNotification()
                            // finish() runs before the default back handling, and the return keeps
                            // the consult handling below from running.
                            finish()
                            super.onBackPressed()
                            return
                        }
                    }
                }
                // Close the consult filter panel first when it is showing
                if (ConsultFragment.getInstance() != null &&
                    ConsultFragment.getInstance().binding.filterPanel.visibility == View.VISIBLE
                ) {
                    ConsultFragment.getInstance().hideFilterPanel()
                    return
                }
                // Only the consultancy tab with the consultancy open reaches the find-astro
                // handling. The consult astrologer tab, or the consultancy tab while it is closed,
                // goes straight to tab 0.
                if (binding.viewPager.currentItem != AppConstants.consultancyPos || viewModel.isConsultancyOpen) {
                    if (binding.viewPager.currentItem != AppConstants.consultAstrologerPos) {
                        if (supportFragmentManager.findFragmentById(R.id.frameLayoutfindastro) is FindAstroWebFragment) {
                            try {
                                val fragment = FindAstroWebFragment.newInstance(Bundle(), "")
                                Objects.requireNonNull(fragment)
                                // Back first walks the find-astro page history. With no history
                                // left, the page is told the app moved to the background and the
                                // pager returns to tab 0.
                                if (FindAstroState.webView.canGoBack()) {
                                    val fFragment = FindAstroWebFragment.newInstance(Bundle(), "")
                                    Objects.requireNonNull(fFragment)
                                    fFragment?.navigateBack()
                                } else {
                                    run {
                                        val fFragment = FindAstroWebFragment.newInstance(Bundle(), "")
                                        Objects.requireNonNull(fFragment)
                                        FindAstroState.webView.loadUrl("javascript:appMovedToBackground()")
                                    }
                                    binding.viewPager.currentItem = 0
                                }
                                return
                            } catch (e: Exception) {
                                binding.viewPager.currentItem = 0
                                return
                            }
                        }
                        binding.viewPager.currentItem = 0
                        return
                    }
                }
                binding.viewPager.currentItem = 0
            }
        }
    }

    class InstanceHolder{
        @Synchronized
        fun getInstance(): LauncherActivity{
            return LauncherActivityHolder.launcherActivity
        }

    }
}
