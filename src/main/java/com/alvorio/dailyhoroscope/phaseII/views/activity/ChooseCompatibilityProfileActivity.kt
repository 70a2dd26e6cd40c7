/*
 * Lets the user pair a male and a female profile, pick a report language and style, and request a
 * compatibility report for them. onCreate fills one side from the intent's "user_data" JSON or the
 * default user, and it observes the view model's user list through PendingActionObserver, which
 * fills profiles and replays pendingAction. Clicks pass through onClick, which checks the network
 * first. Anonymous Firebase users are sent to the Google link dialog with pendingAction set, and
 * onActivityResult handles that sign-in under request code 9001. checkCompatibility fills the view
 * model's shared requestModel from both profiles and sends it as JSON; on success it opens
 * CompatibilityWebView and saves the request to history.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvorio.dailyhoroscope.MyApplication
import com.alvorio.dailyhoroscope.data.network.GoogleSync
import com.alvorio.dailyhoroscope.databinding.BoyProfileBinding
import com.alvorio.dailyhoroscope.databinding.CompatibilityProfileSelectionBinding
import com.alvorio.dailyhoroscope.databinding.GirlProfileBinding
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.phaseII.viewmodel.CompatibilityViewModel
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.UserAddActivity
import com.alvorio.dailyhoroscope.phaseII.views.adapter.ProfileAdapter
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.compatibility.CompatibilityWebView
import com.alvorio.dailyhoroscope.view.helper.AddtoCartListener
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.dailyhoroscope.view.helper.Timer
import com.alvorio.freehoroscope.astrology.R
import com.google.android.gms.auth.api.Auth
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.lang.Integer.parseInt
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChooseCompatibilityProfileActivity : HiltActivityThird(),
    AdapterView.OnItemSelectedListener, ProfileAdapter.ProfileClickListener {

    /**
     * Called by ProfileAdapter when a row is tapped. It closes the bottom sheet, and
     * showSelectedProfile then puts the profile on the boy or girl side according to its gender.
     */
    override fun onProfileSelected(varients: UserVarients) {
        profileDialog?.dismiss()
        showSelectedProfile(varients)
    }

    /**
     * Finds the first entry in profiles whose name, place, time and date of birth all match, and
     * returns its position as a string. With no match it returns "0", the same as the first entry;
     * an empty list also gives "0".
     */
    private fun indexOfProfile(varients: UserVarients): String {
        var index = 0
        for (i in profiles.indices) {
            if (profiles[i].userName == varients.userName
                && profiles[i].userPob == varients.userPob
                && profiles[i].userTob == varients.userTob
                && profiles[i].userDob == varients.userDob
            ) {
                index = i
                break
            }
        }
        return "" + index
    }

    /**
     * Started in onResume and stopped in onPause, so the time on screen can be reported to
     * MoEngageEventTracker.
     */
    val timer = Timer(Handler())

    lateinit var binding: com.alvorio.dailyhoroscope.databinding.CompatibilityProfileSelectionBinding
    lateinit var boyBinding: com.alvorio.dailyhoroscope.databinding.BoyProfileBinding
    lateinit var girlBinding: com.alvorio.dailyhoroscope.databinding.GirlProfileBinding
    /**
     * Each side stays null until a profile is shown on it; checkCompatibility shakes the empty
     * side instead of sending a request.
     */
    var girlProfile: UserVarients? = null
    var boyProfile: UserVarients? = null
    lateinit var profileAdapter: ProfileAdapter
    @JvmField
    var profileDialog: BottomSheetDialog? = null

    val viewModel: CompatibilityViewModel by viewModels()

    var selectedLanguage = CurrentSelectedStaticVariables.languageCode
    /**
     * Replaced as a whole by PendingActionObserver on each successful delivery; showProfilePicker
     * does nothing while it is empty.
     */
    var profiles: MutableList<UserVarients> = ArrayList()
    var languageCode: String? = CurrentSelectedStaticVariables.languageCode
    /**
     * Kept as "buy_now" unless the intent carries cart_product_status; it is passed on to
     * CompatibilityWebView.
     */
    var cartProductStatus: String? = "buy_now"
    // Action to run again when the profile list is next delivered
    var pendingAction = ""
    /**
     * Set before each add or picker action so that PendingActionObserver can replay the action for
     * the same side after sign-in.
     */
    var selectedGender = "Male"
    // Porutham type for each position of the style spinner
    private val poruthamTypes = intArrayOf(2, 3, 4, 1)


    /**
     * When offline, no action runs and StaticMethods.retry is shown against the check button. When
     * online, the clicked view's id picks the action, and selectedGender is recorded first so that
     * a deferred action targets the same side.
     */
    override fun onClick(view: View?) {
        if (StaticMethods.isNetworkAvailable(this)) {
            when (view?.id) {
                R.id.boysprofileselect -> {
                    selectedGender = "Male"
                    showProfilePicker("Male")
                }

                R.id.checkcompampatibilitybtn -> checkCompatibility()

                R.id.iv_add_boy -> {
                    selectedGender = "Male"
                    addProfile("Male")
                }

                R.id.iv_add_girl -> {
                    selectedGender = "Female"
                    addProfile("Female")
                }

                R.id.girlprofileselect -> {
                    selectedGender = "Female"
                    showProfilePicker("Female")
                }
            }
        } else {
            StaticMethods.retry(this, binding.checkButton)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            CompatibilityProfileSelectionBinding.inflate(this.layoutInflater)
        // Both side bindings bind to the root of the one inflated layout, so they address views
        // inside it rather than separate inflations.
        boyBinding = BoyProfileBinding.bind(binding.root)
        girlBinding = GirlProfileBinding.bind(binding.root)
        setContentView(binding.root)

        ActivityHolder.activity = this

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationIcon(R.drawable.backarrow)
        supportActionBar!!.title = getString(R.string.check_compatibility)
        binding.toolbar.setNavigationOnClickListener(SupportActionClickListener(this, 0))

        // The "user_data" extra is parsed from JSON with Gson; without it, or without any extras,
        // the default user is used. The LANGUAGE and cart_product_status extras override the field
        // defaults.
        var userVarients: UserVarients? = null
        if (intent.extras != null) {
            if ((intent.extras)!!.containsKey("LANGUAGE")) languageCode =
                (intent.extras)!!.getString("LANGUAGE")
            if ((intent.extras)!!.containsKey("cart_product_status")) cartProductStatus =
                (intent.extras)!!.getString("cart_product_status")
            userVarients = if ((intent.extras)!!.containsKey("user_data")) {
                val string = (intent.extras)!!.getString("user_data")
                Gson().fromJson(string, UserVarients::class.java)
            } else StaticMethods.getDefaultUser(this)
        } else {
            userVarients = StaticMethods.getDefaultUser(this)
        }
        // Both showProgress and hideProgress are queued on the main dispatcher, so the bar is
        // shown and then hidden after onCreate returns.
        showProgress()

        MyApplication.analyticsEnabled = true

        // Each successful delivery of the user list replaces profiles and retries whatever
        // pendingAction holds.
        val pendingActionObserver = PendingActionObserver(this)
        viewModel.getAllUsers().observe(this,
            Observer { pendingActionObserver(it) })

        // The starting user fills the side of their gender, and the other side shows its
        // tap-to-select prompt. Any gender other than "Male" goes to the girl side.
        if (userVarients!!.userGender == "Male") {
            girlBinding.details.visibility = View.GONE
            boyBinding.tapToSelect.visibility = View.GONE
            boyBinding.details.visibility = View.VISIBLE
            girlBinding.tapToSelect.visibility = View.VISIBLE
            boyBinding.nameEdit.text = userVarients.userName
            boyBinding.dateEdit.text = userVarients.userDob
            boyBinding.placeEdit.text = userVarients.userPob
            boyBinding.timeEdit.text = formatTime(userVarients.userTob)
            boyProfile = userVarients

        } else {
            boyBinding.details.visibility = View.GONE
            girlBinding.tapToSelect.visibility = View.GONE
            girlBinding.details.visibility = View.VISIBLE
            boyBinding.tapToSelect.visibility = View.VISIBLE
            girlBinding.dateEdit.text = userVarients.userDob
            girlBinding.nameEdit.text = userVarients.userName
            girlBinding.placeEdit.text = userVarients.userPob
            girlBinding.timeEdit.text = formatTime(userVarients.userTob)
            girlProfile = userVarients

        }
        // horoscopeStyle is parsed as a base-10 integer and used directly as the style spinner
        // position; for example, "1" selects position 1. A non-numeric value throws
        // NumberFormatException.
        val style = userVarients.horoscopeStyle
        val style1 = style.toInt(10)
        binding.styleSpinner.setSelection(style1, true)

        val adapter = ArrayAdapter.createFromResource(
            this, R.array.languagesForMatch, android.R.layout.simple_spinner_item
        )

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // Set the ArrayAdapter data on the Spinner which binds data to spinner
        binding.languageSpinner.adapter = adapter
        binding.languageSpinner.onItemSelectedListener = this

        val languages = resources.getStringArray(R.array.languagesForMatch)
        val languageList = languages.toList()

        // Picks the entry whose first three letters, uppercased, equal languageCode; for example,
        // "Tamil" gives "TAM". Each entry that does not match resets the position to 0 before the
        // loop moves on, so with no match the spinner stays at 0. An entry shorter than three
        // characters would throw from substring.
        for (language in languageList) {
            if (language.substring(0, 3).uppercase(Locale.ENGLISH) == languageCode) {
                binding.languageSpinner.setSelection(languageList.indexOf(language))
                break
            } else {
                binding.languageSpinner.setSelection(0)
            }
        }

        // All five clickable views share onClick, which tells them apart by view id.
        boyBinding.addButton.setOnClickListener(this)

        girlBinding.addButton.setOnClickListener(this)

        binding.checkButton.setOnClickListener(this)

        boyBinding.profileSelect.setOnClickListener(this)
        girlBinding.profileSelect.setOnClickListener(this)
        hideProgress()


    }

    /**
     * Stores the full entry text; only its first three letters, uppercased, are later sent as the
     * report language.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        if (parent != null) {
            selectedLanguage = parent.getItemAtPosition(pos).toString()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    /**
     * Results for codes 102 and 12 go to AddtoCartListener. Code 9001 carries the Google sign-in
     * result: on success the shared progress dialog is shown, the account is linked through
     * GoogleSync with a ChooseProfileCallback, and a conversion event is logged. On failure a
     * linking-failed event is logged instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        if (requestCode == 102 || requestCode == 12) {
            AddtoCartListener.onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == 9001) {
            if (data != null) {
                val opt = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                if (opt != null && opt.isSuccess) {
                    val account = opt.signInAccount

                    // If no shared dialog exists, StaticMethods creates one. If the dialog is not
                    // showing, a new ProgressDialog replaces it, so GoogleSync always receives a
                    // visible dialog.
                    if (StaticMethods.progressDialogGoogleLink == null) {
                        StaticMethods.showProgressDialogGoogleLink(this)
                    }
                    if (!StaticMethods.progressDialogGoogleLink.isShowing) {
                        val dialog: ProgressDialog = ProgressDialog.show(
                            this, null,
                            resources.getString(R.string.please_wait), false, true
                        )
                        dialog.setCancelable(true)
                        dialog.setCanceledOnTouchOutside(false)

                        dialog.show()
                        StaticMethods.progressDialogGoogleLink = dialog
                    }
                    val googleSync = GoogleSync(ChooseProfileCallback(this), this)
                    googleSync.linkWithCredentials(account, StaticMethods.progressDialogGoogleLink)

                    // Analytics logging runs on the IO dispatcher, off the main thread.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val params = Bundle()
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME,
                            "Anonymous converted to Google Account")
                        mFirebaseAnalytics.logEvent("anonymous_to_google_converted", params)
                    }
                } else {
                    // On failure the shared dialog is closed whenever it is showing.
                    if (StaticMethods.progressDialogGoogleLink != null) {
                        if (StaticMethods.progressDialogGoogleLink.isShowing) {
                            StaticMethods.progressDialogGoogleLink.dismiss()
                        }
                    }

                    lifecycleScope.launch(Dispatchers.IO) {
                        val params = Bundle()
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "link with google failed")
                        mFirebaseAnalytics.logEvent("anonymous_login_linking_failed", params)
                    }
                }
            }
        }
    }

    /**
     * An anonymous user must link a Google account first, and ADDPROFILE is recorded for replay.
     * Otherwise UserAddActivity opens with from="compatibility" and the required gender.
     */
    fun addProfile(g: String) {
        if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.isAnonymous
        ) {
            pendingAction = "ADDPROFILE"
            DialogUtils.showGoogleLinkDialog(this, false)
        } else {
            val i = Intent(this, UserAddActivity::class.java)
            i.putExtra("from", "compatibility")
            i.putExtra("required", g)
            startActivity(i)
            overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale)
        }
    }

    /**
     * The checks run in order: anonymous user, then a missing boy profile, then a missing girl
     * profile. A request is built only when the user is signed in with an account and both sides
     * are filled.
     */
    fun checkCompatibility() {
        if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.isAnonymous
        ) {
            pendingAction = "COMPATIBILITY"
            DialogUtils.showGoogleLinkDialog(this, false)
        } else if (boyProfile == null) {
            val animation = AnimationUtils.loadAnimation(this, R.anim.shake)
            boyBinding.profileSelect.startAnimation(animation)
        } else if (girlProfile == null) {
            val animation = AnimationUtils.loadAnimation(this, R.anim.shake)
            girlBinding.profileSelect.startAnimation(animation)
        } else {
            showProgress()
            val boy = boyProfile!!
            val girl = girlProfile!!
            val rptLang = selectedLanguage.substring(0, 3).uppercase(Locale.ENGLISH)
            val style = binding.styleSpinner.selectedItemPosition
            // Maps the spinner position to the porutham type sent; for example, position 0 sends 2
            // and position 3 sends 1. A position above 3 would throw
            // ArrayIndexOutOfBoundsException.
            val poruthamType = poruthamTypes[style]
            // Each userPlaceJson must hold place_name, time_zone, timeCorrection, latitude_deg,
            // latitude_min, lat_dir, longitude_deg, longitude_min and long_dir. A missing key
            // throws JSONException, which is not caught in this method.
            val place = JSONObject(boy.userPlaceJson)
            val place1 = JSONObject(girl.userPlaceJson)
            // userDob is read as day-month-year, so "05-11-1990" gives day 5, month 11 and year
            // 1990. userTob gives hour and minute from its first two ":" parts, and any seconds
            // are ignored.
            val date = boy.userDob.split("-").toTypedArray()
            val date1 = girl.userDob.split("-").toTypedArray()
            val time = boy.userTob.split(":").toTypedArray()
            val time1 = girl.userTob.split(":").toTypedArray()
            // time_zone is split on "."; the first part is the hour, the first two characters of
            // the second part are the minutes, and the rest is the direction. For example, "5.30E"
            // gives 5, 30 and "E".
            val timeZone = place.getString("time_zone").split(".").toTypedArray()
            val timeZone1 = place1.getString("time_zone").split(".").toTypedArray()
            // The view model's shared request object is changed in place on every check and then
            // serialized.
            val compatibilityBoyGirlRequestModel = viewModel.requestModel
            compatibilityBoyGirlRequestModel.bBirthday = parseInt(date[0])
            compatibilityBoyGirlRequestModel.bBirthMonth = parseInt(date[1])
            compatibilityBoyGirlRequestModel.bBirthYear = parseInt(date[2])
            compatibilityBoyGirlRequestModel.bBirthHour = parseInt(time[0])
            compatibilityBoyGirlRequestModel.bBirthMinute = parseInt(time[1])
            compatibilityBoyGirlRequestModel.bBirthPlace = place.getString("place_name")
            compatibilityBoyGirlRequestModel.bName = boy.userName
            compatibilityBoyGirlRequestModel.language = rptLang
            compatibilityBoyGirlRequestModel.poruthamType = poruthamType
            compatibilityBoyGirlRequestModel.bCorrection = parseInt(place
                .getString("timeCorrection"))
            compatibilityBoyGirlRequestModel.bLatDegree = parseInt(place
                .getString("latitude_deg"))
            compatibilityBoyGirlRequestModel.bLatMinute = parseInt(place
                .getString("latitude_min"))
            compatibilityBoyGirlRequestModel.bLatDir = place.getString("lat_dir")
            compatibilityBoyGirlRequestModel.bLongDegree = parseInt(place
                .getString("longitude_deg"))
            compatibilityBoyGirlRequestModel.bLongMinute = parseInt(place
                .getString("longitude_min"))
            compatibilityBoyGirlRequestModel.bLongDir = place.getString("long_dir")
            compatibilityBoyGirlRequestModel.bTZHour = parseInt(timeZone[0])
            compatibilityBoyGirlRequestModel.bTZMinute = parseInt(timeZone[1]
                .substring(0, 2))
            compatibilityBoyGirlRequestModel.bTZDir = timeZone[1].substring(2)
            compatibilityBoyGirlRequestModel.gBirthday = parseInt(date1[0])
            compatibilityBoyGirlRequestModel.gBirthMonth = parseInt(date1[1])
            compatibilityBoyGirlRequestModel.gBirthYear = parseInt(date1[2])
            compatibilityBoyGirlRequestModel.gBirthHour = parseInt(time1[0])
            compatibilityBoyGirlRequestModel.gBirthMinute = parseInt(time1[1])
            compatibilityBoyGirlRequestModel.gBirthPlace = place1.getString("place_name")
            compatibilityBoyGirlRequestModel.gName = girl.userName
            compatibilityBoyGirlRequestModel.gCorrection = parseInt(place1
                .getString("timeCorrection"))
            compatibilityBoyGirlRequestModel.gLatDegree = parseInt(place1
                .getString("latitude_deg"))
            compatibilityBoyGirlRequestModel.gLatMinute = parseInt(place1
                .getString("latitude_min"))
            compatibilityBoyGirlRequestModel.gLatDir = place1.getString("lat_dir")
            compatibilityBoyGirlRequestModel.gLongDegree = parseInt(place1
                .getString("longitude_deg"))
            compatibilityBoyGirlRequestModel.gLongMinute = parseInt(place1
                .getString("longitude_min"))
            compatibilityBoyGirlRequestModel.gLongDir = place1.getString("long_dir")
            compatibilityBoyGirlRequestModel.gTZHour = parseInt(timeZone1[0])
            compatibilityBoyGirlRequestModel.gTZMinute = parseInt(timeZone1[1]
                .substring(0, 2))
            compatibilityBoyGirlRequestModel.gTZDir = timeZone1[1].substring(2)
            // The same JSON string is sent to the view model, passed to the web view as "input",
            // and saved to history.
            val request = Gson().toJson(compatibilityBoyGirlRequestModel)
            // A new LiveData is made for each check. It carries the coroutine's single result to
            // an observer bound to this activity's lifecycle, and postValue lets the coroutine
            // publish it.
            val liveData = MutableLiveData<Resource<String>>()
            // The catch covers only the launch call itself, not the suspended call running inside
            // the coroutine.
            try {
                viewModel.viewModelScope.launch {
                    val data = viewModel.getCompatibilityResult(request, boy)
                    liveData.postValue(data)
                }
            } catch (e: Exception) {
                val r = Resource<String>(Status.ERROR, null, e.toString())
                liveData.postValue(r)
            }
            liveData.observe(this,
                Observer { result ->
                    when (result.status) {
                        // The result text must be JSON with an "html" field. If parsing fails, the
                        // stack trace is printed and no screen opens, but the history save below
                        // still runs.
                        Status.SUCCESS -> {
                            hideProgress()
                            val html = result.data!!
                            try {
                                val json = JSONObject(html)
                                val i = Intent(applicationContext,
                                    CompatibilityWebView::class.java)
                                i.putExtra("input", request)
                                i.putExtra("rptLang",
                                    selectedLanguage.substring(0, 3).uppercase(Locale.ENGLISH))
                                i.putExtra("data", "" + json["html"])
                                // The indices come from the current profiles list, and "0" is sent
                                // when a profile is not found.
                                i.putExtra("profileIndex", indexOfProfile(boyProfile!!))
                                i.putExtra("partnerIndex", indexOfProfile(girlProfile!!))
                                i.putExtra("PROFILEDATA", boyProfile)
                                i.putExtra("PARTNERDATA", girlProfile)
                                i.putExtra("cart_product_status", cartProductStatus)
                                startActivity(i)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            // The request JSON is saved to history on the IO dispatcher after each
                            // successful result.
                            lifecycleScope.launch(Dispatchers.IO) {
                                SaveCompatibilityHistoryCoroutine(
                                    this@ChooseCompatibilityProfileActivity,
                                    request)
                            }
                        }

                        else
                        -> {
                            // Every status other than SUCCESS hides the bar and shows the network
                            // error toast.
                            hideProgress()
                            StaticMethods.showCustomToast(this, binding.checkButton,
                                resources.getString(R.string.network_error))
                        }
                    }
                })
        }
    }

    /**
     * Gender picks the side: "Male" fills the boy side and anything else fills the girl side. The
     * side's profile and fields are replaced, and the tap-to-select prompt gives way to the
     * details only while the prompt is still visible.
     */
    fun showSelectedProfile(userVarients: UserVarients) {
        if (userVarients.userGender == "Male") {
            boyBinding.dateEdit.text = userVarients.userDob
            boyBinding.nameEdit.text = userVarients.userName
            boyBinding.placeEdit.text = userVarients.userPob
            boyBinding.timeEdit.text = formatTime(userVarients.userTob)
            boyProfile = userVarients
            if (boyBinding.tapToSelect.visibility == View.VISIBLE) {
                boyBinding.tapToSelect.visibility = View.GONE
                boyBinding.details.visibility = View.VISIBLE
            }
        } else {
            girlBinding.dateEdit.text = userVarients.userDob
            girlBinding.nameEdit.text = userVarients.userName
            girlBinding.placeEdit.text = userVarients.userPob
            girlBinding.timeEdit.text = formatTime(userVarients.userTob)
            girlProfile = userVarients
            if (girlBinding.tapToSelect.visibility == View.VISIBLE) {
                girlBinding.tapToSelect.visibility = View.GONE
                girlBinding.details.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Both progress helpers post to the main dispatcher through lifecycleScope, so they do nothing
     * once the activity is destroyed.
     */
    fun hideProgress() {
        lifecycleScope.launch(Dispatchers.Main) { binding.progressBar.visibility = View.GONE }
    }

    fun showProgress() {
        lifecycleScope.launch(Dispatchers.Main) { binding.progressBar.visibility = View.VISIBLE }
    }

    /**
     * An anonymous user is sent to the link dialog with CHANGEPROFILE recorded. Otherwise, and
     * only when profiles is not empty, a new bottom sheet is built on each call. It lists the
     * profiles whose gender equals the requested one, or shows the no-data layout when none match,
     * and its add button opens the option listener for that gender.
     */
    fun showProfilePicker(gender: String) {
        if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.isAnonymous
        ) {
            pendingAction = "CHANGEPROFILE"
            DialogUtils.showGoogleLinkDialog(this, false)
        } else {
            if (profiles.size > 0) {
                showProgress()
                profileDialog = BottomSheetDialog(this, R.style.BottomSheetDialogTheme)
                val view =
                    layoutInflater.inflate(R.layout.profilelist_layout, null, false)
                val addButton = view.findViewById<Button>(R.id.addnew)
                    ?: throw NullPointerException("Missing required view with ID: "
                        + view.resources.getResourceName(R.id.addnew))
                val nodataLayout = view.findViewById<FrameLayout>(R.id.nodataLayout)
                    ?: throw NullPointerException("Missing required view with ID: "
                        + view.resources.getResourceName(R.id.nodataLayout))
                val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_profile)
                    ?: throw NullPointerException("Missing required view with ID: "
                        + view.resources.getResourceName(R.id.recycler_profile))
                // The layout's root must be a LinearLayout, or the cast throws ClassCastException.
                val dialogView = view as LinearLayout
                val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, RecyclerView.VERTICAL))
                recyclerView.layoutManager = linearLayoutManager
                recyclerView.setHasFixedSize(true)
                recyclerView.adapter = profileAdapter
                val filteredProfiles: MutableList<UserVarients> = ArrayList()
                var i = 0
                while (i < profiles.size) {
                    val varients: UserVarients = profiles[i]
                    if (varients.userGender.equals(gender)) {
                        filteredProfiles.add(varients)
                    }
                    i++
                }
                hideProgress()
                addButton.setOnClickListener(ProfileOptionClickListener(this, gender))
                if (filteredProfiles.size == 0) {
                    nodataLayout.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                } else {
                    nodataLayout.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE
                    // The adapter gets its own copy of the filtered list.
                    profileAdapter.profiles = ArrayList(filteredProfiles)
                    profileAdapter.notifyDataSetChanged()
                }
                profileDialog?.setContentView(dialogView)
                profileDialog?.show()
            }
        }
    }

    /**
     * Leaving by the back button turns the analytics flag off and plays the reverse transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        MyApplication.analyticsEnabled = false
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
    }

    /**
     * Turns the analytics flag on and starts the timer each time the screen returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        MyApplication.analyticsEnabled = true
        lifecycleScope.launch(Dispatchers.IO) { timer.startTime() }
    }

    /**
     * Turns the analytics flag off, stops the timer, and reports the elapsed time under the screen
     * name "CompatibilityProfileSelection" with "Home Screen".
     */
    override fun onPause() {
        super.onPause()
        MyApplication.analyticsEnabled = false
        lifecycleScope.launch(Dispatchers.IO) {
            val stopTime = timer.stopTime()
            MoEngageEventTracker.setScreenViewActions(
                this@ChooseCompatibilityProfileActivity,
                "CompatibilityProfileSelection", stopTime, "Home Screen")
        }
    }

    companion object {
        /**
         * Reads a 24-hour "HH:mm:ss" time and writes it in 12-hour form; for example, "14:05:00"
         * becomes "02:05 PM". Any parse failure returns the input unchanged, so "14:05", which has
         * no seconds, stays "14:05".
         */
        fun formatTime(time: String): String {
             return try {
                 val formatted: String
                 var date: Date? = null
                 date = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(time)

                 formatted = SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(date)
                 formatted
            } catch (e: java.lang.Exception) {
                time
            }
        }
    }

}
