/*
 * Receives the result of the astrologer request for AstrologerListFragment and always hides the
 * loader at the end. On a network error or an unreadable reply, it shows the no-result text and
 * the get-astrologer button, but only when the astrologer table is empty. A readable reply is
 * passed on to processAstrologerResponse only when something has changed.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import android.view.View;

import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AstrologerResponseListener implements VolleyDataListener {
    public final AstrologerListFragment consultancyFragment;

    public AstrologerResponseListener(AstrologerListFragment consultancyFragment) {
        this.consultancyFragment = consultancyFragment;
    }

    @Override
    public void OnErrorReturned(VolleyError error) {
        consultancyFragment.dismissProgressWindow(consultancyFragment.context);
        // The empty-state controls appear only when nothing is stored, so a list saved earlier
        // stays in view after a failed request.
        if (!consultancyFragment.databaseHandler.isTableNotEmpty()) {
            AstrologerListFragment.noResultText.setVisibility(View.VISIBLE);
            AstrologerListFragment.getAstrologerButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnServerDataCompleted(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray jsonArray = jsonObject.getJSONArray("version_code");
            String newVersionCode = jsonArray.getString(0);

            // Rewrites storage when the stored version differs, when the default user has no
            // language, when the user's language differs from the current language code, or when
            // the list was last saved for another language. Example: stored "12", reply "12" and
            // all three languages equal, so nothing is rewritten.
            if (!consultancyFragment.databaseHandler.getAstrologerVersionCode().equals(newVersionCode)
                    || consultancyFragment.defaultUser.getUserLang() == null
                    || !consultancyFragment.defaultUser.getUserLang().equals(CurrentSelectedStaticVariables.languageCode)
                    || !CurrentSelectedStaticVariables.consultancyLanguage.equals(CurrentSelectedStaticVariables.languageCode))
                AstrologerListFragment.processAstrologerResponse(consultancyFragment, str);
        } catch (Exception ex) {
            if (!consultancyFragment.databaseHandler.isTableNotEmpty()) {
                AstrologerListFragment.noResultText.setVisibility(View.VISIBLE);
                AstrologerListFragment.getAstrologerButton.setVisibility(View.VISIBLE);
            }
        }
        consultancyFragment.dismissProgressWindow(consultancyFragment.context);
    }
}
