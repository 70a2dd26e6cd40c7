package com.alvorio.dailyhoroscope.phaseII.views.activity

import com.alvorio.dailyhoroscope.phaseII.utils.Resource

class OrderHelpResponseHandler(
    private val activity: YourOrdersHelpActivity,
    private val input: String?
) : (Resource) -> Unit {
    /**
     * The response content is ignored; each call starts a new getProfiles observation.
     */
    override operator fun invoke(response: Resource) {
        val profileLinkResult = activity.getViewModel().getProfiles(input)
        val profileResultHandler = YourOrdersHelpLinkHandler(activity, input)
        profileLinkResult.observe(activity, FunctionObserver(profileResultHandler))
    }
}
