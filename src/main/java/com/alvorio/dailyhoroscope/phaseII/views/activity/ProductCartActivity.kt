/*
 * Runs the product cart: loads the entries, shows their prices and works out what the user pays
 * before checkout. loadCart stores the entries in cartList, and updateCartView fills the adapters
 * and recomputes payableTotal and paymentAmount. Coupons come back from CouponListActivity through
 * onActivityResult, are validated and priced by the view model, and end in applyCoupon, which sets
 * totalDiscount. Reward points set redeemPoints. updateCartView subtracts totalDiscount and
 * redeemPoints on every call, so any change to either must be followed by updateCartView.
 * openCheckout passes the final amounts to CheckoutActivity.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.databinding.CouponRewardBinding
import com.alvorio.dailyhoroscope.databinding.PayableBinding
import com.alvorio.dailyhoroscope.databinding.ProductCartBinding
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.model.LanguageSkuModel
import com.alvorio.dailyhoroscope.phaseII.model.ComboLanguageResponse
import com.alvorio.dailyhoroscope.phaseII.model.ProductSet
import com.alvorio.dailyhoroscope.phaseII.model.ActiveCouponResponse
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.phaseII.utils.AppUtils
import com.alvorio.dailyhoroscope.phaseII.utils.ForegroundRateLogger
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductCartViewModel
import com.alvorio.dailyhoroscope.phaseII.views.adapter.CartAdapter
import com.alvorio.dailyhoroscope.phaseII.views.adapter.CartProductAdapter
import com.alvorio.dailyhoroscope.phaseII.views.adapter.CartTotalAdapter
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.dailyhoroscope.view.helper.CouponDialog
import com.alvorio.freehoroscope.astrology.R
import com.alvorio.dailyhoroscope.databinding.ToolbarBinding
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import kotlinx.coroutines.launch
import java.text.DecimalFormat

/**
 * The product cart (payment info variant 1): the cart entries with their prices, coupon and
 * reward points, and the amount to pay; its button goes on to CheckoutActivity. Its steps live in
 * the ProductCart* helpers beside it.
 */
class ProductCartActivity : HiltComponentActivityFour(), CartProductAdapter.CartProductCallback, CartAdapter.CartActionListener {

    lateinit var binding: ProductCartBinding
    lateinit var toolbarBinding: ToolbarBinding
    lateinit var couponBinding: CouponRewardBinding
    lateinit var payableBinding: PayableBinding

    val viewModel: ProductCartViewModel by viewModels()

    lateinit var productAdapter: CartProductAdapter
    lateinit var cartAdapter: CartTotalAdapter
    /** The rows of a cart that starts with the life-time combo: its reports by report language. */
    lateinit var cmltAdapter: CartAdapter

    /** The cart entries in the order the rows show them. */
    var cartList: MutableList<CartDataModel> = ArrayList()
    /**
     * This is a live view of cartList, not a copy. After loadCart assigns a new list, cartItems
     * returns the new one.
     */
    val cartItems: MutableList<CartDataModel> get() = cartList

    /**
     * Holds the applied coupon's code. applyCoupon sets it and removeCoupon clears it.
     */
    var couponCode = ""
    var couponDetailsJson = ""
    /** Coupon ctype values (couponDiscountCoroutine): a flat amount per item, or a percentage. */
    val discountType = "Discount"
    val percentageType = "Percentage"
    /** Each combo product's report language, as the language dialog saved it (ProductCartLanguageSelectListener). */
    var skuListJson = ""
    var discountText = ""
    /**
     * Holds the coupon's value in currency, which updateCartView subtracts. It is 0.0 when no
     * coupon is applied.
     */
    var totalDiscount = 0.0
    /**
     * Holds the sum of the entry amounts before any discount.
     */
    var payableTotal = 0.0
    /**
     * Holds payableTotal minus discount and points, never below 0.0. This is what checkout
     * receives.
     */
    var paymentAmount = 0.0
    var walletBalance = 0.0
    /**
     * Holds the points subtracted from the total. It is 0.0 until the user applies them.
     */
    var redeemPoints = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProductCartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        couponBinding = binding.couponReward
        payableBinding = binding.payable
        toolbarBinding = ToolbarBinding.bind(binding.root)
        setSupportActionBar(toolbarBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbarBinding.toolbar.setNavigationOnClickListener(ActionDispatchClickListener(this, 1))

        // The product and total adapters both take the activity's view model.
        productAdapter = CartProductAdapter(viewModel)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = productAdapter
        cartAdapter = CartTotalAdapter(viewModel)
        cmltAdapter = CartAdapter(this, viewModel)
        binding.totalRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.totalRecyclerView.adapter = cartAdapter
        // A missing or non-numeric stored balance becomes 0.0. The balance is read once here and
        // passed unchanged to checkout.
        walletBalance = SharedPreferenceMethods.getFromSharedPreference(this, "wallet_balance").toDoubleOrNull() ?: 0.0

        couponBinding.btnApplyCoupon.setOnClickListener {
            // The chosen code returns in onActivityResult under COUPON_REQUEST.
            startActivityForResult(Intent(this, CouponListActivity::class.java), COUPON_REQUEST)
        }
        couponBinding.imgCouponClose.setOnClickListener { removeCoupon() }
        // The reward points, as the other cart (CartActivity) redeems them; as on the reward points
        // screen, the account's total is asked first unless the user is anonymous.
        couponBinding.btnApplyCashback.setOnClickListener {
            // The whole stored balance is redeemed. For example, a stored "150" subtracts 150.0
            // from the amount to pay.
            redeemPoints = SharedPreferenceMethods.getFromSharedPreference(this, "reward_points").toDoubleOrNull() ?: 0.0
            updateCartView()
            // This runs after updateCartView, so paymentAmount already includes the points.
            PointsRedeemedUpdater(this, redeemPoints).invoke()
        }
        couponBinding.imgRewardClose.setOnClickListener {
            // Dropping the points and recomputing restores the amount to pay without them.
            redeemPoints = 0.0
            couponBinding.btnApplyCashback.visibility = View.VISIBLE
            couponBinding.btnCashbackPoints.visibility = View.GONE
            couponBinding.imgRewardClose.visibility = View.GONE
            updateCartView()
        }
        if (FirebaseAuth.getInstance().currentUser?.isAnonymous == true) {
            // Anonymous users see the stored value at once. Signed-in users see it only after the
            // fetch emits, and the observer ignores the emitted value and rereads the preference.
            showRewardPoints()
        } else {
            viewModel.fetchRewardPoints().observe(this) { showRewardPoints() }
        }
        binding.retryButton.setOnClickListener { loadCart() }
        binding.btnPayment.setOnClickListener { openCheckout() }
        loadCart()
    }

    /** The points the user may redeem, as last stored ("reward_points"). */
    private fun showRewardPoints() = ForegroundRateLogger.setFormattedText(
        arrayOf(SharedPreferenceMethods.getFromSharedPreference(this, "reward_points").ifEmpty { "0" }),
        1, getString(R.string.redeem_points), couponBinding.txtApplyPoints)

    /** Reads the cart; an empty one shows the empty picture, no network the error block. */
    fun loadCart() {
        if (!StaticMethods.isNetworkAvailable(this)) {
            // Offline, no request is made. The coroutine runs on lifecycleScope, so it is
            // cancelled if the activity is destroyed first.
            lifecycleScope.launch { ProductCartVisibilityCoroutine(this@ProductCartActivity)() }
            return
        }
        binding.loadingView.visibility = View.VISIBLE
        viewModel.loadCartEntries().observe(this) { resource ->
            binding.loadingView.visibility = View.GONE
            if (resource.status == Status.SUCCESS) {
                // A SUCCESS must carry data, or the !! throws. Null entries are dropped.
                cartList = resource.data!!.filterNotNull().toMutableList()
                ProductCartContentShown(this).update()
                updateCartView()
            } else {
                // Any status other than SUCCESS shows the same state as an empty cart.
                ProductCartLoadingStateUpdate(this).update()
            }
        }
    }

    /** Shows cartList, its prices and the amount to pay after the coupon. */
    fun updateCartView() {
        // An empty cart, for example after the last entry is deleted, returns here. The totals and
        // adapters keep their previous values.
        if (cartList.isEmpty()) {
            ProductCartLoadingStateUpdate(this).update()
            return
        }
        productAdapter.items.clear()
        productAdapter.items.addAll(cartList)
        productAdapter.notifyDataSetChanged()
        // A cart that starts with the life-time combo shows its rows (ProductCartItemRemoveListener tells the two apart the same way).
        val cmltRows = cartList[0].productSku == "CMLT"
        binding.recyclerView.adapter = if (cmltRows) cmltAdapter else productAdapter
        if (cmltRows) {
            cmltAdapter.items.clear()
            cmltAdapter.items.addAll(cartList)
            cmltAdapter.pendingItems.clear()
            cmltAdapter.pendingItems.addAll(comboLanguages())
            cmltAdapter.notifyDataSetChanged()
        }
        cartAdapter.items.clear()
        cartAdapter.items.addAll(cartList)
        cartAdapter.notifyDataSetChanged()
        // Amounts that do not parse count as 0.0. For example, "499" and "299.5" give 798.5.
        payableTotal = cartList.sumOf { it.amount.toDoubleOrNull() ?: 0.0 }
        // For example, 798.5 minus a discount of 100 minus 50 points gives 648.5. A discount plus
        // points above the total gives 0.0, not a negative amount.
        paymentAmount = maxOf(payableTotal - totalDiscount - redeemPoints, 0.0)
        // "#.##" keeps at most two decimals and drops trailing zeros, so 648.50 shows as "648.5"
        // and 100.0 as "100".
        val format = DecimalFormat("#.##", AppConstants.symbols)
        payableBinding.payableTotalText.text = viewModel.currency + format.format(payableTotal)
        payableBinding.payableText.text = viewModel.currency + format.format(paymentAmount)
        binding.txtTotal.text = viewModel.currency + format.format(paymentAmount)
    }

    /** The combo's reports grouped by report language, from the LanguageSkuModel list its page stored ("skuLanguageJson"). */
    private fun comboLanguages(): List<ComboLanguageResponse> {
        val json = SharedPreferenceMethods.getFromSharedPreference(this, "skuLanguageJson")
        // Gson returns null for empty input, so a combo page that stored nothing gives no language
        // rows.
        val reports = Gson().fromJson(json, Array<LanguageSkuModel>::class.java) ?: return emptyList()
        // Reports with no language fall under "ENG", and groups keep the order each language first
        // appears. For example, HIN, null, HIN gives a HIN row with two reports and an ENG row
        // with one. A null sku or name becomes "".
        return reports.groupBy { it.reportLanguage ?: "ENG" }.map { (code, sets) ->
            ComboLanguageResponse(AppUtils.getLanguageName(code), sets.map { ProductSet(it.productSku ?: "", it.prodName ?: "", emptyList()) })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, another request code or a missing extra does nothing.
        if (requestCode == COUPON_REQUEST && resultCode == RESULT_OK) {
            val code = data?.getStringExtra("coupon_code") ?: return
            // A coupon from a link or a notification is kept: the user is asked before the picked one replaces it.
            if (listOf("couponDetails", "deepLinkCoupon", "notification_coupon").any { SharedPreferenceMethods.getFromSharedPreference(this, it) != "" }) {
                CouponDialog(CouponDialogCallback(this, code)).show(this, String.format(getString(R.string.replace_coupon), code))
            } else {
                validateCoupon(code)
            }
        }
    }

    /** Checks and applies the code the coupon field shows (CouponDialogCallback). */
    fun applyCouponFromInput() = validateCoupon(couponBinding.txtCoupon.text.toString())

    private fun validateCoupon(code: String) {
        binding.loadingView.visibility = View.VISIBLE
        // The cart's skus are sent joined by commas, for example "CMLT,ABC".
        viewModel.validateCoupon(code, cartList.joinToString(",") { it.productSku }).observe(this) { resource ->
            binding.loadingView.visibility = View.GONE
            when (resource.status) {
                // A SUCCESS must carry the coupon, or the !! throws.
                Status.SUCCESS -> calculateCoupon(resource.data!!)
                // WARNING is shown as an invalid coupon. Any status not listed does nothing.
                Status.WARNING -> handleCouponError(404, getString(R.string.coupon_invalid_error), "")
                Status.ERROR -> showCartError(this, getString(R.string.network_error))
                else -> {}
            }
        }
    }

    /** Works out the coupon's value for this cart (CouponCalculationLambda), then applies it. */
    private fun calculateCoupon(coupon: ActiveCouponResponse) {
        // The current totalDiscount is passed along, so a coupon already applied is part of the
        // calculation.
        viewModel.calculateCoupon(cartList, coupon.cpcode, coupon, payableTotal, totalDiscount).observe(this) { resource ->
            val amount = resource.data ?: ""
            // An empty amount counts as a failure, just like a non-SUCCESS status.
            if (resource.status == Status.SUCCESS && amount != "") {
                applyCoupon(coupon, amount, false)
            } else {
                handleCouponError(404, getString(R.string.coupon_invalid_selected_product, coupon.cpcode), "")
            }
        }
    }

    /** Shows an applied coupon worth amount. */
    fun applyCoupon(response: ActiveCouponResponse, amount: String, cashbackChecked: Boolean) {
        couponCode = response.cpcode
        // A non-numeric amount applies a discount of 0.0.
        totalDiscount = amount.toDoubleOrNull() ?: 0.0
        viewModel.currentCoupon = response.cpcode
        updateCartView()
        // updateCartView runs first, so the price updater gets the new amount. For example, "100"
        // off 798.5 passes 698.5.
        ProductCartPriceUpdater(this, response.cpcode, paymentAmount).update()
    }

    /**
     * Resets the coupon state, restores the apply button and recomputes the amount without the
     * discount.
     */
    private fun removeCoupon() {
        couponCode = ""
        totalDiscount = 0.0
        viewModel.currentCoupon = ""
        couponBinding.btnApplyCoupon.visibility = View.VISIBLE
        couponBinding.btnCouponPoints.visibility = View.GONE
        couponBinding.imgCouponClose.visibility = View.GONE
        payableBinding.payableBadge.visibility = View.GONE
        updateCartView()
    }

    fun handleCouponError(code: Int, message: String, extra: String) {
        // extra is appended after a space only when it is non-empty. For example, ("Invalid",
        // "X1") gives "Invalid X1". code is not used here.
        showCartError(this, if (extra.isEmpty()) message else "$message $extra")
    }

    /** Goes on to the gateways with the amount to pay. */
    private fun openCheckout() {
        val format = DecimalFormat("#.##", AppConstants.symbols)
        val intent = Intent(this, CheckoutActivity::class.java)
        // The amounts go to checkout as strings in "#.##" form, for example "648.5", so the
        // checkout side must parse them back.
        intent.putExtra("TOTAL_AMOUNT", format.format(paymentAmount))
        intent.putExtra("CASHBACK_AMT", format.format(redeemPoints))
        intent.putExtra("WALLET_BALANCE", format.format(walletBalance))
        startActivity(intent)
        // This is called after startActivity so the pair replaces the default opening transition.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale)
    }

    /** Back to the home screen. */
    fun navigateBack() {
        val intent = Intent(this, LauncherActivity::class.java)
        // CLEAR_TOP closes the screens above an existing LauncherActivity instead of stacking
        // another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back always returns to the home screen, never to the previous screen.
        navigateBack()
    }

    override fun onItemDelete(cartItem: CartDataModel) {
        AlertDialog.Builder(this)
            .setMessage(cartItem.productName)
            .setPositiveButton(R.string.yes) { dialog, _ ->
                dialog.dismiss()
                // The entry is removed from both the view model and cartList. List removal uses
                // equals and drops the first match.
                viewModel.removeCartItem(cartItem)
                cartList.remove(cartItem)
                // Deleting the last entry leads to the empty-cart branch of updateCartView.
                updateCartView()
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    /**
     * Editing and selecting an entry do nothing in this cart.
     */
    override fun onItemEdit(cartItem: CartDataModel, position: Int) {}

    override fun onItemSelected(cartItem: CartDataModel, position: Int) {}

    companion object {
        /**
         * This code must match the check in onActivityResult, or picked coupons are ignored.
         */
        private const val COUPON_REQUEST = 302
        /** The request code the cart's dialogs pass on. */
        const val DEFAULT_CODE = 0
        @JvmField
        var initMarker = 0

        @JvmStatic
        fun applyCoupon(activity: ProductCartActivity, response: ActiveCouponResponse, amount: String, cashbackChecked: Boolean) {
            activity.applyCoupon(response, amount, cashbackChecked)
        }
    }
}
