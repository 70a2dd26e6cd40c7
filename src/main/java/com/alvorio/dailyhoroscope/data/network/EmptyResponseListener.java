/*
 * Supplies a web-service callback that ignores both success and failure, for POST requests whose
 * reply is not used.
 */
package com.alvorio.dailyhoroscope.data.network;

public final class EmptyResponseListener implements WebServiceListener.ResponseCallback {
    @Override public final void onSuccess(String response) {
    }

    @Override public final void onFailure(Exception error) {
    }
}
