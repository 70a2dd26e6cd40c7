/*
 * When the payment list call succeeds, this handler stores the returned JSON array as the
 * CartActivity's cart items. If that array is not empty, it starts a payment path chosen by the
 * payment method string. It reads the activity's paymentViewModel and showPaymentOptions, and
 * writes selectedPaymentTitle, selectedPaymentMethod, razorPayFlag and paymentDialog back to the
 * activity. For "razorPay" it can show a retry dialog of other options once, then clears
 * showPaymentOptions, so the next invocation goes straight to a fallback or Razorpay payment.
 * Non-success statuses and an empty array leave everything unchanged.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvorio.dailyhoroscope.databinding.PaymentRetryDialogBinding
import com.alvorio.dailyhoroscope.phaseII.utils.RemoteConfigUtils
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.phaseII.views.adapter.PaymentOptionAdapter
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import org.json.JSONArray
import org.json.JSONObject

/**
 * Handles the response from the payment list API, then initiates the payment flow.
 */
class CartPaymentOptionHandler(
    private val cartActivity: CartActivity,
    private val paymentMethod: String?,
    private val selectedPaymentTitle: String?
) : (Resource<*>) -> Unit {
    /**
     * Only SUCCESS acts, and resource.data must be a JSONArray or the cast throws.
     */
    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                cartActivity.cartItemsArray = JSONArray()
                cartActivity.cartItemsArray = resource.data as JSONArray

                val jsonArray = cartActivity.cartItemsArray
                // An empty array skips all later steps, including hiding the progress bar.
                if (jsonArray.length() > 0) {
                    val jsonObject1: JSONObject? = jsonArray.getJSONObject(jsonArray.length() - 1)
                    if (jsonObject1?.has("rptLang") == true && jsonObject1.has("sku")) {
                        jsonObject1.getString("rptLang")
                    }
                    cartActivity.contentBinding.progressBar.visibility = View.GONE
                    cartActivity.selectedPaymentTitle = selectedPaymentTitle
                    // Closes a dialog left from an earlier invocation, such as the retry dialog,
                    // before a new payment path starts.
                    if (cartActivity.paymentDialog?.isShowing == true) {
                        cartActivity.paymentDialog?.dismiss()
                    }
                    // razorPayFlag is cleared for every other method and set to true only in the
                    // "razorPay" branch.
                    if (paymentMethod != "razorPay") {
                        cartActivity.razorPayFlag = false
                    }
                    // With no network, no payment starts and the retry handling is attached to the
                    // error layout's retry button instead.
                    if (StaticMethods.isNetworkAvailable(cartActivity)) {
                        cartActivity.contentBinding.progressBar.visibility = View.VISIBLE

                        // "payUSD" is stored as "razorPay", and "payU" uses startPayU while the
                        // others use startPayment. An unmatched method starts nothing and leaves
                        // the progress bar visible.
                        when (paymentMethod) {
                            "upi" -> {
                                cartActivity.selectedPaymentMethod = "upi"
                                cartActivity.startPayment()
                            }

                            "paytm" -> {
                                cartActivity.selectedPaymentMethod = "paytm"
                                cartActivity.startPayment()
                            }

                            "payU" -> {
                                cartActivity.selectedPaymentMethod = "payU"
                                cartActivity.startPayU()
                            }

                            "payUSD" -> {
                                cartActivity.selectedPaymentMethod = "razorPay"
                                cartActivity.startPayment()
                            }

                            "googlePay" -> {
                                cartActivity.selectedPaymentMethod = "googlePay"
                                cartActivity.startPayment()
                            }

                            "razorPay" -> {
                                cartActivity.razorPayFlag = true

                                // If payment options are to be shown, show the retry dialog
                                val vm = cartActivity.paymentViewModel

                                // The dialog appears only when the activity requests options and
                                // the view model has no fallback. Because showPaymentOptions is
                                // then set to false, a later invocation takes the fallback path.
                                if (cartActivity.showPaymentOptions && !vm.hasFallbackOptions) {
                                    cartActivity.contentBinding.progressBar.visibility = View.GONE

                                    val pgBinding = PaymentRetryDialogBinding.inflate(cartActivity.getLayoutInflater())
                                    val builder = AlertDialog.Builder(cartActivity)
                                    builder.setView(pgBinding.getRoot())

                                    // Get payment Options
                                    vm.cardOptions()
                                    // Remote config variant 2 lists card options; any other
                                    // variant lists PhonePe options.
                                    val paymentOptionResponses = if (RemoteConfigUtils.getPaymentInfoVariant() == 2) vm.cardOptions() else vm.phonePeOptions()

                                    // Get selected payment options
                                    val selectedOption = paymentOptionResponses.firstOrNull { it.title == cartActivity.selectedPaymentTitle }
                                    // The option whose title matches the last selection fills the
                                    // dialog header and is removed from the list, so it is not
                                    // offered twice. If nothing matches, the header stays as
                                    // inflated and the full list is shown.
                                    selectedOption?.let { option ->
                                        pgBinding.ivFailedPg.setImageDrawable(option.img)
                                        pgBinding.tvPgHeading.text = option.title
                                        pgBinding.tvPgDescription.text = option.description
                                        paymentOptionResponses.remove(option)
                                    }

                                    val adapter = PaymentOptionAdapter()
                                    val itemLayoutManager = LinearLayoutManager(cartActivity, LinearLayoutManager.VERTICAL, false)
                                    pgBinding.paymentFailRecyclerView.layoutManager = itemLayoutManager
                                    pgBinding.paymentFailRecyclerView.adapter = adapter

                                    adapter.setPaymentOptions(paymentOptionResponses)
                                    // Retry button click action
                                    pgBinding.selectedPgOption.setOnClickListener(CartDialogClickListener(0, cartActivity, pgBinding))
                                    builder.setNegativeButton("Cancel", CartDialogCancelListener())

                                    // The dialog is kept on the activity so the dismiss check near
                                    // the top can close it on a later invocation.
                                    cartActivity.paymentDialog = builder.create()
                                    cartActivity.paymentDialog?.setCanceledOnTouchOutside(true)
                                    cartActivity.paymentDialog?.setCancelable(true)
                                    cartActivity.paymentDialog?.show()
                                    cartActivity.showPaymentOptions = false

                                    // Returning here means no payment starts while the retry
                                    // dialog is open.
                                    return
                                }

                                // get fallback method if available
                                var fallbackOption = "razorPay"
                                // The first fallback entry wins. For example, ["payU", "paytm"]
                                // gives "payU" and startPayU, while an empty list keeps
                                // "razorPay".
                                if (vm.hasFallbackOptions
                                    && vm.fallbackOptions.size > 0
                                    && vm.fallbackOptions.size > 0
                                ) {
                                    fallbackOption = vm.fallbackOptions[0]
                                }
                                cartActivity.selectedPaymentMethod = fallbackOption

                                // Start payment
                                if (fallbackOption == "payU") {
                                    cartActivity.startPayU()
                                } else {
                                    cartActivity.startPayment()
                                }
                            }

                            else -> {}
                        }
                    } else {
                        // Hands the activity and its error retry button to the shared retry
                        // helper.
                        StaticMethods.retry(cartActivity, cartActivity.errorBinding.retryButton)
                    }
                }
            }
            else -> {}
        }
    }
}
