package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvorio.dailyhoroscope.data.network.GoogleSync
import com.alvorio.dailyhoroscope.databinding.ActivityYourOrdersBinding
import com.alvorio.dailyhoroscope.phaseII.model.PurchaseModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.viewmodel.YourOrdersViewModel
import com.alvorio.dailyhoroscope.phaseII.views.adapter.ComboOrdersAdapter
import com.alvorio.dailyhoroscope.phaseII.views.adapter.YourOrdersAdapter
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.FirebaseTracker
import com.alvorio.freehoroscope.astrology.R
import com.alvorio.dailyhoroscope.databinding.ToolbarBinding
import com.google.android.gms.auth.api.Auth
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The orders screen (drawer, purchase notifications, category 2 links): the user's purchases from
 * the local purchase table, refreshed from the server, filtered by the email picked in the
 * spinner. A row opens or shares its report; a combo opens the list of its reports.
 */
@AndroidEntryPoint
class YourOrdersActivity : HiltYourOrdersActivityBase() {

    companion object {
        /** The lock under which the history sync reads YourOrdersHolder. */
        @JvmField
        val fragmentInstance = Any()

        // "all" and "none" never reach here: the callers pass the whole list for them.
        @JvmStatic
        fun filterByMail(email: String, purchases: List<PurchaseModel>): List<PurchaseModel> =
            purchases.filter { it.mail?.trim() == email }
    }

    lateinit var binding: ActivityYourOrdersBinding
    lateinit var toolbarBinding: ToolbarBinding
    lateinit var ordersAdapter: YourOrdersAdapter
    lateinit var comboDialog: Dialog
    val viewModel: YourOrdersViewModel by viewModels()
    val firebaseTracker = FirebaseTracker()

    var purchases: List<PurchaseModel> = emptyList()

    // "all" shows every order; any other value is an email to filter by.
    @JvmField
    var selectedEmail: String = "all"

    // The spinner reports a selection on its first layout; only the user's own picks reload.
    @JvmField
    var userInteracted: Boolean = false

    // Set while the screen closes, so a running history sync stops filling the table.
    var isExiting: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityYourOrdersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbarBinding = ToolbarBinding.bind(binding.root)
        synchronized(fragmentInstance) { YourOrdersHolder.yourOrdersActivity = this }

        setSupportActionBar(toolbarBinding.toolbar)
        toolbarBinding.toolbar.setNavigationIcon(R.drawable.backarrow)
        toolbarBinding.toolbar.setNavigationOnClickListener { finish() }
        supportActionBar?.title = getString(R.string.purchase_history)

        ordersAdapter = YourOrdersAdapter { purchase, action, _ -> onOrderAction(purchase, action) }
        binding.ordersRecycler.layoutManager = LinearLayoutManager(this)
        binding.ordersRecycler.adapter = ordersAdapter
        // The server's orders reach the adapter after the first load (YourOrdersLoadHandler), so
        // the list or the empty view follows what the adapter holds.
        ordersAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = if (ordersAdapter.itemCount == 0) showEmptyState() else showContent()
        })

        binding.btnRetry.setOnClickListener(YourOrdersClickListener(this))
        binding.txtHelp.setOnClickListener(OrdersNavClickListener(this, 0))
        // Only an anonymous user is offered the Google link, after which the orders reload.
        binding.btnGoogleLink.visibility = if (viewModel.signedUser) View.GONE else View.VISIBLE
        binding.btnGoogleLink.setOnClickListener(SupportActionClickListener(this, 1))

        lifecycleScope.launch(Dispatchers.Main) { LoadOnStartCoroutine(this@YourOrdersActivity)() }
        setupEmailSpinner()
        // The first load shows the stored orders, then YourOrdersLoadHandler asks the server.
        viewModel.loadLocalOrders().observe(this) { resource ->
            YourOrdersLoadHandler(this)(resource)
            if (purchases.isEmpty()) showEmptyState() else showContent()
        }
        lifecycleScope.launch(Dispatchers.IO) {
            firebaseTracker.track(
                this@YourOrdersActivity, FirebaseTracker.MCA_YOUR_ORDERS_VIEW,
                arrayOf("none", "scr_your_orders")
            )
        }
    }

    // The emails found on the stored orders, after the "all orders" entry at position 0.
    fun setupEmailSpinner() {
        userInteracted = false
        viewModel.loadLocalOrders().observe(this) { resource ->
            val emails = arrayListOf(getString(R.string.purchase_history))
            (resource.data ?: emptyList()).mapNotNull { it.mail?.trim() }
                .filter { it.isNotEmpty() }.distinct().forEach { emails.add(it) }
            binding.emailSpinner.adapter =
                ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, emails)
            binding.emailSpinner.onItemSelectedListener = SpinnerSelectionListener(this)
            binding.emailSpinner.setOnTouchListener { _, _ ->
                userInteracted = true
                false
            }
        }
    }

    fun loadOrders() {
        viewModel.loadLocalOrders().observe(this) { resource ->
            @Suppress("UNCHECKED_CAST")
            YourOrdersResultHandler(this)(resource as Resource<Any?>)
        }
    }

    // The retry button: the orders are asked from the server again.
    fun reloadOrders() {
        if (!StaticMethods.isNetworkAvailable(this)) {
            StaticMethods.retry(this, binding.mainLayout)
            return
        }
        lifecycleScope.launch(Dispatchers.Main) { LoadOnStartCoroutine(this@YourOrdersActivity)() }
        viewModel.fetchPurchaseHistory().observe(this) { resource ->
            @Suppress("UNCHECKED_CAST")
            YourOrdersResultHandler(this)(resource as Resource<Any?>)
        }
    }

    fun showContent() {
        binding.contentLayout.visibility = View.GONE
        binding.progressView.visibility = View.GONE
        binding.emptyLayout.visibility = View.GONE
        binding.ordersRecycler.visibility = View.VISIBLE
        toolbarBinding.appBar.visibility = View.VISIBLE
    }

    fun showEmptyState() {
        binding.contentLayout.visibility = View.GONE
        binding.progressView.visibility = View.GONE
        binding.ordersRecycler.visibility = View.GONE
        binding.emptyLayout.visibility = View.VISIBLE
        toolbarBinding.appBar.visibility = View.VISIBLE
    }

    /**
     * "VIEW" on a combo lists its reports; on any other order, and "SHARE", it opens or shares the
     * report link. Orders without a report yet have nothing to open.
     */
    private fun onOrderAction(purchase: PurchaseModel?, action: String) {
        if (purchase == null || purchase.reportPath.isNullOrEmpty()) return
        lifecycleScope.launch(Dispatchers.IO) {
            firebaseTracker.track(
                this@YourOrdersActivity, FirebaseTracker.MCA_YOUR_ORDERS_REPORT_VIEW,
                arrayOf("none", "scr_your_orders", purchase.productType ?: "")
            )
        }
        if (action == "VIEW" && viewModel.comboProducts.contains(purchase.productType)) {
            showComboDialog(purchase)
        } else {
            openReport(purchase.reportPath!!.split(",")[0], action)
        }
    }

    private fun openReport(reportUrl: String, action: String) {
        val intent = if (action == "SHARE") {
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, reportUrl)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(reportUrl))
        }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            StaticMethods.retry(this, binding.mainLayout)
        }
    }

    // One row per report of the combo: the report links, names and order ids sit comma-separated
    // in the stored order.
    private fun showComboDialog(purchase: PurchaseModel) {
        val comboAdapter = ComboOrdersAdapter(this) { reportUrl, action, _ ->
            openReport(reportUrl, action)
        }
        comboAdapter.viewModel = viewModel
        comboAdapter.purchase = purchase
        comboAdapter.filter = purchase.productType ?: ""
        comboAdapter.orderIds = purchase.reportPath!!.split(",")
        val count = comboAdapter.orderIds.size
        val names = (purchase.productName ?: "").split(",")
        val labels = (purchase.comboOrderId ?: "").split(",")
        comboAdapter.comboNames = Array(count) { names.getOrElse(it) { names[0] } }
        comboAdapter.comboLabels = Array(count) { labels.getOrElse(it) { "" } }

        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = comboAdapter
        val close = android.widget.TextView(this)
        close.text = getString(android.R.string.cancel)
        close.setPadding(32, 32, 32, 32)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(list)
        layout.addView(close)

        comboDialog = Dialog(this)
        comboDialog.setContentView(layout)
        close.setOnClickListener(OrdersDismissClickListener(this))
        comboDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 9001 is the Google sign-in that the link button starts; a linked account reloads the
        // orders through MultiListenerAdapter.
        if (requestCode == 9001 && data != null) {
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            if (result != null && result.isSuccess) {
                if (StaticMethods.progressDialogGoogleLink == null) {
                    StaticMethods.showProgressDialogGoogleLink(this)
                }
                GoogleSync(MultiListenerAdapter(this), this)
                    .linkWithCredentials(result.signInAccount, StaticMethods.progressDialogGoogleLink)
            }
        }
    }

    override fun onDestroy() {
        isExiting = true
        synchronized(fragmentInstance) {
            if (YourOrdersHolder.yourOrdersActivity === this) YourOrdersHolder.yourOrdersActivity = null
        }
        super.onDestroy()
    }
}
