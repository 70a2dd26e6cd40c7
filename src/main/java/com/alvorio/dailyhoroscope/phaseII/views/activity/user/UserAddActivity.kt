/*
 * Collects a new birth profile (name, gender, date, time, place and chart style), checks it, and
 * saves it. Taps on the form reach onClick. A chosen place goes through onPlaceSelected, which
 * sets the chart style and asks the view model for a timezone. On submit, onClick validates the
 * fields in a fixed order and copies them into the activity's fields. It then starts a name lookup
 * whose callback receives the language. saveUser builds the record from those copied fields and,
 * once the view model reports success, sends the user to a screen chosen by the "from" extra, the
 * "CONTEXT" and "PICK_PROFILE" codes and the shared userSignIn flag.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity.user

import android.app.ProgressDialog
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
import com.alvorio.dailyhoroscope.databinding.ToolbarBinding
import com.alvorio.dailyhoroscope.MyApplication
import com.alvorio.dailyhoroscope.data.customDatePicker.DatePickerDialogs
import com.alvorio.dailyhoroscope.data.customDatePicker.CustomTimePickerDialog
import com.alvorio.dailyhoroscope.data.network.GoogleSync
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods.getFromSharedPreference
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods.removeSharedPreference
import com.alvorio.dailyhoroscope.databinding.ActivityUserAddEditBinding
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.model.PlaceListResponse
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants.userSignIn
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.phaseII.viewmodel.PlacesViewModel
import com.alvorio.dailyhoroscope.phaseII.viewmodel.UserViewModel
import com.alvorio.dailyhoroscope.phaseII.views.activity.ChooseCompatibilityProfileActivity
import com.alvorio.dailyhoroscope.phaseII.views.activity.ActivityHolder
import com.alvorio.dailyhoroscope.phaseII.views.activity.CompatibilityProfilesObserver
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.presenter.StaticMethods.isNetworkAvailable
import com.alvorio.dailyhoroscope.presenter.StaticMethods.isValidName
import com.alvorio.dailyhoroscope.presenter.StaticMethods.removeDatesSaved
import com.alvorio.dailyhoroscope.presenter.StaticMethods.retry
import com.alvorio.dailyhoroscope.presenter.StaticMethods.setAsDefaultProfile
import com.alvorio.dailyhoroscope.presenter.StaticMethods.showProgressDialogGoogleLink
import com.alvorio.dailyhoroscope.presenter.StaticMethods.timeString24HourFormat
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem
import com.alvorio.dailyhoroscope.view.callcenter.views.activities.CallCenterCart
import com.alvorio.dailyhoroscope.view.callcenter.views.activities.CartHolder
import com.alvorio.dailyhoroscope.view.callcenter.views.viewModel.CallCenterViewModel
import com.alvorio.dailyhoroscope.view.helper.AddtoCartListener
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserListAll
import com.alvorio.freehoroscope.astrology.R
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.widget.Autocomplete
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

/**
 * A Hilt entry point that also acts as the date picker's listener, so picked dates come back
 * through onDateSet. It registers itself as the click listener for the form views, and those
 * clicks are handled in onClick after the base class's onClick runs.
 */
@AndroidEntryPoint
class UserAddActivity : UserAddHiltBaseActivity(), DatePickerDialogs.DatePickerListener {
    /**
     * Assigned first in onCreate; every later method reads views through it, so none may run
     * before onCreate.
     */
    lateinit var binding: ActivityUserAddEditBinding
    /**
     * Bound to the same root view as binding, so the toolbar lives inside the activity layout
     * rather than in a separate inflation.
     */
    lateinit var toolbarBinding: ToolbarBinding
    /**
     * Set in onCreate. The analytics coroutines dereference it with !!, so they rely on onCreate
     * having run.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Obtained by hand through ViewModelProvider in onCreate, while userViewModel below uses the
     * viewModels() delegate; both are scoped to this activity.
     */
    var placesViewModel: PlacesViewModel?=null

    var placeAdapter: UserAddPlaceAdapter? = null
    /**
     * Filled by onPlaceSelected from a "lat,lng" string and also copied to
     * CurrentSelectedStaticVariables.selectedLatLong, so other screens see the last chosen
     * coordinates.
     */
    var latLng: LatLng? = null
    /**
     * Read from the "CONTEXT" extra; the value 1005 makes saveUser return a result to the caller
     * instead of opening another screen.
     */
    var contextCode = 0
    /**
     * Created fresh on each saveUser call and given its id only after the save succeeds.
     */
    var userVarients: UserVarients? = null
    val userViewModel: UserViewModel by viewModels()
    val tracker = FirebaseTracker()
    var placeList = ArrayList<PlaceListResponse>()
    val placeNames = ArrayList<String>()
    /**
     * Chart style code: "0" south, "1" north, "2" east, "3" kerala, matching the onClick branches.
     * It starts as "1" and is overwritten by onPlaceSelected and by chart taps.
     */
    var horoscopeStyle = "1"
    /**
     * Empty means any gender is accepted. Otherwise it holds the label the checked gender button
     * must match on submit, for example "Male".
     */
    var requiredGender = ""
    /**
     * Holds the place text exactly as it stood right after a suggestion was chosen. Submit rejects
     * any place text that differs, so a place edited by hand after choosing is refused until a
     * suggestion is picked again.
     */
    var lastPlaceText = ""
    /**
     * These five are copied from the form only by the submit branch of onClick; saveUser and the
     * success analytics read them, so saveUser must not run before a submit has filled them.
     */
    var gender = ""
    var userName = ""
    var dob = ""
    var tob = ""
    var pob = ""
    /**
     * Taken from the "from" extra; empty when absent. It picks the back-navigation target in
     * navigateBack and the post-save route in saveUser.
     */
    var fromSource = ""

    /**
     * The month is zero-based, as GregorianCalendar expects: (1999, 0, 1) is shown as
     * "01-01-1999". The English locale keeps the digits ASCII, so other code can parse the text
     * back.
     */
    override fun onDateSet(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val calendar = GregorianCalendar(year, monthOfYear, dayOfMonth)
        val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        binding.txtDob.text = simpleDateFormat.format(calendar.time)
    }

    /**
     * super.onBackPressed runs first and finishes this screen. navigateBack then may start the
     * next screen and applies the transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        navigateBack()
    }

    /**
     * Sources whose caller is still on the back stack just finish. "compatibility" reopens the
     * profile chooser. Any other value, including "" and "anonymous", opens the full user list
     * with from=ADD. The custom transition is applied in every case.
     */
    fun navigateBack() {
        when (fromSource) {
            "LanguageList" -> finish()
            "Matching" -> finish()
            "AddToCart" -> finish()
            "CALLCENTERADD" -> finish()
            "CALLCENTERADDCOUPLE" -> finish()
            "compatibility" -> {
                val compartionIntent = Intent(
                    this,
                    ChooseCompatibilityProfileActivity::class.java
                )
                startActivity(compartionIntent)
                finish()
            }
            "ConfirmProfile" -> finish()
            else -> {
                val intent = Intent(this, UserListAll::class.java)
                intent.putExtra("from", "ADD")
                startActivity(intent)
                finish()
            }
        }
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation and binding come before any view access; the loader shown here is hidden again
        // at the end of this method, since all setup below is synchronous.
        binding = ActivityUserAddEditBinding.inflate(layoutInflater)
        toolbarBinding = ToolbarBinding.bind(binding.getRoot())
        setContentView(binding.getRoot())
        // The places client is set up before the autocomplete filter and adapter below are
        // created.
        StaticMethods.initializePlacesClient(this)
        binding.progressUser.visibility = View.VISIBLE
        placesViewModel = ViewModelProvider(this).get(PlacesViewModel::class.java)
        setSupportActionBar(toolbarBinding.toolbar)
        toolbarBinding.toolbar.setNavigationIcon(R.drawable.backarrow)
        toolbarBinding.toolbar.setNavigationOnClickListener(View.OnClickListener {
            navigateBack()
        })
        toolbarBinding.toolbar.setTitle(getString(R.string.add_userprofile))
        binding.txtHeading.text = getString(R.string.txt_birth_details)
        binding.txtUserAction.text = getString(R.string.add_user_profile)
        if (intent.extras != null) {
            val bundle = intent.extras
            // The !! cannot fail here because extras were checked for null just above.
            if (bundle!!.containsKey("CONTEXT")) {
                contextCode = bundle.getInt("CONTEXT", 0)
            }
            if (bundle.containsKey("from")) {
                // The "userAdd" default applies only when the key exists with a null value; an
                // absent key leaves fromSource empty.
                fromSource = bundle.getString("from", "userAdd")
            }
            // && binds tighter than ||, so each clause pairs one source with the presence of
            // "required". Only the couple call-center, compatibility and matching flows preselect
            // a gender. Any required value other than "Male" checks the female button.
            if (fromSource == "CALLCENTERADDCOUPLE" && bundle.containsKey("required") ||
                (fromSource == "compatibility" && bundle.containsKey("required")) ||
                (fromSource == "Matching" && bundle.containsKey("required"))
            ) {
                requiredGender = bundle.getString("required", "")
                if (requiredGender == "Male") {
                    binding.toggleGender.check(R.id.btn_male)
                } else {
                    binding.toggleGender.check(R.id.btn_female)
                }
            }
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // This click runs before this method attaches the chart listeners below, so it does not
        // reach the chart branch of onClick; horoscopeStyle keeps its initial "1".
        binding.txtNorthChart.performClick()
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
        // Each watcher is given this activity; the place field gets a second watcher further down,
        // and both run on every edit in the order they were added.
        binding.txtName.addTextChangedListener(UserAddTrackingWatcher(this))
        binding.txtTime.addTextChangedListener(UserAddCountryWatcher(this))
        binding.txtDob.addTextChangedListener(UserAddDobWatcher(this))
        binding.txtPlace.addTextChangedListener(UserAddFieldWatcher(this))
        binding.txtPlace.setOnEditorActionListener(UserAddEditorActionListener())

        // The filter and adapter share this activity, and the adapter redraws on every change so
        // new suggestions show as they arrive.
        val filter = UserAddPlaceFilter(this)
        placeAdapter = UserAddPlaceAdapter(this, filter)
        binding.txtPlace.onItemClickListener = UserAddPlaceClickListener(this)
        placeAdapter!!.setNotifyOnChange(true)
        binding.txtPlace.setAdapter(placeAdapter)

        // Place search results from placesViewModel are delivered to UserAddPlacesResponseHandler
        // while this activity is at least started.
        placesViewModel?.placesLiveData?.observe(this, Observer(UserAddPlacesResponseHandler(this)))

        binding.txtPlace.addTextChangedListener(UserAddEmptyTextWatcher(this))
        binding.progressUser.visibility = View.GONE
    }

    /**
     * Handles a chosen place: it fills the field, records lastPlaceText, sets the chart style for
     * the place, then asks for a timezone. The loader shown here is hidden by the timezone
     * observers or by the early exits below.
     */
    fun onPlaceSelected(placeName: String, latLngString: String?) {
        binding.progressUser.visibility = View.VISIBLE
        binding.txtPlace.setText(placeName)
        lastPlaceText = ""
        // Read back from the view rather than copied from placeName, so lastPlaceText equals
        // exactly what submit will later read from the same field.
        lastPlaceText = binding.txtPlace.text.toString()
        // The chart click now goes through onClick, which checks the matching chart. A code
        // outside "0"–"3" stays in horoscopeStyle with no chart checked by this step.
        horoscopeStyle = UserViewModel.countryToRegionCode(placeName)
        when (horoscopeStyle) {
            "0" -> binding.txtSouthChart.performClick()
            "1" -> binding.txtNorthChart.performClick()
            "2" -> binding.txtEastChart.performClick()
            "3" -> binding.txtKeralaChart.performClick()
        }
        // Without a network, the loader is hidden and a retry prompt is shown; no coordinates are
        // stored.
        if (isNetworkAvailable(this)) {
            if (latLngString.isNullOrEmpty().not() && placeName.isNotEmpty()) {
                // Expects "lat,lng" as built in onActivityResult; "12.97,77.59" gives
                // LatLng(12.97, 77.59). A string without a comma or with non-numeric parts throws
                // here.
                val lat = latLngString!!.split(",")
                val lat1 = lat[0].toDouble()
                val lng1 = lat[1].toDouble()
                latLng = LatLng(lat1, lng1)
                CurrentSelectedStaticVariables.selectedLatLong = latLng
                // Places whose name ends with "India" get a timezone from coordinates alone. Other
                // places need the birth date and time, so those must be entered before the place.
                if (placeName.endsWith("India")) {
                    userViewModel.calculateTimezone(latLng!!).observe(this, Observer(UserAddHideLoaderLambda(this)))
                } else {
                    dob = binding.txtDob.getText().toString()
                    tob = binding.txtTime.getText().toString()
                    when {
                        // A missing date or time resets the place field to its placeholder, so
                        // submit later fails on the place check until the place is chosen again.
                        dob == "" || dob == getString(R.string.date_of_birth) -> {
                            binding.progressUser.visibility = View.GONE
                            binding.txtPlace.setText(getString(R.string.place_of_birth))
                            DialogUtils.showSnackbar(
                                this,
                                "Please confirm your date of birth !",
                                binding.nestedScroll
                            )
                            return
                        }
                        tob == "" || tob == getString(R.string.time_of_birth) -> {
                            binding.progressUser.visibility = View.GONE
                            binding.txtPlace.setText(getString(R.string.place_of_birth))
                            DialogUtils.showSnackbar(
                                this,
                                "Please confirm your time of birth !",
                                binding.nestedScroll
                            )
                            return
                        }
                    }
                    // The timezone for non-India places depends on date and time;
                    // UserAddHideLoaderObserver receives the result.
                    userViewModel.fetchTimezone(latLng!!, dob, tob).observe(this, Observer(
                        UserAddHideLoaderObserver(this)
                    ))
                }
            }
        } else {
            binding.progressUser.visibility = View.GONE
            retry(this, binding.nestedScroll)
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        val id = view?.id
        when (id) {
            // An empty field opens the picker at 1 January 1999 (month index 0). Otherwise the
            // existing text goes to StaticMethods.splitDate. If that throws, the field resets to
            // its placeholder so the next tap uses the default.
            R.id.img_date, R.id.txt_dob, R.id.layout_dob -> {
                val date = binding.txtDob.text.toString()
                if (date == getString(R.string.date_of_birth) || date == "") {
                    DialogUtils.showDatePicker(this, 1999, 0, 1)
                } else {
                    try {
                        StaticMethods.splitDate(date, this)
                    } catch (ex: Exception) {
                        binding.txtDob.text = getString(R.string.date_of_birth)
                    }
                }
            }
            // The picker starts at the current clock time. A time already entered is converted
            // with timeString24HourFormat and split on ":", so "14:30" presets hour 14 and minute
            // 30. Any exception leaves no picker shown.
            R.id.txt_time, R.id.img_time, R.id.layout_tob -> {
                try {
                    val time = binding.txtTime.text.toString()
                    val mcurrentTime = Calendar.getInstance()
                    val timePickerDialog = CustomTimePickerDialog(
                        this, DualModeCallback(this, 0),
                        mcurrentTime[Calendar.HOUR_OF_DAY], mcurrentTime[Calendar.MINUTE],
                        mcurrentTime[Calendar.SECOND]
                    )
                    if (time != "" && time != getString(R.string.time_of_birth)) {
                        val timeArray =
                            timeString24HourFormat(time.trim()).split(":").toTypedArray()
                        timePickerDialog.setTime(timeArray[0].toInt(), timeArray[1].toInt())
                    }
                    timePickerDialog.show()
                } catch (e: Exception) {

                }
            }
            // The four chart branches keep exactly one chart checked and set horoscopeStyle to
            // that chart's code.
            R.id.txt_south_chart -> {
                horoscopeStyle = "0"
                binding.txtSouthChart.isChecked = true
                binding.txtNorthChart.isChecked = false
                binding.txtEastChart.isChecked = false
                binding.txtKeralaChart.isChecked = false
            }
            R.id.txt_north_chart -> {
                horoscopeStyle = "1"
                binding.txtSouthChart.isChecked = false
                binding.txtNorthChart.isChecked = true
                binding.txtEastChart.isChecked = false
                binding.txtKeralaChart.isChecked = false
            }
            R.id.txt_east_chart -> {
                horoscopeStyle = "2"
                binding.txtSouthChart.isChecked = false
                binding.txtNorthChart.isChecked = false
                binding.txtEastChart.isChecked = true
                binding.txtKeralaChart.isChecked = false
            }
            R.id.txt_kerala_chart -> {
                horoscopeStyle = "3"
                binding.txtSouthChart.isChecked = false
                binding.txtNorthChart.isChecked = false
                binding.txtEastChart.isChecked = false
                binding.txtKeralaChart.isChecked = true
            }
            // Copies the form into fields, then runs the checks top to bottom. The first check
            // that fails shows its snackbar and returns, so only a form that passes all of them
            // reaches the save path.
            R.id.layout_user_action -> {
                userName = binding.txtName.text.toString().trim()
                pob = binding.txtPlace.text.toString()
                tob = binding.txtTime.text.toString()
                dob = binding.txtDob.text.toString()
                // The gender is the text label of the checked button, which is what requiredGender
                // is compared against.
                gender = (findViewById<View>(binding.toggleGender.checkedRadioButtonId) as RadioButton).text.toString()
                when {
                    // Names of zero or one character are caught here before the isValidName check.
                    userName.length < 2 -> {
                        DialogUtils.showSnackbar(this, getString(R.string.name_error), binding.nestedScroll)
                        return
                    }
                    !isValidName(userName) -> {
                        DialogUtils.showSnackbar(this, getString(R.string.name_validation_message), binding.nestedScroll)
                        return
                    }
                    // A mismatch reports the required gender and checks the matching button again,
                    // so the next submit passes this step.
                    requiredGender != "" && gender != requiredGender -> {
                        DialogUtils.showSnackbar(this, String.format(this.resources.getString(R.string.select_correct_gender_text),
                            requiredGender),binding.nestedScroll)
                        if (requiredGender == "Male") {
                            binding.toggleGender.check(R.id.btn_male)
                        } else {
                            binding.toggleGender.check(R.id.btn_female)
                        }
                        return
                    }
                    dob == getString(R.string.date_of_birth) || dob == "" -> {
                        DialogUtils.showSnackbar(this, getString(R.string.dob_error), binding.nestedScroll)
                        return
                    }
                    tob == getString(R.string.time_of_birth) || tob == "" -> {
                        DialogUtils.showSnackbar(this, getString(R.string.tob_error), binding.nestedScroll)
                        return
                    }
                    pob == getString(R.string.place_of_birth) || pob == "" -> {
                        DialogUtils.showSnackbar(this, getString(R.string.pob_error), binding.nestedScroll)
                        return
                    }
                    // A place shorter than three characters and a place that differs from the last
                    // chosen suggestion get the same message.
                    pob.length < 3 -> {
                        DialogUtils.showSnackbar(this, getString(R.string.place_valid_error), binding.nestedScroll)
                        return
                    }
                    pob != lastPlaceText -> {
                        DialogUtils.showSnackbar(this, getString(R.string.place_valid_error), binding.nestedScroll)
                        return
                    }
                    // The loader is hidden here; at this point it is not yet shown by this branch.
                    !isNetworkAvailable(this) -> {
                        binding.progressUser.visibility = View.GONE
                        retry(this, binding.nestedScroll)
                        return
                    }
                    // When this FirebaseAuth condition holds, the Google link dialog is shown and
                    // nothing is saved; the sign-in result then returns through request code 9001.
                    FirebaseAuth.getInstance().f_3 != null && FirebaseAuth.getInstance().f_3.Z0() -> {
                        DialogUtils.showGoogleLinkDialog(this, false)
                        return
                    }
                    else -> {
                        binding.progressUser.visibility = View.VISIBLE

                        // The language is wrapped in a Ref holder handed to the name-check
                        // callback, and it falls back to "" when no language code is selected.
                        val language = Ref.ObjectRef<String>()
                        language.element = ""
                        if (CurrentSelectedStaticVariables.languageCode != null && CurrentSelectedStaticVariables.languageCode != "") {
                            language.element = CurrentSelectedStaticVariables.languageCode
                        }
                        // The profile is not saved directly here; the result of the name lookup
                        // goes to UserAddNameCheckCallback with the language holder.
                        userViewModel.findUser(userName).observe(this, Observer(
                            UserAddNameCheckCallback(
                                this,
                                language
                            )
                        ))

                        // This event is logged off the main thread as soon as validation passes,
                        // whether or not the later save succeeds.
                        lifecycleScope.launch(Dispatchers.IO) {
                            val bundle = Bundle()
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, userName)
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "New User added")
                            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "add_username")
                            firebaseAnalytics!!.logEvent(
                                FirebaseAnalytics.Event.JOIN_GROUP,
                                bundle
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a UserVarients from the fields filled by the submit branch of onClick, with the time
     * normalised to 24-hour form and the place JSON made by StaticMethods.setJsonInput. It saves
     * the record only when that JSON is non-empty, then routes on success.
     */
    fun saveUser(language: String) {
        userVarients = UserVarients()
        userVarients!!.setUserName(userName)
        userVarients!!.setUserDob(dob)
        userVarients!!.setUserPob(pob)
        val formattedTob = timeString24HourFormat(tob)
        userVarients!!.setUserTob(formattedTob)
        userVarients!!.setUserLang(language)
        userVarients!!.setUserGender(gender)
        userVarients!!.setHoroscopeStyle(horoscopeStyle)
        val jsonInput = StaticMethods.setJsonInput(userVarients!!)
        userVarients!!.setUserPlaceJson(jsonInput)
        userVarients!!.setUserProfilePlatform("app")
        // A null or empty place JSON skips saving and shows the place error instead.
        if (jsonInput != null && jsonInput != "") {
            userViewModel.loadUserReport(userVarients!!, jsonInput)
                .observe(this) { result ->
                    val resource = result as Resource<*>
                    when (resource.status) {
                        Status.SUCCESS -> {
                            // The SUCCESS data is the new profile id as a Number, widened to Long
                            // for the record and narrowed to Int where callers need it.
                            val resultData = (resource.data as Number).toLong()
                            userVarients!!.setUserId(resultData)

                            // The routes are tried in this order and the first that matches wins.
                            // Caller result code 1005, then a 1005 PICK_PROFILE extra, then the
                            // source-specific branches, then the default. The finish further down
                            // applies after any branch.
                            if (contextCode == 1005) {
                                val data = Intent()
                                // The caller gets RESULT_OK with CONTEXT 1005, and the new id is
                                // stored as the opted profile before this screen finishes.
                                UserVarients.setOptedProfile(resultData)
                                data.putExtra("CONTEXT", 1005)
                                setResult(RESULT_OK, data)
                            } else if (intent != null && intent.hasExtra("PICK_PROFILE") && intent.getIntExtra("PICK_PROFILE", 0) == 1005) {
                                // Only the "anonymous" source also clears saved dates and makes
                                // the new profile the default before the task is cleared and the
                                // user list opens.
                                if (fromSource == "anonymous") {
                                    removeDatesSaved(this, false)
                                    setAsDefaultProfile(this, userVarients)
                                }
                                val intent = Intent(this, UserListAll::class.java).addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK or
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                                )
                                intent.putExtra("from", "googleSync")
                                startActivity(intent)
                            } else if (fromSource == "compatibility") {
                                // The chooser instance is read from ActivityHolder under a lock on
                                // its companion. Its list is emptied and reloaded, and the new id
                                // goes to the observer. A null chooser or any error inside this
                                // block is swallowed.
                                val chooseCompatibilityProfileActivity =
                                    synchronized(ChooseCompatibilityProfileActivity.Companion) {
                                        ActivityHolder.activity
                                    }
                                try {
                                    chooseCompatibilityProfileActivity!!.showProgress()
                                    chooseCompatibilityProfileActivity.profiles.clear()
                                    chooseCompatibilityProfileActivity.viewModel
                                        .getAllUsers()
                                        .observe(
                                            chooseCompatibilityProfileActivity,
                                            Observer(
                                                CompatibilityProfilesObserver(
                                                    chooseCompatibilityProfileActivity,
                                                    resultData.toInt()
                                                )
                                            )
                                        )
                                } catch (ex: Exception) {
                                }
                            } else if (fromSource == "Matching") {
                                finish()
                            } else if (fromSource == "AddToCart") {
                                // The new profile goes straight into a "buy_now" cart action. This
                                // screen stays open for the cart flow, whose results arrive on
                                // request codes 12 and 102.
                                AddtoCartListener().AddtoCartListener(
                                    this, this, resultData.toInt(), true,
                                    "buy_now"
                                )
                            } else if (fromSource == "CALLCENTERADD") {
                                // Runs only while a cart is held in CartHolder. Pending line
                                // details are stored as JSON under "callcenter_addProfile_details"
                                // with ID, SKU and POSITION. An empty value means nothing is
                                // pending and only the progress bar blinks.
                                val callCenterCart = synchronized(CallCenterCart.Companion) {
                                    CartHolder.cart
                                }
                                if (callCenterCart != null) {
                                    callCenterCart.progressBar!!.visibility = View.VISIBLE
                                    val userData = SharedPreferenceMethods.getFromSharedPreference(
                                        callCenterCart,
                                        "callcenter_addProfile_details"
                                    )
                                    if (userData != "") {
                                        val userObj = JSONObject(userData)
                                        val prodId = userObj.getString("ID")
                                        val sku = userObj.getString("SKU")
                                        val userDetails =
                                            callCenterCart.databaseHandler.getUserDetails(resultData)
                                        var jsonString = userDetails?.userPlaceJson
                                        // SKU "BP" adds the stored "prediction_year" to the
                                        // profile's place JSON. SKU "MP" merges stored location
                                        // data into a JSON built from the user record. Any other
                                        // SKU keeps the place JSON as is.
                                        if (sku == "BP") {
                                            val userJsonObject = JSONObject(jsonString)
                                            userJsonObject.put(
                                                "prediction_year",
                                                getFromSharedPreference(
                                                    callCenterCart,
                                                    "callcenter_bpyear"
                                                )
                                            )
                                            jsonString = userJsonObject.toString()
                                        } else if (sku == "MP") {
                                            val matchingUserData =
                                                getFromSharedPreference(
                                                    callCenterCart,
                                                    "callcenter_current_location"
                                                )
                                            val matchingUserJson =
                                                JSONObject(CallCenterViewModel.buildUserJson(userDetails))
                                            val matchingJson = JSONObject(matchingUserData)
                                            val keyIterator = matchingJson.keys()
                                            // Each key in the stored location JSON overwrites the
                                            // same key in the user JSON. For example, a stored
                                            // "lat" replaces the user's "lat", while keys only in
                                            // the user JSON stay.
                                            while (keyIterator.hasNext()) {
                                                val key = keyIterator.next()
                                                if (matchingJson.has(key)) {
                                                    if (matchingJson.getString(key) != null) {
                                                        matchingUserJson.put(key, matchingJson.optString(key))
                                                    }
                                                }
                                            }
                                            jsonString = matchingUserJson.toString()
                                            removeSharedPreference(
                                                callCenterCart,
                                                "callcenter_current_location"
                                            )
                                        }
                                        // The profile is saved against the cart line's ID, then
                                        // the adapter row at POSITION is refreshed. The cast needs
                                        // POSITION stored as a JSON integer.
                                        val profileList: List<CallCenterItem> =
                                            callCenterCart.databaseHandler.addCallCenterProfileDetails(
                                                prodId, jsonString,
                                                userDetails?.userId.toString()
                                            )
                                        callCenterCart.cartAdapter
                                            .updateItem(
                                                userObj["POSITION"] as Int,
                                                profileList
                                            )
                                        // The pending details are removed only after the row is
                                        // updated, and the cart's profile list is reloaded from
                                        // the database so it includes the new profile.
                                        removeSharedPreference(
                                            callCenterCart,
                                            "callcenter_addProfile_details"
                                        )
                                        callCenterCart.userProfiles.clear()
                                        callCenterCart.userProfiles =
                                            callCenterCart.databaseHandler.ListAllUsers()
                                    }
                                    callCenterCart.progressBar!!.visibility = View.GONE
                                }
                            } else if (fromSource == "CALLCENTERADDCOUPLE") {
                                // The couple variant follows the same steps but passes SKU and
                                // TYPE to CallCenterViewModel.updateProfileDetails. It keeps only
                                // CallCenterItem entries before updating the row, and an empty
                                // string stands in when the place JSON is missing.
                                val callCenterCart = synchronized(CallCenterCart.Companion) {
                                    CartHolder.cart
                                }
                                if (callCenterCart != null) {
                                    callCenterCart.progressBar!!.visibility = View.VISIBLE
                                    val userData = SharedPreferenceMethods.getFromSharedPreference(
                                        callCenterCart,
                                        "callcenter_addProfile_details"
                                    )
                                    if (userData != "") {
                                        val userObj = JSONObject(userData)
                                        val userDetails =
                                            callCenterCart.databaseHandler.getUserDetails(resultData)
                                        val userPlaceJson = userDetails?.userPlaceJson
                                        val profileList = CallCenterViewModel.updateProfileDetails(
                                            callCenterCart,
                                            userObj.getString("ID"),
                                            userPlaceJson ?: "",
                                            resultData.toInt().toString(),
                                            callCenterCart.databaseHandler,
                                            userObj.getString("SKU"),
                                            userObj["TYPE"] as Int
                                        )
                                        callCenterCart.cartAdapter
                                            .updateItem(
                                                userObj["POSITION"] as Int,
                                                profileList.filterIsInstance<CallCenterItem>()
                                            )
                                        removeSharedPreference(
                                            callCenterCart,
                                            "callcenter_addProfile_details"
                                        )
                                        callCenterCart.userProfiles.clear()
                                        callCenterCart.userProfiles =
                                            callCenterCart.databaseHandler.ListAllUsers()
                                    }
                                    callCenterCart.progressBar!!.visibility = View.GONE
                                }
                            } else if (fromSource != "ConfirmProfile" && fromSource != "LanguageList") {
                                if ((userSignIn == "compatibilityProfileAdd")) {
                                    userSignIn = ""
                                    val compartionIntent = Intent(
                                        this,
                                        ChooseCompatibilityProfileActivity::class.java
                                    )
                                    compartionIntent.putExtra("from", "userAdd")
                                    startActivity(compartionIntent)
                                } else if ((userSignIn == "matchingProfileAdd")) {
                                    userSignIn = ""
                                } else {
                                    removeDatesSaved(this, false)
                                    setAsDefaultProfile(this, userVarients)
                                    val intent = Intent(this, LauncherActivity::class.java)
                                    intent.putExtra("from", "ADD")
                                    startActivity(intent)
                                }
                            } else SharedPreferenceMethods.setIntToSharedPreference(
                                this,
                                "newProfileIndex",
                                resultData.toInt()
                            )
                            // Every route except AddToCart closes this screen here, including the
                            // result-returning 1005 case.
                            if (!(fromSource == "AddToCart")) finish()
                            overridePendingTransition(
                                R.anim.activity_open_scale, R.anim.activity_close_translate
                            )
                            // Standard Firebase parameter keys carry the birth details here: dob
                            // under NUMBER_OF_NIGHTS, place under ORIGIN, time under DESTINATION
                            // and gender under GROUP_ID. Reports must read them that way.
                            lifecycleScope.launch(Dispatchers.IO) {
                                val bundle = Bundle()
                                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, userName)
                                bundle.putString(FirebaseAnalytics.Param.NUMBER_OF_NIGHTS, dob)
                                bundle.putString(FirebaseAnalytics.Param.ORIGIN, pob)
                                bundle.putString(FirebaseAnalytics.Param.DESTINATION, tob)
                                bundle.putString(FirebaseAnalytics.Param.GROUP_ID, gender)

                                firebaseAnalytics!!.logEvent("added_birth_details", bundle)
                            }
                        }

                        // On error the loader is hidden and the user may submit again; no
                        // navigation happens.
                        Status.ERROR -> {
                            binding.progressUser.visibility = View.GONE
                            DialogUtils.showSnackbar(this, getString(R.string.unable_to_save), binding.nestedScroll)
                        }
                        else -> {}
                    }
                }
            // Launched when the save starts, not when it succeeds. The record sent to the event
            // tracker has no id yet, and the logged time is the 24-hour form.
            lifecycleScope.launch(Dispatchers.IO) {
                val bundle = Bundle()
                MoEngageEventTracker.setProfileEventActions(
                    applicationContext,
                    "Add New User",
                    localClassName, userVarients
                )
                bundle.putString("user_name", userName)
                bundle.putString("user_dob", dob)
                bundle.putString("place_of_birth", pob)
                bundle.putString("time_of_birth", formattedTob)
                bundle.putString("gender", gender)
                FirebaseAnalytics.getInstance(this@UserAddActivity).logEvent("new_user_addition", bundle)
            }
        } else {
            // Reached when the place JSON comes back null or empty; the loader shown by submit is
            // hidden here.
            binding.progressUser.visibility = View.GONE
            DialogUtils.showSnackbar(this, getString(R.string.place_valid_error), binding.nestedScroll)
        }
    }

    /**
     * Request 11 carries an Autocomplete place, 101 carries place-search failures, 9001 carries
     * the Google sign-in result, and 12 and 102 belong to the cart flow. Other request codes only
     * reach the super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    val place = Autocomplete.getPlaceFromIntent(data)
                    // An empty address skips selection. Otherwise the coordinates are joined as
                    // "lat,lng", for example 12.9716 and 77.5946 give "12.9716,77.5946", which
                    // onPlaceSelected splits back into numbers.
                    if (place.address != "") {
                        val latLng = place.latLng!!
                        onPlaceSelected(
                            place.address!!,
                            latLng.latitude.toString() + "," + latLng.longitude
                        )
                    }
                }
            } else {
                // Any result other than RESULT_OK for request 11 shows the message for code 5.
                val cancelMessage = userViewModel.placeErrorMessage(5, this)
                DialogUtils.showSnackbar(this, cancelMessage, binding.nestedScroll)
            }
        } else if (requestCode == 101) {
            // Result codes RESULT_CANCELED, 5 and 6 each map to a placeErrorMessage code and a
            // matching tracker event; any other result code for request 101 is ignored here.
            if (resultCode == RESULT_CANCELED) {
                val cancelMessage = userViewModel.placeErrorMessage(0, this)
                DialogUtils.showSnackbar(this, cancelMessage, binding.nestedScroll)
                lifecycleScope.launch(Dispatchers.IO) {
                    MoEngageEventTracker.setFieldViewActionsForReg(
                        this@UserAddActivity,
                        "User Add Screen",
                        "Place of birth",
                        "User cancelled error"
                    )
                }
            } else if (resultCode == 5) {
                val cancelMessage = userViewModel.placeErrorMessage(5, this)
                DialogUtils.showSnackbar(this, cancelMessage, binding.nestedScroll)
                lifecycleScope.launch(Dispatchers.IO) {
                    MoEngageEventTracker.setFieldViewActionsForReg(
                        this@UserAddActivity,
                        "User Add Screen",
                        "Place of birth",
                        "Place not found error"
                    )
                }
            } else if (resultCode == 6) {
                val cancelMessage = userViewModel.placeErrorMessage(6, this)
                DialogUtils.showSnackbar(this, cancelMessage, binding.nestedScroll)
                lifecycleScope.launch(Dispatchers.IO) {
                    MoEngageEventTracker.setFieldViewActionsForReg(
                        this@UserAddActivity,
                        "User Add Screen",
                        "Place of birth",
                        "Failed API error"
                    )
                }
            }
        } else if (requestCode == 9001 && data != null) {
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            if (result != null && result.isSuccess) {
                val acct = result.signInAccount
                // The shared link dialog is created when absent and shown again when hidden, so
                // linkWithCredentials always receives a dialog that is showing.
                if (StaticMethods.progressDialogGoogleLink == null) {
                    showProgressDialogGoogleLink(this)
                }
                if (!StaticMethods.progressDialogGoogleLink.isShowing) {
                    showProgressDialogGoogleLink(this)
                }
                // Linking runs with UserAddGoogleLinkCallback for this activity; the conversion
                // event is logged when linking starts, before its outcome is known.
                GoogleSync(UserAddGoogleLinkCallback(this), this).linkWithCredentials(
                    acct,
                    StaticMethods.progressDialogGoogleLink
                )
                lifecycleScope.launch(Dispatchers.IO) {
                    val bundle = Bundle()
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Anonymous converted to Google Account")
                    firebaseAnalytics?.logEvent("anonymous_to_google_converted", bundle)
                }
            } else {
                // The dialog is dismissed only while this screen has not been destroyed.
                if (StaticMethods.progressDialogGoogleLink != null && StaticMethods.progressDialogGoogleLink.isShowing) {
                    if (!isDestroyed)
                        StaticMethods.progressDialogGoogleLink.dismiss()
                }


                lifecycleScope.launch(Dispatchers.IO) {
                    val bundle = Bundle()
                    bundle.putString(
                        FirebaseAnalytics.Param.ITEM_NAME,
                        "link with google failed"
                    )
                    firebaseAnalytics?.logEvent("anonymous_login_linking_failed", bundle)
                }
            }
        } else if (requestCode == 12 || requestCode == 102) {
            // Cart request codes are passed to AddtoCartListener's static handler, which pairs
            // with the AddToCart route of saveUser.
            AddtoCartListener.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * No menu is inflated; returning true still lets the options menu be displayed, with no items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // analyticsEnabled is true only between onResume and onPause; destroy sets it to false
        // again.
        MyApplication.analyticsEnabled = false
    }

    override fun onResume() {
        super.onResume()
        MyApplication.analyticsEnabled = true
    }

    override fun onPause() {
        super.onPause()
        MyApplication.analyticsEnabled = false
        // A screen-view event is sent on every pause, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            MoEngageEventTracker.setScreenViewActions(this@UserAddActivity, "User Add Screen", "", "")
        }
    }
}
