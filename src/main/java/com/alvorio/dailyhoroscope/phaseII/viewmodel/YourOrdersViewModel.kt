/*
 * Holds the user's session (email, server user id, sign-in state and currency) and the
 * product-type sets that OrderResponseListener uses to sort orders, and offers LiveData-returning
 * calls for the orders screen. Local orders come straight from the purchase table on the IO
 * dispatcher. fetchPurchaseHistory sends a request, and OrderResponseListener writes the reply
 * into that table and then posts it. Account linking, OTP, mail sync and profile loads are handed
 * to separate task objects launched in viewModelScope. The class also checks whether report files
 * are on disk, merges server profiles into the local user list, and converts the server's date
 * text for display and storage.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.data.database.PurchaseHistoryDbHelper
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.di.repository.AuthRepository
import com.alvorio.dailyhoroscope.phaseII.di.repository.YourOrdersRepository
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository
import com.alvorio.dailyhoroscope.phaseII.model.PurchaseModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class YourOrdersViewModel(
    val context: Context,
    val yourOrdersRepository: YourOrdersRepository,
    val authRepository: AuthRepository,
    val checkoutRepository: CheckoutRepository
) : ViewModel(), LifecycleObserver {

    /**
     * Both helpers are created on first use through their getInstance calls, not when the view
     * model is built.
     */
    val purchaseDatabase by lazy {
        PurchaseHistoryDbHelper.getInstance(context!!)
    }
    val databaseHandler by lazy {
        DatabaseHandler.getInstance(context!!)
    }
    /**
     * initSession fills these fields and reset reads them again; OrderResponseListener reads email
     * and currency while it parses.
     */
    var email = ""
    var userId = ""
    var currency = ""
    var signedUser : Boolean = false

    /**
     * Properties are initialised in declaration order, so this block runs before the product sets
     * below are assigned; initSession must not read them.
     */
    init {
        initSession()
    }

    /**
     * The sets are read once, at construction; OrderResponseListener uses them to choose each
     * order's status and to tell whether an order is multi-combo.
     */
    val products: Set<String> = StaticMethods.getProducts(context)
    val inappProducts: Set<String> = StaticMethods.getInappProducts(context)
    val comboProducts: Set<String> = StaticMethods.getComboProducts(context)
    val multiComboProducts: Set<String> = StaticMethods.getMultiComboProducts(context)
    val subscriptionProducts: Set<String> = StaticMethods.getSubscriptionProducts(context)

    /**
     * Returns true when some row has both the same order id and the same product type. Both are
     * compared with ==, so a null target matches only a null field. OrderResponseListener uses it
     * to decide whether an order is new.
     */
    fun hasPurchase(
        list: ArrayList<PurchaseModel>,
        targetOrderId: String?,
        targetProductType: String?
    ): Boolean {
        if (list.isEmpty()) {
            return false
        }
        return list.any { it.orderId == targetOrderId && it.productType == targetProductType }
    }

    /**
     * Applies the same match as hasPurchase; the listener uses it on rows still lacking a report
     * to pick which ones get their details updated.
     */
    fun hasMatchingPurchase(
        list: ArrayList<PurchaseModel>,
        targetOrderId: String?,
        targetProductType: String?
    ): Boolean {
        return list.any { it.orderId == targetOrderId && it.productType == targetProductType }
    }

    /** Links the order id (or mail) to this account; the link status arrives in liveData. */
    suspend fun fetchOrders(orderId: String, liveData: MutableLiveData<Resource<String>>) {
        fetchOrders(this, orderId, liveData)
    }

    /** Asks for an OTP for the mail or phone number; the OTP arrives in liveData. */
    fun requestOtp(input: String, liveData: MutableLiveData<Resource<String>>) {
        viewModelScope.launch { OtpRequestTask(this@YourOrdersViewModel, input, liveData).run() }
    }

    /** Fetches the mails linked to the phone number or order key into liveData. */
    fun syncOrder(orderKey: String, liveData: MutableLiveData<Resource<List<String>>>) {
        viewModelScope.launch { MailListFlowCollector(this@YourOrdersViewModel, orderKey, liveData)() }
    }

    /** Fetches the profiles saved under the linked mail, adding the new ones to the local users. */
    fun getProfiles(userKey: String): MutableLiveData<Resource<List<String>>> {
        // Each call returns a new LiveData, so observers of an earlier call get no later results.
        val liveData = MutableLiveData<Resource<List<String>>>()
        viewModelScope.launch { ProfilesLoadTask(this@YourOrdersViewModel, userKey, liveData).run() }
        return liveData
    }

    /**
     * This field is not the LiveData that fetchPurchaseHistory returns; each fetch creates its own
     * and hands it to the listener.
     */
    val resultLiveData = MutableLiveData<Resource<List<PurchaseModel>>>()
    fun fetchPurchaseHistory(): MutableLiveData<Resource<List<PurchaseModel>>> {
        val purchaseLiveData = MutableLiveData<Resource<List<PurchaseModel>>>()
        try {
            viewModelScope.launch {
                val mapParams: MutableMap<String, String> = HashMap()
                // The request type is sent as the MD5 hash of a fixed name, together with the
                // session ids and the date the last successful sync stored under
                // purchase_updated_date.
                mapParams["rt"] = StaticMethods.md5("PURCHASE_HISTORY")
                mapParams["user_id"] = userId
                mapParams["email"] = email
                mapParams["last_updated_date"] =
                    SharedPreferenceMethods.getFromSharedPreference(
                        context,
                        "purchase_updated_date"
                    )
                // The listener's callbacks post SUCCESS or ERROR into purchaseLiveData; request
                // failures arrive there through OnErrorReturned.
                val volleyListener: VolleyDataListener = OrderResponseListener(purchaseLiveData, this@YourOrdersViewModel)
                VolleyClientHelper(volleyListener)
                    .getData(context, "https://apps.example/service/appcontroller.php",
                        mapParams
                    )
            }
        } catch (e: Exception) {
            // The catch wraps only the launch call; work inside the coroutine reports through the
            // listener.
            purchaseLiveData.postValue(Resource(Status.ERROR, null, e.toString()))
        }
        return purchaseLiveData
    }

    // Digits only, with at most one decimal point
    fun isNumeric(toCheck: String): Boolean {
        // dotCount++ < 1 lets the first dot pass (0 < 1) and fails the second, so "12.5" is true
        // and "1.2.3" is false; all returns true for an empty string.
        var dotCount = 0
        return toCheck.all {
            if (it in '0'..'9') true
            else if (it == '.') dotCount++ < 1
            else false
        }
    }

    fun syncUserVarients(
        userLang: String, varientJsonList: List<String>, userVarients: MutableList<UserVarients>
    ) {
        for (varientJson in varientJsonList) {
            var varientJson = varientJson
            val placeObject = JSONObject(varientJson)
            // A profile without a version gets the current app version added before its JSON is
            // stored.
            if (!placeObject.has("version")) {
                placeObject.put("version", CurrentSelectedStaticVariables.appVersion)
                varientJson = placeObject.toString()
            }
            var isVarientExists = false
            for (existingVarient in userVarients) {
                try {
                    val localObject = JSONObject(varientJson)
                    // A profile counts as existing when name, place name (ignoring spaces), time
                    // of birth, gender and date of birth all match; a parse error in one
                    // comparison is printed and the next user is tried.
                    if (existingVarient.userName == localObject.getString("name") && existingVarient.userPob.replace(
                            " ",
                            ""
                        ) == localObject.getString("place_name").replace(" ", "") &&
                        existingVarient.userTob == localObject.getString("tob") && existingVarient.userGender == localObject.getString(
                            "gender"
                        ) && existingVarient.userDob == localObject.getString("dob")
                    ) {
                        isVarientExists = true
                        break
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A missing profile is saved through databaseHandler and also appended to
            // userVarients, so a repeat later in varientJsonList matches it and is not added
            // twice. A missing required key such as chartStyle throws out of this method, because
            // only the comparison is guarded.
            if (!isVarientExists) {
                val placeObject1 = JSONObject(varientJson)
                val dob = placeObject1.getString("dob")
                val tob = placeObject1.getString("tob")
                val varientnew = UserVarients()
                varientnew.userName = placeObject1.getString("name")
                varientnew.userDob = dob
                varientnew.userPob = placeObject1.getString("place_name")
                varientnew.userTob = tob
                varientnew.userLang = userLang
                varientnew.userGender = placeObject1.getString("gender")
                varientnew.horoscopeStyle = placeObject1.getString("chartStyle")
                varientnew.userPlaceJson = varientJson
                // Platform defaults to "app" when it is absent, empty or JSON null.
                if (placeObject1.has("platform") && placeObject1.getString("platform") != "" && placeObject1.get(
                        "platform"
                    ) != null && placeObject1.getString("platform") != "null"
                ) {
                    varientnew.userProfilePlatform = placeObject1.getString("platform")
                } else {
                    varientnew.userProfilePlatform = "app"
                }
                databaseHandler.addNewUser(varientnew)
                userVarients.add(varientnew)
            }
        }
    }

    fun reportFileExists(reportUrl: String): Boolean {
        // Empty text and "null" or "NULL" mean there is no report. Otherwise the file is looked up
        // by the last URL segment in the Reports folder under the app's external files directory,
        // so a URL ending in "/report7.pdf" maps to Reports/report7.pdf.
        if (reportUrl != "" && reportUrl != "null" && reportUrl != "NULL") {
            val pdfURLnew: String = reportUrl
            val separated: List<String> = pdfURLnew.split("/")

            val file = File(
                context!!.getExternalFilesDir("/Android/data")!!.absolutePath + "/" + context!!.packageName + "/Reports/",
                separated[separated.size - 1]
            )
            if (file.exists()) {
                return true
            }
        }
        return false
    }

    fun hasAllReports(purchase: PurchaseModel): Boolean {
        val path = purchase.reportPath
        val context1 = context

        if (path == null || path == "" || path == "null" || path == "NULL") {
            return false // Treat null/empty as missing report
        }

        // A combo row holds several comma-joined paths, as written by OrderResponseListener. It
        // counts as complete only when every file exists, so one missing report makes the result
        // false. A single path is checked on its own, using the same folder and last-segment rule
        // as reportFileExists.
        val urls = path.split(",").toList()

        return if (urls.size != 1) {
            !urls.any { reportUrl ->
                val parts = reportUrl.split("/")
                val fileName = parts[parts.size - 1]
                val file = File(
                    context1!!.getExternalFilesDir("/Android/data")!!.absolutePath +
                            "/" + context1.packageName + "/Reports/" + fileName
                )
                !file.exists()
            }
        } else {
            val reportUrl = urls[0]
            val parts = reportUrl.split("/")
            val fileName = parts[parts.size - 1]
            val file = File(
                context1!!.getExternalFilesDir("/Android/data")!!.absolutePath +
                        "/" + context1.packageName + "/Reports/" + fileName
            )
            file.exists()
        }
    }


    /**
     * The orders already in the local purchase table for this user, newest first; an empty table
     * is a success with an empty list, so the screen still goes on to ask the server.
     */
    fun loadLocalOrders(): MutableLiveData<Resource<List<PurchaseModel>>> {
        val localLiveData = MutableLiveData<Resource<List<PurchaseModel>>>()
        // Reads on the IO dispatcher and posts the result, so the caller must observe the value
        // instead of reading it at once.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                @Suppress("UNCHECKED_CAST")
                val orders = purchaseDatabase.getAllPurchases(email) as List<PurchaseModel>
                localLiveData.postValue(Resource(Status.SUCCESS, orders, null))
            } catch (e: Exception) {
                localLiveData.postValue(Resource(Status.ERROR, null, e.toString()))
            }
        }
        return localLiveData
    }

    // After a Google account is linked the user's email and id change, so the session is read
    // again before the orders are reloaded.
    fun reset() {
        initSession()
    }

    fun initSession() {
        email = authRepository.getUserEmail()
        userId = StaticMethods.GetServerUserId(context)
        signedUser = StaticMethods.isSignedUser()
        // Currency is USD for a foreign user and INR otherwise; the listener uses it when an order
        // carries no currency.
        currency = if(checkoutRepository.isForeignUser()) "USD" else "INR";
        // The three report-status preferences are cleared every time the session is read,
        // including on reset.
        SharedPreferenceMethods.removeSharedPreference(context, "purchase_report_status")
        SharedPreferenceMethods.removeSharedPreference(context, "purchase_report_status_sku")
        SharedPreferenceMethods.removeIntegerSharedPreference(
            context,
            "purchase_report_status_count"
        )
    }

    /**
     * Parses the server text in English and rewrites it as a sortable date with 24-hour time, so
     * "4:05 PM" becomes "16:05". Text that does not parse, including text that still carries an
     * ordinal suffix, is returned unchanged.
     */
    fun toIsoDateTime(dateStr: String): String {
        return try {
            val inputFormat = SimpleDateFormat("EEE d MMMM yyyy h:mm a", Locale.ENGLISH)
            val outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
            val date = inputFormat.parse(dateStr)
            outputFormat.format(date!!)
        } catch (e: Exception) {
            dateStr
        }
    }

    /**
     * Uses the same parsing as toIsoDateTime but writes a two-digit day, a short month and 12-hour
     * time, so "4:05 PM" shows as "04:05 PM"; text that does not parse is returned unchanged.
     */
    fun toDisplayDate(dateStr: String): String {
        return try {
            val inputFormat = SimpleDateFormat("EEE d MMMM yyyy h:mm a", Locale.ENGLISH)
            val outputFormat = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH)
            val date = inputFormat.parse(dateStr)
            outputFormat.format(date!!)
        } catch (e: Exception) {
            dateStr
        }
    }
}
