package com.alvorio.dailyhoroscope.view.helper

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.data.network.WebServiceListener
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.prediction.apicalls.ProfileDataWorker
import com.alvorio.freehoroscope.astrology.R
import com.google.gson.Gson
import org.json.JSONObject
import java.util.Collections

/**
 * Holds the state of one cart add or update across several async callbacks; each lateinit field
 * below is set by enterCartDetails, updateCartDetails or cartAlertUpdate, and reading one before
 * it is set throws UninitializedPropertyAccessException.
 */
class CartEntryListener(var responseListener: ResponseListener) {
    lateinit var productName: String
    lateinit var productSku: String
    lateinit var amount: String
    lateinit var userProfile: String
    lateinit var poruthamData: String
    lateinit var reportLanguage: String
    lateinit var mContext: Context
    lateinit var timestamp: String
    /**
     * Only updateCartDetails sets productId, and only the mType "1" update in CartSaveTask reads
     * it.
     */
    lateinit var productId: String

    /**
     * Action tags passed to IsProductPurchased and PurchaseCheckCallback; ENTER_PRODUCT leads to
     * continueToEnter and any other value leads to continueToUpdate.
     */
    private var ENTER_PRODUCT = "enter_product_to_cart"
    private var UPDATE_PRODUCT = "update_product_to_cart"

    lateinit var basePrice:String
    lateinit var defaultDiscount:String
    lateinit var appDiscount:String
    lateinit var couponDiscount:String
    lateinit var subscriptionDiscount:String
    lateinit var couponCode:String
    lateinit var profileIndex:String
    lateinit var partnerIndex:String
    /**
     * Besides "1", the value "200" makes CartSaveTask only record deleted entries without saving,
     * and any other value adds a new row. Only updateCartDetails and cartAlertUpdate change it, so
     * enterCartDetails keeps whatever value an earlier call on this instance left.
     */
    private var mType:String="0"//1--update cart profile details
    /**
     * A non-empty value skips the server purchase check, the worker duplicate check and the
     * product image lookup.
     */
    private var consultancyDetails:String=""
    /**
     * Supplied by the caller; both are dismissed or hidden just before any confirmation dialog is
     * shown.
     */
    var progressDialog: ProgressDialog? = null
    var progressBar: ProgressBar? = null
    lateinit var productStatus:String

    // Deletes replaced products if asked, then updates or saves the cart entry
    internal inner class CartSaveTask(
        var action: String,
        var productIds: Array<String>?
    ) :
        AsyncTask<String?, Void?, Any>() {
        /**
         * Runs off the main thread, so the database and preference work happens here. The varargs
         * are not read, and every path that completes returns the literal "success".
         */
        override fun doInBackground(vararg strings: String?): Any {
            val db = DatabaseHandler.getInstance(mContext)
            // action is either "" or DELETE; only DELETE removes each listed entry from the cart
            // for userProfile before the save step below.
            if(action != "" && action == "DELETE"){
                if(productIds != null && productIds?.size!! > 0) {
                    val ids= StringBuilder()
                    for(i in productIds?.indices!!) {
                        db.removeProductFromCart(productIds?.get(i), userProfile)
                        // Each entry is followed by a comma, e.g. ["A","B"] builds "A,B,".
                        ids.append(productIds?.get(i) + ",")
                    }

                    // With mType "200" the comma list is stored under replaceProductList, and the
                    // add step below is skipped entirely.
                    if(mType == "200"){
                        SharedPreferenceMethods.setToSharedPreference(mContext,"replaceProductList", ids.toString())
                    }
                }
            }

          // Sets the field itself, so CU entries are always stored with ENG whatever language the
          // caller passed, and later reads see ENG too.
          if(productSku == "CU"){
              reportLanguage = "ENG"
          }
            // Updating the cart
          if(mType == "1"){
              // Rewrites the profile fields of the existing row productId instead of adding a row;
              // no image lookup or event tracking happens on this path.
              db.updateCartProfileDetails(productId,userProfile,poruthamData,timestamp,reportLanguage,profileIndex,partnerIndex)
          }else if(mType != "200"){

              // Saving the cart details in local DB

              var productImage = ""

              // Only SKUs other than CU and SM without consultancy details get an image. The three
              // cached JSON sets are searched in the order reports, transits, combos, the first
              // hit wins, and productImage stays "" when none matches.
              if(productSku != "CU" && productSku != "SM"  && consultancyDetails == "" ){
                  val context = mContext
                  val sku = productSku
                  val SHAREDPREF_REPORTSDATA = SharedPreferenceMethods.getFromSharedPreference(context,"reportsJsonData")
                  val SHAREDPREF_TRANSITSDATA = SharedPreferenceMethods.getFromSharedPreference(context,"transitJsonData")
                  val SHAREDPREF_COMBODATA = SharedPreferenceMethods.getFromSharedPreference(context,"comboJsonData")

                  var squareImage = findSquareImage(SHAREDPREF_REPORTSDATA, sku)

                  if (squareImage == null) {
                      squareImage = findSquareImage(SHAREDPREF_TRANSITSDATA, sku)
                  }

                  if (squareImage == null) {
                      squareImage = findSquareImage(SHAREDPREF_COMBODATA, sku)
                  }

                  productImage = squareImage ?: ""
              }

              // All arguments are positional Strings, so swapping two of them still compiles; keep
              // this order in step with the CartDataModel constructor. The currency is read from
              // StaticMethods at save time, not taken from the caller.
              db.addCartData(
                  CartDataModel(
                      productName, productSku, amount, userProfile, poruthamData, reportLanguage,
                      basePrice, defaultDiscount, appDiscount, subscriptionDiscount, couponDiscount,
                      couponCode, timestamp, profileIndex, partnerIndex,consultancyDetails,
                      StaticMethods.getCurrency(mContext),productImage,productStatus))

              // Event Tracking on MoEngage
              MoEngageEventTracker.addToCartActions(mContext,productName,productSku,amount,userProfile,reportLanguage)
              // Event Tracking on Branch
              BranchEventTracker.addCartItemEvent(mContext,productName,productSku,amount,reportLanguage)
          }

            return "success"
        }

        /**
         * Runs on the main thread after doInBackground finishes.
         */
        override fun onPostExecute(s: Any?) {
            super.onPostExecute(s)
            // The listener receives "success", the same text as SUCCESS.
            responseListener.onSuccess(s as String)
        }


    }

    // Finds the square image of a product in the JSON, null if it is not there
    private fun findSquareImage(json: String, productSku: String): String? {
        // An empty cache string returns null without parsing; any other text must be valid JSON,
        // or the JSONObject constructor throws.
        if (json == "") return null
        val jsonObject = JSONObject(json)
        if (!jsonObject.has("products")) return null

        val productsObject = jsonObject.getJSONObject("products")
        // Keys are scanned one by one but compared exactly, so the sku "AB" only matches the key
        // "AB" and yields products.AB.imagePath.square.
        val keys = productsObject.keys()
        while (keys.hasNext()) {
            val key = keys.next() as String
            if (key == productSku) {
                val imagePathObject = productsObject.getJSONObject(key).getJSONObject("imagePath")
                return imagePathObject.getString("square")
            }
        }
        return null
    }
    // Response Callback
    interface ResponseListener {
        /**
         * action carries the outcome of the flow: "success" after a save, "userAdd", a JSON
         * profile list, DISMISS or SMCHANGEUSER. The receiver has to tell these apart by their
         * value.
         */
        fun onSuccess(action: String)
    }

    // Runs the profile data worker to check the cart
    private fun IsProductExistCart() {
        // Posting to the main looper is needed because ProfileWorkEnqueuer calls
        // LiveData.observeForever, which must run on the main thread. This lets IsProductExistCart
        // be called from any thread, including a web response callback.
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(ProfileWorkEnqueuer())
    }

    /**
     * Each run builds and enqueues a new one-time work request and attaches its own observer, so a
     * run is one duplicate check.
     */
    internal inner class ProfileWorkEnqueuer : Runnable {
        /**
         * Kept so that the observer can detach itself from the same LiveData once the work has
         * finished.
         */
        private var workInfoLiveData: LiveData<WorkInfo>? = null

        override fun run() {
            val workManager = WorkManager.getInstance(mContext);
            // Input data for the worker
            val dataMap: MutableMap<String, String?> = HashMap()
            // The worker input carries only the SKU, the profile JSON and the porutham JSON; the
            // other cart fields stay in this instance and are used after the check.
            dataMap["SKU"] = productSku
            dataMap["USERPROFILE"] = userProfile
            dataMap["PORUTHAMDATA"] = poruthamData
            val inputData = Data(dataMap)
            Data.toByteArrayInternal(inputData)
           // Creating the work request
            val builder = OneTimeWorkRequest.Builder(ProfileDataWorker::class.java)
            builder.setInputData(inputData)
            val mService: OneTimeWorkRequest = builder.build()
            workManager.enqueue(Collections.singletonList(mService))
            val workId = mService.id
            workInfoLiveData = workManager.getWorkInfoByIdLiveData(workId)
            // observeForever has no lifecycle owner, so the observer stays attached until
            // WorkInfoObserver removes itself when a finished state arrives.
            workInfoLiveData?.observeForever(WorkInfoObserver())

        }

        internal inner class WorkInfoObserver : Observer<Any?> {
            /**
             * ENQUEUED, RUNNING and BLOCKED updates are ignored. On any finished state, whether
             * succeeded, failed or cancelled, the observer detaches and parses the output.
             */
            override fun onChanged(`object`: Any?) {
                val workInfo = `object` as WorkInfo?
                if (workInfo!!.state.isFinished) {
                    workInfoLiveData?.removeObserver(this)
                    var outputData: String? = workInfo.outputData.getString("task_output")

                    // When the output is missing, empty, "NULL" or "null", the value stored under
                    // task_output in shared preferences is used instead. Both branches then
                    // unescape the text and parse it as type 1, which runs the full chain.
                    if (outputData == null || outputData == "NULL" || outputData == "" || outputData == "null") {
                        outputData = SharedPreferenceMethods.getFromSharedPreference(
                            mContext,
                            "task_output"
                        )
                        outputData = replaceCharacters(outputData);
                        parseOutputData(outputData,1)
                    } else {
                        outputData = replaceCharacters(outputData);
                        parseOutputData(outputData,1)
                    }
                }
            }
        }
    }

    // Parsing the output data for cart
    fun parseOutputData(output: String?,type:Int) {
        // The task_output preference is cleared first on every call, so a stored result is used
        // for at most one check.
        try {
            SharedPreferenceMethods.removeSharedPreference(mContext,"task_output")
            // A null-like output means there is no duplicate data, so the product is saved
            // directly without showing any dialog.
            if (output != null && output != "NULL" && output != "" && output != "null") {
                val jsonObject = JSONObject(output)

                    // Separating the inner JSONObject strings
                    val productsJson = jsonObject["single_product_with_combo"]
                    // Both single_product_with_combo and single_duplicate_product must be present
                    // for every type, because JSONObject.get throws for a missing key and the
                    // catch below only prints the trace.
                    val productsJson0 = jsonObject["single_duplicate_product"]

                    // Re-parsing through toString accepts each value either as a nested object or
                    // as JSON text.
                    val singleDuplicate = JSONObject(productsJson0.toString())
                    val singleProductWithCombo = JSONObject(productsJson.toString())

                    // type uses the same numbers as the action constants: 1 SINGLE_DUPLICATE, 2
                    // SINGLE_PRODUCT_COMBO, 3 COMBO_WITH_SINGLE, 4 SINGLE_PARENT, 5 PARENT_SINGLE.
                    // Any other value does nothing.
                    when(type){
                        // Type 1 starts at the head of the chain: duplicate, single with combo,
                        // combo with single, single with parent, parent with single, and finally a
                        // plain save.
                        1-> processSingleDuplicate(output, singleDuplicate, singleProductWithCombo)
                        2-> processSingleProductCombo(output, singleProductWithCombo)
                        3-> processComboWithSingle(output, jsonObject)
                        4-> processSingleParent(output, jsonObject)
                        5 -> processParentSingle(output, jsonObject)
                    }

            } else {
                CartSaveTask("", null).execute()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Replacing the backslash to check for cart duplication

    private fun replaceCharacters(text: String): String {
        // Unwraps JSON that was stored as escaped text. All backslashes are dropped first, then
        // "{" becomes {", "}" becomes "}, "[ becomes [ and ]" becomes ]. For example
        // {"p":"{\"a\":\"x\"}"} turns into {"p":{"a":"x"}}, so the inner object parses as an
        // object.
        return text.replace("\\\\".toRegex(), "").replace("(\"\\{\")".toRegex(), "\\{\"")
            .replace("(\"\\}\")".toRegex(), "\"\\}").replace("\"\\[".toRegex(), "[")
            .replace("\\]\"".toRegex(), "]")
    }

    // Functions to process the json for cart

    // Processing for single product with parent product
    fun processSingleParent(output: String, jsonObject: JSONObject) {
        try {
            // The value is a comma list of SKUs, e.g. "A,B". When the key is absent, the chain
            // moves on to processParentSingle, the last stage.
            if (jsonObject.has("single_product_with_parent_product")) {
                val skuList = jsonObject.getString("single_product_with_parent_product")
                val skuListArray = skuList.split(",").toTypedArray()

                // Converting sku to name
                if (skuListArray.size==1) {
                    val msgReplace = String.format(
                        mContext.resources.getString(R.string.single_replace_one),
                        StaticMethods.getSkuProducts(mContext, skuListArray[0]))
                    showProductExistDialog(output, msgReplace,
                        mContext.resources.getString(R.string.yes), mContext.resources.getString(R.string.no), SINGLE_PARENT,skuListArray)
                } else {
                    val msgReplace = String.format(
                        mContext.resources.getString(R.string.single_replace_two), StaticMethods.getSkuProducts(mContext, skuListArray[0]),StaticMethods.getSkuProducts(mContext, skuListArray[1]))
                    showProductExistDialog(output, msgReplace,
                        mContext.resources.getString(R.string.yes), mContext.resources.getString(R.string.no), SINGLE_PARENT,skuListArray)
                }
            } else {
                processParentSingle(output, jsonObject)
            }
        }catch (e:Exception){

        }
    }

    // Processing for parent product with single product
    fun processParentSingle(output: String, jsonObject: JSONObject) {
        try {
            // Only the integer 200 shows the dialog. Any other value, or a missing key, saves the
            // product straight away, so the chain ends in a save here.
            if (jsonObject.has("parent_product_with_single_product")) {
                val staus = jsonObject.getInt("parent_product_with_single_product")
                if (staus == 200) {
                    showProductExistDialog(output,
                        mContext.resources.getString(R.string.parent_exist),
                        mContext.resources.getString(R.string.yes), mContext.resources.getString(R.string.no), PARENT_SINGLE,null)
                } else {
                    CartSaveTask("",null).execute()
                }
            } else {
                CartSaveTask("",null).execute()
            }
        }catch (e:Exception){

        }
    }

    // Processing for duplicate product
    fun processSingleDuplicate(
        output: String,
        singleDuplicate: JSONObject,
        singleProductWithCombo: JSONObject
    ) {
        try {
            // A false status passes on to the combo stage. When status is true, Profile only
            // selects between two branches that build the same dialog; the choice between 0 and a
            // positive count is made later by the positive button handler.
            if (!singleDuplicate.getBoolean("status")) {
                processSingleProductCombo(output, singleProductWithCombo)
            } else if (singleDuplicate.getBoolean("status") && singleDuplicate.getInt("Profile") == 0) {
                var message = ""
                var buttonMessage = ""
                // SM and CU get the couple message with an OK button, whose click sends
                // SMCHANGEUSER; other SKUs get a change-profile button.
                if(productSku == "SM" || productSku == "CU"){
                    message = mContext.resources.getString(R.string.product_exist_couple)
                    buttonMessage = mContext.resources.getString(R.string.ok)
                }else{
                    message = mContext.resources.getString(R.string.product_exist)
                    buttonMessage = mContext.resources.getString(R.string.change_profile)
                }

                showProductExistDialog(output,
                    message,
                    buttonMessage, mContext.resources.getString(R.string.btn_text_continue), SINGLE_DUPLICATE,null)
            } else if (singleDuplicate.getBoolean("status") && singleDuplicate.getInt("Profile") > 0) {
                var message = ""
                var buttonMessage = ""
                if(productSku == "SM" || productSku == "CU"){
                    message = mContext.resources.getString(R.string.product_exist_couple)
                    buttonMessage = mContext.resources.getString(R.string.ok)
                }else{
                    message = mContext.resources.getString(R.string.product_exist)
                    buttonMessage = mContext.resources.getString(R.string.change_profile)
                }
                showProductExistDialog(output,
                    message,
                    buttonMessage, mContext.resources.getString(R.string.btn_text_continue), SINGLE_DUPLICATE,null)
            }
        }catch (e:Exception){

        }
    }
    // Processing for single product with combo
    fun processSingleProductCombo(output: String, singleProductWithCombo: JSONObject) {
        try {
            // A false status re-parses the whole output and moves to the combo-with-single stage.
            // A true status shows combo_duplicate with the same buttons, whether Profile is 0 or
            // positive.
            if (!singleProductWithCombo.getBoolean("status")) {
                processComboWithSingle(output, JSONObject(output))
            } else if (singleProductWithCombo.getBoolean("status") && singleProductWithCombo.getInt(
                    "Profile"
                ) == 0
            ) {
                showProductExistDialog(output,
                    mContext.resources.getString(R.string.combo_duplicate),
                    mContext.resources.getString(R.string.change_profile),
                    mContext.resources.getString(R.string.no), SINGLE_PRODUCT_COMBO,null)
            } else if (singleProductWithCombo.getBoolean("status") && singleProductWithCombo.getInt("Profile") > 0) {

                showProductExistDialog(output,
                    mContext.resources.getString(R.string.combo_duplicate),
                    mContext.resources.getString(R.string.change_profile),
                    mContext.resources.getString(R.string.no), SINGLE_PRODUCT_COMBO,null)
            }
        }catch (e:Exception){

        }
    }

    // Processing for combo with single product
    fun processComboWithSingle(output: String, jsonObject: JSONObject) {
        try {
            // The value lists SKUs to replace, e.g. "X,Y"; Yes deletes them and then saves, and No
            // saves without deleting. Without the key, the chain continues at processSingleParent.
            if (jsonObject.has("combo_with_single_product")) {

                val skuList = jsonObject.getString("combo_with_single_product").split(",")
                showProductExistDialog(output, mContext.resources.getString(R.string.combo_exist),
                    mContext.resources.getString(R.string.yes), mContext.resources.getString(R.string.no), COMBO_WITH_SINGLE,skuList.toTypedArray())
            } else {
                processSingleParent(output, jsonObject)
            }
        }catch (e
                : Exception){

        }
    }
    // Alert dialog for whether continue or cancel
    fun showProductExistDialog(
        output: String,
        productExistMessage: String,
        mPositiveText: String,
        mNegativeText: String,
        action: Int,
        productIds: Array<String>?
    ) {
        try {
            // Hides the progress UI first; any exception while hiding is ignored, so the dialog is
            // still shown.
            progressDialog?.dismiss()
            progressBar?.visibility = View.GONE
        } catch (e: java.lang.Exception) {
        }
        try {
            val builder = AlertDialog.Builder(mContext)
            builder.setMessage(productExistMessage)
            // Positive button by action: PARENT_SINGLE saves; COMBO_WITH_SINGLE and SINGLE_PARENT
            // delete the listed products and then save; SINGLE_PRODUCT_COMBO and SINGLE_DUPLICATE
            // return the user's choice to the listener without saving.
            builder.setPositiveButton(mPositiveText,
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    when (action) {
                        PARENT_SINGLE-> {
                            CartSaveTask("",null).execute()
                        }
                        COMBO_WITH_SINGLE, SINGLE_PARENT-> {
                            CartSaveTask(DELETE, productIds).execute()
                        }
                        else -> try {
                            if (action == SINGLE_PRODUCT_COMBO) {
                                // output is parsed again because only the raw text is passed in. A
                                // Profile of 0 sends "userAdd", and a positive count sends the
                                // ProfileList string unchanged.
                                val jsonObject = JSONObject(output)
                                val singleProductWithCombo =
                                    jsonObject["single_product_with_combo"]
                                val singleCombo = JSONObject(singleProductWithCombo.toString())
                                if (singleCombo.getBoolean("status") && singleCombo.getInt("Profile") == 0) {
                                    responseListener.onSuccess("userAdd")
                                } else if (singleCombo.getBoolean("status") && singleCombo.getInt("Profile") > 0) {
                                    val profileData = singleCombo.getString("ProfileList")
                                    responseListener.onSuccess(profileData)
                                }
                            } else if (action == SINGLE_DUPLICATE) {
                                val jsonObject = JSONObject(output)
                                val singleDuplicate =
                                    jsonObject["single_duplicate_product"]
                                val singleDup = JSONObject(singleDuplicate.toString())
                                // SM and CU skip the Profile check and always report SMCHANGEUSER.
                                if (productSku != "SM" && productSku != "CU") {
                                    if (singleDup.getBoolean("status") && singleDup.getInt("Profile") == 0) {
                                        responseListener.onSuccess("userAdd")
                                    } else if (singleDup.getBoolean("status") && singleDup.getInt("Profile") > 0) {
                                        val profileData = singleDup.getString("ProfileList")
                                        responseListener.onSuccess(profileData)
                                    }
                                } else {
                                    responseListener.onSuccess(SMCHANGEUSER)
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }

                })
            // Negative button by action: COMBO_WITH_SINGLE and SINGLE_PARENT save without
            // deleting; PARENT_SINGLE stops with DISMISS; SINGLE_PRODUCT_COMBO and
            // SINGLE_DUPLICATE continue at the next stage, so declining one case can still raise
            // the next dialog.
            builder.setNegativeButton(mNegativeText,
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    when (action) {
                        COMBO_WITH_SINGLE, SINGLE_PARENT-> {
                            CartSaveTask("",null).execute()
                        }
                        PARENT_SINGLE-> {
                            responseListener.onSuccess(DISMISS)
                        }
                        else -> try {
                            if (action == SINGLE_PRODUCT_COMBO) {
                                processComboWithSingle(output, JSONObject(output))
                            } else if (action == SINGLE_DUPLICATE) {
                                val jsonObject = JSONObject(output)
                                val singleProductWithCombo =
                                    jsonObject["single_product_with_combo"]
                                processSingleProductCombo(output, JSONObject(singleProductWithCombo.toString()))
                            }
                        } catch (e: Exception) {
                        }
                    }
                })
            val dialog = builder.create()
            // Touches outside the dialog are blocked, so the flow continues through one of the two
            // buttons.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        } catch (e: java.lang.Exception) {
        }
    }




    // Checks the product and inserts it into the cart
    fun enterCartDetails(
        Context: Context,
        productName: String,
        productSku: String,
        amount: String,
        userProfile: String,
        poruthamData: String,
        reportLanguage: String,
        basePrice:String,
        defaultDiscount:String,
        appDiscount:String,
        subscriptionDiscount:String,
        couponDiscount:String,
        couponCode:String,
        timestamp:String,
        profileIndex:String,
        partnerIndex:String,
        consultancyDetails:String,
        progressDialog: ProgressDialog?,
        progressBar: ProgressBar?,
        productStatus:String
    ) {
        // The display name comes from the SKU lookup. When the lookup returns the SKU unchanged,
        // e.g. "XYZ" gives "XYZ", the caller's productName is kept instead.
        val cartProductName = StaticMethods.getSkuProducts(Context, productSku)
        this.productSku = productSku
        this.reportLanguage = reportLanguage
        // Every money value, meaning amount, the base price and the four discounts, passes through
        // StaticMethods.getPaymentAmount before it is stored.
        this.amount = StaticMethods.getPaymentAmount(Context, amount)
        if (cartProductName!=productSku){
            this.productName = cartProductName
        }else{
            this.productName = productName;
        }

        this.userProfile = userProfile
        this.poruthamData = poruthamData
        this.basePrice = StaticMethods.getPaymentAmount(Context, basePrice)
        this.defaultDiscount= StaticMethods.getPaymentAmount(Context,defaultDiscount)
        this.appDiscount= StaticMethods.getPaymentAmount(Context,appDiscount)
        this.subscriptionDiscount= StaticMethods.getPaymentAmount(Context,subscriptionDiscount)
        this.couponDiscount= StaticMethods.getPaymentAmount(Context,couponDiscount)
        this.couponCode=couponCode
        this.mContext = Context
        this.timestamp=timestamp
        this.profileIndex=profileIndex
        this.consultancyDetails=consultancyDetails
        this.partnerIndex=partnerIndex
        this.progressDialog = progressDialog
        this.progressBar = progressBar
        this.productStatus=productStatus

        // Every field above must be set before this call, because the purchase and duplicate
        // checks read them later from other callbacks.
        IsProductPurchased(Context,userProfile,productSku,consultancyDetails,ENTER_PRODUCT)
    }

    // Api call to check whether report is purchased or not
    private fun IsProductPurchased(
        context: Context,
        userProfile: String,
        productSku: String,
        consultancyDetails: String,
        action: String
    ) {
        // CU, SM and any consultancy product skip the server purchase check and go straight on.
        // For updates, the consultancy details are passed on to continueToUpdate.
        if(productSku == "CU" || productSku == "SM" || consultancyDetails != ""){
            if(action == ENTER_PRODUCT){
                continueToEnter()
            }else{
                if(consultancyDetails != ""){
                    continueToUpdate(context,userProfile,poruthamData,profileIndex,productSku,consultancyDetails)
                }else{
                    continueToUpdate(context,userProfile,poruthamData,profileIndex,productSku,"")
                }
            }
        }else {
            // getProfileJson returns "" rather than null on a parse failure, so data!! does not
            // throw here.
            val data = getProfileJson(userProfile)
            // The callback keeps the action and the SKU, so the server answer can resume the same
            // add or update.
            val clientResponse = WebServiceListener(PurchaseCheckCallback(context,
                userProfile,action,productSku), context)
            clientResponse.isReportPurchased(context, productSku, data!!)
        }
    }

    // Callback for check report purchase
    private inner class PurchaseCheckCallback(private val context: Context,
                                              private val userProfile: String,
                                              private val action: String,
                                              private val sku: String):
        WebServiceListener.ResponseCallback {
        /**
         * Only status 1 counts as purchased and shows the reminder dialog. Any other status or an
         * unparsable response continues as if the report was not purchased, and onFailure does the
         * same for network errors.
         */
        override fun onSuccess(response: String?) {
            var message = ""
            var buttonMessage = ""
            try {
                val responseJSONObject = JSONObject(response)
                if (responseJSONObject.has("status") && responseJSONObject.getInt("status") == 1) {
                    message = mContext.resources.getString(R.string.purchased_popup_reminder)
                    buttonMessage = mContext.resources.getString(R.string.change_profile)
                } else {
                    if(action == ENTER_PRODUCT){
                        continueToEnter()
                    }else{
                        continueToUpdate(context,userProfile,poruthamData,profileIndex,sku,"")
                    }
                    return
                }

            } catch (e: Exception) {
                if(action == ENTER_PRODUCT){
                    continueToEnter()
                }else{
                    continueToUpdate(context,userProfile,poruthamData,profileIndex,sku,"")
                }
                return
            }
            // Progress UI is hidden only on the purchased path, just before the reminder dialog is
            // shown.
            try {
                progressDialog?.dismiss()
                progressBar?.visibility = View.GONE
            } catch (e: java.lang.Exception) {
            }
            try {
                val builder = AlertDialog.Builder(mContext)
                builder.setMessage(message)
                // Change profile offers the other saved users; Continue goes on with the same
                // product for this profile.
                builder.setPositiveButton(
                    buttonMessage,
                    ChangeProfileClickListener())
                builder.setNegativeButton(mContext.resources.getString(R.string.btn_text_continue), ContinueClickListener())
                val dialog: Dialog = builder.create()
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            } catch (e: Exception) {
            }
        }

        override fun onFailure(e: Exception?) {
            if(action == ENTER_PRODUCT){
                continueToEnter()
            }else {
                continueToUpdate(context, userProfile, poruthamData, profileIndex, sku,"")
            }
        }

        /**
         * Shows a cancelable please-wait dialog and stores it in the progressDialog field, so a
         * later showProductExistDialog can dismiss it, then resumes the enter or update flow.
         */
        private inner class ContinueClickListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                progressDialog =
                    ProgressDialog(context)
                progressDialog = ProgressDialog.show(
                    context,
                    null,
                    context.resources.getString(R.string.please_wait),
                    false,
                    true
                )
                progressDialog!!.setCancelable(true)
                progressDialog!!.setCanceledOnTouchOutside(false)
                if(action == ENTER_PRODUCT){
                    continueToEnter()
                }else {
                    continueToUpdate(
                        context,
                        userProfile,
                        poruthamData,
                        profileIndex,
                        sku,
                        ""
                    )
                }
                progressDialog!!.dismiss()
            }
        }
        /**
         * Builds the list of saved users other than the current one and passes it to the listener
         * as Gson JSON, or passes "userAdd" when no other user is saved.
         */
        private inner class ChangeProfileClickListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
                progressDialog =
                    ProgressDialog(context)
                progressDialog = ProgressDialog.show(
                    context,
                    null,
                    context.resources.getString(R.string.please_wait),
                    false,
                    true
                )
                progressDialog!!.setCancelable(true)
                progressDialog!!.setCanceledOnTouchOutside(false)
                val db = DatabaseHandler.getInstance(mContext)
                try {
                    val listOfUserData: MutableList<UserVarients?> = db!!.ListAllUsers()
                    val oldProfileJson = JSONObject(userProfile)
                    var i = 0
                    // A user matches when dob, tob, gender and birthplace all equal the profile's
                    // dob, tob, gender and place_name. i advances only when nothing was removed,
                    // so adjacent matches are all dropped: users [P, P, Q] with profile P leave
                    // [Q].
                    while (i < listOfUserData.size) {
                        if (listOfUserData[i]!!.userDob == oldProfileJson.getString("dob") && listOfUserData[i]!!.userTob == oldProfileJson["tob"] && listOfUserData[i]!!.userGender == oldProfileJson["gender"] && (listOfUserData[i]!!.userPob == oldProfileJson["place_name"])) {
                            listOfUserData.removeAt(i)
                        } else {
                            i++
                        }
                    }
                    if (listOfUserData.size > 0) {
                        val gson = Gson()
                        responseListener.onSuccess(gson.toJson(listOfUserData))
                    } else {
                        responseListener.onSuccess("userAdd")
                    }
                } catch (e: java.lang.Exception) {
                }
                progressDialog!!.dismiss()
            }
        }

    }

    // If user click continue to enter
    fun continueToEnter(){
        // CMLT and consultancy products are saved without the duplicate check; every other product
        // goes through the worker check first.
        if (productSku == "CMLT" || consultancyDetails != ""){
            CartSaveTask("",null).execute()
        } else {
            IsProductExistCart()
        }
    }

    // If user click continue to update
    fun continueToUpdate(context: Context, userProfile: String, poruthamData: String, profileIndex: String, productSku: String, consultancyDetails: String){
        // Compares the entry stored under CARTENTRYDETAILS with the new data. When nothing the
        // duplicate check looks at has changed, the product is saved directly; otherwise the check
        // runs again.
        try {
            val result = SharedPreferenceMethods.getFromSharedPreference(
                context,
                CARTENTRYDETAILS
            )
            // Uses the same unescaping as replaceCharacters without the bracket steps, so arrays
            // stored as text stay strings here.
            val res =
                result.replace("\\\\".toRegex(), "").replace("(\"\\{\")".toRegex(), "\\{\"")
                    .replace("(\"\\}\")".toRegex(), "\"\\}")
            val jsonObject = JSONObject(res)
            val savedUserProfile = jsonObject.getString("userProfile")
            val oldJsonObject = JSONObject(savedUserProfile)

            if(productSku == "CMLT"){
                CartSaveTask("",null).execute()
            }else if (productSku == "SM" || productSku == "CU") {
                val replaceCharacters =
                    replaceCharacters(jsonObject.getString("poruthamData"))
                val oldPoruthamJsonObject = JSONObject(replaceCharacters)
                val newReplaceCharacters = replaceCharacters(poruthamData)
                val newPoruthamJsonObject = JSONObject(newReplaceCharacters)
                // SM and CU compare the SKU and 14 birth fields of both partners. Values are
                // compared with equals, so a stored 5 and a new "5" count as different and trigger
                // the check.
                if (jsonObject.getString("productSku") == productSku && oldPoruthamJsonObject["BBirthHour"] == newPoruthamJsonObject["BBirthHour"]
                    && oldPoruthamJsonObject["BBirthMinute"] == newPoruthamJsonObject["BBirthMinute"] && oldPoruthamJsonObject["GBirthHour"] == newPoruthamJsonObject["GBirthHour"]
                    && oldPoruthamJsonObject["GBirthMinute"] == newPoruthamJsonObject["GBirthMinute"] && oldPoruthamJsonObject["BName"] == newPoruthamJsonObject["BName"]
                    && oldPoruthamJsonObject["GName"] == newPoruthamJsonObject["GName"] && oldPoruthamJsonObject["GBirthPlace"] == newPoruthamJsonObject["GBirthPlace"]
                    && oldPoruthamJsonObject["BBirthPlace"] == newPoruthamJsonObject["BBirthPlace"] && oldPoruthamJsonObject["BBirthday"] == newPoruthamJsonObject["BBirthday"]
                    && oldPoruthamJsonObject["BBirthMonth"] == newPoruthamJsonObject["BBirthMonth"] && oldPoruthamJsonObject["BBirthYear"] == newPoruthamJsonObject["BBirthYear"]
                    && oldPoruthamJsonObject["GBirthday"] == newPoruthamJsonObject["GBirthday"] && oldPoruthamJsonObject["GBirthMonth"] == newPoruthamJsonObject["GBirthMonth"]
                    && oldPoruthamJsonObject["GBirthYear"] == newPoruthamJsonObject["GBirthYear"]
                ) {
                    CartSaveTask("",null).execute()
                } else {
                    IsProductExistCart()
                }
            } else {
                // newJsonObject is a copy of the stored profile and oldNewJsonObject is the
                // incoming one; an equal SKU, place_name, name, gender, dob and tob skip the
                // check.
                val newJsonObject =
                    JSONObject(oldJsonObject.toString())
                val oldNewJsonObject = JSONObject(userProfile)
                if (jsonObject.getString("productSku") == productSku && newJsonObject["place_name"] ==
                    oldNewJsonObject["place_name"] && newJsonObject["name"] ==
                    oldNewJsonObject["name"] && newJsonObject["gender"] ==
                    oldNewJsonObject["gender"] && newJsonObject["dob"] ==
                    oldNewJsonObject["dob"] && newJsonObject["tob"] == oldNewJsonObject["tob"]
                ) {
                    CartSaveTask("",null).execute()
                } else {
                    // A changed profile is still saved without a check when both the SKU and
                    // profileIndex match the stored entry, or when consultancy details are
                    // present.
                    if (jsonObject.getString("productSku") == productSku && jsonObject.getString(
                            "profileIndex"
                        ) == profileIndex
                    ) {
                        CartSaveTask("",null).execute()
                    } else {
                        if(consultancyDetails != ""){
                            CartSaveTask("",null).execute()
                        }else {
                            IsProductExistCart()
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets only the fields the update path needs, including mType, which CartSaveTask uses to
     * choose between updating and adding.
     */
    fun updateCartDetails(
        mContext: Context,
        userProfile: String,
        poruthamData: String,
        reportLanguage: String,
        timestamp: String,
        productId:String,
        mType:String,
        profileIndex: String,
        partnerIndex: String,
        productSku: String,
        progressDialog: ProgressDialog?,
        progressBar: ProgressBar?,
        consultancyDetails: String
    ) {
        this.reportLanguage = reportLanguage
        this.userProfile = userProfile
        this.poruthamData = poruthamData
        this.mContext = mContext
        this.timestamp = timestamp
        this.productId = productId
        this.mType = mType
        this.profileIndex=profileIndex
        this.partnerIndex=partnerIndex
        this.productSku =productSku
        this.progressDialog = progressDialog
        this.progressBar = progressBar
        // An empty consultancyDetails leaves the field as an earlier call set it, while
        // IsProductPurchased receives the empty value.
        if (consultancyDetails==""){
            IsProductPurchased(mContext,userProfile,productSku,"",UPDATE_PRODUCT)
        }else{
            this.consultancyDetails=consultancyDetails
            IsProductPurchased(mContext,userProfile,productSku,consultancyDetails,UPDATE_PRODUCT)
        }

    }

    /**
     * Rewrites six location and time-correction values as strings, e.g. latitude_deg 13 becomes
     * "13". If any of them is missing, get throws and the method returns "" rather than a partial
     * profile.
     */
    private fun getProfileJson(s: String): String? {
        val obj: JSONObject
        var data = ""
        try {
            obj = JSONObject(s)
            obj.put("timeCorrectionValue", obj["timeCorrectionValue"].toString() + "")
            obj.put("timeCorrection", obj["timeCorrection"].toString() + "")
            obj.put("latitude_deg", obj["latitude_deg"].toString() + "")
            obj.put("latitude_min", obj["latitude_min"].toString() + "")
            obj.put("longitude_deg", obj["longitude_deg"].toString() + "")
            obj.put("longitude_min", obj["longitude_min"].toString() + "")
            data = obj.toString()
        } catch (ignored: java.lang.Exception) {
        }
        return data
    }

    /**
     * Starts the duplicate check without the purchase check and sets only five fields. With mType
     * "200", no CartSaveTask from this flow adds a row, and only a DELETE outcome records the
     * removed entries in replaceProductList.
     */
    fun cartAlertUpdate(mContext: Context, productSku:String,userProfile:String,poruthamData:String,mType:String){
        this.productSku = productSku
        this.userProfile = userProfile
        this.poruthamData = poruthamData
        this.mContext = mContext
        this.mType = mType
        IsProductExistCart()
    }

    companion object {
        /**
         * The int constants serve both as action codes for showProductExistDialog and as type
         * values for parseOutputData. The strings are results sent to ResponseListener, except
         * DELETE, which is a CartSaveTask action, and CARTENTRYDETAILS, which is a preference key.
         */
        const val COMBO_WITH_SINGLE = 3
        const val DELETE = "DELETE"
        const val SUCCESS = "success"
        const val CARTENTRYDETAILS = "cart_enty_details"
        const val SINGLE_DUPLICATE = 1
        const val SINGLE_PRODUCT_COMBO = 2
        const val USERADD = "userAdd"
        const val SINGLE_PARENT = 4
        const val PARENT_SINGLE = 5
        const val DISMISS = "dismiss"
        const val SMCHANGEUSER = "compatabilityChangeUser"
        // Removes the first of version, reportrequestby or poruthamType that is present
        @JvmStatic
        fun removeJsonFromProfileData(profileData: String?): String {
            var jsonObject: JSONObject? = null
            try {
                jsonObject = JSONObject(profileData)
                // Only the first key found is removed: {"version":1,"poruthamType":2} loses
                // version and keeps poruthamType.
                if (jsonObject.has("version")) {
                    jsonObject.remove("version")
                } else if (jsonObject.has("reportrequestby")) {
                    jsonObject.remove("reportrequestby")
                } else if (jsonObject.has("poruthamType")) {
                    jsonObject.remove("poruthamType")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return jsonObject!!.toString()
        }
    }

}
