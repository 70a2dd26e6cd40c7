/*
 * Caches the product catalogue response in shared preferences, then treats each top-level key of
 * that JSON as a product, registering its price with StaticMethods and collecting its
 * availableLanguages. The languages go to the DatabaseHandler as one map of Gson-encoded arrays,
 * and a per-product Hindi flag map goes to StaticMethods.setupDefaultLanguage. After a successful
 * response doneLiveData turns true even when parsing fails; a failed request only dismisses the
 * cart progress indicator.
 */
package com.alvorio.dailyhoroscope.view.callcenter.views.viewModel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.AddtoCartListener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDataLoadListener implements VolleyDataListener {
    /**
     * Observers learn from this that the cached catalogue has been processed; this class never
     * sets it to false.
     */
    public final MutableLiveData<Boolean> doneLiveData;
    public final ApiDataViewModel viewModel;
    public final Context context;
    public final DatabaseHandler databaseHandler;

    public ProductDataLoadListener(Context context, ApiDataViewModel viewModel, DatabaseHandler databaseHandler, MutableLiveData<Boolean> liveData) {
        this.context = context;
        this.viewModel = viewModel;
        this.databaseHandler = databaseHandler;
        this.doneLiveData = liveData;
    }

    @Override
    public void OnServerDataCompleted(String str) {
        SharedPreferenceMethods.setToSharedPreference(context, "allReportsJsonData", str);
        SharedPreferenceMethods.setIntToSharedPreference(context, "allReportsJsonDataVersion", StaticMethods.allProductApiVersion());
        // Store each product's price and languages, and note which products offer Hindi
        try {
            HashMap<String, Boolean> hindiAvailability = new HashMap<>();
            // The JSON is parsed from what the preference holds under the key just written, not
            // from the str argument directly.
            JSONObject reports = new JSONObject(SharedPreferenceMethods.getFromSharedPreference(context, "allReportsJsonData"));
            Iterator<String> keys = reports.keys();
            HashMap<String, String> productLanguages = new HashMap<>();
            while (keys.hasNext()) {
                ArrayList<String> languages = new ArrayList<>();
                String productKey = keys.next();
                JSONObject product = reports.getJSONObject(productKey);
                // getString throws JSONException when a product lacks price, which ends the whole
                // loop: prices already set for earlier keys stay, but neither map reaches the
                // database or setupDefaultLanguage.
                String price = product.getString("price");
                boolean hasHindi = false;
                // A product without availableLanguages gets no entry in productLanguages, yet is
                // still recorded as false in hindiAvailability.
                if (product.has("availableLanguages")) {
                    JSONArray languageArray = product.getJSONArray("availableLanguages");
                    int length = languageArray.length();
                    for (int i = 0; i < length; i++) {
                        languages.add(languageArray.getString(i));
                        // A product counts as Hindi-capable if contains returns true for any of its
                        // entries.
                        if (StringsKt.contains(languageArray.getString(i), "Hindi", false)) {
                            hasHindi = true;
                        }
                    }
                    // For the entries English and Hindi the stored value is the string
                    // ["English","Hindi"].
                    productLanguages.put(productKey, new Gson().toJson(languages));
                }
                hindiAvailability.put(productKey, hasHindi);
                StaticMethods.setProductPrice(productKey, price);
            }
            databaseHandler.addProductLanguages(productLanguages);
            StaticMethods.setupDefaultLanguage(context, hindiAvailability);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try so that a parse failure still signals completion; LiveData.setValue
        // must run on the main thread.
        doneLiveData.setValue(true);
    }

    @Override
    public void OnErrorReturned(VolleyError error) {
        // The error path neither caches anything nor touches doneLiveData, so its observers get no
        // value for a failed request.
        AddtoCartListener.dismissProgressCart();
    }
}
