/*
 * Loads the cart entries, shows them with their prices, and works out the amount to pay after the
 * coupon and reward point discounts. It then starts the chosen gateway and handles its answer.
 * cartItems is the state everything reads: refreshCartView copies it into both adapters and
 * derives sourceTags, skuList and paymentAmount from it. A gateway tap runs through
 * onPaymentSelected, getCartJson and CartPaymentOptionHandler to startPayment. The gateway's
 * answer comes back as a success, which records the order and leaves, or as a cancel or failure,
 * which opens the retry dialog. The static instance holds the live activity for the Java helpers
 * and is set at the start of onCreate.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.databinding.ActivityCartBinding
import com.alvorio.dailyhoroscope.databinding.ContentLayoutBinding
import com.alvorio.dailyhoroscope.databinding.CouponRewardBinding
import com.alvorio.dailyhoroscope.databinding.ErrorLayoutBinding
import com.alvorio.dailyhoroscope.databinding.WhatsappPermissionBinding
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.PaymentRepository
import com.alvorio.dailyhoroscope.phaseII.model.ActiveCouponResponse
import com.alvorio.dailyhoroscope.phaseII.utils.AppConstants
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.phaseII.viewmodel.PaymentSubmitLambda
import com.alvorio.dailyhoroscope.phaseII.viewmodel.PaymentViewModel
import com.alvorio.dailyhoroscope.phaseII.viewmodel.ProductCartViewModel
import com.alvorio.dailyhoroscope.phaseII.viewmodel.runGetHash
import com.alvorio.dailyhoroscope.phaseII.views.adapter.CartProductAdapter
import com.alvorio.dailyhoroscope.phaseII.views.adapter.CartTotalAdapter
import com.alvorio.dailyhoroscope.phaseII.views.adapter.PaymentOptionAdapter
import com.alvorio.dailyhoroscope.phaseII.views.adapter.SecondaryPaymentOptionAdapter
import com.alvorio.dailyhoroscope.presenter.PayUGateway
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R
import com.alvorio.dailyhoroscope.databinding.ToolbarBinding
import com.google.android.material.snackbar.Snackbar
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import kotlinx.coroutines.launch
import org.json.JSONArray
import java.text.DecimalFormat
import javax.inject.Inject

/**
 * The payment cart (payment info variants other than 1): the cart entries with their prices, the
 * coupon and reward point blocks, and the gateways. Its steps live in the Cart* helpers beside it
 * (CartStatusHandler, CouponDiscountCalculator, CartPaymentOptionHandler ...), which read and
 * write the members here.
 */
class CartActivity : CartComponentActivity(), PaymentOptionAdapter.PaymentSelectListener,
    SecondaryPaymentOptionAdapter.PaymentOptionListener, CartProductAdapter.CartProductCallback, PaymentResultWithDataListener {

    /**
     * Every binding is set at the top of onCreate, and all other methods read them, so none of
     * those methods may run before onCreate.
     */
    lateinit var cartBinding: ActivityCartBinding
    lateinit var contentBinding: ContentLayoutBinding
    lateinit var toolbarBinding: ToolbarBinding
    lateinit var errorBinding: ErrorLayoutBinding
    lateinit var couponRewardBinding: CouponRewardBinding
    lateinit var whatsappPermissionBinding: WhatsappPermissionBinding

    /**
     * Both gateway adapters are injected, but onCreate puts only one on screen, depending on the
     * payment info variant.
     */
    @Inject
    lateinit var paymentOptionAdapter: PaymentOptionAdapter
    @Inject
    lateinit var secondaryPaymentOptionAdapter: SecondaryPaymentOptionAdapter

    /** The gateways (UPI, Paytm, Google Pay, Razorpay). */
    @Inject
    lateinit var paymentRepository: PaymentRepository
    @Inject
    lateinit var checkoutRepository: CheckoutRepository

    /**
     * The viewModels() delegate creates each view model on first use and keeps it across
     * configuration changes.
     */
    val cartViewModel: ProductCartViewModel by viewModels()
    val paymentViewModel: PaymentViewModel by viewModels()

    /** The cart rows and the price rows; both keep the order of cartItems. */
    lateinit var cartTracker: CartProductAdapter
    lateinit var totalAdapter: CartTotalAdapter

    /**
     * refreshCartView copies this list into both adapters, so a change made to it shows only after
     * that call.
     */
    @JvmField
    var cartItems: MutableList<CartDataModel> = ArrayList()
    /** The skus of the cart; the last one decides where back leads (CartBackClickListener). */
    var sourceTags: MutableList<String> = ArrayList()
    /**
     * submitShippingDetails turns each entry into strings; if the map is null, no values are sent.
     */
    var skuMap: HashMap<String?, Any?>? = null
    var skuList: String = ""
    var skuLanguageJson: String = ""
    var responseItems: ArrayList<*>? = null
    var cartItemsArray = JSONArray()
    var userId: String = ""
    /**
     * This is text, not a number; it stays "0" until the first refreshCartView formats a real
     * total.
     */
    var paymentAmount: String = "0"
    var orderId: String = ""
    /**
     * Both discounts are subtracted from the total in refreshCartView, and each goes back to 0.0
     * when its close icon is tapped.
     */
    var couponDiscount = 0.0
    var rewardDiscount = 0.0

    var paymentDialog: AlertDialog? = null
    @JvmField
    var retryDialog: AppCompatDialog? = null
    /**
     * startPayment chooses the gateway from this value, and onPaymentCancelled reports it to the
     * server.
     */
    var selectedPaymentMethod: String? = ""
    @JvmField
    var selectedPaymentMode: String = ""
    var selectedPaymentTitle: String? = ""
    var razorPayFlag = false
    /** The razorPay answer shows the other gateways once before paying (CartPaymentOptionHandler). */
    var showPaymentOptions = true

    /** Coupon types as ActiveCouponResponse.dtype gives them (CouponDiscountCalculator). */
    val amountDiscount = "amount"
    val percentDiscount = "percentage"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // instance is set before anything else, so getInstance works from the helpers' first
        // callback.
        instance = this
        cartBinding = ActivityCartBinding.inflate(layoutInflater)
        setContentView(cartBinding.root)
        contentBinding = cartBinding.content
        errorBinding = cartBinding.error
        couponRewardBinding = cartBinding.couponReward
        whatsappPermissionBinding = cartBinding.whatsappPermission
        toolbarBinding = ToolbarBinding.bind(cartBinding.root)
        setSupportActionBar(toolbarBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The up arrow takes the same route as back and as the end of a paid order.
        toolbarBinding.toolbar.setNavigationOnClickListener(CartBackClickListener(this, 0))
        // A missing user id becomes "", which is the value submitShippingDetails passes on.
        userId = paymentViewModel.userId ?: ""

        cartTracker = CartProductAdapter(cartViewModel)
        contentBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        contentBinding.recyclerView.adapter = cartTracker
        totalAdapter = CartTotalAdapter(cartViewModel)
        cartBinding.totalRecyclerView.layoutManager = LinearLayoutManager(this)
        cartBinding.totalRecyclerView.adapter = totalAdapter

        // Variant 2 lists the gateways in the second form.
        if (RemoteConfigUtils.getPaymentInfoVariant() == 2) {
            secondaryPaymentOptionAdapter.items = paymentViewModel.getPaymentOptionsV2()
            cartBinding.secondaryPaymentRecyclerView.layoutManager = LinearLayoutManager(this)
            cartBinding.secondaryPaymentRecyclerView.adapter = secondaryPaymentOptionAdapter
        } else {
            // Any variant other than 2, including 1 and unknown values, uses the first form of the
            // gateway list.
            paymentOptionAdapter.setPaymentOptions(paymentViewModel.getPaymentOptions())
            cartBinding.paymentRecyclerView.layoutManager = LinearLayoutManager(this)
            cartBinding.paymentRecyclerView.adapter = paymentOptionAdapter
        }

        whatsappPermissionBinding.checkBox.isChecked = SharedPreferenceMethods.getBoolean(this, "is_whatsapp_permission_enabled")
        whatsappPermissionBinding.checkBox.setOnClickListener(ActionRoutingClickListener(this, 0))
        couponRewardBinding.btnApplyCoupon.setOnClickListener {
            // The coupon list answers in onActivityResult under COUPON_REQUEST.
            startActivityForResult(Intent(this, CouponListActivity::class.java), COUPON_REQUEST)
        }
        couponRewardBinding.imgCouponClose.setOnClickListener {
            // Because the discount is zeroed here, any later refreshCartView no longer subtracts
            // the coupon.
            couponDiscount = 0.0
            couponRewardBinding.imgCouponClose.visibility = View.GONE
            CouponClearCallback(this, "").onConfirm()
        }
        couponRewardBinding.btnApplyCashback.setOnClickListener {
            // A missing or non-numeric balance counts as 0.0. The whole balance becomes the
            // discount: a stored "150" gives rewardDiscount 150.0.
            val points = SharedPreferenceMethods.getFromSharedPreference(this, "reward_points").toDoubleOrNull() ?: 0.0
            rewardDiscount = points
            RedeemedPointsUpdate(this, points).update()
            refreshCartView()
        }
        couponRewardBinding.imgRewardClose.setOnClickListener {
            rewardDiscount = 0.0
            RedeemPointsCoroutine(this)()
            refreshCartView()
        }
        errorBinding.retryButton.setOnClickListener { refreshCart() }
        cartBinding.btnPayment.setOnClickListener { cartBinding.paymentRecyclerView.requestFocus() }

        // This runs in lifecycleScope, so it is cancelled together with the activity.
        lifecycleScope.launch { SkuLanguageCoroutine(this@CartActivity)() }
        refreshCart()
    }

    /** Reads the cart again and shows it; an empty cart shows the empty picture. */
    fun refreshCart() {
        // The progress state is shown first; both the offline branch and the observer below
        // replace it.
        CartProgressUiUpdater(this).invoke()
        // When offline, no request is made; the error layout's retry button calls refreshCart
        // again.
        if (!StaticMethods.isNetworkAvailable(this)) {
            CartLoadingCoroutine(this)()
            return
        }
        // An empty cart answers ERROR, which shows the empty picture.
        cartViewModel.loadCartEntries().observe(this) { resource ->
            CartStatusHandler(this)(resource)
            if (resource.status == Status.SUCCESS) refreshCartView() else CartLoadingUiUpdater(this).update()
        }
    }

    /** Shows cartItems, their prices and the amount to pay after coupon and reward points. */
    fun refreshCartView() {
        // The adapters hold their own copies of the entries, not cartItems itself.
        cartTracker.items.clear()
        cartTracker.items.addAll(cartItems)
        cartTracker.notifyDataSetChanged()
        totalAdapter.items.clear()
        totalAdapter.items.addAll(cartItems)
        totalAdapter.notifyDataSetChanged()
        // The skus are rebuilt on every redraw. For example, skus "A" and "B" give skuList "A,B",
        // and the last sku is the one back uses.
        sourceTags = cartItems.map { it.productSku }.toMutableList()
        skuList = sourceTags.joinToString(",")
        // Amounts that don't parse count as 0.0. For example, items of 499 and 299 with a 100
        // coupon and 50 points give 798 − 150 = 648, shown as "648". A coupon of 900 would clamp
        // the amount to 0, shown as "0". "#.##" keeps at most two decimals and drops trailing
        // zeros, so 648.50 becomes "648.5".
        val total = cartItems.sumOf { it.amount.toDoubleOrNull() ?: 0.0 }
        paymentAmount = DecimalFormat("#.##", AppConstants.symbols).format(maxOf(total - couponDiscount - rewardDiscount, 0.0))
        cartBinding.txtTotal.text = cartViewModel.currency + paymentAmount
        // A cart emptied by removals also ends in the empty state.
        if (cartItems.isEmpty()) {
            CartLoadingUiUpdater(this).update()
        } else {
            contentBinding.scrollView.visibility = View.VISIBLE
            contentBinding.progressBar.visibility = View.GONE
            toolbarBinding.appBar.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result of the coupon request is handled; a result without "coupon_code" is
        // ignored.
        if (requestCode == COUPON_REQUEST && resultCode == RESULT_OK) {
            val code = data?.getStringExtra("coupon_code") ?: return
            contentBinding.progressBar.visibility = View.VISIBLE
            // The coupon is checked against the skus currently in the cart.
            cartViewModel.validateCoupon(code, skuList).observe(this, CartCouponResultHandler(this))
        }
    }

    /** A valid coupon: its value for this cart is worked out, then applyCoupon shows it. */
    fun onCouponValidated(response: ActiveCouponResponse, allowAutoApply: Boolean) {
        // dtype is compared with amountDiscount and percentDiscount inside the calculator, which
        // ends in applyCoupon.
        CouponDiscountCalculator(this, response.dtype, response, allowAutoApply).calculate()
    }

    fun onCouponError(code: Int, message: String, extra: String) {
        // This undoes everything applyCoupon set (discount, label, close icon and the view model's
        // coupon) before redrawing the total.
        couponDiscount = 0.0
        couponRewardBinding.txtCoupon.text = ""
        couponRewardBinding.imgCouponClose.visibility = View.GONE
        cartViewModel.currentCoupon = ""
        refreshCartView()
        showMessage(code, message, extra)
    }

    fun showError(message: String) {
        Snackbar.make(cartBinding.root, message, Snackbar.LENGTH_LONG).show()
    }

    fun showMessage(code: Int, message: String, extra: String) {
        // A non-empty extra is appended after a space; code is not shown to the user.
        Snackbar.make(cartBinding.root, if (extra.isEmpty()) message else "$message $extra", Snackbar.LENGTH_LONG).show()
    }

    /** A gateway row was tapped: the cart's items JSON is built, then CartPaymentOptionHandler pays. */
    override fun onPaymentSelected(id: String, name: String) {
        // A gateway picked from the retry dialog's list closes the dialog.
        retryDialog?.dismiss()
        selectedPaymentMode = id
        // The event is recorded with the current orderId, which stays "" until
        // submitShippingDetails sets it.
        CartPaymentInfoEvent(this, id, StaticMethods.getCurrency(this), orderId).update()
        contentBinding.progressBar.visibility = View.VISIBLE
        // CartPaymentOptionHandler receives the gateway id and name once the cart JSON, which
        // includes skuLanguageJson, is ready.
        paymentViewModel.getCartJson(skuLanguageJson, cartItems).observe(this, CartPaymentOptionHandler(this, id, name))
    }

    /**
     * The secondary list, the retry dialog and submitCart all end in onPaymentSelected, so every
     * gateway choice takes the same path.
     */
    override fun onPaymentOptionSelected(paymentOption: String, desc: String) {
        onPaymentSelected(paymentOption, desc)
    }

    /** The retry dialog's choice (CartDialogClickListener). */
    fun retryPayment(mode: String, title: String) {
        onPaymentSelected(mode, title)
    }

    fun submitCart(payMode: String, paymentMode: String) {
        onPaymentSelected(payMode, paymentMode)
    }

    /** Starts the selected gateway for paymentAmount; the stand-ins answer with no payment. */
    fun startPayment() {
        // skuList serves as the item name passed to every gateway.
        val itemName = skuList
        // The order's transaction id (TRANSACTION-KEY, the gateways' order id) is named and sent
        // to the server with the cart (GET_HASH_COMBO) before the gateway starts.
        runGetHash(paymentAmount, paymentViewModel, cartItemsArray, checkoutRepository.getCouponCode() ?: "", selectedPaymentMethod ?: "", MutableLiveData())
        // Any method other than "upi", "paytm" or "googlePay", including null or "", goes to
        // Razorpay.
        when (selectedPaymentMethod) {
            "upi" -> paymentRepository.payWithUpi(this, itemName, paymentAmount)
            "paytm" -> paymentRepository.payWithPaytm(this, itemName, paymentAmount, false)
            "googlePay" -> paymentRepository.payWithGooglePay(this, orderId, selectedPaymentTitle ?: "", paymentAmount, itemName)
            else -> paymentRepository.payWithRazorpay(this, itemName, paymentAmount)
        }
    }

    fun startPayU() {
        // skuList is passed twice, and the cart size is passed as text: three cart rows give "3".
        PayUGateway().startPaymentFlow(this, SharedPreferenceMethods.getFromSharedPreference(this, "phoneNumber"),
            paymentViewModel.userName, skuList, skuList, paymentViewModel.email, paymentAmount, cartItems.size.toString(),
            "0", cartItemsArray, false)
    }

    fun onPaymentSuccess2(response: String, gateway: String, transactionId: String) {
        submitShippingDetails(response, transactionId, gateway, "", false)
    }

    /** Razorpay (card, net banking, PayU) answers the activity that opened its checkout. */
    override fun onPaymentSuccess(paymentId: String?, data: PaymentData?) =
        onPaymentSuccess2(data?.data?.toString() ?: "", "razorPay", paymentId ?: "")

    /**
     * Checkout.PAYMENT_CANCELED maps to "userCancelled"; every other code counts as a failure.
     */
    override fun onPaymentError(code: Int, response: String?, data: PaymentData?) =
        onPaymentCancelled(if (code == Checkout.PAYMENT_CANCELED) "userCancelled" else "failed", data?.paymentId)

    /**
     * A gateway reported no payment: the server hears why (USER_CANCEL for the user's cancel,
     * PAY_FAIL otherwise), the cart stays as it is and the retry dialog offers the same gateway
     * again (CartDialogClickListener) or another one.
     */
    fun onPaymentCancelled(status: String, transactionKey: String?) {
        contentBinding.progressBar.visibility = View.GONE
        val gateway = selectedPaymentMethod ?: ""
        if (status == "userCancelled") {
            paymentViewModel.cancelPayment(transactionKey ?: "", cartItemsArray, skuList, paymentAmount, gateway)
        } else {
            paymentViewModel.reportPaymentFailure(null, transactionKey ?: "", cartItemsArray, skuList, paymentAmount, gateway)
        }

        // The retry dialog lists the same form of gateways that onCreate chose.
        val options = if (RemoteConfigUtils.getPaymentInfoVariant() == 2) paymentViewModel.getPaymentOptionsV2() else paymentViewModel.getPaymentOptions()
        retryDialog = showPaymentRetryDialog(this, options, selectedPaymentMode, selectedPaymentTitle) { CartDialogClickListener(0, this, it) }
    }

    /** Records a paid order (also called by ShippingDetailsActivity) and returns home. */
    fun submitShippingDetails(transactionResponse: String?, orderId: String?, paymentGateway: String?, gsonInput: String, callToActionApplied: Boolean) {
        // orderId is stored first, so the submit below and any later events use this transaction
        // id.
        this.orderId = orderId ?: ""
        val values = HashMap<String, String>()
        // Keys and values become text through toString, so a null key or value arrives as "null".
        skuMap?.forEach { (key, value) -> values[key.toString()] = value.toString() }
        // The reward discount is sent as text, so 50.0 becomes "50.0". sourceTags is copied, so a
        // later redraw cannot change the list that was passed.
        paymentViewModel.handlePaymentResponse("success", paymentGateway ?: "", transactionResponse ?: "", userId, values,
            paymentAmount, cartItemsArray, ArrayList(sourceTags), "0", rewardDiscount.toString())
        // The paid order goes to the server (PRODUCT_PURCHASE_CART) and leaves the cart.
        PaymentSubmitLambda(cartItemsArray, paymentViewModel, paymentGateway ?: "", transactionResponse ?: "",
            paymentAmount, this.orderId, callToActionApplied, gsonInput).invoke()
        // The local cart table and the repository's cart are both cleared only after the order has
        // been submitted, and then the screen leaves.
        DatabaseHandler.getInstance(this).deleteCartTable()
        checkoutRepository.clearCart()
        cartPageNavigation()
    }

    /** Leaves the cart the way its back button does. */
    fun cartPageNavigation() {
        // cartBinding.root is passed only because onClick requires a view.
        CartBackClickListener(this, 0).onClick(cartBinding.root)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        cartPageNavigation()
    }

    /**
     * Yes removes the item at the index it had when the dialog opened; indexOf gives -1 if the
     * item is no longer in cartItems. No only dismisses the dialog.
     */
    override fun onItemDelete(cartItem: CartDataModel) {
        AlertDialog.Builder(this)
            .setMessage(cartItem.productName)
            .setPositiveButton(R.string.yes, CartItemRemoveListener(this, cartItem, cartItems.indexOf(cartItem)))
            .setNegativeButton(R.string.no, CartDialogDismissListener())
            .show()
    }

    override fun onItemEdit(cartItem: CartDataModel, position: Int) {}

    override fun onItemSelected(cartItem: CartDataModel, position: Int) {}

    /** The cart's view model, as the Java helpers ask for it. */
    fun obtainViewModel(): ProductCartViewModel = cartViewModel

    override fun onDestroy() {
        super.onDestroy()
        // instance is cleared only if it still points to this activity, so a newer cart activity
        // keeps its reference.
        if (instance === this) instance = null
    }

    companion object {
        private const val COUPON_REQUEST = 301
        private var instance: CartActivity? = null

        /**
         * getInstance returns null when no cart activity is alive, while instance() throws a
         * NullPointerException in that case.
         */
        @JvmStatic
        fun getInstance(): CartActivity? = instance

        @JvmStatic
        fun instance(): CartActivity = instance!!

        /** Shows the coupon's worked-out value; "" means it doesn't fit this cart. */
        @JvmStatic
        fun applyCoupon(activity: CartActivity, response: ActiveCouponResponse, amount: String, autoApplied: Boolean) {
            // An empty amount goes through onCouponError, which resets the coupon state and shows
            // a message naming the coupon's code.
            if (amount.isEmpty()) {
                activity.onCouponError(404, activity.getString(R.string.coupon_invalid_selected_product, response.cpcode), "")
                return
            }
            // amount must parse as a number here; for example, "100" takes 100.0 off the total in
            // the refreshCartView call just below.
            activity.couponDiscount = amount.toDouble()
            activity.couponRewardBinding.txtCoupon.text = response.cpcode
            activity.couponRewardBinding.imgCouponClose.visibility = View.VISIBLE
            activity.cartViewModel.currentCoupon = response.cpcode
            activity.refreshCartView()
        }

        @JvmStatic
        fun showMessage(activity: CartActivity, message: String) {
            // An empty message shows nothing.
            if (message.isNotEmpty()) activity.showMessage(0, message, "")
        }
    }
}
