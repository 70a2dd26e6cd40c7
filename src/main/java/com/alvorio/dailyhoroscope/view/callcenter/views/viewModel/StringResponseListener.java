/*
 * Hands the raw response body to a LiveData unchanged; a failed request posts nothing, leaving the
 * LiveData at its previous value.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.viewModel;

import androidx.lifecycle.MutableLiveData;

import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.android.volley.VolleyError;

public final class StringResponseListener implements VolleyDataListener {

    public final MutableLiveData<String> liveData;

    public StringResponseListener(MutableLiveData<String> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void OnServerDataCompleted(String str) {
        try {
            // setValue throws when called off the main thread; such an exception is printed and
            // dropped.
            liveData.setValue(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnErrorReturned(VolleyError error) {
    }
}
