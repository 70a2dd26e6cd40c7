/*
 * Feeds a successful feature API response into the LiveData held by the shared reference,
 * replacing its value; errors leave the current value untouched.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.viewModel

import androidx.lifecycle.MutableLiveData
import com.alvorio.dailyhoroscope.data.network.FeaturesApiListener
import kotlin.jvm.internal.Ref

class LiveDataFeatureListener(private val liveData: Ref.ObjectRef<MutableLiveData<String>>) :
    FeaturesApiListener.ResponseCallback {
    override fun onSuccess(result: String?) {
        // setValue must run on the main thread, so this callback has to be delivered there.
        liveData.element.value = result
    }

    override fun onError() {

    }
}
