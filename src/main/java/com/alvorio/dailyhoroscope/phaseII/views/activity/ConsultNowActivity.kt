/*
 * Runs the screen where a user books a consultation with an astrologer. It shows the astrologer,
 * service, language and fee from intent extras, and lets the user pick a place from search
 * suggestions. It checks the occupation, phone, place and question fields before starting a
 * purchase. startPurchase turns the entered fields into JSON form data and hands them to a cart
 * listener, which opens a cart screen once the entry is saved. onActivityResult handles four kinds
 * of returned result: a place picked from autocomplete, place errors, cart results, and linking a
 * Google account to an anonymous Firebase user. onCreate fills the fields, and setPlaceAndCountry
 * sets selectedPlace and residingCountry; onClick and startPurchase later read them.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import coil.load

import com.alvorio.dailyhoroscope.data.network.GoogleSync
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.databinding.ActivityConsultNowBinding
import com.alvorio.dailyhoroscope.MyApplication
import com.alvorio.dailyhoroscope.phaseII.model.PlaceListResponse
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.dailyhoroscope.phaseII.viewmodel.AstroDetailsViewModel
import com.alvorio.dailyhoroscope.phaseII.viewmodel.PlacesViewModel
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.AddtoCartListener
import com.alvorio.dailyhoroscope.view.helper.BranchEventTracker
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils
import com.alvorio.dailyhoroscope.view.helper.CartEntryListener
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.dailyhoroscope.view.helper.PriceApiResponseListener
import com.alvorio.freehoroscope.astrology.R
import com.google.android.gms.auth.api.Auth
import com.google.android.libraries.places.widget.Autocomplete
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson

import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConsultNowActivity : HiltPrimaryActivity() {

    /**
     * Set in onCreate before any listener is attached; many later calls dereference it with !!, so
     * it must not be read before onCreate.
     */
    @JvmField
    var binding: ActivityConsultNowBinding? = null
    var toolbarBinding: com.alvorio.dailyhoroscope.databinding.ToolbarBinding? = null
    var firebaseAnalytics: FirebaseAnalytics? = null
    var viewModel: PlacesViewModel? = null
    var placeAdapter: ConsultPlaceAdapter? = null
    /**
     * Read by startPurchase; when null or empty, the base price and discounts keep their current
     * values.
     */
    @JvmField
    var priceValues: HashMap<String, String>? = null
    val astroDetailsViewModel: AstroDetailsViewModel by viewModels()
    val firebaseTracker = FirebaseTracker()
    var places = arrayListOf<PlaceListResponse>()
    // The lines of the latest place search, shown in the place field's drop-down.
    val placeSuggestions = ArrayList<String>()
    val suggestions = arrayListOf<String>()

    /**
     * Price parts are kept as strings, start at "0", and are passed as they are to
     * enterCartDetails; startPurchase overwrites each one only when priceValues holds that key.
     */
    var subscriptionDiscount = "0"
    var defaultDiscount = "0"
    var couponDiscount = "0"
    var appSpecialDiscount = "0"
    var basePrice = "0"
    var serviceSku: String = ""
    var astrologerName: String? = ""
    var imageUrl: String? = ""
    var serviceName: String? = ""
    var servicePrice: String? = ""
    var astrologerId: String? = ""
    var language: String? = ""
    var consultationType: String? = ""
    var mobileNumber = ""
    var reportLanguage: String = ""
    var residingCountry = ""
    /**
     * Stays "" unless onCreate finds a non-empty deepLinkData extra; a non-empty value makes
     * closeScreen open LauncherActivity before finishing.
     */
    var deepLinkData: String? = ""
    var occupation = ""
    var astrologerDisplayName: String? = ""
    var query = ""
    var serviceType = ""
    var residingCity = ""
    /**
     * Holds the exact text setPlaceAndCountry put in the place field; onClick rejects any place
     * text that differs from it, so typed text that was never picked from a result is refused.
     */
    var selectedPlace: String? = ""
    val purchaseEventName = "startConsultation"

    /**
     * Used by the toolbar arrow and by onBackPressed; a deep-linked launch goes back to
     * LauncherActivity instead of simply closing.
     */
    fun closeScreen() {
        if (deepLinkData != "") {
            val intent = Intent(this, LauncherActivity::class.java)
            startActivity(intent)
        }
        finish()
        overridePendingTransition(
            R.anim.activity_open_scale,
            R.anim.activity_close_translate
        )
    }

    /**
     * Called only from onClick after every field has passed the checks; it reads the form fields,
     * then either stops or saves a cart entry and records a purchase-start event.
     */
    fun startPurchase() {

        binding?.progressUser?.visibility = View.VISIBLE
        serviceType = "single"
        // Copies the form text into fields so the JSON form data below and the cart entry use the
        // same values.
        mobileNumber = binding?.txtPhone?.text.toString()
        occupation = binding?.txtName?.text.toString()
        query = binding?.txtQues?.text.toString()
        residingCity = binding?.txtPlace?.text.toString()
        astrologerDisplayName = astrologerName
        reportLanguage = language.orEmpty()

        // An anonymous Firebase user is shown the Google link dialog, and the purchase stops here
        // with the spinner hidden.
        val isFirebaseAnonymous = FirebaseAuth.getInstance().currentUser?.isAnonymous==true
        if(isFirebaseAnonymous){
            binding?.progressUser?.visibility = View.GONE
            DialogUtils.showGoogleLinkDialog(this,false)
            return
        }
        // Goes on only when StaticMethods.isSingleProductInCart reports false; otherwise the else
        // branch just hides the spinner.
        if (!StaticMethods.isSingleProductInCart(this)) {
            val userVarients = StaticMethods.getDefaultUser(this)
            val gson = Gson()
            // Builds the consultation form: reqid is always empty, and the service name and id
            // come from CurrentSelectedStaticVariables rather than from this screen's extras.
            val jsonObject: MutableMap<String, String?> = HashMap()
            jsonObject["sku"] = serviceSku
            jsonObject["reqid"] = ""
            jsonObject["rptLang"] = reportLanguage
            jsonObject["residing_city"] = residingCity
            jsonObject["residing_country"] = residingCountry
            jsonObject["occupation"] = occupation
            jsonObject["mobile_number"] = mobileNumber
            jsonObject["query"] = query
            jsonObject["astrologer_name"] = astrologerDisplayName
            jsonObject["service_name"] = CurrentSelectedStaticVariables.serviceName
            jsonObject["service_id"] = CurrentSelectedStaticVariables.serviceId
            jsonObject["service_type"] = serviceType
            jsonObject["consultation_type"] = consultationType
            jsonObject["astrologer_id"] = astrologerId

            // Serialized to a JSON string that enterCartDetails receives as formData.
            val formData = gson.toJson(jsonObject)


            astroDetailsViewModel.saveTempUser(userVarients)

            // Saves the user id and consultation type under "consultancyPurchaseData" and sets the
            // "consultancyPurchase" flag before the cart call.
            val obj: MutableMap<String, String?> = HashMap()
            obj["email"] = astroDetailsViewModel.userId
            obj["consultationType"] = consultationType
            val userObject = gson.toJson(obj)
            SharedPreferenceMethods.setToSharedPreference(this, "consultancyPurchaseData", userObject)
            SharedPreferenceMethods.setBoolean(this, "consultancyPurchase", true)
            val date = Date()
            // Day/month/year with a 24-hour time; Locale.ENGLISH keeps the digits and layout the
            // same on any device locale.
            val formatter: DateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH)
            val currentDate = formatter.format(date)

            priceValues?.let {

                // Each key is copied only when it is present and non-null; a missing key keeps the
                // value from a previous call, or "0" on the first call.
                if (it.isNotEmpty() && it.size > 0) {

                    if (it.containsKey("BASE_PRICE") && it["BASE_PRICE"] != null) {
                        basePrice = it["BASE_PRICE"].toString()
                    }
                    if (it.containsKey("DEFAULT_DISCOUNT") && it["DEFAULT_DISCOUNT"] != null) {
                        defaultDiscount = it["DEFAULT_DISCOUNT"].toString()
                    }
                    if (it.containsKey("APP_SPECIAL_DISCOUNT") && it["APP_SPECIAL_DISCOUNT"] != null) {
                        appSpecialDiscount = it["APP_SPECIAL_DISCOUNT"].toString()
                    }
                    if (it.containsKey("SUBSCRIPTION_DISCOUNT") && it["SUBSCRIPTION_DISCOUNT"] != null) {
                        subscriptionDiscount = it["SUBSCRIPTION_DISCOUNT"].toString()
                    }
                    if (it.containsKey("COUPON_DISCOUNT") && it["COUPON_DISCOUNT"] != null) {
                        couponDiscount = it["COUPON_DISCOUNT"].toString()
                    }
                }
            }

            // As CartSuccessListener does for consultations: the spinner goes, and a saved entry
            // opens the cart screen the payment-info variant picks.
            val cartEntryListener = CartEntryListener(object : CartEntryListener.ResponseListener {
                override fun onSuccess(action: String) {
                    binding?.progressUser?.visibility = View.GONE
                    if (action == CartEntryListener.SUCCESS) startActivity(Intent(this@ConsultNowActivity,
                        if (RemoteConfigUtils.getPaymentInfoVariant() == 1) ProductCartActivity::class.java else CartActivity::class.java))
                }
            })
            // The price argument comes from StaticMethods.getProductPrice(serviceSku), which
            // onCreate set through setProductPrice for the same SKU.
            cartEntryListener.enterCartDetails(
                this,
                CurrentSelectedStaticVariables.serviceName, serviceSku,
                StaticMethods.getProductPrice(serviceSku),
                userVarients.userPlaceJson,
                "",
                reportLanguage,
                basePrice,
                defaultDiscount,
                appSpecialDiscount,
                subscriptionDiscount,
                couponDiscount,
                "",
                currentDate,
                userVarients.userId.toString(),
                "",
                formData,
                null,
                null,
                "buy_now"
            )
            // Sent on the IO dispatcher without waiting for the cart result, so the event is
            // recorded even if the cart entry later fails.
            lifecycleScope.launch(Dispatchers.IO) {
                BranchEventTracker.setInitiatePurchaseEvent(
                    this@ConsultNowActivity,
                    purchaseEventName,
                    serviceSku
                )
            }
        } else {
            binding?.progressUser?.visibility = View.GONE
        }
    }

    /**
     * Puts the place into the field and takes the country from its comma-separated parts: three
     * parts use the third, one part uses the whole string, and any other count uses the second.
     * For example, "Pune, Maharashtra, India" gives "India"; "Paris, France" gives " France",
     * trimmed to "France"; "A, B, C, D" gives "B".
     */
    fun setPlaceAndCountry(pob: String) {
        val splitResult = pob.split(",")
        binding?.txtPlace?.setText(pob)
        selectedPlace = ""
        // Reads the text back from the field after setText, so selectedPlace equals exactly what
        // onClick will compare against.
        selectedPlace = binding?.txtPlace?.text.toString()
        residingCountry = when (splitResult.size) {
            3 -> splitResult[2]
            1 -> splitResult[0]
            else -> splitResult[1]
        }
        // Removes leading and trailing spaces and control characters, which remain after splitting
        // on the comma alone.
        residingCountry = residingCountry.trim { it <= ' ' }
        binding?.progressUser?.visibility = View.GONE
    }

    /**
     * Sends each request code to its own handling; any code not listed here is ignored beyond the
     * super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK with a non-empty address fills the place and country; any other result code
        // shows the message for error 5.
        if (requestCode == 11) {
            when (resultCode) {
                RESULT_OK -> {
                    data?.let { placeData->
                        val place = Autocomplete.getPlaceFromIntent(placeData)
                        place.address?.let { address->
                            if (address != ""){
                                setPlaceAndCountry(address)
                            }
                        }
                    }
                }

                else -> {
                    val errorMsg = astroDetailsViewModel.getPlaceErrorMessage(5, this)
                    DialogUtils.showSnackbar(this, errorMsg, binding!!.nestedScroll)
                }
            }
        } else if (requestCode == 101) {
            // Only result codes 0, 5 and 6 show a message; any other result code returns without
            // showing anything.
            val errorMsg = when (resultCode) {
                0 -> {
                    astroDetailsViewModel.getPlaceErrorMessage(0, this)
                }

                5 -> {
                    astroDetailsViewModel.getPlaceErrorMessage(5, this)
                }

                6 -> {
                    astroDetailsViewModel.getPlaceErrorMessage(6, this)
                }

                else -> return
            }
            DialogUtils.showSnackbar(this, errorMsg, binding!!.nestedScroll)
        } else if (requestCode == 12 ||
            requestCode == 102
        ) {
            // Cart-related results are passed on unchanged to AddtoCartListener.
            AddtoCartListener.onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == 9001 && data != null) {
            // A local helper that only logs the anonymous-to-Google conversion event; it is called
            // once linking has started.
            fun linkGoogle(){
                firebaseAnalytics?.logEvent("anonymous_to_google_converted", Bundle().apply {
                    putString(FirebaseAnalytics.Param.ITEM_NAME, "Anonymous converted to Google Account")
                })
            }
            val result =
                Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            if (result != null && result.isSuccess) {

                val acct = result.signInAccount
                // The progress dialog is shared through StaticMethods: one is created if none
                // exists, and a fresh one replaces it if it is not currently showing, so a dialog
                // is always visible while linking runs.
                if (StaticMethods.progressDialogGoogleLink == null) {
                    StaticMethods.showProgressDialogGoogleLink(this)
                }
                if (!StaticMethods.progressDialogGoogleLink.isShowing) {
                    val dialog = ProgressDialog.show(
                        this, null, resources.getString(R.string.please_wait),
                        false, true
                    )
                    dialog.setCancelable(true)
                    // Back can dismiss the dialog, but a touch outside it cannot.
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()
                    StaticMethods.progressDialogGoogleLink = dialog
                }
                // ConsultNowResultHandler receives the outcome of linking the signed-in account
                // with the current Firebase user.
                GoogleSync(ConsultNowResultHandler(this), this)
                    .linkWithCredentials(acct, StaticMethods.progressDialogGoogleLink)
                lifecycleScope.launch(Dispatchers.IO){
                    linkGoogle()
                }

            } else {
                // On a failed sign-in, the shared dialog is closed only if it exists and is
                // showing, and a failure event is logged.
                if (StaticMethods.progressDialogGoogleLink != null && StaticMethods.progressDialogGoogleLink.isShowing) {
                    StaticMethods.progressDialogGoogleLink.dismiss()
                }
                lifecycleScope.launch(Dispatchers.IO){
                    firebaseAnalytics?.logEvent("anonymous_login_linking_failed", Bundle().apply {
                        putString(FirebaseAnalytics.Param.ITEM_NAME, "link with google failed")
                    })
                }

            }
        }
    }

    /**
     * Runs the default back handling first, then closeScreen, which may open LauncherActivity and
     * applies the exit animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        closeScreen()
    }

    /**
     * Only the payment button is handled; without a network, StaticMethods.retry is given that
     * button instead.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        if (StaticMethods.isNetworkAvailable(this)) {
            if (view?.id == R.id.ll_btn_payment) {
                val occupation = binding?.txtName?.text.toString().trim()
                val mobileNo = binding?.txtPhone?.text.toString().trim()
                // True only when the number is all letters; such input is refused.
                val validMobNo = mobileNo.matches("[a-zA-Z]+".toRegex())
                // Checks run in order: occupation of at least 2 characters, then phone, place,
                // place match and question, and the first failing check shows its snackbar. For
                // example, a 5-digit phone fails the 7..13 length range and shows enter_mobile_no.
                if (occupation.length < 2) {
                    DialogUtils.showSnackbar(
                        this,
                        getString(R.string.enter_valid_occupation),
                        binding!!.nestedScroll
                    )
                } else if (occupation == "") {
                    DialogUtils.showSnackbar(
                        this,
                        getString(R.string.enter_occupation),
                        binding!!.nestedScroll
                    )
                } else if (!validMobNo && (mobileNo.length in 7..13)) {
                    if (binding?.txtPlace?.text.toString() == "") {
                        DialogUtils.showSnackbar(
                            this, getString(R.string.enter_city_name),
                            binding!!.nestedScroll
                        )
                    } else {
                        // The place must still equal the text last set by setPlaceAndCountry;
                        // editing it after picking shows place_valid_error.
                        if (binding?.txtPlace?.text.toString() == selectedPlace) {
                            if (binding?.txtQues?.text.toString().trim() == "") {
                                DialogUtils.showSnackbar(
                                    this,
                                    getString(R.string.enter_query),
                                    binding!!.nestedScroll
                                )
                            } else {
                                startPurchase()
                            }
                        } else {
                            DialogUtils.showSnackbar(
                                this,
                                getString(R.string.place_valid_error),
                                binding!!.nestedScroll
                            )
                        }
                    }
                } else {
                    DialogUtils.showSnackbar(
                        this,
                        getString(R.string.enter_mobile_no),
                        binding!!.nestedScroll
                    )
                }
                // These events are recorded on every payment-button tap, whether or not the checks
                // above passed.
                lifecycleScope.launch(Dispatchers.IO) {
                    firebaseTracker.track(
                        this@ConsultNowActivity,
                        FirebaseTracker.MCA_CLICK,
                        arrayOf("payment_continue_to", "scr_start_consultation", serviceSku)
                    )
                    firebaseTracker.track(
                        this@ConsultNowActivity,
                        FirebaseTracker.MCA_CONSULTANCY_PURCHASE_ATTEMPT,
                        arrayOf("payment_continue_to", "scr_start_consultation", serviceSku)
                    )
                    MoEngageEventTracker.setAstrologerPayment(
                        this@ConsultNowActivity,
                        astrologerName,
                        "Continue to Payment Clicked"
                    )
                }
            }
        } else {
            StaticMethods.retry(this, binding?.llBtnPayment)
        }
    }
    companion object {
        /**
         * Passed to PlaceClickListener when the place field's item-click listener is created.
         */
        const val defaultFlag = 0
    }

    /**
     * Sets up the Places client, view model and bindings, reads the extras, shows the fee, then
     * wires the place field and the price request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StaticMethods.initializePlacesClient(this)

        viewModel = ViewModelProvider(this)[PlacesViewModel::class.java]
        binding = ActivityConsultNowBinding.inflate(layoutInflater)
        // Binds the toolbar from the same root view, so the toolbar views must be part of the
        // consultation layout.
        toolbarBinding = com.alvorio.dailyhoroscope.databinding.ToolbarBinding.bind(binding!!.root)

        setContentView(binding!!.root)
        // The spinner starts visible; setPlaceAndCountry and the purchase paths are the code shown
        // here that hides it.
        binding?.progressUser?.visibility=View.VISIBLE
        val extras = intent.extras
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // The extras carry either the astrologer details or a deep-link value; with a deep link,
        // the detail fields stay "" and the labels below show empty values.
        if (extras != null) {
            if (!extras.containsKey("deepLinkData") ||
                extras.getString("deepLinkData") == null ||
                extras.getString("deepLinkData") == ""
            ) {
                extras.apply {
                    astrologerName = this.getString("name")
                    imageUrl = this.getString("imgUrl")
                    language = this.getString("reptLang")
                    serviceName = this.getString("serviceName")
                    servicePrice = this.getString("servicePrice")
                    astrologerId = this.getString("astrologer_Id")
                    consultationType = this.getString("consultation_type")
                }
            } else {
                deepLinkData = extras.getString("deepLinkData")
            }
        }
        setSupportActionBar(toolbarBinding?.toolbar)
        toolbarBinding?.toolbar?.run {
            setNavigationIcon(R.drawable.backarrow)
            setNavigationOnClickListener { closeScreen() }
        }
        binding?.llBtnPayment?.setOnClickListener(this)

        supportActionBar?.title = getString(R.string.start_consultation)
        // The SKU comes from shared static state, not from the extras, and is used for the price
        // request, the cart entry and tracking.
        serviceSku = CurrentSelectedStaticVariables.serviceSku
        binding?.txtAstrologerName?.text = astrologerName
        binding?.imgAstrologer?.load(imageUrl)
        val fStringData = getString(R.string.txt_service_opted)
        binding?.txtAstrologerService?.text = String.format(fStringData, serviceName)
        val fStringData1 = getString(R.string.txt_language)
        binding?.txtAstrologerLang?.text = String.format(fStringData1, language)
        // Records the name and price for this SKU so startPurchase can later read the price back
        // through getProductPrice.
        StaticMethods.setProductName(
            CurrentSelectedStaticVariables.serviceSku,
            serviceName
        )

        StaticMethods.setProductPrice(
            serviceSku,
            servicePrice
        )
        val value = StaticMethods.getPaymentAmount(this, servicePrice).toDouble()


        var price = value

        // Rounds to at most two decimals and parses the result back; for example, 499.999 becomes
        // "500", which gives 500.0 and takes the whole-number branch.
        val nf = DecimalFormat("#.##", AppConstants.symbols).format(value)

        price = nf.toDouble()

        var dSymbols = DecimalFormatSymbols(Locale.ENGLISH)

        if (price % 1 == 0.0) {
            // DecimalFormat uses only the last grouping interval, so this pattern groups by three:
            // 1234567 prints as "1,234,567".
            val formatter: NumberFormat = DecimalFormat("##,##,###", dSymbols)

            val fStringData2 = getString(R.string.txt_fees_min)
            binding?.txtAstrologerAmount?.text = String.format(
                fStringData2,
                astroDetailsViewModel.currencySymbol + "" + formatter.format(price)
            )
        } else {
            // Always prints two decimals; 1234.5 prints as "1,234.50", and 0.5 prints as ".50"
            // because the pattern requires no integer digit.
            val formatter: NumberFormat = DecimalFormat("#,###.00", dSymbols)

            val fStringData2 = getString(R.string.txt_fees_min)
            binding?.txtAstrologerAmount?.text = String.format(
                fStringData2,
                astroDetailsViewModel.currencySymbol + "" + formatter.format(price)
            )
        }
        binding?.txtQues!!.setOnTouchListener(ConsultNowScrollTouchListener(this))

        // Requests the payment details for this SKU; ConsultPriceListener receives the response.
        PriceApiResponseListener(ConsultPriceListener(this))
            .getPaymentResponse(this, serviceSku)
        // The place field gets a cursor watcher, an editor-action listener, a filter-backed
        // suggestion adapter and an item-click listener, all attached before any results arrive.
        binding?.txtPlace!!.addTextChangedListener(CursorAtEndTextWatcher(this))
        binding?.txtPlace!!.setOnEditorActionListener(ConsultEditorActionListener())

        val filter = PlaceSearchFilter(this)
        placeAdapter = ConsultPlaceAdapter(this, filter)
        binding?.txtPlace!!.onItemClickListener =
            PlaceClickListener(this, defaultFlag)
        placeAdapter?.setNotifyOnChange(true)
        binding?.txtPlace!!.setAdapter(placeAdapter)
        val handler = PlaceResultHandler(this)
        // Place results from the view model go to PlaceResultHandler, and the observer is tied to
        // this activity's lifecycle.
        viewModel!!.placesLiveData.observe(this) { place ->
            handler.invoke(place)
        }
        // A second text watcher on the place field, added after the adapter is set.
        binding?.txtPlace?.addTextChangedListener(OccupationTextWatcher(this))
    }

    /**
     * Returns true without inflating anything, so the options menu has no items.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return true
    }

    /**
     * Adds no item handling of its own; the back arrow is handled by the toolbar's navigation
     * listener set in onCreate.
     */
    override fun onOptionsItemSelected(
        item: MenuItem
    ): Boolean {

        return super.onOptionsItemSelected(item)
    }
}
