/*
 * Shows a combo product's detail page (video, testimonials, reviews and the reports the combo
 * contains, grouped by language) and routes cart, buy, review and profile actions. Clicks pass a
 * network check and are then dispatched. Each action first checks whether the Firebase user is
 * anonymous; if so, it stores its name in purchaseAction and shows the Google link dialog. After a
 * successful sign-in result, GoogleSync links the account and viewModelResource replays the stored
 * action. Most actions dereference productDetails, defaultUser and selectedLanguage, so these must
 * be filled before the user can act.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvorio.dailyhoroscope.data.network.GoogleSync
import com.alvorio.dailyhoroscope.databinding.ActivityProductDetailsBinding2
import com.alvorio.dailyhoroscope.databinding.AddReviewDialogBinding
import com.alvorio.dailyhoroscope.databinding.BrandDetailBinding
import com.alvorio.dailyhoroscope.databinding.ComboListBinding
import com.alvorio.dailyhoroscope.databinding.ComboProductDetailsBinding
import com.alvorio.dailyhoroscope.databinding.DialogProfileBinding
import com.alvorio.dailyhoroscope.databinding.DialogReviewExpansionBinding
import com.alvorio.dailyhoroscope.databinding.DialogTestimonialVideoBinding
import com.alvorio.dailyhoroscope.databinding.ProfileMenuBinding
import com.alvorio.dailyhoroscope.databinding.ProductVideoBinding
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.model.ComboLanguageResponse
import com.alvorio.dailyhoroscope.phaseII.model.ProductDetailsResponse
import com.alvorio.dailyhoroscope.phaseII.model.ProductSet
import com.alvorio.dailyhoroscope.phaseII.utils.AppUtils
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductDetailsViewModel
import com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails.ComboAdapter
import com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails.ContentAdapter
import com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails.ProductDetailsAdapter
import com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails.ProductDetailsChildAdapter
import com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails.ReviewAdapter
import com.alvorio.dailyhoroscope.phaseII.views.adapter.productdetails.VideoAdapter
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.AddtoCartListener
import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.dailyhoroscope.view.prediction.activity.ConfirmProfileActivity
import com.alvorio.freehoroscope.astrology.R
import com.google.android.gms.auth.api.Auth
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class CMLTProductDetails : SingletonComponentActivity(), View.OnClickListener, VideoAdapter.VideoListener,
    ReviewAdapter.ReviewListener,
    ProductDetailsAdapter.ProductSkuListener,
    ProductDetailsChildAdapter.OnSkuClickListener,
    ComboAdapter.ComboListener {

    /**
     * Root binding for the screen; the other bindings below are bound onto its root view in
     * onCreate, so all of them refer to views inside this one inflated layout.
     */
    lateinit var binding: com.alvorio.dailyhoroscope.databinding.ActivityProductDetailsBinding2
    lateinit var toolbarBinding: com.alvorio.dailyhoroscope.databinding.ToolbarBinding
    lateinit var comboBinding: com.alvorio.dailyhoroscope.databinding.BrandDetailBinding
    lateinit var videoBinding: ProductVideoBinding
    lateinit var actionsBinding: ProfileMenuBinding
    lateinit var productInfoBinding: ComboProductDetailsBinding
    /**
     * Dereferenced with !! by the video, cart, buy, product-opening and language-grouping paths,
     * so those throw if they run before the details arrive.
     */
    var productDetails: ProductDetailsResponse? = null

    var isDataLoaded = false

    /**
     * Attached as the adapter of the horizontal testimonial list in onCreate, with whatever value
     * it holds at that moment.
     */
    var parentAdapter: VideoAdapter? = null
    /**
     * Attached as the adapter of the horizontal review list in onCreate, with whatever value it
     * holds at that moment.
     */
    var featureAdapter: ReviewAdapter? = null

    /**
     * Read from StaticMethods.getDefaultUser in onCreate and read again after account linking;
     * review submission, openConfirmProfile and openProductDetails dereference it with !!.
     */
    var defaultUser: UserVarients? = null
    val viewModel by viewModels<ProductDetailsViewModel>()

    /**
     * Replaced by the list delivered with a successful products resource in viewModelResource.
     */
    var userVariants: MutableList<UserVarients> = mutableListOf()
    val tracker = FirebaseTracker()
    /**
     * Names the action waiting for the anonymous account to be linked: "CART", "BUY", "REVIEW" or
     * "PROFILE". viewModelResource treats any other value as add-to-cart.
     */
    var purchaseAction = "CART"

    var screenName = ""
    /**
     * Title of the first language group built by loadComboLanguages. Its first three characters,
     * uppercased, are sent as the language code, so it needs at least three characters when an
     * action runs.
     */
    var selectedLanguage = ""
    /**
     * Optional LANGUAGE extra. loadComboLanguages converts it through AppUtils.getLanguageName and
     * uses it only when called with an empty language.
     */
    var intentLanguage = ""
    var sourceScreen = ""
    var sku: String = ""
    /**
     * Backs parentRecyclerView; onDestroy detaches it from the list.
     */
    val reportAdapter = ContentAdapter(this)
    /**
     * Holds the language groups built by loadComboLanguages and reports taps back through
     * onComboSelected and onLanguageSelected.
     */
    val languageAdapter = ComboAdapter(this)
    /**
     * Local wait dialog shown during account linking when the shared link dialog is not showing.
     * It is dismissed by the GoogleSync callback and in onDestroy.
     */
    private var linkWaitDialog: ProgressDialog? = null
    override fun onClick(v: View?) {

        // Every click handled here is gated on connectivity. When offline, the click is dropped
        // and a retry prompt anchored to btnPayment is shown instead.
        val isNetworkConnected: Boolean = StaticMethods.isNetworkAvailable(this)
        if (isNetworkConnected) {
            when (v?.id) {
                R.id.img_play -> {
                    // Hides the still image and play button and reveals the player. The player is
                    // registered as a lifecycle observer so it follows the activity's lifecycle.
                    videoBinding.productVideo.visibility = View.VISIBLE
                    videoBinding.imgPlay.visibility = View.GONE
                    videoBinding.productImage.visibility = View.GONE
                    val videoId = productDetails!!.videoid
                    val youTubePlayerView: YouTubePlayerView = videoBinding.productVideo
                    lifecycle.addObserver(youTubePlayerView)
                    // With a null videoid the player is shown but nothing is loaded. Otherwise the
                    // video starts at 0 seconds once the player reports ready.
                    if (videoId != null) {
                        youTubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                            override fun onReady(youTubePlayer: YouTubePlayer) {
                                youTubePlayer.loadVideo(videoId, 0f)
                            }
                        })
                    }
                }

                R.id.btnaddcart -> onAddToCartClicked()
                R.id.btnbuynow, R.id.btnpayment -> onBuyNowClicked()
                R.id.txtaddreview -> showReviewDialog()
                R.id.btnchangeprofile -> {
                    openConfirmProfile()
                }
            }
        } else {
            StaticMethods.retry(this, binding.btnPayment)
        }
    }

    fun onAddToCartClicked() {
        // An anonymous user must link a Google account first. "CART" is stored so
        // viewModelResource can call this method again after linking. Signed-in users go straight
        // to AddtoCartListener with the combo's cmlt JSON and an "add_to_cart" action.
        if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.isAnonymous) {
            purchaseAction = "CART"
            DialogUtils.showGoogleLinkDialog(this, false)
        } else {
            val cmlt = viewModel.getCmltJson(selectedLanguage, productDetails!!.product_details.comboProductSet)
            // Language code is the first three letters uppercased, for example "Hindi" gives "HIN"
            // and "English" gives "ENG".
            val language = selectedLanguage.substring(0, 3).uppercase(Locale.ROOT)
            val instance = AddtoCartListener()
            instance.AddtoCartListener(
                this, this, binding.btnPayment,
                sku, "", language, false,
                defaultUser, "add_to_cart", cmlt
            )
        }
        // Launched after either branch, so the purchase-attempt, Branch and MoEngage events are
        // sent even when only the link dialog was shown.
        lifecycleScope.launch(Dispatchers.IO) {
            val eventData = arrayOf(
                tracker.getInstallSource(this@CMLTProductDetails),
                "scr_product_details",
                sku
            )
            tracker.track(this@CMLTProductDetails, FirebaseTracker.MCA_PURCHASE_ATTEMPT, eventData)
            tracker.track(this@CMLTProductDetails, FirebaseTracker.MCA_CMLT_PAY_ATTEMPT, eventData)
            BranchEventTracker.addCartItemEvent(
                this@CMLTProductDetails, StaticMethods.getSkuProducts(
                    this@CMLTProductDetails, sku
                ), sku, "", selectedLanguage
            )
            MoEngageEventTracker.setBuyNowActions(
                this@CMLTProductDetails,
                sku,
                "Clicked(Add To Cart)"
            )
        }
    }

    fun onBuyNowClicked() {
        // Same gate as add-to-cart but stores "BUY" and passes "buy_now" to AddtoCartListener.
        if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.isAnonymous) {
            purchaseAction = "BUY"
            DialogUtils.showGoogleLinkDialog(this, false)
        } else {
            val cmlt = viewModel.getCmltJson(selectedLanguage, productDetails!!.product_details.comboProductSet)
            val language = selectedLanguage.substring(0, 3).uppercase(Locale.ROOT)
            val instance = AddtoCartListener()
            instance.AddtoCartListener(
                this, this, binding.btnPayment, sku,
                "", language, false, defaultUser,
                "buy_now", cmlt
            )
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // Tracking differs by origin. When opened from "free_report_buy", the screen_name
            // extra is reported as the screen. Otherwise the fixed "scr_features" and
            // "product_details" labels are used, and an extra purchase-attempt event carries the
            // install source.
            if (sourceScreen == "free_report_buy") {
                val eventData = arrayOf(
                    "continue_button_click",
                    screenName,
                    sku
                )

                val firebaseTracker = FirebaseTracker()
                firebaseTracker.track(this@CMLTProductDetails, FirebaseTracker.MCA_CLICK, eventData)
                firebaseTracker.track(this@CMLTProductDetails, FirebaseTracker.MCA_CMLT_PAY_ATTEMPT, eventData)
                BranchEventTracker.setInitiatePurchaseEvent(this@CMLTProductDetails, screenName, sku)
                MoEngageEventTracker.setBuyNowActions(this@CMLTProductDetails, sku, screenName)
            } else {
                val eventData = arrayOf(
                    "buy_now",
                    "scr_features",
                    sku
                )

                tracker.track(this@CMLTProductDetails, FirebaseTracker.MCA_CLICK, eventData)
                val attemptData = arrayOf(
                    tracker.getInstallSource(this@CMLTProductDetails),
                    "scr_features",
                    sku
                )
                tracker.track(this@CMLTProductDetails, FirebaseTracker.MCA_PURCHASE_ATTEMPT, attemptData)
                tracker.track(this@CMLTProductDetails, FirebaseTracker.MCA_CMLT_PAY_ATTEMPT, attemptData)

                MoEngageEventTracker.setBuyNowActions(this@CMLTProductDetails, sku, "Clicked(Show Details)")
                BranchEventTracker.setInitiatePurchaseEvent(this@CMLTProductDetails, "product_details", sku)
            }
        }
    }

    fun openProductDetails(sku: String?) {
        // Opens a single report from the combo. The current combo sku goes as parent_sku, source
        // is always "free_report_buy", and the chosen sku doubles as screen_name. Needs
        // defaultUser, productDetails and a selectedLanguage of at least three characters.
        val intent = Intent(this, ProductDetails::class.java)
        intent.putExtra("source", "free_report_buy")
        intent.putExtra("screen_name", sku)
        intent.putExtra("sku", sku)
        intent.putExtra("parent_sku", this.sku)
        intent.putExtra("LANGUAGE", selectedLanguage.substring(0, 3).uppercase(Locale.ROOT))
        intent.putExtra("user_data", AppUtils.userVarientsToJson(defaultUser!!))
        intent.putExtra("cmltJson", viewModel.getCmltJson(selectedLanguage, productDetails!!.product_details.comboProductSet))
        startActivity(intent)
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale)
    }

    fun showReviewDialog() {
        // Anonymous users are sent to linking with "REVIEW" pending. Otherwise a review dialog
        // with a transparent background is shown.
        if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.isAnonymous) {
            purchaseAction = "REVIEW"
            DialogUtils.showGoogleLinkDialog(this, false)
        } else {
            val binding = AddReviewDialogBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            val window = dialog.window
            window?.setBackgroundDrawableResource(R.color.transparent)
            dialog.setContentView(binding.root)

            binding.imgClose.setOnClickListener {
                dialog.dismiss()
            }

            // The same checks and submission as on the single product page.
            binding.btnSubmit.setOnClickListener {
                val feedback = binding.txtfeedback.text.toString()
                // Rating is truncated to an Int, so 3.5 stars is sent as 3.
                val rating = binding.ratingBar.rating.toInt()
                // Checks run in order. Feedback shorter than 4 characters marks the text field. If
                // the feedback passes, a rating of 0 shows a snackbar. Only when both pass is the
                // dialog dismissed and the review submitted.
                if (feedback.length < 4) {
                    binding.txtfeedback.error = getString(R.string.pls_add_your_feedback)
                    binding.txtfeedback.requestFocus()
                } else if (rating == 0) {
                    // this.binding is the activity's binding, because the local binding of the
                    // review dialog shadows it.
                    Snackbar.make(this.binding.btnPayment, getString(R.string.pls_add_your_review), Snackbar.LENGTH_LONG).show()
                } else {
                    dialog.dismiss()
                    Snackbar.make(this.binding.btnPayment, getString(R.string.thankyou_review), Snackbar.LENGTH_LONG).show()
                    viewModel.submitReview(rating, defaultUser!!, feedback)
                }
            }
            dialog.show()
        }
    }

    fun openConfirmProfile() {
        // Anonymous users are sent to linking with "PROFILE" pending. Otherwise
        // ConfirmProfileActivity opens for this sku with the default user's id as a string.
        if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.isAnonymous) {
            purchaseAction = "PROFILE"
            DialogUtils.showGoogleLinkDialog(this, false)
        } else {
            val instance = ConfirmProfileActivity::class.java
            val confirmprofileIntent = Intent(this, instance)
            confirmprofileIntent.putExtra("sku", sku)
            confirmprofileIntent.putExtra("from", "navigation_combo_product_details")
            confirmprofileIntent.putExtra("profileindex", defaultUser!!.userId.toString())
            startActivity(confirmprofileIntent)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadComboLanguages(language: String) {

        val languages = ArrayList<ComboLanguageResponse>()
        val locale = StaticMethods.getLanguage(this)

        var string = language
        if (string == "") {
            if (intentLanguage != "") {
                string = AppUtils.getLanguageName(intentLanguage)
            } else {
                string = locale
            }
        }
        val str = string

        // For English, a single group titled with the str_english resource holds every set, and is
        // added only when there are sets.
        if (str == "English") {
            if (productDetails!!.product_details.comboProductSet.isNotEmpty()) {
                languages.add(ComboLanguageResponse(this.getString(R.string.str_english), productDetails!!.product_details.comboProductSet))
            }
        } else {
            val primaryLanguageList = ArrayList<ProductSet>()
            val englishLanguageList = ArrayList<ProductSet>()

            val productSets = productDetails!!.product_details.comboProductSet

            // For other languages, each set goes to the chosen-language group when its
            // availableLanguages contains the name, and to the English group otherwise. For
            // example, with str "Hindi", set A [Hindi, English] and set B [English], the groups
            // are Hindi [A] and English [B]. Both groups are added even if one is empty.
            if (productSets.isNotEmpty()) {
                for (i in productSets.indices) {
                    val item = productSets[i]
                    if (item.availableLanguages.contains(str)) {
                        primaryLanguageList.add(item)
                    } else {
                        englishLanguageList.add(item)
                    }
                }
                languages.add(ComboLanguageResponse(str, primaryLanguageList))
                languages.add(ComboLanguageResponse(this.getString(R.string.str_english), englishLanguageList))
            }
        }
        // Index 0 is the chosen language's group in both branches, so that group's title becomes
        // selectedLanguage. When comboProductSet is empty no group is added, and selectedLanguage
        // is kept.
        if (languages.isNotEmpty()) selectedLanguage = languages[0].title
        // The adapter receives its own copy of the list, then redraws everything.
        languageAdapter.items = ArrayList(languages)
        languageAdapter.notifyDataSetChanged()
    }

    override fun onReviewSelected(title: String?, comment: String?) {
        // Shows the full text of a tapped review in a dialog, with the comment wrapped in double
        // quotes. A null comment appears as the word null in quotes, because of the string
        // template.
        val binding = DialogReviewExpansionBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        val window = dialog.window
        window?.setBackgroundDrawableResource(R.color.transparent)
        val value = "\"$comment\""
        dialog.setContentView(binding.root)
        binding.txtTitle.text = title
        binding.txtComment.text = value
        binding.imgClose.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun onComboSelected(position: Int) {
        // Offers the languages to regroup by. The group at position 0 (the chosen-language group)
        // offers every language the product lists, and any other group offers only "English".
        binding.progressDetails.visibility = View.VISIBLE
        val profileDialogBinding = DialogProfileBinding.inflate(layoutInflater)
        val builder = AlertDialog.Builder(this)
        builder.setView(profileDialogBinding.root)
        profileDialogBinding.addProfile.visibility = View.GONE
        val title = getString(R.string.select_filter_language)
        profileDialogBinding.selectProfile.text = title
        binding.progressDetails.visibility = View.GONE

        val languages = if (position == 0) {
            productDetails!!.product_details.availableLanguages
        } else {
            listOf("English")
        }
        val adapter =
            ArrayAdapter(this, android.R.layout.simple_list_item_1, languages)
        val listView = profileDialogBinding.profileList
        listView.setAdapter(adapter)
        val dialog = builder.show()

        // Picking a language rebuilds the groups through loadComboLanguages, which also replaces
        // selectedLanguage.
        listView.setOnItemClickListener { _, _, index, _ ->
            dialog.dismiss()
            binding.progressDetails.visibility = View.VISIBLE
            loadComboLanguages(languages[index])
            binding.progressDetails.visibility = View.GONE
        }
    }

    override fun onVideoSelected(videoId: String?, title: String?) {
        // Plays a testimonial in a dialog. When offline, only an indefinite snackbar is shown.
        val isNetworkConnected: Boolean = StaticMethods.isNetworkAvailable(this)
        if (isNetworkConnected) {
            val dialogTestimonialBinding = DialogTestimonialVideoBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            val window = dialog.window
            window?.setBackgroundDrawableResource(R.color.transparent_200)
            dialog.setContentView(dialogTestimonialBinding.root)

            dialogTestimonialBinding.txtTitle.text = title

            dialogTestimonialBinding.imgClose.setOnClickListener { dialog.dismiss() }

            // "NULL", "null" and empty ids count as missing. A snackbar reports the error, but the
            // dialog still opens showing just the title.
            if (videoId == "NULL" || videoId == "" || videoId == "null") {
                Snackbar.make(binding.btnPayment, resources.getString(R.string.video_error), Snackbar.LENGTH_LONG).show()
            } else {
                // The player follows the activity lifecycle only while the dialog is open.
                // Dismissing it unregisters the player and releases it.
                lifecycle.addObserver(dialogTestimonialBinding.testimonialVideo)
                dialog.setOnDismissListener {
                    lifecycle.removeObserver(dialogTestimonialBinding.testimonialVideo)
                    dialogTestimonialBinding.testimonialVideo.release()
                }
                if (videoId != null) {
                    dialogTestimonialBinding.testimonialVideo.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                        override fun onReady(youTubePlayer: YouTubePlayer) {
                            youTubePlayer.loadVideo(videoId, 0F)
                        }
                    })
                }
            }

            dialog.show()
        } else {
            Snackbar.make(binding.btnPayment, resources.getString(R.string.snackbar_text), Snackbar.LENGTH_INDEFINITE).show()
        }
    }

    override fun onLanguageSelected(position: Int, language: String, reports: ComboLanguageResponse) {
        // Lists the reports behind a tapped language group. nameList and dataList grow in step, so
        // a tapped row's index gives the matching sku.
        binding.progressDetails.visibility = View.VISIBLE

        val contentSets = productDetails!!.product_details.comboProductSet
        val dialogBinding = ComboListBinding.inflate(layoutInflater)

        val builder = AlertDialog.Builder(this)
        // The name view of ComboListBinding is used as the dialog content, and value must be a
        // ListView or the cast below throws.
        builder.setView(dialogBinding.name as View)

        val dataList = mutableListOf<String?>()
        val nameList = mutableListOf<String?>()

        for (index in contentSets.indices) {
            val report = contentSets[index]

            // Selection rules: an "English" group at position 0 lists every set. An "English"
            // group elsewhere lists sets whose availableLanguages lack the tapped language. Any
            // other group lists sets that contain it. For example, with groups [Hindi, English],
            // tapping English with language "Hindi" lists the sets without Hindi.
            if (position == 0 && reports.title == "English") {
                nameList.add(report.desc)
                dataList.add(report.sku)
            } else if (reports.title == "English") {
                if (!report.availableLanguages.contains(language)) {
                    nameList.add(report.desc)
                    dataList.add(report.sku)
                }
            } else if (reports.title != "English") {
                if (report.availableLanguages.contains(language)) {
                    nameList.add(report.desc)
                    dataList.add(report.sku)
                }
            }
        }
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, nameList)
        val listView = dialogBinding.value as ListView
        listView.setAdapter(adapter)
        val dialog = builder.show()

        binding.progressDetails.visibility = View.GONE

        listView.setOnItemClickListener { _, _, index, _ ->
            dialog.dismiss()
            // Opens the chosen report through openProductDetails with its sku.
            openProductDetails(dataList[index])
        }
    }

    // Resumes the action that was pending while the anonymous account was linked
    private val viewModelResource = Observer<Resource<*>> { resource ->
        when (resource.status) {
            // On SUCCESS, the data is cast to the user variant list, the default user is read
            // again, and the pending action recorded in purchaseAction runs once more, now with a
            // linked account. Other statuses do nothing.
            Status.SUCCESS -> {
                val variants=resource.data as MutableList<UserVarients>
                userVariants=variants
                defaultUser = StaticMethods.getDefaultUser(this)
                when (purchaseAction) {
                    "BUY" -> onBuyNowClicked()
                    "REVIEW" -> showReviewDialog()
                    "PROFILE" -> openConfirmProfile()
                    else -> onAddToCartClicked()
                }
            }
            else -> {}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Codes 102 and 12 are forwarded to AddtoCartListener's result handler. The 9001 branch
        // reads the data as a Google sign-in result. A null data intent is ignored.
        super.onActivityResult(requestCode, resultCode, data)

        val analyticsInstance = FirebaseAnalytics.getInstance(this@CMLTProductDetails)

        when (requestCode) {
            102, 12 -> AddtoCartListener.onActivityResult(requestCode, resultCode, data)

            9001 -> {
                if (data != null) {
                    val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)

                    if (result != null && result.isSuccess) {
                        val account = result.signInAccount
                        // Ensures the shared link progress dialog exists before GoogleSync
                        // receives it. If that dialog is not showing, a cancelable local wait
                        // dialog is shown and kept in linkWaitDialog.
                        if (StaticMethods.progressDialogGoogleLink == null) {
                            StaticMethods.showProgressDialogGoogleLink(this)
                        }
                        if (!StaticMethods.progressDialogGoogleLink.isShowing) {
                            val dialog = ProgressDialog.show(
                                this, null, resources.getString(R.string.please_wait), false, true
                            )
                            dialog.setCancelable(true)
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.show()
                            linkWaitDialog = dialog
                        }

                        // Once linked, the profiles are loaded again and the pending action resumes (viewModelResource), as the sibling screens do.
                        GoogleSync({ linkWaitDialog?.dismiss(); linkWaitDialog = null; viewModel.getProducts().observe(this@CMLTProductDetails, viewModelResource) }, this@CMLTProductDetails)
                            .linkWithCredentials(account, StaticMethods.progressDialogGoogleLink)

                        // Conversion analytics are sent off the main thread, independently of
                        // whether linking later succeeds.
                        lifecycleScope.launch(Dispatchers.IO) {
                            val analyticsBundle =
                                Bundle().apply { this.putString("item_name", "Anonymous converted to Google Account") }
                            analyticsInstance.logEvent("anonymous_to_google_converted", analyticsBundle)
                        }
                    } else {
                        // The shared dialog is dismissed whenever it is showing.
                        if (StaticMethods.progressDialogGoogleLink != null &&
                            StaticMethods.progressDialogGoogleLink.isShowing
                        ) {
                            // A failed or cancelled sign-in closes the shared dialog and logs a
                            // linking-failed event. The pending action is left unrun.
                            StaticMethods.progressDialogGoogleLink.dismiss()
                        }

                        lifecycleScope.launch(Dispatchers.IO) {
                            val analyticsBundle =
                                Bundle().apply { this.putString("item_name", "link with google failed") }
                            analyticsInstance.logEvent("anonymous_login_linking_failed", analyticsBundle)
                        }
                    }
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Setup order matters. The bindings are bound before setContentView, defaultUser is loaded
        // before the profile name is shown and before loadProductDetails, and the extras are read
        // before any observer can fire.
        super.onCreate(savedInstanceState)

        this.binding = ActivityProductDetailsBinding2.inflate(layoutInflater)
        this.toolbarBinding = com.alvorio.dailyhoroscope.databinding.ToolbarBinding.bind(binding.root)
        this.actionsBinding = ProfileMenuBinding.bind(binding.root)
        this.videoBinding = ProductVideoBinding.bind(binding.root)
        this.productInfoBinding = ComboProductDetailsBinding.bind(binding.root)
        this.comboBinding = BrandDetailBinding.bind(binding.root)

        setContentView(binding.root)
        defaultUser = StaticMethods.getDefaultUser(this)

        // Registers this activity in ProductDetailsHolder.details.
        ProductDetailsHolder.details = this
        // The sku, source and screen_name extras are required, and !! throws if any is missing.
        // LANGUAGE is optional.
        val extras = intent.extras!!
        sku = extras.getString("sku")!!
        sourceScreen = extras.getString("source")!!
        screenName = extras.getString("screen_name")!!
        if (extras.containsKey("LANGUAGE")) {
            intentLanguage = extras.getString("LANGUAGE")!!
        }

        val toolbar = toolbarBinding.toolbar
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.backarrow)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        lifecycleScope.launch(Dispatchers.Main) {
            // Shares viewModelResource with the observer attached after account linking in
            // onActivityResult.
            viewModel.productsResponse.observe(this@CMLTProductDetails, viewModelResource)
        }

        comboBinding.txtaddreview.setOnClickListener(this)
        actionsBinding.btnChangeProfile.setOnClickListener(this)
        actionsBinding.btnAddCart.setOnClickListener(this)
        actionsBinding.btnBuyNow.setOnClickListener(this)
        videoBinding.imgPlay.setOnClickListener(this)
        this.binding.btnPayment.setOnClickListener(this)

        actionsBinding.btnBuyNow.setSelected(true)
        actionsBinding.btnAddCart.setSelected(true)

        val hhcNametxt = actionsBinding.txtProfileName
        hhcNametxt.setText(defaultUser?.userName)

        // A second observer on the same productsResponse forwards results to
        // CMLTProductDetailsListHandler.
        viewModel.productsResponse.observe(this, ProductDetailsHolder.FunctionObserver(CMLTProductDetailsListHandler(this@CMLTProductDetails)))
        // Online, the four lists get their layout managers and adapters. Details are then
        // requested for the default user, with ProductDetailsResourceHandler receiving the
        // response. Offline, the progress bar is hidden and a retry prompt is shown, and no
        // details are requested.
        if (StaticMethods.isNetworkAvailable(this)) {
            this.comboBinding.testmonialRecyclerView.run {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = parentAdapter
            }
            this.comboBinding.reviewRecyclerView.run {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = featureAdapter
            }
            this.productInfoBinding.recyclerViewComboProduct.run {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = languageAdapter
            }
            this.binding.parentRecyclerView.run {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = reportAdapter
            }

            viewModel.productDetailsResponse.observe(this, ProductDetailsHolder.FunctionObserver(ProductDetailsResourceHandler(this)))
            viewModel.loadProductDetails(defaultUser)
        } else {
            this.binding.progressDetails.visibility = View.GONE
            StaticMethods.retry(this, this.binding.btnPayment)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returns true without adding any items.
        return true
    }

    override fun onDestroy() {
        // Detaches the report adapter and closes any wait dialog still open, so it does not
        // outlive the window.
        super.onDestroy()
        this.binding.parentRecyclerView.adapter = null
        linkWaitDialog?.dismiss()
        linkWaitDialog = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        // Visit and CMLT view events are sent on every resume, not only the first. The
        // "premium_show_details" source reports "none" for the install source, and other sources
        // report the real one.
        super.onResume()
        lifecycleScope.launch(Dispatchers.IO) {
            if (sourceScreen == "premium_show_details") {
                val eventData = arrayOf(
                    "none", "scr_features", sku
                )
                tracker.track(this@CMLTProductDetails, FirebaseTracker.MCA_VISIT, eventData)
                tracker.track(this@CMLTProductDetails, FirebaseTracker.MCA_CMLT_VIEW, eventData)
            } else {
                val eventData = arrayOf(tracker.getInstallSource(this@CMLTProductDetails), "scr_product_details", sku)
                tracker.track(this@CMLTProductDetails, FirebaseTracker.MCA_VISIT, eventData)
                tracker.track(this@CMLTProductDetails, FirebaseTracker.MCA_CMLT_VIEW, eventData)
            }

            MoEngageEventTracker.setProductScreenViewActions(this@CMLTProductDetails, "product_details", "", sku, "")
        }
    }

    override fun onSkuClick(sku: String) {
        // Tapping a sku in the product details list opens that report, just as a combo list pick
        // does.
        openProductDetails(sku)
    }

    override fun onSkuSelected(sku: String?) {
        // Child-list sku taps take the same route through openProductDetails.
        openProductDetails(sku)
    }

    companion object {}
}
