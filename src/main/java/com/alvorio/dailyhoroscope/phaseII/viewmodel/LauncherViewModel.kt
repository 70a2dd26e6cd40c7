/*
 * Holds the launcher screen's state and hands each start-up, session or purchase task to a helper
 * object that receives this ViewModel. Coroutines run in scope, a main-dispatcher scope tied to
 * job, with most tasks switched to IO. onCleared cancels job and with it every coroutine started
 * here. Query methods create a new MutableLiveData for each call and pass it to their helper,
 * which posts the result, so each caller observes its own object.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.data.database.PurchaseHistoryDbHelper
import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.CallCenterViewModel
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray

class LauncherViewModel(
    val context: Context,
) : ViewModel(), LifecycleObserver {

    var isReady: Boolean = false

    // Set by LauncherSetupJob from the stored settings and remote config.
    var appOpenCountLimit: Int = 0
    var promotionConfig: String = ""
    var consultAstrologerEnabled: Boolean = false

    // Screen states the launcher reads; they start false.
    var hideOnConsultancy: Boolean = false
    @JvmField
    var isAppBarLocked: Boolean = false
    var isConsultancyOpen: Boolean = false

    private val job = Job()
    /**
     * A plain Job rather than a supervisor: if one child coroutine fails, the scope and its other
     * children are cancelled too.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)
    private var retryCount = 5
    private var text = ""

    /**
     * Both handles are lazy, so the databases are opened at first use, usually by a helper on IO.
     * The !! turns a null from the lambda into a NullPointerException at that first access.
     */
    val databaseHandler: Lazy<DatabaseHandler> = lazy { LauncherDatabaseLambda(this)()!! }
    val purchaseHistoryDb: Lazy<PurchaseHistoryDbHelper> = lazy { DatabaseInstanceLambda(this)()!! }

    init {
        // Launched on IO from the constructor. Setup starts as soon as the ViewModel exists and
        // never blocks the main thread.
        scope.launch(Dispatchers.IO) {
            setupRequest()
        }
    }

    private fun setupRequest() {
        LauncherSetupJob(this).run()
    }

    fun incrementLaunchCount() {
        scope.launch(Dispatchers.IO) { LaunchCountIncrementer(this@LauncherViewModel)() }
    }

    fun checkSubscriptionStatus() {
        scope.launch(Dispatchers.IO) { CheckSubscriptionStatusJob(this@LauncherViewModel).run() }
    }

    fun fetchRemoteConfig() {
        scope.launch(Dispatchers.IO) { FetchRemoteConfigLambda()() }
    }

    /**
     * Called on every resume of the home screen: the previous session's leftovers are cleared,
     * then a signed-in user's topics are subscribed.
     */
    fun logUserSession() {
        // The two helpers run one after the other in the same coroutine, so topic subscription
        // starts only after the clearing step returns.
        scope.launch(Dispatchers.IO) {
            ClearSessionLambda(this@LauncherViewModel)()
            SubscribeTopicsLambda(this@LauncherViewModel)()
        }
    }

    fun subscribeDebugNotification() {
        // Runs on the caller's thread, not in scope like the other tasks.
        SubscribeDebugNotification()()
    }

    suspend fun deleteCartTable() {
        // Suspends in the caller's coroutine instead of launching in scope. The caller waits for
        // the deletion and controls its cancellation.
        DeleteCartTableLambda(this)()
    }

    /** The number of stored purchases. */
    fun getHoroscopePurchases(): MutableLiveData<Resource<Int>> {
        val result = MutableLiveData<Resource<Int>>()
        scope.launch(Dispatchers.IO) { CountLocalPurchasesLambda(this@LauncherViewModel, result)() }
        return result
    }

    /** The ids of the profiles that bought a single product. */
    fun listSingleProdUsers(): MutableLiveData<Resource<List<String>>> {
        val result = MutableLiveData<Resource<List<String>>>()
        scope.launch(Dispatchers.IO) { ListSingleProdUsersLambda(this@LauncherViewModel, result)() }
        return result
    }

    /** The payment status of the stored call-center invoice. */
    fun checkPurchaseStatus(): MutableLiveData<Resource<String>> {
        val result = MutableLiveData<Resource<String>>()
        scope.launch(Dispatchers.IO) { CallCenterInvoiceStatusLambda(this@LauncherViewModel, result)() }
        return result
    }

    /** The two newest stored purchases; email stands in where a row has none. */
    fun fetchPurchaseHistoryDetails(email: String): MutableLiveData<Resource<JSONArray>> {
        val result = MutableLiveData<Resource<JSONArray>>()
        scope.launch(Dispatchers.IO) { PurchaseHistoryLoader(this@LauncherViewModel, email, result).load() }
        return result
    }

    fun loadCallCenterPage(callCenterViewModel: CallCenterViewModel) {
        // Runs on the caller's thread; the loader receives both the call-center ViewModel and this
        // one.
        CallCenterDataLoader(callCenterViewModel, this).load()
    }

    fun setLastViewedCategory(position: Int?) {
        // A null position sends no attribute at all.
        if (position != null) {
            MoEngageEventTracker.setUserAttributeLastViewedCategory(context, position)
        }
    }

    fun setYourTodaySelectedTab(position: Int) {
        // Stored as an int under group PagerPosition, key tabPosition.
        AppPreferences.setIntPreference(context, "PagerPosition", "tabPosition", position)
    }

    /** A coupon that came with a deep link, used for the next purchase. */
    fun setCouponCode(couponCode: String) {
        // Written to a static field, so it outlives this ViewModel for the rest of the process and
        // replaces any earlier coupon.
        AppConstants.COUPON_CODE = couponCode
    }

    fun setTabExperimentCheckDone() {
        SharedPreferenceMethods.setBoolean(context, "tabExperimentCheckDone", true)
    }

    fun savePhoneNumber(phoneNumber: String) {
        SharedPreferenceMethods.setToSharedPreference(context, "phoneNumber", phoneNumber)
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
