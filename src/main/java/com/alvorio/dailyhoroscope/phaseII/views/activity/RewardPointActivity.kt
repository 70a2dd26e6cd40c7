/*
 * Screen that shows the user's reward points and the currency value of one point. onCreate
 * inflates the views, sets the toolbar and fills the one-point text. It then takes one of two
 * paths: if a Firebase user exists and their Z0() is true, it reads the points from shared
 * preferences; otherwise it observes fetchRewardPoints from ProductCartViewModel. Views are
 * reached through the nullable binding, so binding must be set before any view access.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.blog.BlogLinkClickListener
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.databinding.ActivityRewardPointBinding
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.phaseII.utils.ForegroundRateLogger
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductCartViewModel
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.freehoroscope.astrology.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.DecimalFormat

class RewardPointActivity : InjectableActivityBase() {

    var binding: ActivityRewardPointBinding? = null
    /**
     * Bound from the root of the same inflated layout, so the toolbar has to sit inside the reward
     * point layout.
     */
    var toolbarBinding: com.alvorio.dailyhoroscope.databinding.ToolbarBinding?=null

    /**
     * Comes from the activity's ViewModel store, so it lives as long as this activity.
     */
    private val viewModel by viewModels<ProductCartViewModel>()

    var firebaseAnalytics: FirebaseTracker? = FirebaseTracker()




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRewardPointBinding.inflate(layoutInflater)
        // Must run after inflate because it binds to binding's root.
        toolbarBinding = com.alvorio.dailyhoroscope.databinding.ToolbarBinding.bind(binding!!.root)

        setContentView(binding?.root)
        FirebaseAnalytics.getInstance(this)
        lifecycleScope.launch(Dispatchers.Main, block = RewardLoadCoroutine(this, null))
        setSupportActionBar(toolbarBinding?.toolbar as Toolbar)
        toolbarBinding!!.toolbar.setNavigationIcon(R.drawable.backarrow)
        supportActionBar!!.setTitle(getString(R.string.reward_points))
        toolbarBinding!!.toolbar.setNavigationOnClickListener(BlogLinkClickListener(this, 2))

        // "0.##" always keeps a leading zero, unlike "#.##" below.
        var rewStrFormat = DecimalFormat("0.##",AppConstants.symbols)

        var roundOffStrFormat = DecimalFormat("#.##",AppConstants.symbols)
        var rewardAmount = StaticMethods.getPaymentAmount(this, "1")
        var valStr = roundOffStrFormat.format(rewardAmount.toDouble())
        var temp_val = valStr.toDouble()
        ForegroundRateLogger.setFormattedText(
            arrayOf<Any>(
                rewStrFormat.format(temp_val) + " " + viewModel.currency
            ), 1, getString(R.string.reward_pts_str), binding!!.txtOnePoint
        )

        // Tapping the payment button is routed through ActionRoutingClickListener with code 1.
        binding!!.llBtnPayment.setOnClickListener(ActionRoutingClickListener(this, 1))


        lifecycleScope.launch(Dispatchers.Main, block = RewardLoadCoroutine(this, null))

        // The preference path is used only when a user is signed in and Z0() returns true. Every
        // other case, including no user, fetches the points from the view model.
        if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.Z0()) {
            // This call shows the content layout and hides the reward spinner; it does not show a
            // progress indicator.
            showProgress()
            var reward_point = SharedPreferenceMethods.getFromSharedPreference(this, "reward_points")
            // A missing value, "NULL", "null" or an empty string all count as no points. The
            // screen then shows "0" and hides the payment button.
            if (reward_point != null && reward_point != "NULL" && reward_point != "null" && reward_point != "") {
                binding!!.txtRewardPoint.setText(reward_point)
                binding!!.llBtnPayment.visibility = View.VISIBLE
            } else {
                binding!!.txtRewardPoint.setText("0")
                binding!!.llBtnPayment.visibility = View.GONE
            }

        }
        else{
            // The observer's lifetime is tied to this activity, and RewardPointsUpdater applies
            // each emitted value to the screen.
            viewModel.fetchRewardPoints().observe(this, RewardPointObserverAdapter(RewardPointsUpdater(this)))
        }



    }


    fun showProgress() {
        // Both view changes run on the main dispatcher, so the method can be called from any
        // thread.
        lifecycleScope.launch(Dispatchers.Main) {

            binding!!.layout.visibility = View.VISIBLE
            binding!!.progressReward.visibility = View.GONE
        }
    }



    /**
     * The pending transition is overridden right after finish so the exit uses these animations
     * instead of the default ones.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
    }

    /**
     * Returning true without inflating anything gives an options menu with no items.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }


}
