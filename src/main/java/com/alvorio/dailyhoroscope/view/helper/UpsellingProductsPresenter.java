package com.alvorio.dailyhoroscope.view.helper;

import android.content.Context;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets up the combo the cart upsells (CMLT) from the product catalogue ReportResponseListener has
 * just stored: its product sets go under "cmltJsonData", where the cart's language picker
 * (ProductCartLanguageSelectListener) reads them as a CMLTResponse.
 */
public final class UpsellingProductsPresenter {
    private final Context context;

    public UpsellingProductsPresenter(Context context) {
        this.context = context;
    }

    /**
     * "comboJsonData" is {"products": {sku: {...}}}; the CMLT entry lists its sets under
     * "comboProductSet", as in its product details. Without such an entry the stored sets stay
     * as they were, so a catalogue lacking the combo never fails the product refresh.
     */
    public void setUpUpsellingCombo() {
        try {
            JSONObject products = new JSONObject(SharedPreferenceMethods.getFromSharedPreference(context, "comboJsonData"))
                    .optJSONObject("products");
            JSONObject cmlt = products == null ? null : products.optJSONObject("CMLT");
            JSONArray sets = cmlt == null ? null : cmlt.optJSONArray("comboProductSet");
            if (sets != null) {
                SharedPreferenceMethods.setToSharedPreference(context, "cmltJsonData", sets.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
