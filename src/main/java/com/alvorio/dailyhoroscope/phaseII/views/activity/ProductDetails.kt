/*
 * Drives the product detail screen: onCreate reads the SKU, source, user JSON, parent SKU and CMLT
 * payload from the intent extras, binds several layout views over one inflated root, starts a
 * loading coroutine and, when online, asks ProductDetailsViewModel to load details for the current
 * user. Taps reach onClick, which routes them to purchase, cart, review, profile, language and
 * sample flows. Each gated flow first checks for an anonymous Firebase user; if it finds one, it
 * stores the intended action in pendingAction and shows the Google link dialog instead. A 9001
 * sign-in result links the account through GoogleSync, and ResourceCallback, on a SUCCESS
 * resource, reloads the user and replays pendingAction. Analytics for Firebase, Branch and
 * MoEngage run in Dispatchers.IO coroutines alongside the UI work.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvorio.dailyhoroscope.MyApplication
import com.alvorio.dailyhoroscope.data.network.GoogleSync
import com.alvorio.dailyhoroscope.databinding.ActivityProductDetailsBinding2
import com.alvorio.dailyhoroscope.databinding.AddReviewDialogBinding
import com.alvorio.dailyhoroscope.databinding.BrandDetailBinding
import com.alvorio.dailyhoroscope.databinding.ComboProductDetailsBinding
import com.alvorio.dailyhoroscope.databinding.DialogProfileBinding
import com.alvorio.dailyhoroscope.databinding.DialogReviewExpansionBinding
import com.alvorio.dailyhoroscope.databinding.DialogTestimonialVideoBinding
import com.alvorio.dailyhoroscope.databinding.ProductVideoBinding
import com.alvorio.dailyhoroscope.databinding.ProfileMenuBinding
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.model.ProductDetailsResponse
import com.alvorio.dailyhoroscope.phaseII.utils.AppUtils
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductDetailsViewModel
import com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails.ContentAdapter
import com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails.ReviewAdapter
import com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails.VideoAdapter
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.AddtoCartListener
import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.dailyhoroscope.view.prediction.activity.ConfirmProfileActivity
import com.alvorio.dailyhoroscope.view.prediction.activity.DownloadSampleActivity
import com.alvorio.freehoroscope.astrology.R
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The activity is the listener for onVideoSelected and onReviewSelected. Every binding field is
 * null until onCreate runs, and the methods dereference them with !!, so none of these methods may
 * run before onCreate.
 */
class ProductDetails : GeneratedComponentActivity(), VideoAdapter.VideoListener, ReviewAdapter.ReviewListener {
    /**
     * These five secondary bindings are created in onCreate by binding the same root view that
     * mainBinding inflated, so they are views into one layout, not separate inflations.
     */
    var contentBinding: BrandDetailBinding? = null
    var footerBinding: ComboProductDetailsBinding? = null
    var pricingBinding: ProfileMenuBinding? = null
    var videoBinding: ProductVideoBinding? = null
    @JvmField
    var mainBinding: ActivityProductDetailsBinding2? = null
    var toolbarBinding: com.alvorio.dailyhoroscope.databinding.ToolbarBinding? = null

    /**
     * The play button reads videoid and the language picker reads
     * product_details.availableLanguages through !!, so both taps need this to be set first.
     */
    var productResponse: ProductDetailsResponse? = null
    /**
     * Set from the user_data JSON extra, or from the default user when that extra is missing, and
     * reloaded as the default user after a successful link. The SM branch of both purchase
     * methods, navigateToProfile and the sample button all dereference it with !!.
     */
    @JvmField
    var currentUser: UserVarients? = null
    /**
     * Sent to SampleReportActivity as the isLanguageChanged extra.
     */
    var languageChanged: Boolean = false

    var bannerAdapter: VideoAdapter? = null
    var thumbnailAdapter: ReviewAdapter? = null

    val viewModel: ProductDetailsViewModel by viewModels()

    /**
     * Replaced by the data list of a SUCCESS resource in ResourceCallback.
     */
    var userVarients: MutableList<UserVarients?>? = mutableListOf<UserVarients?>()

    val firebaseTracker: FirebaseTracker = FirebaseTracker()

    // Action to resume once the anonymous account has been linked
    var pendingAction: String = "CART"
    /**
     * Comes from the screen_name extra and is empty when that extra is absent. buyNow uses it as
     * the screen parameter when it tracks a free_report_buy click.
     */
    var screenName: String = ""

    var language: String? = ""

    /**
     * buyNow compares this with free_report_buy and onResume compares it with
     * premium_show_details; the result picks which analytics events are sent.
     */
    var source: String? = ""

    /**
     * When not empty, it replaces sku as the SKU given to the cart flow, and the sample button
     * forwards it as parent_sku. For example, sku "A" with parentSku "" uses "A", while parentSku
     * "B" uses "B".
     */
    var parentSku: String? = ""

    /**
     * Read only for the CMLT SKU: when it is not empty, it goes to AddtoCartListener as an extra
     * last argument.
     */
    var cmltJson: String? = ""

    /**
     * Comes from the sku extra and is empty when that extra is absent. Every analytics event here
     * reports this value, even when parentSku drives the cart.
     */
    var sku: String = ""


    /**
     * Built with the activity when the instance is constructed, attached to parentRecyclerView in
     * onCreate and detached again in onDestroy.
     */
    val sectionAdapter = ContentAdapter(this)

    // Shows the loaded page: the reverse of ProductDetailsLoadingCoroutine.
    fun bindFooter() {
        mainBinding!!.progressDetails.visibility = View.GONE
        mainBinding!!.nestedScroll.visibility = View.VISIBLE
        mainBinding!!.llBtnPayment.visibility = View.VISIBLE
        toolbarBinding!!.appBar.visibility = View.VISIBLE
    }

    /**
     * Offline, no dialog is built; a snackbar anchored to btnPayment shows snackbar_text instead.
     * Online, the dialog is always shown, even when the id is rejected, so the title appears
     * together with the video_error snackbar.
     */
    override fun onVideoSelected(videoId: String?, videoTitle: String?) {
        if (StaticMethods.isNetworkAvailable(this)) {
            val dialogBinding = DialogTestimonialVideoBinding.inflate(layoutInflater)
            val playVideoDialog = Dialog(this)
            playVideoDialog.window?.setBackgroundDrawableResource(R.color.transparent_200)
            playVideoDialog.setContentView(dialogBinding.root)

            dialogBinding.txtTitle.text = videoTitle



            dialogBinding.imgClose.setOnClickListener(
                ActionTripleClickListener(
                    2,
                    dialogBinding,
                    playVideoDialog
                )
            )

            // The id arrives as text, so the literal strings "NULL" and "null" are rejected along
            // with the empty string. A Kotlin null passes this test, reaches the inner null check,
            // and ends with no listener and no snackbar.
            if (videoId != "NULL" && videoId != "" && videoId != "null") {
                lifecycle.addObserver(dialogBinding.testimonialVideo)
                if (videoId != null) {
                    dialogBinding.testimonialVideo.addYouTubePlayerListener(
                        YouTubePlayerCueListener(
                            videoId


                        )
                    )
                }
            } else {
                // Duration 0 is Snackbar.LENGTH_LONG.
                Snackbar.make(
                    mainBinding!!.btnPayment,
                    resources.getString(R.string.video_error),
                    0
                ).show()
            }


            playVideoDialog.show()
        } else {
            // Duration -2 is Snackbar.LENGTH_INDEFINITE, so the offline message stays until it is
            // dismissed or replaced.
            Snackbar.make(
                mainBinding!!.btnPayment,
                this@ProductDetails.resources.getString(R.string.snackbar_text),
                -2
            ).show()
        }
    }


    /**
     * For an anonymous Firebase user, the request is parked as CART in pendingAction and the link
     * dialog is shown; ResourceCallback calls this method again after a successful link. For any
     * other user, the SKU picks the route: SM opens ChooseCompatibilityProfileActivity, while CMLT
     * and every other SKU go through AddtoCartListener with the add_to_cart status.
     */
    fun addToCart() {
        if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.isAnonymous) {
            pendingAction = "CART"
            DialogUtils.showGoogleLinkDialog(this, false)
        } else {
            // Takes the first three characters of the shown language name and upper-cases them
            // with the root locale, so "English" becomes "ENG". subSequence(0, 3) needs the label
            // to hold at least three characters.
            val upperCaseLanguage =
                pricingBinding!!.txtLanguageName.text.subSequence(0, 3)
                    .toString()
                    .uppercase(Locale.ROOT)

            // A null parentSku is not equal to "", so orEmpty turns it into an empty actualSku and
            // sku is not used.
            val actualSku: String = if (parentSku == "") sku else parentSku.orEmpty()
            if (actualSku == "SM") {
                // SM goes to a profile chooser instead of the cart. The user JSON, the same
                // three-letter language code and the cart status travel as extras.
                val profileCompatibleChooseIntent =
                    Intent(this, ChooseCompatibilityProfileActivity::class.java)
                profileCompatibleChooseIntent.putExtra(
                    "user_data",
                    AppUtils.userVarientsToJson(currentUser!!)
                )
                profileCompatibleChooseIntent.putExtra(
                    "LANGUAGE",
                    pricingBinding!!.txtLanguageName.text.subSequence(0, 3)
                        .toString()
                        .uppercase(Locale.ROOT)
                )
                profileCompatibleChooseIntent.putExtra("cart_product_status", "add_to_cart")



                startActivity(profileCompatibleChooseIntent)
            } else if (actualSku == "CMLT") {
                // Only a non-empty CMLT payload is forwarded; otherwise the two calls pass the
                // same arguments.
                if (cmltJson != "") {
                    val addtoCartListener = AddtoCartListener()
                    addtoCartListener.AddtoCartListener(
                        this,
                        this,
                        mainBinding!!.btnPayment,
                        actualSku,
                        "",
                        upperCaseLanguage,
                        false,
                        currentUser,
                        "add_to_cart",
                        cmltJson
                    )
                } else {
                    val addtoCartListener = AddtoCartListener()
                    addtoCartListener.AddtoCartListener(
                        this,
                        this,
                        mainBinding!!.btnPayment,
                        actualSku,
                        "",
                        upperCaseLanguage,
                        false,
                        currentUser,
                        "add_to_cart"
                    )
                }
            } else {
                val addtoCartListener = AddtoCartListener()
                addtoCartListener.AddtoCartListener(
                    this,
                    this,
                    mainBinding!!.btnPayment,
                    actualSku,
                    "",
                    upperCaseLanguage,
                    false,
                    currentUser,
                    "add_to_cart"
                )
            }

        }


        // Runs after either branch, so the purchase attempt and cart events are logged even when
        // the link dialog was shown. The work runs on Dispatchers.IO in lifecycleScope, so it is
        // cancelled when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            val installSource = firebaseTracker.getInstallSource(this@ProductDetails)
            val parms =
                arrayOf(installSource, "scr_product_details", sku)
            firebaseTracker.track(
                this@ProductDetails,
                FirebaseTracker.MCA_PURCHASE_ATTEMPT,
                parms
            )
            val skuProducts =
                StaticMethods.getSkuProducts(this@ProductDetails, sku)

            // Branch receives the full language label from the screen, not the three-letter code.
            BranchEventTracker.addCartItemEvent(
                this@ProductDetails,
                skuProducts,
                sku,
                "",
                pricingBinding!!.txtLanguageName.text as String
            )
            MoEngageEventTracker.setBuyNowActions(
                this@ProductDetails,
                sku,
                "Clicked(Add To Cart)"
            )
        }
    }

    /**
     * Follows the same routing as addToCart, but with pendingAction BUY and the buy_now status;
     * only the analytics block after the routing differs.
     */
    fun buyNow() {
        if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.isAnonymous) {
            pendingAction = "BUY"
            DialogUtils.showGoogleLinkDialog(this, false)
        } else {
            val upperCaseLanguage =
                pricingBinding!!.txtLanguageName.text.subSequence(0, 3)
                    .toString()
                    .uppercase(Locale.ROOT)
            val actualSku: String = if (parentSku == "") sku else parentSku.orEmpty()
            if (actualSku == "SM") {
                val profileCompatibleChooseIntent =
                    Intent(this, ChooseCompatibilityProfileActivity::class.java)
                profileCompatibleChooseIntent.putExtra(
                    "user_data",
                    AppUtils.userVarientsToJson(currentUser!!)
                )
                profileCompatibleChooseIntent.putExtra(
                    "LANGUAGE",
                    pricingBinding!!.txtLanguageName.text.subSequence(0, 3)
                        .toString()
                        .uppercase(Locale.ROOT)
                )
                profileCompatibleChooseIntent.putExtra("cart_product_status", "buy_now")
                startActivity(profileCompatibleChooseIntent)

            } else if (actualSku == "CMLT") {
                if (cmltJson != "") {
                    val addtoCartListener = AddtoCartListener()
                    addtoCartListener.AddtoCartListener(
                        this,
                        this,
                        mainBinding!!.btnPayment,
                        actualSku,
                        "",
                        upperCaseLanguage,
                        false,
                        currentUser,
                        "buy_now",
                        cmltJson
                    )
                } else {
                    val addtoCartListener = AddtoCartListener()
                    addtoCartListener.AddtoCartListener(
                        this,
                        this,
                        mainBinding!!.btnPayment,
                        actualSku,
                        "",
                        upperCaseLanguage,
                        false,
                        currentUser,
                        "buy_now"
                    )
                }
            } else {
                val addtoCartListener = AddtoCartListener()
                addtoCartListener.AddtoCartListener(
                    this,
                    this,
                    mainBinding!!.btnPayment,
                    actualSku,
                    "",
                    upperCaseLanguage,
                    false,
                    currentUser,
                    "buy_now"
                )
            }

        }



        lifecycleScope.launch(Dispatchers.IO) {
            // A free_report_buy source logs continue_button_click under the caller's screenName,
            // and LI uses its own video buy-now event. Every other source logs a buy_now click
            // plus a purchase attempt that carries the install source, both under scr_features.
            if (source == "free_report_buy") {
                val parms =
                    arrayOf("continue_button_click", screenName, sku)
                val tracker = FirebaseTracker()
                if (sku == "LI") {
                    tracker.track(
                        this@ProductDetails,
                        FirebaseTracker.MCA_SHOW_VIDEO_BUY_NOW,
                        parms
                    )
                } else {
                    tracker.track(
                        this@ProductDetails,
                        FirebaseTracker.MCA_CLICK,
                        parms
                    )
                }
                BranchEventTracker.setInitiatePurchaseEvent(this@ProductDetails, screenName, sku)
                MoEngageEventTracker.setBuyNowActions(this@ProductDetails, sku, screenName)
            } else {
                val parms = arrayOf("buy_now", "scr_features", sku)
                firebaseTracker.track(
                    this@ProductDetails,
                    FirebaseTracker.MCA_CLICK,
                    parms
                )
                // This local source shadows the field, so from here on it holds the install
                // source, not the intent extra.
                val source = firebaseTracker.getInstallSource(this@ProductDetails)
                val parms1 =
                    arrayOf(source, "scr_features", sku)
                firebaseTracker.track(
                    this@ProductDetails,
                    FirebaseTracker.MCA_PURCHASE_ATTEMPT,
                    parms1
                )
                MoEngageEventTracker.setBuyNowActions(
                    this@ProductDetails,
                    sku,
                    "Clicked(Show Details)"
                )
                BranchEventTracker.setInitiatePurchaseEvent(this@ProductDetails, "product_details", sku)
            }
        }

    }

    /**
     * An anonymous user gets the link dialog with pendingAction REVIEW. Otherwise a new binding
     * and Dialog are built on each call. The close button gets a DismissClickHandler with the
     * dialog and 0, and submit gets a FeedbackSubmitClickListener holding the binding, the
     * activity and the dialog.
     */
    fun openReviewDialog() {
        if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.isAnonymous) {

            pendingAction = "REVIEW"
            DialogUtils.showGoogleLinkDialog(this, false)
        } else {
            val binding = AddReviewDialogBinding.inflate(layoutInflater)
            val addReviewDialog = Dialog(this)
            addReviewDialog.window?.setBackgroundDrawableResource(R.color.transparent)
            addReviewDialog.setContentView(binding.root)
            binding.imgClose.setOnClickListener(
                DismissClickHandler(addReviewDialog, 0)
            )
            binding.btnSubmit.setOnClickListener(
                FeedbackSubmitClickListener(
                    binding,

                    this,
                    addReviewDialog

                )
            )
            addReviewDialog.show()
        }
    }

    /**
     * Opens ConfirmProfileActivity with the sku, the fixed from value and the current user's
     * userId as text in profileindex. An anonymous user is parked under pendingAction PROFILE and
     * sees the link dialog instead.
     */
    fun navigateToProfile() {
        if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.isAnonymous) {
            pendingAction = "PROFILE"
            DialogUtils.showGoogleLinkDialog(this, false)
        } else {

            val fillDetailsIntent =
                Intent(this, ConfirmProfileActivity::class.java)
            fillDetailsIntent.putExtra("sku", sku)
            fillDetailsIntent.putExtra("from", "navigation_product_details")
            fillDetailsIntent.putExtra("profileindex", currentUser!!.userId.toString())
            startActivity(fillDetailsIntent)
        }
    }

    /**
     * A string template wraps the comment in literal double quotes, so Great becomes "Great" and a
     * null comment shows as "null" in quotes.
     */
    override fun onReviewSelected(name: String?, comment: String?) {
        val dialogBinding = DialogReviewExpansionBinding.inflate(layoutInflater)
        val playVideoDialog = Dialog(this)
        playVideoDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        val commentText = "\"$comment\""

        playVideoDialog.setContentView(dialogBinding.root)

        dialogBinding.txtTitle.text = name
        dialogBinding.txtComment.text = commentText

        dialogBinding.imgClose.setOnClickListener(
            TabToggleClickListener(
                playVideoDialog,
                0
            )
        )

        playVideoDialog.show()
    }


    /**
     * Request codes 102 and 12 go to AddtoCartListener.onActivityResult, and 9001 with non-null
     * data is read as a Google sign-in result. A 9001 result with null data, or any other code,
     * does nothing beyond the super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val instance = FirebaseAnalytics.getInstance(this)

        if (requestCode == 102 || requestCode == 12) {
            AddtoCartListener.onActivityResult(requestCode, resultCode, data)

        } else if (requestCode == 9001 && data != null) {

            // Auth.GoogleSignInApi reads the sign-in outcome from the returned intent. Success and
            // failure each log their own analytics event on Dispatchers.IO.
            val result =
                Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            if (result != null && result.isSuccess) {

                val account: GoogleSignInAccount? = result.signInAccount

                // Calls the show helper when the shared progress dialog is absent, and again when
                // it exists but is hidden. That same dialog object is then handed to
                // linkWithCredentials.
                if (StaticMethods.progressDialogGoogleLink == null) {
                    StaticMethods.showProgressDialogGoogleLink(this)
                }

                if (!StaticMethods.progressDialogGoogleLink.isShowing) {
                    StaticMethods.showProgressDialogGoogleLink(this)
                }

                // GoogleSync is built with a DatePickerSyncListener over this activity plus the
                // activity itself, then asked to link the signed-in account.
                val googleSync = GoogleSync(
                    DatePickerSyncListener(this),
                    this
                )
                googleSync.linkWithCredentials(account, StaticMethods.progressDialogGoogleLink)
                lifecycleScope.launch(Dispatchers.IO) {
                    val params = Bundle().apply {
                        putString("item_name", "Anonymous converted to Google Account")
                    }
                    instance.logEvent("anonymous_to_google_converted", params)
                }
            } else {
                // On failure, the progress dialog is dismissed only if it exists and is showing.
                if (StaticMethods.progressDialogGoogleLink != null && StaticMethods.progressDialogGoogleLink.isShowing) {
                    StaticMethods.progressDialogGoogleLink.dismiss()
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    val params = Bundle().apply {
                        putString("item_name", "link with google failed")
                    }
                    instance.logEvent("anonymous_login_linking_failed", params)
                }
            }
        }
    }

    /**
     * Every tap first needs network access; offline, StaticMethods.retry is anchored on btnPayment
     * and no action runs. btnpayment and btnbuynow both lead to buyNow.
     */
    override fun onClick(view: View?) {
        if (StaticMethods.isNetworkAvailable(this)) {
            when (view?.id) {
                R.id.img_play -> {

                    // The inline player replaces the play icon and still image before the video id
                    // is cued. A null videoid leaves the player visible with no listener added.
                    videoBinding!!.productVideo.visibility = View.VISIBLE
                    videoBinding!!.imgPlay.visibility = View.GONE
                    videoBinding!!.productImage.visibility = View.GONE
                    val videoId = productResponse!!.videoid
                    videoBinding!!.productVideo.let {
                        lifecycle.addObserver(
                            it
                        )
                        if (videoId != null) {
                            it.addYouTubePlayerListener(
                                YouTubePlayerCueListener(
                                    videoId
                                )
                            )
                        }
                    }
                }

                R.id.btnviewsample -> {
                    Intent(this@ProductDetails, DownloadSampleActivity::class.java)

                    // The value from RemoteConfigUtils.getSampleReportInfo picks the screen: 1
                    // opens DownloadSampleActivity, and any other value opens SampleReportActivity
                    // with the three-letter reportLanguage and the languageChanged flag. The
                    // trailing apply adds sku, isFromNewUi, the optional parent_sku and the user
                    // JSON to whichever intent was chosen.
                    val intent: Intent = when (RemoteConfigUtils.getSampleReportInfo()) {
                        1 -> Intent(
                            this@ProductDetails,
                            DownloadSampleActivity::class.java
                        )

                        else -> Intent(
                            this@ProductDetails, SampleReportActivity::class.java
                        ).apply {
                            putExtra(
                                "reportLanguage",
                                pricingBinding!!.txtLanguageName.text.subSequence(0, 3)
                                    .toString()
                                    .uppercase(Locale.ROOT)
                            )
                            putExtra("isLanguageChanged", languageChanged)
                        }
                    }.apply {
                        putExtra("sku", sku)
                        putExtra("isFromNewUi", true)
                        if (parentSku != "") putExtra("parent_sku", parentSku)
                        putExtra("user_data", AppUtils.userVarientsToJson(currentUser!!))
                    }


                    startActivity(intent)
                    // Called straight after startActivity so the open and close animations apply
                    // to that transition.
                    overridePendingTransition(
                        R.anim.activity_open_translate,
                        R.anim.activity_close_scale
                    )
                    // SampleDownloadClickTracker is built with the activity and sku and invoked on
                    // Dispatchers.IO.
                    lifecycleScope.launch(Dispatchers.IO) {
                        SampleDownloadClickTracker(this@ProductDetails, sku).invoke()
                    }
                }

                R.id.btnpayment -> {
                    buyNow()
                }

                R.id.btnbuynow -> {
                    buyNow()

                }

                R.id.btnaddcart -> {
                    addToCart()

                }

                R.id.txtaddreview -> {
                    openReviewDialog()

                }

                R.id.btnchangeprofile -> {
                    navigateToProfile()

                }

                // Reuses the profile picker layout as a language picker: the add-profile control
                // is hidden, the heading reads select_filter_language, and the list shows
                // product_details.availableLanguages.
                R.id.btnchangelanguage -> {
                    mainBinding!!.progressDetails.visibility = View.VISIBLE
                    val refreshBinding = DialogProfileBinding.inflate(layoutInflater)
                    val builder = AlertDialog.Builder(this)
                    builder.setView(refreshBinding.root)
                    refreshBinding.addProfile.visibility = View.GONE
                    refreshBinding.selectProfile.text =
                        getString(R.string.select_filter_language)
                    mainBinding!!.progressDetails.visibility = View.GONE
                    val adapter = ArrayAdapter(
                        this@ProductDetails,
                        android.R.layout.simple_list_item_1,
                        productResponse!!.product_details.availableLanguages
                    )
                    refreshBinding.profileList.adapter = adapter
                    // builder.show() both creates and displays the dialog. The item click listener
                    // receives that returned dialog and the activity.
                    val dialog = builder.show()
                    refreshBinding.profileList.onItemClickListener =
                        ProductDetailsLanguageSelectListener(
                            dialog,
                            this@ProductDetails
                        )
                }

            }
        } else {

            StaticMethods.retry(this@ProductDetails, mainBinding!!.btnPayment)


        }
    }

    /**
     * Order matters here: every secondary binding looks up views inside mainBinding's root, so the
     * root is inflated first, and setContentView installs it before any listeners are wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainBinding = ActivityProductDetailsBinding2.inflate(layoutInflater)
        toolbarBinding = com.alvorio.dailyhoroscope.databinding.ToolbarBinding.bind(mainBinding!!.root)
        videoBinding = ProductVideoBinding.bind(mainBinding!!.root)
        pricingBinding = ProfileMenuBinding.bind(mainBinding!!.root)
        footerBinding = ComboProductDetailsBinding.bind(mainBinding!!.root)
        contentBinding = BrandDetailBinding.bind(mainBinding!!.root)
        setContentView(mainBinding!!.root)
        ProductDetailsHolder.activity = this

        // With no extras bundle, every field keeps its default and currentUser stays null. With a
        // bundle, a missing user_data falls back to StaticMethods.getDefaultUser.
        val bundle = intent.extras
        if (bundle != null) {
            sku = bundle.getString("sku").orEmpty()
            source = bundle.getString("source")
            screenName = bundle.getString("screen_name").orEmpty()
            if (bundle.containsKey("user_data")) {
                val userDataJson = bundle.getString("user_data")
                // Gson maps the user_data JSON onto UserVarients; a null string yields a null
                // user.
                currentUser = Gson().fromJson(
                    userDataJson,
                    UserVarients::class.java
                ) as UserVarients?
            } else {
                currentUser = StaticMethods.getDefaultUser(this)
            }
            if (bundle.containsKey("LANGUAGE"))
                language = bundle.getString("LANGUAGE")
            if (bundle.containsKey("parent_sku")) {
                parentSku = bundle.getString("parent_sku")
            }
            if (bundle.containsKey("cmltJson")) {
                cmltJson = bundle.getString("cmltJson")
            }

        }
        // The toolbar becomes the support action bar before its navigation icon and handler are
        // set. ProductDetailsClickHandler gets the activity and 0.
        this@ProductDetails.setSupportActionBar(toolbarBinding!!.toolbar)

        toolbarBinding!!.toolbar.setNavigationIcon(R.drawable.backarrow)
        toolbarBinding!!.toolbar.setNavigationOnClickListener(
            ProductDetailsClickHandler(
                this,
                0
            )
        )
        // ProductDetailsLoadingCoroutine runs as the coroutine body on the main dispatcher, so it
        // can touch views.
        lifecycleScope.launch(
            Dispatchers.Main,
            block = ProductDetailsLoadingCoroutine(this)
        )


        // The activity is the click listener for all eight buttons wired here, and onClick
        // dispatches on the view id.
        contentBinding!!.txtaddreview.setOnClickListener(this)
        footerBinding!!.btnViewSample.setOnClickListener(this)
        pricingBinding!!.btnChangeLanguage.setOnClickListener(this)
        pricingBinding!!.btnChangeProfile.setOnClickListener(this)
        pricingBinding!!.btnAddCart.setOnClickListener(this)
        pricingBinding!!.btnBuyNow.setOnClickListener(this)
        videoBinding!!.imgPlay.setOnClickListener(this)
        mainBinding!!.btnPayment.setOnClickListener(this)
        pricingBinding!!.btnBuyNow.isSelected = true
        pricingBinding!!.btnAddCart.isSelected = true
        pricingBinding!!.txtProfileName.text = currentUser?.userName

        // productsResponse is observed whatever the network state. ProductDetailsListHandler is
        // wrapped in ProductDetailsHolder.FunctionObserver and registered with this activity as
        // the lifecycle owner.
        viewModel.productsResponse.observe(this, ProductDetailsHolder.FunctionObserver(
                ProductDetailsListHandler(this)
            ))

        // Offline, no list is set up, productDetailsResponse is not observed and
        // loadProductDetails is not called; only the retry prompt appears.
        if (StaticMethods.isNetworkAvailable(this)) {
            contentBinding!!.testmonialRecyclerView.let {
                it.layoutManager = LinearLayoutManager(
                    it.context, LinearLayoutManager.HORIZONTAL, false
                )
                it.adapter = bannerAdapter
            }
            // Both carousels scroll horizontally, while the section list below scrolls vertically.
            contentBinding!!.reviewRecyclerView.let {
                it.layoutManager = (LinearLayoutManager(
                    it.context, LinearLayoutManager.HORIZONTAL, false
                ))
                it.adapter = thumbnailAdapter
            }
            mainBinding!!.parentRecyclerView.let {
                it.layoutManager = (LinearLayoutManager(
                    it.context, LinearLayoutManager.VERTICAL, false
                ))
                it.adapter = sectionAdapter
            }
            viewModel.productDetailsResponse.observe(
                this, ProductDetailsScreenObserver(this)
            )
            // The details request goes out only after its observer is registered, for the user
            // resolved from the extras.
            viewModel.loadProductDetails(currentUser)
        } else {
            mainBinding!!.progressDetails.visibility = View.GONE
            StaticMethods.retry(this@ProductDetails, mainBinding!!.btnPayment)


        }
    }


    /**
     * Returns true without adding items, so this activity adds nothing to the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return true
    }

    /**
     * Detaching the adapter lets the RecyclerView release its view holders. sectionAdapter was
     * built with this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mainBinding!!.parentRecyclerView.adapter = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * Logs a visit on every resume, not only the first. A premium_show_details source uses the
     * fixed none value under scr_features, and any other source uses the install source under
     * scr_product_details. MoEngage gets a product_details screen view either way.
     */
    override fun onResume() {
        super.onResume()

        lifecycleScope.launch(Dispatchers.IO) {
            if (source == "premium_show_details") {
                val parms = arrayOf("none", "scr_features", sku)
                firebaseTracker.track(
                    this@ProductDetails,
                    FirebaseTracker.MCA_VISIT,
                    parms
                )
            } else {
                val source = firebaseTracker.getInstallSource(this@ProductDetails)
                val parms = arrayOf(source, "scr_product_details", sku)
                firebaseTracker.track(
                    this@ProductDetails,
                    FirebaseTracker.MCA_VISIT,
                    parms
                )
            }
            MoEngageEventTracker.setProductScreenViewActions(
                this@ProductDetails,
                "product_details",
                "",
                sku,
                ""
            )
        }
    }

    /**
     * When invoked with a SUCCESS resource, stores the user list, reloads the default user and
     * replays the parked action; every other status is ignored. The data is cast unchecked to a
     * mutable list of UserVarients.
     */
    class ResourceCallback(

        private val details: ProductDetails
    ) : Function1<Resource<*>, Unit> {

        override fun invoke(resource: Resource<*>) {
            when (resource.status) {
                Status.SUCCESS -> {
                    // currentUser is refreshed before the replay because the SM branch,
                    // navigateToProfile and the sample extras all dereference it. Any
                    // pendingAction other than BUY, PROFILE or REVIEW, including the default CART,
                    // falls through to addToCart.
                    details.userVarients = resource.data as MutableList<UserVarients?>?
                    details.currentUser = StaticMethods.getDefaultUser(details)
                    // Resume the action that was interrupted by the account link dialog
                    if (details.pendingAction == "BUY") {
                        details.buyNow()
                    } else if (details.pendingAction == "PROFILE") {
                        details.navigateToProfile()
                    } else if (details.pendingAction == "REVIEW") {
                        details.openReviewDialog()
                    } else {
                        details.addToCart()
                    }
                }

                else -> Unit
            }
        }
    }

    companion object {

    }
}
