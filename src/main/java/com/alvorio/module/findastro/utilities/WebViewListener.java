/*
 * Methods a host activity implements for loading display, refresh, scroll locking and JSON
 * messages.
 */
package com.alvorio.module.findastro.utilities;

import org.json.JSONObject;

public interface WebViewListener {
    void showLoading();
    void onRefresh();
    void setScrollEnabled(boolean b);
    void hideLoading();
    void sendJsonMessage(JSONObject jsonResult);
}
