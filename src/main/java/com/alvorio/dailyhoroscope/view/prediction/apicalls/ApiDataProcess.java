package com.alvorio.dailyhoroscope.view.prediction.apicalls;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.network.VolleyClientHelper;
import com.alvorio.dailyhoroscope.data.network.VolleyDataListener;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.DailyPredictionModel;
import com.alvorio.dailyhoroscope.model.SookshmaPranaModel;
import com.alvorio.dailyhoroscope.presenter.CurrentSelectedStaticVariables;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.PriceApiResponseListener;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.text.SimpleDateFormat;

/**
 * Fetches the default profile's daily predictions (today and tomorrow, every category, plus the
 * sookshma prana periods and the dasa periods) and its panchanga and muhurthas into the local
 * database, and the price of a product. Dates of the daily rows are yyyyMMdd; sookshma periods
 * use yyyy-MM-dd HH:mm:ss.
 */
public class ApiDataProcess {

    private static final String URL = "https://apps.example/app/appcontroller.php";

    /** Told once a prediction or panchanga fetch has ended, stored or not. */
    public interface ApiResponseListener {
        void onApiCompleted();
    }

    /** Gets the price answer as text. */
    public interface PriceResponseListener {
        void onPriceResult(String result);
    }

    private ApiResponseListener apiResponseListener;
    private PriceResponseListener priceResponseListener;
    private View progressView;

    public ApiDataProcess(PriceResponseListener priceResponseListener) {
        this.priceResponseListener = priceResponseListener;
    }

    /** The fetches use the context they are given; progressView, when given, is hidden once one ends. */
    public ApiDataProcess(ApiResponseListener apiResponseListener, Activity activity, View progressView) {
        this.apiResponseListener = apiResponseListener;
        this.progressView = progressView;
    }

    /** Today as yyyyMMdd: the first date of the daily predictions. */
    public static String getStartDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
    }

    /** Now as yyyy-MM-dd HH:mm:ss, the form the sookshma prana periods are stored in. */
    public String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /** date moved by days, as yyyyMMdd. */
    public String getDate(int days, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(calendar.getTime());
    }

    /** The product's price; the same request as PriceApiResponseListener.getProductPriceResponse. */
    public void getProductPriceDetails(Context context, String sku, String productCoupon,
                                       String cartCoupon, String userStatus) {
        new PriceApiResponseListener(new PriceApiResponseListener.PriceResponseCallback() {
            @Override
            public void onSuccess(String response) {
                priceResponseListener.onPriceResult(response);
            }
        }).getProductPriceResponse(context, sku, productCoupon, cartCoupon, userStatus);
    }

    /**
     * Replaces the stored daily and sookshma predictions with the server's for today and tomorrow.
     * apiCallDate is set only once they are stored, so a failed fetch is tried again next time.
     */
    public void checkPredictionData(final Context context, View progressView) {
        if (progressView != null) {
            this.progressView = progressView;
        }
        final String startDate = getStartDate();
        HashMap<String, String> params = new HashMap<>();
        params.put("rt", StaticMethods.md5("DAILY_PREDICTIONS"));
        params.put("userProfile", StaticMethods.getDefaultUser(context).getUserPlaceJson());
        params.put("start_date", startDate);
        try {
            params.put("end_date", getDate(1, new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).parse(startDate)));
        } catch (Exception e) {
            params.put("end_date", startDate);
        }
        new VolleyClientHelper(new VolleyDataListener() {
            @Override
            public void OnServerDataCompleted(String data) {
                try {
                    JSONObject answer = new JSONObject(data);
                    String userId = String.valueOf(StaticMethods.getDefaultUser(context).getUserId());
                    DatabaseHandler handler = DatabaseHandler.getInstance(context);
                    ArrayList<DailyPredictionModel> daily = readPredictions(answer, userId);
                    ArrayList<SookshmaPranaModel> sookshma = new ArrayList<>();
                    JSONArray periods = answer.optJSONArray("sookshma_predictions");
                    for (int i = 0; periods != null && i < periods.length(); i++) {
                        JSONObject period = periods.getJSONObject(i);
                        sookshma.add(new SookshmaPranaModel(userId, period.getString("start"),
                                period.getString("end"), period.getString("prediction"),
                                period.optString("pointer", "")));
                    }
                    handler.deletePredictions();
                    handler.addPredictionData(daily);
                    handler.deleteSookshmaPrana();
                    handler.addSookshmaprana(sookshma);
                    // The today screen reads the stored sookshma periods only once they are updated.
                    SharedPreferenceMethods.setBoolean(context, "isFreeReportUpdated", true);
                    // The profile's dasa periods, which the today screen's dasa line reads.
                    SharedPreferenceMethods.setToSharedPreference(context, "crjData", answer.getJSONObject("crj").toString());
                    CurrentSelectedStaticVariables.apiCallDate = startDate;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                completed();
            }

            @Override
            public void OnErrorReturned(VolleyError error) {
                completed();
            }
        }).getData(context, URL, params);
    }

    /**
     * Fetches the panchanga and muhurthas for the profile in inputJson (the composeInputJson form)
     * and puts them in place of the stored ones of the same dates.
     */
    public void callPanchangaMuhurthaApi(final Context context, View progressView, String inputJson) {
        if (progressView != null) {
            this.progressView = progressView;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("rt", StaticMethods.md5("PANCHANGA_MUHURTHA"));
        params.put("userProfile", inputJson);
        params.put("start_date", getStartDate());
        params.put("end_date", getDate(1, new Date()));
        new VolleyClientHelper(new VolleyDataListener() {
            @Override
            public void OnServerDataCompleted(String data) {
                try {
                    String userId = String.valueOf(StaticMethods.getDefaultUser(context).getUserId());
                    DatabaseHandler.getInstance(context).addPanchangaData(readPredictions(new JSONObject(data), userId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                completed();
            }

            @Override
            public void OnErrorReturned(VolleyError error) {
                completed();
            }
        }).getData(context, URL, params);
    }

    // "predictions": [{"date": "yyyyMMdd", "category": ..., "prediction": {...}}]
    private static ArrayList<DailyPredictionModel> readPredictions(JSONObject answer, String userId) throws Exception {
        ArrayList<DailyPredictionModel> rows = new ArrayList<>();
        JSONArray predictions = answer.getJSONArray("predictions");
        for (int i = 0; i < predictions.length(); i++) {
            JSONObject prediction = predictions.getJSONObject(i);
            rows.add(new DailyPredictionModel(userId, prediction.getString("date"),
                    prediction.getString("category"), prediction.getJSONObject("prediction").toString()));
        }
        return rows;
    }

    private void completed() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        if (apiResponseListener != null) {
            apiResponseListener.onApiCompleted();
        }
    }
}
