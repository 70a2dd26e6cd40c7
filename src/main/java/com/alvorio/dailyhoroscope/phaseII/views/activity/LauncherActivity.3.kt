package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.os.Handler
import android.view.View
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import com.android.installreferrer.api.InstallReferrerStateListener
import com.alvorio.dailyhoroscope.databinding.LauncherActivityBinding
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.PaymentRepository
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.dailyhoroscope.view.helper.ViewPagerStatusInterface
import com.alvorio.freehoroscope.astrology.R
import com.alvorio.module.findastro.utilities.CompletionCallback
import com.alvorio.module.findastro.utilities.WebViewListener
import com.google.android.material.navigation.NavigationView
import com.razorpay.PaymentResultWithDataListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LauncherActivity : HiltInjectedActivity(), NavigationView.OnNavigationItemSelectedListener,
        com.allattentionhere.fabulousfilter.b.c, InstallReferrerStateListener,
        ViewPagerStatusInterface,
        CompletionCallback, WebViewListener, PaymentResultWithDataListener {
    /**
     * Indexed by button index when the menu opens, so there can be at most five buttons.
     */
    val animStartDelays= IntArray(5)
    var fabStartX = 0
    var fabStartY = 0
    var fabMenuState = 0
    lateinit var binding: LauncherActivityBinding

    @Inject
    lateinit var paymentRepository: PaymentRepository
    var selectedTab: Int = 0
    lateinit var buttonPositions: Array<Point>
    var buttonWidth = 0
    var isDrawerOpen = false
    lateinit var buttons: Array<Button>
    val animationDuration = 0
    var endPosition = 0
    var deepLinkCoupon = ""


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    // Holds the currently running activity
    companion object InstanceHolder {
        /**
         * Volatile lets a write from one thread be seen by every thread that reads the holder.
         */
        @Volatile
        private var instance: LauncherActivity? = null

        @Synchronized
        fun getInstance(): LauncherActivity {
            // The !! throws NullPointerException when no instance is held, so callers need a
            // LauncherActivity to exist first.
            return instance!!
        }

    }

     override fun onClick(v: View) {
        if (v.id == R.id.bottomfab) {
            lifecycleScope.launch(Dispatchers.IO) {
                MoEngageEventTracker.trackBottomBarClick(
                    this@LauncherActivity,
                    "Fab button",
                    false,
                    true,
                    binding.p.currentItem
                )

            }
            // 0 means the menu is closed and 1 means it is open. Each fab tap flips between the
            // two.
            if (fabMenuState == 0) {

                // Buttons start 50 px right of and below the fab, so a fab at (300, 800) gives a
                // start point of (350, 850).
                fabStartX = v.x.toInt() + 50
                fabStartY = v.y.toInt() + 50
                // Every button is moved to the start point and shown before any animator runs, so
                // each one grows out of the fab.
                for (button in buttons) {
                    button.x = fabStartX.toFloat()
                    button.y = fabStartY.toFloat()
                    button.visibility = View.VISIBLE
                }

                for (i in buttons.indices) {
                    val button = buttons[i]

                    val batchedAnimSet =
                        AnimatorSet().apply {
                            val positionAnimator = ValueAnimator.ofFloat(
                                (fabStartX + button.layoutParams.width / 2).toFloat(),
                                buttonPositions[i].x.toFloat()
                            ).apply {
                                addUpdateListener(ButtonPositionUpdater(button))
                                // With animationDuration at 0, each animator jumps to its end
                                // value once its start delay has passed.
                                duration = animationDuration.toLong()
                            }
                            val heightAnimator = ValueAnimator.ofFloat(
                                (fabStartY / 2 + 5).toFloat(),
                                buttonPositions[i].y.toFloat()
                            ).apply {
                                addUpdateListener(ButtonYAnimatorListener2(button))
                                duration = animationDuration.toLong()
                            }
                            val sizeAnimator =
                                ValueAnimator.ofInt(5, buttonWidth).apply {
                                    addUpdateListener(ButtonSizeAnimatorListener(button))
                                    duration = animationDuration.toLong()
                                }

                            play(positionAnimator).with(heightAnimator).with(sizeAnimator)
                            // buttonPositions and animStartDelays need an entry for every button
                            // index.
                            startDelay = animStartDelays[i].toLong()
                        }

                    batchedAnimSet.start()
                }
                fabMenuState = 1
                binding.j.visibility = View.VISIBLE
            } else {
                for (i in buttons.indices) {
                    animateButtonIn(buttons[i], i)
                }
                fabMenuState = 0
                binding.j.visibility = View.GONE


            }

        } else {
            // This is read before any case changes the page, so the event records the page the tap
            // came from.
            val currentPositionIndex = binding.p.currentItem
            // Each menu button carries its index as the view tag
            when (v.tag as Int) {
                0 -> {
                    binding.p.currentItem = AppConstants.inDepthPos
                    binding.j.visibility = View.GONE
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
                    binding.p.currentItem = AppConstants.careerPos
                    binding.j.visibility = View.GONE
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
                    // The full list opens 100 ms later, after the overlay is hidden and the
                    // buttons start collapsing.
                    Handler().postDelayed({
                        UtilityFunctions.goToFullListActivity(
                            this,
                            Constants.FULL_LIST_ACTIVITY,
                            Constants.SUPER_SAVER_PACK
                        )
                    }, 100)
                    binding.j.visibility = View.GONE
                    lifecycleScope.launch(Dispatchers.IO) {
                        MoEngageEventTracker.trackBottomBarClick(
                            this@LauncherActivity, "9 in 1 Super Saver Pack", true, false,
                            currentPositionIndex
                        )
                    }
                }

                3 -> {
                    binding.p.currentItem = AppConstants.coupleReportPos
                    binding.j.visibility = View.GONE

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
                    startActivity(Intent(this, ChooseCompatibilityProfileActivity::class.java))
                    // This must follow startActivity to apply to that transition.
                    overridePendingTransition(
                        R.anim.activity_open_translate,
                        R.anim.activity_close_scale
                    )
                    binding.j.visibility = View.GONE
                    lifecycleScope.launch(Dispatchers.IO) {
                        MoEngageEventTracker.trackBottomBarClick(
                            this@LauncherActivity, "Compatibility", true, false,
                            currentPositionIndex
                        )
                    }


                }


            }

            // Any menu choice collapses all buttons and resets the state, so the next fab tap
            // opens the menu again.
            for (i in buttons.indices) {
                animateButtonIn(buttons[i], i)
            }
            fabMenuState = 0
        }
    }


}
