package com.alvorio.dailyhoroscope.phaseII.views.activity

/**
 * The cart's call into the payment view model's referral lookup: sends the stored referral code
 * and keeps the referrer's mail (viewmodel.ReferralEmailFetcher does the work).
 */
internal class ReferralEmailFetcher(private val activity: CartActivity) {
    operator fun invoke() {
        com.alvorio.dailyhoroscope.phaseII.viewmodel.ReferralEmailFetcher(activity.paymentViewModel).fetch()
    }
}
