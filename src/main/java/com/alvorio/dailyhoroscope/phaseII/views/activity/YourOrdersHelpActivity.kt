/*
 * Lets a user link another e-mail address, or a phone number that resolves to one, to their
 * purchased reports through an OTP step, and keeps the linked addresses as a JSON array string in
 * shared preferences. The OTP button asks the view model to send a code and records both the
 * returned value and the address it went to. The apply button compares the typed code and address
 * against those two values before looking up orders. Phone numbers go through syncOrder, whose
 * candidate addresses are either checked directly or offered in a chooser dialog. Lookups share
 * one progress dialog field, and onLinkSuccess appends the confirmed address to preferences and
 * redraws the linked list.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.databinding.DialogChooseMailBinding
import com.alvorio.dailyhoroscope.databinding.DialogProgressBinding
import com.alvorio.dailyhoroscope.databinding.YourOrdersHelpBinding
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.phaseII.viewmodel.YourOrdersViewModel
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.freehoroscope.astrology.R
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray

@AndroidEntryPoint
class YourOrdersHelpActivity : HiltAppCompatActivityB(), View.OnClickListener {
    /**
     * Set in onCreate before any other method runs; every handler reads and updates views through
     * it.
     */
    lateinit var binding: YourOrdersHelpBinding
    /**
     * Bound to binding.root instead of being inflated, so it wraps the toolbar views that sit
     * inside this screen's layout.
     */
    lateinit var toolbarBinding: com.alvorio.dailyhoroscope.databinding.ToolbarBinding
    /**
     * Holds only the most recently shown progress dialog, because showProgressDialog replaces it
     * on each call; dismissProgressDialog closes that one.
     */
    var progressDialog: Dialog? = null
    val viewModel: YourOrdersViewModel by viewModels()
    val firebaseTracker = FirebaseTracker()

    @JvmField
    var linkedEmails = ""
    /**
     * Holds the string carried by the last successful requestOtp result, which the apply branch
     * compares with the typed code. It is cleared at the start of each OTP request and when a
     * request fails.
     */
    private var otpMail = ""
    private var otpSentTo = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = YourOrdersHelpBinding.inflate(layoutInflater)
        toolbarBinding = com.alvorio.dailyhoroscope.databinding.ToolbarBinding.bind(binding.root)
        setContentView(binding.root)

        // Dispatched to the main queue and run after onCreate returns, so the linked-mail section
        // is read again after the setup below has already filled it once.
        lifecycleScope.launch(Dispatchers.Main){
            removeUnwantedViewsAsPerRegion()
        }
        setUpViewsAndListeners()
    }

    private fun setUpViewsAndListeners() {
        setSupportActionBar(toolbarBinding.toolbar)
        toolbarBinding.toolbar.setNavigationIcon(R.drawable.backarrow)
        // The !! relies on setSupportActionBar on the line above having installed the toolbar as
        // the action bar.
        supportActionBar!!.title = getString(R.string.purchased_reports_help)
        toolbarBinding.toolbar.setNavigationOnClickListener{
            lifecycleScope.launch(Dispatchers.Main){
                onBackPressedDispatcher.onBackPressed()
            }
        }
        // Filling linkedEmails here means isLinked sees the stored list before any click can reach
        // it.
        refreshLinkedEmails()
        // All three views share onClick, which branches on the view id.
        binding.txtCall.setOnClickListener(this)
        binding.btnApply.setOnClickListener(this)
        binding.btnEnterOtp.setOnClickListener(this)

        lifecycleScope.launch(Dispatchers.Main){
            removeUnwantedViewsAsPerRegion()
        }


    }

    /**
     * Called once an address is confirmed. It clears both inputs and both inline errors, then adds
     * mail to the stored list.
     */
    fun onLinkSuccess(mail: String, successMsg: String) {
        binding.txtOtpError.visibility = View.GONE
        binding.txtMailError.visibility = View.GONE
        binding.edtOtp.setText("")
        binding.edtMail.setText("")
        // LENGTH_INDEFINITE keeps the message up until the user taps Ok. That action re-runs
        // setUpViewsAndListeners, which re-reads the stored list and re-attaches the listeners.
        val snackbar = Snackbar.make(binding.layoutMail, successMsg, Snackbar.LENGTH_INDEFINITE)
        snackbar.setTextColor(ContextCompat.getColor(this, R.color.white))
        snackbar.setAction(
            "Ok"
        ) { lifecycleScope.launch(Dispatchers.Main) {
            setUpViewsAndListeners()
        } }
        val mainTextView =
            snackbar.view.findViewById<View>(R.id.snackbar_text) as TextView
        // Lets a long success message wrap to five lines instead of being cut at the snackbar's
        // default line limit.
        mainTextView.maxLines = 5
        snackbar.show()
        // If the stored text fails to parse, the save, refresh and tracking event are all skipped,
        // while the snackbar above has already been shown.
        try {
            var egJson: JSONArray
            egJson = if (linkedEmails == ""){
                JSONArray().put(viewModel.email)
            } else {
                JSONArray(linkedEmails)
            }
            // No duplicate check is made here; the OTP branch rejects already linked addresses
            // before a code is sent, and refreshLinkedEmails shows repeats only once.
            egJson.put(mail)
            SharedPreferenceMethods.setToSharedPreference(this, "purchase_report_linked_email", egJson.toString())
            refreshLinkedEmails()
            lifecycleScope.launch(Dispatchers.IO) {
                MoEngageEventTracker.setButtonClickActions(
                    this@YourOrdersHelpActivity,
                    "Apply",
                    "Your Orders: Help",
                    "",
                    "N/A"
                )
            }
        } catch (e: Exception) {
        }
    }

    /*
     check account online and navigate based on the response*/
    fun checkLinkedAccount(mail: String) {
        // On success this method leaves the progress dialog open; only the failure branch below
        // dismisses it.
        showProgressDialog()
        val viewModel = viewModel
        val liveData = MutableLiveData<Resource<String>>()
        // fetchOrders runs in the view model's scope and reports through liveData. liveData is
        // observed with this activity as owner, so updates stop reaching the observer once the
        // activity is destroyed.
        this.viewModel.viewModelScope.launch {
            viewModel.fetchOrders(mail, liveData)
        }
        liveData.observe(
            this,
            Observer(fun(it: Resource<String>?) {
                // it!! requires a non-null resource. Any status other than SUCCESS is reported as
                // no record found.
                when (it!!.status) {
                    Status.SUCCESS -> {
                        // The fetch posts to the data it returns (resultLiveData is never posted to).
                        viewModel.fetchPurchaseHistory().observe(this, Observer(OrderHelpResponseHandler(this, mail)))
                    }

                    else -> {
                        dismissProgressDialog()
                        showMessageDialog(
                            getString(R.string.linking_no_record)
                        )
                    }
                }
            })
        )
    }

    /**
     * Does nothing when no dialog was ever shown, since progressDialog starts as null.
     */
    fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    /**
     * Clears the OTP field and both inline errors before showing the snackbar, so the user has to
     * type a code again; the mail field keeps its text.
     */
    fun showMessageDialog(message: String) {
        binding.txtOtpError.visibility = View.GONE
        binding.txtMailError.visibility = View.GONE
        binding.edtOtp.setText("")
        DialogUtils.showSnackbar(this, message, binding.layoutMail)
    }


    /**
     * Replaces this screen with the orders list. overridePendingTransition is called right after
     * startActivity and finish, the point at which Android applies the custom open and close
     * animations.
     */
    fun navigateToOrders() {
        startActivity(Intent(this, YourOrdersActivity::class.java))
        finish()
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
    }

    /**
     * System back always leads to the orders screen, not to whichever screen lies beneath this
     * one.
     */
    override fun onBackPressed() {
        navigateToOrders()
    }

    override fun onClick(view: View?) {
        // Connectivity is checked before the view id, so with no network every button, including
        // the call link, only shows the offline snackbar.
        val connected: Boolean = StaticMethods.isNetworkAvailable(this)
        if (!connected) {
            Snackbar.make(
                binding.layoutSupport,
                resources.getString(R.string.snackbar_text),
                Snackbar.LENGTH_INDEFINITE
            ).show()
            return
        }

        when (view?.id) {
            R.id.btn_enter_otp -> {
                // Cleared first so that a code from an earlier request cannot match while this
                // request is pending or after it fails.
                otpMail = ""
                val mail = binding.edtMail.text.toString()
                // Only a minimum length of 5 is checked; the address format itself is not
                // validated.
                if (mail != "" && mail.length >= 5) {
                    // The account's own address and any address already linked are both rejected
                    // before an OTP is requested.
                    if (mail == viewModel.email){
                        binding.txtMailError.visibility = View.VISIBLE
                        binding.txtMailError.text = getString(R.string.err_linking_mail_alternative)
                    } else if (isLinked(mail)){
                        binding.txtMailError.visibility = View.VISIBLE
                        binding.txtMailError.text = getString(R.string.err_linking_mail_linked)
                    } else {
                        binding.progressOrders.visibility = View.VISIBLE
                        val viewModel = viewModel
                        val liveData = MutableLiveData<Resource<String>>()
                        otpSentTo = mail
                        // requestOtp posts its outcome into liveData. The observer below hides the
                        // inline spinner on both success and failure.
                        viewModel.requestOtp(mail, liveData)
                        liveData.observe(
                            this,
                            Observer(fun(it: Resource<String>?) {
                                when (it!!.status) {
                                    Status.SUCCESS -> {
                                        binding.txtMailError.visibility = View.GONE
                                        // The success payload becomes the expected code that the
                                        // apply branch compares the typed OTP against.
                                        otpMail = it.data as String
                                        binding.progressOrders.visibility = View.GONE
                                    }

                                    else -> {
                                        otpMail = ""
                                        binding.txtMailError.visibility = View.GONE
                                        DialogUtils.showSnackbar(
                                            this,
                                            getString(
                                                R.string.network_error
                                            ), binding.layoutMail
                                        )
                                        binding.progressOrders.visibility = View.GONE
                                    }
                                }
                            })
                        )
                        lifecycleScope.launch(Dispatchers.IO) {
                            MoEngageEventTracker.setButtonClickActions(
                                this@YourOrdersHelpActivity,
                                "GET_OTP",
                                "Your Orders: Help",
                                "",
                                "N/A"
                            )
                        }
                    }
                } else {
                    binding.txtMailError.visibility = View.VISIBLE
                    binding.txtMailError.text = getString(R.string.err_linking_mail)
                }
            }

            R.id.btn_apply -> {
                val otp = binding.edtOtp.text.toString()
                val mail = binding.edtMail.text.toString()
                // Checks run in this order: the OTP must be 3 or more characters, the mail field 5
                // or more, and then both must equal what the last OTP request recorded.
                if (otp != "" && otp.length >= 3) {
                    if (mail != "" && mail.length >= 5) {
                        if (otpMail == otp && otpSentTo == mail) {
                            binding.txtOtpError.visibility = View.VISIBLE
                            binding.txtOtpError.text =
                                getString(R.string.success_linking_verification)
                            // isNumeric chooses the path. A number goes through syncOrder to find
                            // the addresses behind it; anything else is looked up directly with
                            // checkLinkedAccount.
                            if (viewModel.isNumeric(mail)) {
                                showProgressDialog()
                                val viewModel = viewModel
                                val liveData = MutableLiveData<Resource<List<String>>>()
                                viewModel.syncOrder(mail, liveData)
                                liveData.observe(
                                    this, Observer(fun(it: Resource<List<String>>?) {
                                        when (it!!.status) {
                                            Status.SUCCESS -> {
                                                val orders = it.data as List<String>
                                                // Exactly one address goes straight to the linked
                                                // check. Every other count, including an empty list,
                                                // opens the chooser dialog.
                                                if (orders.size == 1) {
                                                    dismissProgressDialog()
                                                    // A number whose single address is already linked
                                                    // gets its own message instead of a second lookup.
                                                    if(isLinked(orders[0])) {
                                                        showMessageDialog(getString(R.string.err_linking_mail_linked_phone))
                                                    } else{
                                                        checkLinkedAccount(orders[0])
                                                    }
                                                } else {
                                                    dismissProgressDialog()
                                                    binding.progressOrders.visibility =
                                                        View.VISIBLE
                                                    val dialogBinding = DialogChooseMailBinding.inflate(
                                                        layoutInflater
                                                    )
                                                    val listView =
                                                        dialogBinding.mailList
                                                    val messageTV =
                                                        dialogBinding.selectProfile
                                                    val dialogBuilder =
                                                        AlertDialog.Builder(this)
                                                    dialogBuilder.setView(dialogBinding.root)
                                                    messageTV.text =
                                                        getString(R.string.confirm_one_account)
                                                    binding.progressOrders.visibility =
                                                        View.GONE
                                                    val mAdapter = ArrayAdapter(
                                                        this,
                                                        android.R.layout.simple_list_item_1,
                                                        orders
                                                    )
                                                    listView.adapter = mAdapter
                                                    // The dialog is shown before the item listener is
                                                    // attached, and its handle is passed to
                                                    // LinkedMailItemClickListener together with the
                                                    // address list.
                                                    val b = dialogBuilder.show()
                                                    listView.onItemClickListener = LinkedMailItemClickListener(this, orders, b)
                                                }
                                            }

                                            else -> {
                                                dismissProgressDialog()
                                                showMessageDialog(
                                                    getString(
                                                        R.string.no_purchase_number
                                                    )
                                                )
                                            }
                                        }
                                    })
                                )
                            } else checkLinkedAccount(mail)
                        } else {
                            binding.txtOtpError.visibility = View.VISIBLE
                            binding.txtOtpError.text = getString(R.string.err_linking_otp)
                        }
                        // This event is logged whenever both fields pass their length checks,
                        // whether or not the code matched.
                        lifecycleScope.launch(Dispatchers.IO) {
                            MoEngageEventTracker.setButtonClickActions(
                                this@YourOrdersHelpActivity,
                                "Apply",
                                "Your Orders: Help",
                                "",
                                "N/A"
                            )
                        }
                    } else {
                        binding.txtOtpError.visibility = View.VISIBLE
                        binding.txtOtpError.text = getString(R.string.err_linking_mail)
                    }
                } else {
                    binding.txtOtpError.visibility = View.VISIBLE
                    binding.txtOtpError.text = getString(R.string.err_linking_otp)
                }
            }

            R.id.txtCall -> {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in, and the user
                    // still places the call. If no app can handle the intent, the exception is
                    // caught and only printed.
                    val i = Intent(Intent.ACTION_DIAL)
                    i.data =
                        Uri.parse("tel:".plus(getString(R.string.purchase_support_number)))
                    startActivity(i)
                } catch (ex: java.lang.Exception) {
                    ex.printStackTrace()
                }
            }

        }
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, so each time the screen leaves the foreground, the visit, link-view
        // and screen-view events are sent again.
        lifecycleScope.launch(Dispatchers.IO){
            firebaseTracker.track(
                this@YourOrdersHelpActivity,
                FirebaseTracker.MCA_VISIT,
                arrayOf("none", "Your Orders: Help")
            )
            firebaseTracker.track(
                this@YourOrdersHelpActivity,
                FirebaseTracker.MCA_YOUR_ORDERS_LINK_VIEW,
                arrayOf("none", "Your Orders: Help")
            )

            MoEngageEventTracker.setScreenViewActions(
                this@YourOrdersHelpActivity,
                "Your Orders: Help",
                "",
                ""
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returns true without inflating a menu, so the toolbar gets no menu items.
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds a new non-cancellable dialog with a transparent window on every call. Back presses
     * and outside taps cannot close it, so every path that shows it has to reach
     * dismissProgressDialog.
     */
    private fun showProgressDialog() {
        val inflater = layoutInflater
        val binding = DialogProgressBinding.inflate(inflater)
        progressDialog = Dialog(this)
        progressDialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        progressDialog?.setContentView(binding.root)
        binding.emptyView.text = getString(R.string.please_wait_linking)
        progressDialog?.setCancelable(false)
        progressDialog?.setCanceledOnTouchOutside(false)
        progressDialog?.show()
    }

    /**
     * Only refreshes the linked addresses.
     */
    private fun removeUnwantedViewsAsPerRegion() {
        refreshLinkedEmails()
    }

    private fun isLinked(mail: String): Boolean {
        if (linkedEmails == "") return false
        val array = JSONArray(linkedEmails)
        for (i in 0 until array.length()) {
            if (array.get(i).toString() == mail) return true
        }
        return false
    }

    // Shows the distinct linked e-mails stored as a JSON array in preferences
    private fun refreshLinkedEmails(){
        // An empty result hides the linked section. Any other value must parse as a JSON array, or
        // the JSONArray constructor throws.
        linkedEmails = SharedPreferenceMethods.getFromSharedPreference(this, "purchase_report_linked_email")
        if (linkedEmails != ""){
            binding.linkLayout.visibility = View.VISIBLE
            val array: JSONArray = JSONArray(linkedEmails)

            var main = mutableListOf<String>()
            for (i in 0..array.length()-1){
                if (array.get(i).toString().length > 5 && !main.contains(array.get(i).toString())) {
                    main.add(array.get(i) as String)
                }
            }
            binding.txtLinkAccDetails.text = main.joinToString(", ")

        } else{
            binding.linkLayout.visibility = View.GONE
        }
    }

    companion object {
        /** Read by the shared click listeners before they cast (the shrinker's class-init touch). */
        @JvmField
        var initMarker = 0
    }
}
