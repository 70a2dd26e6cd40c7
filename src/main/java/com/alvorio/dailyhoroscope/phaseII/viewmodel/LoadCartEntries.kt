package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.model.CartDataModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

/**
 * Reads every cart entry from the local database and posts them, or an error
 * when the cart is empty.
 */
internal class LoadCartEntries(
    private val viewModel: ProductCartViewModel,
    private val cartLiveData: MutableLiveData<Resource<List<CartDataModel?>?>>
) {

    /**
     * Posts SUCCESS with every entry, or ERROR with an empty message when the database returns
     * none.
     */
    operator fun invoke() {
        var cartEntries: List<CartDataModel?> = ArrayList()

        // The empty list above is always replaced by the database result.
        cartEntries = viewModel.mDatabaseHandler.getCartEntries()
        var bIsCartEntryFound = false

        if (cartEntries.isNotEmpty()) {
            bIsCartEntryFound = true
        }

        if (bIsCartEntryFound == true) {
            cartLiveData.postValue(Resource(Status.SUCCESS, cartEntries, null))
        } else {
            cartLiveData.postValue(Resource(Status.ERROR, null, ""))
        }
    }
}
