/*
 * Requests the payment response for the "CMLT" code through PriceApiResponseListener, with a
 * ReportPriceCallback built on the view model.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.appcompat.app.AppCompatActivity
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.view.helper.PriceApiResponseListener

class PaymentResponseLambda(private val activity: AppCompatActivity, private val viewModel: ReportChildViewModel) {
    suspend operator fun invoke() {
        try {
            PriceApiResponseListener(ReportPriceCallback(viewModel)).getPaymentResponse(activity,"CMLT")
        }catch (e: Exception){
            // Only an exception thrown synchronously by the call above reaches here. The ERROR
            // Resource carries an empty message, so observers get the status only.
            viewModel.priceLiveData.postValue(Resource(status = Status.ERROR, data = null, message = ""))
        }
    }
}
