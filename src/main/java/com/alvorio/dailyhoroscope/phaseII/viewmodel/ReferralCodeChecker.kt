/*
 * Starts a referral email fetch only when a referral code is stored but no parent referral email
 * is stored yet. The fetch is launched in the view model's scope, so it outlives invoke.
 */
package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.viewModelScope

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods

import kotlinx.coroutines.launch

class ReferralCodeChecker(
    private val viewModel: PaymentViewModel
) {
    suspend operator fun invoke(){
        if (!SharedPreferenceMethods.getFromSharedPreference(viewModel.context, "branch_referral_code").equals("") && SharedPreferenceMethods.getFromSharedPreference(viewModel.context,
                "parent_referral_email").equals("")){
            viewModel.viewModelScope.launch {
                ReferralEmailFetcher(viewModel).fetch()
            }
        }
    }
}
