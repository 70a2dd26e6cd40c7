/*
 * Fills and updates the local purchase-history store from server purchase records.
 * setLauncherDataRequest runs only while the store is empty and saves the first record of the
 * response. setPostRequest merges a full response for one email: it updates the status fields of
 * stored rows that still lack a report and inserts records not yet stored. Each row goes to
 * PurchaseHistoryDbHelper as an ordered list of strings whose positions must match what its insert
 * and update methods read. After a successful pass, PurchaseCallback.onUpdated is called and two
 * preference flags are set.
 */
package com.alvorio.dailyhoroscope.data.network;

import android.content.Context;

import com.android.volley.VolleyError;
import com.alvorio.dailyhoroscope.data.database.PurchaseHistoryDbHelper;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.phaseII.model.PurchaseModel;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.freehoroscope.astrology.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PurchaseHistoryApiListener {

    /**
     * Receives onUpdated, onError and onEmpty from the network callbacks below.
     */
    private PurchaseCallback responseListener;
    /**
     * Purchases read from the store for duplicate checks; parseUpdatedJson replaces this list and
     * the launcher path clears it before parsing.
     */
    private List<PurchaseModel> model = new ArrayList<>();
    /**
     * Replaced by each request method; the response handlers read this field when the response
     * arrives, so a later call with another context changes the context they use.
     */
    private Context context;
    /**
     * Stays null until a request method runs; every use fetches the instance again through
     * getInstance first.
     */
    private PurchaseHistoryDbHelper db;


    /**
     * Only stores the callback and context; no request is sent and the store is not opened here.
     */
    public PurchaseHistoryApiListener(PurchaseCallback listener, Context context) {
        this.responseListener = listener;
        this.context = context;

    }

    /**
     * A row matches only when both order id and product type are equal, so order "A1" stored with
     * one product type does not match "A1" with another. An empty list returns false without
     * looping, and the scan stops at the first match.
     */
    private boolean checkIfPurchaseExistsInDb(List<PurchaseModel> productModelList, String order_id, String productType) {
        boolean exists = false;
        if (productModelList.size() > 0) {
            for (int i = 0; i < productModelList.size(); i++) {
                if (productModelList.get(i).getOrderId().equals(order_id) && productModelList.get(i).getProductType().equals(productType)) {
                    exists = true;
                    break;
                } else {
                    exists = false;
                }

            }
        } else {
            exists = false;
        }
        return exists;
    }


    /**
     * When the store already holds any purchase, nothing is sent and no callback is ever called,
     * so callers must not wait for one in that case.
     */
    public void setLauncherDataRequest(Context context, HashMap<String, String> params) {
        this.context = context;
        db = PurchaseHistoryDbHelper.getInstance(context);
        if (db.getPurchaseCount(context) == 0) {
            new VolleyClientHelper(new VolleyDataListener() {
                @Override
                public void OnErrorReturned(VolleyError error) throws Exception {
                    responseListener.onError();

                }

                @Override
                public void OnServerDataCompleted(String result) {
                    try {
                        // Only the exact text "[]" counts as no purchases; in that case nothing is
                        // stored, no callback runs and no flag is set.
                        if (!result.equals("[]")) {
                            model.clear();
                            String currencySymbol = StaticMethods.getCurrency(PurchaseHistoryApiListener.this.context);
                            JSONArray data = new JSONArray(result);
                            // Only the first array element is read and stored on this path,
                            // however many the server returns.
                            JSONObject jsonObject = data.getJSONObject(0);
                            String prod = "";
                            Set<String> productSet = StaticMethods.getProducts(PurchaseHistoryApiListener.this.context);
                            Set<String> inappProductSet = StaticMethods.getInappProducts(PurchaseHistoryApiListener.this.context);
                            Set<String> subscriptionProductSet = StaticMethods.getSubscriptionProducts(PurchaseHistoryApiListener.this.context);
                            prod = jsonObject.getString("report_path");
                            String p_type = jsonObject.getString("product_type");
                            String statustext = "";
                            String dateStr = "";
                            String dateForDescending="";
                            // In-app and subscription types take precedence: a type in either of
                            // those sets gets the in-app delivered text even if it is also in the
                            // product set, and a type in no set gets the submitted text.
                            if (inappProductSet.contains(p_type) || subscriptionProductSet.contains(p_type)) {
                                statustext = PurchaseHistoryApiListener.this.context.getResources().getString(R.string.delivered_inapp);
                            } else if (productSet.contains(p_type)){
                                statustext = PurchaseHistoryApiListener.this.context.getResources().getString(R.string.delivered);
                            } else {
                                statustext = PurchaseHistoryApiListener.this.context.getResources().getString(R.string.submitted);
                            }
                            String orderId = jsonObject.getString("order_id");
                            dateStr = jsonObject.getString("purchased_date");
                            // Strips an ordinal suffix only where a digit comes before it, so
                            // "21st" becomes "21" for the parser's day field, while the "st" in
                            // "August" stays.
                            dateStr = dateStr.replaceAll("(?<=\\d)(st|nd|rd|th)", "");
                            dateStr = getPurchaseDate(dateStr);
                            String categpry = StaticMethods.getSkuProducts(PurchaseHistoryApiListener.this.context, jsonObject.getString("product_type"));
                            // Read again from the JSON because dateStr already holds the display
                            // form, which the sortable conversion could not parse.
                            dateForDescending = jsonObject.getString("purchased_date");
                            dateForDescending = dateForDescending.replaceAll("(?<=\\d)(st|nd|rd|th)", "");

                            dateForDescending = getDateDescription(dateForDescending);
                            String profile_name = "";
                            // The text "null" is handled like a missing key, so in both cases the
                            // profile stays empty.
                            if (jsonObject.has("profile") && !jsonObject.getString("profile").equals("null"))
                                profile_name = jsonObject.getString("profile");
                            String currency = "";
                            // A currency from the server replaces the device currency fetched
                            // above; without one, the device currency is stored.
                            if (jsonObject.has("currency") && !jsonObject.getString("currency").equals("null")) {
                                currency = jsonObject.getString("currency");
                                currencySymbol = jsonObject.getString("currency");
                            } else {
                                currency = currencySymbol;
                            }
                            String platform;
                            if (jsonObject.has("platform") && !jsonObject.getString("platform").equals("null"))
                                platform = jsonObject.getString("platform");
                            else
                                platform = "app";
                            String email;
                            // Falls back to the email held by StaticMethods; the merge path
                            // instead falls back to the email it was called with.
                            if (jsonObject.has("email") && !jsonObject.getString("email").equals("null") && jsonObject.getString("email") != null && !jsonObject.getString("email").equals(""))
                                email = jsonObject.getString("email");
                            else
                                email = StaticMethods.getEmailId(PurchaseHistoryApiListener.this.context);
                            // Sixteen entries in fixed order: user id, profile name, dob, report
                            // path, order id, product type, currency value, status, display date,
                            // category, sortable date, profile, currency, platform, email and an
                            // empty last slot. insertPurchase reads them by position.
                            ArrayList<String> purchaseHistoryDetailList = new ArrayList<>();
                            // user_id and profile_name are read without a has() check, so a record
                            // lacking either throws, and the outer catch ends the whole pass with
                            // no callback.
                            purchaseHistoryDetailList.add(jsonObject.getString("user_id"));
                            purchaseHistoryDetailList.add(jsonObject.getString("profile_name"));
                            if (jsonObject.has("dob") && !jsonObject.getString("dob").equals("") && !jsonObject.getString("dob").equals("null"))
                                purchaseHistoryDetailList.add(jsonObject.getString("dob"));
                            else
                                purchaseHistoryDetailList.add("");
                            purchaseHistoryDetailList.add(prod);
                            purchaseHistoryDetailList.add(orderId);
                            purchaseHistoryDetailList.add(p_type);
                            if (jsonObject.has("currencyValue") && !jsonObject.getString("currencyValue").equals("null"))
                                purchaseHistoryDetailList.add(jsonObject.getString("currencyValue"));
                            else
                                purchaseHistoryDetailList.add("");
                            purchaseHistoryDetailList.add(statustext);
                            purchaseHistoryDetailList.add(dateStr);
                            purchaseHistoryDetailList.add(categpry);
                            purchaseHistoryDetailList.add(dateForDescending);
                            purchaseHistoryDetailList.add(profile_name);
                            purchaseHistoryDetailList.add(currency);
                            purchaseHistoryDetailList.add(platform);
                            purchaseHistoryDetailList.add(email);
                            purchaseHistoryDetailList.add("");
                            // A failed insert is ignored; the tracker call, onUpdated and the
                            // flags still follow.
                            try {
                                db = PurchaseHistoryDbHelper.getInstance(PurchaseHistoryApiListener.this.context);
                                db.insertPurchase(purchaseHistoryDetailList);
                            } catch (Exception ex) {
                            }
                            // Reads currencyValue with no has() check, unlike the row above, so a
                            // record without that key throws here after the insert and skips
                            // onUpdated and both flags.
                            MoEngageEventTracker.setUserAttributeLastPurchasedProduct(PurchaseHistoryApiListener.this.context,
                                    data.getJSONObject(0).getString("currencyValue"),
                                    data.getJSONObject(0).getString("purchased_date"));
                            // Runs before the two flags below are written, so code inside
                            // onUpdated still sees their earlier values.
                            responseListener.onUpdated();
                            SharedPreferenceMethods.setBoolean(PurchaseHistoryApiListener.this.context, "purchasehistorypref", true);
                            SharedPreferenceMethods.setBoolean(PurchaseHistoryApiListener.this.context, "isUniqueConstraintRemoved", true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }).getData(context, "https://apps.horoscope.example/app/appcontroller.php", params);
        }
    }

    /**
     * Always sends, unlike the launcher path. The exact text "[]" leads to onEmpty and any other
     * response to parseUpdatedJson. previosPurcahsedMail selects the stored rows to compare
     * against and fills the email of records that carry none.
     */
    public void setPostRequest(Context context,final HashMap<String, String> params, String previosPurcahsedMail) {
        this.context = context;
        new VolleyClientHelper(new VolleyDataListener() {
            @Override
            public void OnErrorReturned(VolleyError error) throws Exception {
                responseListener.onError();
            }

            @Override
            public void OnServerDataCompleted(String itenData) {

                try {
                    if (itenData.equals("[]")) {
                        responseListener.onEmpty();
                    } else {
                        parseUpdatedJson(itenData, previosPurcahsedMail);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }).getData(context, "https://apps.horoscope.example/app/appcontroller.php", params);

    }

    /**
     * Both lists are read from the store once, before the loop, and are not refreshed during it,
     * so a record repeated within one response is checked only against rows stored before this
     * call. Any exception outside the per-row insert and update guards ends the pass with no
     * callback.
     */
    private void parseUpdatedJson(String result, String previousPurchasedMail) {
        try {
            String currencySymbol = StaticMethods.getCurrency(context);
            JSONArray data = new JSONArray(result);
            db = PurchaseHistoryDbHelper.getInstance(context);
            ArrayList<PurchaseModel> emailArrayList = db.getPurchasesWithoutReport(previousPurchasedMail);
            model = db.getRecentPurchases(previousPurchasedMail);

            for (int i = 0; i < data.length(); i++) {
                final JSONObject jsonObject = data.getJSONObject(i);
                ArrayList<String> purchasedList = new ArrayList<>();
                purchasedList.add(jsonObject.getString("report_path"));
                purchasedList.add(jsonObject.getString("order_id"));
                purchasedList.add(jsonObject.getString("product_type"));
                Set<String> productSet = StaticMethods.getProducts(context);
                Set<String> inappProductSet = StaticMethods.getInappProducts(context);
                Set<String> couponProductSet = StaticMethods.getCouponProducts(context);
                Set<String> subscriptionProductSet = StaticMethods.getSubscriptionProducts(context);
                // Three cases: a record matching a stored row without a report is updated;
                // otherwise, whether or not such rows exist, it is inserted only if no stored
                // recent purchase has the same order id and product type.
                if (emailArrayList.size() > 0) {
                    // The update list has seven entries in this order: report path, order id,
                    // product type, status, profile, currency and category, matching what
                    // updatePurchase reads.
                    if (checkIfStatusUpdateIsNeeded(emailArrayList, jsonObject.getString("order_id"), jsonObject.getString("product_type"))) {
                        // Updates also treat coupon types as in-app: a type in the in-app,
                        // subscription or coupon set gets the in-app delivered text; otherwise
                        // product-set types get delivered and the rest get submitted.
                        if (!inappProductSet.contains(jsonObject.getString("product_type")) && !subscriptionProductSet.contains(jsonObject.getString("product_type"))
                                && !couponProductSet.contains(jsonObject.getString("product_type"))) {
                            if (productSet.contains(jsonObject.getString("product_type"))) {
                                purchasedList.add(context.getResources().getString(R.string.delivered));
                            } else {
                                purchasedList.add(context.getResources().getString(R.string.submitted));
                            }
                        } else {
                            purchasedList.add(context.getResources().getString(R.string.delivered_inapp));
                        }
                        if (jsonObject.has("profile") && !jsonObject.getString("profile").equals("null"))
                            purchasedList.add(jsonObject.getString("profile"));
                        else
                            purchasedList.add("");
                        if (jsonObject.has("currency") && !jsonObject.getString("currency").equals("null")) {
                            purchasedList.add(jsonObject.getString("currency"));
                            currencySymbol = jsonObject.getString("currency");
                        } else
                            purchasedList.add(currencySymbol);
                        purchasedList.add(StaticMethods.getSkuProducts(context, jsonObject.getString("product_type")));
                        try {
                            db = PurchaseHistoryDbHelper.getInstance(context);
                            // Rows are matched by order id and product type; a failed update is
                            // ignored and the loop goes on.
                            db.updatePurchase(purchasedList, jsonObject.getString("order_id"), jsonObject.getString("product_type"));
                        } catch (Exception ex) {
                        }
                    } else {
                        // Builds the same sixteen-entry row as the launcher path, except that a
                        // missing email falls back to previousPurchasedMail.
                        if (!checkIfPurchaseExistsInDb(model, jsonObject.getString("order_id"), jsonObject.getString("product_type"))) {
                            ArrayList<String> model1 = new ArrayList<>();
                            model1.add(jsonObject.getString("user_id"));
                            model1.add(jsonObject.getString("profile_name"));
                            if (jsonObject.has("dob") && !jsonObject.getString("dob").equals("") && !jsonObject.getString("dob").equals("null"))
                                model1.add(jsonObject.getString("dob"));
                            else
                                model1.add("");
                            model1.add(jsonObject.getString("report_path"));
                            model1.add(jsonObject.getString("order_id"));
                            model1.add(jsonObject.getString("product_type"));
                            if (jsonObject.has("currencyValue") && !jsonObject.getString("currencyValue").equals("null"))
                                model1.add(jsonObject.getString("currencyValue"));
                            else
                                model1.add("");
                            // For inserts, only the in-app and subscription sets give the in-app
                            // text; a coupon type is classed by the product set alone.
                            if (!inappProductSet.contains(jsonObject.getString("product_type")) && !subscriptionProductSet.contains(jsonObject.getString("product_type"))) {
                                if (productSet.contains(jsonObject.getString("product_type"))) {
                                    model1.add(context.getResources().getString(R.string.delivered));
                                } else {
                                    model1.add(context.getResources().getString(R.string.submitted));
                                }
                            } else {
                                model1.add(context.getResources().getString(R.string.delivered_inapp));
                            }
                            String dateStr = jsonObject.getString("purchased_date");
                            dateStr = dateStr.replaceAll("(?<=\\d)(st|nd|rd|th)", "");
                            dateStr = getPurchaseDate(dateStr);
                            model1.add(dateStr);
                            String categpry = StaticMethods.getSkuProducts(context, jsonObject.getString("product_type"));
                            model1.add(categpry);
                            dateStr = jsonObject.getString("purchased_date");
                            dateStr = dateStr.replaceAll("(?<=\\d)(st|nd|rd|th)", "");
                            dateStr = getDateDescription(dateStr);
                            model1.add(dateStr);
                            if (jsonObject.has("profile") && !jsonObject.getString("profile").equals("null"))
                                model1.add(jsonObject.getString("profile"));
                            else
                                model1.add("");
                            if (jsonObject.has("currency") && !jsonObject.getString("currency").equals("null")) {
                                model1.add(jsonObject.getString("currency"));
                                currencySymbol = jsonObject.getString("currency");
                            } else {
                                model1.add(currencySymbol);
                            }
                            if (jsonObject.has("platform") && !jsonObject.getString("platform").equals("null")) {
                                model1.add(jsonObject.getString("platform"));
                            } else {
                                model1.add("app");
                            }
                            if (jsonObject.has("email") && !jsonObject.getString("email").equals("null") && jsonObject.getString("email") != null && !jsonObject.getString("email").equals("")) {
                                model1.add(jsonObject.getString("email"));
                            } else {
                                model1.add(previousPurchasedMail);
                            }
                            model1.add("");
                            try {
                                db = PurchaseHistoryDbHelper.getInstance(context);
                                db.insertPurchase(model1);
                            } catch (Exception ex) {
                            }
                        }
                    }
                } else if (!checkIfPurchaseExistsInDb(model, jsonObject.getString("order_id"), jsonObject.getString("product_type"))) {
                    ArrayList<String> model1 = new ArrayList<>();
                    model1.add(jsonObject.getString("user_id"));
                    model1.add(jsonObject.getString("profile_name"));
                    if (jsonObject.has("dob") && !jsonObject.getString("dob").equals("") && !jsonObject.getString("dob").equals("null"))
                        model1.add(jsonObject.getString("dob"));
                    else
                        model1.add("");
                    model1.add(jsonObject.getString("report_path"));
                    model1.add(jsonObject.getString("order_id"));
                    model1.add(jsonObject.getString("product_type"));
                    if (jsonObject.has("currencyValue") && !jsonObject.getString("currencyValue").equals("null"))
                        model1.add(jsonObject.getString("currencyValue"));
                    else
                        model1.add("");
                    if (!inappProductSet.contains(jsonObject.getString("product_type")) && !subscriptionProductSet.contains(jsonObject.getString("product_type"))) {
                        if (productSet.contains(jsonObject.getString("product_type"))) {
                            model1.add(context.getResources().getString(R.string.delivered));
                        } else {
                            model1.add(context.getResources().getString(R.string.submitted));
                        }
                    } else {
                        model1.add(context.getResources().getString(R.string.delivered_inapp));// appending status
                    }
                    String dateStr = jsonObject.getString("purchased_date");
                    dateStr = dateStr.replaceAll("(?<=\\d)(st|nd|rd|th)", "");
                    dateStr = getPurchaseDate(dateStr);
                    model1.add(dateStr); // appending date
                    String categpry = StaticMethods.getSkuProducts(context, jsonObject.getString("product_type"));
                    model1.add(categpry); // appending category
                    dateStr = jsonObject.getString("purchased_date");
                    dateStr = dateStr.replaceAll("(?<=\\d)(st|nd|rd|th)", "");
                    dateStr = getDateDescription(dateStr);
                    model1.add(dateStr); // appending sortable date
                    if (jsonObject.has("profile") && !jsonObject.getString("profile").equals("null"))
                        model1.add(jsonObject.getString("profile"));
                    else
                        model1.add("");

                    if (jsonObject.has("currency") && !jsonObject.getString("currency").equals("null")) {
                        model1.add(jsonObject.getString("currency"));
                        currencySymbol = jsonObject.getString("currency");
                    } else {
                        model1.add(currencySymbol);
                    }
                    if (jsonObject.has("platform") && !jsonObject.getString("platform").equals("null"))
                        model1.add(jsonObject.getString("platform"));
                    else
                        model1.add("app");

                    if (jsonObject.has("email") && !jsonObject.getString("email").equals("null") && jsonObject.getString("email") != null && !jsonObject.getString("email").equals(""))
                        model1.add(jsonObject.getString("email"));
                    else
                        model1.add(previousPurchasedMail);
                    model1.add("");

                    try {
                        db = PurchaseHistoryDbHelper.getInstance(context);
                        db.insertPurchase(model1);
                    } catch (Exception ex) {
                    }
                }
            }
            // Sends the first record's currency value and raw purchase date, whichever records
            // were stored. A missing currencyValue throws here and skips onUpdated and the steps
            // after it.
            MoEngageEventTracker.setUserAttributeLastPurchasedProduct(context,
                    data.getJSONObject(0).getString("currencyValue"),
                    data.getJSONObject(0).getString("purchased_date"));
            db = PurchaseHistoryDbHelper.getInstance(context);
            model.clear();
            // Reloads every stored purchase for the email, so model reflects the inserts and
            // updates made in this pass.
            model = db.getAllPurchases(previousPurchasedMail);
            responseListener.onUpdated();
            SharedPreferenceMethods.setBoolean(context,"purchasehistorypref",true);
            SharedPreferenceMethods.setBoolean(context,"isUniqueConstraintRemoved",true);
            // Records when this merge finished, as the text returned by
            // StaticMethods.getCurrentPurchaseDate.
            SharedPreferenceMethods.setToSharedPreference(context, "purchase_updated_date", StaticMethods.getCurrentPurchaseDate()); // setting db info update date
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * onUpdated follows a stored pass, onError follows a failed request, and onEmpty follows only
     * a "[]" reply to setPostRequest.
     */
    public interface PurchaseCallback {
        public void onUpdated();

        public void onError();

        public void onEmpty();
    }

    /**
     * Uses the same order id and product type match as the existence check; an empty list skips
     * the loop and returns false.
     */
    private boolean checkIfStatusUpdateIsNeeded(List<PurchaseModel> emailArrayList, String oderId, String productId) {
        boolean exists = false;
        for (int i = 0; i < emailArrayList.size(); i++) {
            if (emailArrayList.get(i).getOrderId().equals(oderId) && emailArrayList.get(i).getProductType().equals(productId)) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    /**
     * Converts the server date to "yyyy-MM-dd HH:mm" so text order follows time order; a 4:05 PM
     * time becomes 16:05. Locale.ENGLISH lets English day and month names parse under any device
     * locale, and text that fails to parse is returned unchanged.
     */
    private String getDateDescription(String date) {
        Date d;
        DateFormat formatter;
        DateFormat outputFormatter;
        try {
            formatter = new SimpleDateFormat("EEE d MMMM yyyy h:mm a", Locale.ENGLISH);
            outputFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
            d = formatter.parse(date);
            @SuppressWarnings("ConstantConditions")
            String strdate = outputFormatter.format(d);
            return strdate;
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * Converts the same input to the display form "dd MMM yyyy, hh:mm a", with a zero-padded day,
     * a short month name and a 12-hour clock, so 4:05 PM shows as 04:05 PM; unparseable text is
     * returned unchanged. New formatters are created on each call, so no SimpleDateFormat instance
     * is shared.
     */
    private String getPurchaseDate(String date) {
        Date d;
        DateFormat formatter;
        DateFormat outputFormatter;
        try {
            formatter = new SimpleDateFormat("EEE d MMMM yyyy h:mm a", Locale.ENGLISH);
            outputFormatter = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH);
            d = formatter.parse(date);
            @SuppressWarnings("ConstantConditions")
            String strdate = outputFormatter.format(d);
            return strdate;
        } catch (Exception e) {
        }
        return date;
    }
}
