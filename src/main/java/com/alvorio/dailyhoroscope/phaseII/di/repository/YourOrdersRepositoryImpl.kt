/*
 * Wraps each AccountApiService call in a cold flow that performs the request when collected. It
 * emits a single Resource: SUCCESS with the parsed body, or ERROR with null data and an empty
 * message if any Exception is thrown. The rt argument for each call is StaticMethods.md5 of a
 * fixed action name. Collecting the same flow twice repeats the network request.
 */
package com.alvorio.dailyhoroscope.phaseII.di.repository

import com.alvorio.dailyhoroscope.phaseII.di.network.AccountApiService
import com.alvorio.dailyhoroscope.phaseII.model.LinkedMailListResponse
import com.alvorio.dailyhoroscope.phaseII.model.LinkingResponse
import com.alvorio.dailyhoroscope.phaseII.model.OTPResponse
import com.alvorio.dailyhoroscope.phaseII.model.ProfileResponse
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import com.alvorio.dailyhoroscope.phaseII.utils.Status
import com.alvorio.dailyhoroscope.presenter.StaticMethods
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class YourOrdersRepositoryImpl(
    val api: AccountApiService,
) : YourOrdersRepository {

    override fun linkEmail(
        oldEmail: String, newEmail: String, authToken: String
    ): Flow<Resource<LinkingResponse>>  = flow {
        // The try is an expression: on success it yields the body. On failure the catch emits
        // ERROR and return@flow ends the block, so the SUCCESS emit never runs.
        val response = try {
            // The argument order matches updateEmail, so authToken lands in the userid query.
            api.updateEmail(oldEmail, newEmail, authToken, StaticMethods.md5("UPDATE_EMAIL"))
        } catch (t: Exception) {
            emit(Resource(Status.ERROR, null, ""))
            return@flow
        }
        emit(Resource(Status.SUCCESS, response, null))
    }

    override fun fetchProfile(oldEmail: String): Flow<Resource<ProfileResponse>> = flow {
        val response = try {
            api.fetchProfile(oldEmail, StaticMethods.md5("GET_PROFILE"))
        } catch (t: Exception) {
            emit(Resource(Status.ERROR, null, ""))
            return@flow
        }
        emit(Resource(Status.SUCCESS, response, null))
    }

    /**
     * Same single-emission pattern as linkEmail, written with an explicit return instead of an
     * expression body.
     */
    override fun requestOtp(oldEmail: String, newEmail: String): Flow<Resource<OTPResponse>> {
        return flow {
            val response = try {
                // newEmail goes out as the phone query parameter.
                api.requestOtp(oldEmail, newEmail, StaticMethods.md5("GET_OTP"))
            } catch (t: Exception) {
                emit(Resource(Status.ERROR, null, ""))
                return@flow
            }
            emit(Resource(Status.SUCCESS, response, null))
        }
    }

    override fun fetchLinkedMails(email: String): Flow<Resource<LinkedMailListResponse>> {
        return flow {
            val response = try {
                // The email value is sent as the phone query, so callers pass a phone number here.
                api.fetchLinkedMails(email, StaticMethods.md5("GET_EMAIL_PHONE"))
            } catch (t: Exception) {
                emit(Resource(Status.ERROR, null, ""))
                return@flow
            }
            emit(Resource(Status.SUCCESS, response, null))
        }
    }
}
