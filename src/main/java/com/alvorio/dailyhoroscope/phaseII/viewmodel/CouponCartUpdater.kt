/*
 * Recomputes cart prices for a coupon, a cashback or GST, writes them through the product cart
 * view model's database handler, and posts the handler's integer result to resultLiveData. A
 * coupon stored in shared preferences under "couponDetails" takes precedence, then a positive
 * cashback, then plain GST when the view model has it enabled. For coupons, the offer value is
 * split evenly over the affected cart entries and written back into the coupon JSON before it is
 * stored. Any exception is posted as ERROR carrying its text.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods

import org.json.JSONObject

internal class CouponCartUpdater(private val totalAmount: Double, private val viewModel: ProductCartViewModel, private val cartItems: List<CartDataModel>, private val offerValue: String, private val cashbackAmount: Double, private val gstRate: Double, private val resultLiveData: MutableLiveData<Resource<Int>>, private val skuSet: Set<String>) {

    fun update() {
        try {
            // Computed up front but used only by the GST-only branch at the end.
            val gstOfPrice = StaticMethods.getGstAmountOfPrice(totalAmount)
            // The coupon is kept as a JSON string, and its sku field decides which cart entries
            // get the discount.
            val couponCode = SharedPreferenceMethods.getFromSharedPreference(viewModel.context, "couponDetails")

            when {
                couponCode != "" -> {
                    val jsonObject = JSONObject(SharedPreferenceMethods.getFromSharedPreference(viewModel.context, "couponDetails"));
                    // With an empty cart, nothing is written and nothing is posted.
                    if (cartItems.isNotEmpty()) {
                        // The coupon's sku is "ALL", a comma-separated list of skus or a single sku
                        when {
                            // "ALL" is tested before the comma check. A sku that matches none of
                            // the three branches leaves both the cart and the LiveData untouched.
                            jsonObject.getString("sku") == "ALL" -> {

                                // Per-entry share: offerValue "100" over 4 cart items gives
                                // "25.0", which replaces the coupon's offervalue.
                                val updatedOfferValue = (offerValue.toDouble() / cartItems.size).toString()
                                jsonObject.put("offervalue", updatedOfferValue)
                                // Example: total 1000 minus offer 100 gives 900, and with cashback
                                // 50, GST is then taken on 850.
                                val couponOfferPrice: Double = totalAmount - offerValue.toDouble()
                                val couponGst = StaticMethods.getGstAmountOfPrice(couponOfferPrice - cashbackAmount).toDouble()
                                // No sku list is passed here, unlike in the other two coupon
                                // branches.
                                val result = viewModel.mDatabaseHandler.updateCouponDetails(jsonObject.toString(), cashbackAmount, totalAmount, couponOfferPrice, viewModel.gstEnabled, couponGst, gstRate)

                                resultLiveData.postValue(Resource(Status.SUCCESS, result, null))
                            }
                            // Only skus present in skuSet contribute, and each such sku can add
                            // the product ids of several cart entries.
                            jsonObject.getString("sku").contains(",") -> {
                                val skuList: MutableList<String> = ArrayList()
                                val sku = jsonObject.getString("sku").split(",").toTypedArray()

                                for (value in sku) {
                                    if (skuSet.contains(value)) {
                                        val getProductId = viewModel.mDatabaseHandler.getSkuCartEntries(value)

                                        for (i in getProductId.indices) {
                                            skuList.add(getProductId[i].productId)
                                        }
                                    }
                                }
                                // Returns without posting anything when none of the listed skus is
                                // in the cart.
                                if (skuList.isEmpty()) return
                                val updatedOfferValue = (offerValue.toDouble() / skuList.size).toString()
                                val couponOfferPrice: Double = totalAmount - offerValue.toDouble()
                                jsonObject.put("offervalue", updatedOfferValue)
                                val couponGst = StaticMethods.getGstAmountOfPrice(couponOfferPrice - cashbackAmount).toDouble()

                                // Only the product ids collected in skuList are handed over with
                                // the per-entry offer.
                                val result = viewModel.mDatabaseHandler.updateCouponDetailsAll(jsonObject.toString(), skuList, cashbackAmount, totalAmount, couponOfferPrice, viewModel.gstEnabled, couponGst, gstRate)
                                resultLiveData.postValue(Resource(Status.SUCCESS, result, null))
                            }
                            // A single sku applies only when it is present in skuSet.
                            skuSet.contains(jsonObject.getString("sku")) -> {
                                val sku = jsonObject.getString("sku")
                                val getProductId = viewModel.mDatabaseHandler.getSkuCartEntries(sku)
                                val skuList: MutableList<String> = ArrayList()
                                for (i in getProductId.indices) {
                                    skuList.add(getProductId[i].productId)
                                }
                                val updatedOfferValue = (offerValue.toDouble() / skuList.size).toString()
                                val couponOfferPrice: Double = totalAmount - offerValue.toDouble()
                                val couponGst = StaticMethods.getGstAmountOfPrice(couponOfferPrice - cashbackAmount).toDouble()
                                jsonObject.put("offervalue", updatedOfferValue)
                                val result = viewModel.mDatabaseHandler.updateCouponDetailsAll(jsonObject.toString(), skuList, cashbackAmount, totalAmount, couponOfferPrice, viewModel.gstEnabled, couponGst, gstRate)
                                resultLiveData.postValue(Resource(Status.SUCCESS, result, null))
                            }
                        }
                    }
                }
                // Cashback with no coupon: GST is computed on total minus cashback, for example
                // 1000 - 50 = 950.
                cashbackAmount > 0 -> {
                    val price: Double = totalAmount - cashbackAmount
                    val gst = StaticMethods.getGstAmountOfPrice(price).toDouble()
                    val result = viewModel.mDatabaseHandler.updateCartEntryPriceCashback(cashbackAmount, totalAmount, viewModel.gstEnabled, gst, gstRate)
                    resultLiveData.postValue(Resource(Status.SUCCESS, result, null))
                }
                else -> {
                    // With GST disabled and no coupon or cashback, nothing is written or posted.
                    if (viewModel.gstEnabled) {
                        val result = viewModel.mDatabaseHandler.updateCartEntryPriceWithGst(totalAmount, gstOfPrice.toDouble())
                        resultLiveData.postValue(Resource(Status.SUCCESS, result, null))
                    } else {
                        return
                    }
                }
            }
        } catch (e: Exception) {
            // JSON parse failures, a missing "sku" key and a non-numeric offerValue all end up
            // here.
            resultLiveData.postValue(Resource(Status.ERROR, null, e.toString()))
        }
    }


}
