/*
 * Shows the call-center cart: it loads product data, lists cart items from the local database,
 * totals their prices and discounts, optionally applies wallet cashback capped at 90% of the
 * cash-eligible amount, adds GST when required, and lets the user attach profiles, years,
 * languages or locations to items. Startup runs onCreate, then loadProductsIfNeeded and initCart;
 * when payment info is stored, initCart goes on to loadCashbackResponse and applyCashbackResponse,
 * which ends in updateTotals, and the money fields are shared by all of these and by onClick.
 * Whether the "callcenter_payment_info" preference is empty splits two modes: empty sends the user
 * to checkout, non-empty submits the paid cart or opens shipping details. Location picks come back
 * through onActivityResult and handleLocationResult, and most dialogs hand their clicks to
 * separate listener classes that receive this activity.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities

import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvorio.dailyhoroscope.data.components.CartDialog
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.data.network.GoogleSync
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.model.LanguageSkuModel
import com.alvorio.dailyhoroscope.model.ProductEntry
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.dailyhoroscope.phaseII.views.activity.ActionRoutingClickListener
import com.alvorio.dailyhoroscope.phaseII.views.activity.CheckoutActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.FunctionObserver
import com.alvorio.dailyhoroscope.phaseII.views.activity.MultiActionClickListener2
import com.alvorio.dailyhoroscope.phaseII.views.activity.ShippingDetailsActivity
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem
import com.alvorio.dailyhoroscope.view.callcenter.views.adapter.CallCenterAdapter
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.ApiDataViewModel
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.CallCenterViewModel
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.LocationViewModel
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.PaymentResponseListener
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.ProductDataLoadListener
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.ProfileSubmitTypeToken
import com.alvorio.dailyhoroscope.view.reports.adapter.ReportsAdapter
import com.alvorio.freehoroscope.astrology.R
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import org.json.JSONArray
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * The activity is both the payment button's click listener and the adapter's action listener, so
 * item taps arrive at onItemSelected and onProfileAction.
 */
class CallCenterCart : AppCompatActivity(), View.OnClickListener,
    CallCenterAdapter.CallCenterActionListener {
    var cartList: RecyclerView? = null
    var cashbackCheckBox: CheckBox? = null
    var balanceText: TextView? = null
    var redeemText: TextView? = null
    var progressBar: ProgressBar? = null
    var paymentBlock: ConstraintLayout? = null
    var nestedScroll: NestedScrollView? = null
    /**
     * The adapter is created on first use with this activity as its CallCenterActionListener;
     * cartAdapter reads it, so onCreate and applyCashbackResponse work on one instance.
     */
    val cartAdapterLazy: Lazy<CallCenterAdapter> = lazy {
        CallCenterAdapter(this)
    }

    val cartAdapter: CallCenterAdapter
        get() = cartAdapterLazy.value
    /**
     * Database handle obtained lazily from DatabaseHandler.getInstance on first access through
     * databaseHandler.
     */
    val databaseLazy: Lazy<DatabaseHandler> = lazy {
        DatabaseHandler.getInstance(this)
    }

    val databaseHandler: DatabaseHandler
        get() = databaseLazy.value
    var callCenterViewModel: CallCenterViewModel? = null
    var locationViewModel: LocationViewModel? = null
    var apiDataViewModel: ApiDataViewModel? = null
    /**
     * Stored user profiles, filled from databaseHandler.ListAllUsers in initCart when payment info
     * exists. Both profile dialogs filter this list and build their rows in its order, so a tapped
     * row position matches the filtered copy passed to their click listeners.
     */
    var userProfiles: MutableList<UserVarients> = ArrayList()
    var reportText: TextView? = null
    var promotionalText: TextView? = null
    var specialText: TextView? = null
    var subscriptionText: TextView? = null
    var todayDiscountText: TextView? = null //(Today Discount)
    var gstHeadText: TextView? = null
    var gstAmountText: TextView? = null
    /**
     * Refreshed from StaticMethods.isGstRequired only in applyCashbackResponse; updateTotals and
     * onClick read it to add GST to the shown totals and to the stored prices.
     */
    var gstRequired: Boolean = false
    var gstPercentage: Double = 0.0
    var paymentButton: Button? = null
    var totalText: TextView? = null
    var totalToPayText: TextView? = null
    var cartTotal: Double = 0.0 //total after product discounts, without GST and cashback
    var payableTotal: Double = 0.0 //total after GST and Discount
    var discountTotal: Double = 0.0 //net price of items not eligible for cashback

    var currentLocationInput: TextInputEditText? = null
    /**
     * Wallet amount offered for redemption: the wallet balance capped at 90% of the cash-eligible
     * total and rounded to two decimals. Example: a balance of 500 with a total of 1000 gives
     * min(500, 900) = 500.
     */
    var redeemAmount: Double = 0.0
    /**
     * Balance parsed by StaticMethods.getPaymentAmount from the cashback response; updateTotals
     * subtracts the redeemed amount only for the shown balance and leaves this field as it is.
     */
    var walletBalance: Double = 0.0
    /**
     * Cashback actually deducted: equal to redeemAmount when the box or the saved
     * "callcenter_ischeck" flag is on, otherwise 0.0. onClick uses a non-zero value to rewrite
     * stored prices and passes it to checkout as CASHBACK_AMT.
     */
    var cashbackAmount: Double = 0.0
    /**
     * Set alongside cashbackAmount in updateTotals; applyCashbackResponse subtracts it from the
     * total before GST, so on the first pass it is still 0.0.
     */
    var appliedCashback: Double = 0.0
    var paymentBalance: Double = 0.0
    /**
     * SKUs of items that are neither "PCOL"/"PPOL" nor carry consultation data; rebuilt on each
     * applyCashbackResponse call together with skuDisplayList, which holds the same items.
     */
    var filteredSkuList = ArrayList<String>()
    var skuDisplayList = ArrayList<CallCenterItem>()
    /**
     * Shared by showProgress and dismissProgress; each showProgress call replaces the reference,
     * so only the latest dialog can be dismissed through it.
     */
    var progressDialog: ProgressDialog? = null
    var couponHeadText: TextView? = null
    var couponDiscountText: TextView? = null
    var walletDiscountText: TextView? = null
    var walletLayout: ConstraintLayout? = null
    /**
     * "Hindi" when the CMLT language is Marathi, Oriya or Bengali, else "English"; onClick saves
     * it as "secondaryLanguageSelected".
     */
    var secondaryLanguage: String = ""
    var cashbackLayout: ConstraintLayout? = null
    /**
     * Location JSON built by LocationViewModel.getLocationJson in handleLocationResult and also
     * saved as "callcenter_current_location".
     */
    var currentLocation: String = ""
    var locationTemp: String = ""
    /**
     * Set from the first cart item's currency in applyCashbackResponse: "₹"/"INR" when it is
     * empty, null or unreadable, "₹" for "INR", otherwise "$" with that item's code.
     */
    var currencySymbol: String = ""
    var currencyCode: String = ""
    /**
     * Starts true and is cleared when any item is neither "PCOL"/"PPOL" nor carries consultation
     * data. While true, updateTotals unchecks the cashback box and zeroes discountTotal, and its
     * unchecked path resets redeemAmount to 0.0.
     */
    var cashbackEligible: Boolean = true
    /**
     * SKU from the "selectedSku" extra, also saved as "callcenter_sku"; the shipping path in
     * onClick reads that preference back when this is "".
     */
    var selectedSku: String? = ""

    /**
     * Tapping an item: "CU" and "SM" open the profile picker filtered to female profiles (gender
     * 1) and stay on this screen; every other SKU opens CallCenterEdit with the item's SKU,
     * product id, language, profile index, position and profile, and finishes this cart.
     */
    override fun onItemSelected(item: CallCenterItem, position: Int) {
        val i = Intent(this, CallCenterEdit::class.java)
        i.putExtra("sku", item.productSku)
        i.putExtra("productId", item.productId)
        i.putExtra("reportLanguage", item.reportLanguage)
        i.putExtra("profileindex", item.profileIndex)
        i.putExtra("position", position)
        i.putExtra("userProfile", item.userProfile)
        when (item.productSku) {
            "CU", "SM" -> {
                showProfileDialogForGender(position, 1, item.productId, item.productSku)
            }

            else -> {
                startActivity(i)
                finish()
            }
        }

    }

    /**
     * Per-SKU action for attaching details to a cart item: "BP" asks for a year, "CU"/"SM" list
     * male profiles (gender 0), "CMLT" shows a language list, "MP" asks for the current location,
     * and any other SKU lists profiles not yet used for that SKU. Each dialog's listeners receive
     * position, productId and productSku to identify the entry.
     */
    override fun onProfileAction(position: Int, productId: String, productSku: String) {
        when (productSku) {
            "BP" -> {
                val dialog = Dialog(this)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setContentView(R.layout.dialog_yearselection) // Set your custom layout
                val yearcurrentbtn = dialog.findViewById<Button>(R.id.current_year_txt)
                val yearnextbtn = dialog.findViewById<Button>(R.id.next_year_txt)
                // The LiveData only holds the current year here; the two buttons show that year Y
                // and Y + 1.
                val year = MutableLiveData<Int>()
                year.value = Calendar.getInstance().get(Calendar.YEAR)
                yearcurrentbtn.text = year.value.toString()
                yearnextbtn.text = (year.value!! + 1).toString()
                // The current-year and next-year buttons use different listener classes,
                // BirthYearSelectListener and BirthYearSaveListener; both receive the dialog,
                // their button and the item's identifiers.
                yearcurrentbtn.setOnClickListener(
                    BirthYearSelectListener(
                        this,
                        yearcurrentbtn,
                        dialog,
                        productId,
                        productSku,
                        position
                    )
                )
                yearnextbtn.setOnClickListener(
                    BirthYearSaveListener(
                        this,
                        yearnextbtn,
                        dialog,
                        productId,
                        productSku,
                        position
                    )
                )
                dialog.show()

            }

            "CU", "SM" -> {
                showProfileDialogForGender(position, 0, productId, productSku)
            }

            "CMLT" -> {
                // Hindi is the secondary language only for Marathi, Oriya or Bengali; an empty
                // value or any other language gives English.
                val cmltLanguage = CallCenterViewModel.getCmltLanguage(this)
                val oriyaBeng =
                    cmltLanguage == "Marathi" || cmltLanguage == "Oriya" || cmltLanguage == "Bengali"
                secondaryLanguage = if (cmltLanguage == "" || !oriyaBeng) "English" else "Hindi"

                val productEntries = ArrayList<ProductEntry>()

                // Any failure while building this dialog, such as no "allReportsJsonData" (the !!
                // throws) or a product without a required field, is caught and printed, and no
                // dialog appears.
                try {
                    val dialog = Dialog(this)
                    dialog.setContentView(R.layout.multiple_prod_layout)
                    val displayMetrics = DisplayMetrics()
                    this.windowManager.defaultDisplay.getMetrics(displayMetrics)
                    val width = displayMetrics.widthPixels + 20
                    val height = displayMetrics.heightPixels / 3

                    dialog.window!!.setLayout(width, height)
                    val window = dialog.window
                    window!!.setGravity(Gravity.BOTTOM)
                    window.setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )

                    val continueBtn = dialog.findViewById<Button>(R.id.continuebtn_multipleprod)
                    val mulitpleprod_recycle: RecyclerView =
                        dialog.findViewById<RecyclerView>(R.id.recyclerviewmultipleprod)
                    continueBtn.setOnClickListener(
                        SkuLanguageSaveListener(
                            this,
                            dialog,
                            productId,
                            productSku,
                            position
                        )
                    )
                    mulitpleprod_recycle.layoutManager = LinearLayoutManager(this)
                    mulitpleprod_recycle.setHasFixedSize(true)
                    // Product catalogue cached as JSON in preferences, keyed by SKU; each entry
                    // must have name, description, price, discount, appDiscount, couponDiscount
                    // and imagePath.wide, or getString/getJSONObject throws.
                    val apistring =
                        SharedPreferenceMethods.getFromSharedPreference(
                            this,
                            "allReportsJsonData"
                        )
                    val jsonObject = JSONObject(apistring!!)
                    val keys = jsonObject.keys()
                    while (keys.hasNext()) {
                        val data = ArrayList<String>()
                        val key = keys.next()
                        val jsonObject1 = jsonObject.getJSONObject(key)
                        val name = jsonObject1.getString("name")
                        val description = jsonObject1.getString("description")
                        val disc = jsonObject1.getString("price")
                        val deafultDiscount = jsonObject1.getString("discount")
                        val special = jsonObject1.getString("appDiscount")
                        val coupon = jsonObject1.getString("couponDiscount")
                        val jsonObjectTemp = jsonObject1.getJSONObject("imagePath")
                        val image = jsonObjectTemp.getString("wide")
                        // availableLanguages is optional; when absent the entry is built with an
                        // empty language list.
                        if (jsonObject1.has("availableLanguages")) {
                            val languageArray = jsonObject1.getJSONArray("availableLanguages")
                            val browsersCount = languageArray.length()
                            for (i in 0 until browsersCount) {
                                data.add(languageArray.getString(i))
                            }
                        }

                        productEntries.add(
                            ProductEntry(
                                name,
                                description,
                                deafultDiscount,
                                special,
                                coupon,
                                key,
                                disc,
                                image,
                                this,
                                data
                            )
                        )
                    }
                    val languageSKUModels = ArrayList<LanguageSkuModel>()
                    val tempProdListEntries = ArrayList<ProductEntry>()

                    // Only nine SKUs get a language row: "LI", "WL", "CP", "DT", "GM", "ST", "JT",
                    // "RK" and "YG". "YG" is English with the one-year title. For the rest the
                    // code starts from the first three letters, upper-cased, of the entry's first
                    // language, switches to the app language code if listed, else to "HIN" for
                    // "ORI", "BEN" or "MAR" when Hindi is offered. Example: languages "English"
                    // and "Hindi" with code "BEN" give "HIN"; with code "TAM" they give "ENG".
                    for (i in productEntries.indices) {
                        val sku = productEntries[i].sku
                        if (sku == "LI" || sku == "WL" || sku == "CP" || sku == "DT" || sku == "GM" || sku == "ST" || sku == "JT" || sku == "RK" || sku == "YG") {
                            val model: LanguageSkuModel
                            if (sku == "YG") {
                                model = LanguageSkuModel(
                                    sku,
                                    "ENG",
                                    resources.getString(R.string.one_year_prediction)
                                )
                            } else {
                                // Each language name must have at least three characters and the
                                // list must be non-empty, or substring or the index throws.
                                var language =
                                    productEntries[i].languages[0].substring(0, 3).uppercase(Locale.ROOT)
                                val code = StaticMethods.getLanguageCode(this)
                                val code2 = ArrayList<String>()
                                for (language in productEntries[i].languages) {
                                    code2.add(language.substring(0, 3).uppercase(Locale.ROOT))
                                }
                                if (code2.contains(code)) {
                                    language = code
                                } else if (code == "ORI" || code == "BEN" || code == "MAR") {
                                    if (code2.contains("HIN")) {
                                        language = "HIN"
                                    }
                                }
                                model =
                                    LanguageSkuModel(sku, language, productEntries[i].title)
                            }

                            languageSKUModels.add(model)
                            tempProdListEntries.add(productEntries[i])
                        }
                    }

                    // Entries and their language models sit at matching indexes, since both lists
                    // are appended together in the loop above.
                    val adapter = ReportsAdapter(
                        this,
                        tempProdListEntries,
                        languageSKUModels
                    )
                    mulitpleprod_recycle.adapter = adapter

                    dialog.show()

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "MP" -> {
                val dialog = Dialog(this)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setContentView(R.layout.dialog_currentlocaion) // Set your custom layout
                val continuebtn = dialog.findViewById<Button>(R.id.btncontinue)
                // Kept in a field because place results in onActivityResult write the chosen
                // address into it and handleLocationResult reads its text.
                currentLocationInput = dialog.findViewById(R.id.current_location)
                val dialogTitle = dialog.findViewById<TextView>(R.id.dialog_title)
                val updateCurrentLocation =
                    resources.getString(R.string.update_current_location)
                dialogTitle.text = updateCurrentLocation


                // Tapping the input goes through ActionRoutingClickListener with action 2.
                currentLocationInput!!.setOnClickListener(
                    ActionRoutingClickListener(
                        this,
                        2
                    )
                )
                continuebtn.setOnClickListener(
                    LocationConfirmClickListener(
                        this,
                        dialog,
                        productId,
                        productSku,
                        position
                    )
                )
                dialog.show()
            }

            else -> {
                showFilteredProfileDialog(position, productId, productSku)
            }
        }
    }

    /**
     * Recomputes what is shown and what is paid from cartTotal, discountTotal and walletBalance;
     * the cap is 90% of cartTotal minus discountTotal. With the box unchecked and no saved
     * "callcenter_ischeck" flag there is no cashback and payable is cartTotal plus GST. Otherwise
     * the capped redeem amount is subtracted before GST. Example without GST: cartTotal 1000,
     * discountTotal 0 and balance 2000 give cap 900, redeem 900, payable 100 and a shown balance
     * of 1100.
     */
    fun updateTotals() {
        val df = DecimalFormat("#.##", AppConstants.symbols)
        val formt: Double
        // Unchecking the box fires its change listener only if it was checked and the listener is
        // already attached; discountTotal is dropped so the full cartTotal is used.
        if (cashbackEligible) {
            cashbackCheckBox?.isChecked = false
            discountTotal = 0.0
        }


        payableTotal = cartTotal.minus(discountTotal)
        walletLayout?.visibility = View.VISIBLE
        var cashbackUppedLimit = (90 * payableTotal) / 100
        // Formatting with "#.##" and parsing back keeps at most two decimals, e.g. 123.456 becomes
        // 123.46.
        redeemAmount = df.format(walletBalance.coerceAtMost(cashbackUppedLimit)).toDouble()
        cashbackAmount = redeemAmount
        // The saved "callcenter_ischeck" flag from the earlier payment step keeps cashback applied
        // even when the box is unchecked.
        if (!cashbackCheckBox!!.isChecked && !SharedPreferenceMethods.getBoolean(
                this,
                "callcenter_ischeck"
            )
        ) {
            appliedCashback = 0.0
            cashbackAmount = 0.0
            walletLayout?.visibility = View.GONE
            // Adding discountTotal back undoes the subtraction above, so without cashback the
            // payable amount is the full cartTotal.
            payableTotal = payableTotal.plus(discountTotal)
            // GST is applied after any discount or cashback; StaticMethods gives the tax part for
            // the label and the tax-inclusive total.
            if (gstRequired) {
                val gstAmountCaluclation = StaticMethods.getGstAmountOfPrice(payableTotal)
                gstAmountText?.text = currencySymbol.plus(gstAmountCaluclation)
                payableTotal = StaticMethods.getGstAddedAmount(payableTotal).toDouble()
            }
            if (cashbackEligible) {
                redeemAmount = 0.0
            }

            totalText?.text =
                (currencySymbol + " " + df.format(payableTotal).toDouble())
            totalToPayText?.text = (currencySymbol + " " + df.format(payableTotal).toDouble())

            balanceText?.text = "Balance : " + df.format(walletBalance).toDouble()
            redeemText?.text = "Redeem " + redeemAmount + " in Starline points"

        } else {
            // Cashback path: formattedAmount = payableTotal - redeem + discountTotal, which equals
            // cartTotal - redeem. Example: cartTotal 1000 and a balance of 500 give 500 to pay
            // before GST and a shown balance of 0.
            appliedCashback = redeemAmount
            val totalToPayBalance = appliedCashback
            val walletBalanceTemp = walletBalance
            formt = walletBalanceTemp - cashbackAmount
            var formattedAmount =
                (payableTotal - totalToPayBalance + discountTotal)
            if (gstRequired) {
                val gstAmountCaluclation =
                    StaticMethods.getGstAmountOfPrice(formattedAmount)
                gstAmountText?.text = currencySymbol.plus(gstAmountCaluclation)
                formattedAmount =
                    StaticMethods.getGstAddedAmount(formattedAmount).toDouble()
            }
            totalText?.text =
                (currencySymbol + " " + df.format(formattedAmount).toDouble())
            totalToPayText?.text =
                (currencySymbol + " " + df.format(formattedAmount).toDouble())

            // The shown balance is the wallet minus the cashback used.
            balanceText?.text = "Balance : " + df.format(formt).toDouble()
            // payableTotal now holds the tax-inclusive amount after cashback, which onClick sends
            // to checkout as TOTAL_AMOUNT.
            payableTotal = formattedAmount
            walletDiscountText?.text =
                "$currencySymbol${df.format(cashbackAmount).toDouble()}"
            redeemText?.text = "Redeem " + redeemAmount + " in Starline points"

        }

    }

    /**
     * Shows the cashback option only before payment info exists; afterwards the option is hidden
     * and, if the saved flag is on, the wallet row shows the saved amount text. The box is checked
     * before the listener is attached, so this initial check does not reach
     * CartCashbackToggleListener. Any exception is swallowed.
     */
    fun setupCashbackCheckBox() {
        try {
            if (SharedPreferenceMethods.getFromSharedPreference(this, "callcenter_payment_info") == "") {
                cashbackLayout?.visibility = View.VISIBLE
            } else {
                cashbackLayout?.visibility = View.GONE
                if (SharedPreferenceMethods.getBoolean(this, "callcenter_ischeck")) {
                    walletLayout?.visibility = View.VISIBLE
                    walletDiscountText?.text =
                        SharedPreferenceMethods.getFromSharedPreference(this, "callcenter_ischeck_amount")
                }

            }
            cashbackCheckBox?.isChecked = true
            cashbackCheckBox?.setOnCheckedChangeListener(CartCashbackToggleListener(this))
        } catch (e: Exception) {
        }
    }

    /**
     * Exceptions, including a null progressDialog, are printed and ignored, so it can be called
     * when no dialog was shown.
     */
    fun dismissProgress() {
        try {
            progressDialog!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Takes the cashback response, loads cart items from the database into the adapter, sums their
     * prices and discounts into the summary labels, sets cartTotal and first totals, then sets the
     * GST heading and calls updateTotals to apply the cashback rules. loadCashbackResponse calls
     * it with a fresh or cached response.
     */
    fun applyCashbackResponse(response: String) {
        val df = DecimalFormat("#.##", AppConstants.symbols)
        val paymentAmount = df.format(StaticMethods.getPaymentAmount(this, response).toDouble()).toDouble()
        // A negative wallet amount skips loading items, currency and totals. Only the GST
        // heading and updateTotals below still run.
        if (paymentAmount >= 0.0) {
            balanceText?.text = "Balance : $paymentAmount"
            paymentBalance = response.toDouble()
            walletBalance =  StaticMethods.getPaymentAmount(this, response).toDouble()
            // Cart items come from the call-center product table; the adapter list is replaced,
            // not appended to.
            val callCenterProducts = databaseHandler.callCenterProducts
            if (callCenterProducts.isNotEmpty()) {
                val currencyAdapter: CallCenterAdapter?
                currencyAdapter = cartAdapter
                currencyAdapter.items.clear()
                currencyAdapter.items.addAll(callCenterProducts)
                currencyAdapter.notifyDataSetChanged()
                try {
                    if (callCenterProducts[0].currency == "" || callCenterProducts[0].currency == null) {
                        currencySymbol = "₹"
                        currencyCode = "INR"
                    } else {
                        currencyCode = callCenterProducts[0].currency
                        currencySymbol = if (callCenterProducts[0].currency == "INR") "₹" else "$"
                    }
                } catch (e: Exception) {
                    currencySymbol = "₹"
                    currencyCode = "INR"
                }
            }
            filteredSkuList.clear()
            skuDisplayList.clear()
            var promoPriceTemp = 0.0
            var spltempRaw = 0.0
            var subtempRaw = 0.0
            var todaystempRaw = 0.0
            var coupontempRaw = 0.0
            var discounttempRaw = 0.0
            for (i in callCenterProducts.indices) {
                val priceTempRaw = callCenterProducts[i].basePrice.toDouble()
                val promotemp = callCenterProducts[i].defaultDiscount.toDouble()
                val spltemp = callCenterProducts[i].appDiscount.toDouble()
                val subtemp = callCenterProducts[i].subscriptionDiscount.toDouble()
                val todaystemp = callCenterProducts[i].couponDiscount.toDouble()
                val coupontemp = callCenterProducts[i].discount.toDouble()
                promoPriceTemp += priceTempRaw
                spltempRaw += promotemp
                subtempRaw += spltemp
                todaystempRaw += subtemp
                coupontempRaw += todaystemp
                discounttempRaw += coupontemp
                if (callCenterProducts[i].productSku == "PCOL" || callCenterProducts[i].productSku == "PPOL" || callCenterProducts[i].consultationData != "") {
                    discountTotal =
                        discountTotal + (priceTempRaw.minus((promotemp + spltemp + subtemp + todaystemp + coupontemp)))
                } else {
                    cashbackEligible = false
                    skuDisplayList.add(callCenterProducts[i])
                    filteredSkuList.add(callCenterProducts[i].productSku)
                }
            }

            val platformReportAmount = df.format(promoPriceTemp).toDouble()
            reportText?.text = "$currencySymbol$platformReportAmount"

            val promotionalDiscountPrice = df.format(spltempRaw).toDouble()
            promotionalText?.text = "$currencySymbol$promotionalDiscountPrice"

            val specialDiscountPriceValue = df.format(subtempRaw).toDouble()
            specialText?.text = "$currencySymbol$specialDiscountPriceValue"

            val subcriptionDiscountPriceValue = df.format(todaystempRaw).toDouble()
            subscriptionText?.text = "$currencySymbol$subcriptionDiscountPriceValue"

            val todayDiscount = df.format(coupontempRaw).toDouble()
            todayDiscountText?.text = "$currencySymbol$todayDiscount"

            val couponDiscount = df.format(discounttempRaw).toDouble()
            couponDiscountText?.text = "$currencySymbol$couponDiscount"
            // Base total less all five discount sums. Example: base 1000 with discounts 100, 50,
            // 0, 0, 0 gives 850.
            cartTotal =
                promoPriceTemp - (spltempRaw + subtempRaw + todaystempRaw + coupontempRaw + discounttempRaw)
            // appliedCashback still holds the value from any earlier updateTotals run, and
            // gstRequired here is the value from before this call refreshes it below.
            var totalToPay = df.format(cartTotal).toDouble() - appliedCashback
            if (gstRequired) {
                val gstAmountCaluclation =
                    StaticMethods.getGstAmountOfPrice(totalToPay)
                gstAmountText!!.text = currencySymbol.plus(gstAmountCaluclation)
                totalToPay = StaticMethods.getGstAddedAmount(totalToPay).toDouble()
            }
            totalText?.text =
                (currencySymbol + df.format(totalToPay).toDouble())
            totalToPayText?.text =
                (currencySymbol + df.format(totalToPay).toDouble())
            payableTotal = totalToPay
            progressBar?.visibility = View.GONE
            nestedScroll?.visibility = View.VISIBLE
            paymentBlock?.visibility = View.VISIBLE
            // The cap is 90% of the cash-eligible part: cartTotal 1000 with discountTotal 200
            // gives 720, so a balance of 1000 redeems 720.
            var cashbackUppedLimit = (90 * (cartTotal - discountTotal)) / 100
            redeemAmount = df.format(walletBalance.coerceAtMost(cashbackUppedLimit)).toDouble()
            val redeemAmountTemp = df.format(redeemAmount).toDouble()
            // The capped amount is shown only once some item has cleared cashbackEligible;
            // otherwise 0.0 is shown. updateTotals then rewrites this text.
            if (!cashbackEligible) {
                redeemText?.text = "Redeem " + redeemAmountTemp + " in Starline points"
            } else {
                redeemText?.text = "Redeem " + 0.0 + " in Starline points"
            }
        }

        // GST settings are read only here; the heading shows the percentage with up to two
        // decimals, e.g. 18.0 shows as "18".
        gstRequired = StaticMethods.isGstRequired()
        if (gstRequired) {
            gstPercentage = StaticMethods.getGstPercentage().toDouble()

            val str = String.format(
                Locale.ENGLISH,
                resources.getString(R.string.gst_amount),
                DecimalFormat("0.##", AppConstants.symbols).format(gstPercentage)
            )

            gstAmountText?.visibility = View.VISIBLE
            gstHeadText?.visibility = View.VISIBLE
            gstHeadText?.text = str
        }
        // Final pass applies the checkbox and saved flag to the totals set above.
        updateTotals()
    }

    /**
     * Chooses the cashback response source: before payment info exists it always fetches through
     * CallCenterViewModel.getCashbackTotal; afterwards it reuses "callcenter_cashbackresponse" and
     * fetches only when that is empty. A fetched non-empty response replaces the cached copy
     * before applyCashbackResponse runs; empty responses are ignored.
     */
    fun loadCashbackResponse() {
        val newSession = SharedPreferenceMethods.getFromSharedPreference(this, "callcenter_payment_info") == ""
        if (newSession) {
            val cashbackResult = CallCenterViewModel.getCashbackTotal(this)
            cashbackResult.observe(this@CallCenterCart, FunctionObserver { response ->
                if (response != "") {
                    SharedPreferenceMethods.removeSharedPreference(this, "callcenter_cashbackresponse")
                    SharedPreferenceMethods.setToSharedPreference(this, "callcenter_cashbackresponse", response)
                    applyCashbackResponse(response)
                }
            })
        } else {
            val cashbackresponse = SharedPreferenceMethods.getFromSharedPreference(this, "callcenter_cashbackresponse")
            if (cashbackresponse == "") {
                val cashbackResult = CallCenterViewModel.getCashbackTotal(this)
                cashbackResult.observe(this@CallCenterCart, FunctionObserver { response ->
                    if (response != "") {
                        SharedPreferenceMethods.removeSharedPreference(this, "callcenter_cashbackresponse")
                        SharedPreferenceMethods.setToSharedPreference(this, "callcenter_cashbackresponse", response)
                        applyCashbackResponse(response)
                    }
                })
            } else applyCashbackResponse(cashbackresponse)
        }
    }

    /**
     * Hides the cart until data arrives. When the stored product data version is 0 or greater than
     * StaticMethods.allProductApiVersion(), product details are downloaded;
     * ProductDataLoadListener posts to dbResult and initCart runs only on true. Otherwise initCart
     * runs at once. The !! requires the stored version read to be non-null.
     */
    fun loadProductsIfNeeded() {
        nestedScroll?.visibility = View.GONE
        paymentBlock?.visibility = View.GONE
        if (SharedPreferenceMethods.getIntFromSharedPreference(this, "allReportsJsonDataVersion") == 0 || SharedPreferenceMethods.getIntFromSharedPreference(this, "allReportsJsonDataVersion")!! > StaticMethods.allProductApiVersion()) {
            val dbResult = MutableLiveData<Boolean>()
            val callback = ProductDataLoadListener(this, apiDataViewModel!!, databaseHandler, dbResult)
            val client = VolleyClientHelper(callback)
            client.getData(this, "https://apps.starline.example/general/product_details_api.php", HashMap())
            dbResult.observe(this, FunctionObserver { success ->
                if (success) {
                    initCart()
                }
            })
        } else {
            initCart()
        }
    }

    /**
     * Before payment info exists, only a non-empty "deepLinkData" extra is handled:
     * CallCenterViewModel.decodeText decodes it and ProductResponseCallback observes the result.
     * Once payment info exists, it reloads profiles, cashback data and the cashback box. The
     * payment button reads continue-to-payment before payment info and submit after, matching
     * onClick's two branches.
     */
    fun initCart() {
        val newSession = SharedPreferenceMethods.getFromSharedPreference(this, "callcenter_payment_info") == ""
        if (newSession) {
            val intent = getIntent()
            val deepLinkExtras = intent.extras
            if (deepLinkExtras != null && intent.hasExtra("deepLinkData") && deepLinkExtras.getString("deepLinkData") != null && deepLinkExtras.getString("deepLinkData") != "") {
                val deepLinkData = deepLinkExtras.getString("deepLinkData")
                val productData = CallCenterViewModel.decodeText(deepLinkData!!)
                productData.observe(this@CallCenterCart,FunctionObserver(ProductResponseCallback(this)))
            }
        } else {
            userProfiles.clear()
            userProfiles = databaseHandler.ListAllUsers()
            loadCashbackResponse()
            setupCashbackCheckBox()
        }

        if (SharedPreferenceMethods.getFromSharedPreference(this, "callcenter_payment_info") == "") {
            paymentButton?.text = resources.getString(R.string.continue_to_payment)
        } else {
            paymentButton?.text = resources.getString(R.string.submit)
        }
    }

    //profiles filtered by gender
    fun showProfileDialogForGender(position: Int, gender: Int, productId: String, productSku: String) {
        progressBar?.visibility = View.VISIBLE
        if (userProfiles.size < 0) {
            userProfiles.clear()
            userProfiles = databaseHandler.ListAllUsers()
        }
        val filteredUserProfiles = ArrayList<UserVarients>()
        filteredUserProfiles.clear()
        for (i in userProfiles.indices) {
            if (userProfiles[i].userGender == "Female" && gender == 1) {
                filteredUserProfiles.add(userProfiles[i])
            } else if (userProfiles[i].userGender == "Male" && gender == 0) {
                filteredUserProfiles.add(userProfiles[i])
            }
        }
        val finalFilteredUserProfiles = filteredUserProfiles

        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_profile, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        val selectProfile = dialogView.findViewById<TextView>(
            R.id.select_profile
        )
        val addProfileButton = dialogView.findViewById<Button>(
            R.id.addProfile
        )
        val listView = dialogView.findViewById<ListView>(R.id.profileList)
        val items = ArrayList<String>()
        if (finalFilteredUserProfiles.isEmpty()) {
            selectProfile.visibility = View.GONE
        } else {
            selectProfile.visibility = View.VISIBLE
        }
        for (i in finalFilteredUserProfiles.indices) {
            items.add(finalFilteredUserProfiles[i].userName)
        }
        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1, items
        )
        listView.adapter = adapter
        progressBar?.visibility = View.GONE
        val alert = builder.show()
        listView.onItemClickListener =
            ProfileItemClickListener(alert, this, finalFilteredUserProfiles, productId, productSku,gender,position)
        addProfileButton.setOnClickListener(
            AddCoupleProfileClickListener(
                alert,
                this,
                gender,
                productId,
                productSku,
                position
            )
        )
    }

    //profiles not yet used for this sku
    fun showFilteredProfileDialog(position: Int, productId: String, productSku: String) {
        progressBar?.visibility = View.VISIBLE
        if (userProfiles.size < 0) {
            userProfiles.clear()
            userProfiles = databaseHandler.ListAllUsers()
        }
        val filteredProfilteList = databaseHandler.getFilterCallCenterProfileList(productSku)
        val filteredUserProfiles = ArrayList<UserVarients>()
        for (j in userProfiles.indices) {
            var flag = false
            if (filteredProfilteList.isNotEmpty()) {
                for (i in filteredProfilteList.indices) {
                    try {
                        val jo = JSONObject(filteredProfilteList[i])
                        if (userProfiles[j].userName == (jo.getString("name")) && userProfiles[j].userPob == (jo.getString(
                                "place_name"
                            )) && userProfiles[j].userTob == (jo.getString("tob")) && userProfiles[j].userGender == jo.getString(
                                "gender"
                            ) && userProfiles[j].userDob == (jo.getString(
                                "dob"
                            ))
                        ) {
                            flag = true
                            break
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            if (!flag) {
                userProfiles[j].also { filteredUserProfiles += it}
            }
        }
        val finalFilteredUserProfiles = filteredUserProfiles
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_profile, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        val selectProfile = dialogView.findViewById<TextView>(
            R.id.select_profile
        )
        val addProfileButton = dialogView.findViewById<Button>(
            R.id.addProfile
        )
        val listView = dialogView.findViewById<ListView>(R.id.profileList)
        val items = ArrayList<String>()
        if (finalFilteredUserProfiles.isEmpty()) {
            selectProfile.visibility = View.GONE
        } else {
            selectProfile.visibility = View.VISIBLE
        }
        for (i in finalFilteredUserProfiles.indices) {
            items.add(finalFilteredUserProfiles[i].userName)
        }
        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1, items
        )
        listView.adapter = adapter
        progressBar?.visibility = View.GONE
        val alert = builder.show()
        listView.onItemClickListener =
            PredictionProfileClickListener(alert, this, finalFilteredUserProfiles, productSku, productId, position)
        addProfileButton.setOnClickListener(
            AddProfileClickListener(
                alert,
                this,
                productId,
                productSku,
                position
            )
        )
    }

    /**
     * Routes three request codes: 102 carries custom result codes (RESULT_CANCELED, 5 and 6 as
     * errors, 7 to open Places autocomplete, 4 with ADDRESS and LAT_LNG extras), 12 is the
     * autocomplete result, and 9001 is a Google sign-in result used to link the account.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        if (requestCode == 102) {
            when (resultCode) {
                RESULT_CANCELED -> showPlaceError(0)
                5 -> {
                    showPlaceError(5)
                }
                // Code 7 opens the Places autocomplete overlay asking for id, name, address and
                // coordinates; its result comes back under request code 12.
                7 -> {
                    val placeFields =
                        Arrays.asList(
                            Place.Field.ID,
                            Place.Field.NAME,
                            Place.Field.ADDRESS,
                            Place.Field.LAT_LNG
                        )
                    // Start the autocomplete intent.
                    val intent = Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.OVERLAY, placeFields
                    ).build(this)

                    if (requestCode == 102) {
                        startActivityForResult(intent, 12)
                    }
                }

                // Code 4 expects extras "ADDRESS" and "LAT_LNG"; an empty or missing address
                // counts as error 5, and LAT_LNG is passed on unchanged.
                4 -> {
                    if (data != null) {
                        val place: String? = data.getStringExtra("ADDRESS")
                        if (place == null || place == "") {
                            showPlaceError(5)
                        } else {
                            val place1 = data.getStringExtra("LAT_LNG")

                            if (requestCode == 102) {
                                currentLocationInput!!.setText(place)
                            }

                            handleLocationResult(place, place1, requestCode)
                        }
                    }
                }

                6 -> showPlaceError(6)
            }
        } else if (requestCode == 12) {
            // Autocomplete success: coordinates become "lat,lng", e.g. 12.9 and 77.6 give
            // "12.9,77.6", the format handleLocationResult splits. Other result codes are ignored
            // here.
            if (resultCode == RESULT_OK) {
                data?.let {
                    val place = Autocomplete.getPlaceFromIntent(it)


                    val address = place.address
                    if (address == null || address == "") {
                        showPlaceError(5)
                    } else {
                        val placeLocation = place.latLng
                        val latlong: String =
                            (placeLocation.latitude.toString() + "," + placeLocation.longitude.toString())

                        if (requestCode == 12) {
                            currentLocationInput!!.setText(address)
                        }

                        handleLocationResult(address, latlong, requestCode)
                    }
                }
            }
        } else if (requestCode == 9001) {
            if (data != null) {
                // On success, the event is logged, StaticMethods.progressDialogGoogleLink is
                // created if absent, and that dialog is passed to GoogleSync. On failure, that
                // dialog is dismissed, and a failure event is logged.
                val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                if (result != null && result.isSuccess) {
                    val acct = result.signInAccount
                    val signAnonymousUserEvent = Bundle()
                    signAnonymousUserEvent.putString(
                        "item_name",
                        "Anonymous converted to Google Account"
                    )
                    firebaseAnalytics.logEvent("anonymous_to_google_converted", signAnonymousUserEvent)
                    if (StaticMethods.progressDialogGoogleLink == null) {
                        StaticMethods.showProgressDialogGoogleLink(this)
                    }
                    if (!StaticMethods.progressDialogGoogleLink.isShowing) {
                        StaticMethods.showProgressDialogGoogleLink(this)
                    }
                    GoogleSync(CartNetworkSyncListener(this), this).linkWithCredentials(
                        acct,
                        StaticMethods.progressDialogGoogleLink
                    )
                } else {
                    if (StaticMethods.progressDialogGoogleLink != null && StaticMethods.progressDialogGoogleLink.isShowing) {
                        StaticMethods.progressDialogGoogleLink.dismiss()
                    }
                    val signFAilureAnonymousConversionEvent = Bundle()
                    signFAilureAnonymousConversionEvent.putString(
                        "item_name",
                        "link with google failed"
                    )
                    firebaseAnalytics.logEvent(
                        "anonymous_login_linking_failed",
                        signFAilureAnonymousConversionEvent
                    )
                }
            }
        }
    }


    /**
     * Binds views, publishes this activity as CartHolder.cart and saves the "selectedSku" extra.
     * Then a current Firebase user whose Z0() returns true gets the Google link dialog with the
     * cart hidden; otherwise, with a network the product load starts, and without one the retry
     * prompt shows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.callcenter_activity)
        CartHolder.cart = this
        val cartToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(cartToolbar)
        supportActionBar?.setTitle(getString(R.string.cart))
        cartToolbar.setNavigationIcon(R.drawable.backarrow)
        // The toolbar back icon goes through MultiActionClickListener2 with action 1.
        cartToolbar.setNavigationOnClickListener(
            MultiActionClickListener2(
                this,
                1
            )
        )
        // Three ViewModels scoped to this activity; apiDataViewModel must be set before
        // loadProductsIfNeeded and the submit path read it with !!.
        callCenterViewModel = ViewModelProvider(this)[CallCenterViewModel::class.java]
        locationViewModel = ViewModelProvider(this)[LocationViewModel::class.java]
        apiDataViewModel = ViewModelProvider(this)[ApiDataViewModel::class.java]
        cartList = findViewById<RecyclerView>(R.id.rv_cart_list)
        cashbackCheckBox = findViewById<CheckBox>(R.id.checkboxcashback)
        redeemText = findViewById<TextView>(R.id.redeemtext)
        balanceText = findViewById<TextView>(R.id.totalbalancetext)
        progressBar = findViewById<ProgressBar>(R.id.progress)
        reportText = findViewById<TextView>(R.id.txtreport)
        promotionalText = findViewById<TextView>(R.id.txtpromotional)
        specialText = findViewById<TextView>(R.id.txtspecial)
        subscriptionText = findViewById<TextView>(R.id.txtsubs)
        todayDiscountText = findViewById<TextView>(R.id.txttodaydiscount)
        gstHeadText = findViewById<TextView>(R.id.txtgsthead)
        gstAmountText = findViewById<TextView>(R.id.txtgstamount)
        paymentButton = findViewById<Button>(R.id.btnpayment)
        totalText = findViewById<TextView>(R.id.total)
        totalToPayText = findViewById<TextView>(R.id.totaltopaytxt)
        couponHeadText = findViewById<TextView>(R.id.couponhead)
        couponDiscountText = findViewById<TextView>(R.id.txtcoupondiscount)
        walletDiscountText = findViewById<TextView>(R.id.txtwalletdiscount)
        walletLayout = findViewById<ConstraintLayout>(R.id.walletlayout)
        nestedScroll = findViewById<NestedScrollView>(R.id.nested_scroll)
        paymentBlock = findViewById<ConstraintLayout>(R.id.paymentblock)
        cashbackLayout = findViewById<ConstraintLayout>(R.id.cashback_layout)
        couponHeadText?.text = getString(R.string.special_discount)
        cartList!!.adapter = cartAdapter
        paymentButton!!.setOnClickListener(this)
        val intent = intent
        val extras = intent.extras
        // Both extras must be present; selectedSku is saved to "callcenter_sku" so the shipping
        // path in onClick can recover it.
        if (extras != null && intent.hasExtra("rptLang") && intent.hasExtra("selectedSku")) {
            extras.getString("rptLang")
            selectedSku = extras.getString("selectedSku")
            SharedPreferenceMethods.setToSharedPreference(this, "callcenter_sku",selectedSku)
        }

        if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.Z0()) {
            progressBar!!.visibility = View.VISIBLE
            nestedScroll?.visibility = View.GONE
            paymentBlock?.visibility = View.GONE
            DialogUtils.showGoogleLinkDialog(this, false)
        } else {
            if (StaticMethods.isNetworkAvailable(this@CallCenterCart)) {
                progressBar!!.visibility = View.VISIBLE
                loadProductsIfNeeded()
            } else {
                progressBar!!.visibility = View.GONE
                nestedScroll?.visibility = View.GONE
                paymentBlock?.visibility = View.GONE
                StaticMethods.retry(this, paymentBlock)
            }
        }
    }

    /**
     * Payment button handler with two modes. Without payment info it saves the cashback choice,
     * rewrites stored prices for cashback or GST, saves the SKU language list and opens
     * CheckoutActivity. With payment info it shows progress and either opens
     * ShippingDetailsActivity for exemption products or submits the purchase cart and shows a
     * success dialog; in this mode an empty call-center profile table stops with a snackbar.
     */
    override fun onClick(view: View?) {
        if (view?.getId() == R.id.btnpayment) {
            if (SharedPreferenceMethods.getFromSharedPreference(this, "callcenter_payment_info") == "") {
                // The saved flag and wallet text let updateTotals and setupCashbackCheckBox
                // restore the choice when the cart opens again after payment info is stored.
                SharedPreferenceMethods.removeBoolean(this, "callcenter_ischeck")
                SharedPreferenceMethods.setBoolean(this, "callcenter_ischeck", cashbackCheckBox!!.isChecked)
                if (cashbackCheckBox!!.isChecked) {
                    // The cast requires the wallet label's text to be a plain String.
                    SharedPreferenceMethods.setToSharedPreference(this, "callcenter_ischeck_amount", walletDiscountText!!.text as String)
                }
                // Prices are first reset by updateCallCenterPriceWithActual, then rewritten only
                // when cashback or GST applies: with cashback, GST is computed on cartTotal minus
                // the cashback; with GST alone, on cartTotal. Example: cartTotal 1000 and cashback
                // 300 take GST on 700. Failures are printed and checkout still opens.
                databaseHandler.updateCallCenterPriceWithActual()
                if (cashbackAmount != 0.0 || gstRequired) {
                    try {
                        val gstAmount = StaticMethods.getGstAmountOfPrice(cartTotal)
                        if (cashbackAmount > 0.0) {
                            val gstAmountAfterCashback = StaticMethods.getGstAmountOfPrice(cartTotal - cashbackAmount)
                            databaseHandler.updateCallCenterEntryPriceCashback(
                                cashbackAmount,
                                cartTotal,
                                gstRequired,
                                gstAmountAfterCashback.toDouble(),
                                discountTotal
                            )
                        } else if (gstRequired) {
                            databaseHandler.updateCallCenterEntryPriceWithGst(cartTotal, gstAmount.toDouble())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Same secondary-language rule as the "CMLT" dialog in onProfileAction.
                val cmltLanguage = CallCenterViewModel.getCmltLanguage(this)
                val oriyaBeng =
                    cmltLanguage == "Marathi" || cmltLanguage == "Oriya" || cmltLanguage == "Bengali"
                secondaryLanguage = if (cmltLanguage == "" || !oriyaBeng) "English" else "Hindi"

                val productEntries = ArrayList<ProductEntry>()
                // Same catalogue parse as the "CMLT" dialog, but outside any try, so a missing or
                // malformed catalogue throws from this handler.
                val apistring = SharedPreferenceMethods.getFromSharedPreference(this, "allReportsJsonData")
                val jsonObject = JSONObject(apistring!!)
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val data = ArrayList<String>()
                    val key = keys.next()
                    val jsonObject1 = jsonObject.getJSONObject(key)
                    val name = jsonObject1.getString("name")
                    val description = jsonObject1.getString("description")
                    val disc = jsonObject1.getString("price")
                    val deafultDiscount = jsonObject1.getString("discount")
                    val special = jsonObject1.getString("appDiscount")
                    val coupon = jsonObject1.getString("couponDiscount")
                    val image = jsonObject1.getJSONObject("imagePath").getString("wide")
                    if (jsonObject1.has("availableLanguages")) {
                        val languageArray = jsonObject1.getJSONArray("availableLanguages")
                        val browsersCount = languageArray.length()
                        for (i in 0 until browsersCount) {
                            data.add(languageArray.getString(i))
                        }
                    }
                    productEntries.add(
                        ProductEntry(
                            name,
                            description,
                            deafultDiscount,
                            special,
                            coupon,
                            key,
                            disc,
                            image,
                            this,
                            data
                        )
                    )
                }
                val languageSKUModels = ArrayList<LanguageSkuModel>()
                val tempProdListEntries = ArrayList<ProductEntry>()
                // Same nine-SKU language choice as the "CMLT" dialog; the list is saved as JSON
                // under "skuLanguageJson" and passed to checkout as SKULANGJSON.
                for (i in productEntries.indices) {
                    val sku = productEntries[i].sku
                    if (sku == "LI" || sku == "WL" || sku == "CP" || sku == "DT" || sku == "GM" || sku == "ST" || sku == "JT" || sku == "RK" || sku == "YG") {
                        val model: LanguageSkuModel
                        if (sku == "YG") {
                            model = LanguageSkuModel(
                                sku,
                                "ENG",
                                resources.getString(R.string.one_year_prediction)
                            )
                        } else {
                            var language =
                                productEntries[i].languages[0].substring(0, 3).uppercase(Locale.ROOT)
                            val code = StaticMethods.getLanguageCode(this)
                            val code2 = ArrayList<String>()
                            for (language in productEntries[i].languages) {
                                code2.add(language.substring(0, 3).uppercase(Locale.ROOT))
                            }
                            if (code2.contains(code)) {
                                language = code
                            } else if (code == "ORI" || code == "BEN" || code == "MAR") {
                                if (code2.contains("HIN")) {
                                    language = "HIN"
                                }
                            }
                            model =
                                LanguageSkuModel(sku, language, productEntries[i].title)
                        }

                        languageSKUModels.add(model)
                        tempProdListEntries.add(productEntries[i])
                    }
                }
                try {
                    SharedPreferenceMethods.setToSharedPreference(this, "skuLanguageJson", Gson().toJson(languageSKUModels))
                    SharedPreferenceMethods.setToSharedPreference(this, "secondaryLanguageSelected", secondaryLanguage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Checkout gets the two-decimal payableTotal, the currency code, SKU languages,
                // cashback and the raw wallet response; this cart finishes before the transition
                // animation runs.
                AppConstants.PAYMENT_INDEX = 0
                val df = DecimalFormat("#.##", AppConstants.symbols)
                val totalAmount = df.format(payableTotal).toDouble().toString()
                val intent = Intent(this, CheckoutActivity::class.java)
                intent.putExtra("CARTTYPE", "CALLCENTER")
                intent.putExtra("TOTAL_AMOUNT", totalAmount)
                intent.putExtra("CURRENCYTYPE", currencyCode)
                intent.putExtra("SKULANGJSON", SharedPreferenceMethods.getFromSharedPreference(this, "skuLanguageJson"))
                if (StaticMethods.isForeignUser(this)) {
                    intent.putExtra("CASHBACK_AMT", df.format(cashbackAmount).toDouble().toString())
                } else {
                    intent.putExtra("CASHBACK_AMT", df.format(cashbackAmount).toDouble().toString())
                }
                intent.putExtra("WALLET_BALANCE", df.format(paymentBalance).toDouble().toString())
                startActivity(intent)
                finish()
                overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale)
            } else {
                showProgress(this, resources.getString(R.string.callcenter_progress))
                // Exemption products skip the server submission: the stored payment info, read as
                // a String map, supplies the price, the order id (sent as both orderid and txnid),
                // and the "pg" and "input" values to ShippingDetailsActivity.
                if (SharedPreferenceMethods.getBoolean(this, "callcenter_exemption_product")) {
                    val txtnmap = databaseHandler
                    if (txtnmap.isCallCenterProfileEmpty) {
                        Snackbar.make(paymentButton!!, resources.getString(R.string.callcenter_profile_error), Snackbar.LENGTH_SHORT).show()
                        dismissProgress()
                    } else {
                        val gsonPaymentToken = Gson()
                        val paymentTokenType = PaymentInfoTypeToken().type
                        val jsonPaymentObject = SharedPreferenceMethods.getFromSharedPreference(this, "callcenter_payment_info")
                        val transactionMap = gsonPaymentToken.fromJson<HashMap<String, String>>(jsonPaymentObject, paymentTokenType)
                        dismissProgress()
                        val intent = Intent(this, ShippingDetailsActivity::class.java)
                        // selectedSku is "" when this screen opened without the extras; the saved
                        // "callcenter_sku" fills it.
                        if(selectedSku == "")
                            selectedSku = SharedPreferenceMethods.getFromSharedPreference(this, "callcenter_sku")
                        intent.putExtra("sku", selectedSku)
                        intent.putExtra("price", transactionMap!!["price"])
                        intent.putExtra("orderid", transactionMap["orderid"])
                        intent.putExtra("txnid", transactionMap["orderid"])
                        intent.putExtra("pg", transactionMap["pg"])
                        intent.putExtra("CARTTYPE", "CALLCENTER")
                        intent.putExtra("transactionResponse", transactionMap["input"])
                        intent.putExtra("SKULANGJSON", SharedPreferenceMethods.getFromSharedPreference(this, "skuLanguageJson"))
                        startActivity(intent)
                        finish()
                        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale)
                    }
                } else {
                    val callCenterDb = databaseHandler
                    if (callCenterDb.isCallCenterProfileEmpty) {
                        Snackbar.make(paymentButton!!, resources.getString(R.string.callcenter_profile_error), Snackbar.LENGTH_SHORT).show()
                        dismissProgress()
                    } else {
                        // Submission path: the stored payment info becomes the request map, its
                        // "cart_entries" is replaced by the JSON from getPurchaseJsonString and
                        // "rt" by StaticMethods.md5("PRODUCT_PURCHASE_CART"), and its order id is
                        // saved as "callcenter_orderId" for the success message. The request is
                        // sent only with a network, while analytics and the CMLT confirmation run
                        // in either case. Any exception is swallowed.
                        val servicesResult = apiDataViewModel!!
                        val finalPurchaseEntryBank = MutableLiveData<String>()
                        var purchaseCartJson = JSONArray()
                        try {
                            val products = callCenterDb.callCenterProducts
                            purchaseCartJson = servicesResult.getPurchaseJsonString(this,products)
                            val purchaseEntryBank = purchaseCartJson.toString()
                            val gsonPurchaseCartToken = Gson()
                            val purchaseCartTokenType = ProfileSubmitTypeToken().type
                            val jsonPurchaseCartData = SharedPreferenceMethods.getFromSharedPreference(this, "callcenter_payment_info")
                            val purchaseCartBankMap = gsonPurchaseCartToken.fromJson<HashMap<String, String?>>(jsonPurchaseCartData, purchaseCartTokenType)
                            SharedPreferenceMethods.setToSharedPreference(this, "callcenter_orderId", purchaseCartBankMap!!["orderid"])
                            purchaseCartBankMap.remove("cart_entries")
                            purchaseCartBankMap.remove("rt")
                            purchaseCartBankMap["cart_entries"] = purchaseEntryBank
                            purchaseCartBankMap["rt"] = StaticMethods.md5("PRODUCT_PURCHASE_CART")
                            // PaymentResponseListener gets the cart JSON and the result LiveData
                            // inside Ref.ObjectRef holders; the observer below runs on each value
                            // posted to finalPurchaseEntryBank.
                            val responseListener = PaymentResponseListener(
                                servicesResult,
                                this,
                                purchaseCartBankMap,
                                Ref.ObjectRef<JSONArray>().apply { element = purchaseCartJson },
                                Ref.ObjectRef<MutableLiveData<String>>().apply { element = finalPurchaseEntryBank }
                            )
                            val client = VolleyClientHelper(responseListener)
                            if (StaticMethods.isNetworkAvailable(this)) {
                                client.getData(this, "https://apps.starline.example/starline/appcontroller.php", purchaseCartBankMap)
                            }
                            ApiDataViewModel.sendAnalyticsEvents(this, products)
                            ApiDataViewModel.confirmCmltSubscription(this, products, callCenterDb)
                        } catch (e: Exception) {
                        }
                        // Any posted value is treated as success: progress is dismissed,
                        // CallCenterViewModel.clearCallCenterData clears the cart data, and the
                        // dialog shows the saved order id; closing it runs
                        // CartDismissRelaunchListener.
                        finalPurchaseEntryBank.observe(this, FunctionObserver { response ->
                            dismissProgress()
                            val successMessage = String.format(resources.getString(R.string.callcenter_profile_success), SharedPreferenceMethods.getFromSharedPreference(this, "callcenter_orderId"))
                            val title = resources.getString(R.string.congratulation)
                            val finalCallCenterData = databaseHandler
                            CallCenterViewModel.clearCallCenterData(this, finalCallCenterData)
                            val dialog = CartDialog(this, successMessage, title)
                            dialog.show()
                            dialog.setButtonText(resources.getString(R.string.ok))
                            dialog.setOnDismissListener(
                                CartDismissRelaunchListener(
                                    this
                                )
                            )
                        })
                    }
                }
            }
        }
    }
    /**
     * Stores the chosen location for request code 102 only, and only when both the place and the
     * "lat,lng" text are non-empty. Places ending in "India" use a fixed India time-zone JSON with
     * no lookup; others wait for LocationViewModel.getLatLng and build the JSON from its response.
     * The result goes to currentLocation and "callcenter_current_location". Without a network a
     * retry prompt is tied to the location input.
     */
    fun handleLocationResult(place: String?, placeLatLong: String?, requestCode2: Int) {
        if (StaticMethods.isNetworkAvailable(this)) {
            showProgress(this, "")
            if (placeLatLong != null && placeLatLong.isNotEmpty() && place!!.isNotEmpty()) {
                // The text must be "lat,lng"; a missing comma or a non-numeric part throws.
                val latLong = placeLatLong.split(",").toTypedArray()
                val mLat = java.lang.Double.valueOf(latLong[0])
                val mLong = java.lang.Double.valueOf(latLong[1])
                val finalLatLong = LatLng(mLat, mLong)
                if (requestCode2 == 102) {
                    if (place.endsWith("India")) {
                        currentLocation = LocationViewModel.getLocationJson(
                            this, finalLatLong, requestCode2,
                            "{ \"dstOffset\" : 0, \"rawOffset\" : 19800, \"status\" : \"OK\", \"timeZoneId\" : \"Asia/Calcutta\", \"timeZoneName\" : \"India Standard Time\", \"timezone\":\"05.30E\"}",
                            currentLocationInput!!.text!!.toString()
                        )!!
                        SharedPreferenceMethods.setToSharedPreference(this, "callcenter_current_location", currentLocation)
                        dismissProgress()
                    } else {
                        // currentLocation is set only when this LiveData posts, so the progress
                        // dialog stays until then.
                        val finalLocationSingularLiveData = locationViewModel!!.getLatLng(this, finalLatLong, requestCode2, "", "")
                        finalLocationSingularLiveData.observe(this, FunctionObserver { response -> currentLocation = LocationViewModel.getLocationJson(this, finalLatLong, requestCode2, response, currentLocationInput!!.text!!.toString())!!
                            SharedPreferenceMethods.setToSharedPreference(this, "callcenter_current_location", currentLocation)
                            dismissProgress()
                        })
                    }
                }
            }
        } else {
            StaticMethods.retry(this, currentLocationInput)
        }
    }

    /**
     * The first ProgressDialog is replaced at once by the one ProgressDialog.show returns; an
     * empty message falls back to the please-wait string. Back cancels it, touches outside do not.
     */
    fun showProgress(context: AppCompatActivity, str: String) {
        progressDialog = ProgressDialog(context)
        val message = if (str == "") context.resources.getString(R.string.please_wait) else str
        progressDialog = ProgressDialog.show(
            context, null, message,
            false, true
        )
        progressDialog!!.setCancelable(true)
        progressDialog!!.setCanceledOnTouchOutside(false)
    }


    /**
     * Errors 5 and 6 have their own messages; any other code, including the cancelled result,
     * shows the cancelled message.
     */
    fun showPlaceError(error: Int) {
        when (error) {
            5 -> Toast.makeText(
                this,
                resources.getString(R.string.place_result_error), Toast.LENGTH_SHORT
            ).show()
            6 -> Toast.makeText(
                this,
                resources.getString(R.string.place_api_error), Toast.LENGTH_SHORT
            ).show()
            else -> Toast.makeText(
                this,
                resources.getString(R.string.place_cancelled), Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Guava TypeToken capturing HashMap<String, String> so Gson reads the stored payment info as a
     * String map in the exemption path.
     */
    class PaymentInfoTypeToken :
        com.google.common.reflect.TypeToken<HashMap<String, String>>()

    companion object

}
