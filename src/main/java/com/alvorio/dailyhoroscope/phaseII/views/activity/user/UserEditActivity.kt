/*
 * Provides the screen for editing a saved birth profile: it loads the user named by the intent's
 * "userId" extra, lets the person change name, gender, date, time, place and chart style, and
 * saves through UserViewModel.updateUserDetails. Place suggestions come from
 * PlaceAutocompleteFilter through UserEditPlaceAdapter, with results delivered by
 * PlacesViewModel.placesLiveData. A chosen place goes through applyPlaceSelection, which sets the
 * chart style and asks for a timezone. Saving is accepted only when the place field exactly
 * matches lastPlaceText, the last place accepted in this session, or else cachedPlace, the
 * profile's loaded place. currentUser is lateinit and never assigned in this file, so the date and
 * save branches of onClick depend on it being set before they run.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.data.customDatePicker.CustomTimePickerDialog
import com.alvorio.dailyhoroscope.data.customDatePicker.DatePickerDialogs.DatePickerListener
import com.alvorio.dailyhoroscope.databinding.ActivityUserAddEditBinding
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.model.PlaceListResponse
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.dailyhoroscope.phaseII.viewmodel.PlacesViewModel
import com.alvorio.dailyhoroscope.phaseII.viewmodel.UserViewModel
import com.alvorio.dailyhoroscope.phaseII.views.activity.DatePickerSyncListener
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll
import com.alvorio.freehoroscope.astrology.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.widget.Autocomplete
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Receives date picks through DatePickerListener.onDateSet and handles clicks in onClick, which
 * first calls the base class's onClick.
 */
class UserEditActivity : UserEditHiltBaseActivity(), DatePickerListener {

    lateinit var binding: ActivityUserAddEditBinding
    lateinit var toolbarBinding: com.alvorio.dailyhoroscope.databinding.ToolbarBinding
    lateinit var placesViewModel: PlacesViewModel
    lateinit var placeAdapter: UserEditPlaceAdapter
    /**
     * Built in applyPlaceSelection from a "lat,lon" string and copied into
     * CurrentSelectedStaticVariables.selectedLatLong; it is the input to both timezone requests.
     */
    var selectedLatLng: LatLng? = null
    /**
     * Read from the "userIndex" int extra, defaulting to DEFAULT_INDEX, and passed unchanged to
     * updateUserDetails on save.
     */
    var userIndex = 0
    @JvmField var userId = 0 // a field: a getter would clash with the framework's hidden Context.getUserId()
    lateinit var currentUser: UserVarients
    val userViewModel: UserViewModel by viewModels()
    val firebaseTracker = FirebaseTracker()
    var placeResults = ArrayList<PlaceListResponse>()
    val placeSuggestions = ArrayList<String>()
    /**
     * Exact text of the place field after the last accepted selection; the save branch rejects any
     * place text that differs from it.
     */
    var lastPlaceText = ""
    /**
     * Place text of the loaded profile, emptied by clearCachedPlaceIfNotIndia; a non-empty match
     * with the place field makes save reuse the stored place JSON.
     */
    var cachedPlace: String = ""
    var gender = ""
    var userName = ""
    var dateOfBirth = ""
    var timeOfBirth = ""
    var placeOfBirth = ""
    /**
     * Chart style code: "0" south, "1" north, "2" east, "3" Kerala, kept in step with the four
     * chart views by onClick.
     */
    var horoscopeStyle = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserAddEditBinding.inflate(layoutInflater)
        // The toolbar is bound from the same root view, so both bindings refer to one inflated
        // layout.
        toolbarBinding = com.alvorio.dailyhoroscope.databinding.ToolbarBinding.bind(binding.root)
        setContentView(binding.root)
        // The loader stays visible through setup and is hidden at the end of onCreate; later async
        // work shows it again.
        binding.progressUser.visibility = View.VISIBLE

        // The places client is set up before the autocomplete filter and PlacesViewModel are
        // created below.
        StaticMethods.initializePlacesClient(this)
        placesViewModel = ViewModelProvider(this).get(PlacesViewModel::class.java)

        setSupportActionBar(toolbarBinding.toolbar)
        toolbarBinding.toolbar.setNavigationIcon(R.drawable.backarrow)
        toolbarBinding.toolbar.setNavigationOnClickListener { finish() }
        toolbarBinding.toolbar.title = getString(R.string.edit_profile)
        binding.txtHeading.text = getString(R.string.txt_edit_birth_details)
        binding.txtUserAction.text = getString(R.string.save_changes)

        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey("userIndex")) {
                userIndex = extras.getInt("userIndex", DEFAULT_INDEX)
            }
            if (extras.containsKey("userId")) {
                // getString gives null when the extra is missing or not a String, so the details
                // are only requested for a non-null, non-empty id.
                if (extras.getString("userId") != null && extras.getString(
                        "userId",
                        ""
                    ) != ""
                ) {
                    // The extra must be a decimal integer string; toInt throws on anything else.
                    userId = extras.getString("userId", "").toInt()
                    // The returned LiveData is observed with this activity as owner, so
                    // UserEditDataHandler only gets results while the screen is active.
                    userViewModel
                        .getUserDetails(userId)
                        .observe(this, Observer(UserEditDataHandler(this)))
                }
            }
        }

        FirebaseAnalytics.getInstance(this)
        // Each of these views uses the activity as its click listener, and onClick below picks the
        // action by view id.
        binding.txtDob.setOnClickListener(this)
        binding.imgDate.setOnClickListener(this)
        binding.txtTime.setOnClickListener(this)
        binding.imgTime.setOnClickListener(this)
        binding.layoutTob.setOnClickListener(this)
        binding.layoutDob.setOnClickListener(this)
        binding.txtEastChart.setOnClickListener(this)
        binding.txtSouthChart.setOnClickListener(this)
        binding.txtNorthChart.setOnClickListener(this)
        binding.txtKeralaChart.setOnClickListener(this)
        binding.layoutUserAction.setOnClickListener(this)

        // Gender starts as the label of the radio button checked in the layout;
        // UserEditRadioListener is then attached for later changes.
        gender = findViewById<RadioButton>(binding.toggleGender.checkedRadioButtonId).text.toString()
        binding.txtDob.addTextChangedListener(UserEditDobWatcher(this))
        binding.txtTime.addTextChangedListener(UserEditTobWatcher(this))
        binding.txtName.addTextChangedListener(UserEditFirstFieldWatcher(this))
        binding.txtPlace.addTextChangedListener(UserEditSecondFieldWatcher(this))
        binding.toggleGender.setOnCheckedChangeListener(UserEditRadioListener(this))
        binding.txtPlace.setOnEditorActionListener(UserEditEditorActionListener())

        // The filter is passed into the adapter; place results coming back through placesLiveData
        // are handled by UserEditPlacesResultHandler.
        val filter = PlaceAutocompleteFilter(this)
        placeAdapter = UserEditPlaceAdapter(this, filter)
        binding.txtPlace.setOnItemClickListener(UserEditPlaceClickListener(this))
        placeAdapter.setNotifyOnChange(true)
        binding.txtPlace.setAdapter(placeAdapter)
        placesViewModel
            .placesLiveData
            .observe(this, UserEditPlacesResultHandler(this))
        // A second watcher on the place field; both this one and UserEditSecondFieldWatcher run on
        // every text change.
        binding.txtPlace.addTextChangedListener(UserEditEmptyNameWatcher(this))
        binding.progressUser.visibility = View.GONE
    }

    /**
     * Returns true without inflating any items, so this screen adds no options menu entries.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * The month is zero-based as GregorianCalendar expects; for example (1990, 0, 5) becomes
     * "05-01-1990", and setting the text fires UserEditDobWatcher.
     */
    override fun onDateSet(year: Int, month: Int, day: Int) {
        val calendar = GregorianCalendar(year, month, day)
        // Locale.ENGLISH keeps the day, month and year in ASCII digits whatever the device locale
        // is.
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        binding.txtDob.setText(format.format(calendar.time))
    }

    /**
     * Applies a chosen place: it shows the name, records it as accepted, selects a chart style,
     * and requests a timezone. India places use the coordinates only; other places also need the
     * date and time already filled. latLngText is expected as "latitude,longitude".
     */
    fun applyPlaceSelection(
        placeName: String,
        latLngText: String?
    ) {
        binding.progressUser.visibility = View.VISIBLE
        binding.txtPlace.setText(placeName)
        lastPlaceText = ""
        // Read back from the field after setText so the saved comparison uses exactly the text the
        // view holds; the place watchers have already run by then.
        lastPlaceText = binding.txtPlace.text.toString()

        // Pre-select the chart style that fits the chosen place
        horoscopeStyle = UserViewModel.countryToRegionCode(placeName)
        // performClick goes through onClick, which sets horoscopeStyle again and checks only the
        // matching chart; a code outside "0" to "3" leaves the current selection.
        when (horoscopeStyle) {
            "0" -> binding.txtSouthChart.performClick()
            "1" -> binding.txtNorthChart.performClick()
            "2" -> binding.txtEastChart.performClick()
            "3" -> binding.txtKeralaChart.performClick()
            else -> {
            }
        }

        // Without a network the loader is hidden and StaticMethods.retry is shown; no timezone is
        // requested.
        if (StaticMethods.isNetworkAvailable(this)) {
            if (!latLngText.isNullOrEmpty() && placeName.isNotEmpty()) {
                // For example "18.52,73.85" gives lat 18.52 and lon 73.85; only the first two
                // parts are read.
                val latlng = latLngText.split(",")
                val lat = latlng[0].toDouble()
                val lon = latlng[1].toDouble()
                selectedLatLng = LatLng(lat, lon)
                CurrentSelectedStaticVariables.selectedLatLong = selectedLatLng!!
                // The check is case-sensitive, so "...India" matches but "...india" does not and
                // takes the date-and-time path.
                if (placeName.endsWith("India", ignoreCase = false)) {
                    userViewModel
                        .calculateTimezone(selectedLatLng!!)
                        .observe(this, HideUserEditLoaderHandler(this))
                } else {
                    dateOfBirth = binding.txtDob.text.toString()
                    timeOfBirth = binding.txtTime.text.toString()
                    // The placeholder string counts the same as an empty field.
                    if (dateOfBirth == getString(R.string.date_of_birth) || dateOfBirth == "") {
                        binding.progressUser.visibility = View.GONE
                        // The place is reset to its placeholder, so the person must pick the place
                        // again once the date or time is filled in.
                        binding.txtPlace.setText(getString(R.string.place_of_birth))
                        DialogUtils
                            .showSnackbar(
                                this,
                                "Please confirm your date of birth !",
                                binding.nestedScroll
                            )
                    } else if (timeOfBirth == getString(R.string.time_of_birth) || timeOfBirth == "") {
                        binding.progressUser.visibility = View.GONE
                        binding.txtPlace.setText(getString(R.string.place_of_birth))
                        DialogUtils
                            .showSnackbar(
                                this,
                                "Please confirm your time of birth !",
                                binding.nestedScroll
                            )
                    } else {
                        // For places outside India the timezone depends on the birth date and time
                        // as well as the coordinates; UserEditHideProgressAction gets the result.
                        userViewModel
                            .fetchTimezone(
                                selectedLatLng!!,
                                dateOfBirth,
                                timeOfBirth
                            )
                            .observe(
                                this,
                                UserEditHideProgressAction(this)
                            )
                    }
                }
            }
        } else {
            binding.progressUser.visibility = View.GONE
            StaticMethods.retry(this, binding.nestedScroll)
        }
    }

    /**
     * Request 11 carries a Places Autocomplete result; request 101 only maps failure result codes
     * to snackbar messages.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A result other than RESULT_OK for request 11 shows error message 5, the same one
            // used for result code 5 under request 101.
            11 -> if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val place = Autocomplete.getPlaceFromIntent(data)
                    val currName = place.address
                    // A null or empty address is ignored; otherwise the coordinates are joined
                    // into the "lat,lon" form that applyPlaceSelection splits again.
                    if (currName != null && currName != "") {
                        applyPlaceSelection(
                            currName,
                            "${place.latLng!!.latitude},${place.latLng!!.longitude}"
                        )
                    }
                }
            } else {
                DialogUtils
                    .showSnackbar(
                        this,
                        userViewModel
                            .placeErrorMessage(5, this),
                        binding.nestedScroll
                    )
            }

            // Only RESULT_CANCELED, 5 and 6 produce a message; any other code is ignored.
            101 -> when (resultCode) {
                Activity.RESULT_CANCELED -> DialogUtils
                    .showSnackbar(
                        this,
                        userViewModel
                            .placeErrorMessage(Activity.RESULT_CANCELED, this),
                        binding.nestedScroll
                    )

                5 -> DialogUtils
                    .showSnackbar(
                        this,
                        userViewModel
                            .placeErrorMessage(5, this),
                        binding.nestedScroll
                    )

                6 -> DialogUtils
                    .showSnackbar(
                        this,
                        userViewModel
                            .placeErrorMessage(6, this),
                        binding.nestedScroll
                    )

                else -> {
                }
            }

            else -> {
            }
        }
    }

    /**
     * After the default back handling, the user list is opened again and this screen closes with
     * the custom scale/translate animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, UserListAll::class.java))
        finish()
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        val id = view?.id
        when (id) {
            // Any exception here, including UninitializedPropertyAccessException when currentUser
            // is not yet set, resets the field to its placeholder instead of opening a picker.
            R.id.txt_dob, R.id.img_date, R.id.layout_dob -> {
                try {
                    StaticMethods.splitDate(
                        currentUser.userDob,
                        this
                    )
                } catch (e: Exception) {
                    binding.txtDob.setText(getString(R.string.date_of_birth))
                }
            }

            R.id.txt_time, R.id.img_time, R.id.layout_tob -> {
                val currentTime = binding.txtTime.text.toString()
                // The picker starts at the device's current time and is moved to the field's time
                // when one is present.
                val c = Calendar.getInstance()
                val mTimePicker =
                    CustomTimePickerDialog(
                        this,
                        DatePickerSyncListener(this),
                        c[Calendar.HOUR_OF_DAY], c[Calendar.MINUTE], c[Calendar.SECOND]
                    )
                if (currentTime.trim() != "" && currentTime != getString(R.string.time_of_birth)) {
                    // formatTimeHourMinute's result must have hour and minute as its first two
                    // colon-separated integers; for example "07:45" gives hour 7 and minute 45.
                    val timearray = StaticMethods.formatTimeHourMinute(currentTime.trim()).split(
                        ":"
                    )
                    val hour = timearray[0].toInt()
                    val minute = timearray[1].toInt()
                    mTimePicker.setTime(hour, minute)
                }
                mTimePicker.show()
            }

            // The four chart views act as one exclusive choice: each branch stores its code and
            // checks only its own view.
            R.id.txt_south_chart -> {
                horoscopeStyle = "0"
                binding.txtSouthChart.setChecked(true)
                binding.txtNorthChart.setChecked(false)
                binding.txtEastChart.setChecked(false)
                binding.txtKeralaChart.setChecked(false)
            }

            R.id.txt_north_chart -> {
                horoscopeStyle = "1"
                binding.txtSouthChart.setChecked(false)
                binding.txtNorthChart.setChecked(true)
                binding.txtEastChart.setChecked(false)
                binding.txtKeralaChart.setChecked(false)
            }

            R.id.txt_east_chart -> {
                horoscopeStyle = "2"
                binding.txtSouthChart.setChecked(false)
                binding.txtNorthChart.setChecked(false)
                binding.txtEastChart.setChecked(true)
                binding.txtKeralaChart.setChecked(false)
            }

            R.id.txt_kerala_chart -> {
                horoscopeStyle = "3"
                binding.txtSouthChart.setChecked(false)
                binding.txtNorthChart.setChecked(false)
                binding.txtEastChart.setChecked(false)
                binding.txtKeralaChart.setChecked(true)
            }

            R.id.layout_user_action -> {
                // If no place was selected in this session, the profile's loaded place counts as
                // accepted, so an untouched place passes the check below and typed text does not.
                if (lastPlaceText == "") {
                    lastPlaceText = cachedPlace
                }
                // The name is trimmed before the length check, so " A " is one character and fails
                // the length check below.
                userName = binding.txtName.text.toString().trim()
                placeOfBirth = binding.txtPlace.text.toString()
                timeOfBirth = binding.txtTime.text.toString()
                dateOfBirth = binding.txtDob.text.toString()
                gender = findViewById<RadioButton>(binding.toggleGender.checkedRadioButtonId).text.toString()
                // Checks run in order and only the first failing one shows a snackbar: name
                // length, name pattern, date, time, place present, place length, then exact match
                // with lastPlaceText.
                if (userName.length < 2) {
                    DialogUtils
                        .showSnackbar(
                            this,
                            getString(R.string.name_error),
                            binding
                                .nestedScroll
                        )
                } else if (!StaticMethods.isValidName(userName)) {
                    DialogUtils
                        .showSnackbar(
                            this,
                            getString(R.string.name_validation_message),
                            binding.nestedScroll
                        )
                } else if (dateOfBirth == getString(R.string.date_of_birth) || dateOfBirth == "") {
                    DialogUtils
                        .showSnackbar(
                            this,
                            getString(R.string.dob_error),
                            binding.nestedScroll
                        )
                } else if (timeOfBirth == getString(R.string.time_of_birth) || timeOfBirth == "") {
                    DialogUtils
                        .showSnackbar(
                            this,
                            getString(R.string.tob_error),
                            binding.nestedScroll
                        )
                } else if (placeOfBirth == getString(R.string.place_of_birth) || placeOfBirth == "") {
                    DialogUtils
                        .showSnackbar(
                            this,
                            getString(R.string.pob_error),
                            binding.nestedScroll
                        )
                } else if (placeOfBirth.length < 3) {
                    DialogUtils
                        .showSnackbar(
                            this,
                            getString(R.string.place_valid_error),
                            binding.nestedScroll
                        )
                } else {
                    // Text typed by hand but never picked fails here. Example: a profile loaded
                    // with "Pune, Maharashtra, India" and left untouched has lastPlaceText set to
                    // that same text, so it passes.
                    if (placeOfBirth != lastPlaceText) {
                        DialogUtils
                            .showSnackbar(
                                this,
                                getString(R.string.place_valid_error),
                                binding.nestedScroll
                            )
                    } else {
                        if (StaticMethods.isNetworkAvailable(this)) {
                            binding.progressUser.visibility = View.VISIBLE
                            // Name, gender, place and chart style are copied onto currentUser; the
                            // date and time written into the JSON below come from
                            // currentUser.userDob and userTob.
                            currentUser.userName = userName
                            currentUser.userGender = gender
                            currentUser.userPob = placeOfBirth
                            currentUser.horoscopeStyle = horoscopeStyle

                            // When the place is unchanged the stored place JSON is reused and only
                            // chartStyle, dob, name, gender and tob are replaced; otherwise
                            // StaticMethods.setJsonInput builds it from currentUser.
                            val placeJsonString = if (cachedPlace != "" && cachedPlace == placeOfBirth) {
                                try {
                                    // The existing-key puts rewrite each value as a string, and
                                    // getString throws if a key is missing, which leads to the
                                    // catch and an empty result.
                                    val placeJson = JSONObject(currentUser.userPlaceJson)
                                    placeJson.put(
                                        "place_name",
                                        placeJson.getString("place_name")
                                    )
                                    placeJson.put(
                                        "timeCorrectionValue",
                                        placeJson.getString("timeCorrectionValue")
                                    )
                                    placeJson.put("chartStyle", horoscopeStyle)
                                    placeJson.put("dob", currentUser.userDob)
                                    placeJson.put("name", userName)
                                    placeJson.put("gender", gender)
                                    placeJson.put(
                                        "timeCorrection",
                                        placeJson.getString("timeCorrection")
                                    )
                                    placeJson.put("tob", currentUser.userTob)
                                    placeJson.put(
                                        "time_zone",
                                        placeJson.getString("time_zone")
                                    )
                                    // An existing "version" is kept; only JSON without one gets
                                    // the current app version.
                                    if (placeJson.has("version")) {
                                        placeJson.put(
                                            "version",
                                            placeJson.getString("version")
                                        )
                                    } else {
                                        placeJson.put(
                                            "version",
                                            CurrentSelectedStaticVariables.appVersion
                                        )
                                    }
                                    placeJson.put(
                                        "latitude_deg",
                                        placeJson.getString("latitude_deg")
                                    )
                                    placeJson.put(
                                        "latitude_min",
                                        placeJson.getString("latitude_min")
                                    )
                                    placeJson.put(
                                        "lat_dir",
                                        placeJson.getString("lat_dir")
                                    )
                                    placeJson.put(
                                        "longitude_deg",
                                        placeJson.getString("longitude_deg")
                                    )
                                    placeJson.put(
                                        "longitude_min",
                                        placeJson.getString("longitude_min")
                                    )
                                    placeJson.put(
                                        "long_dir",
                                        placeJson.getString("long_dir")
                                    )
                                    placeJson.toString()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    ""
                                }
                            } else {
                                StaticMethods.setJsonInput(currentUser)
                            }

                            // An empty string means the JSON could not be built, so the loader is
                            // hidden and the place error is shown instead of saving.
                            if (placeJsonString != "") {
                                // The new JSON is stored on currentUser before the update is sent,
                                // and UserEditSaveResultHandler handles the result.
                                currentUser.userPlaceJson = placeJsonString
                                userViewModel
                                    .updateUserDetails(
                                        placeJsonString,
                                        userIndex,
                                        currentUser
                                    )
                                    .observe(
                                        this,
                                        UserEditSaveResultHandler(this)
                                    )
                            } else {
                                binding.progressUser.visibility = View.GONE
                                DialogUtils
                                    .showSnackbar(
                                        this,
                                        getString(R.string.place_valid_error),
                                        binding.nestedScroll
                                    )
                            }
                        } else {
                            binding.progressUser.visibility = View.GONE
                            // The retry prompt is anchored to the clicked save view, unlike the
                            // other messages, which use nestedScroll.
                            StaticMethods.retry(this, view)
                        }
                        // The analytics events run on the IO dispatcher once the place check
                        // passes, both with and without a network.
                        lifecycleScope.launch(Dispatchers.IO) {
                            firebaseTracker.track(
                                this@UserEditActivity,
                                FirebaseTracker.MCA_CLICK,
                                arrayOf("update",
                                "scr_birth_details")
                            )
                            firebaseTracker.track(
                                this@UserEditActivity,
                                FirebaseTracker.MCA_SET,
                                arrayOf("profile",
                                "scr_my_profiles",
                                "none",
                                "edit")
                            )
                            MoEngageEventTracker.setProfileEventActions(
                                this@UserEditActivity,
                                "User Updated",
                                this@UserEditActivity::class.java.canonicalName,
                                currentUser
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun clearCachedPlaceIfNotIndia(activity: UserEditActivity): Boolean {
            var shouldClear = false
            if (!activity.binding.txtPlace.text
                    .toString()
                    .endsWith("India", ignoreCase = false)
            ) {
                activity.cachedPlace = ""
                shouldClear = true
            }
            return shouldClear
        }

        /**
         * Used for userIndex when the "userIndex" extra has no int value.
         */
        const val DEFAULT_INDEX = 0
    }
}
