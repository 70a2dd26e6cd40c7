package com.alvorio.dailyhoroscope.phaseII.viewmodel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.phaseII.utils.Resource
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The language screen's login after a sign-in: logs the account in with its email (REG_LOGIN)
 * and posts to result whether it already has profiles (SUCCESS true) or is new (SUCCESS false).
 * Runs as a coroutine block; completion is the call's unused continuation slot.
 */
class ChangeLanguageCoroutine(
    private val result: MutableLiveData<Resource<Boolean?>>,
    private val viewModel: UserViewModel,
    private val email: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        UserLoginRequest(result, viewModel, email)()
    }
}
