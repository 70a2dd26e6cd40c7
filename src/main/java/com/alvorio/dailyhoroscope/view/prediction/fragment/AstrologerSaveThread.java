/*
 * Rewrites the stored astrologer list on a background thread from the server's "astrologer" array,
 * tagging each row with the reply's version code. The table is cleared first, and then each record
 * whose status is "active" is inserted. A record that fails to parse is logged and skipped without
 * stopping the others. Afterwards the current language code is recorded as the list's language,
 * which AstrologerResponseListener compares before the next rewrite, and the fragment is asked to
 * reload.
 */
package com.alvorio.dailyhoroscope.view.prediction.fragment;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class AstrologerSaveThread extends Thread {
    public final JSONArray astrologers;
    public final AstrologerListFragment consultancyFragment;
    public final String versionCode;

    public AstrologerSaveThread(AstrologerListFragment consultancyFragment, JSONArray astrologers, String versionCode) {
        this.consultancyFragment = consultancyFragment;
        this.astrologers = astrologers;
        this.versionCode = versionCode;
    }

    @Override
    public void run() {
        try {
            DatabaseHandler databaseHandler = DatabaseHandler.getInstance(consultancyFragment.context);
            // Because the table is cleared first, any record missing from this reply, or no longer
            // active, is gone after the save.
            databaseHandler.clearAstrologer();
            for (int i = 0; i < astrologers.length(); i++) {
                try {
                JSONObject astrologer = astrologers.getJSONObject(i);

                // Records that are not active are dropped without a log entry. getString and
                // getJSONArray throw on a missing key, so a single absent field skips the whole
                // record.
                if (astrologer.getString("status").equals("active")) {
                    String id = astrologer.getString("id");
                    String name = astrologer.getString("name");
                    String status = astrologer.getString("status");
                    String imageUrl = astrologer.getString("img_url");
                    String description = astrologer.getString("description");
                    String experience = astrologer.getString("experience");
                    String consult = astrologer.getString("consultation_type");
                    String detailDesc = astrologer.getString("detail_description");
                    String education = astrologer.getString("education");
                    String achievement = astrologer.getString("achievements");

                    JSONArray arrayExpertise = astrologer.getJSONArray("expertise");
                    // List fields are stored as JSON text; for example, ["Tarot","Vedic"] is saved
                    // as that exact string.
                    String expertise = arrayExpertise.toString();

                    JSONArray arrayLanguages = astrologer.getJSONArray("languages");
                    String languages = arrayLanguages.toString();

                    JSONArray arrayServices = astrologer.getJSONArray("services");
                    String services = arrayServices.toString();

                    JSONArray arrayCategory = astrologer.getJSONArray("category");
                    String category = arrayCategory.toString();

                    JSONArray arrayArea = astrologer.getJSONArray("area");
                    String area = arrayArea.toString();
                    databaseHandler.insertAstrologer(new AstrologerModel(versionCode, id, status, name, description,
                            imageUrl, detailDesc, expertise, education, achievement, languages, services, category, area, experience, consult));

                }
                } catch (Exception e) {
                    // The record index is logged so the failing entry can be found in the reply.
                    Log.w("AstrologerSaveThread", "Skipping astrologer record " + i, e);
                }
            }
            // Set after the loop, so the list's language is updated even when some records were
            // skipped.
            CurrentSelectedStaticVariables.consultancyLanguage = CurrentSelectedStaticVariables.languageCode;
            // Called from this background thread. reloadAstrologers only builds an executor and a
            // main-looper Handler, and it does nothing while the page is not visible.
            consultancyFragment.reloadAstrologers();
        } catch (Exception e) {
            Log.e("AstrologerSaveThread", "Saving astrologers failed", e);
        }
    }
}
