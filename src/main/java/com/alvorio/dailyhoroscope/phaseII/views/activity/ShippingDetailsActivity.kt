/*
 * Collects a shipping address for an order that has already been paid, checks each field, and then
 * passes the address on. onCreate reads the order's sku, order id, gateway, transaction response
 * and other extras into fields. setupViews then fills the form; for call-center carts it first
 * loads the call-center list through CheckoutViewModel and takes the customer's name from the
 * entry that matches the sku. On Proceed, onClick checks the fields in a fixed order, stops at the
 * first failure, and builds a one-element list holding the address map. Call-center orders are
 * recorded through the view model and confirmed in a dialog; other orders are handed to
 * CheckoutActivity or CartActivity, chosen by a remote config variant.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.app.Dialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods.getFromSharedPreference
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods.removeSharedPreference
import com.alvorio.dailyhoroscope.databinding.ActivityShippingAddressBinding
import com.alvorio.dailyhoroscope.databinding.CongratulationsDialogBinding
import com.alvorio.dailyhoroscope.databinding.DialogSuccessPurchaseBinding
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.phaseII.viewmodel.CheckoutViewModel
import com.alvorio.dailyhoroscope.presenter.StaticMethods.getGsonInput
import com.alvorio.dailyhoroscope.presenter.StaticMethods.getSkuProducts
import com.alvorio.dailyhoroscope.presenter.StaticMethods.isNetworkAvailable
import com.alvorio.dailyhoroscope.presenter.StaticMethods.isValidName
import com.alvorio.dailyhoroscope.presenter.StaticMethods.isValidPhone
import com.alvorio.dailyhoroscope.presenter.StaticMethods.retry
import com.alvorio.dailyhoroscope.presenter.StaticMethods.showCustomToast
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem
import com.alvorio.freehoroscope.astrology.R
import com.google.android.material.textfield.TextInputEditText
import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Inject

/**
 * Back and toolbar navigation only show a warning. The screen is closed by finish after a
 * successful submission, or from the call-center confirmation dialog.
 */
class ShippingDetailsActivity : HiltActivitySecond(), View.OnClickListener {
    /**
     * Set in onCreate before any other use; every later access dereferences it with !!.
     */
    private var binding: ActivityShippingAddressBinding? = null
    /**
     * sku and orderId come from the extras "sku" and "orderid"; a missing key gives an empty
     * string through orEmpty.
     */
    var sku: String = ""
    var orderId: String = ""
    private var userName = ""
    /**
     * True only when the "CARTTYPE" extra equals "CALLCENTER". It chooses both where setupViews
     * gets the name and which submission path onClick takes.
     */
    private var isCallCenter = false
    var price: String = ""
    /**
     * Passed as the first argument to the three view-model fetches made once the call-center list
     * has loaded.
     */
    var skuLangJson: String = ""

    @Inject
    lateinit var checkoutRepository: CheckoutRepository
    private val checkoutViewModel: CheckoutViewModel by viewModels()

    /**
     * orderItems, selectedIds and extraParams are passed to handlePaymentResult and recordPurchase
     * as they stand. Nothing in this class adds to them.
     */
    var orderItems = JSONArray()
    var selectedIds = ArrayList<String>()
    var extraParams = HashMap<String, String>()

    /**
     * Passed to the three fetches and to saveCheckoutData; this class never adds to it.
     */
    private val selectedItems = ArrayList<Any>()
    /**
     * Empty until the call-center list loads successfully; after that it is replaced on each
     * successful load, and null data becomes an empty list.
     */
    private var callCenterItems: List<CallCenterItem> = ArrayList()

    /**
     * transactionResponse and paymentGateway come from the extras "transactionResponse" and "pg"
     * and are forwarded unchanged in every submission path.
     */
    var transactionResponse: String = ""
    var paymentGateway: String = ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShippingAddressBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Every step runs inside one try. Any exception is only printed, including the
        // NullPointerException from intent!! when the activity starts without extras. The progress
        // bar made visible just below then stays on screen, and the steps after the failing one
        // are skipped.
        try {
            binding!!.paymentprogress.visibility = View.VISIBLE
            val intent = intent.extras
            sku = intent!!.getString("sku").orEmpty()
            orderId = intent.getString("orderid").orEmpty()
            // Without CARTTYPE, isCallCenter stays false and the order is handled as a regular
            // cart.
            if (intent.containsKey("CARTTYPE")) {
                val paymentType = intent.getString("CARTTYPE")
                isCallCenter = paymentType == "CALLCENTER"
            }
            if (intent.containsKey("SKULANGJSON")) {
                skuLangJson = intent.getString("SKULANGJSON").orEmpty()
            }
            if (intent.containsKey("userName")) {
                // The extra must be a JSON object with a "name" string; for example {"name":"abc"}
                // sets userName to "abc". Malformed JSON throws JSONException, and the outer catch
                // then skips the toolbar setup, the click listener and setupViews.
                val userNameJson = intent.getString("userName").toString()
                userName = JSONObject(userNameJson).getString("name")
            }
            if (intent.containsKey("price")) {
                price = intent.getString("price").orEmpty()
            }
            paymentGateway = intent.getString("pg").orEmpty()
            transactionResponse = intent.getString("transactionResponse").orEmpty()
            setSupportActionBar(binding!!.toolbar)
            binding!!.toolbar.setNavigationIcon(R.drawable.backarrow)
            supportActionBar!!.title = resources.getString(R.string.shipping_address)
            // Shows the warning dialog instead of finishing, the same as onBackPressed.
            binding!!.toolbar.setNavigationOnClickListener {
                showWarningDialog()
            }
            binding!!.btnProceed.setOnClickListener(this)
            setupViews()
            binding!!.paymentprogress.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupViews() {
        // The title is the shipping title resource, then a space, then the product name that
        // getSkuProducts returns for the sku.
        val productName = getSkuProducts(this, sku)
        var shippingTitle = resources.getString(R.string.shipping_address_title)
        shippingTitle += " $productName"
        binding!!.addressTitleTxt.text = shippingTitle
        // The mobile field is prefilled from the "phoneNumber" preference and can be edited before
        // validation.
        val mobileNumber = getFromSharedPreference(this, "phoneNumber")
        binding!!.etMobile.setText(mobileNumber)
        // For call-center orders the name arrives later, from the list observer. For other carts
        // the name parsed from the intent is written at once.
        if(isCallCenter){
            var currentUserName = ""
            // Observed with this activity as lifecycle owner, so the callback runs later, outside
            // onCreate's try. Only SUCCESS is handled; any other status leaves the name field as
            // it is.
            checkoutViewModel.fetchCallCenterList().observe(this) {
                when(it.status){
                    Status.SUCCESS -> {
                        callCenterItems = (it.data as List<CallCenterItem>?).orEmpty()

                        //Get name based on sku from callcenter list
                        if(!callCenterItems.isNullOrEmpty()) {
                            // Each entry whose productSku equals sku overwrites userName and the
                            // name field, so with several matches the last one wins. userProfile
                            // must be JSON with a "name" key, otherwise JSONObject or getString
                            // throws inside this observer.
                            for (i in callCenterItems!!.indices) {
                                if (sku == callCenterItems!![i].productSku) {
                                    val userProfile = callCenterItems!![i].userProfile
                                    val jsonObject = JSONObject(userProfile!!)
                                    currentUserName = jsonObject.getString("name")
                                    userName = currentUserName
                                    binding!!.etName.setText(userName)
                                }
                            }
                        }

                        // These three fetches start only after the list loads. Each gets
                        // skuLangJson, selectedItems and the freshly loaded callCenterItems, and
                        // each is observed by a handler built around this activity. Every SUCCESS
                        // emission registers these three observers again.
                        checkoutViewModel.fetchPaymentDetails(skuLangJson, selectedItems, callCenterItems).observe(this, ConvertJsonParamsHandler(this))
                        checkoutViewModel.fetchCartEntries(skuLangJson, selectedItems, callCenterItems).observe(this, ShippingJsonResponseHandler(this))
                        checkoutViewModel.fetchProductNames(skuLangJson, selectedItems, callCenterItems).observe(this, ShippingDetailsListHandler(this))
                    }

                    else -> {}
                }
            }
        }
        else{
            binding!!.etName.setText(userName)
        }

        // Let the address field scroll its own text instead of the parent while focused
        binding!!.etAddress.setOnTouchListener { v: View, event: MotionEvent ->
            if (binding!!.etAddress.hasFocus()) {
                // While the address field has focus, the parent is asked not to intercept, so
                // drags scroll the text inside the field.
                v.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    // On ACTION_SCROLL the parent may intercept again, and the event is consumed.
                    MotionEvent.ACTION_SCROLL -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            // Returning false lets the EditText run its own touch handling for every other event.
            false
        }
    }

    /**
     * Every caller below passes a binding field. The toast is shown before focus is requested, and
     * a null argument would throw at requestFocus.
     */
    private fun showToastAndFocus(editText: TextInputEditText?, message: String) {
        showCustomToast(this@ShippingDetailsActivity, editText, message)
        editText!!.requestFocus()
    }

    override fun onBackPressed() {
        showWarningDialog()
    }

    /**
     * Only informs: the button dismisses the dialog and leaves the user on this screen, so back
     * and toolbar navigation do not close the activity.
     */
    fun showWarningDialog() {
        val binding = DialogSuccessPurchaseBinding.inflate(layoutInflater)
        val dialog = Dialog(this@ShippingDetailsActivity)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        val warning = resources.getString(R.string.shipping_address_warning_title)
        dialog.setContentView(binding.root)
        binding.txttitle.text = warning
        val warningReason = resources.getString(R.string.shipping_address_warning)
        binding.txtdes.text = warningReason
        binding.btnSubmit.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onClick(v: View?) {
        // Without a network connection nothing is validated, and retry is called instead.
        if (isNetworkAvailable(this@ShippingDetailsActivity)) {
            when (v?.id) {
                R.id.btnProceed -> {
                    val list = ArrayList<HashMap<String, String>>()
                    val mapOutput = HashMap<String, String>()

                    // Checks run top to bottom and stop at the first failure, which shows a toast
                    // and focuses that field. For example, a name of " A " trims to "A", has
                    // length 1, and fails here before isValidName runs.
                    if(binding!!.etName.text != null) {
                        if (binding!!.etName.text.toString().trim().length < 2) {
                            showToastAndFocus(binding!!.etName, resources.getString(R.string.name_error))
                            return
                        }
                    }

                    if (!isValidName(binding!!.etName.text.toString().trim())) {
                        showToastAndFocus(binding!!.etName, resources.getString(R.string.name_validation_message))
                        return
                    }

                    // Address, district and state follow the same rule: empty after trimming, or
                    // shorter than two characters, shows that field's error.
                    if (binding!!.etAddress.text.toString().trim() != "") {
                        if (binding!!.etAddress.text.toString().trim().length < 2) {
                            showToastAndFocus(binding!!.etAddress, resources.getString(R.string.address_error))
                            return
                        }
                    } else {
                        showToastAndFocus(binding!!.etAddress, resources.getString(R.string.address_error))
                        return
                    }

                    if (binding!!.etDistrict.text.toString().trim() != "") {
                        if (binding!!.etDistrict.text.toString().trim().length < 2) {
                            showToastAndFocus(binding!!.etDistrict, resources.getString(R.string.district_error))
                            return
                        }
                    } else {
                        showToastAndFocus(binding!!.etDistrict, resources.getString(R.string.district_error))
                        return
                    }

                    if (binding!!.etState.text.toString().trim() != "") {
                        if (binding!!.etState.text.toString().trim().length < 2) {
                            showToastAndFocus(binding!!.etState, resources.getString(R.string.state_error))
                            return
                        }
                    } else {
                        showToastAndFocus(binding!!.etState, resources.getString(R.string.state_error))
                        return
                    }

                    // Pincode: empty after trimming gives pincode_error; otherwise fewer than six
                    // characters gives pincode_validation_error. So "12345" fails the second check
                    // and "123456" passes both.
                    if(binding!!.etPincode.text != null) {
                        if (binding!!.etPincode.text.toString().trim() == "") {
                            showToastAndFocus(binding!!.etPincode, resources.getString(R.string.pincode_error))
                            return
                        }
                    }

                    if(binding!!.etPincode.text != null) {
                        if (binding!!.etPincode.text.toString().trim().length < 6) {
                            showToastAndFocus(binding!!.etPincode, resources.getString(R.string.pincode_validation_error))
                            return
                        }
                    }

                    // Mobile: empty gives mobile_error; a non-empty number is then checked by
                    // isValidPhone.
                    if(binding!!.etMobile.text != null) {
                        if (binding!!.etMobile.text.toString().trim() == "") {
                            showToastAndFocus(binding!!.etMobile, resources.getString(R.string.mobile_error))
                            return
                        }
                    }

                    if (!isValidPhone(binding!!.etMobile.text.toString().trim())) {
                        showToastAndFocus(binding!!.etMobile, resources.getString(R.string.mobile_err))
                        return
                    }

                    // Values are stored untrimmed, and the company field is not validated. The
                    // state field's text goes under the "street_name" key, and these keys are what
                    // getGsonInput receives.
                    mapOutput["name"] = binding!!.etName.text.toString()
                    mapOutput["comapny_name"] = binding!!.etCompanyName.text.toString()
                    mapOutput["address"] = binding!!.etAddress.text.toString()
                    mapOutput["district"] = binding!!.etDistrict.text.toString()
                    mapOutput["street_name"] = binding!!.etState.text.toString()
                    mapOutput["pin"] = binding!!.etPincode.text.toString()
                    mapOutput["contact_number"] = binding!!.etMobile.text.toString()
                    list.add(mapOutput)
                    // Turns the one-map list into the string that both submission paths send.
                    val gsonInput = getGsonInput(list)
                    // Call-center orders are settled here, without going through CheckoutActivity
                    // or CartActivity.
                    if(isCallCenter) {
                        binding!!.paymentprogress.visibility = View.VISIBLE

                        //verify and save result
                        checkoutViewModel.handlePaymentResult("success", orderId, paymentGateway, transactionResponse, extraParams, price, orderItems, selectedIds)
                        // Runs after handlePaymentResult and passes true together with the address
                        // string; both calls use the payment fields read from the intent.
                        checkoutViewModel.recordPurchase(price, paymentGateway, orderId, transactionResponse, orderItems, true, gsonInput)

                        var message = resources.getString(R.string.callcenter_profile_success)
                        // orderId fills the format placeholder of the callcenter_profile_success
                        // string shown in the dialog.
                        message = String.format(message, orderId)

                        if(getFromSharedPreference(this, "couponDetails") != "") removeSharedPreference(this, "couponDetails") //clear the coupon code

                        checkoutViewModel.removeCheckoutDetails()//clear for next service

                        binding!!.paymentprogress.visibility = View.GONE
                        val bindingDialog = CongratulationsDialogBinding.inflate(layoutInflater)
                        val dialog = Dialog(this@ShippingDetailsActivity)
                        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
                        val title = resources.getString(R.string.congratulation)
                        dialog.setContentView(bindingDialog.root)
                        bindingDialog.title.text = title
                        bindingDialog.message.text = message
                        val okMessage = getString(R.string.ok)
                        bindingDialog.readBtn.text = okMessage
                        // Only the OK button finishes the activity. If the dialog is dismissed
                        // some other way, this screen stays open.
                        bindingDialog.readBtn.setOnClickListener {
                            finish()
                        }
                        dialog.show()

                        // These saves run after removeCheckoutDetails and after the dialog is
                        // shown. The return then skips the finish below, so the screen stays until
                        // OK is tapped.
                        checkoutViewModel.saveCheckoutData(selectedItems, callCenterItems)
                        checkoutRepository.saveCallCenterItems(callCenterItems)
                        return
                    }
                    else {

                        // Variant 1 sends the address to CheckoutActivity; any other variant value
                        // sends it to CartActivity.
                        if(RemoteConfigUtils.getPaymentInfoVariant() == 1 || isCallCenter)
                        { // Main CheckoutActivity
                            // Uses the instance held by CheckoutActivity. Any exception from this
                            // call is reported to the user, and this screen stays open.
                            try {
                                val checkoutActivity = CheckoutActivity.instance()
                                // Both paths pass the same five arguments, with true as the last.
                                checkoutActivity.submitShippingDetails(
                                    transactionResponse,
                                    orderId,
                                    paymentGateway,
                                    gsonInput,
                                    true
                                )
                            }
                            catch (e: Exception) {
                                e.printStackTrace()
                                // On failure the screen stays open with the entered fields intact,
                                // so Proceed can be tapped again.
                                Toast.makeText(this, "Could not save the shipping address. Please try again.", Toast.LENGTH_LONG).show()
                                return
                            }
                        } else { //Main CartActivity
                            // Uses the instance held by CartActivity, with the same
                            // error handling.
                            try {
                                val cartActivity = CartActivity.instance()
                                cartActivity.submitShippingDetails(
                                    transactionResponse,
                                    orderId,
                                    paymentGateway,
                                    gsonInput,
                                    true
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Toast.makeText(this, "Could not save the shipping address. Please try again.", Toast.LENGTH_LONG).show()
                                return
                            }
                        }
                    }

                    // Runs only when the submission above did not throw an exception.
                    finish()
                }

                else -> {}
            }
        } else {
            // retry receives btnpayment, not the btnProceed view that was tapped.
            retry(this, binding!!.btnpayment)
        }
    }

    /**
     * Returns true without inflating any items, so this activity adds no entries to the options
     * menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    private companion object {
        const val DEFAULT_VALUE = 0
    }
}
