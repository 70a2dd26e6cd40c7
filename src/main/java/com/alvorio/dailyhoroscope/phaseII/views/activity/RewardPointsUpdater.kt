package com.alvorio.dailyhoroscope.phaseII.views.activity

import android.view.View
import com.alvorio.dailyhoroscope.phaseII.model.CashBackResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status

/**
 * Shows the reward points the server returned, as the screen does for a cached balance: the
 * balance and the payment button, or 0 without the button when there is none or the fetch failed.
 */
class RewardPointsUpdater(private val activity: RewardPointActivity) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val resource = result as? Resource<*> ?: return
        if (resource.status == Status.LOADING) return
        activity.showProgress()
        val points = (resource.data as? CashBackResponse)?.total
        val binding = activity.binding!!
        if (resource.status == Status.SUCCESS && !points.isNullOrEmpty() && points != "null" && points != "NULL") {
            binding.txtRewardPoint.text = points
            binding.llBtnPayment.visibility = View.VISIBLE
        } else {
            binding.txtRewardPoint.text = "0"
            binding.llBtnPayment.visibility = View.GONE
        }
    }
}
