/*
 * Posts a product review. The reviewer's name from the user variant, the stored email, the view
 * model's sku, the rating and the comment go into one JSON object. That object is sent as the
 * review_data form field together with an rt tag.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper
import com.alvorio.dailyhoroscope.model.UserVarients
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import org.json.JSONObject

class SubmitReviewLambda(
    val viewModel: ProductDetailsViewModel,
    val userVariant: UserVarients,
    val rating: Int,
    val comment: String
) {

    public fun invoke() {
        val reviewData = JSONObject()
        reviewData.put("name", userVariant.userName)
        reviewData.put("email", StaticMethods.getEmailId(viewModel.context))
        reviewData.put("sku", viewModel.sku)
        reviewData.put("rating", rating)
        reviewData.put("comment", comment)

        val postData = HashMap<String, String>()
        postData["rt"] = StaticMethods.md5("WRITE_REVIEW")
        postData["review_data"] = reviewData.toString()

        // The reply goes to ReviewResponseListener, which only prints errors, so nothing here
        // learns whether the review was stored.
        val volleyDataHelper =
            VolleyClientHelper(ReviewResponseListener())
        volleyDataHelper.getData(
            viewModel.context,
            "https://apps.horoscope-service.example/app/appcontroller.php",
            postData
        )
    }
}
