package com.alvorio.dailyhoroscope.phaseII.viewmodel

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.model.LanguageSkuModel
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.phaseII.di.repository.payment.CheckoutRepository
import com.alvorio.dailyhoroscope.phaseII.model.ProductDetailsResponse
import com.alvorio.dailyhoroscope.phaseII.model.ProductSet
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import com.alvorio.freehoroscope.astrology.R
import com.android.volley.VolleyError
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * The product details screens' view model: the details of the product in the "sku" extra, the
 * profiles to buy it for, the language choice of a combo and the review.
 */
class ProductDetailsViewModel(
    val context: Context,
    savedStateHandle: SavedStateHandle,
    private val checkoutRepository: CheckoutRepository
) : ViewModel(), LifecycleObserver {

    val sku: String = savedStateHandle.get<String>("sku") ?: ""

    val databaseHandler = lazy(DatabaseHandlerProvider(this))

    // The symbol that prices on the product pages carry.
    val currencySymbol: String = StaticMethods.getCurrencySymbol(context)

    val productDetailsResponse = MutableLiveData<Resource<ProductDetailsResponse>>()

    /** The stored profiles. */
    val productsResponse = MutableLiveData<Resource<List<UserVarients>>>()

    /**
     * Asks the server for the product's details for user's profile ("PREMIUM_PRODUCT_DETAILS");
     * LOADING is posted first. The profiles are not loaded here: the combo pages take a profile
     * list in productsResponse as the end of a Google link and resume the pending purchase.
     */
    fun loadProductDetails(user: UserVarients?) {
        productDetailsResponse.postValue(Resource(Status.LOADING, null, null))
        val params = HashMap<String, String>()
        params["rt"] = StaticMethods.md5("PREMIUM_PRODUCT_DETAILS")
        params["sku"] = sku
        params["userProfile"] = user?.userPlaceJson ?: ""
        VolleyClientHelper(object : VolleyDataListener {
            override fun OnServerDataCompleted(data: String) {
                try {
                    val details = Gson().fromJson(data, ProductDetailsResponse::class.java)
                    // An answer without product_details (the failed form) is no product.
                    productDetailsResponse.postValue(if (details?.product_details != null) Resource(Status.SUCCESS, details, null) else Resource(Status.ERROR, null, data))
                } catch (e: Exception) {
                    productDetailsResponse.postValue(Resource(Status.ERROR, null, e.toString()))
                }
            }

            override fun OnErrorReturned(error: VolleyError?) {
                productDetailsResponse.postValue(Resource(Status.ERROR, null, error.toString()))
            }
        }).getData(context, "https://apps.example/app/appcontroller.php", params)
    }

    /**
     * The report language of each product of a combo, as the "skuLanguageJson" list: the chosen
     * language's code where the product offers it, otherwise ENG; YG is always the English
     * one-year prediction.
     */
    fun getCmltJson(selectedLanguage: String, products: List<ProductSet>): String {
        val list = products.map {
            when {
                it.sku == "YG" -> LanguageSkuModel(it.sku, DEFAULT_CODE, context.getString(R.string.one_year_prediction))
                selectedLanguage != "English" && it.availableLanguages.contains(selectedLanguage) ->
                    LanguageSkuModel(it.sku, selectedLanguage.substring(0, 3).uppercase(), it.desc)
                else -> LanguageSkuModel(it.sku, DEFAULT_CODE, it.desc)
            }
        }
        return Gson().toJson(list)
    }

    /**
     * A fresh load of the stored profiles in its own LiveData, so that only the caller's observer
     * (a screen resuming its action after the Google link) sees the result.
     */
    fun getProducts(): MutableLiveData<Resource<List<UserVarients>>> {
        val result = MutableLiveData<Resource<List<UserVarients>>>()
        viewModelScope.launch { LoadUserVariantsJob(result, this@ProductDetailsViewModel).run() }
        return result
    }

    fun submitReview(rating: Int, user: UserVarients, comment: String) {
        SubmitReviewLambda(this, user, rating, comment).invoke()
    }

    companion object {
        const val DEFAULT_CODE = "ENG"
    }
}
