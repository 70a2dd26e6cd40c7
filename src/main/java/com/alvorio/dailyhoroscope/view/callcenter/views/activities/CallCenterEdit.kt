/*
 * Lets the user edit a saved birth profile for one product sku and then carries the edit into the
 * product's save-and-confirm step. onCreate reads the launch extras, loads the user from
 * DatabaseHandler, seeds the report-language spinner and calls loadFeatures. That network result
 * rebuilds the language list and then calls populateForm, which fills the fields and attaches the
 * watchers. Place pickers come back through onActivityResult into resolvePlace, which fills
 * placeDetailsJson and sets placeResolved. The payment button runs submitForm, which validates the
 * fields, builds pendingJson and stores a temp user, then goes through updateProfileOnServer or
 * continueToPayment into startPurchaseFlow and saveAndShowSuccess.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.activities

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alvorio.dailyhoroscope.data.components.CartDialog
import com.alvorio.dailyhoroscope.data.customDatePicker.CustomTimePickerDialog
import com.alvorio.dailyhoroscope.data.customDatePicker.DatePickerDialogs
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.data.network.FeaturesApiListener
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.model.HoroscopePurchaseData
import com.alvorio.dailyhoroscope.model.LanguageSkuModel
import com.alvorio.dailyhoroscope.model.ProductEntry
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.AppUtils
import com.alvorio.dailyhoroscope.phaseII.viewmodel.CallCenterTimeListener
import com.alvorio.dailyhoroscope.phaseII.views.activity.ContextMenuActionClickListener
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.ApiDataViewModel
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.CallCenterViewModel
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.LiveDataFeatureListener
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.LocationViewModel
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.UserDetailsUpdateListener
import com.alvorio.dailyhoroscope.view.prediction.activity.SolarPlacesActivity
import com.alvorio.dailyhoroscope.view.reports.adapter.ReportsAdapter
import com.alvorio.freehoroscope.astrology.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.regex.Pattern

import kotlin.jvm.internal.Ref

import org.json.JSONException
import org.json.JSONObject

/**
 * Activity that allows users to edit profile data and proceed to purchase flow.
 */
class CallCenterEdit : AppCompatActivity(), DatePickerDialogs.DatePickerListener, View.OnClickListener {
    /**
     * Assigned only in onCreate when the intent carries extras; populateForm, submitForm and
     * startPurchaseFlow all read it, so the activity must be started with extras.
     */
    lateinit var userDetails: UserVarients
    /**
     * Integer form of profileIndex, sent as the "index" parameter of the edit-user request.
     */
    var userIndex = 0
    /**
     * Request code for the birth-place picker; resolvePlace also uses it to tell birth place from
     * current location.
     */
    val placeRequestCode = 101
    /**
     * Request code for the current-location picker; only in resolvePlace's current-location branch
     * does placeDetailsJson get set from a lookup.
     */
    val currentPlaceRequestCode = 102
    /**
     * Key under which saveAndShowSuccess writes the edited profile JSON and report language.
     */
    var productId = ""
    var profileIndex = ""
    /**
     * Drives the form layout and the purchase branch: "MP" adds the current location, "BP" adds
     * the prediction year, "CMLT" adds languages, and "DT" or "numerology" hide the chart style,
     * place and time fields.
     */
    var sku = ""
    /**
     * Written into userDetails on submit; it starts at "0" and nothing in this class reassigns it.
     */
    var horoscopeStyle = "0"
    var chartStyle = ""
    var gender = ""
    /**
     * Raw profile JSON from the extras; populateForm reads "current_place" for MP and
     * "prediction_year" for BP from it.
     */
    var userProfileJson = ""
    /**
     * A "+" in this string after the first character makes loadFeatures request combo features.
     */
    var skuProducts = ""
    /**
     * Birth place as loaded; submitForm compares the field against it to choose which JSON builder
     * to use.
     */
    var savedPlace = ""
    /**
     * Current-location fields that submitForm merges into pendingJson for the MP sku.
     */
    var placeDetailsJson = ""
    /**
     * Profile JSON built by submitForm and later sent by updateProfileOnServer; null or empty
     * means nothing is saved or sent.
     */
    var pendingJson: String? = ""
    var selectedLanguage = ""
    /**
     * Read only in startPurchaseFlow's CMLT branch; it is cleared before the product dialog opens,
     * and while false CMLT saves directly.
     */
    var pendingLanguageCheck = false

    var nameInput: TextInputEditText? = null
    var dobInput: TextInputEditText? = null
    var timeInput: TextInputEditText? = null
    var placeInput: TextInputEditText? = null
    var currentLocationInput: TextInputEditText? = null
    var genderSpinner: AppCompatSpinner? = null
    var styleSpinner: AppCompatSpinner? = null
    var yearSpinner: AppCompatSpinner? = null
    var languageSpinner: AppCompatSpinner? = null
    var secondaryLanguageSpinner: AppCompatSpinner? = null
    var paymentButton: AppCompatButton? = null
    var progressBar: ProgressBar? = null
    var placeLayout: TextInputLayout? = null
    var currentLocationLayout: TextInputLayout? = null
    var timeLayout: TextInputLayout? = null
    var yearContainer: ConstraintLayout? = null
    var chartStyleLayout: ConstraintLayout? = null
    var secondaryLanguageLayout: LinearLayout? = null

    var callCenterViewModel: CallCenterViewModel? = null
    var locationViewModel: LocationViewModel? = null
    var apiDataViewModel: ApiDataViewModel? = null
    var intentExtras: Bundle? = null
    var languageAdapter: ArrayAdapter<String>? = null
    /**
     * Replaced, not appended to, in onCreate and in loadFeatures, and each time a new adapter is
     * bound to languageSpinner.
     */
    var languageOptions = ArrayList<String>()
    /**
     * Set by resolvePlace for a birth place outside India; when true, submitForm sends the profile
     * to the server before continuing.
     */
    var placeResolved = false
    /**
     * Backing list for the secondary-language spinner; setupSecondaryLanguage clears and refills
     * it on every call.
     */
    val languageChoices = ArrayList<String>()
    /**
     * The handler is fetched on first use of database, so it is not touched while the activity is
     * being constructed.
     */
    val databaseLazy = lazy { DatabaseHandler.getInstance(this) }

    val database: DatabaseHandler get() = databaseLazy.value

    /**
     * monthOfYear is zero-based, as GregorianCalendar expects: (1990, 0, 5) gives "05-01-1990".
     * Locale.ENGLISH keeps the digits in ASCII for later parsing.
     */
    override fun onDateSet(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val selected = GregorianCalendar(year, monthOfYear, dayOfMonth)
        val formatted = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(selected.time)
        dobInput?.setText(formatted)
    }

    /**
     * target 0 opens the birth-place picker; any other value opens the current-location picker.
     * Without a network it shows the retry prompt instead.
     */
    fun openPlacePicker(target: Int, view: View?) {
        if (StaticMethods.isNetworkAvailable(this)) {
            placeInput?.isEnabled = true
            val intent = Intent(this, SolarPlacesActivity::class.java)
            if (target == 0) {
                startActivityForResult(intent, placeRequestCode)
            } else {
                startActivityForResult(intent, currentPlaceRequestCode)
            }
        } else {
            StaticMethods.retry(this, view)
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first one that fails, showing its
     * message and focusing it. Only when all pass does it write userDetails, build pendingJson,
     * store a temp user and route onward.
     */
    fun submitForm(view: View?) {
        try {
            if (StaticMethods.isNetworkAvailable(this)) {
                // toString on a null field gives "null", so a missing view does not pass the
                // empty-string checks below as empty.
                val dob = dobInput?.text.toString()
                val tob = timeInput?.text.toString()
                val place = placeInput?.text.toString()
                val currentPlace = currentLocationInput?.text.toString()
                // Names shorter than two characters, such as "A", fail before the character check.
                if (nameInput?.text.toString().length < 2) {
                    showFieldError(nameInput, resources.getString(R.string.name_error))
                } else if (!StaticMethods.isValidName(nameInput?.text.toString())) {
                    showFieldError(nameInput, resources.getString(R.string.name_validation_message))
                } else if (gender == resources.getString(R.string.select_gender) || gender == "") {
                    showFieldError(genderSpinner, resources.getString(R.string.select_gender_text))
                } else if (dob == resources.getString(R.string.date_of_birth) || dob == "") {
                    showFieldError(dobInput, resources.getString(R.string.dob_error))
                } else if (tob == resources.getString(R.string.time_of_birth) || tob == "") {
                    showFieldError(timeInput, resources.getString(R.string.tob_error))
                } else if (place == resources.getString(R.string.place_of_birth) || place == "") {
                    showFieldError(placeInput, resources.getString(R.string.pob_error))
                } else if (sku == "MP" && (currentPlace == resources.getString(R.string.current_location) || currentPlace == "")) {
                    showFieldError(currentLocationInput, resources.getString(R.string.location_error))
                } else {
                    userDetails.userName = nameInput?.text.toString()
                    userDetails.userGender = gender
                    userDetails.userDob = dob
                    // Time is stored in 24-hour form; populateForm converts it back to 12-hour for
                    // display.
                    userDetails.userTob = StaticMethods.timeString24HourFormat(tob)
                    userDetails.horoscopeStyle = horoscopeStyle
                    // An unchanged birth place keeps the stored place data through
                    // CallCenterViewModel.buildUserJson; a changed place is rebuilt by
                    // StaticMethods.setJsonInput.
                    pendingJson = if (place == savedPlace) {
                        CallCenterViewModel.buildUserJson(userDetails)
                    } else {
                        StaticMethods.setJsonInput(userDetails)
                    }
                    // For MP, each key in placeDetailsJson overwrites the same key in pendingJson,
                    // for example "current_place". A parse failure leaves pendingJson unmerged.
                    if (sku == "MP" && placeDetailsJson != "") {
                        try {
                            val jsonObject = JSONObject(pendingJson)
                            val placeJson = JSONObject(placeDetailsJson)
                            val iterator = placeJson.keys()
                            while (iterator.hasNext()) {
                                val key = iterator.next()
                                if (placeJson.has(key) && placeJson.getString(key) != null) {
                                    jsonObject.put(key, placeJson.optString(key))
                                }
                            }
                            pendingJson = jsonObject.toString()
                        } catch (_: Exception) {
                        }
                    }
                    // The temp-user table is emptied before the add, so it holds only this latest
                    // edit.
                    if (pendingJson != null && pendingJson != "") {
                        userDetails.userPlaceJson = pendingJson
                        database.deleteTempUsers()
                        database.addTempNewUser(userDetails)
                    }
                    // A birth place resolved outside India goes to the server first. CMLT passes
                    // the first three letters of the chosen language, uppercased ("Hindi" gives
                    // "HIN"), plus the stored skuLanguageJson. Every other sku goes to
                    // continueToPayment.
                    if (placeResolved && StaticMethods.isNetworkAvailable(this)) {
                        updateProfileOnServer()
                    } else if (sku == "CMLT") {
                        startPurchaseFlow("CMLT", languageSpinner?.selectedItem.toString().substring(0, 3).uppercase(), SharedPreferenceMethods.getFromSharedPreference(this, "skuLanguageJson"))
                    } else {
                        continueToPayment()
                    }
                }
            } else {
                StaticMethods.retry(this, view)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideProgress() {
        progressBar?.visibility = View.GONE
    }

    /**
     * Shows the message anchored to the field and moves focus there, so the user lands on the
     * field that failed.
     */
    fun showFieldError(target: View?, message: String) {
        StaticMethods.showCustomToast(this, target, message)
        target?.requestFocus()
    }

    /**
     * BP adds the chosen prediction year to the profile JSON before saving. CMLT with
     * pendingLanguageCheck set opens a bottom sheet of related products. Every other path,
     * including CMLT without the flag, saves directly through saveAndShowSuccess.
     */
    fun startPurchaseFlow(sku: String, initialLanguage: String, combinedLanguages: String) {
        when (sku) {
            "BP" -> {
                // userPlaceJson must be valid JSON here; a JSONException propagates to the caller.
                val jsonObject = JSONObject(userDetails.userPlaceJson)
                jsonObject.put("prediction_year", yearSpinner?.selectedItem.toString())
                userDetails.userPlaceJson = jsonObject.toString()
                saveAndShowSuccess(userDetails, initialLanguage)
            }
            "CMLT" -> {
                if (pendingLanguageCheck) {
                    pendingLanguageCheck = false
                    val fullLang = AppUtils.getLanguageName(initialLanguage)
                    // Marathi, Oriya and Bengali map to Hindi; every other language, and an empty
                    // name, maps to English.
                    selectedLanguage = if (fullLang != "" && (fullLang == "Marathi" || fullLang == "Oriya" || fullLang == "Bengali")) "Hindi" else "English"
                    val details = userDetails
                    try {
                        val dialog = Dialog(this)
                        dialog.setContentView(R.layout.multiple_prod_layout)
                        val metrics = DisplayMetrics()
                        windowManager.defaultDisplay.getMetrics(metrics)
                        // The final size is set at the next setLayout call: full width, content
                        // height, anchored to the bottom.
                        val width = metrics.widthPixels + 20
                        val height = metrics.heightPixels / 3
                        dialog.window?.setLayout(width, height)
                        val window = dialog.window
                        window?.setGravity(Gravity.BOTTOM)
                        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        val continueButton: Button = dialog.findViewById(R.id.continuebtn_multipleprod)
                        val recycler: RecyclerView = dialog.findViewById(R.id.recyclerviewmultipleprod)
                        // The continue button saves through EditLanguageSaveListener, which
                        // receives this dialog, the profile and the initial language.
                        continueButton.setOnClickListener(EditLanguageSaveListener(this, dialog, details, initialLanguage))
                        recycler.layoutManager = LinearLayoutManager(this)
                        recycler.setHasFixedSize(true)
                        // Expected as an object keyed by sku. Each entry needs name, description,
                        // price, discount, appDiscount, couponDiscount and imagePath.wide, and may
                        // have availableLanguages. A missing required key throws, and the dialog
                        // is not shown.
                        val productStoreJson = SharedPreferenceMethods.getFromSharedPreference(this, "allReportsJsonData")
                        val pList = ArrayList<ProductEntry>()
                        try {
                            val jsonObject = JSONObject(productStoreJson)
                            val keys = jsonObject.keys()
                            while (keys.hasNext()) {
                                val skuKey = keys.next()
                                val obj = jsonObject.getJSONObject(skuKey)
                                val productName = obj.getString("name")
                                val productDescription = obj.getString("description")
                                val productPrice = obj.getString("price")
                                val productDiscount = obj.getString("discount")
                                val productAppDiscount = obj.getString("appDiscount")
                                val productCouponDiscount = obj.getString("couponDiscount")
                                val productImage = obj.getJSONObject("imagePath").getString("wide")
                                val languagesList = ArrayList<String>()
                                if (obj.has("availableLanguages")) {
                                    val languages = obj.getJSONArray("availableLanguages")
                                    val len = languages.length()
                                    var index = 0
                                    while (index < len) {
                                        languagesList.add(languages.getString(index))
                                        index++
                                    }
                                }
                                val prod = ProductEntry(productName, productDescription, productDiscount, productAppDiscount, productCouponDiscount, skuKey, productPrice, productImage, this, languagesList)
                                pList.add(prod)
                            }
                            val languageSkuModels = ArrayList<LanguageSkuModel>()
                            val productList = ArrayList<ProductEntry>()
                            for (index in pList.indices) {
                                // Only these nine skus go into the dialog; all other stored
                                // products are skipped.
                                if (pList[index].sku == "LI" || pList[index].sku == "WL" || pList[index].sku == "CP" ||
                                    pList[index].sku == "DT" || pList[index].sku == "GM" || pList[index].sku == "ST" ||
                                    pList[index].sku == "JT" || pList[index].sku == "RK" || pList[index].sku == "YG") {
                                    val language: String
                                    // YG gets a fixed "ENG" code and its label from resources
                                    // instead of its product title.
                                    if (pList[index].sku == "YG") {
                                        language = resources.getString(R.string.one_year_prediction)
                                        val model = LanguageSkuModel(pList[index].sku, "ENG", language)
                                        languageSkuModels.add(model)
                                    } else {
                                        // The fallback is the first available language's
                                        // three-letter code, so a product in this list needs at
                                        // least one language or the outer catch drops the dialog.
                                        language = pList[index].languages[0].substring(0, 3).uppercase()
                                        var languageCode = StaticMethods.getLanguageCode(this)
                                        val availableLangs = ArrayList<String>()
                                        for (lang in pList[index].languages) {
                                            availableLangs.add(lang.substring(0, 3).uppercase())
                                        }
                                        // The app language wins if the product offers it. ORI, BEN
                                        // and MAR fall back to HIN when offered. Otherwise the
                                        // first language is used. For example, app "BEN" with
                                        // ["English","Hindi"] gives ["ENG","HIN"] and picks "HIN".
                                        if (availableLangs.contains(languageCode)) {
                                            languageCode = languageCode
                                        } else if ((languageCode == "ORI" || languageCode == "BEN" || languageCode == "MAR") && availableLangs.contains("HIN")) {
                                            languageCode = "HIN"
                                        } else {
                                            languageCode = language
                                        }
                                        val model = LanguageSkuModel(pList[index].sku, languageCode, pList[index].title)
                                        languageSkuModels.add(model)
                                    }
                                    productList.add(pList[index])
                                }
                            }
                            // productList and languageSkuModels are filled in the same iteration,
                            // so their entries line up by index for the adapter.
                            val reportsAdapter = ReportsAdapter(this, productList, languageSkuModels)
                            recycler.adapter = reportsAdapter
                            dialog.show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    saveAndShowSuccess(userDetails, initialLanguage)
                }
            }
            else -> saveAndShowSuccess(userDetails, initialLanguage)
        }
    }

    /**
     * Writes the profile JSON and language code under productId, then shows a confirmation dialog;
     * what happens on dismissal is left to EditDismissListener.
     */
    fun saveAndShowSuccess(userDetails: UserVarients, lang: String) {
        val userJson = userDetails.userPlaceJson
        database.updateEditDetails(productId, userJson, lang)
        val content = resources.getString(R.string.update_profile_successfully)
        val dialog = CartDialog(this, content, resources.getString(R.string.congratulation))
        dialog.show()
        dialog.setPositiveButton(resources.getString(R.string.ok))
        dialog.setOnDismissListener(EditDismissListener(this))
    }

    /**
     * coordinates is "lat,lng", for example "19.07,72.87", which becomes LatLng(19.07, 72.87). A
     * value without a comma or with non-numeric parts throws. An empty address or empty
     * coordinates only hides the progress bar.
     */
    fun resolvePlace(address: String, coordinates: String, requestCode: Int) {
        progressBar?.visibility = View.VISIBLE
        if (StaticMethods.isNetworkAvailable(this)) {
            if (coordinates != "" && address != "") {
                val split = coordinates.split(",")
                val lat = split[0].toDouble()
                val lng = split[1].toDouble()
                val latLng = LatLng(lat, lng)
                // For the current location, an address ending in "India" uses a fixed timezone
                // JSON literal instead of a lookup; any other address waits for
                // locationViewModel's LiveData and builds placeDetailsJson when it emits.
                if (requestCode == currentPlaceRequestCode) {
                    if (address.endsWith("India")) {
                        placeDetailsJson = LocationViewModel.getLocationJson(this, latLng, requestCode, "{ \"dstOffset\" : 0, \"rawOffset\" : 19800, \"status\" : \"OK\", \"timeZoneId\" : \"Asia/Calcutta\", \"timeZoneName\" : \"India Standard Time\", \"timezone\":\"05.30E\"}", currentLocationInput?.text.toString())
                        hideProgress()
                    } else {
                        val data = locationViewModel?.getLatLng(this, latLng, requestCode, "", "")
                        data?.observe(this, Observer<Any?> { value ->
                            placeDetailsJson = LocationViewModel.getLocationJson(this, latLng, requestCode, value as String, currentLocationInput?.text.toString())
                            hideProgress()
                        })
                    }
                } else if (address.endsWith("India")) {
                    LocationViewModel.getLocationJson(this, latLng, requestCode, "{ \"dstOffset\" : 0, \"rawOffset\" : 19800, \"status\" : \"OK\", \"timeZoneId\" : \"Asia/Calcutta\", \"timeZoneName\" : \"India Standard Time\", \"timezone\":\"05.30E\"}", currentLocationInput?.text.toString())
                    hideProgress()
                } else {
                    // A birth place outside India needs the date and time of birth, because both
                    // are passed to the lookup. If either is missing, the place field is reset to
                    // its prompt and the missing field gets focus.
                    val dob = dobInput?.text.toString()
                    val tob = timeInput?.text.toString()
                    // Stored globally before the lookup starts, so it holds the new coordinates
                    // even when the date or time check then stops the lookup.
                    CurrentSelectedStaticVariables.selectedLatLong = latLng
                    if (dob == resources.getString(R.string.date_of_birth) || dob == "") {
                        hideProgress()
                        dobInput?.error = resources.getString(R.string.dob_error)
                        dobInput?.requestFocus()
                        placeInput?.setText(resources.getString(R.string.place_of_birth))
                        placeInput?.error = null
                        Toast.makeText(this, "Please confirm your date of birth !", Toast.LENGTH_SHORT).show()
                    } else if (tob == resources.getString(R.string.time_of_birth) || tob == "") {
                        hideProgress()
                        timeInput?.error = resources.getString(R.string.tob_error)
                        timeInput?.requestFocus()
                        placeInput?.setText(resources.getString(R.string.place_of_birth))
                        placeInput?.error = null
                        Toast.makeText(this, "Please confirm your time of birth !", Toast.LENGTH_SHORT).show()
                    } else {
                        val data = locationViewModel?.getLatLng(this, latLng, requestCode, dobInput?.text.toString(), timeInput?.text.toString())
                        data?.observe(this, Observer<Any?> { value ->
                            LocationViewModel.getLocationJson(this, latLng, requestCode, value as String, currentLocationInput?.text.toString())
                            hideProgress()
                        })
                    }
                    // Set only in this outside-India birth-place branch; Indian birth places and
                    // current locations leave placeResolved unchanged.
                    placeResolved = true
                }
            } else {
                hideProgress()
            }
        } else {
            // Offline, the retry prompt is anchored on the current-location field whichever picker
            // was used.
            hideProgress()
            StaticMethods.retry(this, currentLocationInput)
        }
    }

    /**
     * The report code is the first three letters of the selected language, uppercased ("English"
     * gives "ENG"); an empty result defaults to "ENG". The combined-languages argument is passed
     * as empty.
     */
    fun continueToPayment() {
        hideProgress()
        val language = languageSpinner?.selectedItem.toString().substring(0, 3).uppercase()
        var languageCode = language
        if (languageCode == "") languageCode = "ENG"
        startPurchaseFlow(sku, languageCode, "")
    }

    /**
     * Code 5 means no usable result, 6 an API error, and every other code is reported as
     * cancelled.
     */
    fun showPlaceError(code: Int) {
        when (code) {
            5 -> Toast.makeText(this, resources.getString(R.string.place_result_error), Toast.LENGTH_SHORT).show()
            6 -> Toast.makeText(this, resources.getString(R.string.place_api_error), Toast.LENGTH_SHORT).show()
            else -> Toast.makeText(this, resources.getString(R.string.place_cancelled), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Copies exactly the nine current_* keys into a new object. If any key is missing, getString
     * throws and placeDetailsJson keeps its previous value.
     */
    fun fillCurrentPlace(json: JSONObject) {
        try {
            val current = JSONObject()
            current.put("current_place", json.getString("current_place"))
            current.put("currentTimeCorrection", json.getString("currentTimeCorrection"))
            current.put("current_time_zone", json.getString("current_time_zone"))
            current.put("current_latitude_deg", json.getString("current_latitude_deg"))
            current.put("current_latitude_min", json.getString("current_latitude_min"))
            current.put("current_lat_dir", json.getString("current_lat_dir"))
            current.put("current_longitude_deg", json.getString("current_longitude_deg"))
            current.put("current_longitude_min", json.getString("current_longitude_min"))
            current.put("current_long_dir", json.getString("current_long_dir"))
            placeDetailsJson = current.toString()
        } catch (e: Exception) {
        }
    }

    /**
     * English is always offered. Hindi is added first, and preselected, when the primary language
     * is Marathi, Oriya or Bengali. Otherwise the saved secondary-language preference is selected
     * if it is still offered, and position 0 if not.
     */
    fun setupSecondaryLanguage() {
        languageChoices.clear()
        val primary = languageSpinner?.selectedItem.toString()
        if (primary == "Marathi" || primary == "Oriya" || primary == "Bengali") {
            languageChoices.add("Hindi")
        }
        languageChoices.add("English")
        val adapter = ArrayAdapter(this, R.layout.horoscope_style_spinner_text_view, languageChoices)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        secondaryLanguageSpinner?.adapter = adapter
        if (languageChoices.contains("Hindi") && (primary == "Marathi" || primary == "Oriya" || primary == "Bengali")) {
            secondaryLanguageSpinner?.setSelection(languageChoices.indexOf("Hindi"))
        } else {
            val saved = SharedPreferenceMethods.getFromSharedPreference(this, "secondaryLanguageSelected")
            if (saved != "" && languageChoices.contains(saved)) {
                secondaryLanguageSpinner?.setSelection(languageChoices.indexOf(saved))
            } else {
                secondaryLanguageSpinner?.setSelection(0)
            }
        }
    }

    /**
     * Results from the place picker are routed by resultCode: 0 shows the cancelled toast, 4
     * carries ADDRESS and LAT_LNG extras, 5 and 6 show errors, and 7 opens the Places Autocomplete
     * overlay. Autocomplete results come back with code 12 for the current location and 11 for the
     * birth place.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val place = placeRequestCode
        val current = currentPlaceRequestCode
        if (requestCode == place || requestCode == current) {
            when (resultCode) {
                0 -> showPlaceError(0)
                4 -> {
                    if (data != null) {
                        val address = data.getStringExtra("ADDRESS")
                        if (address == null || address == "") {
                            showPlaceError(5)
                        } else {
                            val coordinates = data.getStringExtra("LAT_LNG")
                            if (requestCode == current) {
                                currentLocationInput?.setText(address)
                            } else {
                                placeInput?.setText(address)
                                // Outside DT, the birth-place address picks the chart style by
                                // region. A null region code throws at !! and is swallowed, which
                                // leaves the spinner as it was.
                                if (sku != "DT") {
                                    try {
                                        val code = LocationViewModel.getRegionCode(placeInput?.text.toString())
                                        styleSpinner?.setSelection(code!!)
                                    } catch (_: Exception) {
                                    }
                                }
                            }
                            // Missing coordinates become "", so resolvePlace only hides the
                            // progress bar.
                            resolvePlace(address, coordinates ?: "", requestCode)
                        }
                    }
                }
                5 -> showPlaceError(5)
                6 -> showPlaceError(6)
                7 -> {
                    val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
                    val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(this)
                    if (requestCode == current) {
                        startActivityForResult(intent, 12)
                    } else {
                        startActivityForResult(intent, 11)
                    }
                }
            }
        } else if ((requestCode == 12 || requestCode == 11) && resultCode == RESULT_OK) {
            data?.let {
                // Autocomplete requests ID, NAME, ADDRESS and LAT_LNG, which is why the address
                // and latLng can be read here.
                val place: com.google.android.libraries.places.api.model.Place = com.google.android.libraries.places.widget.Autocomplete.getPlaceFromIntent(it)
                val address = place.address ?: ""
                if (address == "") {
                    showPlaceError(5)
                } else {
                    val latLng = place.latLng!!
                    // Formatted as "lat,lng" so resolvePlace can split it the same way as the
                    // picker's LAT_LNG extra.
                    val coords = "${latLng.latitude},${latLng.longitude}"
                    if (requestCode == 12) {
                        currentLocationInput?.setText(address)
                    } else {
                        placeInput?.setText(address)
                        if (sku != "DT") {
                            try {
                                val code = LocationViewModel.getRegionCode(placeInput?.text.toString())
                                styleSpinner?.setSelection(code!!)
                            } catch (_: Exception) {
                            }
                        }
                    }
                    resolvePlace(address, coords, requestCode)
                }
            }
        }
        // Runs for every result, so the birth-place field is re-enabled even after a cancel or an
        // error.
        placeInput?.isEnabled = true
    }

    /**
     * Back goes explicitly to CallCenterCart and finishes this screen, so it is not left on the
     * stack.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, CallCenterCart::class.java))
        finish()
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
    }

    /**
     * Dispatches by view id: the time field opens a time picker, the two place fields open the
     * picker with target 0 or 1, the date field opens the date picker, and the payment button
     * submits the form.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.user_time -> {
                val calendar = Calendar.getInstance()
                // The picker starts at the current time and is moved to the field's time when the
                // field is not empty.
                val dialog = CustomTimePickerDialog(this, CallCenterTimeListener(this), calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], calendar[Calendar.SECOND])
                if (timeInput?.text.toString() != "") {
                    // The existing text is normalised to hour:minute and split at ":"; both parts
                    // must parse as integers or this throws.
                    val parts = Pattern.compile(":").split(StaticMethods.formatTimeHourMinute(timeInput?.text.toString().trim()))
                    dialog.setTime(parts[0].toInt(), parts[1].toInt())
                }
                dialog.show()
            }
            R.id.user_place -> openPlacePicker(0, view)
            R.id.current_location -> openPlacePicker(1, view)
            R.id.user_dob -> {
                try {
                    // splitDate gets the stored date of birth and this activity, which implements
                    // DatePickerListener, so onDateSet fills the field. If it throws, the field is
                    // reset to its prompt.
                    StaticMethods.splitDate(userDetails.userDob, this)
                } catch (e: Exception) {
                    dobInput?.setText(resources.getString(R.string.date_of_birth))
                }
            }
            R.id.btnpayment -> {
                try {
                    submitForm(view)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Views are bound before the extras are read so the spinners exist when the language list is
     * set. populateForm runs only through loadFeatures, which is called only when the sku is a
     * known product and the extras carry reportLanguage.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_callcenter_edit)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setTitle(getString(R.string.update_profile))
        }
        toolbar.setNavigationIcon(R.drawable.backarrow)
        toolbar.setNavigationOnClickListener(ContextMenuActionClickListener(this, 1))
        callCenterViewModel = ViewModelProvider(this)[CallCenterViewModel::class.java]
        locationViewModel = ViewModelProvider(this)[LocationViewModel::class.java]
        apiDataViewModel = ViewModelProvider(this)[ApiDataViewModel::class.java]
        StaticMethods.initializePlacesClient(this)
        nameInput = findViewById(R.id.user_name)
        genderSpinner = findViewById(R.id.sp_user_gender)
        dobInput = findViewById(R.id.user_dob)
        timeInput = findViewById(R.id.user_time)
        placeInput = findViewById(R.id.user_place)
        placeLayout = findViewById(R.id.ll_user_place)
        currentLocationInput = findViewById(R.id.current_location)
        currentLocationLayout = findViewById(R.id.ll_current_location)
        yearSpinner = findViewById(R.id.sel_year)
        yearContainer = findViewById(R.id.yearLayout)
        chartStyleLayout = findViewById(R.id.ll_chart_style)
        styleSpinner = findViewById(R.id.user_horo_style)
        languageSpinner = findViewById(R.id.user_language)
        secondaryLanguageLayout = findViewById(R.id.seclanglayoutlin)
        secondaryLanguageSpinner = findViewById(R.id.user_secondary_language)
        paymentButton = findViewById(R.id.btnpayment)
        progressBar = findViewById(R.id.confirmprofileprogress)
        timeLayout = findViewById(R.id.ll_user_time)
        placeInput?.setOnClickListener(this)
        currentLocationInput?.setOnClickListener(this)
        timeInput?.setOnClickListener(this)
        paymentButton?.setOnClickListener(this)
        dobInput?.setOnClickListener(this)
        val extras = intent.extras
        intentExtras = extras
        if (extras != null) {
            sku = extras.getString("sku").toString()
            userProfileJson = extras.getString("userProfile").toString()
            profileIndex = extras.getString("profileindex", "null")
            productId = extras.getString("productId", "")
            // profileIndex must be a numeric string; it is parsed both as Int here and as Long for
            // the database lookup.
            userIndex = profileIndex.toInt()
            userDetails = database.getUserDetails(profileIndex.toLong())
            skuProducts = StaticMethods.getSkuProducts(this, sku)
            // Clears any leftover temp user before the edit starts; submitForm adds the new one.
            database.deleteTempUsers()
            val products = StaticMethods.getProducts(this)
            if (products.contains(sku) && extras.containsKey("reportLanguage")) {
                languageOptions = ArrayList()
                var reportLanguage = StaticMethods.getLanguageCode(this)
                val appLanguage = StaticMethods.getLanguage(this)
                val languages = resources.getStringArray(R.array.languages)
                for (language in languages) {
                    // The extra holds a three-letter code compared against each language name, so
                    // "HIN" matches "Hindi". With no match, the app's language code stays as the
                    // option.
                    if (language.substring(0, 3).uppercase() == extras.getString("reportLanguage")) {
                        reportLanguage = language
                        break
                    }
                }
                languageOptions.add(reportLanguage)
                // CMLT also offers the app language when it differs from the report language.
                if (sku == "CMLT" && !languageOptions.contains(appLanguage)) {
                    languageOptions.add(StaticMethods.getLanguage(this))
                }
                languageAdapter = ArrayAdapter(this, R.layout.horoscope_style_spinner_text_view, languageOptions)
                languageAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                languageSpinner?.adapter = languageAdapter
                val language = StaticMethods.getLanguage(this)
                if (languageOptions.contains(language)) {
                    // Preselects the app language if it is offered, otherwise the first option.
                    languageSpinner?.setSelection(languageOptions.indexOf(language))
                } else {
                    languageSpinner?.setSelection(0)
                }
                if (sku == "CMLT") {
                    setupSecondaryLanguage()
                }
                loadFeatures()
            }
        }
    }

    /**
     * Posts a features request whose rt is the md5 of the combo or single-product name, with the
     * sku. LiveDataFeatureListener gets the Ref holder and posts the response string into its
     * LiveData, which the observer below turns into the language list before filling the form.
     */
    fun loadFeatures() {
        if (StaticMethods.isNetworkAvailable(this)) {
            progressBar?.visibility = View.VISIBLE
            val sku = sku
            val products = skuProducts
            val resultRef = Ref.ObjectRef<MutableLiveData<String>>()
            resultRef.element = MutableLiveData()
            val params = HashMap<String, String>()
            // indexOf("+") > 0 needs a plus after the first character, as in "A+B"; combo
            // selection also holds for CMLT.
            if (products.indexOf("+") > 0 || sku == "CMLT") {
                params["rt"] = StaticMethods.md5("PREMIUM_PRODUCT_COMBO_FEATURES")
            } else {
                params["rt"] = StaticMethods.md5("PREMIUM_PRODUCT_FEATURES")
            }
            params["sku"] = sku
            val listener = FeaturesApiListener(LiveDataFeatureListener(resultRef), this)
            listener.setPostRequest(this, params)
            val resultData = resultRef.element
            resultData.observe(this, Observer<Any?> { value ->
                val data = value as String
                val defaultIndex = DEFAULT_INDEX
                hideProgress()
                hideProgress()
                try {
                    val language = StaticMethods.getLanguage(this)
                    val json = JSONObject(data)
                    if (json.has("availableLanguages")) {
                        languageOptions = ArrayList()
                        val languages = json.getJSONArray("availableLanguages")
                        // With an empty list, CMLT gets English (unless that is the app language)
                        // plus the app language (unless it is Odia or Bengali); other skus get an
                        // empty list.
                        if (languages.length() == 0) {
                            if (sku == "CMLT") {
                                if (language != "English") {
                                    languageOptions.add("English")
                                }
                                if (language != "Odia" && language != "Bengali") {
                                    languageOptions.add(language)
                                }
                            }
                        } else {
                            val length = languages.length()
                            var index = 0
                            while (index < length) {
                                val option = languages.getString(index)
                                languageOptions.add(option)
                                index++
                            }
                            // For CMLT, the app language and English are appended when missing,
                            // with Odia and Bengali still excluded.
                            if (sku == "CMLT") {
                                if (!languageOptions.contains(language) && language != "Odia" && language != "Bengali") {
                                    languageOptions.add(language)
                                }
                                if (language != "English" && !languageOptions.contains("English")) {
                                    languageOptions.add("English")
                                }
                            }
                        }
                    }
                    languageAdapter = ArrayAdapter(this, R.layout.horoscope_style_spinner_text_view, languageOptions)
                    languageAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    languageSpinner?.adapter = languageAdapter
                    val extras = intentExtras
                    // A report-language code matching the first three letters of an option selects
                    // it; with no match the spinner stays at the adapter's default position.
                    if (extras!!.containsKey("reportLanguage")) {
                        val matched = languageOptions.find { it.toString().substring(0, 3).uppercase() == extras.getString("reportLanguage") }
                        if (matched != null) {
                            languageSpinner?.setSelection(languageOptions.indexOf(matched))
                        }
                    } else if (languageOptions.contains(language)) {
                        languageSpinner?.setSelection(languageOptions.indexOf(language))
                    } else {
                        languageSpinner?.setSelection(0)
                    }
                    if (sku == "CMLT") {
                        setupSecondaryLanguage()
                    }
                    // The form is filled after the language list has loaded. On a parsing error
                    // the form is still filled, keeping the language options built in onCreate.
                    populateForm()
                } catch (e: Exception) {
                    e.printStackTrace()
                    populateForm()
                }
            })
        } else {
            // Offline, an indefinite snackbar offers Retry through ViewClickDispatcher; the form
            // stays unfilled until a request succeeds.
            val snackbar = Snackbar.make(paymentButton!!, resources.getString(R.string.snackbar_text), Snackbar.LENGTH_INDEFINITE)
            snackbar.setAction("Retry", ViewClickDispatcher(this, 0))
            snackbar.show()
        }
    }

    /**
     * Sets field visibility by sku, binds the year, chart-style and gender adapters, copies the
     * saved user into the fields, and attaches the watchers and listeners only at the end.
     */
    fun populateForm() {
        StaticMethods.isForeignUser(this)
        val isCmlt = sku == "CMLT"
        if (isCmlt) {
            secondaryLanguageLayout?.visibility = View.VISIBLE
        } else {
            secondaryLanguageLayout?.visibility = View.GONE
        }
        if (sku != "DT" && sku != "numerology") {
            if (sku == "MP") {
                currentLocationLayout?.visibility = View.VISIBLE
                // Fills the current-location text and placeDetailsJson from the saved profile, so
                // an MP edit without a new pick keeps the old current location.
                if (userProfileJson != "") {
                    try {
                        val current = JSONObject(userProfileJson)
                        val address = current.getString("current_place")
                        currentLocationInput?.setText(address)
                        fillCurrentPlace(current)
                    } catch (_: Exception) {
                    }
                }
            } else if (sku == "BP") {
                yearContainer?.visibility = View.VISIBLE
                val yearData = MutableLiveData<Int>()
                // The offered years are the current year Y and Y+1.
                yearData.value = Calendar.getInstance().get(Calendar.YEAR)
                val currentYear = yearData.value!!
                val years = arrayOf(currentYear.toString(), (currentYear + 1).toString())
                val adapter = ArrayAdapter(this, R.layout.horoscope_style_spinner_text_view, years)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                yearSpinner?.adapter = adapter
                try {
                    val current = JSONObject(userProfileJson)
                    // A saved prediction_year equal to Y selects Y; a missing, empty or different
                    // value selects Y+1. A parse error leaves the adapter's default.
                    if (!current.has("prediction_year") || current.getString("prediction_year") == "" || current.getString("prediction_year") != currentYear.toString()) {
                        yearSpinner?.setSelection(1)
                    } else {
                        yearSpinner?.setSelection(0)
                    }
                } catch (_: Exception) {
                }
            }
            // The chart-style adapter is set for every sku that keeps place fields, after the MP
            // and BP extras.
            val styleAdapter = ArrayAdapter.createFromResource(this, R.array.chartstyles, R.layout.horoscope_style_spinner_text_view)
            styleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            styleSpinner?.adapter = styleAdapter
        } else {
            chartStyleLayout?.visibility = View.GONE
            placeLayout?.visibility = View.GONE
            timeLayout?.visibility = View.GONE
        }
        val genderList = StaticMethods.getGenderList(this)
        val genderAdapter = ArrayAdapter(this, R.layout.horoscope_style_spinner_text_view, genderList)
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        genderSpinner?.adapter = genderAdapter
        savedPlace = userDetails.userPob
        // A userId of 0 counts as no saved user, and the fields keep their prompts.
        if (userDetails.userId != 0L) {
            nameInput?.setText(userDetails.userName)
            dobInput?.setText(userDetails.userDob)
            timeInput?.setText(StaticMethods.timeString12HourFormat(userDetails.userTob))
            placeInput?.setText(userDetails.userPob)
            gender = userDetails.userGender
            try {
                // horoscopeStyle is used as an index into the chart styles. A non-numeric value
                // throws and also skips the gender selection, since both are in this try.
                styleSpinner?.setSelection(userDetails.horoscopeStyle.toInt())
                val position = StaticMethods.getGenderList(this).indexOf(userDetails.userGender)
                genderSpinner?.setSelection(position)
                chartStyle = userDetails.horoscopeStyle
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Text watchers are added after the setText calls above, so filling the saved values does
        // not trigger them.
        timeInput?.addTextChangedListener(TimeOfBirthWatcher(this))
        dobInput?.addTextChangedListener(DateOfBirthWatcher(this))
        nameInput?.addTextChangedListener(NameWatcher(this))
        // DT hides the chart style and place fields, so their listeners are not attached.
        if (sku != "DT") {
            styleSpinner?.onItemSelectedListener = OptionSelectedListener(this)
            placeInput?.addTextChangedListener(PlaceOfBirthWatcher(this))
        }
        yearSpinner?.onItemSelectedListener = EditPlaceSpinnerListener(this)
        genderSpinner?.onItemSelectedListener = GenderSelectedListener(this)
        languageSpinner?.onItemSelectedListener = ReportLanguageSelectedListener(this)
    }

    /**
     * Sends pendingJson, the user index and the md5 of "EDIT-USER" through VolleyClientHelper.
     * UserDetailsUpdateListener receives the profile, JSON, database and holder and posts the
     * updated user into the LiveData. An empty pendingJson skips the request and goes straight to
     * continueToPayment.
     */
    fun updateProfileOnServer() {
        if (pendingJson != null && pendingJson != "") {
            progressBar?.visibility = View.VISIBLE
            val json = pendingJson!!
            val details = userDetails
            val handler = database
            val resultRef = Ref.ObjectRef<MutableLiveData<UserVarients>>()
            resultRef.element = MutableLiveData()
            val params = hashMapOf("userProfile" to json)
            params["index"] = userIndex.toString()
            params["rt"] = StaticMethods.md5("EDIT-USER")
            val listener = UserDetailsUpdateListener(details, json, handler, resultRef)
            VolleyClientHelper(listener).getData(
                this,
                "https://apps.example/app/appcontroller.php",
                params
            )
            val liveData = resultRef.element
            // Only a non-null user continues; a null value leaves the progress bar showing and
            // nothing else happens.
            liveData.observe(this, Observer<Any?> { value ->
                val updated = value as UserVarients?
                if (updated != null) {
                    hideProgress()
                    try {
                        val lang = StaticMethods.getLanguageCode(this)
                        // Records the purchase with the app's language code as both user and
                        // report language, flags "N" and report type "0"; a failure here does not
                        // stop the payment step.
                        val purchase = HoroscopePurchaseData().apply {
                            userName = updated.userName
                            userDob = updated.userDob
                            userPob = updated.userPob
                            userGender = updated.userGender
                            userTob = updated.userTob
                            isUpdated = "N"
                            isDeleted = "N"
                            reportType = "0"
                            userLang = lang
                            reportLanguage = lang
                            reportId = ""
                        }
                        database.updateHoroscopePurchaseDetails(purchase)
                    } catch (_: Exception) {
                    }
                    // Saved dates are cleared before continuing, so later screens do not reuse
                    // dates from before the edit.
                    StaticMethods.removeDatesSaved(this, false)
                    continueToPayment()
                }
            })
        } else {
            continueToPayment()
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
        /** Read by the time picker's listener before it casts (the shrinker's class-init touch). */
        @JvmField
        var initMarker = 0
    }
}
