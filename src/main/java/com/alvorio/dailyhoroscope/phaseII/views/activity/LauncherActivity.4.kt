package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import com.android.installreferrer.api.InstallReferrerStateListener
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.databinding.DialogSelectCurrencyBinding
import com.alvorio.dailyhoroscope.databinding.DrawerNavBinding
import com.alvorio.dailyhoroscope.databinding.LauncherActivityBinding
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.ViewPagerStatusInterface
import com.alvorio.freehoroscope.astrology.R
import com.alvorio.module.findastro.utilities.CompletionCallback
import com.alvorio.module.findastro.utilities.WebViewListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.internal.NavigationMenuView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.razorpay.PaymentResultWithDataListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.math.cos
import kotlin.math.sin

class LauncherActivity : HiltInjectedActivity(), NavigationView.OnNavigationItemSelectedListener,
    com.allattentionhere.fabulousfilter.b.c, InstallReferrerStateListener, ViewPagerStatusInterface, CompletionCallback, WebViewListener,
    PaymentResultWithDataListener {

    companion object {
        @Synchronized
        fun getInstance(): LauncherActivity? = instance
    }

    private var binding: LauncherActivityBinding? = null
    var drawerBinding: DrawerNavBinding? = null
    var selectedTab: Int = 0
    private var collapsingEnabled: Boolean = false
    private var isResumed:  Boolean = false
    var interneterror: TextView? = null
    var fab: FloatingActionButton? = null
    var cl_bottom_bar: CoordinatorLayout? = null

    val appUpdateListener = PermissionResultHandler(this)
    var deepLinkCoupon: String? = null
    var lastScreen: String? = null
    val circleButtonCount = 5 // Number of circular buttons
    var radius1 = 0
    val angleOffset = 0
    var buttons: Array<Button?>? = null
    var buttonPositions: Array<Point?>? = null
    var buttonWidth = 0
    var badgeText: TextView? = null
    var isDrawerOpen = false
    val notificationPermissionRequestCode = 100
    var workManager: WorkManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StaticMethods.initializePlacesClient(this)
        // Any failure reading remote config falls back to the scrolling toolbar.
        collapsingEnabled = try {
            FirebaseRemoteConfig.getInstance().getBoolean("is_toolbar_visible")
        } catch (e: Exception) {
            false
        }
        drawerBinding = DrawerNavBinding.inflate(layoutInflater)
        binding = LauncherActivityBinding.bind(drawerBinding!!.root)
        setContentView(drawerBinding!!.root)
        val buttonLayoutParams: AppBarLayout.LayoutParams =
            binding!!.collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams

        // AppBarLayout ignores SNAP unless SCROLL is also set, so in this branch the toolbar stays
        // fixed. The other branch scrolls it away down to its collapsed height.
        if (collapsingEnabled) {
            buttonLayoutParams.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        } else {
            buttonLayoutParams.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        }
        binding!!.collapsingToolbarLayout.layoutParams = buttonLayoutParams
        // From here on, getInstance returns this activity.
        instance = this
        workManager =WorkManager.getInstance(this)
        binding!!.progressbar.visibility = View.VISIBLE
        interneterror = binding!!.interneterror
        cl_bottom_bar = binding!!.clBottomBar
        fab = binding!!.fabFilter

        resources.getDimension(R.dimen.button_height)
        buttonWidth = resources.getDimension(R.dimen.button_width).toInt()
        radius1 = resources.getDimension(R.dimen.radius).toInt()
        var shouldSkipTabLoad = false
        val launcherViewModel = launcherViewModel
        val count = launcherViewModel.appOpenCountLimit
        val countdata: Int? =
            SharedPreferenceMethods.getIntFromSharedPreference(this, "default_app_open_count")
        // Tab loading is skipped only when the stored open count is zero or less and either the
        // default tab has already loaded or this is not the first launch.
        if ((SharedPreferenceMethods.getBoolean(this, "default_tab_load_status") || !SharedPreferenceMethods.isFirstLaunch(this, "isFirstAppLaunch")) && countdata!! <= 0) {
            shouldSkipTabLoad = true
        } else {
            shouldSkipTabLoad = false
        }
        if (!shouldSkipTabLoad) {
            // Below the open-count limit, the stored count is updated off the main thread and tabs
            // load with `true`; at or above the limit, the tab coroutine runs instead and tabs
            // load with `false`.
            if (count > countdata!!) {

                lifecycleScope.launch(Dispatchers.IO, block = AppOpenCountCoroutine(this@LauncherActivity, countdata))
                loadTabPositions(true)
                // On the first counted open (count 0), the product promotion opens unless the
                // launch extras carry `category_id` equal to "27", in which case nothing is opened
                // here.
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
            supportActionBar!!.q()
        }
        binding!!.bottomNavigationView.itemIconTintList = null
        binding!!.bottomNavigationView.setOnNavigationItemSelectedListener(appUpdateListener)
        try {
            // Any parse failure, including a missing "sku", skips everything after it, including
            // LaunchExtrasCoroutine. Fields already assigned before the failure keep their values.
            val extrasData = JSONObject(launcherViewModel.promotionConfig)
            lastScreen = extrasData.getString("sku")
            // "name" is an object keyed by language code, and the current language's entry becomes
            // the coupon.
            if (extrasData.has("name")) deepLinkCoupon =
                JSONObject(extrasData.getJSONObject("name").toString()).getString(
                    StaticMethods.getLanguageCode(this)
                )
            if (extrasData.has("isNavigateToFeature")) isResumed =
                extrasData.getBoolean("isNavigateToFeature")
            if (extrasData.has("position")) {
                selectedTab = extrasData.getInt("position")
            }
            GlobalScope.launch(Dispatchers.Main, block = LaunchExtrasCoroutine(this@LauncherActivity, extrasData))

        } catch (e: Exception) {
        }
        binding!!.bottomfab.setOnClickListener(this)
        // This assumes the bottom navigation's first child is its menu view and that a fourth item
        // exists. The badge is attached to item index 3.
        val mbar = binding!!.bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
        val nact = mbar.getChildAt(3) as BottomNavigationItemView
        val mRootView = LayoutInflater.from(this).inflate(R.layout.notification_reward_count, mbar, false)
        badgeText =mRootView.findViewById(R.id.txt_badge) as TextView?
        nact.addView(mRootView)

        // Place the circular buttons on a ring around the screen centre
        val displaywidth = windowManager.defaultDisplay.width
       val displayheight = windowManager.defaultDisplay.height
        buttonPositions = arrayOfNulls<Point>(circleButtonCount)
        for (i in 0 until circleButtonCount) {
            val angle = (2 * Math.PI * i / circleButtonCount + angleOffset)
            buttonPositions!![i] = Point(
                (radius1 * cos(angle)).toInt() + displaywidth / 2,
                (radius1 * sin(angle)).toInt() + displayheight / 2 - 100
            )
        }
        buttons = arrayOfNulls<Button>(buttonPositions!!.size) // Initialize the array
        for (i in buttons!!.indices) {
            buttons!![i] = Button(this)
            // Buttons start at 5×5 px at the origin and invisible. The tag holds the index, which
            // matches both buttonPositions and the label chosen below.
            buttons!![i]!!.layoutParams = RelativeLayout.LayoutParams(5, 5)
            buttons!![i]!!.x = 0f
            buttons!![i]!!.y = 0f
            buttons!![i]!!.tag = i
            buttons!![i]!!.setOnClickListener(this)
            buttons!![i]!!.visibility = View.INVISIBLE
            buttons!![i]!!.setTextColor(Color.WHITE)
            buttons!![i]!!.textSize = 11f
            // Index order fixes the pairing of label, background and ring position.
            when (i) {
                0 -> {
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


        val relativeLayout = LayoutInflater.from(this).inflate(R.layout.notification_badge, null) as RelativeLayout
        val cartButton = drawerBinding!!.navView.menu.findItem(R.id.pending_order)
        cartButton.setActionView(relativeLayout)
        setPendingOrderVisible(false)



        // The tabs take their titles and selection from the view pager's adapter.
        binding!!.tabs.setupWithViewPager(binding!!.viewPager)
        val toggle = ActionBarDrawerToggle(
            this,
            drawerBinding!!.drawer,
            binding!!.toolbar
        )
        drawerBinding!!.drawer.addDrawerListener(toggle)
        toggle.syncState()
        (drawerBinding!!.navView.getChildAt(0) as NavigationMenuView).isVerticalScrollBarEnabled = false
        // The currency dialog appears only while the stored value is "unKnown". initializeScreen
        // then runs from the save or cancel button instead of immediately, and touches outside the
        // dialog do not dismiss it.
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
            binding_currency.spnrCurrency.onItemSelectedListener = SpnrItemSelectedListener()
            binding_currency.btnsave.setOnClickListener {
                currencyDialog.dismiss()
                initializeScreen()
            }
            currencyDialog.setCanceledOnTouchOutside(false)
            currencyDialog.show()
        } else {
            initializeScreen()

        }
        val anim =
            AnimationUtils.loadAnimation(this, R.anim.heart_pulse)
        binding!!.bottomfab.startAnimation(anim)

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.TIRAMISU && !SharedPreferenceMethods.getBoolean(this@LauncherActivity, "dontShowNotificationPermission")) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    notificationPermissionRequestCode)
                // The preference coroutine starts right after the request is sent, not after the
                // user answers.
                lifecycleScope.launch(Dispatchers.IO, block = NotificationPermissionPrefCoroutine(this))

            }
        }

    }

}
