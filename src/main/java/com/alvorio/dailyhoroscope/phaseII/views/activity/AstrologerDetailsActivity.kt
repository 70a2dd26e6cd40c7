/*
 * Shows one astrologer's profile and passes a chosen service and report language on to
 * ConsultNowActivity. onCreate binds the layout and then finds the astrologer in one of two ways:
 * from a JSON extra, or, when a non-empty deepLinkData extra arrives, from the consult view
 * model's stored list after runConsultFetch. Both ways end in showAstrologer, which fills the
 * header, description, service list and language spinner. Selecting a language calls
 * updateDeliveryMessage. onClick reads the service fields in CurrentSelectedStaticVariables before
 * starting the purchase. exitActivity closes the screen and opens the launcher only for
 * link-opened screens.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import coil.imageLoader
import coil.request.ImageRequest
import com.alvorio.dailyhoroscope.databinding.ToolbarBinding
import com.alvorio.dailyhoroscope.databinding.ActivityAstrologerDetailsBinding
import com.alvorio.dailyhoroscope.phaseII.model.ServiceItemResponse
import com.alvorio.dailyhoroscope.phaseII.utils.DialogUtils
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.phaseII.viewmodel.AstroDetailsViewModel
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ConsultViewModel
import com.alvorio.dailyhoroscope.phaseII.viewmodel.runConsultFetch
import com.alvorio.dailyhoroscope.phaseII.views.adapter.ServiceItemAdapter
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker
import com.alvorio.freehoroscope.astrology.R
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import javax.inject.Inject

@AndroidEntryPoint
class AstrologerDetailsActivity : HiltComponentActivityThree() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val viewModel: AstroDetailsViewModel by viewModels()
    private val consultViewModel: ConsultViewModel by viewModels()
    private lateinit var binding: ActivityAstrologerDetailsBinding
    private lateinit var toolbarBinding: ToolbarBinding
    /**
     * Stays null until onCreate parses CONSULTANT_DATA or the deep-link lookup finds a match;
     * every astrologer!! read below expects showAstrologer's path to have set it first.
     */
    private var astrologer: AstrologerModel? = null
    @Inject
    lateinit var serviceAdapter: ServiceItemAdapter
    val tracker = FirebaseTracker()
    /**
     * Stays "" unless onCreate receives a non-null, non-empty deepLinkData extra, so onCreate and
     * exitActivity only need to compare it with "".
     */
    private var deepLinkData: String? = ""

    /**
     * When deepLinkData holds a value, LauncherActivity is started before finish, so the user
     * lands there; otherwise the activity only finishes. Both cases use the open-scale and
     * close-translate animation pair.
     */
    fun exitActivity() {
        if (deepLinkData != "") {
            val launcherIntent = Intent(this, LauncherActivity::class.java)
            startActivity(launcherIntent)
        }
        finish()
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
    }

    /**
     * Chooses the text by consultation type, compared case-sensitively: "phone" and "express" get
     * fixed strings, and any other value gets the formatted message with the selected spinner
     * language and a user id. It needs astrologer, its consultation type and a selected spinner
     * item to be non-null.
     */
    fun updateDeliveryMessage() {
        if (astrologer!!.astrologer_consultation_type!! == "phone") {
            binding.txtDelivery.text = this.resources.getString(R.string.txt_product_delivery_message_phone)
        } else if (astrologer!!.astrologer_consultation_type!! == "express") {
            binding.txtDelivery.text = this.resources.getString(R.string.txt_product_delivery_message_express)
        } else {
            val deliveryMessage: String =
                if (FirebaseAuth.getInstance().currentUser?.isAnonymous == true) {
                    String.format(
                        this.resources.getString(R.string.txt_product_delivery_message),
                        binding.languageSpinner.selectedItem.toString(),
                        ""
                    )
                } else {
                    String.format(
                        this.resources.getString(R.string.txt_product_delivery_message),
                        binding.languageSpinner.selectedItem.toString(),
                        viewModel.userId
                    )
                }
            binding.txtDelivery.text = deliveryMessage
        }
    }

    override fun onBackPressed() {
        // super handles the back press first, and exitActivity then finishes and, for link-opened
        // screens, starts the launcher.
        super.onBackPressed()
        exitActivity()
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // The network check covers both buttons; when offline, any click goes to
        // StaticMethods.retry with the payment button instead.
        val isNetworkAvailable = StaticMethods.isNetworkAvailable(this)
        if (isNetworkAvailable) {

            when (view?.id) {
                R.id.btnpayment -> {
                    // The checks run in order, service first and then language, so a user who has
                    // chosen neither sees only the service snackbar.
                    if (CurrentSelectedStaticVariables.serviceId == "") {
                        DialogUtils.showSnackbar(
                            this,
                            getString(R.string.txt_product_selection_message),
                            view
                        )
                    } else if (binding.languageSpinner.selectedItem == "Select report language") {
                        DialogUtils.showSnackbar(this, getString(R.string.select_rpt_lang), view);
                    } else {
                        val reportLang: String = binding.languageSpinner.selectedItem.toString()
                        val astroName: String? = astrologer!!.astrologer_name
                        // ConsultNowActivity reads these extras by key, so names such as
                        // "astrologer_Id" and "reptLang" must stay as written.
                        val purchaseIntent = Intent(this, ConsultNowActivity::class.java)
                        purchaseIntent.putExtra("reptLang", reportLang)
                        purchaseIntent.putExtra("name", astroName)
                        purchaseIntent.putExtra("astrologer_Id", astrologer!!.astrologer_id)
                        purchaseIntent.putExtra("imgUrl", astrologer!!.astrologer_image)
                        purchaseIntent.putExtra(
                            "consultation_type",
                            astrologer!!.astrologer_consultation_type
                        )
                        purchaseIntent.putExtra("serviceId", CurrentSelectedStaticVariables.serviceId)
                        purchaseIntent.putExtra(
                            "serviceName",
                            CurrentSelectedStaticVariables.serviceName
                        )
                        purchaseIntent.putExtra(
                            "servicePrice",
                            CurrentSelectedStaticVariables.servicePrice
                        )
                        startActivity(purchaseIntent)
                    }

                    //tracking
                    lifecycleScope.launch(Dispatchers.IO) {
                        // This launch sits after the if/else chain, so every payment tap sends
                        // tracking on the IO dispatcher, including taps that only showed a
                        // snackbar. Both Firebase events receive the same five-value array.
                        val list = arrayOf(
                            "consult",
                            "scr_consult_an_astrologer",
                            "consultancy",
                            astrologer!!.astrologer_name,
                            CurrentSelectedStaticVariables.servicePrice
                        )

                        tracker.track(this@AstrologerDetailsActivity, FirebaseTracker.MCA_CLICK, list)
                        tracker.track(this@AstrologerDetailsActivity, FirebaseTracker.MCA_CONSULTANCY_PURCHASE_ATTEMPT, list)
                        // MoEngage gets the astrologer name together with the service name and
                        // price from the shared selection fields.
                        MoEngageEventTracker.setConsultAstrologer(this@AstrologerDetailsActivity, this.toString(),
                            astrologer!!.astrologer_name,
                            CurrentSelectedStaticVariables.serviceName,
                            CurrentSelectedStaticVariables.servicePrice
                        )
                    }
                }
                R.id.btn_view_more -> {
                    // Both branches reset the text to the same description; only the expand state
                    // and the more/less button label flip.
                    if (binding.txtDescription.isExpanded) {
                        binding.txtDescription.collapse()
                        binding.txtDescription.text = astrologer!!.astrologer_detail_description
                        binding.btnViewMore.text = resources.getString(R.string.more)
                    } else {
                        binding.txtDescription.expand()
                        binding.txtDescription.text = astrologer!!.astrologer_detail_description
                        binding.btnViewMore.text = resources.getString(R.string.less)
                    }
                }
            }
        } else {
            StaticMethods.retry(this, binding.btnPayment)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and then cast, so the layout's root must be a ConstraintLayout,
        // or the cast throws ClassCastException.
        val v = layoutInflater.inflate(R.layout.activity_astrologer_details, null, false)
        val binding = ActivityAstrologerDetailsBinding.bind(v as ConstraintLayout)
        // The local binding shadows the property; this line stores it in the lateinit field that
        // every other method reads.
        this@AstrologerDetailsActivity.binding = binding

        // Built from the same root that is then set as content, so the toolbar used below is
        // a view on screen.
        toolbarBinding = ToolbarBinding.bind(this@AstrologerDetailsActivity.binding.root)
        setContentView(this@AstrologerDetailsActivity.binding.root)

        //initial load
        lifecycleScope.launch(Dispatchers.Main) {
            // Launched on the main dispatcher without being awaited, so it runs alongside the
            // extras parsing and showAstrologer below; nothing here orders them.
            viewModel.initialLoad(this@AstrologerDetailsActivity)
        }

        // CONSULTANT_DATA is parsed only when deepLinkData is absent, null or empty; a non-empty
        // deepLinkData names the astrologer, who is found below.
        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey("deepLinkData")) {
                if (extras.getString("deepLinkData") != null && extras.getString("deepLinkData") != "") {
                    deepLinkData = extras.getString("deepLinkData")
                } else {
                    // Gson fills AstrologerModel from the extra's JSON by field name; an absent
                    // extra leaves astrologer null.
                    astrologer = if (extras.getString("CONSULTANT_DATA") == null) {
                        null
                    } else {
                        Gson().fromJson(
                            extras.getString("CONSULTANT_DATA"),
                            AstrologerModel::class.java
                        )
                    }
                }
            } else {
                astrologer = if (extras.getString("CONSULTANT_DATA") == null) {
                    null
                } else {
                    Gson().fromJson(
                        extras.getString("CONSULTANT_DATA"),
                        AstrologerModel::class.java
                    )
                }
            }
        }
        // Both branches end in showAstrologer; the deep-link branch waits for the fetch to finish
        // first.
        if (deepLinkData == "") {
            showAstrologer()
        } else {
            // A link (category 10) names the astrologer by id ({"deepLinkAstrologerId": "101"}), as
            // the older AstrologerDetails reads it: looked up in the stored astrologer list, which
            // the list's request fills first when nothing is stored yet. An unknown one leads home.
            val astrologerId = try {
                // optString returns "" for a missing key, and the catch also returns "" for
                // unparsable JSON, so astrologerId is never null.
                JSONObject(deepLinkData.toString()).optString("deepLinkAstrologerId")
            } catch (e: JSONException) {
                ""
            }
            // Registered before runConsultFetch starts the request. Each result reads the
            // astrologer from the database handler, not from the result value. If the view model
            // already holds a result, LiveData delivers it as soon as the observer is registered.
            consultViewModel.result.observe(this) {
                astrologer = consultViewModel.getMDatabaseHandler().getSingleAstrologerData(astrologerId)
                if (astrologer != null) showAstrologer() else exitActivity()
            }
            // Any error closes the screen; because deepLinkData is non-empty on this path,
            // exitActivity also opens the launcher.
            consultViewModel.errorLiveData.observe(this) { exitActivity() }
            runConsultFetch(consultViewModel)
        }
    }

    /** Shows the astrologer: the title, picture, description, services and report languages. */
    private fun showAstrologer() {
        // Must come before the supportActionBar!! title line below, which reads the toolbar set
        // here as the action bar.
        setSupportActionBar(toolbarBinding.toolbar)
        toolbarBinding.toolbar.setNavigationIcon(R.drawable.backarrow)
        toolbarBinding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // The activity's own onClick handles both buttons; they get no listener until
        // showAstrologer runs.
        binding.btnPayment.setOnClickListener(this)
        binding.btnViewMore.setOnClickListener(this)
        supportActionBar!!.title = astrologer!!.astrologer_name
        binding.btnBuyNow.text =
            String.format(getString(R.string.txt_consult), astrologer!!.astrologer_name)
        binding.txtName.text = astrologer!!.astrologer_name

        val imageLoader = binding.astrologerImage.context.imageLoader
        // Coil runs the request asynchronously and draws the result straight into the image view.
        val request = ImageRequest.Builder(binding.astrologerImage.context)
            .data(astrologer!!.astrologer_image)
            .target(binding.astrologerImage)
            .build()
        imageLoader.enqueue(request)


        // Expanding and collapsing take 750 ms, with an overshoot curve in both directions.
        binding.txtDescription.setAnimationDuration(750L)
        binding.txtDescription.setExpandInterpolator(OvershootInterpolator())
        binding.txtDescription.setCollapseInterpolator(OvershootInterpolator())

        binding.txtDescription.text = astrologer!!.astrologer_detail_description

        //recyclerview data population
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@AstrologerDetailsActivity)
            adapter = serviceAdapter
        }
        // A zero change duration makes item updates redraw at once instead of with the default
        // change animation.
        binding.recyclerView.itemAnimator!!.changeDuration = 0L

        val serviceItems = arrayListOf<ServiceItemResponse>()

        // astrologer_service must be a JSON array string. Each element needs sku, price,
        // service_id and service_status, or getString throws JSONException; service_name is
        // optional and defaults to "". For example,
        // {"service_id":"7","sku":"a","price":"499","service_status":"1"} becomes
        // ServiceItemResponse("7", "", "a", "499", "1").
        val astServices = JSONArray(astrologer!!.astrologer_service)

        for (i in 0 until astServices.length()) {
            val item = astServices.getJSONObject(i)

            val skuId = item.getString("sku")

            val price = item.getString("price")

            val title = if (item.has("service_name")) item.getString("service_name") else ""

            val id = item.getString("service_id")

            val status = item.getString("service_status")

            // The constructor arguments go in the order id, title, sku, price, status.
            serviceItems.add(
                ServiceItemResponse(
                    id,
                    title,
                    skuId,
                    price,
                    status
                )
            )
        }

        viewModel.generateItems(serviceItems, serviceAdapter)

        //language spinner population
        viewModel.generateStringArray(astrologer!!.astrologer_language).observe(this) { result ->
            when (result.status) {
                // Only SUCCESS attaches an adapter, and it expects non-null data; other statuses
                // leave the spinner without items.
                Status.SUCCESS -> {
                    binding.languageSpinner.adapter = ArrayAdapter(
                        this,
                        android.R.layout.simple_spinner_dropdown_item,
                        result.data!!
                    )
                }
                else -> {}
            }
        }

        //view onBind
        binding.languageSpinner.onItemSelectedListener = object : OnItemSelectedListener {
            // A Spinner reports its first selection once an adapter is set, so the delivery
            // message is filled without any user action and again on each later pick.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                updateDeliveryMessage()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        //data tracking
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher once for each showAstrologer call, after the views are
            // filled.
            trackingCoroutine()
        }
    }
}
