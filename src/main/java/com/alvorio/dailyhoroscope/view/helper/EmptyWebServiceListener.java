/*
 * WebService callback whose failure and success methods do nothing, so a POST can be sent without
 * handling its reply.
 */
package com.alvorio.dailyhoroscope.view.helper;

import com.alvorio.dailyhoroscope.data.network.WebServiceListener;

public final class EmptyWebServiceListener implements WebServiceListener.ResponseCallback {
    @Override
    public final void onFailure(Exception e) {
    }

    @Override
    public final void onSuccess(String userProfile) {
    }
}
