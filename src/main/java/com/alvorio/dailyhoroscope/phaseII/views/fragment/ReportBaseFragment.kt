/*
 * Base class for report list screens, which inflates fragment_reportlist, checks every required
 * child and wraps them in two bindings: one for the list screen and one for the combo banner in
 * the same root. onViewCreated runs the subclass's initViews and then builds the premium
 * description with a tappable tail. Subclasses call observeReportData, so ReportPriceObserver
 * fills the banner prices from the view model and then calls updateUi. onClick opens
 * ComboProductDetails for the banner or its button when the network is up, and resume and pause
 * each send one tracking event. Both bindings are nulled in onDestroyView, so they hold values
 * only between onCreateView and onDestroyView.
 */
package com.alvorio.dailyhoroscope.phaseII.views.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings

import com.alvorio.dailyhoroscope.databinding.ComboBannerBinding
import com.alvorio.dailyhoroscope.databinding.ReportListBinding
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ReportChildViewModel
import com.alvorio.dailyhoroscope.phaseII.views.activity.ComboProductDetails
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.freehoroscope.astrology.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class ReportBaseFragment : HiltFragmentBase(), View.OnClickListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Provides priceLiveData, currencySymbol and getOwnedItems, which this class and
     * ReportPriceObserver read.
     */
    abstract val viewModel: ReportChildViewModel

    /**
     * This name is sent with both the resume and the pause tracking events.
     */
    abstract fun getScreenName(): String

    private val tracker = FirebaseTracker()

    /**
     * Read with !! in onViewCreated and by the price observer, so those reads depend on the view
     * existing.
     */
    @Suppress("PropertyName")
    var viewBinding: ReportListBinding? = null

    /**
     * Wraps banner views inside the same root as viewBinding and has the same lifetime.
     */
    @Suppress("PropertyName")
    var premiumBinding: ComboBannerBinding? = null

    /**
     * Only set when the host is an AppCompatActivity; observeReportData skips loading owned items
     * while it is null.
     */
    var hostActivity: AppCompatActivity? = null

    /**
     * Stored in onAttach and never cleared; tracking and onClick read it on the assumption that
     * the fragment has been attached.
     */
    var attachedContext: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
        if (context is AppCompatActivity) {
            hostActivity = context
        }
    }

    /**
     * Returns the root only after all eight list children and all six banner children are found;
     * otherwise it throws naming the first missing ID, so removing or renaming any of these views
     * in the layout fails here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // the container.
        @SuppressLint("InflateParams")
        val v = inflater.inflate(R.layout.fragment_reportlist, null, false)
        // Every required child must be present; the first missing one is reported by name.
        var missingId = R.id.iv_combo_banner
        val comboBanner: CardView? = ViewBindings.findChildViewById(v, R.id.iv_combo_banner)
        if (comboBanner != null) {
            missingId = R.id.iv_no_internet
            val noInternetText: AppCompatTextView? = ViewBindings.findChildViewById(v, R.id.iv_no_internet)
            if (noInternetText != null) {
                // The root is cast only after two lookups succeed; a root that is not a
                // ConstraintLayout throws ClassCastException instead of the missing-view error.
                val rootLayout = v as ConstraintLayout
                missingId = R.id.premiumdes
                val premiumDescription: TextView? = ViewBindings.findChildViewById(v, R.id.premiumdes)
                if (premiumDescription != null) {
                    missingId = R.id.product_list
                    val productList: RecyclerView? = ViewBindings.findChildViewById(v, R.id.product_list)
                    if (productList != null) {
                        missingId = R.id.purchase_txt
                        val purchaseText: TextView? = ViewBindings.findChildViewById(v, R.id.purchase_txt)
                        if (purchaseText != null) {
                            missingId = R.id.report_progress
                            val reportProgress: ProgressBar? = ViewBindings.findChildViewById(v, R.id.report_progress)
                            if (reportProgress != null) {
                                missingId = R.id.swipeContainer
                                val swipeContainer: SwipeRefreshLayout? = ViewBindings.findChildViewById(v, R.id.swipeContainer)
                                if (swipeContainer != null) {
                                    missingId = R.id.tv_no_data
                                    val noDataText: AppCompatTextView? = ViewBindings.findChildViewById(v, R.id.tv_no_data)
                                    if (noDataText != null) {
                                        viewBinding = ReportListBinding(
                                            rootLayout,
                                            comboBanner,
                                            noInternetText,
                                            premiumDescription,
                                            productList,
                                            reportProgress,
                                            swipeContainer,
                                            noDataText,
                                        )

                                        // Banner views are searched under the same root, so the
                                        // banner layout must be part of fragment_reportlist
                                        // itself.
                                        var bannerMissingId = R.id.banner9in1_img_corner
                                        val cornerImage: ImageView? = ViewBindings.findChildViewById(rootLayout, R.id.banner9in1_img_corner)
                                        if (cornerImage != null) {
                                            bannerMissingId = R.id.btnknowmore
                                            val knowMoreButton: Button? = ViewBindings.findChildViewById(rootLayout, R.id.btnknowmore)
                                            if (knowMoreButton != null) {
                                                bannerMissingId = R.id.txt_banner_des
                                                val bannerDescription: TextView? = ViewBindings.findChildViewById(rootLayout, R.id.txt_banner_des)
                                                if (bannerDescription != null) {
                                                    bannerMissingId = R.id.txt_banner_head
                                                    val bannerHead: TextView? = ViewBindings.findChildViewById(rootLayout, R.id.txt_banner_head)
                                                    if (bannerHead != null) {
                                                        bannerMissingId = R.id.txt_price
                                                        val priceText: TextView? = ViewBindings.findChildViewById(rootLayout, R.id.txt_price)
                                                        if (priceText != null) {
                                                            bannerMissingId = R.id.txt_save_price
                                                            val savePriceText: TextView? = ViewBindings.findChildViewById(rootLayout, R.id.txt_save_price)
                                                            if (savePriceText != null) {
                                                                // premiumBinding shares rootLayout with viewBinding,
                                                                // so both bindings describe one view tree.
                                                                premiumBinding = ComboBannerBinding(
                                                                    rootLayout,
                                                                    knowMoreButton,
                                                                    bannerHead,
                                                                    priceText,
                                                                    savePriceText,
                                                                )
                                                                return viewBinding?.rootLayout
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Names the first missing banner view.
                                        throw NullPointerException(
                                            "Missing required view with ID: " + rootLayout.resources.getResourceName(bannerMissingId),
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Names the first missing list view; if only swipeContainer is absent, for example,
        // missingId was set to it just before the failed lookup.
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }

    abstract fun initViews()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both bindings lets the view tree go while the fragment instance lives on; any
        // later !! read of them throws.
        viewBinding = null
        premiumBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclass setup runs first, so the description set below replaces any text that initViews
        // gave premiumDescription.
        initViews()
        val staticText = getString(R.string.premium_report_head)
        val clickableText = getString(R.string.premium_report_head_click)
        val spannableString = SpannableString(clickableText)
        // The span covers the whole clickable string, from 0 to its length, and
        // EXCLUSIVE_EXCLUSIVE keeps it from growing over text added at either edge.
        spannableString.setSpan(ComboClickSpan(this), 0, clickableText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // concat keeps the span on the second part, so only the tail after the static text reacts
        // to taps.
        val finalText = TextUtils.concat(staticText, spannableString)
        viewBinding!!.premiumDescription.text = finalText
        // LinkMovementMethod passes touches to clickable spans in the text; without it, the span
        // would not react.
        viewBinding!!.premiumDescription.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onPause() {
        super.onPause()
        // The launch runs on the IO dispatcher so tracking does not block the main thread, and
        // lifecycleScope cancels it if the fragment is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            // attachedContext!! depends on onAttach having run.
            MoEngageEventTracker.setScreenViewActions(attachedContext!!, getScreenName(), "", "Reports Screen")
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(Dispatchers.IO) {
            // The parameters are the fixed value none followed by the screen name.
            val parameterArray = arrayOf("none", getScreenName())
            tracker.track(attachedContext!!, FirebaseTracker.MCA_VISIT, parameterArray)
        }
    }

    override fun onClick(v: View?) {
        // Without network, no view opens anything; a retry prompt with the launcher's error text
        // is shown instead.
        if (StaticMethods.isNetworkAvailable(attachedContext)) {
            // Only the know-more button and the banner card open details; any other id is ignored.
            when (v?.id) {
                R.id.btnknowmore, R.id.iv_combo_banner -> {
                    // Always opens the CMLT combo, which is passed as both screen_name and sku.
                    val intent = Intent(attachedContext, ComboProductDetails::class.java)
                    intent.putExtra("source", "premium_show_details")
                    intent.putExtra("screen_name", "CMLT")
                    intent.putExtra("sku", "CMLT")
                    this@ReportBaseFragment.startActivity(intent)
                }
            }
        } else {
            StaticMethods.retry(attachedContext, LauncherActivity.instance.internetErrorText)
        }
    }

    /**
     * Must be called after the view exists because it observes with viewLifecycleOwner; LiveData
     * delivers only while that owner is at least started, so premiumBinding is set whenever the
     * observer runs.
     */
    fun observeReportData() {
        viewModel.priceLiveData.observe(viewLifecycleOwner, ReportPriceObserver(this))
        // Owned items are loaded only when the host is an AppCompatActivity.
        hostActivity?.let {
            viewModel.getOwnedItems(it)
        }
    }

    /**
     * ReportPriceObserver calls this after both successful and failed price loads.
     */
    abstract fun updateUi()
}
