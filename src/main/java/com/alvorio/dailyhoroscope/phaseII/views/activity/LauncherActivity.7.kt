package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import com.allattentionhere.fabulousfilter.b
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.databinding.DrawerNavBinding
import com.alvorio.dailyhoroscope.databinding.LauncherActivityBinding
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.PaymentRepository
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.callcenter.views.activities.CallCenterCart
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.dailyhoroscope.view.helper.ViewPagerStatusInterface
import com.alvorio.dailyhoroscope.view.prediction.activity.AboutActivity
import com.alvorio.dailyhoroscope.view.prediction.activity.GetSupportActivity
import com.alvorio.dailyhoroscope.view.prediction.activity.SettingsActivity
import com.alvorio.dailyhoroscope.view.prediction.activity.SnackbarHelper
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll
import com.alvorio.freehoroscope.astrology.R
import com.alvorio.module.findastro.FindAstroWebFragment
import com.alvorio.module.findastro.utilities.CompletionCallback
import com.alvorio.module.findastro.utilities.WebViewListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.razorpay.PaymentResultWithDataListener
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

@AndroidEntryPoint
class LauncherActivity : HiltInjectedActivity(), ViewPagerStatusInterface, NavigationView.OnNavigationItemSelectedListener,
    b.c, InstallReferrerStateListener,
    CompletionCallback, WebViewListener, PaymentResultWithDataListener {

    lateinit var binding: LauncherActivityBinding
    lateinit var drawerBinding: DrawerNavBinding
    lateinit var referrerClient: InstallReferrerClient
    var isDrawerOpen = false
    lateinit var paymentRepository: PaymentRepository
    lateinit var fab: FloatingActionButton
    var currentPosition = 0
    var currentTitle: String? = null

    override fun setViewPagerStatus(b: Boolean) {
        binding.viewPager.setPagingEnabled(b)
        if (b) {
            // The app bar collapses only when paging is re-enabled on the consultancy page and
            // that page is enabled.
            if (binding.viewPager.getCurrentItem() == AppConstants.consultancyPos && mViewModel.consultancyEnabled)
                binding.appBarLayout.setExpanded(false)
        }
    }


    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Only language change and user profiles check the network first. The other entries
            // open even when offline.
            R.id.language_selection_menu -> {
                if (StaticMethods.isNetworkAvailable(this)) {
                    lifecycleScope.launch(Dispatchers.IO) {SavePagerPositionCoroutine()}
                    val intent = Intent(this, ChangeLanguageActivity::class.java)
                    intent.putExtra("from", "Launcher")
                    startActivity(intent)
                    overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale)
                    lifecycleScope.launch(Dispatchers.IO) {LanguageClickTrackCoroutine()}
                } else SnackbarHelper.showSnackbar()
            }
            R.id.user_profiles -> {
                if (StaticMethods.isNetworkAvailable(this)) {
                    val userListIntent = Intent(this, UserListAll::class.java)
                    startActivity(userListIntent)
                    overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale)
                    lifecycleScope.launch(Dispatchers.IO) { UserProfilesClickCoroutine() }
                } else SnackbarHelper.showSnackbar()
            }
            R.id.purchase_history -> {
                val intent = Intent(this, YourOrdersActivity::class.java)
                startActivity(intent)
                overridePendingTransition  (R.anim.activity_open_translate, R.anim.activity_close_scale)
                lifecycleScope.launch(Dispatchers.IO) { PurchaseHistoryClickCoroutine() }
            }
            R.id.pending_order -> {
                val intent = Intent(this, CallCenterCart::class.java)
                startActivity(intent)
                overridePendingTransition  (R.anim.activity_open_translate, R.anim.activity_close_scale)
                lifecycleScope.launch(Dispatchers.IO) { CallCenterClickCoroutine() }
            }
            R.id.refer_a_friend -> openReferral()
            R.id.share -> {
                // A missing shareUrl in the remote config throws. The exception is swallowed, so
                // nothing is shared or tracked.
                try {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    val jsonObject = StaticMethods.getAppRemoteConfig()
                    // Text is the app name, then the store link for this package, with shareUrl
                    // appended after '&' as a query part.
                    sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        this.resources.getString(
                            R.string.app_name
                        ) + ":" + " https://play.google.com/store/apps/details?id="
                                + packageName + "&" + jsonObject.getString("shareUrl")
                    )
                    sendIntent.type = "text/plain"
                    startActivity(sendIntent)
                    overridePendingTransition  (R.anim.activity_open_translate, R.anim.activity_close_scale)
                    lifecycleScope.launch(Dispatchers.IO) { LauncherShareClickAction() }
                } catch (ignored: Exception) {
                }
            }
            R.id.rate -> {
                StaticMethods.showRatingDialog(this)
                lifecycleScope.launch(Dispatchers.IO) { RateUsTrackingAction() }
            }
            R.id.about -> {
                val intent = Intent(this, AboutActivity::class.java)
                startActivity(intent)
                overridePendingTransition  (R.anim.activity_open_translate, R.anim.activity_close_scale)
                lifecycleScope.launch(Dispatchers.IO) { AboutClickCoroutine() }
            }
            R.id.support -> {
                val intent = Intent(this, GetSupportActivity::class.java)
                startActivity(intent)
                overridePendingTransition  (R.anim.activity_open_translate, R.anim.activity_close_scale)
                lifecycleScope.launch(Dispatchers.IO) { LauncherSupportClickAction() }
            }
            R.id.settings -> {
                val intent = Intent(this, SettingsActivity::class.java)
                startActivity(intent)
                overridePendingTransition  (R.anim.activity_open_translate, R.anim.activity_close_scale)
                lifecycleScope.launch(Dispatchers.IO) { SettingsTrackingAction() }
            }
            R.id.logout -> DialogUtils.showLogoutDialog(this, true)
        }
        // Runs after every item, including ids not listed and the offline branches.
        drawerBinding.drawerLayoutAlt.closeDrawers()
        return true
    }


    /**
     * Only OK is handled. Other codes leave the stored referrer and isFirstAppLaunch unchanged.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                // Connection established.
                try {
                    val response: ReferrerDetails = referrerClient.getInstallReferrer()
                    SharedPreferenceMethods.setToSharedPreference(this,
                        "installReferrerUrl", response.installReferrer)
                    // The first-launch flag is cleared only after the referrer was read and
                    // stored.
                    SharedPreferenceMethods.setBoolean(
                        this,
                        "isFirstAppLaunch",
                        false
                    )
                    // Reached only when reading succeeded. A RemoteException skips it.
                    referrerClient.endConnection()
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * A refresh always returns to the first page.
     */
    override fun onRefresh() {
        binding.viewPager.setCurrentItem(0)
    }

    override fun sendJsonMessage(jsonObject: JSONObject) {
        // Payment starts only when these three keys exist. transactionNote and faOrderId are read
        // with getString too, so if either is absent a JSONException lands in the catch below, is
        // reported to MoEngage, and no payment opens.
        if (jsonObject.has("referenceTransactionId") && jsonObject.has("productPrice")
            && jsonObject.has("skuList")
        ) {
            try {
                val referenceTransactionId = jsonObject.getString("referenceTransactionId")
                val productPrice = jsonObject.getString("productPrice")
                val skuList = jsonObject.getString("skuList")
                val transactionNote = jsonObject.getString("transactionNote")
                val faOrderId = jsonObject.getString("faOrderId")
                // The phone number is saved before the amount is checked, so it stays stored even
                // if no payment follows.
                if (jsonObject.has("cotPhone")) {
                    SharedPreferenceMethods.setToSharedPreference(
                        this,
                        "cot_phone_number",
                        jsonObject.getString("cotPhone")
                    )
                }
                // Any of these three being empty ends the call silently, with nothing reported.
                if (referenceTransactionId != "" && productPrice != "" && skuList != ""
                ) {
                    val df = DecimalFormat("#.##", AppConstants.symbols)
                    val totalPrice = productPrice.toDouble()
                    val finalAmount = df.format(totalPrice).toDouble()

                    // The Google Pay route also needs a non-empty faOrderId. Unknown pg values, or
                    // RZ-M without pgOrderId, do nothing.
                    if (jsonObject.has("pg") && jsonObject.getString("pg") == "GPAY-M" && faOrderId != "") {
                        if (StaticMethods.isAppInstalled(this, "com.google.android.apps.nbu.paisa.user"))
                            paymentRepository.payWithGooglePay(this, faOrderId, transactionNote, finalAmount.toString(), skuList)
                        else {
                            // Without the app installed, the web page is told payment is
                            // unavailable; any failure doing so is only printed.
                            try {
                                if (FindAstroWebFragment.FragmentFactory.newInstance(Bundle(), "") != null) {
                                    FindAstroWebFragment.reportPaymentUnavailable()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else if (jsonObject.has("pg") && jsonObject.getString("pg") == "RZ-M" && jsonObject.has("pgOrderId"))
                    {
                        // The Razorpay order id is persisted before checkout opens, so it is
                        // already stored when a result callback arrives.
                        SharedPreferenceMethods.setToSharedPreference(
                            this, "razorPay_taxid",
                            jsonObject.getString("pgOrderId")
                        )
                        paymentRepository.payWithRazorpay(this, transactionNote, finalAmount.toString())
                    }


                }
            } catch (e: Exception) {
                MoEngageEventTracker.exceptionTracking(this, "cot_payment", e.toString())
            }
        }
    }

    // Gives access to the launcher instance that is currently held.
    class InstanceHolder {
        @get:Synchronized
        val instance: LauncherActivity
            get() = LauncherActivityHolder.launcherActivity

    }

}
