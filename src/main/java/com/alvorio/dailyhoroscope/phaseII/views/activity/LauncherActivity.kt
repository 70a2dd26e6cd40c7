package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.GravityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.viewpager.widget.ViewPager
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import coil.Coil
import coil.load
import coil.request.ImageRequest
import com.allattentionhere.fabulousfilter.b
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.alvorio.dailyhoroscope.MyApplication
import com.alvorio.dailyhoroscope.blog.BlogDetailsPage
import com.alvorio.dailyhoroscope.data.network.GoogleSync
import com.alvorio.dailyhoroscope.data.preference.AppPreferences
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.databinding.DialogSelectCurrencyBinding
import com.alvorio.dailyhoroscope.databinding.DrawerNavBinding
import com.alvorio.dailyhoroscope.databinding.LauncherActivityBinding
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.PaymentRepository
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.phaseII.viewmodel.LauncherViewModel
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserAddActivity
import com.alvorio.dailyhoroscope.phaseII.views.fragment.FragmentHolder
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ParentReportFragment
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.callcenter.views.activities.CallCenterCart
import com.alvorio.dailyhoroscope.view.consultancy.activity.AstrologerFilterDialog
import com.alvorio.dailyhoroscope.view.helper.AddtoCartListener
import com.alvorio.dailyhoroscope.view.helper.CustomViewPagerConsultancy
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.LauncherDataWorker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.dailyhoroscope.view.helper.ViewPagerStatusInterface
import com.alvorio.dailyhoroscope.view.horoscope.CareerFragment
import com.alvorio.dailyhoroscope.view.horoscope.HoroscopeFragment
import com.alvorio.dailyhoroscope.view.horoscope.WealthHoroscopeFragment
import com.alvorio.dailyhoroscope.view.prediction.activity.AboutActivity
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity
import com.alvorio.dailyhoroscope.view.prediction.activity.DownloadSampleActivity
import com.alvorio.dailyhoroscope.view.prediction.activity.GetSupportActivity
import com.alvorio.dailyhoroscope.view.prediction.activity.ReferActivity
import com.alvorio.dailyhoroscope.view.prediction.activity.SettingsActivity
import com.alvorio.dailyhoroscope.view.prediction.adapter.HoroscopePagerAdapter
import com.alvorio.dailyhoroscope.phaseII.views.fragment.ConsultFragment
import com.alvorio.dailyhoroscope.view.prediction.fragment.AstrologerListFragment
import com.alvorio.dailyhoroscope.view.prediction.fragment.ConsultancyFragment
import com.alvorio.dailyhoroscope.view.prediction.fragment.CouplesMatchingFragment
import com.alvorio.dailyhoroscope.view.prediction.fragment.PredictionHomeFragment
import com.alvorio.dailyhoroscope.view.prediction.fragment.YourTodayFragment
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll
import com.alvorio.dailyhoroscope.view.subscription.SubscriptionList
import com.alvorio.freehoroscope.astrology.R
import com.alvorio.module.findastro.FindAstroState
import com.alvorio.module.findastro.FindAstroWebFragment
import com.alvorio.module.findastro.utilities.CompletionCallback
import com.alvorio.module.findastro.utilities.WebViewListener
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.WalletConstants
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.internal.NavigationMenuView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import java.util.Objects
import javax.inject.Inject
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The home screen: drawer, tab pager, bottom bar with the ring of shortcut buttons, and the
 * FindAstro and payment callbacks. It was cut into seven files (LauncherActivity.kt and .2 to .7)
 * that are joined here into one class with one binding (LauncherActivityBinding inside
 * DrawerNavBinding) and one pager (viewPager with HoroscopePagerAdapter).
 */
@AndroidEntryPoint
class LauncherActivity : HiltInjectedActivity(),
    NavigationView.OnNavigationItemSelectedListener, com.allattentionhere.fabulousfilter.b.c,
    InstallReferrerStateListener, ViewPagerStatusInterface, CompletionCallback, WebViewListener,
    PaymentResultWithDataListener {

    // Holds the currently running activity. Java callers read it through
    // LauncherActivity.Companion, Kotlin callers through LauncherActivity.getInstance() or
    // LauncherActivity.instance.
    companion object : InstanceHolder() {
        // Analytics events logged from onActivityResult after a Google sign-in.
        const val EVENT_SIGN_IN_SUCCESS = "sign_in_success"
        const val EVENT_FAILED_SIGN_IN_GPLAY = "failed_sign_in_gplay"

        /** The consult list has loaded: the home screen's loading bar goes. */
        fun hideShimmerLayout() {
            // getInstance() unwraps the held activity with !!, so calling this before onCreate has
            // stored an instance throws a NullPointerException.
            getInstance().binding.progressbar.visibility = View.GONE
        }
    }

    // Gives access to the launcher instance that is currently held.
    open class InstanceHolder {
        /**
         * The activity itself is kept in LauncherActivityHolder, not in this object, and onCreate
         * assigns it. Java sees the getter as currentInstance(), and the !! makes every read throw
         * while nothing has been stored.
         */
        @get:Synchronized
        @get:JvmName("currentInstance")
        var instance: LauncherActivity
            get() = LauncherActivityHolder.launcherActivity!!
            set(value) {
                LauncherActivityHolder.launcherActivity = value
            }

        /**
         * Returns the same value as the instance getter; both lock on this holder object, so
         * concurrent reads of the stored activity run one at a time.
         */
        @Synchronized
        fun getInstance(): LauncherActivity {
            return instance
        }
    }
    var buttonHeight: Int = 0
    /**
     * Full size in pixels, read from R.dimen.button_width in onCreate, that the ring buttons grow
     * to when the fan opens and shrink from when it closes.
     */
    var buttonWidth: Int = 0
    /**
     * Refreshed from StaticMethods.getDefaultUser on every setupNavigationHeader call; a userId of
     * 0 is treated like having no profile.
     */
    var defaultUser: UserVarients? = null
    /**
     * Created anew in onStart before checkForAppUpdate runs; the snackbar's RESTART action and
     * onStop's listener removal use the same instance.
     */
    lateinit var appUpdateManager: AppUpdateManager
    /**
     * Built only on a first launch inside initializeScreen; onInstallReferrerSetupFinished reads
     * the referrer from it and ends its connection.
     */
    lateinit var referrerClient: InstallReferrerClient
    @JvmField
    var consultancyHelper: AstrologerFilterDialog? = null
    /**
     * Assigned in onCreate, before setupNavigationHeader (from onResume) and initializeScreen
     * enqueue LauncherDataWorker jobs on it.
     */
    lateinit var workManager: WorkManager
    /**
     * One screen point per ring button, computed once in onCreate; index i is where button i ends
     * when the fan opens and where it starts when the fan closes.
     */
    lateinit var buttonPositions: Array<Point>
    /**
     * Same length and order as buttonPositions; each button's tag holds its index, which onClick
     * switches on.
     */
    lateinit var buttons: Array<Button>
    /**
     * Set on every fan opening to the bottom fab's x and y plus 50; the closing animation moves
     * the buttons back toward these values.
     */
    var fabStartX: Int = 0
    var fabStartY: Int = 0
    @JvmField
    var fabMenuState: Int = 0
    /**
     * Bound in onCreate to the root of drawerBinding, so both bindings describe one view tree.
     */
    lateinit var binding: LauncherActivityBinding
    lateinit var drawerBinding: DrawerNavBinding
    @Inject
    lateinit var paymentRepository: PaymentRepository
    var currentPosition: Int = 0
    var isFabMenuOpen: Boolean = false
    var isAnimating: Boolean = false
    var isReferrerChecked: Boolean = false
    var fabIcon: Drawable? = null
    @JvmField
    var isDeepLinkHandled: Boolean = false
    lateinit var toolbarTitle: TextView
    /**
     * Points at binding.interneterror once onCreate has run; subtitleView returns it.
     */
    lateinit var internetErrorText: TextView
    // The view the retry prompt (DialogUtils, YourTodayFragment) anchors to: the internet-error line.
    lateinit var retryView: View
    /**
     * The fabFilter button; onPageSelected shows it only when the selected page is a
     * ConsultFragment or an AstrologerListFragment.
     */
    lateinit var fab: FloatingActionButton
    lateinit var bottomBarLayout: CoordinatorLayout
    var screenWidth: Int = 0
    var screenHeight: Int = 0
    /**
     * Ring radius in pixels from R.dimen.radius, used when onCreate places the ring buttons around
     * the screen centre.
     */
    var radius: Int = 0
    val activityCallback = LauncherActivityCallback(this)
    /**
     * Registered on each checkForAppUpdate call and removed in onStop; when a flexible update
     * finishes downloading in the background, it brings up the restart snackbar.
     */
    val appUpdateListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar()
        }
    }
    var source: String = ""
    var screenName: String = ""
    @JvmField
    var isFirstResume: Boolean = true
    /**
     * Request code for the phone-number hint picker started in hideLoading; onActivityResult
     * matches it to read the picked Credential.
     */
    val credentialRequestCode: Int = 2
    /**
     * Passed to startUpdateFlowForResult; onActivityResult checks this code to decide whether the
     * update check runs again.
     */
    val updateRequestCode: Int = 11

    /**
     * Set to "FIND_ASTRO" or "REFERRAL" right before showGoogleLinkDialog is called, recording
     * which action asked for the Google link.
     */
    @JvmField
    var pendingDialogAction = ""
    var pendingTabs: MutableList<String> = mutableListOf()
    /**
     * Used by onOptionsItemSelected to log taps on the cart icon.
     */
    val firebaseTracker = FirebaseTracker()
    val consultancyHelperDefault = AstrologerFilterDialog()

    /**
     * Unique WorkManager names, also passed as the worker's "task" input: startTasks is replaced
     * on each screen setup, onCreateTasks is kept while one is still pending, and
     * checkPurchaseTableTasks is replaced from setupNavigationHeader.
     */
    val startTaskName: String = "startTasks"
    val keepTaskName: String = "onCreateTasks"
    val purchaseCheckTaskTag: String = "checkPurchaseTableTasks"
    /**
     * Milliseconds for every ring-button animator, and also the delay after which animateButtonIn
     * hides its button.
     */
    val animDuration: Int = 800
    val userRequestCode: Int = 101

    /**
     * Filled by setupNavigationHeader; an empty value shows the drawer's sign-in row, disables
     * logout, and makes showLoading skip the purchase-history fetch.
     */
    var emailId: String = ""

    /**
     * Added in radians to each ring angle, turning the whole ring by the same amount; the 2π·i/5
     * part keeps the five buttons 72 degrees apart.
     */
    val angleOffset = 11
    /**
     * Per-button start delays in milliseconds, indexed like buttons: expandDelays when the fan
     * opens, startDelays when it closes. Button 4 opens first (0 ms) and closes last (160 ms),
     * while button 2 opens last and closes first.
     */
    val expandDelays = intArrayOf(80, 120, 160, 40, 0)
    val startDelays = intArrayOf(80, 40, 0, 120, 160)

    // Fields that only some of the parts held.
    var selectedTab: Int = 0
    /**
     * Read from the is_toolbar_visible remote-config flag, false when that read throws. When true,
     * onCreate gives the collapsing toolbar only the snap flag and onPageSelected rewrites its
     * scroll flags per page; when false, onPageSelected leaves the flags set in onCreate.
     */
    var collapsingEnabled = false
    @JvmField
    var isNavigateToFeature: Boolean = false
    var refreshRequired = false
    var isDrawerOpen = false
    private var pendingCount = 0
    private var counter = 0
    private val extraRequestCode = 0

    @JvmField
    var fromCart = false
    // LauncherSpinnerListener stores the currency spinner's selected index here.
    @JvmField
    var retryCount = 0

    /**
     * The expanded state that onPageSelected restores on the app bar for any page other than the
     * consultancy page with astrologer consulting turned on.
     */
    @JvmField
    var appBarExpanded = false
    /**
     * Last page index reported to onPageSelected.
     */
    var currentPage = 0
    var currentTitle: String? = null
    /**
     * Same view as binding.fabTalk; the category "27" deep link hides it after moving to the
     * consultancy tab.
     */
    lateinit var fabConsult: FloatingActionButton
    /**
     * Read in onCreate from the promotion config's "name" object, using the entry keyed by the
     * current language code.
     */
    var deepLinkCoupon: String? = null
    /**
     * Profile ids returned by listSingleProdUsers; when the default profile's id is among them,
     * the unlock icon in the toolbar is hidden.
     */
    var purchasedUserIds: List<String>? = null
    var lastScreen: String? = null
    /**
     * Sets the length of buttonPositions and buttons. expandDelays, startDelays and the label and
     * click switches each cover indexes 0 to 4, so they must grow along with it.
     */
    val circleButtonCount = 5 // Number of circular buttons

    // The bottom navigation's item handler.
    val bottomNavItemListener = PermissionResultHandler(this)
    val pendingRequestCode = 999999
    val notificationPermissionRequestCode = 1000001
    /**
     * Badge text view inflated into the fourth bottom-navigation item in onCreate;
     * updateRewardPoints writes to it, so it must exist before onResume runs.
     */
    lateinit var badgeText: TextView
    /**
     * Cached purchase count from getHoroscopePurchases. While it is 0 or less, onResume queries
     * again; after a positive result the drawer's first item is set from this cache.
     */
    var endPosition = 0

    override fun showLoading(){
        val email = emailId
        val frameLayoutfindastro=supportFragmentManager.findFragmentById(R.id.frameLayoutfindastro)
        // An empty email skips the fetch. The fragment is looked up before observing, and results
        // are forwarded only if that fragment is a FindAstroWebFragment.
        if (email != "") {
            launcherViewModel.fetchPurchaseHistoryDetails(email).observe(this, FindAstroPurchaseHistoryObserver(frameLayoutfindastro, this))
        }
    }

    override fun hideLoading(){
        // Builds a hint request for phone numbers and opens the account picker; the chosen number
        // comes back through onActivityResult under credentialRequestCode, where it is pushed into
        // the FindAstro page and saved. A failure to start the picker is only printed.
        val hintRequest =
            HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build()

        val intent = Credentials.getClient(this).getHintPickerIntent(hintRequest)
        try {
            startIntentSenderForResult(intent.intentSender, credentialRequestCode, null, 0, 0,0, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onPageIdle() {

    }

    fun onResumeIdle() {
    }

    override fun onComplete() {
        // pendingDialogAction is set before the dialog is shown, so it already holds "FIND_ASTRO"
        // while the dialog is open.
        pendingDialogAction = "FIND_ASTRO"
        DialogUtils.showGoogleLinkDialog(this@LauncherActivity, false)
    }

    override fun setScrollEnabled(enabled: Boolean) {
        // Applies the same flag to this pager and to the static switch read by
        // CustomViewPagerConsultancy, so both stop or resume swiping together.
        setViewPagerStatus(enabled)
        CustomViewPagerConsultancy.isPagingEnabled = enabled
    }

    // Starts a flexible update when one is available, or offers to install an already downloaded one
    fun checkForAppUpdate() {
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
        // The listener runs once Play returns the update info. An update that is both available
        // and allowed as flexible starts the download flow; otherwise a download that has already
        // finished only brings up the restart snackbar.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                try {
                    // The user's answer to the update prompt comes back in onActivityResult with
                    // updateRequestCode.
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        this,
                        updateRequestCode
                    )
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateSnackbar()
            }
        }
        // Registered at once, before the info task completes, so a download that finishes while
        // this screen is started still reaches appUpdateListener.
        appUpdateManager.registerListener(appUpdateListener)
    }

    /** The currency dialog's first choice: the in-app update check runs again. */
    suspend fun retryDownloadSoftUpGrade() {
        // Switches to the main dispatcher, so callers may run this from any coroutine context.
        withContext(Dispatchers.Main) { checkForAppUpdate() }
    }

    /** The currency dialog's other choices: the counted app opens start again from zero. */
    fun deleteMyOPAppCount() {
        // onCreate reads this key as countdata to decide whether the tab order is adjusted and
        // whether tab loading is skipped.
        SharedPreferenceMethods.removeIntegerSharedPreference(this, "default_app_open_count")
    }

    fun setupNavigationHeader() {
        drawerBinding.navigationView.getHeaderView(0)
        // Header views come from the navigation view's first header; every field below is reloaded
        // on each call, which onResume makes inside a try.
        val headerView = drawerBinding.navigationView.getHeaderView(0)
        val headerTitle = headerView.findViewById<TextView>(R.id.header_title)
        val headerSub = headerView.findViewById<TextView>(R.id.header_sub)
        val headerImageView = headerView.findViewById<ImageView>(R.id.imageView)
        val signInLayout = headerView.findViewById<LinearLayout>(R.id.layout_signin_drawer)
        var photoURL = ""
        defaultUser = StaticMethods.getDefaultUser(this)
        emailId = StaticMethods.getEmailId(this)
        var name = StaticMethods.getUserName(this)
        val user = defaultUser
        // A profile counts only when a server user id is stored and the default profile has a
        // non-zero id. Otherwise the header greets a guest and UserAddActivity is started with
        // from=start, on each call that finds no profile.
        if (StaticMethods.GetServerUserId(this) != "" && user != null && user.userId != 0L) {
            if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.displayName != null &&
                FirebaseAuth.getInstance().currentUser!!.displayName != ""
            ) {
                // The Firebase display name replaces the stored name only when the stored name
                // equals the default profile's userName; any other stored name is kept.
                if (name != null && name == user.userName)
                    name = FirebaseAuth.getInstance().currentUser!!.displayName
                // photoUrl may be null, and toString on a null Uri gives the text "null", which is
                // why the photo load below also rejects that text.
                photoURL = FirebaseAuth.getInstance().currentUser!!.photoUrl.toString()
            }
            headerTitle.text = name
            headerSub.text = emailId
        } else {
            headerTitle.text = resources.getString(R.string.hello_guest)
            val intent = Intent(this, UserAddActivity::class.java)
            intent.putExtra("from", "start")
            startActivity(intent)
        }
        // Without an email the sign-in row appears and logout is dimmed to alpha 130 of 255 and
        // disabled; with one, the row hides and logout returns to full alpha and is enabled.
        if (emailId == "") {
            signInLayout.visibility = View.VISIBLE
            val item = drawerBinding.navigationView.menu.findItem(R.id.logout)
            item.icon!!.alpha = 130
            item.isEnabled = false
            signInLayout.setOnClickListener(NavigationClickListener(this@LauncherActivity, 0))
        } else {
            signInLayout.visibility = View.GONE
            val item = drawerBinding.navigationView.menu.findItem(R.id.logout)
            item.icon!!.alpha = 255
            item.isEnabled = true
        }
        // Only for a real profile: it becomes the selected user and a purchase-check job is queued
        // with REPLACE, so repeated resumes restart the one job rather than stacking copies.
        if (user != null && user.userId != 0L) {
            CurrentSelectedStaticVariables.selectedUser = defaultUser
            val inputData = Data.Builder()
                .putString("task", purchaseCheckTaskTag)
                .build()
            val workRequest = OneTimeWorkRequest.Builder(LauncherDataWorker::class.java).apply {
                setInputData(inputData)
            }.build()

            workManager.enqueueUniqueWork(
                purchaseCheckTaskTag, ExistingWorkPolicy.REPLACE, listOf(workRequest)
            )
            lifecycleScope.launch(Dispatchers.IO) {
                // The MoEngage unique id is set once per install, guarded by the moengageuserid
                // flag that is written right after.
                if (!SharedPreferenceMethods.getBoolean(this@LauncherActivity, "moengageuserid")) {
                    MoEngageEventTracker.setUniqueId(
                        this@LauncherActivity,
                        StaticMethods.GetServerUserId(this@LauncherActivity)
                    )
                    SharedPreferenceMethods.setBoolean(this@LauncherActivity, "moengageuserid", true)
                }
            }
            // The header photo loads only while the activity is not destroyed and the URL is not
            // empty, "null" or "NULL"; otherwise the image view keeps what it had.
            if (!isDestroyed && photoURL != "" && photoURL != "null" && photoURL != "NULL") {
                val imageLoader = Coil.imageLoader(headerImageView.context)
                val request = ImageRequest.Builder(headerImageView.context).data(photoURL).target(headerImageView).build()
                imageLoader.enqueue(request)
            }
        } else {
            // No profile with an id: the header shows the bundled placeholder image.
            headerImageView.setImageResource(R.drawable.boy_ac)
        }
        // Re-attached on each call; drawer taps are handled by onNavigationItemSelected in this
        // activity.
        drawerBinding.navigationView.setNavigationItemSelectedListener(this)
    }

    /** A page (the consult list) reloads: the home screen's loading bar shows meanwhile. */
    fun showShimmerLayout() {
        binding.progressbar.visibility = View.VISIBLE
    }

    /**
     * Returns the internet-error line that onCreate assigns.
     */
    val subtitleView: TextView?
        get() {
            if (internetErrorText!=null) {
                return internetErrorText
            }
            return null
        }


    fun openProductPromotion(){
        // Opens ProductDetails for sku LI with the same source and screen_name extras the category
        // "14" route sends for that sku. onCreate calls it when the app-open counter is 0 and the
        // intent is not a category "27" link.
        val intent = Intent(this, ProductDetails::class.java)
        intent.putExtra("source", "free_report_buy")
        intent.putExtra("sku", "LI")
        intent.putExtra("screen_name", "product_promotion_video")
        startActivity(intent)
    }

    /**
     * Created by the Hilt-aware viewModels delegate on first use and kept across configuration
     * changes.
     */
    val launcherViewModel: LauncherViewModel by viewModels()
    fun loadTabPositions(adjust: Boolean) {
        try {
            // The stored tab-order JSON maps keys such as "yourToday" or "indepth" to pager
            // indexes; a key that is absent leaves that AppConstants position as it was. A failed
            // parse prints the error and keeps whatever positions were already written.
            val obj = JSONObject(StaticMethods.getDefaultTabOrder(this))
            if (obj.has("yourToday")) {
                AppConstants.yourTodayPos = obj.getInt("yourToday")
            }
            if (obj.has("indepth")) {
                AppConstants.inDepthPos = obj.getInt("indepth")
            }
            if (obj.has("career")) {
                AppConstants.careerPos = obj.getInt("career")
            }
            if (obj.has("wealth")) {
                AppConstants.wealthPos = obj.getInt("wealth")
            }
            if (obj.has("coupleReport")) {
                AppConstants.coupleReportPos = obj.getInt("coupleReport")
            }
            if (obj.has("reports")) {
                AppConstants.reportsPos = obj.getInt("reports")
            }
            if (obj.has("consultancy")) {
                AppConstants.consultancyPos = obj.getInt("consultancy")
            }
            if (obj.has("blog")) {
                AppConstants.blogPos = obj.getInt("blog")
            }
            if (obj.has("videos")) {
                AppConstants.videosPos = obj.getInt("videos")
            }
            if (obj.has("astrologer")) {
                AppConstants.consultAstrologerPos = obj.getInt("astrologer")
            }
            // adjust moves the in-depth tab to index 0: every tab placed before it shifts one step
            // right, and tabs after it keep their index. Example: inDepth 3, yourToday 0, career 4
            // gives yourToday 1, career 4, inDepth 0.
            if (adjust) {
                if (AppConstants.inDepthPos > AppConstants.yourTodayPos) {
                    AppConstants.yourTodayPos++
                }
                if (AppConstants.inDepthPos > AppConstants.careerPos) {
                    AppConstants.careerPos++
                }
                if (AppConstants.inDepthPos > AppConstants.wealthPos) {
                    AppConstants.wealthPos++
                }
                if (AppConstants.inDepthPos > AppConstants.coupleReportPos) {
                    AppConstants.coupleReportPos++
                }
                if (AppConstants.inDepthPos > AppConstants.reportsPos) {
                    AppConstants.reportsPos++
                }
                if (AppConstants.inDepthPos > AppConstants.consultancyPos) {
                    AppConstants.consultancyPos++
                }
                if (AppConstants.inDepthPos > AppConstants.blogPos) {
                    AppConstants.blogPos++
                }
                if (AppConstants.inDepthPos > AppConstants.videosPos) {
                    AppConstants.videosPos++
                }
                if (AppConstants.inDepthPos > AppConstants.consultAstrologerPos) {
                    AppConstants.consultAstrologerPos++
                }
                AppConstants.inDepthPos=0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setPendingOrderVisible(visibility: Boolean) {
        // The home-screen pending-order view and the drawer's pending_order item follow the same
        // flag.
        if (visibility) {
            binding.pendingOrderView.visibility = View.VISIBLE
        } else {
            binding.pendingOrderView.visibility = View.GONE
        }
        drawerBinding.navigationView.menu.findItem(R.id.pending_order).isVisible = visibility
    }

    fun openReferral(){
        // Needs a network connection, otherwise only the offline snackbar shows. An anonymous
        // Firebase user is first sent to the Google link dialog with pendingDialogAction
        // "REFERRAL"; a signed-in user, or no Firebase user at all, goes straight to
        // ReferActivity.
        if (StaticMethods.isNetworkAvailable(this)) {
            if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.isAnonymous) {
                pendingDialogAction = "REFERRAL"
                DialogUtils.showGoogleLinkDialog(this@LauncherActivity, false)
            } else {
                startActivity(Intent(this, ReferActivity::class.java))
                overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale)
                lifecycleScope.launch(Dispatchers.IO) {
                    MoEngageEventTracker.trackBottomBarClick(this@LauncherActivity, "Referral", false, false, 0)
                }
            }
        } else {
            BaseActivity.showSnackbar()
        }
    }

    /**
     * Closes one ring button: it slides from its ring point toward the fab, narrows from
     * buttonWidth to 5 px, and starts after startDelays[index]. The index must be valid for both
     * buttonPositions and startDelays.
     */
    fun animateButtonIn(button: Button, index: Int) {
        // The x animation starts at the ring point minus half the current layout width, and the y
        // animation ends at fabStartY / 2 + 5, the value the opening animation starts from.
        // Example: with fabStartY 1500 the button ends at y 755.
        val set = AnimatorSet()

        // Animate X position
        val xAnimator: ValueAnimator = ValueAnimator.ofFloat(
            (buttonPositions!![index].x - button.layoutParams.width / 2).toFloat(),
            fabStartX.toFloat()
        )
        xAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation: ValueAnimator? ->
            button.setX(
                (animation!!.getAnimatedValue() as Float?)!!
            )
        })
        xAnimator.setDuration(animDuration.toLong())

        // Animate Y position
        val yAnimator: ValueAnimator = ValueAnimator.ofFloat(
            buttonPositions!![index].y.toFloat(),
            (fabStartY / 2 + 5).toFloat()
        )
        yAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation: ValueAnimator? ->
            button.setY(
                (animation!!.getAnimatedValue() as Float?)!!
            )
        })
        yAnimator.setDuration(animDuration.toLong())

        // Animate width
        val widthAnimator: ValueAnimator = ValueAnimator.ofInt(buttonWidth, 5)
        widthAnimator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { valueAnimator: ValueAnimator? ->
            button.getLayoutParams().width = (valueAnimator!!
                .getAnimatedValue() as Int?)!!
            button.requestLayout()
        })
        widthAnimator.setDuration(animDuration.toLong())

        // Add all animations to the set
        set.play(xAnimator).with(yAnimator).with(widthAnimator)

        // Set a delay based on the button index
        set.setStartDelay(startDelays[index].toLong())
        set.start()

        // The hide is posted animDuration milliseconds after this call, counted from the call
        // rather than from the end of the start delay; Handler() binds to the calling thread's
        // looper.
        Handler().postDelayed({ button.visibility = View.GONE }, animDuration.toLong())
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Results are dispatched by request code: 102 and 12 go to AddtoCartListener, 9001 is
        // Google sign-in, updateRequestCode the in-app update, credentialRequestCode the phone
        // hint, and 493 a payment result for the FindAstro page.
        if (requestCode == 102 || requestCode == 12) {
            AddtoCartListener.onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == 9001 && resultCode == RESULT_OK) {
            if (data != null) {
                val signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                if (signInResult != null && signInResult.isSuccess) {
                    // AppConstants.userSignIn names where the sign-in started: the two
                    // today-content values pass the result to the YourTodayFragment that
                    // getInstance returns, couplesHoroscope passes it to CouplesMatchingFragment,
                    // and anything else links the account here.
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
                            // Creates the shared link dialog if none exists yet.
                            if (StaticMethods.progressDialogGoogleLink == null) {
                                StaticMethods.showProgressDialogGoogleLink(this)
                            }
                            // When the shared dialog is not on screen, it is made again on this
                            // screen and shown, so the link call below dismisses what is shown.
                            if (!StaticMethods.progressDialogGoogleLink.isShowing) {
                                StaticMethods.showProgressDialogGoogleLink(this)
                            }
                            // GoogleSync links the signed-in account and receives the shared
                            // progress dialog; a LauncherSignInHandler built with this activity
                            // and the account is handed to it as well.
                            GoogleSync(LauncherSignInHandler(0, this, acct), this)
                                .linkWithCredentials(acct, StaticMethods.progressDialogGoogleLink)
                        }
                    }

                    // Success is logged on the IO dispatcher for every successful sign-in,
                    // whichever branch received it.
                    lifecycleScope.launch(Dispatchers.IO) {
                        mFirebaseAnalytics.logEvent(EVENT_SIGN_IN_SUCCESS, null)
                    }
                } else {
                    // On a failed sign-in, the shared dialog is dismissed only when it exists and
                    // is showing.
                    if (StaticMethods.progressDialogGoogleLink != null &&
                        StaticMethods.progressDialogGoogleLink.isShowing
                    ) {
                        StaticMethods.progressDialogGoogleLink.dismiss()
                    }
                    lifecycleScope.launch(Dispatchers.IO) {
                        mFirebaseAnalytics.logEvent(EVENT_FAILED_SIGN_IN_GPLAY, null)
                    }
                }
            }
        } else if (requestCode == updateRequestCode) {
            if (resultCode == RESULT_CANCELED) {
                // A cancelled update prompt re-checks only when appUpdateInfo equals 1. Result code
                // 1 always re-checks.
                if (appUpdateManager.appUpdateInfo.equals(1)) checkForAppUpdate()
            } else if (resultCode == 1) {
                checkForAppUpdate()
            }
        } else if (requestCode == credentialRequestCode) {
            // The hint picker returns a Credential whose id is the chosen phone number.
            if (resultCode == RESULT_OK) {
                val credential = data?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                if (credential != null) {
                    val credentialPhone = credential.id
                    // The number goes into the web page only while a FindAstroWebFragment fills
                    // frameLayoutfindastro and the id is not the text "null"; it is inserted into
                    // the pushPhoneNumber call as it stands.
                    if (supportFragmentManager.findFragmentById(R.id.frameLayoutfindastro) is FindAstroWebFragment) {
                        if (credentialPhone != "null") {
                            try {
                                val fragment = FindAstroWebFragment.FragmentFactory.newInstance(Bundle(), "")
                                if (fragment != null) {
                                    FindAstroState.webView.loadUrl("javascript:pushPhoneNumber($credentialPhone)")
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // The number is saved through the view model whenever a credential came back,
                    // whether or not the page received it.
                    lifecycleScope.launch(Dispatchers.IO) {
                        launcherViewModel.savePhoneNumber(credentialPhone)
                    }
                }
            }
        } else if (requestCode == 493) {
            // Outcomes map to processPayment states: RESULT_OK with both "response" and "txnRef"
            // extras passes the token as success, RESULT_OK missing either is failed,
            // RESULT_CANCELED is canceled, and RESULT_ERROR is failed plus a snackbar. Any other
            // result code with data does nothing.
            val webFragment =
                supportFragmentManager.findFragmentById(
                    R.id.frameLayoutfindastro,
                )
            if (data != null) {
                val token = data.getStringExtra("response")
                val txRef = data.getStringExtra("txnRef")
                when (resultCode) {
                    RESULT_OK -> if (token != null && txRef != null) {
                        if (webFragment is FindAstroWebFragment) {
                            try {
                                val fragment = FindAstroWebFragment.FragmentFactory.newInstance(Bundle(), "")
                                fragment?.processPayment(token, "success")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        if (webFragment is FindAstroWebFragment) {
                            try {
                                val fragment = FindAstroWebFragment.FragmentFactory.newInstance(Bundle(), "")
                                fragment?.processPayment("", "failed")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    RESULT_CANCELED -> {
                        if (webFragment is FindAstroWebFragment) {
                            try {
                                val fragment = FindAstroWebFragment.FragmentFactory.newInstance(Bundle(), "")
                                fragment?.processPayment("", "canceled")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    AutoResolveHelper.RESULT_ERROR -> {
                        if (webFragment is FindAstroWebFragment) {
                            try {
                                val fragment = FindAstroWebFragment.FragmentFactory.newInstance(Bundle(), "")
                                fragment?.processPayment("", "failed")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // A missing error code falls back to 8 and is then compared like any
                        // other; only the buyer-account code gets its own text.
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
                // When no data came back at all, the page is told that payment is unavailable.
                if (webFragment is FindAstroWebFragment) {
                    try {
                        val fragment = FindAstroWebFragment.FragmentFactory.newInstance(Bundle(), "")
                        if (fragment != null) FindAstroWebFragment.reportPaymentUnavailable()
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
        // The saved tabPosition is removed on every back press, so onResume's jump to tab 1
        // applies at most once after it was saved.
        lifecycleScope.launch(Dispatchers.IO) {
            getSharedPreferences("PagerPosition", Context.MODE_PRIVATE)
                .edit {
                    remove("tabPosition")
                }
        }
        // Back is consumed in order: an open drawer closes, a cart return opens the cart, a web
        // page with history steps back, and then the pager is walked toward tab 0, with the app
        // finishing from tab 0.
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
            // On the in-depth, career and wealth pages, back first steps through that page's web
            // history, unless the page is showing a temporary profile.
            val pagerAdapter = binding.viewPager.adapter as HoroscopePagerAdapter
            val visibleFragment = pagerAdapter.getFragment(binding.viewPager.currentItem)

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
                // Outside the consultancy and astrologer tabs, back jumps to tab 0 and clears the
                // stored deepLinkCoupon; on tab 0 it finishes the task. Example: on tab 3 back
                // goes to tab 0, and a second back closes the app after
                // subscribeDebugNotification. The consultancy and astrologer tabs skip this block
                // and reach the filter-panel check.
                if (binding.viewPager.currentItem != AppConstants.consultAstrologerPos) {
                    if (binding.viewPager.currentItem != AppConstants.consultancyPos || !launcherViewModel.isConsultancyOpen) {
                        if (binding.viewPager.currentItem != AppConstants.consultancyPos) {
                            if (binding.viewPager.currentItem != 0) {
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
                            launcherViewModel.subscribeDebugNotification()
                            finish()
                            super.onBackPressed()
                            return
                        }
                    }
                }
                // Close the consult filter panel first when it is showing
                val consultFragment = FragmentHolder.fragment
                if (consultFragment?.binding?.layoutFilter?.visibility == View.VISIBLE) {
                    consultFragment.hideFilterPanel()
                    return
                }
                // Past the filter check, only the consultancy tab with isConsultancyOpen true
                // hands the press to the FindAstro page; the astrologer tab, and the consultancy
                // tab with it closed, go to tab 0.
                if (binding.viewPager.currentItem != AppConstants.consultancyPos || launcherViewModel.isConsultancyOpen) {
                    if (binding.viewPager.currentItem != AppConstants.consultAstrologerPos) {
                        // When the FindAstro page fills the frame it steps back through its own
                        // history; with no history left the page is told through
                        // appMovedToBackground and the pager returns to tab 0. requireNonNull
                        // throws on a null fragment, and the catch turns that into a return to tab
                        // 0.
                        if (supportFragmentManager.findFragmentById(R.id.frameLayoutfindastro) is FindAstroWebFragment) {
                            try {
                                val fragment = FindAstroWebFragment.FragmentFactory.newInstance(Bundle(), "")
                                Objects.requireNonNull(fragment)
                                if (FindAstroState.webView.canGoBack()) {
                                    val fFragment = FindAstroWebFragment.FragmentFactory.newInstance(Bundle(), "")
                                    Objects.requireNonNull(fFragment)
                                    fFragment?.navigateBack()
                                } else {
                                    run {
                                        val fFragment = FindAstroWebFragment.FragmentFactory.newInstance(Bundle(), "")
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

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

     override fun onClick(v: View) {
        // Shared click handler: the bottom fab toggles the fan of ring buttons, and the ring
        // buttons, the other views that onCreate registers with this listener, run their shortcut
        // and close the fan.
        if (v.id == R.id.bottomfab) {
            lifecycleScope.launch(Dispatchers.IO) {
                MoEngageEventTracker.trackBottomBarClick(
                    this@LauncherActivity,
                    "Fab button",
                    false,
                    true,
                    binding.viewPager.currentItem
                )

            }
            // Opening: every button is placed at the fab position plus 50 and made visible, then
            // each animates to its ring point after its expandDelays entry, and the dimmed overlay
            // is shown.
            if (fabMenuState == 0) {

                fabStartX = v.x.toInt() + 50
                fabStartY = v.y.toInt() + 50
                for (button in buttons) {
                    button.x = fabStartX.toFloat()
                    button.y = fabStartY.toFloat()
                    button.visibility = View.VISIBLE
                }

                for (i in buttons.indices) {
                    val button = buttons[i]

                    val batchedAnimSet =
                        AnimatorSet().apply {
                            // x starts at fabStartX plus half the button's current layout width;
                            // with the width of 5 set at creation, that start is fabStartX + 2.
                            val positionAnimator = ValueAnimator.ofFloat(
                                (fabStartX + button.layoutParams.width / 2).toFloat(),
                                buttonPositions[i].x.toFloat()
                            ).apply {
                                addUpdateListener(ButtonPositionUpdater(button))
                                // Each animator runs for animDuration once its start delay has
                                // passed.
                                duration = animDuration.toLong()
                            }
                            // y starts at fabStartY / 2 + 5, the value animateButtonIn ends at, so
                            // opening and closing share one vertical endpoint.
                            val heightAnimator = ValueAnimator.ofFloat(
                                (fabStartY / 2 + 5).toFloat(),
                                buttonPositions[i].y.toFloat()
                            ).apply {
                                addUpdateListener(ButtonYAnimatorListener2(button))
                                duration = animDuration.toLong()
                            }
                            // Width animates from 5 px up to buttonWidth, the reverse of the
                            // closing animation.
                            val sizeAnimator =
                                ValueAnimator.ofInt(5, buttonWidth).apply {
                                    addUpdateListener(ButtonSizeAnimatorListener(button))
                                    duration = animDuration.toLong()
                                }

                            play(positionAnimator).with(heightAnimator).with(sizeAnimator)
                            // buttonPositions and expandDelays need an entry for every button
                            // index.
                            startDelay = expandDelays[i].toLong()
                        }

                    batchedAnimSet.start()
                }
                fabMenuState = 1
                binding.dlBottomSheet.visibility = View.VISIBLE
            } else {
                // Closing: each button runs animateButtonIn with its index and the overlay is
                // hidden.
                for (i in buttons.indices) {
                    animateButtonIn(buttons[i], i)
                }
                fabMenuState = 0
                binding.dlBottomSheet.visibility = View.GONE


            }

        } else {
            // The index is read before any branch moves the pager, so the tracked event records
            // the tab the user came from.
            val currentPositionIndex = binding.viewPager.currentItem
            // Each menu button carries its index as the view tag
            when (v.tag as Int) {
                0 -> {
                    // Index 0 opens the in-depth tab; the index comes from AppConstants, which
                    // loadTabPositions may have rearranged.
                    binding.viewPager.currentItem = AppConstants.inDepthPos
                    binding.dlBottomSheet.visibility = View.GONE
                    lifecycleScope.launch(Dispatchers.IO) {
                        MoEngageEventTracker.trackBottomBarClick(
                            this@LauncherActivity,
                            "In-depth",
                            true,
                            false,
                            currentPositionIndex
                        )
                    }
                }

                1 -> {
                    binding.viewPager.currentItem = AppConstants.careerPos
                    binding.dlBottomSheet.visibility = View.GONE
                    lifecycleScope.launch(Dispatchers.IO) {
                        MoEngageEventTracker.trackBottomBarClick(
                            this@LauncherActivity,
                            "Career",
                            true,
                            false,
                            currentPositionIndex
                        )
                    }
                }

                2 -> {
                    // Index 2 waits 100 ms and then runs the same ActivityClickListener the
                    // toolbar unlock icon uses.
                    Handler().postDelayed({ ActivityClickListener(this, 1).onClick(v) }, 100)
                    binding.dlBottomSheet.visibility = View.GONE
                    lifecycleScope.launch(Dispatchers.IO) {
                        MoEngageEventTracker.trackBottomBarClick(
                            this@LauncherActivity, "9 in 1 Super Saver Pack", true, false,
                            currentPositionIndex
                        )
                    }
                }

                3 -> {
                    binding.viewPager.currentItem = AppConstants.coupleReportPos
                    binding.dlBottomSheet.visibility = View.GONE

                    lifecycleScope.launch(Dispatchers.IO) {
                        MoEngageEventTracker.trackBottomBarClick(
                            this@LauncherActivity,
                            "Couples",
                            true,
                            false,
                            currentPositionIndex
                        )
                    }
                }

                4 -> {
                    // Index 4 leaves the pager alone and opens the compatibility profile picker.
                    startActivity(Intent(this, ChooseCompatibilityProfileActivity::class.java))
                    overridePendingTransition(
                        R.anim.activity_open_translate,
                        R.anim.activity_close_scale
                    )
                    binding.dlBottomSheet.visibility = View.GONE
                    lifecycleScope.launch(Dispatchers.IO) {
                        MoEngageEventTracker.trackBottomBarClick(
                            this@LauncherActivity, "Compatibility", true, false,
                            currentPositionIndex
                        )
                    }


                }


            }

            // After any ring choice the fan closes; the overlay was already hidden inside the
            // chosen branch.
            for (i in buttons.indices) {
                animateButtonIn(buttons[i], i)
            }
            fabMenuState = 0
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Setup runs in this order: remote toolbar flag, bindings, stored instance, work manager
        // and views, tab order, action bar and bottom navigation, promotion config, reward badge,
        // ring buttons, drawer, then the currency dialog or initializeScreen, the fab pulse and
        // the notification permission.
        super.onCreate(savedInstanceState)
        StaticMethods.initializePlacesClient(this)
        collapsingEnabled = try {
            FirebaseRemoteConfig.getInstance().getBoolean("is_toolbar_visible")
        } catch (e: Exception) {
            false
        }
        // The drawer layout is the real content root; LauncherActivityBinding binds to that same
        // root, so the drawer must be inflated first and both bindings share its views.
        drawerBinding = DrawerNavBinding.inflate(layoutInflater)
        binding = LauncherActivityBinding.bind(drawerBinding!!.root)
        setContentView(drawerBinding!!.root)
        val buttonLayoutParams: AppBarLayout.LayoutParams =
            binding!!.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams

        // With collapsingEnabled the toolbar only snaps; otherwise it scrolls away, stays
        // collapsed until the content returns to the top, and snaps.
        if (collapsingEnabled) {
            buttonLayoutParams.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        } else {
            buttonLayoutParams.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        }
        binding!!.collapsingToolbarLayout.layoutParams = buttonLayoutParams
        // Stored before anything else can read the companion's instance; hideShimmerLayout and
        // other callers depend on it.
        instance = this
        workManager =WorkManager.getInstance(this)
        // The loading bar starts visible; hideShimmerLayout removes it once the consult list has
        // loaded.
        binding!!.progressbar.visibility = View.VISIBLE
        internetErrorText = binding!!.interneterror
        retryView = binding!!.interneterror
        bottomBarLayout = binding!!.clBottomBar
        fab = binding!!.fabFilter
        // The filter fab's clicks go to LauncherFabClickListener, while the bottom fab's clicks
        // are handled by this activity's onClick.
        fab.setOnClickListener(LauncherFabClickListener(this))
        fabConsult = binding!!.fabTalk

        resources.getDimension(R.dimen.button_height)
        buttonWidth = resources.getDimension(R.dimen.button_width).toInt()
        radius = resources.getDimension(R.dimen.radius).toInt()
        var shouldSkipTabLoad = false
        val launcherViewModel = launcherViewModel
        val count = launcherViewModel.appOpenCountLimit
        val countdata: Int? =
            SharedPreferenceMethods.getIntFromSharedPreference(this, "default_app_open_count")
        // Tab loading is skipped when the default tab order was already loaded or this is not the
        // first launch, and the stored open counter is 0 or less. The !! expects the counter
        // preference to yield a number.
        if ((SharedPreferenceMethods.getBoolean(this, "default_tab_load_status") || !SharedPreferenceMethods.isFirstLaunch(this, "isFirstAppLaunch")) && countdata!! <= 0) {
            shouldSkipTabLoad = true
        } else {
            shouldSkipTabLoad = false
        }
        if (!shouldSkipTabLoad) {
            // While the counter is below appOpenCountLimit, AppOpenCountCoroutine runs and the tab
            // order is adjusted so the in-depth tab leads; once it reaches the limit,
            // TabLoadCoroutine runs and the stored order is used unchanged. Example: limit 3 with
            // counter 0 gives the adjusted order, while counter 3 gives the plain order.
            if (count > countdata!!) {

                lifecycleScope.launch(Dispatchers.IO, block = AppOpenCountCoroutine(this@LauncherActivity, countdata))
                loadTabPositions(true)
                // A counter of 0 opens the product promotion, except for a category "27" intent,
                // whose branch is empty so nothing opens.
                if (countdata==0 && intent.extras.let { extras: Bundle? ->
                        if(extras?.containsKey("category_id") == true)
                        extras.getString("category_id")=="27"
                        else
                            false
                    }){
                }
                else if (countdata==0
                        ) {
                    openProductPromotion()
                }
            } else {

                lifecycleScope.launch(Dispatchers.IO, block = TabLoadCoroutine(this@LauncherActivity))
                loadTabPositions(false)
            }
        } else {
            loadTabPositions(false)

        }


        setSupportActionBar(binding!!.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
        // A null tint list keeps the bottom-navigation icons in their own colours.
        binding!!.bottomNavigationView.itemIconTintList = null
        binding!!.bottomNavigationView.setOnNavigationItemSelectedListener(bottomNavItemListener)
        try {
            // promotionConfig is JSON text. "sku" is read first with getString, so a config
            // without it throws, the remaining keys are skipped and LaunchExtrasCoroutine never
            // starts; every failure here is swallowed.
            val extrasData = JSONObject(launcherViewModel.promotionConfig)
            lastScreen = extrasData.getString("sku")
            if (extrasData.has("name")) deepLinkCoupon =
                JSONObject(extrasData.getJSONObject("name").toString()).getString(
                    StaticMethods.getLanguageCode(this)
                )
            if (extrasData.has("isNavigateToFeature")) isNavigateToFeature =
                extrasData.getBoolean("isNavigateToFeature")
            if (extrasData.has("position")) {
                selectedTab = extrasData.getInt("position")
            }
            // Runs on the main dispatcher in GlobalScope, so it is not cancelled along with this
            // activity's lifecycle scope.
            GlobalScope.launch(Dispatchers.Main, block = LaunchExtrasCoroutine(this@LauncherActivity, extrasData))

        } catch (e: Exception) {
        }
        binding!!.bottomfab.setOnClickListener(this)
        // The badge is added to the item at index 3 of the bottom menu view, so that menu needs at
        // least four items.
        val mbar = binding!!.bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
        val nact = mbar.getChildAt(3) as BottomNavigationItemView
        val mRootView = LayoutInflater.from(this).inflate(R.layout.notification_reward_count, mbar, false)
        badgeText =mRootView.findViewById(R.id.txt_badge) as TextView
        nact.addView(mRootView)

        // Place the circular buttons on a ring around the screen centre
        val displaywidth = windowManager.defaultDisplay.width
       val displayheight = windowManager.defaultDisplay.height
        // The array is filled right below, so the cast to non-null elements holds.
        @Suppress("UNCHECKED_CAST")
        buttonPositions = arrayOfNulls<Point>(circleButtonCount) as Array<Point>
        for (i in 0 until circleButtonCount) {
            // Each angle is 2π·i/5 plus angleOffset in radians, around the screen middle raised by
            // 100 px. Example: radius 300 on a 1080×1920 display, i = 0: angle 11 gives cos ≈
            // 0.004 and sin ≈ −1, so the point is (541, 561).
            val angle = (2 * Math.PI * i / circleButtonCount + angleOffset)
            buttonPositions!![i] = Point(
                (radius * cos(angle)).toInt() + displaywidth / 2,
                (radius * sin(angle)).toInt() + displayheight / 2 - 100
            )
        }
        @Suppress("UNCHECKED_CAST")
        buttons = arrayOfNulls<Button>(buttonPositions!!.size) as Array<Button> // Initialize the array
        for (i in buttons!!.indices) {
            // Each button starts 5×5 px, invisible at (0, 0), with its index as tag; the fan
            // animations move and size it later.
            buttons!![i] = Button(this)
            buttons!![i]!!.layoutParams = RelativeLayout.LayoutParams(5, 5)
            buttons!![i]!!.x = 0f
            buttons!![i]!!.y = 0f
            buttons!![i]!!.tag = i
            buttons!![i]!!.setOnClickListener(this)
            buttons!![i]!!.visibility = View.INVISIBLE
            buttons!![i]!!.setTextColor(Color.WHITE)
            buttons!![i]!!.textSize = 11f
            when (i) {
                0 -> {
                    // Labels and backgrounds follow the index order onClick uses: 0 in-depth, 1
                    // career, 2 unlock, 3 couples, 4 marriage compatibility.
                    buttons!![0]!!.text = getString(R.string.txt_indepth)
                    buttons!![0]!!.setBackgroundResource(R.drawable.circle1)
                }

                1 -> {
                    buttons!![1]!!.text = getString(R.string.txt_career)
                    buttons!![1]!!.setBackgroundResource(R.drawable.circle2)
                }

                2 -> {
                    buttons!![2]!!.text = getString(R.string.txt_unlock)
                    buttons!![2]!!.setBackgroundResource(R.drawable.circle3)
                }

                3 -> {
                    buttons!![3]!!.text = getString(R.string.txt_couples_horoscope)
                    buttons!![3]!!.setBackgroundResource(R.drawable.circle4)
                }

                4 -> {
                    buttons!![4]!!.text = getString(R.string.txt_marriage_compatibility)
                    buttons!![4]!!.setBackgroundResource(R.drawable.circle5)
                }
            }

            (findViewById<View>(R.id.co_layout) as CoordinatorLayout).addView(buttons!![i])
        }


        // The badge layout becomes the pending_order item's action view; the item then starts
        // hidden until setPendingOrderVisible(true) is called.
        val relativeLayout = LayoutInflater.from(this).inflate(R.layout.notification_badge, null) as RelativeLayout
        val cartButton = drawerBinding!!.navigationView.menu.findItem(R.id.pending_order)
        cartButton.setActionView(relativeLayout)
        setPendingOrderVisible(false)



        // The adapter is set later in initializeScreen; TabLayout picks it up once it is attached
        // to the pager.
        binding!!.tabs.setupWithViewPager(binding!!.viewPager)
        val toggle = ActionBarDrawerToggle(
            this,
            drawerBinding!!.drawerLayout,
            binding!!.toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawerBinding!!.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        (drawerBinding!!.navigationView.getChildAt(0) as NavigationMenuView).isVerticalScrollBarEnabled = false
        // When no currency has been chosen ("unKnown"), a dialog asks first and initializeScreen
        // waits: cancel calls it directly, and the save button's listener receives the dialog.
        // Otherwise the screen is set up at once.
        if (SharedPreferenceMethods.getFromSharedPreference(
                this,
                "currency_config"
            ) == "unKnown"
        ) {
            val binding_currency =
                DialogSelectCurrencyBinding.inflate(layoutInflater)
            val currencyDialog = Dialog(this)
            currencyDialog.window?.setBackgroundDrawableResource(R.color.transparent)
            currencyDialog.setContentView(binding_currency.root)
            binding_currency.btncancel.setOnClickListener {
                currencyDialog.dismiss()
                initializeScreen()
            }
            binding_currency.spnrCurrency.onItemSelectedListener = LauncherSpinnerListener(this)
            binding_currency.btnsave.setOnClickListener(ActionTripleClickListener(1, this, currencyDialog))
            // Touches outside do not close the dialog, so one of its buttons has to be used.
            currencyDialog.setCanceledOnTouchOutside(false)
            currencyDialog.show()
        } else {
            initializeScreen()

        }
        val anim =
            AnimationUtils.loadAnimation(this, R.anim.heart_pulse)
        binding!!.bottomfab.startAnimation(anim)

        // On TIRAMISU and later, the notification permission is requested unless the user opted
        // out; NotificationPermissionPrefCoroutine runs after the request, and the answer arrives
        // in onRequestPermissionsResult under notificationPermissionRequestCode.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.TIRAMISU && !SharedPreferenceMethods.getBoolean(this@LauncherActivity, "dontShowNotificationPermission")) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    notificationPermissionRequestCode)
                lifecycleScope.launch(Dispatchers.IO) { NotificationPermissionPrefCoroutine(this@LauncherActivity)() }

            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.activity_cart_menu, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference to the filter dialog created in initializeScreen.
        if (consultancyHelper != null) {
            consultancyHelper = null
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The cart screen follows the payment-info remote variant, the same rule back press and
        // deep-link categories 16, 24 and 25 use.
        if (item.itemId == R.id.action_cart) {
            if (RemoteConfigUtils.getPaymentInfoVariant() == 1) {
                startActivity(Intent(this, ProductCartActivity::class.java))
            } else {
                startActivity(Intent(this, CartActivity::class.java))
            }
            overridePendingTransition(
                R.anim.activity_open_translate,
                R.anim.activity_close_scale
            )
            lifecycleScope.launch(Dispatchers.IO) {
                firebaseTracker.track(
                    context =this@LauncherActivity,
                    eventName = FirebaseTracker.MCA_CLICK,
                    values = arrayOf("toolBar", "lock_icon_click")
                )
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Cleared on pause and set again at the start of onResume.
        MyApplication.analyticsEnabled = false
    }

    override fun onPaymentError(i: Int, s: String, paymentData: PaymentData) {
        // A Razorpay failure is passed to the FindAstro page as "failed" along with its message,
        // only while that page fills frameLayoutfindastro; errors are printed.
        if (supportFragmentManager.findFragmentById(R.id.frameLayoutfindastro) is FindAstroWebFragment) {
            try {
                FindAstroWebFragment.instance
                    .let {
                        FindAstroWebFragment.FragmentFactory.newInstance(Bundle(), "")
                            ?.processPayment(s, "failed")
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPaymentSuccess(s: String, paymentData: PaymentData) {
        // A Razorpay success is passed on as "success" with the string Razorpay returns, under the
        // same frame check.
        if (supportFragmentManager.findFragmentById(R.id.frameLayoutfindastro) is FindAstroWebFragment) {
            try {
                FindAstroWebFragment.instance
                    .let {
                        FindAstroWebFragment.FragmentFactory.newInstance(Bundle(), "")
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
        // Every permission result first resets ConsultancyFragment's filterKey to empty and its
        // selectedTab to 1, under a lock on that class.
        val previousTab = ConsultancyFragment.selectedTab
        synchronized(ConsultancyFragment::class.java) {
            ConsultancyFragment.filterKey = ""
            ConsultancyFragment.selectedTab = 1
        }
        // Request 1 places a call to FindAstroState.callUri when the permission was granted and
        // some app can handle ACTION_CALL.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val packageManager = packageManager
                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse(FindAstroState.callUri)
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
            }
        } else if (requestCode == notificationPermissionRequestCode) {
            // A denied notification permission shows the rationale helper in mode 2 when the
            // system would still show a rationale, otherwise in mode 1.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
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
        // "0" tells updateRewardPoints to read the stored reward_points value.
        updateRewardPoints("0")
        try {
            setupNavigationHeader()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val bundle = intent.extras
        var notificationCategoryId = ""
        if (bundle != null) {
            if (bundle.containsKey("category_id")) {
                notificationCategoryId = bundle.getString("category_id").toString()
            }
        }
        // analyticsEnabled was set true a few lines earlier, so the dialog depends on the
        // isAccountDeleted flag or a category_id of "100".
        if (MyApplication.analyticsEnabled) {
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
        // The pending-order row is hidden when neither call-center preference holds a value; this
        // method never shows it.
        if (paymentSummary == "" && referenceId == "") {
            setPendingOrderVisible(false)
        }
        // isDrawerOpen is consumed here: it is reset and the purchased-profiles list is requested
        // again.
        if (isDrawerOpen) {
            isDrawerOpen = false
            launcherViewModel.listSingleProdUsers().observe(this, UserListResourceHandler(this))
        }
        // Profile-switch flags move the pager on each resume, checked in the priority career,
        // wealth, your-today, couple; when only profileSwitchHoroscope is set, the in-depth tab is
        // chosen. The flags are not cleared here.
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
        // Only a saved tabPosition of 1 acts, moving the pager to tab 1; onBackPressed removes the
        // key.
        val tabPosition =
            AppPreferences.getIntPreference(this, "PagerPosition", "tabPosition")
        if (tabPosition != null) {
            if (tabPosition == 1) {
                binding!!.viewPager.setCurrentItem(1)
            }
        }
        launcherViewModel.logUserSession()
        // The bottom bar hides on the in-depth, career and wealth tabs, and on the consultancy tab
        // when hideOnConsultancy is set, and shows on any other tab; this check runs only on
        // resume.
        if (binding!!.viewPager.currentItem == AppConstants.inDepthPos) {
            binding!!.clBottomBar.visibility = View.GONE
        } else if (binding!!.viewPager.currentItem == AppConstants.careerPos) {
            binding!!.clBottomBar.visibility = View.GONE
        } else if (binding!!.viewPager.currentItem == AppConstants.wealthPos) {
            binding!!.clBottomBar.visibility = View.GONE
        } else if (binding!!.viewPager.currentItem == AppConstants.consultancyPos && launcherViewModel.hideOnConsultancy) {
            binding!!.clBottomBar.visibility = View.GONE
        } else {
            binding!!.clBottomBar.visibility = View.VISIBLE
        }
        // The drawer's first item reads purchase history when the count is above 0 and offers
        // otherwise. The query runs again on each resume until it returns a positive count, after
        // which the cached endPosition is used; data!! expects a value on success.
        if (endPosition <= 0) {
            launcherViewModel.getHoroscopePurchases().observe(this) {
                when (it.status) {
                    Status.SUCCESS -> {
                        endPosition = it.data!!
                        drawerBinding.navigationView.menu.getItem(0).title =
                            if (endPosition > 0) resources.getString(R.string.purchase_history) else resources.getString(
                                R.string.title_offers
                            )
                        drawerBinding.navigationView.menu.getItem(0).icon =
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
            drawerBinding.navigationView.menu.getItem(0).title =
                if (endPosition > 0) resources.getString(R.string.purchase_history) else resources.getString(
                    R.string.title_offers
                )
            drawerBinding.navigationView.menu.getItem(0).icon =
                VectorDrawableCompat.create(
                    resources,
                    if (endPosition > 0) R.drawable.ic_box else R.drawable.ic_icon_offer,
                    null
                )
        }
        launcherViewModel.checkSubscriptionStatus()
        launcherViewModel.fetchRemoteConfig()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()

        // The factory keeps one shared app-update component and hands out its update manager
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext ?: this)
        // checkForAppUpdate needs the manager created just above and registers the listener that
        // onStop removes.
        checkForAppUpdate()
    }

    override fun onStop() {
        super.onStop()

        appUpdateManager?.unregisterListener(appUpdateListener)
    }

    fun showUpdateSnackbar() {
        val snackbar: Snackbar = Snackbar.make(
            findViewById(R.id.drawer_layout),
            "An update has just been downloaded", Snackbar.LENGTH_INDEFINITE
        )
        // RESTART calls completeUpdate, which installs the downloaded update and restarts the app;
        // the snackbar stays until acted on or dismissed.
        snackbar.setAction("RESTART") { appUpdateManager!!.completeUpdate() }
        snackbar.setActionTextColor(resources.getColor(R.color.white))
        snackbar.show()
    }

    fun updateRewardPoints(text: String) {
        // "0" means load the stored reward_points text; "NULL", "null" or an empty text hides the
        // badge.
        var rewardText = text
        if (rewardText == "0") {
            rewardText = SharedPreferenceMethods.getFromSharedPreference(this, "reward_points")
        }

        if (rewardText != "NULL" && rewardText != "null" && rewardText != "") {
            badgeText.visibility = View.VISIBLE
            val returnAmount =
                StaticMethods.getPaymentAmount(
                    this@LauncherActivity,
                    rewardText
                )
            // The converted amount is rounded to two decimals with AppConstants.symbols and
            // printed as a Double, and texts of 7 characters or more are cut to 5 plus "..".
            // Example: 1234.5 shows as 1234.5, 12345.678 becomes 12345.68 and then 12345.., and
            // 100 shows as 100.0.
            val decimalFormat = DecimalFormat("#.##", AppConstants.symbols)
            val formatted = decimalFormat.format(returnAmount.toDouble())
            val formattedRewardVal: Double = formatted.toDouble()
            if (formattedRewardVal.toString().length >= 7) {
                badgeText.text = formattedRewardVal.toString().substring(0, 5) + ".."
            } else {
                badgeText.text = formattedRewardVal.toString()
            }
        } else {
            badgeText.visibility = View.GONE
        }
    }

    fun initializeScreen() {
        // Runs once the currency question is settled, setting up in order the referrer, tab
        // tracking, pager adapter, rating prompts, page listeners, purchased-profile observer,
        // deep-link routing, click handlers and background work.
        binding.imgUnlockScreen.load(R.drawable.ic_unlock_toolbar)

        try {
            // On a first launch the referrer connection starts and a success callback is also
            // forced after 1000 ms, so the referrer is read by whichever call comes first; a
            // failure here is ignored.
            if (SharedPreferenceMethods.isFirstLaunch(this, "isFirstAppLaunch")) {
                referrerClient = InstallReferrerClient.newBuilder(this).build()
                referrerClient?.startConnection(this)
                Handler(Looper.getMainLooper()).postDelayed({
                    this.onInstallReferrerSetupFinished(
                        InstallReferrerClient.InstallReferrerResponse.OK
                    )
                }, 1000)
            }
        } catch (ignored: Exception) {
        }



        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // The selected index is written from the IO dispatcher together with the tab
                    // tracking and the last-viewed-category reset.
                    selectedTab = tab.position
                    TabSelectedTracker(tab, this@LauncherActivity).run()
                    launcherViewModel.setLastViewedCategory(null)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })

        launcherViewModel.incrementLaunchCount()

        // The adapter uses supportFragmentManager; seven pages on each side of the current one
        // stay attached.
        binding.viewPager.adapter = HoroscopePagerAdapter(this, supportFragmentManager)
        binding.viewPager.adapter?.notifyDataSetChanged()

        binding.viewPager.offscreenPageLimit = 7


        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        try {
            // Rating prompts run only when the intent has no "from" extra, and a remote-config
            // read that throws counts as true. A first open with no rating uses Play's in-app
            // review, later opens with no rating show the app's own dialog, and a stored rating of
            // 5 not yet sent to the Play Store opens the store rating.
            if (!intent.hasExtra("from")) {
                try {
                    val appOpenCount: Int =
                        SharedPreferenceMethods.getIntFromSharedPreference(this, "app_open_count")
                    val ratingValue: Int =
                        SharedPreferenceMethods.getIntFromSharedPreference(this, "rating_value")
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
                    if (appOpenCount == 1 && ratingValue == 0 && playRatingShown) {
                        // First launch: ask for a review through the in-app review flow
                        var reviewInfo: ReviewInfo? = null
                        val reviewManager = ReviewManagerFactory.create(this)
                        // launchReviewFlow runs only when requesting the flow succeeded; Play
                        // decides whether a review card actually appears.
                        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                reviewInfo = task.result
                                reviewInfo?.let { reviewManager.launchReviewFlow(this, it) }
                            }
                        }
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
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // During a swipe, position is the page on the left of the visible area. fabHelp hides
            // on in-depth, career and wealth, and on consultancy when astrologer consulting is on;
            // fabTalk shows on the astrologer tab, and on consultancy only when astrologer
            // consulting is off.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                if (position == AppConstants.inDepthPos || position == AppConstants.careerPos || position == AppConstants.wealthPos) {
                    binding.fabHelp.visibility = View.GONE
                } else if (position == AppConstants.consultancyPos) {
                    if (launcherViewModel.consultAstrologerEnabled) {
                        binding.fabHelp.visibility = View.GONE
                    } else {
                        binding.fabHelp.visibility = View.VISIBLE
                    }
                } else {
                    binding.fabHelp.visibility = View.VISIBLE
                }
                if (position == AppConstants.consultAstrologerPos) {
                    binding.fabTalk.show()
                } else if (position != AppConstants.consultancyPos) {
                    binding.fabTalk.hide()
                } else if (launcherViewModel.consultAstrologerEnabled) {
                    binding.fabTalk.hide()
                } else {
                    binding.fabTalk.show()
                }
            }



            override fun onPageScrollStateChanged(state: Int) {}
            // On selection, fabTalk shows only on the astrologer tab, unlike during a swipe, while
            // fabHelp follows the same rules as onPageScrolled.
            override fun onPageSelected(position: Int) {
                currentPage = position
                val page = (binding.viewPager.adapter as HoroscopePagerAdapter).getFragment(position)
                fab.visibility = if (page is ConsultFragment || page is AstrologerListFragment) View.VISIBLE else View.GONE
                lifecycleScope.launch(Dispatchers.IO) {
                    launcherViewModel.setLastViewedCategory(position)
                }

                if (position == AppConstants.consultAstrologerPos) {
                    binding.fabTalk.show()
                } else {
                    binding.fabTalk.hide()
                }
                if (position == AppConstants.inDepthPos || position == AppConstants.careerPos || position == AppConstants.wealthPos || (position == AppConstants.consultancyPos && launcherViewModel.consultAstrologerEnabled)) {
                    binding.fabHelp.visibility = View.GONE
                } else {
                    binding.fabHelp.visibility = View.VISIBLE
                }
                val params =
                    binding.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
                // The consultancy page with astrologer consulting on collapses the app bar, hides
                // both titles, passes the isTalkToAstrologerUpdated flag to
                // FindAstroState.purchasePending and clears the stored flag. If creating the page
                // throws, the pager falls back to tab 0.
                if (position == AppConstants.consultancyPos && launcherViewModel.consultAstrologerEnabled) {
                    // Scroll flags change only when collapsingEnabled, but the layout params are
                    // assigned back either way.
                    if (collapsingEnabled) params.scrollFlags = 19
                    binding.collapsingToolbarLayout.layoutParams = params
                    binding.toolbarTitle.visibility = View.GONE
                    binding.toolbarTitleMini.hide()
                    binding.appBarLayout.setExpanded(false)
                    val bundle = Bundle()
                    bundle.putString(
                        "caPurchaseStatus",
                        SharedPreferenceMethods.getFromSharedPreference(
                            this@LauncherActivity,
                            "caPurchaseCount"
                        )
                    )
                    try {
                        val viewModel = FindAstroWebFragment.FragmentFactory.newInstance(bundle, "")
                        if (viewModel != null) FindAstroState.purchasePending = (
                            SharedPreferenceMethods.getBoolean(
                                this@LauncherActivity,
                                "isTalkToAstrologerUpdated"
                            )
                        )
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
                        binding.viewPager.currentItem = 0
                    }
                } else {
                    // Other pages show both titles again and restore the app bar to
                    // appBarExpanded.
                    if (collapsingEnabled) params.scrollFlags = 16
                    binding.collapsingToolbarLayout.layoutParams = params
                    binding.toolbarTitle.visibility = View.VISIBLE
                    binding.toolbarTitleMini.show()
                    binding.appBarLayout.setExpanded(appBarExpanded)
                }

                // Every selection is also stored as the your-today selected tab on the IO
                // dispatcher.
                lifecycleScope.launch(Dispatchers.IO) { launcherViewModel.setYourTodaySelectedTab(position) }

            }
        })
        binding.appBarLayout.addOnOffsetChangedListener(LauncherAppBarListener(this))

        // The toolbar unlock icon hides when the default profile's id, as text, is among the
        // purchased profile ids.
        launcherViewModel.listSingleProdUsers().observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    val list = resource.data as MutableList<String>
                    purchasedUserIds = list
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

        consultancyHelper = AstrologerFilterDialog()

        // The filter sheet uses the same fabTalk that the pager listeners show and hide.
        consultancyHelper!!.fabTalk = binding.fabTalk


        val bundle = intent.extras
        // Deep-link routing runs only when the intent carries category_id; otherwise the
        // profile-switch flags further down choose the tab.
        if (bundle != null && bundle.containsKey("category_id")) {
            val category = bundle.getString("category_id")
            // fromCart is true only for INTENTFROM equal to "CART"; any other or missing value
            // gives false.
            fromCart = bundle.containsKey("INTENTFROM") && bundle.getString(
                "INTENTFROM"
            ) != null
                    && bundle.getString("INTENTFROM")
                .equals("CART")
            // Absent or null deep-link extras become empty strings, so later checks compare
            // against "".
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

            val deepLinkData =
                if (bundle.containsKey("deepLinkData") && bundle.getString(
                        "deepLinkData"
                    ) != null
                ) {
                    // A "coupon" inside deepLinkData is saved through the view model; deepLinkData
                    // itself is passed on unchanged, and text that is not JSON is ignored.
                    bundle.getString("deepLinkData").also {
                        try {
                            JSONObject(it).run {
                                if (has("coupon")) {
                                    val couponCode = getString("coupon")
                                    lifecycleScope.launch(Dispatchers.IO) {
                                        launcherViewModel.setCouponCode(couponCode)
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
                // Categories 0, 1, 4, 7, 01, 17 to 22, 26, 27 and 29 change the pager tab and keep
                // this screen; 31 opens subscriptions on top, 28 opens referral, and every other
                // value opens another screen and finishes this one.
                when (category) {
                    "0" -> {
                        val listPosition =
                            if (bundle.containsKey("list_position") && bundle.getString("list_position") != "")
                                // list_position selects the item within the reports sub-tab; an
                                // absent or empty value gives 0.
                                Integer.parseInt(bundle.getString("list_position"))
                            else 0
                        // This only picks the reports sub-tab; the tab itself is changed through
                        // viewPager.currentItem.
                        ParentReportFragment.setSelectedTab(0, listPosition, actionType!!, deepLinkData!!)
                        binding.viewPager.currentItem = AppConstants.reportsPos
                        lifecycleScope.launch(Dispatchers.IO) {
                            launcherViewModel.setLastViewedCategory(AppConstants.reportsPos)
                        }
                    }
                    "1", "4" -> {
                        if (actionType != "") {
                            // An action, when present, is handed to YourTodayFragment with its
                            // data before the pager moves.
                            YourTodayFragment.getInstance(actionType, deepLinkData)
                        }
                        binding.viewPager.currentItem = AppConstants.yourTodayPos
                        lifecycleScope.launch(Dispatchers.IO) {
                            launcherViewModel.setLastViewedCategory(AppConstants.yourTodayPos)
                        }
                    }
                    "7" -> {
                        // Category 7 opens the astrologer tab when astrologer consulting is on,
                        // otherwise the consultancy tab.
                        if (launcherViewModel.consultAstrologerEnabled) {
                            binding.viewPager.currentItem = AppConstants.consultAstrologerPos
                        } else {
                            binding.viewPager.currentItem = AppConstants.consultancyPos
                        }
                    }
                    "01" -> binding.viewPager.currentItem = 0
                    "31" -> {
                        // actionType "6" picks the six-month sku, "12" the yearly one, and
                        // anything else the monthly one; this screen stays underneath.
                        startActivity(Intent(this, SubscriptionList::class.java).putExtra("sku",    when(actionType) {
                            "6" -> "dailypredictions_6month"
                            "12" -> "dailypredictions_1year"
                            else -> "dailypredictions_1month"
                        }))
                    }
                    "17" -> {
                        HoroscopeFragment.setPendingHead(deepLinkData)
                        binding.viewPager.currentItem = AppConstants.inDepthPos
                    }
                    "18" -> {
                        if (actionType != "") {
                            CouplesMatchingFragment.setRestoreData(actionType, deepLinkData)
                        }
                        binding.viewPager.currentItem = AppConstants.coupleReportPos
                    }
                    "19" -> {
                        CareerFragment.getInstance()
                        binding.viewPager.currentItem = AppConstants.careerPos
                    }
                    "20" -> {
                        WealthHoroscopeFragment.getInstance()
                        binding.viewPager.currentItem = AppConstants.wealthPos
                    }
                    "21" -> {
                        val listPosition =
                            if (bundle.containsKey("list_position") && bundle.getString("list_position") != "")
                                Integer.parseInt(bundle.getString("list_position"))
                            else 0
                        // Same as category 0 but for reports sub-tab 2; category 22 below uses
                        // sub-tab 1.
                        ParentReportFragment.setSelectedTab(2, listPosition, actionType!!, deepLinkData!!)
                        binding.viewPager.currentItem = AppConstants.reportsPos
                    }
                    "22" -> {
                        val listPosition =
                            if (bundle.containsKey("list_position") && bundle.getString("list_position") != "")
                                Integer.parseInt(bundle.getString("list_position"))
                            else 0
                        ParentReportFragment.setSelectedTab(1, listPosition, actionType!!, deepLinkData!!)
                        binding.viewPager.currentItem = AppConstants.reportsPos
                    }
                    "26" -> {
                        if (actionType != "") {
                            // The blog tab's inner tab is set to 1 only when an action is given.
                            PredictionHomeFragment.setSelectedTab(1)
                        }
                        binding.viewPager.currentItem = AppConstants.blogPos
                    }
                    "27" -> {

                        // Category 27 applies the filter from deepLinkData and deepLinkUrl, opens
                        // the consultancy tab and hides fabTalk; onCreate skipped the product
                        // promotion for this category.
                        ConsultancyFragment.setFilter(deepLinkData, deepLinkUrl, 1)
                        binding.viewPager.currentItem = AppConstants.consultancyPos
                        fabConsult.hide()
                        try {
                            val viewModel = FindAstroWebFragment.FragmentFactory.newInstance(Bundle(), "")
                            if (viewModel != null) FindAstroState.purchasePending = (
                                SharedPreferenceMethods.getBoolean(
                                    this@LauncherActivity,
                                    "isTalkToAstrologerUpdated"
                                )
                            )
                            // isTalkToAstrologerUpdated is passed to the Find Astro page state and then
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
                            binding.viewPager.currentItem = 0
                        }
                    }
                    "28" -> {
                        openReferral()
                    }
                    "29" -> {
                        binding.viewPager.currentItem = AppConstants.videosPos
                    }
                    else -> {
                        // Each remaining category maps to a screen, and an unknown one reopens
                        // LauncherActivity. The new intent carries only deepLinkAction and
                        // deepLinkData, no category_id, so the fresh launcher does not route
                        // again.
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
                                if (RemoteConfigUtils.getPaymentInfoVariant() == 1) {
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
                                    // Category 14 reads deepLinkData as JSON: without a true
                                    // isCombo it opens ProductDetails for the given sku, with LI
                                    // getting the promotion-video screen name; with isCombo it
                                    // opens ComboProductDetails when getCmltVariant is 1,
                                    // CMLTProductDetails for sku CMLT, and ComboProductDetails
                                    // otherwise.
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
                                            if (sku != "" && sku == "LI") {
                                                productIntent.putExtra("screen_name", "product_promotion_video")
                                            } else {
                                                productIntent.putExtra("screen_name", sku)
                                            }
                                        } catch (ignored: Exception) {
                                        }
                                    } else {
                                        productIntent = if (RemoteConfigUtils.getCmltVariant() == 1) {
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
                                productIntent ?: Intent(this, LauncherActivity::class.java)
                            }
                            "15" -> Intent(this, DownloadSampleActivity::class.java)
                            else -> Intent(this, LauncherActivity::class.java)
                        }
                        // For category "14", when deepLinkData is not valid JSON (for example an
                        // empty string) or the combo branch throws on a missing "sku", a fresh
                        // LauncherActivity is opened instead. Every branch of the when yields an
                        // intent.
                        targetIntent!!.putExtra("deepLinkAction", actionType)
                        targetIntent.putExtra("deepLinkData", deepLinkData)
                        startActivity(targetIntent)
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
            // Without a category, the profile-switch flags pick the tab with the same priority as
            // onResume, whose own check runs again on every resume.
            if (SharedPreferenceMethods.getBoolean(
                    this@LauncherActivity,
                    "profileSwitchCareer"
                )
            ) {
                CareerFragment.getInstance()
                binding.viewPager.currentItem = AppConstants.careerPos
            } else if (SharedPreferenceMethods.getBoolean(
                    this@LauncherActivity,
                    "profileSwitchWealth"
                )
            ) {
                WealthHoroscopeFragment.getInstance()
                binding.viewPager.currentItem = AppConstants.wealthPos
            } else if (SharedPreferenceMethods.getBoolean(
                    this@LauncherActivity,
                    "profileSwitchyourToday"
                )
            ) {
                YourTodayFragment.getInstance("", "")
                binding.viewPager.currentItem = AppConstants.yourTodayPos
            } else if (SharedPreferenceMethods.getBoolean(
                    this@LauncherActivity,
                    "profileSwitchCouple"
                )
            ) {
                CouplesMatchingFragment.setRestoreData("", "")
                binding.viewPager.currentItem = AppConstants.coupleReportPos
            } else {
                HoroscopeFragment.setPendingHead("")
                binding.viewPager.currentItem = AppConstants.inDepthPos

            }
        }

        // The purchase-status result is handled by LauncherCallCenterSetup, observed for this
        // activity's lifecycle.
        launcherViewModel.checkPurchaseStatus().observe(this, Observer(LauncherCallCenterSetup(this)))

        binding.imgUnlockScreen.setOnClickListener(ActivityClickListener(this, 1))
        binding.imgProfile.setOnClickListener(ProfileClickListener(this))
        binding.imgMenu.setOnClickListener(MenuClickListener(this))
        binding.fabTalk.setOnClickListener(TalkToAstrologerClickListener(this))

        // Launcher data is refreshed on every launch; the second task is only queued once
        val launcherData = workDataOf("task" to startTaskName)
        val launcherRequest = OneTimeWorkRequest.Builder(LauncherDataWorker::class.java)
            .setInputData(launcherData)
            .build()
        // REPLACE cancels an unfinished startTasks job and queues this one in its place.
        workManager.enqueueUniqueWork(startTaskName, ExistingWorkPolicy.REPLACE, launcherRequest)

        val launcherOnceData = workDataOf("task" to keepTaskName)
        val launcherOnceRequest = OneTimeWorkRequest.Builder(LauncherDataWorker::class.java)
            .setInputData(launcherOnceData)
            .build()
        // KEEP leaves an enqueued or running onCreateTasks job in place and drops this request;
        // once the earlier job has finished, a new request is accepted.
        workManager.enqueueUniqueWork(keepTaskName, ExistingWorkPolicy.KEEP, launcherOnceRequest)

        lifecycleScope.launch(Dispatchers.IO) {
            // The campaign hit is sent only for a signed-in Firebase user whose intent carries a
            // data URI and only when the tracker exists; the tab-experiment flag is set either
            // way.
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

            launcherViewModel.setTabExperimentCheckDone()
        }

        binding.dlBottomSheet.visibility = View.GONE
        // A tap on the dimmed screen closes the ring of shortcut buttons.
        binding.dlBottomSheet.setOnClickListener(ProfileSwitchClickListener(this, 0))
    }

    override fun setViewPagerStatus(b: Boolean) {
        // Re-enabling paging on the consultancy tab with astrologer consulting on collapses the
        // app bar again; disabling only stops paging.
        binding.viewPager.setPagingEnabled(b)
        if (b) {
            if (binding.viewPager.getCurrentItem() == AppConstants.consultancyPos && launcherViewModel.consultAstrologerEnabled)
                binding.appBarLayout.setExpanded(false)
        }
    }


    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The language and profile items need a network connection and show the offline snackbar
        // otherwise; every item closes the drawer and the tap is reported as handled.
        when (item.itemId) {
            R.id.language_selection_menu -> {
                if (StaticMethods.isNetworkAvailable(this)) {
                    lifecycleScope.launch(Dispatchers.IO) { SavePagerPositionCoroutine(this@LauncherActivity)() }
                    val intent = Intent(this, ChangeLanguageActivity::class.java)
                    intent.putExtra("from", "Launcher")
                    startActivity(intent)
                    overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale)
                    lifecycleScope.launch(Dispatchers.IO) { LanguageClickTrackCoroutine(this@LauncherActivity)() }
                } else BaseActivity.showSnackbar()
            }
            R.id.user_profiles -> {
                if (StaticMethods.isNetworkAvailable(this)) {
                    val userListIntent = Intent(this, UserListAll::class.java)
                    startActivity(userListIntent)
                    overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale)
                    lifecycleScope.launch(Dispatchers.IO) { MyProfilesTrackingCoroutine(this@LauncherActivity)() }
                } else BaseActivity.showSnackbar()
            }
            R.id.purchase_history -> {
                val intent = Intent(this, YourOrdersActivity::class.java)
                startActivity(intent)
                overridePendingTransition  (R.anim.activity_open_translate, R.anim.activity_close_scale)
                lifecycleScope.launch(Dispatchers.IO) { PurchaseHistoryClickCoroutine(this@LauncherActivity)() }
            }
            R.id.pending_order -> {
                val intent = Intent(this, CallCenterCart::class.java)
                startActivity(intent)
                overridePendingTransition  (R.anim.activity_open_translate, R.anim.activity_close_scale)
                lifecycleScope.launch(Dispatchers.IO) { CallCenterClickCoroutine(this@LauncherActivity)() }
            }
            R.id.refer_a_friend -> openReferral()
            R.id.share -> {
                try {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    // The share text is the app name, the store link for this package and the
                    // remote config's shareUrl; if that config has no shareUrl the exception is
                    // swallowed and nothing is shared.
                    val jsonObject = StaticMethods.getAppRemoteConfig()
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
                    lifecycleScope.launch(Dispatchers.IO) { LauncherShareClickAction(this@LauncherActivity).run() }
                } catch (ignored: Exception) {
                }
            }
            R.id.rate -> {
                StaticMethods.showRatingDialog(this)
                lifecycleScope.launch(Dispatchers.IO) { RateUsTrackingAction(this@LauncherActivity).run() }
            }
            R.id.about -> {
                val intent = Intent(this, AboutActivity::class.java)
                startActivity(intent)
                overridePendingTransition  (R.anim.activity_open_translate, R.anim.activity_close_scale)
                lifecycleScope.launch(Dispatchers.IO) { AboutTrackingCoroutine(this@LauncherActivity)() }
            }
            R.id.support -> {
                val intent = Intent(this, GetSupportActivity::class.java)
                startActivity(intent)
                overridePendingTransition  (R.anim.activity_open_translate, R.anim.activity_close_scale)
                lifecycleScope.launch(Dispatchers.IO) { LauncherSupportClickAction(this@LauncherActivity).run() }
            }
            R.id.settings -> {
                val intent = Intent(this, SettingsActivity::class.java)
                startActivity(intent)
                overridePendingTransition  (R.anim.activity_open_translate, R.anim.activity_close_scale)
                lifecycleScope.launch(Dispatchers.IO) { SettingsTrackingAction(this@LauncherActivity).run() }
            }
            // Logout only opens the confirmation dialog.
            R.id.logout -> DialogUtils.showLogoutDialog(this, true)
        }
        drawerBinding.drawerLayoutAlt.closeDrawers()
        return true
    }


    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            // Only OK reads the referrer. It is stored under installReferrerUrl and
            // isFirstAppLaunch is cleared, so later launches skip the referrer in
            // initializeScreen; any other response leaves the flag set and the next launch tries
            // again.
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                // Connection established.
                try {
                    val response: ReferrerDetails = referrerClient.getInstallReferrer()
                    SharedPreferenceMethods.setToSharedPreference(this,
                        "installReferrerUrl", response.installReferrer)
                    SharedPreferenceMethods.setBoolean(
                        this,
                        "isFirstAppLaunch",
                        false
                    )
                    // Reached only when reading succeeded. A failed read skips it, as does the
                    // second call (the delayed one, or the client's) once the connection has ended.
                    referrerClient.endConnection()
                } catch (e: Exception) { // RemoteException, or IllegalStateException when not connected
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        // Nothing to do: the referrer is read once, right after the connection is set up.
    }

    override fun onRefresh() {
        // Returns the pager to the first tab.
        binding.viewPager.setCurrentItem(0)
    }

    override fun sendJsonMessage(jsonObject: JSONObject) {
        // Acts only when referenceTransactionId, productPrice and skuList exist. transactionNote
        // and faOrderId are read with getString, so a message without them throws and ends in the
        // exception tracking at the bottom.
        if (jsonObject.has("referenceTransactionId") && jsonObject.has("productPrice")
            && jsonObject.has("skuList")
        ) {
            try {
                val referenceTransactionId = jsonObject.getString("referenceTransactionId")
                val productPrice = jsonObject.getString("productPrice")
                val skuList = jsonObject.getString("skuList")
                val transactionNote = jsonObject.getString("transactionNote")
                val faOrderId = jsonObject.getString("faOrderId")
                if (jsonObject.has("cotPhone")) {
                    SharedPreferenceMethods.setToSharedPreference(
                        this,
                        "cot_phone_number",
                        jsonObject.getString("cotPhone")
                    )
                }
                // The price is rounded to two decimals before it is sent; for example "499.999"
                // becomes 500 and is passed on as "500.0".
                if (referenceTransactionId != "" && productPrice != "" && skuList != ""
                ) {
                    val df = DecimalFormat("#.##", AppConstants.symbols)
                    val totalPrice = productPrice.toDouble()
                    val finalAmount = df.format(totalPrice).toDouble()

                    // pg "GPAY-M" with a non-empty faOrderId pays through Google Pay when that
                    // app's package is installed, and otherwise tells the FindAstro page that
                    // payment is unavailable. "RZ-M" with pgOrderId stores the order id as
                    // razorPay_taxid and starts Razorpay, whose result comes back to
                    // onPaymentSuccess or onPaymentError. Any other pg does nothing.
                    if (jsonObject.has("pg") && jsonObject.getString("pg") == "GPAY-M" && faOrderId != "") {
                        if (StaticMethods.isAppInstalled(this, "com.google.android.apps.nbu.paisa.user"))
                            paymentRepository.payWithGooglePay(this, faOrderId, transactionNote, finalAmount.toString(), skuList)
                        else {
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
                        SharedPreferenceMethods.setToSharedPreference(
                            this, "razorPay_taxid",
                            jsonObject.getString("pgOrderId")
                        )
                        paymentRepository.payWithRazorpay(this, transactionNote, finalAmount.toString())
                    }


                }
            } catch (e: Exception) {
                // Any failure, including a missing field or a price that is not a number, is
                // reported to MoEngage under cot_payment instead of being thrown.
                MoEngageEventTracker.exceptionTracking(this, "cot_payment", e.toString())
            }
        }
    }
}
