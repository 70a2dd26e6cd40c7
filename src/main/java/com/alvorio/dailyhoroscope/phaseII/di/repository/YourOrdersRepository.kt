/*
 * Contract for account-linking, profile, OTP and linked-mail calls, each returned as a Flow of
 * Resource. Callers receive status and data in one item. The shown implementation builds each flow
 * with flow{}, so no request runs until collection, and each collection emits exactly one item.
 */
package com.alvorio.dailyhoroscope.phaseII.di.repository

import com.alvorio.dailyhoroscope.phaseII.model.LinkedMailListResponse
import com.alvorio.dailyhoroscope.phaseII.model.LinkingResponse
import com.alvorio.dailyhoroscope.phaseII.model.OTPResponse
import com.alvorio.dailyhoroscope.phaseII.model.ProfileResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import kotlinx.coroutines.flow.Flow

interface YourOrdersRepository {

    fun linkEmail(
        oldEmail: String, newEmail: String, authToken: String
    ): Flow<Resource<LinkingResponse>>

    fun  fetchProfile(
        oldEmail: String
    ): Flow<Resource<ProfileResponse>>

    fun requestOtp(oldEmail: String, newEmail: String): Flow<Resource<OTPResponse>>

    fun fetchLinkedMails(email: String): Flow<Resource<LinkedMailListResponse>>
}
