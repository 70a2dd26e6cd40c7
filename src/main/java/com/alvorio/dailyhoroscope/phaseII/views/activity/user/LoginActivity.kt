/*
 * Runs a two-step onboarding form, first a name and then birth date, time, place, gender and chart
 * style, and uploads the result through UserViewModel before moving on to LauncherActivity. Both
 * steps share one layout and are swapped by toggling layoutUsername and layoutDetails, and
 * onClick, handleBackNavigation and onPause all branch on which one is visible. A birth place is
 * accepted only after onPlaceSelected has recorded it in validatedPlace, looked up its time zone
 * and set chartStyle. An anonymous Firebase sign-in starts in onCreate unless the caller is Google
 * sign-in, and saving needs a stored server user id.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RadioButton
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alvorio.dailyhoroscope.MyApplication
import com.alvorio.dailyhoroscope.data.customDatePicker.CustomTimePickerDialog
import com.alvorio.dailyhoroscope.data.customDatePicker.DatePickerDialogs
import com.alvorio.dailyhoroscope.databinding.InputFieldBinding
import com.alvorio.dailyhoroscope.databinding.LoginBinding
import com.alvorio.dailyhoroscope.databinding.LoginBinding2
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.model.PlaceListResponse
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.phaseII.viewmodel.PlacesViewModel
import com.alvorio.dailyhoroscope.phaseII.viewmodel.UserViewModel
import com.alvorio.dailyhoroscope.phaseII.views.activity.ChangeLanguageActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.freehoroscope.astrology.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

/**
 * The activity is the click listener for every button and field it wires up, so all taps arrive in
 * onClick, and picked dates come back through onDateSet.
 */
class LoginActivity : LoginHiltBaseActivity(), DatePickerDialogs.DatePickerListener {
    /**
     * Three bindings over one inflated root: LoginBinding2 holds the step containers, navigation
     * and loader, InputFieldBinding the name field, LoginBinding the details controls.
     */
    lateinit var activityBinding: LoginBinding2
    lateinit var usernameBinding: InputFieldBinding
    lateinit var detailsBinding: LoginBinding
    lateinit var firebaseAuth : FirebaseAuth
    /**
     * Exposed as a plain Java field and nullable; it is set in onCreate, and LoginSuccessHandler
     * logs through it with a safe call.
     */
    @JvmField
    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Built from the activity's own store, default factory and default creation extras, so it is
     * scoped to this activity just as viewModels() would be, and created on first use.
     */
    val userViewModel: UserViewModel by ViewModelLazy(
        UserViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this),
        CreationExtrasProvider(this)
    )
    lateinit var placeViewModel: PlacesViewModel
    lateinit var placeAdapter: LoginPlaceAdapter
    val firebaseTracker: FirebaseTracker = FirebaseTracker()
    /**
     * This class only declares these lists and never reads or fills them itself.
     */
    var places = arrayListOf<PlaceListResponse>()
    val placeSuggestions = arrayListOf<String>()
    /**
     * Assigned only in onPlaceSelected; reading it before a place has been picked throws
     * UninitializedPropertyAccessException.
     */
    lateinit var birthLatLng: LatLng
    /**
     * Both are copied from the launching intent and forwarded to LauncherActivity only when
     * categoryId is "27".
     */
    var categoryId: String? = ""
    var deepLinkData: String? = ""
    var userDetails: UserVarients? = null
    /**
     * Value of the "from" extra; "google_signIn" skips the anonymous sign-in in onCreate and
     * changes what saveUserAndContinue does after saving or when no server user id exists.
     */
    var source: String? = ""
    /**
     * Chart style code sent with the profile: "0" south, "1" north, "2" east, "3" Kerala, as set
     * by the matching chart buttons.
     */
    var chartStyle= "1"
    /**
     * Exact place text last accepted in onPlaceSelected; the finish step rejects any place text
     * that differs, so a hand-edited place fails even when it is long enough.
     */
    var validatedPlace:String = ""
    var gender:String = ""
    /**
     * Filled from the form in onClick; saveUserAndContinue reads these fields instead of the
     * views, so it saves whatever the last finish tap stored.
     */
    var userName:String = ""
    var dateOfBirth:String = ""
    var timeOfBirth:String = ""
    var placeOfBirth:String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One layout is inflated and bound three ways; all three bindings share the same root,
        // which becomes the content view.
        activityBinding= LoginBinding2.bind(layoutInflater.inflate(R.layout.activity_user_login, null, false))
        usernameBinding= InputFieldBinding.bind(activityBinding.root)
        detailsBinding= LoginBinding.bind(activityBinding.root)
        val view = activityBinding.root
        setContentView(view)
        // The loader stays visible while setup runs and is hidden again at the end of onCreate.
        activityBinding.progressUpdate.visibility = View.VISIBLE

        StaticMethods.initializePlacesClient(this) // initialize place client
        placeViewModel = ViewModelProvider(this)[PlacesViewModel::class.java]
        // Suggestions appear only after three characters are typed, matching the three-character
        // minimum checked before saving.
        detailsBinding.txtPlace.threshold = 3
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        val intent = intent
        val bundle = intent.extras

        // Each extra is copied only when present; category_id and deepLinkData also skip null
        // values so their fields keep the empty default, while a null "from" value does overwrite
        // source.
        if (bundle != null) {
            if (bundle.containsKey("from")) {
                source = bundle.getString("from")
            }

            if (bundle.containsKey("category_id") && bundle.getString("category_id") != null) {
                categoryId = bundle.getString("category_id")
            }

            if (bundle.containsKey("deepLinkData") && bundle.getString("deepLinkData") != null) {
                deepLinkData = bundle.getString("deepLinkData")
            }
        }

        firebaseAuth = FirebaseAuth.getInstance()

        // The anonymous sign-in starts at once unless the caller came from Google sign-in.
        if (source != "google_signIn") {
            authenticate(false)
        }

        detailsBinding.txtNorthChart.performClick()

        // All these views share one listener, and onClick tells them apart by view id.
        activityBinding.txtForward.setOnClickListener(this)
        activityBinding.imgForward.setOnClickListener(this)
        activityBinding.txtPrevious.setOnClickListener(this)
        detailsBinding.txtDob.setOnClickListener(this)
        detailsBinding.imgDate.setOnClickListener(this)
        detailsBinding.txtTime.setOnClickListener(this)
        detailsBinding.imgTime.setOnClickListener(this)
        detailsBinding.layoutTob.setOnClickListener(this)
        detailsBinding.layoutDob.setOnClickListener(this)
        detailsBinding.txtEastChart.setOnClickListener(this)
        detailsBinding.txtSouthChart.setOnClickListener(this)
        detailsBinding.txtNorthChart.setOnClickListener(this)
        detailsBinding.txtKeralaChart.setOnClickListener(this)
        detailsBinding.txtChartChange.setOnClickListener(this)
        usernameBinding.inputField.addTextChangedListener(LoginNameTrackingWatcher(this))
        detailsBinding.txtTime.addTextChangedListener(LoginCountryWatcher(this))
        detailsBinding.txtDob.addTextChangedListener(LoginDobWatcher(this))
        detailsBinding.txtPlace.addTextChangedListener(LoginFieldWatcher(this))
        detailsBinding.txtPlace.setOnEditorActionListener(EditorActionKeyListener())

        placeAdapter = LoginPlaceAdapter(this, LoginPlaceFilter(this))
        detailsBinding.txtPlace.onItemClickListener = LoginPlaceClickListener(this)
        placeAdapter.setNotifyOnChange(true)
        detailsBinding.txtPlace.setAdapter(placeAdapter)

        // Each emission is forwarded to LoginPlacesResultHandler with a non-null assertion, so a
        // null value posted to placesLiveData would throw here.
        placeViewModel.placesLiveData.observe(this, ObserverAdapter{result -> LoginPlacesResultHandler(this).invoke(result!!)} )
        detailsBinding.txtPlace.addTextChangedListener(LoginEmptyTextWatcher(this))
        activityBinding.progressUpdate.visibility = View.GONE
    }

    /**
     * Month is zero-based, as GregorianCalendar expects: (1999, 0, 1) becomes "01-01-1999".
     * Locale.ENGLISH keeps the text independent of the device locale.
     */
    override fun onDateSet(year: Int, month: Int, dayOfMonth: Int) {
        val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        val selectedDate = simpleDateFormat.format(GregorianCalendar(year, month, dayOfMonth).time)
        detailsBinding.txtDob.setText(selectedDate)
    }

    /**
     * Only starts the task on the IO dispatcher; the result goes to LoginCompleteListener, which
     * is bound to this activity's lifecycle, runs on the main thread and is told whether the flow
     * came from Google sign-in.
     */
    fun authenticate(googleSignIn: Boolean) {
        lifecycleScope.launch(Dispatchers.IO) {
            firebaseAuth.signInAnonymously().addOnCompleteListener(this@LoginActivity, LoginCompleteListener(this@LoginActivity, googleSignIn))
        }
    }

    //back press clicked
    override fun onBackPressed() {
        // On the details step, back returns to the name step without leaving; on the name step,
        // the default back handling runs first and then handleBackNavigation opens
        // ChangeLanguageActivity.
        if (activityBinding.layoutDetails.visibility == View.VISIBLE) {
            handleBackNavigation()
        } else {
            super.onBackPressed()
            handleBackNavigation()
        }
    }

    fun handleBackNavigation() {
        // Details step to name step: restores the chart summary, hides the chart picker and resets
        // the forward label. Name step: opens ChangeLanguageActivity with from=start and finishes
        // this activity.
        if (activityBinding.layoutDetails.visibility == View.VISIBLE) {
            activityBinding.layoutDetails.visibility = View.GONE
            activityBinding.layoutUsername.visibility = View.VISIBLE
            detailsBinding.layoutChart.visibility = View.VISIBLE
            detailsBinding.txtChartChange.visibility = View.VISIBLE
            detailsBinding.layoutChartSelect.visibility = View.GONE
            activityBinding.txtForward.text = getString(R.string.next)
        } else if (activityBinding.layoutUsername.visibility == View.VISIBLE) {
            val languageIntent = Intent(this, ChangeLanguageActivity::class.java)
            languageIntent.putExtra("from", "start")
            startActivity(languageIntent)
            finish()
            overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
        }
        // The screen label is read after the switch above, so leaving the details step reports
        // "Login name".
        lifecycleScope.launch(Dispatchers.IO) {
            MoEngageEventTracker.setButtonClickActions(this@LoginActivity, "Previous", if (activityBinding.layoutUsername.visibility == View.VISIBLE) "Login name" else "Login user add", "", "")
        }
    }
    override fun onClick(v: View?) {
        // Lets the base class handle the click first, then dispatches on the view id.
        super.onClick(v)
        val id = v?.id
        if (id == R.id.img_forward || id == R.id.txt_forward){
            // Names shorter than two characters fail first, then StaticMethods.isValidName is
            // checked; only a passing name moves to the details step, switches the forward label
            // to finish and greets the user by name.
            if (activityBinding.layoutUsername.visibility == View.VISIBLE) {
                userName = usernameBinding.inputField.text.toString()
                if (userName.length < 2) {
                    DialogUtils.showSnackbar(this, getString(R.string.name_error), activityBinding.nestedScroll)
                } else if (!StaticMethods.isValidName(userName)) {
                    DialogUtils.showSnackbar(this, getString(R.string.name_validation_message), activityBinding.nestedScroll)
                } else {
                    val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.slide_in)
                    activityBinding.layoutUsername.visibility = View.GONE
                    activityBinding.layoutDetails.visibility = View.VISIBLE
                    activityBinding.layoutDetails.startAnimation(animation)
                    activityBinding.txtForward.text = getString(R.string.finish)
                    detailsBinding.txtHelloUser.text = String.format(getString(R.string.hi_user_text), userName)
                    lifecycleScope.launch(Dispatchers.IO) {
                        MoEngageEventTracker.setButtonClickActions(this@LoginActivity, "Next", "Login user add", "", "")
                    }
                }
            } else if (activityBinding.layoutDetails.visibility == View.VISIBLE) {
                // All inputs are copied into fields before validating, so saveUserAndContinue sees
                // exactly these values.
                placeOfBirth = detailsBinding.txtPlace.text.toString()
                timeOfBirth = detailsBinding.txtTime.text.toString()
                dateOfBirth = detailsBinding.txtDob.text.toString()
                // The label text of the checked gender radio button is what gets saved as the
                // gender.
                val radioButton: RadioButton = findViewById(detailsBinding.toggleGender.checkedRadioButtonId)
                gender =radioButton.text.toString()

                // Checks run in order and only the first failure is shown: date, time, empty
                // place, place under three characters, place not the one accepted in
                // onPlaceSelected, then network. A field counts as empty when it still shows its
                // placeholder text.
                if (dateOfBirth == getString(R.string.date_of_birth) || dateOfBirth == "") {
                    DialogUtils.showSnackbar(this, getString(R.string.dob_error), activityBinding.nestedScroll)
                } else if (timeOfBirth == getString(R.string.time_of_birth) || timeOfBirth == "") {
                    DialogUtils.showSnackbar(this, getString(R.string.tob_error), activityBinding.nestedScroll)
                } else if (placeOfBirth == getString(R.string.place_of_birth) || placeOfBirth == "") {
                    DialogUtils.showSnackbar(this, getString(R.string.pob_error), activityBinding.nestedScroll)
                } else if (placeOfBirth.length < 3) {
                    DialogUtils.showSnackbar(this, getString(R.string.place_valid_error), activityBinding.nestedScroll)
                } else if (placeOfBirth != validatedPlace) {
                    DialogUtils.showSnackbar(this, getString(R.string.place_valid_error), activityBinding.nestedScroll)
                } else if (StaticMethods.isNetworkAvailable(this)) {
                    activityBinding.progressUpdate.visibility = View.VISIBLE
                    // A null or empty language code is passed on as an empty string.
                    saveUserAndContinue((if (CurrentSelectedStaticVariables.languageCode==null||CurrentSelectedStaticVariables.languageCode == "") "" else CurrentSelectedStaticVariables.languageCode))
                    lifecycleScope.launch(Dispatchers.IO) {
                        MoEngageEventTracker.setButtonClickActions(this@LoginActivity, "Next", "Login user confirm", "", "")
                    }
                } else {
                    // Without a network the save is not attempted; StaticMethods.retry is shown
                    // instead.
                    activityBinding.progressUpdate.visibility = View.GONE
                    StaticMethods.retry(this, activityBinding.nestedScroll)
                }
            }
        }else if (id == R.id.txt_previous){
            handleBackNavigation()
        }else if (id == R.id.txt_chart_change){
            // Swaps the chart summary for the chart picker; handleBackNavigation reverses this.
            detailsBinding.layoutChart.visibility = View.GONE
            detailsBinding.txtChartChange.visibility = View.GONE
            detailsBinding.layoutChartSelect.visibility = View.VISIBLE
            lifecycleScope.launch(Dispatchers.IO) {
                MoEngageEventTracker.setButtonClickActions(this@LoginActivity, "Chart Change", "Login user add", "", "")
            }
        }else if (id == R.id.img_date || id == R.id.txt_dob || id == R.id.layout_dob){
            // An empty or placeholder date opens the picker at 1 January 1999 (month 0); otherwise
            // the current text goes to StaticMethods.splitDate, and any exception there resets the
            // field to its placeholder.
            val dob = detailsBinding.txtDob.text.toString()
            if (dob == getString(R.string.date_of_birth) || dob == "") {
                DialogUtils.showDatePicker(this, 1999, 0, 1)
            } else {
                try {
                    StaticMethods.splitDate(dob, this)
                } catch (e: Exception) {
                    detailsBinding.txtDob.setText(getString(R.string.date_of_birth))
                }
            }
        }else if (id == R.id.img_time || id == R.id.txt_time || id == R.id.layout_tob){
            // The picker starts at the current time; if a time is already entered, it is converted
            // to 24-hour text and its first two colon-separated parts preset hour and minute. Any
            // exception, such as unparsable text, is swallowed before show, so no picker appears.
            try {
                val timeString = detailsBinding.txtTime.text.toString()
                val mcurrentTime = Calendar.getInstance()
                val mTimePicker = CustomTimePickerDialog(this, LoginDatePickerListener(this),
                    mcurrentTime.get(Calendar.HOUR_OF_DAY),
                    mcurrentTime.get(Calendar.MINUTE),
                    mcurrentTime.get(Calendar.SECOND))

                if (timeString != "" && timeString != getString(R.string.time_of_birth)) {
                    val trimmedTime = StaticMethods.timeString24HourFormat(timeString.trim()).split(":").toTypedArray()
                    mTimePicker.setTime(trimmedTime[0].toInt(), trimmedTime[1].toInt())
                }
                mTimePicker.show()
            } catch (ignored: Exception) {
            }
        }else if (id == R.id.txt_south_chart){
            // The four chart branches differ only in code, label, checked button and event name;
            // each leaves exactly one chart checked, so keep them in step when adding a style.
            chartStyle =  "0"
            detailsBinding.txtChartStyle.text = getString(R.string.txt_south_indian)
            detailsBinding.txtSouthChart.isChecked = true
            detailsBinding.txtNorthChart.isChecked = false
            detailsBinding.txtEastChart.isChecked = false
            detailsBinding.txtKeralaChart.isChecked = false
            lifecycleScope.launch(Dispatchers.IO) {
                MoEngageEventTracker.setButtonClickActions(this@LoginActivity, "Chart-South", "Login user add", "", "")
            }
        }else if (id == R.id.txt_north_chart){
            chartStyle =  "1"
            detailsBinding.txtChartStyle.text = getString(R.string.txt_north_indian)
            detailsBinding.txtSouthChart.isChecked = false
            detailsBinding.txtNorthChart.isChecked = true
            detailsBinding.txtEastChart.isChecked = false
            detailsBinding.txtKeralaChart.isChecked = false
            lifecycleScope.launch(Dispatchers.IO) {
                MoEngageEventTracker.setButtonClickActions(this@LoginActivity, "Chart-North", "Login user add", "", "")
            }
        }else if (id == R.id.txt_east_chart){
            chartStyle =  "2"
            detailsBinding.txtChartStyle.text = getString(R.string.txt_east_indian)
            detailsBinding.txtSouthChart.isChecked = false
            detailsBinding.txtNorthChart.isChecked = false
            detailsBinding.txtEastChart.isChecked = true
            detailsBinding.txtKeralaChart.isChecked = false
            lifecycleScope.launch(Dispatchers.IO) {
                MoEngageEventTracker.setButtonClickActions(this@LoginActivity, "Chart-East", "Login user add", "", "")
            }
        }else if (id == R.id.txt_kerala_chart) {
            chartStyle =  "3"
            detailsBinding.txtChartStyle.text = getString(R.string.txt_kerala)
            detailsBinding.txtSouthChart.isChecked = false
            detailsBinding.txtNorthChart.isChecked = false
            detailsBinding.txtEastChart.isChecked = false
            detailsBinding.txtKeralaChart.isChecked = true
            lifecycleScope.launch(Dispatchers.IO) {
                MoEngageEventTracker.setButtonClickActions(this@LoginActivity, "Chart-Kerala", "Login user add", "", "")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 11 carries a place from the Places Autocomplete intent; request 101 reports
        // failures through result codes 5, 6 and 0, each mapped to a message by placeErrorMessage
        // and logged as a field event.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    //found place
                    val place = Autocomplete.getPlaceFromIntent(data)
                    val placeAddress = place.address
                    if (placeAddress != "") {
                        val latLng = place.latLng!!
                        // Coordinates travel as "lat,lng" text, for example "18.52,73.85", which
                        // onPlaceSelected splits back into a LatLng.
                        onPlaceSelected(placeAddress, latLng.latitude.toString() + "," + latLng.longitude)
                    }
                }
            } else {
                // Any non-OK result for request 11, including a cancel, shows the message for code
                // 5.
                val errorMsg = userViewModel.placeErrorMessage(5, this)
                DialogUtils.showSnackbar(this, errorMsg, activityBinding.nestedScroll)
            }
        } else if (requestCode == 101) {
            if (resultCode == 5) {
                val errorMsg = userViewModel.placeErrorMessage(5, this)
                DialogUtils.showSnackbar(this, errorMsg, activityBinding.nestedScroll)
                lifecycleScope.launch(Dispatchers.IO) {
                    MoEngageEventTracker.setFieldViewActionsForReg(this@LoginActivity, "Login user add", "Place of birth", "Place not found error")
                }
            } else if (resultCode == 6) {
                val errorMsg = userViewModel.placeErrorMessage(6, this)
                DialogUtils.showSnackbar(this, errorMsg, activityBinding.nestedScroll)
                lifecycleScope.launch(Dispatchers.IO) {
                    MoEngageEventTracker.setFieldViewActionsForReg(this@LoginActivity, "Login user add", "Place of birth", "Failed API error")
                }
            } else if (resultCode == 0) {
                val errorMsg = userViewModel.placeErrorMessage(0, this)
                DialogUtils.showSnackbar(this, errorMsg, activityBinding.nestedScroll)
                lifecycleScope.launch(Dispatchers.IO) {
                    MoEngageEventTracker.setFieldViewActionsForReg(this@LoginActivity, "Login user add", "Place of birth", "User cancelled error")
                }
            }
        }
    }

    /**
     * Accepts a chosen place: writes it into the field, records it as validatedPlace, derives
     * chartStyle from the address and fetches time zone data for the coordinates. The loader shown
     * first is hidden within this method only on its error paths; the result handlers take over
     * otherwise.
     */
    fun onPlaceSelected(selectedAddress: String?, latLong: String?) {
        activityBinding.progressUpdate.visibility = View.VISIBLE
        detailsBinding.txtPlace.setText(selectedAddress)
        validatedPlace = ""
        validatedPlace = detailsBinding.txtPlace.text.toString()
        // countryToRegionCode maps the address to a chart code, and clicking the matching button
        // runs onClick, which sets the label and check marks. A code outside "0" to "3" stays in
        // chartStyle but changes no button.
        chartStyle = UserViewModel.countryToRegionCode(selectedAddress!!)
        when (chartStyle) {
            "3" -> {
                detailsBinding.txtKeralaChart.performClick()
            }

            "1" -> {
                detailsBinding.txtNorthChart.performClick()
            }

            "2" -> {
                detailsBinding.txtEastChart.performClick()
            }

            "0" -> {
                detailsBinding.txtSouthChart.performClick()
            }
        }

        if (StaticMethods.isNetworkAvailable(this)) {
            if (latLong != null && latLong.isNotEmpty() && selectedAddress.isNotEmpty()) {
                // Splitting "18.52,73.85" on the comma gives LatLng(18.52, 73.85), which is also
                // published to CurrentSelectedStaticVariables.
                val latLongArray = latLong.split(",").toTypedArray()
                birthLatLng = LatLng(latLongArray[0].toDouble(), latLongArray[1].toDouble())
                CurrentSelectedStaticVariables.selectedLatLong = birthLatLng
                // Addresses ending in "India" need only coordinates. All others also need the
                // birth date and time, so those must be entered first; otherwise the place field
                // is reset to its placeholder, which makes the finish step report a missing place.
                if (selectedAddress.endsWith("India")) {
                    userViewModel.calculateTimezone(birthLatLng).observe(this, ObserverAdapter{ result -> LoginHideLoaderLambda(this).invoke(result) })
                } else {
                    dateOfBirth = detailsBinding.txtDob.text.toString()
                    timeOfBirth = detailsBinding.txtTime.text.toString()
                    if (dateOfBirth=="" || dateOfBirth == getString(R.string.date_of_birth)) {
                        activityBinding.progressUpdate.visibility = View.GONE
                        detailsBinding.txtPlace.setText(getString(R.string.place_of_birth))
                        DialogUtils.showSnackbar(this, "Please confirm your date of birth !",  activityBinding.nestedScroll)
                    } else if (timeOfBirth=="" || timeOfBirth == getString(R.string.time_of_birth)) {
                        activityBinding.progressUpdate.visibility = View.GONE
                        detailsBinding.txtPlace.setText(getString(R.string.place_of_birth))
                        DialogUtils.showSnackbar(this, "Please confirm your time of birth !",  activityBinding.nestedScroll)
                    } else {
                        userViewModel.fetchTimezone(birthLatLng, dateOfBirth, timeOfBirth).observe(
                            this, ObserverAdapter{result -> LoginResourceVisibilityHandler(this).invoke(result)}
                        )
                    }
                }
            }
        } else {
            activityBinding.progressUpdate.visibility = View.GONE
            StaticMethods.retry(this, activityBinding.nestedScroll)
        }
    }

    /**
     * Builds a UserVarients from the stored fields, serialises it with StaticMethods.setJsonInput
     * and uploads it through loadUserReport. It needs non-empty JSON and a non-empty server user
     * id; on success the returned id, read as a Number, becomes userId, the profile becomes the
     * default and LauncherActivity starts with from=ADD.
     */
    fun saveUserAndContinue(selectedLangCode: String) {
        activityBinding.progressUpdate.visibility = View.VISIBLE
        userDetails = UserVarients()
        userDetails!!.userName = userName
        userDetails!!.userDob = dateOfBirth
        userDetails!!.userPob = placeOfBirth
        // The 24-hour form is what gets stored, and the analytics event below uses the same
        // converted value.
        val timeOfBirth24Hour  = StaticMethods.timeString24HourFormat(timeOfBirth)
        userDetails!!.userTob  = timeOfBirth24Hour
        userDetails!!.userLang  = selectedLangCode
        userDetails!!.userGender  = gender
        userDetails!!.horoscopeStyle  = chartStyle
        // The JSON is taken before userPlaceJson and userProfilePlatform are set, so it does not
        // contain those two values.
        val userJson = StaticMethods.setJsonInput( userDetails)
        userDetails!!.userPlaceJson = userJson
        userDetails!!.userProfilePlatform  = "app"

        if (userJson != null && userJson != "") {
            val serverUserId = StaticMethods.GetServerUserId(this)
            if (serverUserId != "") {
                userViewModel.loadUserReport(userDetails!!, userJson).observe(this, ObserverAdapter{ result ->
                    val resource = result as Resource<*>
                    when (resource.status) {
                        Status.SUCCESS -> {
                            userDetails!!.userId = (resource.data as Number).toLong()
                            // Saved dates are cleared and the new profile made default before
                            // leaving, so LauncherActivity opens on this profile.
                            StaticMethods.removeDatesSaved(this, false)
                            StaticMethods.setAsDefaultProfile(this, userDetails)
                            if (source == "google_signIn") {
                                userViewModel.fetchDefaultProfile("")
                            }
                            val launcherIntent = Intent(this, LauncherActivity::class.java)
                            // Only category "27" forwards the category id and deep link data.
                            if (categoryId == "27") {
                                launcherIntent.putExtra("category_id", categoryId)
                                launcherIntent.putExtra("deepLinkData", deepLinkData)
                            }
                            launcherIntent.putExtra("from", "ADD")
                            startActivity(launcherIntent)
                            finish()
                            overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale)
                            activityBinding.progressUpdate.visibility = View.GONE
                            lifecycleScope.launch(Dispatchers.IO) {
                                MoEngageEventTracker.setButtonClickActions(this@LoginActivity, "Finish", "Login user add", "", "")
                            }
                        }

                        Status.ERROR -> {
                            activityBinding.progressUpdate.visibility = View.GONE
                            DialogUtils.showSnackbar(this, getString(R.string.unable_to_save), activityBinding.nestedScroll)
                        }

                        else -> {}
                    }
                })
                // This profile and analytics logging runs as soon as the upload starts, not after
                // it succeeds, so a failed save is still logged.
                lifecycleScope.launch(Dispatchers.IO) {
                    MoEngageEventTracker.setProfileEventActions(this@LoginActivity, "Login User", localClassName, userDetails)
                    val params = Bundle()
                    params.putString("user_name", userName)
                    params.putString("user_dob", dateOfBirth)
                    params.putString("place_of_birth", placeOfBirth)
                    params.putString("time_of_birth", timeOfBirth24Hour)
                    params.putString("gender", gender)
                    FirebaseAnalytics.getInstance(this@LoginActivity).logEvent("new_user_addition", params)
                }
            } else {
                // Without a server user id, the non-Google flow shows an indefinite Retry that
                // re-runs the anonymous sign-in; the Google flow only reports that saving failed.
                if (source != "google_signIn") {
                    activityBinding.progressUpdate.visibility = View.GONE
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.select_account), Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.txt_retry)) { authenticate(false) }.show()
                    lifecycleScope.launch(Dispatchers.IO) {
                        MoEngageEventTracker.trackException(this@LoginActivity, "userid invalid--$serverUserId")
                    }
                } else {
                    activityBinding.progressUpdate.visibility = View.GONE
                    DialogUtils.showSnackbar(this, getString(R.string.unable_to_save), activityBinding.nestedScroll)
                }
            }
        } else {
            // An empty or null JSON is reported with the place error message.
            activityBinding.progressUpdate.visibility = View.GONE
            DialogUtils.showSnackbar(this, getString(R.string.place_valid_error), activityBinding.nestedScroll)
        }
    }

    override fun onResume() {
        super.onResume()
        // analyticsEnabled is true only while this screen is in the foreground.
        MyApplication.analyticsEnabled = true
    }

    override fun onPause() {
        super.onPause()
        MyApplication.analyticsEnabled = false
        // Logs a screen view named after whichever step is visible when the screen pauses.
        lifecycleScope.launch(Dispatchers.IO) {
            val screenName = if (activityBinding.layoutUsername.visibility == View.VISIBLE) "Login name" else "Login user add"
            MoEngageEventTracker.setScreenViewActions(this@LoginActivity, screenName, "", "")
        }
    }
}
