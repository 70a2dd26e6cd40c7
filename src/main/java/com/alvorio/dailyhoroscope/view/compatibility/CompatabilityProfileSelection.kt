/*
 * Lets the user pick two saved birth profiles, one in the boy slot and one in the girl slot, and
 * requests a porutham compatibility report for them. Form fields, spinners and a bottom sheet of
 * gender-filtered profiles are wired up in onCreate. ClickListener turns numeric action codes into
 * selection, add-profile or check actions. Anonymous Firebase users are sent to Google account
 * linking before any profile action. calculateCompatibility posts the pair as JSON, and
 * openCompatibilityReport later opens the HTML report; boyProfile, girlProfile, userList and the
 * two index strings are shared state across these steps.
 */
package com.alvorio.dailyhoroscope.view.compatibility

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alvorio.dailyhoroscope.MyApplication
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.data.network.WebServiceListener
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.AnalyticsHelper
import com.alvorio.dailyhoroscope.view.helper.HandleAnonymousLogin
import com.alvorio.dailyhoroscope.view.helper.Timer
import com.alvorio.dailyhoroscope.view.prediction.activity.BaseActivity
import com.alvorio.dailyhoroscope.view.prediction.useractivity.UserAddNew
import com.alvorio.freehoroscope.astrology.R
import com.google.android.gms.auth.api.Auth
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.Properties

import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own ProfileAdapter selection callback and as the language spinner listener, so the
 * bottom sheet and the spinner both write straight into this activity's state.
 */
class CompatabilityProfileSelection : BaseActivity(), ProfileAdapter.ProfileSelectListener,
    AdapterView.OnItemSelectedListener {
    private var anonymousLogin: HandleAnonymousLogin? = null
    /**
     * All profiles known to this screen. It is replaced with an empty list in onCreate, and it is
     * the list that the index lookups and gender filtering search.
     */
    lateinit var userList: ArrayList<UserVarients>
    private var processObject = JSONObject()
    /**
     * Profile for the boy slot, set by loadDefaultProfile or fillProfileFields. It must be
     * non-null before calculateCompatibility runs.
     */
    private var boyProfile: UserVarients? = null
    private var girlProfile: UserVarients? = null
    private var progressDialog: ProgressDialog? = null
    private var bottomSheet: BottomSheetBehavior<*>? = null
    private var recyclerView: RecyclerView? = null
    private var scrollView: ScrollView? = null
    private var emailEditText: EditText? = null
    private var phoneEditText: EditText? = null
    private var addBoyImage: AppCompatImageView? = null
    private var addGirlImage: AppCompatImageView? = null
    private var poruthamStyleSpinner: Spinner? = null
    private var languageSpinner: Spinner? = null
    private var profileAdapter: ProfileAdapter? = null
    /**
     * Reused backing list for ProfileAdapter. It is cleared and refilled on each filter, so the
     * adapter built from it sees the current contents.
     */
    private var filteredUsers: ArrayList<UserVarients> = ArrayList()
    /**
     * Serialized request from the last calculateCompatibility call. It is passed to the callback
     * and on to the report as "input".
     */
    private var compatibilityJson: String
    // Compatibility Profile and Porutham Styles
    private var compatibilityProfile: CompatibilityBoyGirlRequestModel = CompatibilityBoyGirlRequestModel()
    /**
     * Report language. It starts from the app-wide selection, then follows the language spinner.
     * Only its first three characters, upper-cased, are sent: "english" gives "ENG".
     */
    private var languageCode: String
    private val optionOne = 1
    private val optionTwo = 2
    private val optionThree = 3
    private val optionFour = 4
    /**
     * Maps porutham spinner position to request value: position 0 sends 2, 1 sends 3, 2 sends 4, 3
     * sends 1.
     */
    private val styleValues = intArrayOf(2,3,4,1)
    /**
     * Measures visible time. It is started in onResume and stopped in onPause for screen-time
     * tracking.
     */
    private var screenTimer = Timer(Handler())
    /**
     * String form of the partner's position in userList. An empty value means it has not been
     * resolved yet.
     */
    private var partnerIndex = ""
    private var profileIndex = ""

    init {
        compatibilityJson = ""
        languageCode = CurrentSelectedStaticVariables.languageCode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compatability_profile_selection)
        showProgress()
        MyApplication.activityResumed()
        val view = findViewById<View>(R.id.bottom_sheet)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.backarrow)
        toolbar.title = getString(R.string.check_compatibility)
        toolbar.setNavigationOnClickListener(ClickListener(optionOne, this))
        bottomSheet = BottomSheetBehavior.from(view)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        scrollView = findViewById<ScrollView>(R.id.sv_compatability)
        emailEditText = findViewById<EditText>(R.id.emailedittext)
        phoneEditText = findViewById<EditText>(R.id.phone)
        poruthamStyleSpinner =
            findViewById<View>(R.id.stylespinner) as Spinner
        languageSpinner =
            findViewById<View>(R.id.languagespinner) as Spinner
        addBoyImage = findViewById<AppCompatImageView>(R.id.iv_add_boy)
        addGirlImage = findViewById<AppCompatImageView>(R.id.iv_add_girl)
        // The views were just looked up from the layout, so the non-null assertions depend on
        // these ids existing in compatability_profile_selection.
        recyclerView!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.setHasFixedSize(true)
        userList = ArrayList()
        // ProfileLoadTask is started here with this activity as listener. The default profile is
        // filled right after it, without waiting for the load.
        var filteredUserList: ArrayList<UserVarients> = ArrayList()
        val savedEmail = StaticMethods.getEmailId(this)
        // Pre-fills the email field only when a saved email exists.
        if (savedEmail != "") {
            emailEditText?.setText(savedEmail)
        }
        val loadTask = ProfileLoadTask(this, this)
        loadTask.execute()
        try {
            // getDefaultUser returning null makes loadDefaultProfile throw through its non-null
            // assertion. The catch then closes the progress dialog opened above.
            loadDefaultProfile()
        } catch (e: NullPointerException) {
            e.printStackTrace()
            dismissProgress()
        }
        val languageAdapter = ArrayAdapter.createFromResource(
            this, R.array.languagesForMatch,
            android.R.layout.simple_spinner_item
        )
        languageAdapter
            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        languageSpinner!!.adapter = languageAdapter
        // Android normally calls onItemSelected once after layout, so languageCode is overwritten
        // by the spinner's initial item.
        languageSpinner!!.onItemSelectedListener = this
        val checkCompatabilityButton = findViewById<AppCompatButton>(R.id.checkcompampatibilitybtn)
        // Action codes 1 to 4 match the optionOne to optionFour fields. The add-image buttons use
        // the literal codes 5 and 6.
        checkCompatabilityButton.setOnClickListener(ClickListener(optionTwo, this))
        val boyContainer = findViewById<TextView>(R.id.boysprofileselect)
        boyContainer.setOnClickListener(ClickListener(optionThree, this))
        val girlContainer = findViewById<TextView>(R.id.girlprofileselect)
        girlContainer.setOnClickListener(ClickListener(optionFour, this))
        addBoyImage!!.setOnClickListener(ClickListener(5, this))
        addGirlImage!!.setOnClickListener(ClickListener(6, this))
    }

    /**
     * Handles the Google sign-in result that startAnonymousLogin asks for. It relies on
     * anonymousLogin having been created there before the result comes back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val mFirebaseAnalytics: FirebaseAnalytics? = FirebaseAnalytics.getInstance(this)
        if (requestCode == 9001 && data != null) {
            try {
                val result =
                    Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                if (result != null && result.isSuccess) {
                    val googleAccount = result.signInAccount
                    val firebaseCrsBundle = Bundle()
                    firebaseCrsBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Anonymous converted to Google Account")
                    mFirebaseAnalytics!!.logEvent("anonymous_to_google_converted", firebaseCrsBundle)
                    // Makes sure the shared link progress dialog exists and is showing before
                    // linking starts.
                    if (StaticMethods.progressDialogGoogleLink == null) {
                        StaticMethods.showProgressDialogGoogleLink(this)
                    }
                    if (!StaticMethods.progressDialogGoogleLink!!.isShowing
                    ) {
                        StaticMethods.showProgressDialogGoogleLink(this)
                    }
                    // Builds an id of the form current milliseconds, a dash, then the device
                    // ANDROID_ID, for example "1700000000000-abc123".
                    var id: String? = System.currentTimeMillis().toString()
                    id += "-" + Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                    anonymousLogin!!.linkWithCredentials(
                        googleAccount, this, "SM",
                        id, languageCode, StaticMethods.progressDialogGoogleLink
                    )
                } else {
                    // On failure or a cancelled sign-in, hides any link dialog still showing and
                    // logs the failed-linking event.
                    if (StaticMethods.progressDialogGoogleLink != null) {
                        if (StaticMethods.progressDialogGoogleLink!!.isShowing) {
                            StaticMethods.progressDialogGoogleLink!!.dismiss()
                        }
                    }
                    val bundle = Bundle()
                    bundle.putString(
                        FirebaseAnalytics.Param.ITEM_NAME,
                        "link with google failed"
                    )
                    mFirebaseAnalytics!!.logEvent(
                        "anonymous_login_linking_failed",
                        bundle
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Creates a fresh HandleAnonymousLogin each time. The Google account flow it starts reports
     * back through onActivityResult.
     */
    private fun startAnonymousLogin() {
        anonymousLogin = HandleAnonymousLogin(this)
        anonymousLogin!!.getGoogleAccount(
            this,
            StaticMethods.progressDialogGoogleLink
        )
    }

    /**
     * Starts another asynchronous profile load. The callers filter userList right afterwards,
     * using whatever it holds at that moment.
     */
    private fun loadUserProfiles(context: Context) {
        val loadTask = ProfileLoadTask(this, context)
        loadTask.execute()
    }

    /**
     * Requires both profiles to be set. Dates are split as day-month-year, times as hour:minute,
     * and each place JSON must hold the keys read below with integer-parsable strings. A missing
     * key or a bad number throws out of this method.
     */
    @SuppressLint("DefaultLocale")
    fun calculateCompatibility() {
        showProgress()
        val userObject = JSONObject(boyProfile?.userPlaceJson)
        val partnerObject = JSONObject(girlProfile?.userPlaceJson)
        val userDateOfBirth = boyProfile!!.userDob.split("-")
        val partnerDateOfBirth = girlProfile!!.userDob.split("-")
        val userTimeOfBirth = boyProfile!!.userTob.split(":")
        val partnerTimeOfBirth = girlProfile!!.userTob.split(":")
        // The time zone string splits on "." into hour and the rest. For example, "5.30E" gives
        // hour 5, minute 30 (the first two characters of the rest) and direction "E". The rest
        // must have at least two characters.
        val userTimezone = userObject.getString("time_zone").split(".")
        val partnerTimezone = partnerObject.getString("time_zone").split(".")
        // Adding profile
        compatibilityProfile!!.bBirthday = userDateOfBirth[0].toInt()
        compatibilityProfile!!.bBirthMonth = userDateOfBirth[1].toInt()
        compatibilityProfile!!.bBirthYear = userDateOfBirth[2].toInt()
        compatibilityProfile!!.bBirthHour = userTimeOfBirth[0].toInt()
        compatibilityProfile!!.bBirthMinute = userTimeOfBirth[1].toInt()
        compatibilityProfile!!.bBirthPlace = userObject.getString("place_name")
        compatibilityProfile!!.bName = boyProfile!!.userName
        // Throws if languageCode is shorter than three characters.
        compatibilityProfile!!.language = languageCode.substring(0, 3).uppercase(Locale.ENGLISH)
        // Uses the spinner position as an index into styleValues. For example, position 2 sends
        // porutham type 4.
        compatibilityProfile!!.poruthamType = styleValues[poruthamStyleSpinner!!.selectedItemPosition]
        compatibilityProfile!!.bCorrection = userObject.getString("timeCorrection").toInt()
        compatibilityProfile!!.bLatDegree = userObject.getString("latitude_deg").toInt()
        compatibilityProfile!!.bLatMinute = userObject.getString("latitude_min").toInt()
        compatibilityProfile!!.bLatDir = userObject.getString("lat_dir")
        compatibilityProfile!!.bLongDegree = userObject.getString("longitude_deg").toInt()
        compatibilityProfile!!.bLongMinute = userObject.getString("longitude_min").toInt()
        compatibilityProfile!!.bLongDir = userObject.getString("long_dir")
        compatibilityProfile!!.bTZHour = userTimezone[0].toInt()
        compatibilityProfile!!.bTZMinute = userTimezone[1].substring(0, 2).toInt()
        compatibilityProfile!!.bTZDir = userTimezone[1].substring(2)
        // Adding partner
        compatibilityProfile!!.gBirthday = partnerDateOfBirth[0].toInt()
        compatibilityProfile!!.gBirthMonth = partnerDateOfBirth[1].toInt()
        compatibilityProfile!!.gBirthYear = partnerDateOfBirth[2].toInt()
        compatibilityProfile!!.gBirthHour = partnerTimeOfBirth[0].toInt()
        compatibilityProfile!!.gBirthMinute = partnerTimeOfBirth[1].toInt()
        compatibilityProfile!!.gBirthPlace = partnerObject.getString("place_name")
        compatibilityProfile!!.gName = girlProfile!!.userName
        compatibilityProfile!!.gCorrection = partnerObject.getString("timeCorrection").toInt()
        compatibilityProfile!!.gLatDegree = partnerObject.getString("latitude_deg").toInt()
        compatibilityProfile!!.gLatMinute = partnerObject.getString("latitude_min").toInt()
        compatibilityProfile!!.gLatDir = partnerObject.getString("lat_dir")
        compatibilityProfile!!.gLongDegree = partnerObject.getString("longitude_deg").toInt()
        compatibilityProfile!!.gLongMinute = partnerObject.getString("longitude_min").toInt()
        compatibilityProfile!!.gLongDir = partnerObject.getString("long_dir")
        compatibilityProfile!!.gTZHour = partnerTimezone[0].toInt()
        compatibilityProfile!!.gTZMinute = partnerTimezone[1].substring(0, 2).toInt()
        compatibilityProfile!!.gTZDir = partnerTimezone[1].substring(2)
        // The whole populated model becomes the "input" parameter. The same JSON is handed to
        // CompatibilityCallback so it can reach the report screen.
        val g = Gson()
        compatibilityJson = g.toJson(compatibilityProfile)
        val parameters = HashMap<String, String>()
        // The "rt" parameter carries the MD5 of "PORUTHAM", produced by StaticMethods.md5.
        parameters["rt"] = StaticMethods.md5("PORUTHAM")
        parameters["input"] = compatibilityJson
        WebServiceListener(CompatibilityCallback(this, compatibilityJson), this).setPostRequest(
            this,
            parameters
        )

        // Send data tag to MoEngage
        val properties = Properties()
        properties.addAttribute("Porutham", compatibilityJson)
        properties.addAttribute("User Name", StaticMethods.getUserName(this))
        properties.addAttribute("Application Name", resources.getString(R.string.app_name_english))
        MoEHelper.getInstance(this).trackEvent("Horoscope Compatibility Action", properties)
    }

    /**
     * Read by ClickListener to decide which profile selector to shake.
     */
    fun getBoyProfile(): UserVarients? {
        return boyProfile
    }

    fun getGirlProfile(): UserVarients? {
        return girlProfile
    }

    /**
     * The catch also covers progressDialog still being null, which happens if showProgress failed.
     */
    private fun dismissProgress() {
        try {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        MyApplication.activityPaused()
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
    }

    /**
     * Stores the displayed text of the chosen languagesForMatch entry, not a code. Later uses take
     * its first three letters.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (parent != null) {
            languageCode = parent.getItemAtPosition(position).toString()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }

    /**
     * Expects output to be a JSON object with an "html" entry. If it is missing or the JSON is
     * malformed, a JSONException is caught and the progress dialog is closed without navigating.
     */
    internal fun openCompatibilityReport(output: String, input: String) {
        try {
            val finalOutputObj = JSONObject(output)
            dismissProgress()
            val helper = DatabaseHandler.getInstance(this)
            // Replaces any stored temporary users with the current boy profile before the report
            // opens.
            helper.deleteTempUsers()
            helper.addTempNewUser(boyProfile)
            val openWebHoroscope = Intent(applicationContext, CompatibilityWebView::class.java)
            openWebHoroscope.putExtra("input", input)
            openWebHoroscope.putExtra("rptLang", languageCode.substring(0, 3).uppercase(Locale.ENGLISH))
            openWebHoroscope.putExtra("data", (finalOutputObj["html"]).toString())
            // Falls back to a fresh lookup when the index was never resolved, for example when the
            // default profile was filled while userList was still empty.
            openWebHoroscope.putExtra("profileIndex", profileIndex.ifEmpty {  findUserIndex(boyProfile!!) })
            openWebHoroscope.putExtra("partnerIndex", partnerIndex.ifEmpty { findUserIndex(girlProfile!!) })
            openWebHoroscope.putExtra("PROFILEDATA", boyProfile)
            openWebHoroscope.putExtra("PARTNERDATA", girlProfile)
            startActivity(openWebHoroscope)
        } catch (e: JSONException) {
            e.printStackTrace()
            dismissProgress()
        }
    }

    /**
     * A gender of "Male" fills the boy form. Any other value, including an empty string, fills the
     * girl form. The chosen slot's profile and index string are updated together.
     */
    @SuppressLint("SetTextI18n")
    private fun fillProfileFields(selectedProfile: UserVarients, gender: String) {
        if (gender == "Male") {
            val userDateOfBirth = findViewById<EditText>(R.id.boyddateedittext)
            userDateOfBirth.setText(selectedProfile.userDob)
            val userName = findViewById<EditText>(R.id.boynameeditext)
            userName.setText(selectedProfile.userName)
            val userPlace = findViewById<EditText>(R.id.boyplaceedittext)
            userPlace.setText(selectedProfile.userPob)
            val userTime = findViewById<EditText>(R.id.boytimeedittext)
            val formattedTime = formatTime(selectedProfile.userTob)
            userTime.setText(formattedTime)
            boyProfile = selectedProfile
            profileIndex = findUserIndex(selectedProfile)
        } else {
            val partnerDateOfBirth = findViewById<EditText>(R.id.girldateexittext)
            partnerDateOfBirth.setText(selectedProfile.userDob)
            val partnerName = findViewById<EditText>(R.id.girlnameedittext)
            partnerName.setText(selectedProfile.userName)
            val partnerPlace = findViewById<EditText>(R.id.girlplaceedittext)
            partnerPlace.setText(selectedProfile.userPob)
            val partnerTime = findViewById<EditText>(R.id.girltimeedittext)
            val formattedTime = formatTime(selectedProfile.userTob)
            partnerTime.setText(formattedTime)
            girlProfile = selectedProfile
            partnerIndex = findUserIndex(selectedProfile)
        }
    }

    // Fill the form with the last profile in the list once more than one profile exists
    internal fun fillLastProfile() {
        // A list of a single profile is never auto-filled here. With two or more, the last entry
        // goes into the slot matching its own gender.
        if (userList.size > 1) {
            val userProfile = userList[userList.size - 1]
            fillProfileFields(userProfile, userProfile.userGender)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun formatTime(dateTime: String): String {
        var timeString = dateTime
        try {
            val dtStart = dateTime
            val format =
                SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
            val date = format.parse(dtStart)
            timeString = SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(date)
        } catch (e: Exception) {
        }
        return timeString
    }

    /**
     * Finds profiles in userList equal to the selection by name, date, time and place, then fills
     * the slot for the given gender. If duplicates match, each one fills the slot and the last one
     * stays. A null selection throws immediately.
     */
    override fun onProfileSelected(selectedProfile: UserVarients?, gender: String) {
        selectedProfile!!
        for (i in userList.indices) {
            if (userList[i].userName == selectedProfile.userName &&
                userList[i].userDob == selectedProfile.userDob &&
                userList[i].userTob == selectedProfile.userTob &&
                userList[i].userPob == selectedProfile.userPob
            ) {
                fillProfileFields(userList[i], gender)
            }
        }
        // Collapses the sheet after selection, whether or not anything matched.
        bottomSheet!!.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Maps each button to an action code. Codes 1 to 4 are compared through the activity's option
     * fields, 5 and 6 open profile creation for a gender, and any other code throws
     * NullPointerException.
     */
    private class ClickListener
    // Invoke button click messages using integer values
        (
        // Action/Caller id
        private val action: Int, // Calling activity instance
        private val selection: CompatabilityProfileSelection
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            when (action) {
                selection.optionOne -> selection.finish()

                // Checking needs a network connection and a non-anonymous user. Anonymous users
                // are sent to Google linking first. Otherwise the first missing slot (boy before
                // girl) shakes, and only when both are filled does the request start.
                selection.optionTwo -> {
                    if (StaticMethods.isNetworkAvailable(selection)) {
                        val mAuth = FirebaseAuth.getInstance()
                        //Logged Anonymously or Not
                        if (mAuth.currentUser != null && mAuth.currentUser!!.isAnonymous) {
                            selection.startAnonymousLogin()
                        } else {
                            if (selection.getBoyProfile() == null) {
                                val shake = AnimationUtils.loadAnimation(selection, R.anim.shake)
                                val boyProfileSelector = selection.findViewById<TextView>(R.id.boysprofileselect)
                                boyProfileSelector.startAnimation(shake)
                            } else if (selection.getGirlProfile() == null) {
                                val shake = AnimationUtils.loadAnimation(selection, R.anim.shake)
                                val girlProfileSelector = selection.findViewById<TextView>(R.id.girlprofileselect)
                                girlProfileSelector.startAnimation(shake)
                            } else if (selection.getBoyProfile() != null && selection.getGirlProfile() != null) {
                                selection.calculateCompatibility()
                            } else {
                                StaticMethods.showCustomToast(
                                    selection,
                                    selection.scrollView,
                                    selection.resources.getString(
                                        R.string.error_select_profile_compatability
                                    )
                                )
                            }
                        }
                    } else {
                        val checkCompatabilityButton = selection.findViewById<AppCompatButton>(R.id.checkcompampatibilitybtn)
                        StaticMethods.retry(
                            selection,
                            checkCompatabilityButton
                        )
                    }
                }

                // Boy selector: after the same network and anonymous checks, reloads profiles and
                // shows only male ones in the bottom sheet.
                selection.optionThree -> {
                    if (StaticMethods.isNetworkAvailable(selection)) {
                        val auth = FirebaseAuth.getInstance()
                        if (auth.currentUser != null && auth.currentUser!!.isAnonymous) {
                            selection.startAnonymousLogin()
                        } else {
                            selection.loadUserProfiles(selection)
                            selection.filterProfilesByGender("Male")
                        }
                    } else {
                        val checkCompatabilityButton = selection.findViewById<AppCompatButton>(R.id.checkcompampatibilitybtn)
                        StaticMethods.retry(
                            selection,
                            checkCompatabilityButton
                        )
                    }
                }

                // Girl selector: same flow as the boy selector, filtered to female profiles.
                selection.optionFour -> {
                    if (StaticMethods.isNetworkAvailable(selection)) {
                        val firebaseAuth = FirebaseAuth.getInstance()
                        if (firebaseAuth.currentUser != null && firebaseAuth.currentUser!!.isAnonymous) {
                            selection.startAnonymousLogin()
                        } else {
                            selection.loadUserProfiles(selection)
                            selection.filterProfilesByGender("Female")
                        }
                    } else {
                        val checkCompatabilityButton = selection.findViewById<AppCompatButton>(R.id.checkcompampatibilitybtn)
                        StaticMethods.retry(
                            selection,
                            checkCompatabilityButton
                        )
                    }
                }

                5 -> selection.startUserAdd("Male")
                6 -> selection.startUserAdd("Female")
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Refills filteredUsers with exact gender matches and shows them in an expanded bottom sheet.
     * An empty userList instead leads to profile creation with no required gender. A gender other
     * than "Male" or "Female" shows an empty list.
     */
    private fun filterProfilesByGender(gender: String) {
        filteredUsers.clear()
        if (userList.size > 0) {
            val total = userList.size
            if (gender == "Male") {
                for (i in 0 until total) {
                    if (userList[i].userGender == "Male") {
                        filteredUsers.add(userList[i])
                    }
                }
            }
            if (gender == "Female") {
                for (i in 0 until total) {
                    if (userList[i].userGender == "Female") {
                        filteredUsers.add(userList[i])
                    }
                }
            }
            profileAdapter = ProfileAdapter(
                applicationContext,
                filteredUsers,
                gender,
                this
            )
            recyclerView!!.adapter = profileAdapter
            bottomSheet!!.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            startUserAdd("")
        }
    }

    /**
     * Anonymous users get the sign-in flag "compatibilityProfileAdd" before UserAddNew opens. This
     * activity then finishes, so returning from profile creation does not come back to this
     * instance.
     */
    private fun startUserAdd(required: String) {
        val mAuth = FirebaseAuth.getInstance()
        //Logged Anonymously or Not
        if (mAuth.currentUser != null) {
            val mUser = FirebaseAuth.getInstance().currentUser
            if (mUser!!.isAnonymous) {
                AppConstants.userSignIn = "compatibilityProfileAdd"
            }
        }
        val moveToAddProfile = Intent(this@CompatabilityProfileSelection, UserAddNew::class.java)
        moveToAddProfile.putExtra("from", "compatibility")
        moveToAddProfile.putExtra("required", required)
        startActivity(moveToAddProfile)
        finish()
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale)
    }

    /**
     * Places the default user in the slot for its gender and selects its horoscopeStyle as the
     * porutham spinner position. The index stays empty while userList is empty, and is recomputed
     * later in openCompatibilityReport.
     */
    private fun loadDefaultProfile() {
        val defaultUser = StaticMethods.getDefaultUser(this)
        if (defaultUser!!.userGender == "Male") {
            val userDateOfBirth = findViewById<EditText>(R.id.boyddateedittext)
            userDateOfBirth.setText(defaultUser.userDob)
            val userName = findViewById<EditText>(R.id.boynameeditext)
            userName.setText(defaultUser.userName)
            val userPlace = findViewById<EditText>(R.id.boyplaceedittext)
            userPlace.setText(defaultUser.userPob)
            val userTime = findViewById<EditText>(R.id.boytimeedittext)
            val formattedTime = formatTime(defaultUser.userTob)
            userTime.setText(formattedTime)
            boyProfile = defaultUser
            profileIndex = if (userList.isEmpty()) "" else findUserIndex(defaultUser)
        } else {
            val partnerDateOfBirth = findViewById<EditText>(R.id.girldateexittext)
            partnerDateOfBirth.setText(defaultUser.userDob)
            val partnerName = findViewById<EditText>(R.id.girlnameedittext)
            partnerName.setText(defaultUser.userName)
            val partnerPlace = findViewById<EditText>(R.id.girlplaceedittext)
            partnerPlace.setText(defaultUser.userPob)
            val partnerTime = findViewById<EditText>(R.id.girltimeedittext)
            val formattedTime = formatTime(defaultUser.userTob)
            partnerTime.setText(formattedTime)
            girlProfile = defaultUser
            partnerIndex = if (userList.isEmpty()) "" else findUserIndex(defaultUser)
        }
        // Parses horoscopeStyle as base 10. The number is used directly as a spinner position, not
        // mapped through styleValues.
        val horoscopeStyle = Integer.parseInt(defaultUser.horoscopeStyle, 10)
        poruthamStyleSpinner!!.setSelection(horoscopeStyle, true)
        dismissProgress();
    }

    /**
     * Returns the first position whose name, place, time and date all match, as a string. It
     * returns "0" both for a match at position 0 and for no match or an empty list.
     */
    private fun findUserIndex(profile : UserVarients) : String {
        var index = 0
        val total = userList.size
        if (total > 0) {
            for (i in 0 until total) {
                if (userList[i].userName == profile.userName &&
                    userList[i].userPob == profile.userPob &&
                    userList[i].userTob == profile.userTob &&
                    userList[i].userDob == profile.userDob) {
                    index = i
                    break
                }
            }
        }
        return index.toString()
    }

    /**
     * The dialog can be cancelled with Back but not by touching outside it. Any failure while
     * creating it is only printed, which leaves progressDialog unchanged.
     */
    private fun showProgress() {
        try {
        progressDialog = ProgressDialog.show(
            this,
            null, resources.getString(R.string.please_wait), false, true
        )
        progressDialog!!.setCancelable(true)
        progressDialog!!.setCanceledOnTouchOutside(false)
        progressDialog!!.show()
        }catch (e : java.lang.Exception) {e.printStackTrace()}
    }

    /**
     * Hides the dialog through dismissProgress. It gives code outside this class a way to close
     * it.
     */
    internal fun hideProgress(context: Context) {
        dismissProgress()
    }

    /**
     * Stops the timer started in onResume and reports the elapsed screen time under
     * "CompatabilityProfileSelection".
     */
    override fun onPause() {
        super.onPause()
        MyApplication.activityPaused()
        AnalyticsHelper.trackScreenTime(
            this,
            "CompatabilityProfileSelection",
            screenTimer.stopTime(),
            "Home Screen"
        )
    }

    override fun onResume() {
        super.onResume()
        MyApplication.activityResumed()
        screenTimer.startTime()
    }
}
