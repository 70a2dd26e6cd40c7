/*
 * Callback that ignores the purchase response it receives. Instead it starts a profile lookup for
 * the same input and observes the result on the activity with YourOrdersHelpLinkHandler.
 */
package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.model.PurchaseModel
import com.alvorio.dailyhoroscope.phaseII.utils.Resource

class OrderHelpResponseHandler(
    private val activity: YourOrdersHelpActivity,
    private val input: String
) : (Resource<List<PurchaseModel>>) -> Unit {
    override operator fun invoke(response: Resource<List<PurchaseModel>>) {
        // This runs for every status, including non-success ones.
        val profileLinkResult = activity.viewModel.getProfiles(input)
        val profileResultHandler = YourOrdersHelpLinkHandler(activity, input)
        profileLinkResult.observe(activity, FunctionObserver(profileResultHandler))
    }
}
