/*
 * A response callback that ignores both success and failure. It is used for the fire-and-forget
 * default-profile POST.
 */
package com.alvorio.dailyhoroscope.view.prediction.adapter;

import com.alvorio.dailyhoroscope.data.network.WebServiceListener;

public final class EmptyWebServiceListener implements WebServiceListener.ResponseCallback {

    public EmptyWebServiceListener() {
    }

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onFailure(Exception exception) {

    }
}
