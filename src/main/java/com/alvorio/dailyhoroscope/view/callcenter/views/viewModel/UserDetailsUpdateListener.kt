/*
 * Persists a user's place data after the server confirms an update. On success, the place JSON is
 * set on the user, the database row for that user id is updated, and the user is then posted to
 * the LiveData. On error, the failure is printed and neither the database nor the LiveData is
 * changed.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.viewModel

import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener
import com.alvorio.dailyhoroscope.model.UserVarients
import kotlin.jvm.internal.Ref

class UserDetailsUpdateListener(
        private val userVarients: UserVarients,
        private val placeJson: String,
        private val dbHandler: DatabaseHandler,
        private val liveData: Ref.ObjectRef<MutableLiveData<UserVarients>>
) : VolleyDataListener {
    override fun OnErrorReturned(error: VolleyError) {
        error.printStackTrace()
    }

    override fun OnServerDataCompleted(response: String) {
        userVarients.userPlaceJson = placeJson
        dbHandler.updateUserDetails(userVarients, userVarients.userId)
        liveData.element.value = userVarients
    }
}
