/*
 * Fetches astrologer consultation data from a server in the background and caches it on the device
 * when it is stale. doWork builds a JSON POST body from the default user and the language, sends
 * it through a shared Volley queue, and blocks on a future for up to 30 seconds. A refresh runs
 * when the reply's version code differs from the stored one or the language settings disagree.
 * SetAstrologer then saves the lookup lists to preferences and replaces the astrologer table with
 * the active entries, setting the output to "success" when it inserts any row. Otherwise the
 * output keeps its initial empty response, and the work result is a success either way.
 */
package com.alvorio.dailyhoroscope.view.helper;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.network.VolleyRequestQueueHolder;
import com.alvorio.dailyhoroscope.data.preference.AppPreferences;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel;
import com.alvorio.freehoroscope.astrology.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WorkManager runs doWork on a background thread, which is what permits the blocking wait on the
 * network future below.
 */
public class ConsultDataWorker extends Worker {

    /**
     * Value reported under TASK_RESPONSE; it stays empty unless at least one astrologer row is
     * stored.
     */
    private String response = "";

    public final static String TASK_RESPONSE = "task_response";
    /**
     * Output returned by doWork; it is built in the constructor and may be replaced by
     * SetAstrologer.
     */
    Data outputData;
    private Context mContext;

    public ConsultDataWorker(Context context, WorkerParameters params) {
        super(context, params);
        // Seeds the output with an empty response, so a run that fails or skips the refresh still
        // returns the key.
        outputData = new Data(MapsKt.hashMapOf(new Pair<>(TASK_RESPONSE, response)));
        // throws if the data is too large
        Data.toByteArrayInternal(outputData);
        this.mContext = context;
    }

    @Override
    public ListenableWorker.Result doWork() {
        // userVarients supplies the saved user language checked later, and profile is the same
        // default user's id as text.
        UserVarients userVarients = StaticMethods.getDefaultUser(mContext);
        DatabaseHandler dbHelper = DatabaseHandler.getInstance(mContext);
        String responseStr = "";
        String profile = String.valueOf(StaticMethods.getDefaultUser(mContext).getUserId());

        // The stored server-side user id, sent as "userid".
        String cookie = StaticMethods.GetServerUserId(mContext);
        JSONObject jsObjPosForBanner = new JSONObject();
        try {
            // The request type is sent as an MD5 hash of a fixed string, not as plain text.
            jsObjPosForBanner.put("rt", StaticMethods.md5("ASTROLOGER_DETAILS_COPY"));
            jsObjPosForBanner.put("userid", cookie);
            jsObjPosForBanner.put("profile", profile);
            jsObjPosForBanner.put("appid", mContext.getResources().getString(R.string.app_identifier));
            jsObjPosForBanner.put("lang", StaticMethods.getLanguageCode(mContext));
            jsObjPosForBanner.put("versionCode", "199");
            jsObjPosForBanner.put("versionName", "2.3.7.8");
        } catch (JSONException e) {
            // A failed put only leaves that key out of the body; the request is still sent.
            e.printStackTrace();
        }

        // The future acts as both the success and the error listener, so a server or network error
        // surfaces as an ExecutionException from get.
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest goldCountRequest = new JsonObjectRequest(Request.Method.POST, "https://apps.example/service/appcontroller.php", jsObjPosForBanner, future, future);
        Context applicationContext = getApplicationContext();
        VolleyRequestQueueHolder queueHolder;
        // The shared holder is created lazily under a class lock, so concurrent workers end up
        // using one instance.
        synchronized (VolleyRequestQueueHolder.class) {
            if (VolleyRequestQueueHolder.instance == null) {
                VolleyRequestQueueHolder.instance = new VolleyRequestQueueHolder(applicationContext);
            }
            queueHolder = VolleyRequestQueueHolder.instance;
        }
        // The queue itself is created on first use with the app's HTTP stack.
        if ((RequestQueue) queueHolder.requestQueue == null) {
            queueHolder.requestQueue = Volley.newRequestQueue(VolleyRequestQueueHolder.context.getApplicationContext(), com.alvorio.dailyhoroscope.data.network.ServerAddress.httpStack());
        }
        ((RequestQueue) queueHolder.requestQueue).add(goldCountRequest);
        try {
            // Waits at most 30 seconds. On a timeout, interruption or error, responseStr stays "",
            // so parsing it below throws and the refresh is skipped.
            responseStr = future.get(30, TimeUnit.SECONDS).toString();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        try {
            JSONObject object = new JSONObject(responseStr);
            // Only the first element of version_code is compared with the stored one.
            JSONArray version_code = object.getJSONArray("version_code");
            String versionCode = version_code.getString(0);
            // A refresh happens when the stored version differs (stored "12", server "13"), when
            // no user language is saved, when the user's language differs from the current one, or
            // when the cached consultancy data belongs to another language.
            if (!dbHelper.getAstrologerVersionCode().equals(versionCode) || userVarients.getUserLang() == null || !userVarients.getUserLang().equals(CurrentSelectedStaticVariables.languageCode) || !CurrentSelectedStaticVariables.consultancyLanguage.equals(CurrentSelectedStaticVariables.languageCode)) {
                SetAstrologer(responseStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every path ends here with success; callers tell the outcomes apart only by
        // TASK_RESPONSE.
        return new ListenableWorker.Result.Success(outputData);
    }

    /**
     * Needs all four top-level arrays. The preferences under "version_check" are written one at a
     * time, so if a later array is missing, the earlier ones are already saved.
     */
    private void SetAstrologer(String tasksResponseStr) {
        try {
            JSONObject object = new JSONObject(tasksResponseStr);
            JSONArray astrologer = object.getJSONArray("astrologer");
            JSONArray version_code = object.getJSONArray("version_code");
            String versionCode = version_code.getString(0);
            AppPreferences.setStringPreference(mContext, "version_check", "versionCode", versionCode);
            JSONArray languageList = object.getJSONArray("languageList");
            String languageListStr = languageList.toString();
            AppPreferences.setStringPreference(mContext, "version_check", "languageList", languageListStr);
            JSONArray specailazaiton = object.getJSONArray("specialization");
            String specailazaitonStr = specailazaiton.toString();
            AppPreferences.setStringPreference(mContext, "version_check", "specialization", specailazaitonStr);

            JSONArray areaExpertize = object.getJSONArray("areaExpertize");
            String areaExpertizeStr = areaExpertize.toString();
            AppPreferences.setStringPreference(mContext, "version_check", "areaExpertize", areaExpertizeStr);

            DatabaseHandler dbHelper = DatabaseHandler.getInstance(mContext);
            // Entries are read into a list first. If a later entry lacks a field, the exception ends
            // the loop, and the stored rows are left untouched.
            List<AstrologerModel> astrologerModels = new ArrayList<>();

            for (int i = 0; i < astrologer.length(); i++) {
                JSONObject astrologObj = astrologer.getJSONObject(i);
                // Only entries whose status is "active" are read further. Other entries may lack
                // the remaining fields without ending the loop.
                if (astrologObj.getString("status").equals("active")) {
                    String id = astrologObj.getString("id");
                    String name = astrologObj.getString("name");
                    String status = astrologObj.getString("status");
                    String image_url = astrologObj.getString("img_url");
                    String description = astrologObj.getString("description");
                    String experience = astrologObj.getString("experience");
                    String consultationType = astrologObj.getString("consultation_type");
                    String detail_description = astrologObj.getString("detail_description");
                    String qualification = astrologObj.getString("education");
                    String achivement = astrologObj.getString("achievements");
                    // Array fields are kept as their JSON text and are not split into columns.
                    JSONArray expertise = astrologObj.getJSONArray("expertise");
                    String expertiseStr = expertise.toString();
                    JSONArray languages = astrologObj.getJSONArray("languages");
                    String languagesStr = languages.toString();
                    JSONArray services = astrologObj.getJSONArray("services");
                    String servicesStr = services.toString();

                    JSONArray categorylist = astrologObj.getJSONArray("category");
                    String category = categorylist.toString();

                    JSONArray areaExpertise = astrologObj.getJSONArray("area");
                    String areaExpetiseStr = areaExpertise.toString();

                    // Each row carries the response's version code, which doWork compares on the
                    // next run.
                    AstrologerModel astrologerModel = new AstrologerModel(versionCode, id, status, name, description, image_url, detail_description, expertiseStr, qualification, achivement, languagesStr, servicesStr, category, areaExpetiseStr, experience, consultationType);
                    astrologerModels.add(astrologerModel);
                }
            }
            // Rows are cleared only after every entry has been read.
            dbHelper.clearAstrologer();
            for (AstrologerModel astrologerModel : astrologerModels) {
                dbHelper.insertAstrologer(astrologerModel);
                // Set inside the loop, so the output becomes "success" only if an active entry is
                // inserted. With none, the table is still cleared and the output stays empty.
                response = "success";
                HashMap map = new HashMap();
                map.put(TASK_RESPONSE, response);
                outputData = new Data(map);
                // throws if the data is too large
                Data.toByteArrayInternal(outputData);
            }
            // Records that the cache now matches the current language, so that condition in doWork
            // no longer forces a refresh.
            CurrentSelectedStaticVariables.consultancyLanguage = CurrentSelectedStaticVariables.languageCode;
        } catch (Exception e) {
            // Any parse or database failure here is only logged, and doWork still reports success.
            e.printStackTrace();

        }
    }
}
