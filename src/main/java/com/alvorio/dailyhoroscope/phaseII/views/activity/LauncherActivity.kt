package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.content.IntentSender
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import coil.Coil
import coil.request.ImageRequest
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.databinding.DrawerNavBinding
import com.alvorio.dailyhoroscope.databinding.LauncherActivityBinding
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.PaymentRepository
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.dailyhoroscope.phaseII.viewmodel.LauncherViewModel
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserAddActivity
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.consultancy.activity.AstrologerFilterDialog
import com.alvorio.dailyhoroscope.view.helper.CustomViewPagerConsultancy
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.LauncherDataWorker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.dailyhoroscope.view.helper.ViewPagerStatusInterface
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity
import com.alvorio.dailyhoroscope.view.prediction.activity.ReferActivity
import com.alvorio.freehoroscope.astrology.R
import com.alvorio.module.findastro.utilities.FindAstroActionListener
import com.alvorio.module.findastro.utilities.FindAstroCallback
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.tasks.Task
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.auth.FirebaseAuth
import com.razorpay.PaymentResultWithDataListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class LauncherActivity : HiltInjectedActivity(),
    NavigationView.OnNavigationItemSelectedListener, com.allattentionhere.fabulousfilter.b.c,
    InstallReferrerStateListener, ViewPagerStatusInterface, FindAstroCallback, FindAstroActionListener,
    PaymentResultWithDataListener {

    companion object {
        /**
         * The getter is synchronized and returns whatever the holder currently stores.
         */
        @get:Synchronized
        val instance: LauncherActivity
            get() = LauncherActivityHolder.launcherActivity
    }

    var buttonHeight: Int = 0
    var buttonWidth: Int = 0
    var defaultUser: UserVarients? = null
    lateinit var appUpdateManager: AppUpdateManager
    lateinit var installReferrerClient: InstallReferrerClient
    lateinit var consultancyHelper: AstrologerFilterDialog
    lateinit var workManager: WorkManager
    var buttonPositions: Array<Point>? = null
    var buttons: Array<Button>? = null
    var fabStartX: Int = 0
    var fabStartY: Int = 0
    var fabMenuState: Int = 0
    lateinit var binding: LauncherActivityBinding
    lateinit var drawerBinding: DrawerNavBinding
    lateinit var paymentRepository: PaymentRepository
    var currentPosition: Int = 0
    var isFabMenuOpen: Boolean = false
    var isAnimating: Boolean = false
    var isReferrerChecked: Boolean = false
    var fabIcon: Drawable? = null
    @JvmField
    var isDeepLinkHandled: Boolean = false
    lateinit var toolbarTitle: TextView
    var internetErrorText: TextView? = null
    lateinit var fab: FloatingActionButton
    lateinit var coordinatorLayout: CoordinatorLayout
    var screenWidth: Int = 0
    var screenHeight: Int = 0
    var radius: Int = 0
    val activityCallback = LauncherActivityCallback(this)
    val appUpdateListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar()
        }
    }
    var source: String = ""
    var screenName: String = ""
    @JvmField
    var isFirstResume: Boolean = true
    val credentialRequestCode: Int = 2
    val updateRequestCode: Int = 11

    var pendingDialogAction = ""
    var pendingTabs: MutableList<String> = mutableListOf()
    val firebaseTracker = FirebaseTracker()
    val consultancyHelperDefault = AstrologerFilterDialog()

    val startTaskName: String = "startTasks"
    val keepTaskName: String = "onCreateTasks"
    val purchaseCheckTaskTag: String = "checkPurchaseTableTasks"
    val animDuration: Int = 800
    val userRequestCode: Int = 101

    var emailId: String = ""

    val buttonCount: Int = 5
    val angleOffset = 11
    val expandDelays = intArrayOf(80, 120, 160, 40, 0)
    val startDelays = intArrayOf(80, 40, 0, 120, 160)

    override fun showLoading(){
        val email = emailId
        val frameLayoutfindastro=supportFragmentManager.findFragmentById(R.id.frameLayoutfindastro)
        // An empty email skips the fetch. The fragment is looked up before observing, and results
        // are forwarded only if that fragment is a FindAstroFragment.
        if (email != "") {
            launcherViewModel.fetchPurchaseHistoryDetails(email).observe(this) { resourceStatus ->
                if (frameLayoutfindastro is FindAstroFragment) {
                    frameLayoutfindastro.handleProductResponse(resourceStatus)
                }
            }
        }
    }

    override fun hideLoading(){
        // Opens the phone-number hint picker. Its result comes back under credentialRequestCode
        // (2). A failure to launch is only printed.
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

    override fun onPageIdle() {

    }

    override fun onResumeIdle() {
    }

    override fun onComplete() {
        // Records FIND_ASTRO as the action that requested the Google link dialog.
        pendingDialogAction = "FIND_ASTRO"
        DialogUtils.showGoogleLinkDialog(this@LauncherActivity, false)
    }

    override fun setScrollEnabled(enabled: Boolean) {
        // Updates both this activity's pager and the static flag on CustomViewPagerConsultancy.
        // That flag is shared by every instance.
        setViewPagerStatus(enabled)
        CustomViewPagerConsultancy.isPagingEnabled = enabled
    }

    // Starts a flexible update when one is available, or offers to install an already downloaded one
    fun checkForAppUpdate() {
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                try {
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
        // The listener is registered whether or not the update info task succeeds. It shows the
        // install snackbar when a download completes.
        appUpdateManager.registerListener(appUpdateListener)
    }

    fun setupNavigationHeader() {
        drawerBinding.navigationView.getHeaderView(0)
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
        // The signed-in header needs both a non-empty server user id and a default user with a
        // non-zero userId. Otherwise the guest greeting is shown and UserAddActivity is opened
        // with from=start.
        if (StaticMethods.GetServerUserId(this) != "" && user != null && user.userId != 0L) {
            if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.displayName != null &&
                FirebaseAuth.getInstance().currentUser!!.displayName != ""
            ) {
                // The Firebase display name replaces the stored name only when the stored name
                // equals the default user's name.
                if (name != null && name == user.userName)
                    name = FirebaseAuth.getInstance().currentUser!!.displayName
                // photoUrl is nullable, and calling toString on a null value yields the text
                // "null". The check before loading the image filters that out.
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
        // Without an email, logout is dimmed to alpha 130 and disabled, and the sign-in row opens
        // the credential dialog. This relies on the logout item having an icon.
        if (emailId == "") {
            signInLayout.visibility = View.VISIBLE
            val item = drawerBinding.navigationView.menu.findItem(R.id.logout)
            item.icon!!.alpha = 130
            item.isEnabled = false
            signInLayout.setOnClickListener {
                FirebaseLoginProcess.getInstance(this@LauncherActivity).showCredentialDialog()
            }
        } else {
            signInLayout.visibility = View.GONE
            val item = drawerBinding.navigationView.menu.findItem(R.id.logout)
            item.icon!!.alpha = 255
            item.isEnabled = true
        }
        if (user != null && user.userId != 0L) {
            // The selected user is set only when a default user with a non-zero id exists.
            CurrentSelectedStaticVariables.selectedUser = defaultUser
            val inputData = Data.Builder()
                .putString("task", purchaseCheckTaskTag)
                .build()
            val workRequest = OneTimeWorkRequest.Builder(LauncherDataWorker::class.java).apply {
                setInputData(inputData)
            }.build()

            // REPLACE means a pending or running purchase check with the same unique name is
            // cancelled in favour of this one.
            workManager.enqueueUniqueWork(
                purchaseCheckTaskTag, ExistingWorkPolicy.REPLACE, listOf(workRequest)
            )
            lifecycleScope.launch(Dispatchers.IO) {
                // The preference flag makes the MoEngage unique id get set only once. Later
                // launches skip it until the flag is cleared.
                if (!SharedPreferenceMethods.getBoolean(this@LauncherActivity, "moengageuserid")) {
                    MoEngageEventTracker.setUniqueId(
                        this@LauncherActivity,
                        StaticMethods.GetServerUserId(this@LauncherActivity)
                    )
                    SharedPreferenceMethods.setBoolean(this@LauncherActivity, "moengageuserid", true)
                }
            }
            // Skips image loading once the activity is destroyed, and also when no usable photo
            // URL was found.
            if (!isDestroyed && photoURL != "" && photoURL != "null" && photoURL != "NULL") {
                val imageLoader = Coil.imageLoader(headerImageView.context)
                val request = ImageRequest.Builder(headerImageView.context).data(photoURL).target(headerImageView).build()
                imageLoader.enqueue(request)
            }
        } else {
            headerImageView.setImageResource(R.drawable.boy_ac)
        }
        drawerBinding.navigationView.setNavigationItemSelectedListener(this)
    }

    fun getSubtitleView(): TextView? {
        if (internetErrorText!=null) {
            return internetErrorText
        }
        return null
    }


    fun openProductPromotion(){
        val intent = Intent(this, ProductDetails::class.java)
        intent.putExtra("source", "free_report_buy")
        // Opens product details for sku LI, tagged with the free_report_buy source and the
        // product_promotion_video screen name.
        intent.putExtra("sku", "LI")
        intent.putExtra("screen_name", "product_promotion_video")
        startActivity(intent)
    }

    val launcherViewModel: LauncherViewModel by viewModels()
    fun loadTabPositions(adjust: Boolean) {
        try {
            // Keys missing from the stored order keep their current AppConstants values. If the
            // JSON is malformed or a value is not an int, the exception is printed, the keys after
            // it are not read, and the adjust step is skipped.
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
            // With adjust set, every tab placed before inDepth moves one slot later and inDepth
            // takes slot 0. For example, yourToday=0, career=1, inDepth=2 becomes yourToday=1,
            // career=2, inDepth=0. Positions after inDepth, or equal to it, are left unchanged.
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
        if (visibility) {
            binding.pendingOrderView.visibility = View.VISIBLE
        } else {
            binding.pendingOrderView.visibility = View.GONE
        }
        // The drawer's pending-order item mirrors the banner's visibility.
        drawerBinding.navigationView.menu.findItem(R.id.pending_order).isVisible = visibility
    }

    fun openReferral(){
        if (StaticMethods.isNetworkAvailable(this)) {
            // An anonymous Firebase user gets the Google link dialog first, with REFERRAL recorded
            // as the pending action. Any other user, or no Firebase user at all, goes straight to
            // ReferActivity.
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
            // With no network, only a snackbar is shown.
            BaseActivity.showSnackbar()
        }
    }

    fun animateButtonIn(button: Button, index: Int) {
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

        // Hides the button once animDuration (800 ms) has passed from this call, so it does not
        // stay on screen at its collapsed 5 px width.
        Handler().postDelayed({ button.visibility = View.GONE }, animDuration.toLong())
    }


}
