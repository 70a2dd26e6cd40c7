/*
 * Shows a combo product's details page. It reads the sku, source, screen name and language from
 * the launching intent, asks ProductDetailsViewModel to load the product, and fills the price,
 * description, video, review and bundled-product views when the load succeeds. Button taps arrive
 * in onClick, which calls StaticMethods.retry while offline. Otherwise it opens dialogs, restarts
 * this screen for another product or language, plays the video, or starts a cart or buy flow.
 * Cart, buy, review and profile actions first check for an anonymous Firebase user; that user gets
 * the Google link dialog, the action name is kept in pendingAction, and ProductsLoadedHandler
 * reruns it when the view model's product list arrives. The Google sign-in result returns through
 * onActivityResult, which links the account through GoogleSync, and most taps and screen views
 * also send analytics events on an IO coroutine.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvorio.dailyhoroscope.MyApplication
import com.alvorio.dailyhoroscope.data.network.GoogleSync
import com.alvorio.dailyhoroscope.databinding.ActivityProductDetailsBinding2
import com.alvorio.dailyhoroscope.databinding.AddReviewDialogBinding
import com.alvorio.dailyhoroscope.databinding.BrandDetailBinding
import com.alvorio.dailyhoroscope.databinding.ComboListBinding
import com.alvorio.dailyhoroscope.databinding.ComboProductDetailsBinding
import com.alvorio.dailyhoroscope.databinding.DialogProfileBinding
import com.alvorio.dailyhoroscope.databinding.DialogReviewExpansionBinding
import com.alvorio.dailyhoroscope.databinding.DialogTestimonialVideoBinding
import com.alvorio.dailyhoroscope.databinding.ProductVideoBinding
import com.alvorio.dailyhoroscope.databinding.ProfileMenuBinding
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.model.ContentResponse
import com.alvorio.dailyhoroscope.phaseII.model.ProductDetailsResponse
import com.alvorio.dailyhoroscope.phaseII.utils.AppUtils
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductDetailsViewModel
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
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements the listener interfaces of its adapters, so video, review and sku taps from the lists
 * come back to this activity; clicks on its own views are also set to this and handled in onClick.
 */
class ComboProductDetails : HiltBaseActivity(), VideoAdapter.VideoListener,
    ReviewAdapter.ReviewListener,
    ProductDetailsAdapter.ProductSkuListener,
    ProductDetailsChildAdapter.OnSkuClickListener {

    /**
     * Set only in the productDetailsResponse success branch, so any handler that may run before a
     * successful load must check isInitialized first, as the language and video branches of
     * onClick do.
     */
    lateinit var productResponse: ProductDetailsResponse
    lateinit var mainBinding: ActivityProductDetailsBinding2
    lateinit var profileMenuBinding: ProfileMenuBinding
    lateinit var comboBinding: ComboProductDetailsBinding
    lateinit var brandBinding: BrandDetailBinding
    lateinit var toolbarBinding: com.alvorio.dailyhoroscope.databinding.ToolbarBinding
    lateinit var videoBinding: ProductVideoBinding
    var actionInProgress = false
    /**
     * Taken from StaticMethods.getDefaultUser and refreshed by ProductsLoadedHandler;
     * openProductDetails and navigateToProfile dereference it with !!, so they need a default user
     * to exist.
     */
    var currentUser: UserVarients? = null
    /** Set when a language is picked in the dialog; sent on as the sample report's isLanguageChanged. */
    @JvmField
    var languageChanged = false
    @Inject
    lateinit var detailsAdapter: ProductDetailsAdapter
    @Inject
    lateinit var videoAdapter: VideoAdapter
    @Inject
    lateinit var reviewAdapter: ReviewAdapter
    val viewModel: ProductDetailsViewModel by viewModels()
    /**
     * Replaced by ProductsLoadedHandler with the list the view model loads.
     */
    var userVarientsList: List<UserVarients> = arrayListOf()
    /** The combo's products that a loaded list marks as eligible (ComboProductListHandler). */
    var eligibleItems: List<Any?>? = null
    val firebaseTracker = FirebaseTracker()
    /**
     * Names the action to replay after a Google account link: CART, BUY, REVIEW or PROFILE. Each
     * of the four gated methods writes it just before showing the link dialog, and
     * ProductsLoadedHandler treats any other value as CART.
     */
    var pendingAction: String = "CART"
    var screenName: String? = ""
    /**
     * Set only when the intent carries LANGUAGE; the view-sample branch passes it on unchanged
     * when it reopens this screen for a bundled product.
     */
    var language: String? = ""
    var source: String? = ""
    /**
     * Starts as the intent's sku, or empty; a successful load overwrites it with viewModel.sku,
     * and every later extra, analytics payload and CMLT check uses that value.
     */
    var sku: String = ""
    /**
     * Built with this activity at construction; onDestroy detaches it from the parent list.
     */
    val contentAdapter = ContentAdapter(this)

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the main binding inflates; the others bind to its root, so they need their views
        // inside that hierarchy and all refer to the one content view.
        mainBinding = ActivityProductDetailsBinding2.inflate(layoutInflater)
        toolbarBinding = com.alvorio.dailyhoroscope.databinding.ToolbarBinding.bind(mainBinding.root)
        videoBinding = ProductVideoBinding.bind(mainBinding.root)
        profileMenuBinding = ProfileMenuBinding.bind(mainBinding.root)
        comboBinding = ComboProductDetailsBinding.bind(mainBinding.root)
        brandBinding = BrandDetailBinding.bind(mainBinding.root)
        setContentView(mainBinding.root)
        currentUser = StaticMethods.getDefaultUser(this)
        CurrentActivityHolder.setCurrentActivity(this)
        // The launching intent must carry extras; a missing sku becomes the empty string, while
        // source and screen_name may stay null.
        val extras = intent.extras!!
        sku = extras.getString("sku") ?: ""
        source = extras.getString("source")
        screenName = extras.getString("screen_name")
        // Without this key, language keeps its empty-string default rather than becoming null.
        if (extras.containsKey("LANGUAGE")) {
            language = extras.getString("LANGUAGE")
        }

        // The toolbar is bound by ToolbarBinding.bind above. Back navigation goes
        // through the dispatcher so registered back callbacks still run.
        setSupportActionBar(toolbarBinding.toolbar)
        toolbarBinding.toolbar.setNavigationIcon(R.drawable.backarrow)
        toolbarBinding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        lifecycleScope.launch(Dispatchers.Main) {
            StaticMethods.isNetworkAvailable(this@ComboProductDetails)
        }
        // Each of these views sends its clicks to onClick, which dispatches on the view id.
        brandBinding.txtaddreview.setOnClickListener(this)
        comboBinding.btnViewSample.setOnClickListener(this)
        profileMenuBinding.btnChangeLanguage.setOnClickListener(this)
        profileMenuBinding.btnChangeProfile.setOnClickListener(this)
        profileMenuBinding.btnAddCart.setOnClickListener(this)
        profileMenuBinding.btnBuyNow.setOnClickListener(this)
        videoBinding.imgPlay.setOnClickListener(this)
        mainBinding.btnPayment.setOnClickListener(this)

        profileMenuBinding.btnBuyNow.isSelected = true
        profileMenuBinding.btnAddCart.isSelected = true

        // A null user leaves the name label empty.
        profileMenuBinding.txtProfileName.text = currentUser?.userName

        // Observed whether or not the network is up, so a product list that arrives later still
        // triggers the pending-action replay in ProductsLoadedHandler.
        viewModel.productsResponse.observe(this, ProductsLoadedHandler(this))

        // Offline, no adapters are attached and no load is started; only the retry prompt is
        // shown.
        if (StaticMethods.isNetworkAvailable(this)) {
            brandBinding.testmonialRecyclerView.layoutManager =
                LinearLayoutManager(
                    brandBinding.testmonialRecyclerView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            brandBinding.testmonialRecyclerView.adapter = videoAdapter

            brandBinding.reviewRecyclerView.layoutManager =
                LinearLayoutManager(
                    brandBinding.reviewRecyclerView.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            brandBinding.reviewRecyclerView.adapter = reviewAdapter

            comboBinding.recyclerViewComboProduct.layoutManager = LinearLayoutManager(
                comboBinding.recyclerViewComboProduct.context,
                RecyclerView.VERTICAL,
                false
            )
            comboBinding.recyclerViewComboProduct.adapter = detailsAdapter

            mainBinding.parentRecyclerView.layoutManager =
                LinearLayoutManager(
                    mainBinding.parentRecyclerView.context
                )
            mainBinding.parentRecyclerView.adapter = contentAdapter

            // Inline observer for the load's status; a second observer for the same data is added
            // after it.
            viewModel.productDetailsResponse.observe(this) { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        // A SUCCESS resource must carry non-null data.
                        productResponse = resource.data!!
                        // The content list gets one entry, built from the product's title and
                        // whatsin.
                        contentAdapter.items = arrayListOf(ContentResponse(productResponse.product_details.title, productResponse.product_details.whatsin))
                        comboBinding.txtReportName.text = productResponse.product_details.Comboname
                        comboBinding.txtIncluded.text = productResponse.product_details.products.joinToString(", ")
                        comboBinding.txtLanguages.text = productResponse.product_details.availableLanguages.joinToString(", ")
                        supportActionBar?.title = productResponse.product_details.Comboname
                        // price is always shown; total is shown beside it only when it is nonzero
                        // and differs from price.
                        comboBinding.txtActualPrice.text =
                            viewModel.currencySymbol + productResponse.product_details.price
                        // Example: price 500 and total 400 give (500 - 400) * 100.0 / 500 = 20.0,
                        // rounded to 20, so the label reads 20%. A total of 0, or one equal to
                        // price, hides both the second price and the percentage.
                        if (productResponse.product_details.total != 0 && productResponse.product_details.total != productResponse.product_details.price) {
                            comboBinding.txtPrice.text =
                                viewModel.currencySymbol + productResponse.product_details.total
                            comboBinding.txtDiscountPercentage.text =
                                Math.round((productResponse.product_details.price - productResponse.product_details.total) * 100.0 / productResponse.product_details.price).toString() + "%"
                            comboBinding.txtPrice.visibility = View.VISIBLE
                            comboBinding.txtDiscountPercentage.visibility = View.VISIBLE
                        } else {
                            comboBinding.txtPrice.visibility = View.GONE
                            comboBinding.txtDiscountPercentage.visibility = View.GONE
                        }
                        // Uses only the first trustby entry; an empty list leaves the description
                        // null.
                        brandBinding.txtbranddescription.text = productResponse.trustby.firstOrNull()?.desc
                        comboBinding.txtRatingValue.text =
                            "\"" + productResponse.avg_rating + "\""

                        comboBinding.txtDescription.text = productResponse.product_details.productDetails
                        mainBinding.progressDetails.visibility = View.GONE
                        // From here on, sku holds the view model's value, not the intent's.
                        sku = viewModel.sku
                        lifecycle.addObserver(videoBinding.productVideo)

                        // FREE and COMBO hide the price layout and label the buy button with
                        // price. Other skus show the layout and use total, falling back to price
                        // when total is 0. Example: price 499 and total 0 give the buy_now string
                        // followed by (499).
                        if (sku.equals("FREE") || sku.equals(
                                "COMBO"
                            )
                        ) {
                            findViewById<View>(R.id.pricelayout).visibility = View.GONE
                            findViewById<TextView>(R.id.tv_buy_now).text =
                                resources.getString(R.string.buy_now) + "(" + productResponse.product_details.price + ")"
                        } else {
                            findViewById<View>(R.id.pricelayout).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_buy_now).text =
                                resources.getString(R.string.buy_now) + "(" + (if (productResponse.product_details.total != 0) productResponse.product_details.total else productResponse.product_details.price) + ")"
                        }
                        // Each success replaces the testimonial-video and review adapters' items
                        // with fresh copies.
                        if (productResponse.product_details != null) {
                            videoAdapter.items = ArrayList(productResponse.playlisturl.youtube.data)
                        }
                        if (productResponse.product_details != null) {
                            reviewAdapter.items = ArrayList(productResponse.reviews)
                        }
                        // An empty combo set leaves the view-sample button and the bundled list at
                        // whatever visibility the layout gives them.
                        if (productResponse.product_details.comboProductSet.isNotEmpty()) {
                            comboBinding.btnViewSample.visibility = View.VISIBLE
                            detailsAdapter.items = ArrayList(productResponse.product_details.comboProductSet)
                            comboBinding.recyclerViewComboProduct.visibility = View.VISIBLE
                        }
                    }

                    Status.LOADING -> {
                        mainBinding.progressDetails.visibility = View.VISIBLE
                    }

                    // Hides the spinner and passes the payment button to StaticMethods.retry, as
                    // the offline paths do.
                    Status.ERROR -> {
                        mainBinding.progressDetails.visibility = View.GONE
                        StaticMethods.retry(this, mainBinding.btnPayment)
                    }

                    else -> {
                        mainBinding.progressDetails.visibility = View.GONE
                    }
                }
            }
            // The full success handler: it also picks the report language the page offers.
            viewModel.productDetailsResponse.observe(this, ProductDetailsObserver(this, 0))
            // Starts the load for the current default user; its results reach both observers.
            viewModel.loadProductDetails(currentUser)
        } else {
            mainBinding.progressDetails.visibility = View.GONE
            StaticMethods.retry(this, mainBinding.btnPayment)
        }
    }

    /**
     * Returns true without inflating any menu items.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches contentAdapter so the parent list no longer holds it once the activity is
        // destroyed.
        mainBinding.parentRecyclerView.adapter = null
    }

    override fun onResume() {
        super.onResume()
        // Screen-view events are sent off the main thread each time the activity resumes.
        lifecycleScope.launch(Dispatchers.IO) {
            // A launch from premium_show_details sends none, scr_features and the sku; any other
            // source sends the install source, scr_product_details and the sku. CMLT also logs its
            // own view event with the same payload.
            if (source == "premium_show_details") {
                val arrayOf = arrayOf("none", "scr_features", sku)
                firebaseTracker.track(
                    this@ComboProductDetails, FirebaseTracker.MCA_VISIT, arrayOf
                )
                if (sku == "CMLT") {
                    firebaseTracker.track(
                        this@ComboProductDetails, FirebaseTracker.MCA_CMLT_VIEW, arrayOf
                    )
                }
            } else {
                val arrayOf = arrayOf(
                    firebaseTracker.getInstallSource(this@ComboProductDetails),
                    "scr_product_details", sku
                )
                firebaseTracker.track(
                    this@ComboProductDetails, FirebaseTracker.MCA_VISIT, arrayOf
                )
                if (sku == "CMLT") {
                    firebaseTracker.track(
                        this@ComboProductDetails, FirebaseTracker.MCA_CMLT_VIEW, arrayOf
                    )
                }
            }
            MoEngageEventTracker.setProductScreenViewActions(
                this@ComboProductDetails,
                "product_details", "", sku, ""
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onVideoSelected(videoId: String?, title: String) {
        val networkAvailable = StaticMethods.isNetworkAvailable(this)
        if (networkAvailable) {
            val binding =
                DialogTestimonialVideoBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.window?.setBackgroundDrawableResource(R.color.transparent_200)
            dialog.setContentView(binding.root)
            binding.txtTitle.text = title
            binding.imgClose.setOnClickListener {
                dialog.dismiss()
            }
            // The ids NULL, null and empty give an error snackbar instead of a player, but the
            // dialog below still opens, showing only the title and the close button.
            if (videoId == "NULL" || videoId == "" || videoId == "null") {
                Snackbar.make(
                    mainBinding.btnPayment,
                    resources.getString(R.string.video_error),
                    Snackbar.LENGTH_LONG
                ).show()
            } else {
                // The player follows the activity lifecycle while the dialog is open; dismissing
                // the dialog unregisters and releases it, so it does not outlive the dialog.
                lifecycle.addObserver(binding.testimonialVideo)
                dialog.setOnDismissListener {
                    lifecycle.removeObserver(binding.testimonialVideo)
                    binding.testimonialVideo.release()
                }
                // A null id reaches this branch and simply skips the player listener, so nothing
                // is loaded.
                if (videoId != null) {
                    binding.testimonialVideo.addYouTubePlayerListener(
                        VideoPlayerListener(videoId)
                    )
                }
            }
            dialog.show()
        } else {
            // LENGTH_INDEFINITE keeps the offline snackbar until it is dismissed.
            Snackbar.make(
                mainBinding.btnPayment,
                resources.getString(R.string.snackbar_text),
                Snackbar.LENGTH_INDEFINITE
            ).show()
        }
    }

    override fun onClick(view: View?) {
        // Offline, every button only triggers the retry prompt.
        val networkAvailable = StaticMethods.isNetworkAvailable(this)
        if (networkAvailable) {
            when (view?.id) {
                R.id.btnchangeprofile -> {
                    navigateToProfile()
                }

                // Lists each bundled product's desc in a dialog. Tapping row i opens a new
                // ComboProductDetails for comboList[i].sku with source premium_show_details, so
                // that screen's resume analytics use the scr_features payload; the current
                // language is passed on.
                R.id.btnviewsample -> {
                    val comboList = productResponse.product_details.comboProductSet
                    val binding = ComboListBinding.inflate(layoutInflater)
                    val builder = AlertDialog.Builder(this)
                    builder.setView(binding.name as View)
                    val list = java.util.ArrayList<String>()
                    for (i in comboList.indices) {
                        list.add(
                            comboList[i].desc
                        )
                    }
                    val adapter =
                        ArrayAdapter(
                            this,
                            android.R.layout.simple_list_item_1,
                            list
                        )
                    (binding.value as ListView).adapter = adapter
                    val dialog = builder.show()
                    (binding.value as ListView).onItemClickListener =
                        AdapterView.OnItemClickListener { _, _, i, _ ->
                            val intent =
                                Intent(
                                    this,
                                    ComboProductDetails::class.java
                                )
                            intent.putExtra(
                                "sku",
                                comboList[i].sku
                            )
                            intent.putExtra("source", "premium_show_details")
                            intent.putExtra("screen_name", comboList[i].sku)
                            intent.putExtra("LANGUAGE", language)
                            startActivity(intent)
                            dialog.dismiss()
                        }
                }

                R.id.btnchangelanguage -> {
                    // The language list comes from the loaded product, so a tap before the first
                    // successful load is ignored.
                    if (!::productResponse.isInitialized) return
                    mainBinding.progressDetails.visibility = View.VISIBLE
                    val binding =
                        DialogProfileBinding.inflate(layoutInflater)
                    val builder = AlertDialog.Builder(this)
                    builder.setView(binding.root)
                    binding.addProfile.visibility = View.GONE
                    val title = getString(R.string.select_filter_language)
                    binding.selectProfile.text = title
                    mainBinding.progressDetails.visibility = View.GONE
                    val adapter =
                        ArrayAdapter(
                            this,
                            android.R.layout.simple_list_item_1,
                            productResponse.product_details.availableLanguages
                        )
                    binding.profileList.adapter = adapter
                    val dialog = builder.show()
                    // Choosing a language starts a new instance of this screen with the same sku
                    // and source, and puts the chosen language in both LANGUAGE and screen_name.
                    binding.profileList.onItemClickListener =
                        AdapterView.OnItemClickListener { _, _, i, _ ->
                            val intent =
                                Intent(this, ComboProductDetails::class.java)
                            intent.putExtra("sku", sku)
                            intent.putExtra(
                                "screen_name",
                                productResponse.product_details.availableLanguages[i]
                            )
                            intent.putExtra("source", source)
                            intent.putExtra(
                                "LANGUAGE",
                                productResponse.product_details.availableLanguages[i]
                            )
                            startActivity(intent)
                            dialog.dismiss()
                        }
                }

                // Swaps the still image and the play icon for the inline player and loads the
                // product's videoid into it; a null videoid leaves the player empty.
                R.id.img_play -> {
                    if (!::productResponse.isInitialized) return
                    videoBinding.productVideo.visibility = View.VISIBLE
                    videoBinding.imgPlay.visibility = View.GONE
                    videoBinding.productImage.visibility = View.GONE
                    val videoid = productResponse.videoid
                    lifecycle.addObserver(videoBinding.productVideo)
                    if (videoid != null) {
                        videoBinding.productVideo.addYouTubePlayerListener(
                            VideoPlayerListener(videoid)
                        )
                    }
                }

                R.id.btnaddcart -> {
                    addToCart()
                }

                // btnbuynow and btnpayment both start the same buy flow.
                R.id.btnbuynow -> {
                    buyNow()
                }

                R.id.btnpayment -> {
                    buyNow()
                }

                R.id.txtaddreview -> {
                    openReviewDialog()
                }
            }
        } else {
            StaticMethods.retry(this, mainBinding.btnPayment)
        }
    }

    fun addToCart() {
        // An anonymous Firebase user must link a Google account first: the action is recorded as
        // CART and the link dialog is shown, so ProductsLoadedHandler can replay it.
        if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.isAnonymous) {
            pendingAction = "CART"
            DialogUtils.showGoogleLinkDialog(this, false)
        } else {
            val addToCartListener = AddtoCartListener()
            // The language code is the first three characters of the shown language name,
            // uppercased; for example, English gives ENG. The last argument marks the request as
            // add_to_cart.
            addToCartListener.AddtoCartListener(
                this, this, mainBinding.btnPayment, sku,
                "", profileMenuBinding.txtLanguageName.text.subSequence(0, 3)
                    .toString().uppercase(), false, currentUser, "add_to_cart"
            )
        }
        // Analytics run whether or not the cart call was made, so an anonymous user sent to the
        // link dialog is still counted as a purchase attempt.
        lifecycleScope.launch(Dispatchers.IO) {
            val arrayOf = arrayOf(
                firebaseTracker.getInstallSource(this@ComboProductDetails),
                "scr_product_details", sku
            )
            if (sku == "CMLT") {
                firebaseTracker.track(
                    this@ComboProductDetails,
                    FirebaseTracker.MCA_CMLT_PAY_ATTEMPT,
                    arrayOf
                )
            }
            firebaseTracker.track(
                this@ComboProductDetails,
                FirebaseTracker.MCA_PURCHASE_ATTEMPT,
                arrayOf
            )

            // Branch gets the sku's product list, which is fetched here on the IO dispatcher
            // together with the events.
            val products =
                StaticMethods.getSkuProducts(this@ComboProductDetails, sku)
            BranchEventTracker.addCartItemEvent(
                this@ComboProductDetails, products, sku,
                "", profileMenuBinding.txtLanguageName.text as String
            )
            MoEngageEventTracker.setBuyNowActions(this@ComboProductDetails, sku, "Clicked(Add To Cart)")
        }
    }

    fun buyNow() {
        // Uses the same anonymous-user gate as addToCart but records BUY; the listener is then
        // called with buy_now instead of add_to_cart.
        if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.isAnonymous) {
            pendingAction = "BUY"
            DialogUtils.showGoogleLinkDialog(this, false)
        } else {
            val addToCartListener = AddtoCartListener()
            addToCartListener.AddtoCartListener(
                this, this, mainBinding.btnPayment, sku,
                "", profileMenuBinding.txtLanguageName.text.subSequence(0, 3)
                    .toString().uppercase(), false, currentUser, "buy_now"
            )
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // A source of free_report_buy reports the click with the launching screen name. Any
            // other source reports a buy_now click on scr_features, plus a purchase attempt that
            // carries the install source.
            if (source == "free_report_buy") {
                val arrayOf = arrayOf("continue_button_click", screenName ?: "", sku)
                val tracker = FirebaseTracker()
                tracker.track(
                    this@ComboProductDetails,
                    FirebaseTracker.MCA_CLICK,
                    arrayOf
                )
                if (sku == "CMLT") {
                    tracker.track(
                        this@ComboProductDetails,
                        FirebaseTracker.MCA_CMLT_PAY_ATTEMPT,
                        arrayOf
                    )
                }
                BranchEventTracker.setInitiatePurchaseEvent(
                    this@ComboProductDetails,
                    screenName,
                    sku
                )
                MoEngageEventTracker.setBuyNowActions(this@ComboProductDetails, sku, screenName)
            } else {
                val arrayOf = arrayOf("buy_now", "scr_features", sku)
                firebaseTracker.track(
                    this@ComboProductDetails,
                    FirebaseTracker.MCA_CLICK,
                    arrayOf
                )
                val arrayOf1 = arrayOf(
                    firebaseTracker.getInstallSource(this@ComboProductDetails),
                    "scr_features", sku
                )
                if (sku == "CMLT") {
                    firebaseTracker.track(
                        this@ComboProductDetails,
                        FirebaseTracker.MCA_CMLT_PAY_ATTEMPT,
                        arrayOf1
                    )
                }
                firebaseTracker.track(
                    this@ComboProductDetails,
                    FirebaseTracker.MCA_PURCHASE_ATTEMPT,
                    arrayOf1
                )
                MoEngageEventTracker.setBuyNowActions(
                    this@ComboProductDetails,
                    sku,
                    "Clicked(Show Details)"
                )
                BranchEventTracker.setInitiatePurchaseEvent(
                    this@ComboProductDetails,
                    "product_details",
                    sku
                )
            }
        }
    }

    /**
     * Taps on a child sku and on a product sku both open that product's own details page.
     */
    override fun onSkuClick(productSku: String) {
       openProductDetails(productSku)
    }

    /**
     * Opens ProductDetails for one bundled product. It passes this combo's sku as parent_sku, the
     * uppercased first three letters of the shown language, and the current user serialized by
     * AppUtils.userVarientsToJson; currentUser must be non-null.
     */
    fun openProductDetails(productSku: String?) {
        val intent = Intent(this, ProductDetails::class.java)
        intent.putExtra("source", "free_report_buy")
        intent.putExtra("screen_name", productSku)
        intent.putExtra("sku", productSku)
        intent.putExtra("parent_sku", sku)
        intent.putExtra(
            "LANGUAGE",
            profileMenuBinding.txtLanguageName.text.subSequence(0, 3).toString().uppercase()
        )
        intent.putExtra("user_data", AppUtils.userVarientsToJson(currentUser!!))
        startActivity(intent)
        // Replaces the default transition with the open and close animations named here.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale)
    }

    fun openReviewDialog() {
        // Anonymous users are sent to link a Google account first, with REVIEW recorded. Other
        // users get the review dialog, whose submit button is handled by ReviewSubmitClickListener
        // with the binding, this activity and the dialog.
        if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.isAnonymous) {
            pendingAction = "REVIEW"
            DialogUtils.showGoogleLinkDialog(this, false)
        } else {
            val binding =
                AddReviewDialogBinding.inflate(layoutInflater)
            val dialog = Dialog(this)
            dialog.window?.setBackgroundDrawableResource(R.color.transparent)
            dialog.setContentView(binding.root)
            binding.imgClose.setOnClickListener {
                dialog.cancel()
            }
            binding.btnSubmit.setOnClickListener(
                ReviewSubmitClickListener(
                    binding, this, dialog
                )
            )
            dialog.show()
        }
    }

    fun navigateToProfile() {
        // Gated like the other actions; the profile screen receives the sku, a from marker naming
        // this screen, and the user's id as a string under profileindex.
        if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.isAnonymous) {
            pendingAction = "PROFILE"
            DialogUtils.showGoogleLinkDialog(this, false)
        } else {
            val intent =
                Intent(this, ConfirmProfileActivity::class.java)
            intent.putExtra("sku", sku)
            intent.putExtra(
                "from",
                "navigation_combo_product_details"
            )
            intent.putExtra("profileindex", currentUser!!.userId.toString())
            startActivity(intent)
        }
    }

    /**
     * Shows the full text of a tapped review, with the comment wrapped in double quotes.
     */
    override fun onReviewSelected(title: String, comment: String) {
        val binding =
            DialogReviewExpansionBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        val commentText = "\"$comment\""
        dialog.setContentView(binding.root)
        binding.txtTitle.text = title
        binding.txtComment.text = commentText
        binding.imgClose.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun onSkuSelected(newSku: String) {
        openProductDetails(newSku)
    }

    /**
     * Request codes 12 and 102 are forwarded to AddtoCartListener.onActivityResult, and 9001 is
     * parsed as a Google sign-in result when its intent is non-null. Other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val GOOGLE_SIGN_IN_TO_UPGRADE = 12
        when (requestCode) {
            GOOGLE_SIGN_IN_TO_UPGRADE, 102 -> AddtoCartListener.onActivityResult(
                requestCode,
                resultCode,
                data
            )

            9001 -> if (data != null) {
                val task = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                if (task != null && task.isSuccess) {
                    val acct = task.signInAccount
                    // Makes sure the shared progress dialog exists and is showing before linking
                    // starts; the same dialog is handed to GoogleSync.
                    if (StaticMethods.progressDialogGoogleLink == null) {
                        StaticMethods.showProgressDialogGoogleLink(this)
                    }
                    if (!StaticMethods.progressDialogGoogleLink.isShowing()) {
                        StaticMethods.showProgressDialogGoogleLink(this)
                    }
                    // GoogleLinkListener receives the outcome of linking the anonymous account to
                    // the Google credentials.
                    val googleSync = GoogleSync(GoogleLinkListener(this), this)
                    googleSync.linkWithCredentials(
                        acct,
                        StaticMethods.progressDialogGoogleLink
                    )
                    // The conversion is logged whenever sign-in succeeded, whatever link outcome
                    // GoogleLinkListener receives.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val param = Bundle()
                        param.putString("item_name", "Anonymous converted to Google Account")
                        firebaseAnalytics.logEvent("anonymous_to_google_converted", param)
                    }
                } else {
                    // A failed sign-in result closes the progress dialog if it is open and logs
                    // the failure.
                    if (StaticMethods.progressDialogGoogleLink != null && StaticMethods.progressDialogGoogleLink.isShowing()) {
                        StaticMethods.progressDialogGoogleLink.dismiss()
                    }
                    lifecycleScope.launch(Dispatchers.IO) {
                        val param = Bundle()
                        param.putString("item_name", "link with google failed")
                        firebaseAnalytics.logEvent("anonymous_login_linking_failed", param)
                    }
                }
            }
        }

    }
}
