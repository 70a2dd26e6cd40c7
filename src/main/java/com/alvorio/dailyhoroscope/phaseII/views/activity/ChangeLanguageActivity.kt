/*
 * Lets the user pick the app language from a fixed grid of nine languages, saves the choice,
 * applies the matching locale, and then either rebuilds this screen or moves on. Moving on goes
 * through navigateToNext, which picks LoginActivity or LauncherActivity based on
 * needsProfileSetup. The login button starts an auth task; its completion listener, or a
 * successful Google sign-in result handled by GoogleSync, calls userViewModel.goFirstScreen. The
 * firstScreenStatus LiveData, observed from onCreate, then decides the next screen. The "from",
 * "category_id" and "deepLinkData" extras read in onCreate control which buttons show and which
 * extras are passed on.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.data.network.GoogleSync
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.databinding.ChooseLanguageBinding
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.model.LanguageResponse
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.phaseII.viewmodel.UserViewModel
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.LoginActivity
import com.alvorio.dailyhoroscope.phaseII.views.adapter.LanguageAdapter
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.service.LocaleManager
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.dailyhoroscope.view.helper.Timer
import com.alvorio.freehoroscope.astrology.R
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Gets grid taps through LanguageSelectionListener and button taps through the overridden onClick,
 * which calls the base implementation first.
 */
class ChangeLanguageActivity : ChangeLanguageActivityBase(), LanguageAdapter.LanguageSelectionListener {

    /**
     * Assigned first thing in onCreate. Every view access, including the one in onDestroy, depends
     * on that assignment.
     */
    internal lateinit var binding: ChooseLanguageBinding
    /**
     * populateLanguages replaces its item list and highlighted code and then redraws the whole
     * grid.
     */
    lateinit var languageAdapter: LanguageAdapter

    /**
     * The observer on firstScreenStatus picks the screen to open once any sign-in path has
     * finished.
     */
    val userViewModel: UserViewModel by viewModels()
    internal val firebaseTracker = FirebaseTracker()
    /**
     * Started in onResume and stopped in onPause; the elapsed time is sent as the duration of the
     * screen view.
     */
    private val timer = Timer(Handler())
    /**
     * Holds "Launcher" only when the intent's "from" extra is exactly that, and is empty
     * otherwise. A language tap moves on directly only in the "Launcher" case and recreates the
     * screen in every other case.
     */
    internal var fromSource = ""
    /**
     * Last saved "lang" preference, or "" when none is stored. onLanguageSelected compares a
     * tapped code against it to ignore a repeat tap on the current language.
     */
    private var languageCode =""
    /**
     * Passed on to the next screen only when it equals "27". Any non-empty value also makes back
     * open LauncherActivity.
     */
    private var categoryId = ""
    private var deepLinkData = ""
    private lateinit var firebaseAuth: FirebaseAuth
    /**
     * Created only in onActivityResult. It is dismissed by the view model observer or in
     * onDestroy.
     */
    private var pleaseWaitDialog: ProgressDialog? = null

    /**
     * Lazy, so the database handle is fetched only when navigateToNext needs to clear astrologer
     * data.
     */
    private val databaseHandler by lazy {
        DatabaseHandler.getInstance(this@ChangeLanguageActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ChooseLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // LiveData.observe has to run on the main thread. Tying the observer to this activity
        // means results arrive only while it is started and stop after it is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            userViewModel.firstScreenStatus.observe(this@ChangeLanguageActivity, userViewModelLiveDataHandler)
        }

        firebaseAuth = FirebaseAuth.getInstance()
        // orEmpty turns a missing preference into "", and "" differs from every code in the grid,
        // so the first tap is never skipped.
        languageCode = SharedPreferenceMethods.getFromSharedPreference(this@ChangeLanguageActivity, "lang").orEmpty()
        // The language StaticMethods reports right now. It is used to highlight a grid item and as
        // the tracked user attribute, and it is separate from the raw "lang" preference held in
        // languageCode.
        val localeCode = StaticMethods.getLanguageCode(this@ChangeLanguageActivity)
        // Opened with from = "Launcher", the screen hides login, next and the title. INVISIBLE
        // keeps the title's space in the layout. Picking a language is then the only action, and
        // it moves on at once.
        intent?.extras?.let { bundle ->
            if (bundle.containsKey("from") && bundle.getString("from") == "Launcher") {
                binding.layoutLogin.visibility = View.GONE
                binding.layoutNext.visibility = View.GONE
                binding.txtTitle.visibility = View.INVISIBLE
                fromSource = bundle.getString("from").orEmpty()
            }

            // Both containsKey and the null check must pass. Otherwise the field stays "".
            if (bundle.containsKey("category_id") && bundle.getString("category_id") != null) {
                categoryId = bundle.getString("category_id").orEmpty()
            }
            if (bundle.containsKey("deepLinkData") && bundle.getString("deepLinkData") != null) {
                deepLinkData = bundle.getString("deepLinkData").orEmpty()
            }
        }
        // Previous stays hidden in every case, even though a click listener is still attached
        // below.
        binding.txtPrevious.visibility = View.GONE
        // Only the login row is shown again here. The next row keeps whatever visibility it has in
        // the inflated layout.
        if (fromSource != "Launcher") {
            binding.layoutLogin.visibility = View.VISIBLE
        }

        binding.txtForward.setOnClickListener(this@ChangeLanguageActivity)
        binding.imgForward.setOnClickListener(this@ChangeLanguageActivity)
        binding.txtLogin.setOnClickListener(this@ChangeLanguageActivity)
        binding.txtPrevious.setOnClickListener(this@ChangeLanguageActivity)

        // Three rows, scrolling horizontally
        val recyclerView = binding.languageRecyclerView
        // With three rows scrolling horizontally, the nine languages fill three columns of three.
        binding.languageRecyclerView.layoutManager =
            GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = languageAdapter
        // Highlights the language currently in effect, not the raw preference.
        populateLanguages(localeCode)

        // Tracker calls run on the IO dispatcher so they stay off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            MoEngageEventTracker.setUserAttributeLanguage(this@ChangeLanguageActivity, localeCode)
        }
        // Dispatchers.Main posts this to the main looper, so the spinner is hidden after onCreate
        // has returned.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.progressChange.visibility = View.GONE
        }
    }


    override fun onClick(view: View?) {
        super.onClick(view)
        when (view?.id) {
            // navigateToNext runs first and finishes the activity; the tracking coroutine is still
            // launched afterwards.
            R.id.img_forward, R.id.txt_forward -> {
                navigateToNext()
                lifecycleScope.launch(Dispatchers.IO) {

                    MoEngageEventTracker.setButtonClickActions(
                        this@ChangeLanguageActivity, "Next", "Language Selection",
                        "", ""
                    )

                }
            }
            R.id.txtLogin ->{
                // Offline, the auth call is skipped and StaticMethods.retry is anchored on the
                // grid. Online, the completion listener is registered with the activity-scoped
                // Task overload, so it is dropped once this activity stops.
                if (StaticMethods.isNetworkAvailable(this@ChangeLanguageActivity)) {
                    binding.progressChange.visibility = View.VISIBLE
                    firebaseAuth.a().addOnCompleteListener(
                        this@ChangeLanguageActivity, LanguageChangeCompleteListener(this@ChangeLanguageActivity)
                    )

                    lifecycleScope.launch(Dispatchers.IO) {
                        this@ChangeLanguageActivity.let { ctx ->
                            MoEngageEventTracker.setButtonClickActions(
                                ctx, ctx.getString(R.string.txt_login_google),
                                "Language Selection", "", ""
                            )
                        }
                    }
                } else {
                    binding.progressChange.visibility = View.GONE
                    StaticMethods.retry(this@ChangeLanguageActivity, binding.languageRecyclerView)
                }
            }
        }
    }

    /**
     * Steps run in order: redraw the grid, save the preference, remember the code, switch the
     * locale, then navigate. Example: with "lang" = "ENG", tapping Hindi redraws the grid with
     * "HIN" highlighted and stores "HIN". It then sets the locale from
     * getLanguageLocaleCode("HIN") and either moves on (from Launcher) or recreates the screen.
     */
    override fun onLanguageSelected(code: String, name: String) {
        if (languageCode == code) return

        binding.progressChange.visibility = View.VISIBLE

        // 1. Update UI
        populateLanguages(code)

        // 2. Save Preferences
        SharedPreferenceMethods.setToSharedPreference(this, "lang", code)

        // Keeps a second tap on the same item from repeating the whole sequence before the screen
        // changes.
        languageCode = code

        // 3. Update Locale
        LocaleManager(this).setNewLocale(this, StaticMethods.getLanguageLocaleCode(code))
        StaticMethods.setLanguageCode(code, this)
        StaticMethods.setLanguage(name, this)

        // 4. Navigation Logic
        if (fromSource == "Launcher") {
            navigateToNext()
        } else {
            // recreate rebuilds the activity, so onCreate runs again, rereads the preference and
            // reloads strings under the new locale.
            recreate()
        }

        lifecycleScope.launch(Dispatchers.IO) {

            MoEngageEventTracker.setUserAttributeLanguage(this@ChangeLanguageActivity, code)
            MoEngageEventTracker.setLanguageChangeAction(this@ChangeLanguageActivity, name.uppercase(Locale.ENGLISH))

        }

            // Hides the spinner 100 ms later from the main looper, not right away.
            Handler(Looper.getMainLooper()).postDelayed({
            binding.progressChange.visibility = View.GONE
        }, 100)
    }

    /**
     * Both branches start the next screen, finish this one and play the slide/fade transition.
     * Extras are passed on only when categoryId is "27". The LoginActivity branch also sends the
     * current language code to the event tracker, both as a user attribute and as an uppercased
     * change action.
     */
    private fun navigateToNext() {
        if (needsProfileSetup()) {
            val intent = Intent(this@ChangeLanguageActivity, LoginActivity::class.java).apply {
                if (categoryId == "27") {
                    putExtra("category_id", categoryId)
                    putExtra("deepLinkData", deepLinkData)
                }
            }
            startActivity(intent)
            lifecycleScope.launch(Dispatchers.IO) {

                val currentCode = StaticMethods.getLanguageCode(this@ChangeLanguageActivity)
                MoEngageEventTracker.setUserAttributeLanguage(this@ChangeLanguageActivity, currentCode)
                MoEngageEventTracker.setLanguageChangeAction(this@ChangeLanguageActivity, currentCode.uppercase(Locale.ENGLISH))

            }
        } else {
            // Before LauncherActivity opens, saved dates and three cached JSON preferences are
            // removed so the next screen does not reuse them.
            StaticMethods.removeDatesSaved(this@ChangeLanguageActivity, false)
            SharedPreferenceMethods.removeSharedPreference(this@ChangeLanguageActivity, "reportsJsonData")
            SharedPreferenceMethods.removeSharedPreference(this@ChangeLanguageActivity, "comboJsonData")
            SharedPreferenceMethods.removeSharedPreference(this@ChangeLanguageActivity, "transitJsonData")
            // Astrologer rows are cleared only when getConsultancyNavigation returns 2.
            if (StaticMethods.getConsultancyNavigation() == 2) {
                databaseHandler.clearAstrologer()
            }
            val intent = Intent(this@ChangeLanguageActivity, LauncherActivity::class.java).apply {
                if (categoryId == "27") {
                    putExtra("category_id", categoryId)
                    putExtra("deepLinkData", deepLinkData)
                }
            }
            startActivity(intent)
        }
        finish()
        overridePendingTransition(R.anim.slide_in, R.anim.fade_out)
    }

    /**
     * Returns true when there is no server user id, no default user, a default user with id 0, or
     * a profile that isProfileValid rejects. Short-circuit evaluation means the null check
     * protects the userId and validity checks after it.
     */
    private fun needsProfileSetup(): Boolean {
        val defaultUser : UserVarients? =  StaticMethods.getDefaultUser(this@ChangeLanguageActivity)
        val userId = StaticMethods.GetServerUserId(this@ChangeLanguageActivity)

        return userId == "" || defaultUser == null ||
                defaultUser.userId == 0L ||
                !StaticMethods.isProfileValid(defaultUser)
    }

    /**
     * Builds the same nine entries on every call: an English label, the name from localized
     * resources, and a three-letter code. English uses a localized string in both name fields.
     * Example: passing "HIN" sets selectedLanguageCode to "HIN" and redraws every item through
     * notifyDataSetChanged.
     */
    private fun populateLanguages(currentLanguageCode: String) {
        val items = listOf(
            LanguageResponse(getString(R.string.str_english), getString(R.string.str_english), "ENG"),
            LanguageResponse("Malayalam", getString(R.string.str_malayalam), "MAL"),
            LanguageResponse("Marathi", getString(R.string.str_marathi), "MAR"),
            LanguageResponse("Hindi", getString(R.string.str_hindi), "HIN"),
            LanguageResponse("Kannada", getString(R.string.str_kannada), "KAN"),
            LanguageResponse("Odia", getString(R.string.str_oriya), "ORI"),
            LanguageResponse("Tamil", getString(R.string.str_tamil), "TAM"),
            LanguageResponse("Telugu", getString(R.string.str_telugu), "TEL"),
            LanguageResponse("Bangala", getString(R.string.str_bengali), "BEN")
        )

        // UI Update
        languageAdapter.items = ArrayList(items) // Defensive copy
        languageAdapter.selectedLanguageCode = currentLanguageCode
        languageAdapter.notifyDataSetChanged()
    }

    /**
     * Restarts the screen timer and logs a visit event for "scr_language" each time the screen
     * comes back into view.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launch(Dispatchers.IO) {
            timer.startTime()
            firebaseTracker.track(this@ChangeLanguageActivity, FirebaseTracker.MCA_VISIT, arrayOf("none","scr_language"))
        }
    }

    /**
     * Sends the time measured since onResume, together with "Home Screen", as a screen view event.
     */
    override fun onPause() {
        super.onPause()
        lifecycleScope.launch(Dispatchers.IO) {
            MoEngageEventTracker.setScreenViewActions(
                this@ChangeLanguageActivity, "Language Selection", timer.stopTime(),
                "Home Screen"
            )
        }
    }

    /**
     * Detaching the adapter lets the RecyclerView release its reference to it when the activity
     * goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        pleaseWaitDialog?.dismiss()
        binding.languageRecyclerView.adapter = null
    }


    /**
     * After the base handling, a user who still needs profile setup is sent to the home screen,
     * and then the process is killed. Otherwise a non-empty categoryId opens LauncherActivity. In
     * both cases the activity finishes with the scale/translate transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (needsProfileSetup()) {
            Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_HOME)
                addCategory(Intent.CATEGORY_DEFAULT)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.also { startActivity(it) }
            finish()
            overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
            Process.killProcess(Process.myPid())
        } else if (categoryId != "") {
            startActivity(Intent(this@ChangeLanguageActivity, LauncherActivity::class.java))
        }
        finish()
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
    }

    /**
     * SUCCESS with data true opens LauncherActivity with from = "ADD". SUCCESS with data false
     * opens LoginActivity with from = "google_signIn". Either way it finishes this screen and
     * dismisses both progress dialogs. ERROR hides the spinner, dismisses the dialogs and shows a
     * network error snackbar. Any other status, or a null resource, is ignored.
     */
    val userViewModelLiveDataHandler = Observer<Resource<Boolean?>> { it1 ->
        when (it1?.status) {
            Status.SUCCESS -> {
                binding.progressChange.visibility = View.VISIBLE
                val hasUser: Boolean = it1.data as Boolean
                if (hasUser) {
                    val intent = Intent(this@ChangeLanguageActivity, LauncherActivity::class.java).apply {
                        if (categoryId == "27") {
                            putExtra("category_id", categoryId)
                            putExtra("deepLinkData", deepLinkData)
                        }
                        putExtra("from", "ADD")
                    }
                    startActivity(intent)
                    finish()
                    overridePendingTransition(
                        R.anim.activity_open_translate,
                        R.anim.activity_close_scale
                    )

                    lifecycleScope.launch(Dispatchers.IO) {
                        MoEngageEventTracker.setUserAttributeLanguage(
                            this@ChangeLanguageActivity,
                            StaticMethods.getLanguageCode(this@ChangeLanguageActivity)
                        )
                    }
                } else {
                    val intent = Intent(this@ChangeLanguageActivity, LoginActivity::class.java).apply {
                        if (categoryId == "27") {
                            putExtra("category_id", categoryId)
                            putExtra("deepLinkData", deepLinkData)
                        }
                        putExtra("from", "google_signIn")
                    }
                    startActivity(intent)
                    finish()
                    overridePendingTransition(R.anim.slide_in, R.anim.fade_out)
                }
                StaticMethods.progressDialogGoogleLink?.dismiss()
                pleaseWaitDialog?.dismiss()
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.progressChange.visibility = View.GONE
                }, 100)
            }

            Status.ERROR -> {
                binding.progressChange.visibility = View.GONE
                StaticMethods.progressDialogGoogleLink?.dismiss()
                pleaseWaitDialog?.dismiss()
                val error_message = getString(R.string.network_error)
                DialogUtils.showSnackbar(this@ChangeLanguageActivity, error_message, binding.languageRecyclerView)

            }
            else -> {}
        }
    }

    /**
     * Handles only request code 9001 with non-null data. A successful sign-in is passed to
     * GoogleSync; its CallbacksGoogle.onSuccess then calls goFirstScreen, and the observer above
     * finishes the flow. A failed result hides the spinner, dismisses the shared dialog and logs a
     * linking-failed event.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        if (requestCode == 9001) {
            data?.let {
                val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                if (result != null && result.isSuccess) {
                    val acct = result.signInAccount

                    // When the shared dialog does not exist yet, StaticMethods creates it. When
                    // that shared dialog is not showing, a separate cancelable wait dialog is
                    // shown and kept in pleaseWaitDialog so later steps can dismiss it.
                    if (StaticMethods.progressDialogGoogleLink == null)
                        StaticMethods.showProgressDialogGoogleLink(this@ChangeLanguageActivity)
                    if (!StaticMethods.progressDialogGoogleLink.isShowing) {
                        val dialog = ProgressDialog.show(
                            this@ChangeLanguageActivity, null,
                            this@ChangeLanguageActivity.resources.getString(R.string.please_wait),
                            false, true
                        )
                        pleaseWaitDialog = dialog
                        dialog.apply {
                            setCancelable(true)
                            setCanceledOnTouchOutside(false)
                            show()
                        }
                    }
                    // The shared dialog is handed to GoogleSync along with the callbacks, so the
                    // sync code can work with the same dialog.
                    val googleSync = GoogleSync(
                        this@ChangeLanguageActivity.CallbacksGoogle(),
                        this@ChangeLanguageActivity
                    )
                    googleSync.googleSignIn(acct, StaticMethods.progressDialogGoogleLink)

                    lifecycleScope.launch(Dispatchers.IO) {
                        val bundle = Bundle()
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Anonymous converted to Google Account")
                        mFirebaseAnalytics?.logEvent("anonymous_to_google_converted", bundle)
                    }
                } else {
                    binding.progressChange.visibility = View.GONE
                    StaticMethods.progressDialogGoogleLink?.dismiss()
                    lifecycleScope.launch(Dispatchers.IO) {
                        val bundle = Bundle()
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "link with google failed")
                        mFirebaseAnalytics?.logEvent("anonymous_login_linking_failed", bundle)
                    }
                }
            }
        }
    }

    /**
     * onSuccess joins the same goFirstScreen path as the auth listener. onError does nothing, so
     * any spinner or dialog is left as it is.
     */
    inner class CallbacksGoogle : GoogleSync.Callbacks {
        override fun onSuccess(email: String?, name: String?) {
            userViewModel.goFirstScreen(this@ChangeLanguageActivity)
        }

        override fun onError() {}
    }

    /**
     * The languageActivity parameter is this same activity instance. On success it logs an event
     * and calls goFirstScreen, and navigation then waits for the observer. On failure it logs an
     * event, hides the spinner, opens LoginActivity with from = "anonymous" and finishes.
     */
    inner class LanguageChangeCompleteListener(private val languageActivity: ChangeLanguageActivity) :
        OnCompleteListener<AuthResult> {
        override fun onComplete(task: Task<AuthResult>) {
            if (task.isSuccessful) {
                lifecycleScope.launch(Dispatchers.IO) {

                    val bundle = Bundle()
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Anonymous Login Success and redirect to Next screen")
                    FirebaseAnalytics.getInstance(languageActivity).logEvent("user_login_anonymous_success", bundle)

                }

                userViewModel.goFirstScreen(languageActivity)
            } else {

                lifecycleScope.launch(Dispatchers.IO) {
                    val bundle1 = Bundle()
                    bundle1.putString(
                        FirebaseAnalytics.Param.ITEM_NAME,
                        "Anonymous Login Failed and redirect to Login screen"
                    )
                    FirebaseAnalytics.getInstance(languageActivity).logEvent("user_login_anonymous_failed", bundle1)
                }

                binding.progressChange.visibility = View.GONE
                val intent = Intent(this@ChangeLanguageActivity, LoginActivity::class.java).apply {
                    putExtra("from", "anonymous")
                }
                startActivity(intent)
                finish()
            }
        }
    }
}
