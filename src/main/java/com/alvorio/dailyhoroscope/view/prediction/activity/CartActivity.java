/*
 * Runs a shopping-cart screen: it loads cart rows from the local database through DatabaseHelper,
 * lists them in a RecyclerView, totals prices and item-level discounts, and checks a coupon's JSON
 * before taking its discount off the total. The coupon accepted most recently is kept as raw JSON
 * in the "couponDetails" shared preference. updateTotals reruns handleCouponResponse whenever that
 * preference is set, so every recomputation starts from the cart sums and then applies the coupon
 * again. cartSkus and totalPrice are rebuilt by updateTotals, and the coupon checks read both, so
 * totals must be computed before a coupon is applied. Paying rewrites each row's amount column,
 * spreads the coupon discount over the rows, saves summary values and opens CheckoutActivity.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvorio.dailyhoroscope.data.components.MessageDialog;
import com.alvorio.dailyhoroscope.data.components.PaymentSuccessDialog;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CheckoutActivity;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.CartItem;
import com.alvorio.dailyhoroscope.source.local.DatabaseHelper;
import com.alvorio.dailyhoroscope.source.remote.ApiRequest3;
import com.alvorio.dailyhoroscope.util.AppState;
import com.alvorio.dailyhoroscope.util.AppUtils;
import com.alvorio.dailyhoroscope.view.LauncherActivity;
import com.alvorio.dailyhoroscope.view.helper.FirebaseEventLogger;
import com.alvorio.dailyhoroscope.view.list.adapter.CartAdapter;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.z;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views; onClick tells the payment button, apply layout,
 * apply button, delete icon and coupon input apart by view id.
 */
public class CartActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout contentLayout, paymentBlock, couponBlock, applyCouponLayout, discountLayout, emptyCartLayout;
    LinearLayout rootLayout;
    private CardView priceDetailsCard, availableCard, applyCouponCard;
    private CartAdapter cartAdapter;
    private Button paymentButton;
    List<CartItem> cartEntries;
    /**
     * Payable total after item-level discounts, then lowered again by applyDiscount once a coupon
     * is accepted; it is read by the cart-level minimum check, by percentage offers, by analytics
     * and by the checkout intent.
     */
    double totalPrice = 0;
    private TextView couponInput, couponCodeView, couponDiscountView, payableTotalView, totalView, reportView,
            promotionalView, specialView, subscriptionView, todayDiscountView, noDataView;
    private ImageView expandIcon, couponDeleteIcon;
    private RecyclerView cartRecycler;
    private ProgressDialog progressDialog;
    /**
     * Distinct SKUs in the cart, rebuilt on each non-empty updateTotals; it stays null until then,
     * and every coupon branch that tests SKUs dereferences it.
     */
    private Set<String> cartSkus = null;

    /**
     * Written by the SKU loop in handleCouponResponse: true as soon as any SKU listed by the
     * coupon is in the cart, false when none is.
     */
    boolean couponApplied = false;
    /**
     * discountType and percentageType are matched against the coupon's "ctype"; couponDiscount
     * holds the last coupon discount as a whole-number string and is later divided across rows by
     * updateCouponOffer.
     */
    String currencySymbol = "₹", discountType = "Discount", percentageType = "Percentage", couponDiscount = "0";
    /**
     * These codes choose the message style in showCouponError: generic and min-amount show a plain
     * snackbar, while invalid-product and offer-value show an indefinite snackbar whose Ok action
     * opens ConfirmProfileActivity.
     */
    int errorCodeGeneric = 404, errorCodeMinAmount = 505, errorCodeInvalidProduct = 501, errorCodeOfferValue = 504;
    /**
     * couponData is the raw JSON of the last coupon response; couponName is filled from its
     * "cpcode" only when an analytics call or payment needs it.
     */
    String couponData = "", couponName = "";
    /**
     * A "ctype" equal to this label sends the coupon to applyFreeProductCoupon instead of an
     * amount or percentage calculation.
     */
    String freeProductLabel = "Free Product";
    /**
     * couponRequestCode tags the CouponActivity launch so onActivityResult can recognise its
     * result; totalDiscount is the sum of the four item-level discount columns set in
     * updateTotals.
     */
    int couponRequestCode = 1, totalDiscount = 0;
    String couponCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.cart_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getString(R.string.cart));

        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(this));

        rootLayout = findViewById(R.id.Layout);
        contentLayout = findViewById(R.id.contentlayout);
        paymentBlock = findViewById(R.id.paymentblock);
        couponBlock = findViewById(R.id.couponblock);
        priceDetailsCard = findViewById(R.id.pricedetailsblock);
        couponCodeView = findViewById(R.id.couponcode);
        Button applyButton = findViewById(R.id.applybtn);
        availableCard = findViewById(R.id.availablecard);
        couponInput = findViewById(R.id.txtpromo);
        expandIcon = findViewById(R.id.iv_expand);
        couponDeleteIcon = findViewById(R.id.coupondelete);
        applyCouponLayout = findViewById(R.id.applycouponlayout);
        applyCouponCard = findViewById(R.id.layoutapplycoupon);

        discountLayout = findViewById(R.id.discountlayout);

        emptyCartLayout = findViewById(R.id.no_entry);
        noDataView = findViewById(R.id.tv_no_data);

        payableTotalView = findViewById(R.id.totaltopaytxt);
        totalView = findViewById(R.id.total);
        couponDiscountView = findViewById(R.id.txtcoupondiscount);
        cartRecycler = findViewById(R.id.rv_cart_list);
        reportView = findViewById(R.id.txtreport);
        promotionalView = findViewById(R.id.txtpromotional);
        specialView = findViewById(R.id.txtspecial);
        subscriptionView = findViewById(R.id.txtsubs);
        todayDiscountView = findViewById(R.id.txttodaydiscount);
        paymentButton = findViewById(R.id.btnpayment);
        LinearLayout applyCouponBlock = findViewById(R.id.applylayout);

        // Local list created here and not read later in this method.
        List<String> couponList = new ArrayList<>();

        // All five views share this activity as listener, so their actions are told apart only in
        // onClick.
        paymentButton.setOnClickListener(this);
        applyCouponBlock.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        couponDeleteIcon.setOnClickListener(this);
        couponInput.setOnClickListener(this);

        // The discount row and the applied-coupon card start hidden; applyDiscount reveals them
        // and showCouponError hides them again.
        discountLayout.setVisibility(View.GONE);
        availableCard.setVisibility(View.GONE);

        cartRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        cartRecycler.setLayoutManager(layoutManager);
        // The cart is read from the database; with no rows the empty-cart branch runs, no adapter
        // is attached and cartEntries stays null.
        DatabaseHelper db = new DatabaseHelper(this);
        List<CartItem> items = db.getCartItems();
        if (items.size() > 0) {
            emptyCartLayout.setVisibility(View.GONE);
            paymentBlock.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);

            // A second read supplies the list that the adapter, updateTotals and the analytics
            // helpers all share, so refreshCart can recompute from the same list the adapter
            // draws.
            cartEntries = db.getCartItems();
            cartAdapter = new CartAdapter(this, cartEntries);
            cartRecycler.setAdapter(cartAdapter);

            // updateTotals must come first: it fills cartSkus and totalPrice and may apply a
            // stored coupon again, and trackCartView logs totalPrice and the item count.
            updateTotals(cartEntries);
            trackCartView();

            // Coupon sources are tried in order: the "coupon" key inside the deepLinkData JSON
            // extra, then the "coupon" query parameter of the intent's data URI, then the
            // "deepLinkCoupon" preference. The first source present wins, so a deepLinkData extra
            // without a coupon key gives "" and the URI is never read.
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            String coupon = "";
            if (bundle != null && intent.hasExtra("deepLinkData") && bundle.getString("deepLinkData") != null) {
                String couponDetails = bundle.getString("deepLinkData");
                try {
                    JSONObject jsonObject = new JSONObject(couponDetails);
                    if (jsonObject.has("coupon")) {
                        coupon = jsonObject.getString("coupon");
                    } else {
                        coupon = "";
                    }
                } catch (Exception e) {
                    coupon = "";
                }
            } else if (getIntent().getData() != null) {
                Uri deepLinkURL = getIntent().getData();
                Set<String> paramNames = deepLinkURL.getQueryParameterNames();
                if (paramNames.contains("coupon")) {
                    coupon = deepLinkURL.getQueryParameter("coupon");
                }
            } else if (!SharedPreferenceMethods.getFromSharedPreference(this, "deepLinkCoupon").equals("")) {
                coupon = SharedPreferenceMethods.getFromSharedPreference(this, "deepLinkCoupon");
            }

            // Before the request, the stored couponDetails is removed so applyCoupon's one-time
            // guard does not block it and updateTotals does not apply the old coupon again.
            // deepLinkCoupon is cleared so the same link coupon is not reused on the next visit.
            if (!coupon.equals("")) {
                applyCouponLayout.setVisibility(View.VISIBLE);
                couponInput.setText(coupon);
                SharedPreferenceMethods.removeSharedPreference(this, "couponDetails");
                SharedPreferenceMethods.removeSharedPreference(this, "deepLinkCoupon");
                // Recomputing after the removal resets totalPrice to the pre-coupon sum, so the
                // new discount is subtracted from the base total and not from an already
                // discounted one.
                updateTotals(cartEntries);
                applyCoupon();
            }
        } else {
            // Empty cart: only the empty-state layout is shown, and payment and coupon controls
            // are hidden.
            emptyCartLayout.setVisibility(View.VISIBLE);
            paymentBlock.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    private void applyCoupon() {
        // The code is trimmed, so input made only of spaces counts as blank and ends at the
        // coupon_blank_error snackbar.
        String couponCode = Objects.requireNonNull(couponInput.getText()).toString().trim();

        if (!couponCode.equals("")) {
            if (AppUtils.isNetworkAvailable(this)) {
                // A non-empty stored couponDetails means a coupon is already in effect; the
                // one-time message is shown and no request is sent until the coupon is deleted or
                // replaced.
                if (!SharedPreferenceMethods.getFromSharedPreference(this, "couponDetails").equals("")) {
                    AppUtils.showSnackbar(this, rootLayout, getResources().getString(R.string.coupon_one_time));
                } else {
                    progressDialog = new ProgressDialog(this);
                    // ProgressDialog.show creates and displays the dialog that takes the place of
                    // the instance assigned just above; it stays up until dismissProgress, which
                    // showCouponError and applyDiscount each call first.
                    progressDialog = ProgressDialog.show(CartActivity.this, null, getResources().getString(R.string.please_wait), false, true);
                    // The back key can cancel the wait, but a touch outside the dialog cannot.
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);

                    final HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("coupon", couponCode);
                    hashMap.put("type", "generic");
                    // The request carries the code and the fixed type "generic"; its response goes
                    // to a CouponResponseListener built with this activity.
                    new ApiRequest3(new CouponResponseListener(this), this).request(this, hashMap);
                }
            } else {
                AppUtils.showSnackbar(this, rootLayout, getResources().getString(R.string.snackbar_text));
            }
        } else {
            AppUtils.showSnackbar(this, rootLayout, getResources().getString(R.string.coupon_blank_error));
        }
    }

    /**
     * Here "offer_value" names a SKU that becomes free. If that SKU is in the cart, the discount
     * equals the amount of the first database row with that SKU; two rows of it at 300 each give
     * 300 off, not 600. If the SKU is missing, the offer-value error names the product. An empty
     * cart does nothing.
     */
    private void applyFreeProductCoupon(String couponData, boolean isNewCoupon) {
        try {
            JSONObject jsonObject = new JSONObject(couponData);
            DatabaseHelper db = new DatabaseHelper(this);

            List<CartItem> itemsList = db.getCartItems();

            if (itemsList.size() > 0) {
                if (cartSkus.contains(jsonObject.getString("offer_value"))) {
                    List<CartItem> freeItems = db.getCartItemsBySku(jsonObject.getString("offer_value"));
                    applyDiscount(couponData, freeItems.get(0).getAmount(), isNewCoupon);
                } else {
                    String message = String.format(getResources().getString(R.string.coupon_freeproduct_offervalue_error), AppUtils.getProductName(this, jsonObject.getString("offer_value")));
                    // The missing SKU is passed along so the snackbar's Ok action can open
                    // ConfirmProfileActivity for that product with the coupon JSON.
                    showCouponError(message, errorCodeOfferValue, jsonObject.getString("offer_value"), couponData);
                }
            }
        } catch (JSONException e) {
            // Unparseable JSON or a missing key ends as the generic invalid-coupon message.
            e.printStackTrace();
            showCouponError(getResources().getString(R.string.coupon_invalid_error), errorCodeGeneric, "", couponData);
        }
    }

    final void dismissProgress() {
        try {
            // Null and not-showing dialogs are skipped, and any exception from dismiss is printed
            // and ignored, so callers may call this whatever state the dialog is in.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each entry of cartEntries into a map of sku, language, product, profile, price (parsed
     * to double) and coupon. The analytics calls log the list's toString; a null or empty
     * cartEntries gives an empty list.
     */
    private ArrayList<HashMap<String, Object>> buildCartMaps() {
        ArrayList<HashMap<String, Object>> cartData = new ArrayList<>();
        if (cartEntries != null && cartEntries.size() > 0) {
            for (int i = 0; i < cartEntries.size(); i++) {
                HashMap<String, Object> cartItem = new HashMap<>();
                cartItem.put("sku", cartEntries.get(i).getSku());
                cartItem.put("language", cartEntries.get(i).getLanguage());
                cartItem.put("product", cartEntries.get(i).getProduct());
                cartItem.put("profile", cartEntries.get(i).getProfile());
                cartItem.put("price", Double.parseDouble(cartEntries.get(i).getPrice()));
                cartItem.put("coupon", cartEntries.get(i).getCoupon());
                cartData.add(cartItem);
            }
        }
        return cartData;
    }

    private void showWebPaymentSuccess(String uniqueId) {
        // Called with an empty message and blank details: it dismisses the progress dialog, clears
        // the stored coupon and restores the apply-coupon controls. No snackbar appears, and
        // parsing the blank JSON only prints a JSONException.
        showCouponError("", errorCodeGeneric, "", "");

        // The coupon's "url" value arrives here as uniqueId and goes to PaymentSuccessDialog,
        // whose button shows the successful-payment text.
        PaymentSuccessDialog confirmDialog = new PaymentSuccessDialog(this, "", null, uniqueId);
        confirmDialog.show();
        String cancelText = getResources().getString(R.string.ok);
        confirmDialog.setButtonText(getString(R.string.succeesful_payment));
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    final void handleCouponResponse(String couponDetails, boolean isNewCoupon) {//Following steps, if  coupon response has sku, device & ctype keys.
        // The raw response is saved to both the field and the preference before any check; each
        // error path below ends in showCouponError, which removes the preference again.
        couponData = couponDetails;
        SharedPreferenceMethods.setToSharedPreference(this, "couponDetails", couponDetails);

        try {
            JSONObject jsonObject = new JSONObject(couponDetails);
            // Checks run in order and the first match ends the method: an "error" key, then status
            // false with the server's "errormsg", then the validity date, then quantity, then the
            // "device" value.
            if (jsonObject.has("error")) {
                showCouponError(getResources().getString(R.string.coupon_invalid_error), errorCodeGeneric, "", couponDetails);
            } else if (jsonObject.has("status") && !jsonObject.getBoolean("status")) {
                showCouponError(jsonObject.getString("errormsg").toString(), errorCodeGeneric, "", couponDetails);
            } else {
                // Both dates use the day-month-year pattern; a string in any other form throws
                // ParseException, which the catch below turns into the invalid-coupon message.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                Date currentDate = sdf.parse(AppUtils.getCurrentDate());
                Date endDate = sdf.parse(jsonObject.getString("validity_till"));

                // The coupon_error message is shown when today falls strictly before the
                // "validity_till" date; the same date is not "before", so that case goes on to the
                // quantity check.
                if (currentDate.before(endDate)) {
                    showCouponError(getResources().getString(R.string.coupon_error), errorCodeGeneric, "", couponDetails);
                } else if (jsonObject.has("qty") && Long.parseLong(jsonObject.getString("qty")) <= 0) {
                    showCouponError(getResources().getString(R.string.coupon_invalid_error), errorCodeGeneric, "", couponDetails);
                } else if (jsonObject.has("device") && (jsonObject.getString("device").equals("app") || jsonObject.getString("device").equals("ALL"))) {
                    // A missing "sku" key or a cart with no SKUs takes the else branch, which
                    // shows the network_error text.
                    if (jsonObject.has("sku") && cartSkus.size() > 0) {
                        String[] skusList;
                        // Commas split the SKU list without trimming, so "a,b" gives ["a","b"] but
                        // "a, b" gives ["a"," b"], and " b" can match no cart SKU.
                        if (jsonObject.getString("sku").contains(",")) {
                            skusList = jsonObject.getString("sku").split(",");
                        } else {
                            skusList = new String[]{jsonObject.getString("sku")};
                        }

                       // Example: coupon SKUs "x,y" with cart {y}: x sets false, y sets true and
                       // breaks. The flag keeps the last result, so it is false only when no
                       // listed SKU is in the cart.
                       for (int i = 0; i < skusList.length; i++) {
                            if (cartSkus.contains(skusList[i])) {
                                couponApplied = true;
                                break;
                            } else {
                                couponApplied = false;
                            }
                        }
                        // "ALL" passes even though no cart SKU equals it, so the SKU loop's false
                        // result is overridden here.
                        if (couponApplied || jsonObject.getString("sku").equals("ALL")) {
                            if (jsonObject.has("dtype") && jsonObject.getString("dtype").equals("Cart")) {
                                // Cart-level minimum compares against the whole totalPrice and is
                                // strict: minamount 500 passes a 501 total and fails a 500 total.
                                // A missing "minamount" goes to the else branch, where reading it
                                // throws JSONException and ends as invalid.
                                if (jsonObject.has("minamount") && Integer.parseInt(jsonObject.getString("minamount")) < totalPrice) {
                                    // "ctype" chooses the calculation; a value matching none of
                                    // the three labels leaves this branch with no call.
                                    if (jsonObject.has("ctype") && jsonObject.getString("ctype").equals(freeProductLabel)) {
                                        applyFreeProductCoupon(couponDetails, isNewCoupon);
                                    } else if (jsonObject.has("ctype") && jsonObject.getString("ctype").equals(discountType)) {
                                        applyCouponOffer(couponDetails, discountType, isNewCoupon);
                                    } else if (jsonObject.has("ctype") && jsonObject.getString("ctype").equals(percentageType)) {
                                        applyCouponOffer(couponDetails, percentageType, isNewCoupon);
                                    }
                                } else {
                                    String message = String.format(getResources().getString(R.string.coupon_min_amount), jsonObject.getString("minamount"));
                                    showCouponError(message, errorCodeMinAmount, "", couponDetails);
                                }
                            } else {
                                // Non-cart dtype: the minimum is checked per cart row of the
                                // listed SKUs by isMinAmountReached, and discounts are then
                                // computed per row by applyCouponPerSku.
                                if (jsonObject.has("minamount") && isMinAmountReached(jsonObject.getString("sku"), jsonObject.getString("minamount"))) {
                                    if (jsonObject.has("ctype") && jsonObject.getString("ctype").equals(freeProductLabel)) {
                                        applyFreeProductCoupon(couponDetails, isNewCoupon);
                                    } else if (jsonObject.has("ctype") && jsonObject.getString("ctype").equals(discountType)) {
                                        applyCouponPerSku(couponDetails, discountType, isNewCoupon);
                                    } else if (jsonObject.has("ctype") && jsonObject.getString("ctype").equals(percentageType)) {
                                        applyCouponPerSku(couponDetails, percentageType, isNewCoupon);
                                    }
                                } else {
                                    String message = String.format(getResources().getString(R.string.coupon_min_amount), jsonObject.getString("minamount"));
                                    showCouponError(message, errorCodeMinAmount, "", couponDetails);
                                }
                            }
                        } else {
                            // None of the coupon's SKUs is in the cart: the error lists their
                            // product names and logs a failed-coupon event.
                            showInvalidProductsError(jsonObject.getString("sku"),couponDetails);
                        }
                    } else {
                        showCouponError(getResources().getString(R.string.network_error), errorCodeGeneric, "", couponDetails);
                    }
                } else if (jsonObject.has("device") && jsonObject.getString("device").equals("play")) {
                    // The progress dialog is closed here because neither the subscription dialog
                    // nor showSubscriptionDialog dismisses it.
                    dismissProgress();
                    // Only these seven SKUs open the subscription dialog; any other SKU on a play
                    // coupon shows the invalid-products error.
                    if (jsonObject.has("sku") && (jsonObject.getString("sku").equals("dailypredictions_1month")
                            || jsonObject.getString("sku").equals("dailypredictions_6month")
                            || jsonObject.getString("sku").equals("dailypredictions_1year")
                            || jsonObject.getString("sku").equals("zopper_10days")
                            || jsonObject.getString("sku").equals("zopper_15days")
                            || jsonObject.getString("sku").equals("zopper_20days")
                            || jsonObject.getString("sku").equals("zopper_30days"))) {
                            // The SKU string, not the coupon JSON, is passed despite the parameter
                            // name used in showSubscriptionDialog.
                            showSubscriptionDialog(jsonObject.getString("sku"));
                    } else {
                        showInvalidProductsError(jsonObject.getString("sku"),couponDetails);
                    }
                    // Play coupons are never kept as the applied coupon, so later totals are not
                    // recomputed with them.
                    SharedPreferenceMethods.removeSharedPreference(this, "couponDetails");
                } else if (jsonObject.has("device") && jsonObject.getString("device").equals("web")) {
                    showWebPaymentSuccess(jsonObject.getString("url"));
                } else {
                    showCouponError(getResources().getString(R.string.coupon_invalid_error), errorCodeGeneric, "", couponDetails);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            SharedPreferenceMethods.removeSharedPreference(this, "couponDetails");
            showCouponError(getResources().getString(R.string.coupon_invalid_error), errorCodeGeneric, "", couponDetails);
        } catch (JSONException e) {
            e.printStackTrace();
            SharedPreferenceMethods.removeSharedPreference(this, "couponDetails");
            showCouponError(getResources().getString(R.string.coupon_invalid_error), errorCodeGeneric, "", couponDetails);
        }
    }

    private void applyDiscount(String couponDetails, String discount, boolean isNewCoupon) {
        // Parsing happens before any view changes, so a blank or non-numeric discount throws
        // NumberFormatException with the UI untouched; the calling helpers catch it and show the
        // invalid-coupon message.
        dismissProgress();
        // The discount is rounded up to a whole amount: "71.2" becomes 72.
        double discountVal = Math.ceil(Double.parseDouble(discount));

        discountLayout.setVisibility(View.VISIBLE);
        availableCard.setVisibility(View.VISIBLE);
        applyCouponCard.setVisibility(View.VISIBLE);

        try {
            JSONObject jsonObject = new JSONObject(couponDetails);
            // AppState.appliedCouponCode suppresses the success snackbar when the same code is
            // applied again, as happens on every updateTotals while a coupon is stored.
            if (!AppState.appliedCouponCode.equals(jsonObject.getString("cpcode"))) {
                Snackbar snackbar = Snackbar.make(rootLayout, getResources().getString(R.string.coupon_success), Snackbar.LENGTH_LONG);
                snackbar.show();
            }
            AppState.appliedCouponCode = jsonObject.getString("cpcode");
            couponCodeView.setText(AppState.appliedCouponCode);
            couponDiscountView.setText(currencySymbol + (int) discountVal);
            // Example: totalPrice 720 and discount 72 give 648, shown in both total views.
            // totalPrice is overwritten, so callers run updateTotals first to reset it to the
            // undiscounted sum.
            int total = (int) Math.ceil(totalPrice - discountVal);
            totalView.setText(currencySymbol + total);
            payableTotalView.setText(currencySymbol + total);
            totalPrice = total;
            // Kept as a whole-number string for analytics and for updateCouponOffer, which later
            // divides it across rows.
            couponDiscount = String.valueOf((int) discountVal);

            // Success analytics fire only for freshly requested coupons, not for reapplications
            // triggered by updateTotals with isNewCoupon false.
            if (isNewCoupon) {
                trackCouponSuccess(couponDetails);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SharedPreferenceMethods.setToSharedPreference(this, "couponDetails", couponDetails);
    }

    /**
     * Builds the message from gpay_coupon_success_msg with the user's name; for type 1 it switches
     * to coupon_success_msg filled with the subscription's "duration". Any failure there is
     * ignored and keeps the first message. Dismissal is handed to CouponDismissListener with the
     * type and subscription code.
     */
    static void showCouponSuccess(CartActivity activity, String subscriptionCode, int type) {
        String confirmMsg = String.format(activity.getString(R.string.gpay_coupon_success_msg), AppUtils.getUserName(activity));
        if (type == 1) {
            try {
                JSONObject coupon = AppUtils.getSubscriptionDetails(activity, subscriptionCode);
                confirmMsg = String.format(activity.getString(R.string.coupon_success_msg), AppUtils.getUserName(activity), coupon.getString("duration"), "0", coupon.getString("duration"));
            } catch (Exception e) {
            }
        }

        MessageDialog successDialog = new MessageDialog(activity, confirmMsg, null);
        successDialog.show();
        String positive = activity.getString(R.string.activate);
        successDialog.setButtonText(positive);

        successDialog.setOnDismissListener(new CouponDismissListener(activity, successDialog, type, subscriptionCode));
    }

    /**
     * The cancel button only closes the dialog; the buy button shows the type-1 success dialog for
     * this SKU first and then closes this one.
     */
    private void showSubscriptionDialog(String couponDetails) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_coupon_subscription);
        Button no = dialog.findViewById(R.id.btncancel);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button yes = dialog.findViewById(R.id.btnbuynow);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCouponSuccess(CartActivity.this, couponDetails, 1);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The first argument is the coupon's SKU list and the second its full JSON. Names are joined
     * as ", A, B", and substring(1) drops only the leading comma, so the text starts with a space.
     * The first SKU is handed to the snackbar's Ok action. A failure event is then sent to
     * MoEngage and to Firebase as "mca_set".
     */
    private void showInvalidProductsError(String couponDetails, String data) {
        String message = "";
        String[] skusList;
        if (couponDetails.contains(",")) {
            skusList = couponDetails.split(",");
            for (int i = 0; i < skusList.length; i++) {
                message = message + ", " + AppUtils.getProductName(this, skusList[i]);
            }
        } else {
            skusList = new String[]{couponDetails};
            message = message + ", " + AppUtils.getProductName(this, skusList[0]);
        }
        showCouponError(String.format(getResources().getString(R.string.coupon_invalid_selected_product), message.substring(1)), errorCodeInvalidProduct, skusList[0], data);
        // These locals hide the field of the same name, so the list itself is reached through
        // this.cartEntries.
        String itemCount, cartEntries;
        itemCount = Integer.toString(this.cartEntries.size());
        cartEntries = buildCartMaps().toString();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("cpcode")) {
                // Sets the couponName field, which the local below then copies for the event.
                couponName = jsonObject.getString("cpcode");
            }
        } catch (Exception e) {
        }
        String totalPrice = Double.toString(this.totalPrice);
        String couponName = this.couponName;
        String status = "Failure";
        String userEmail = AppUtils.getUserEmail(this);
        // The failure event carries status, coupon name, raw JSON, item count, current total, cart
        // entries, language, email, user name and app name; any exception is printed and ignored.
        try {
            z properties = new z();
            properties.a("Coupon Status", status);
            properties.a("Coupon Name", couponName);
            properties.a("Coupon Details", data);
            properties.a("ItemCount", Integer.parseInt(itemCount));
            properties.a("Price", Double.parseDouble(totalPrice));
            properties.a("CartEntries", cartEntries);
            properties.a("Language", AppUtils.getLanguage(this));
            properties.a("Email", userEmail);
            properties.a("User Name", AppUtils.getUserName(this));
            properties.a("Application Name", getResources().getString(R.string.app_name_english));
            MoEHelper.getInstance(this).trackEvent("Coupon", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        trackCouponEvent(data, "mca_set", "Failure");
    }

    private void updateTotals(List<CartItem> cartItems) {
        // Each column is parsed as an int and summed. Example: prices 500 and 300, promotional 50
        // and 0, today's discount 20 and 10, other columns 0: report 800, discount 80, payable
        // 720. A non-integer string throws NumberFormatException out of this method.
        if (cartItems.size() > 0) {
            // A fresh set each time, so SKUs of removed items do not stay; an empty list leaves
            // the previous set in place.
            cartSkus = new HashSet<>();
            int totalReport = 0, totalPromotional = 0, totalSpecial = 0, totalSync = 0, totalPromo = 0;
            for (int i = 0; i < cartItems.size(); i++) {
                totalReport = totalReport + Integer.parseInt(cartItems.get(i).getPrice());
                totalPromotional = totalPromotional + Integer.parseInt(cartItems.get(i).getPromotionalDiscount());
                totalSpecial = totalSpecial + Integer.parseInt(cartItems.get(i).getSpecialDiscount());
                totalSync = totalSync + Integer.parseInt(cartItems.get(i).getSubscriptionDiscount());
                totalPromo = totalPromo + Integer.parseInt(cartItems.get(i).getTodayDiscount());
                cartSkus.add(cartItems.get(i).getSku());
            }

            reportView.setText(currencySymbol + totalReport);
            promotionalView.setText(currencySymbol + totalPromotional);
            specialView.setText(currencySymbol + totalSpecial);
            subscriptionView.setText(currencySymbol + totalSync);
            todayDiscountView.setText(currencySymbol + totalPromo);

            int discount = totalPromotional + totalSpecial + totalSync + totalPromo;
            int total = totalReport - discount;
            totalDiscount = discount;
            totalView.setText(currencySymbol + total);
            payableTotalView.setText(currencySymbol + total);
            totalPrice = total;

            // A stored coupon is checked and applied again to the fresh total without success
            // analytics; if it no longer qualifies, showCouponError removes it.
            if (!SharedPreferenceMethods.getFromSharedPreference(this, "couponDetails").equals("")) {
                handleCouponResponse(SharedPreferenceMethods.getFromSharedPreference(this, "couponDetails"), false);
            }
        } else {
            // Reaching zero items switches to the empty-state layout.
            emptyCartLayout.setVisibility(View.VISIBLE);
            paymentBlock.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
        }
    }
//Error Msg
    private void showCouponError(String message, int type, final String skus, final String couponDetails) {
        // Resets the coupon UI for any failure: it closes the progress dialog, drops the stored
        // coupon, shows the apply controls and hides the discount row. It puts the "cpcode" back
        // in the input unless the JSON cannot be read, then chooses the message style from the
        // error code. Codes other than these four show nothing.
        dismissProgress();
        if (!SharedPreferenceMethods.getFromSharedPreference(this, "couponDetails").equals("")) {
            SharedPreferenceMethods.removeSharedPreference(this, "couponDetails");
        }
        applyCouponLayout.setVisibility(View.VISIBLE);
        applyCouponCard.setVisibility(View.VISIBLE);
        discountLayout.setVisibility(View.GONE);
        availableCard.setVisibility(View.GONE);

        try {
            JSONObject jsonObject = new JSONObject(couponDetails);
            couponInput.setText(jsonObject.getString("cpcode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (type == errorCodeGeneric || type == errorCodeMinAmount) {
            // An empty message shows no snackbar, which showWebPaymentSuccess relies on.
            if (!message.equals("")) {
                AppUtils.showSnackbar(this, rootLayout, message);
            }
        } else if (type == errorCodeInvalidProduct) {
            // Indefinite snackbar with an Ok action that opens ConfirmProfileActivity with the
            // first invalid SKU, the "CART" origin and the coupon JSON.
            Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_INDEFINITE);
            snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.darkred));
            snackbar.setAction("Ok", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CartActivity.this, ConfirmProfileActivity.class);
                    intent.putExtra("sku", skus);
                    intent.putExtra("from", "CART");
                    intent.putExtra("coupondetails", couponDetails);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
                }
            });

            // The Material snackbar's message view is allowed four lines so longer product lists
            // fit.
            TextView snackbarAction = snackbar.getView().findViewById(R.id.snackbar_text);
            snackbarAction.setMaxLines(4);
            snackbar.show();
        } else if (type == errorCodeOfferValue) {
            // Same action as the invalid-product case, but the SKU passed is the free product
            // named by "offer_value".
            Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_INDEFINITE);
            snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.darkred));
            snackbar.setAction("Ok", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CartActivity.this, ConfirmProfileActivity.class);
                    intent.putExtra("sku", skus);
                    intent.putExtra("from", "CART");
                    intent.putExtra("coupondetails", couponDetails);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
                }
            });

            TextView snackbarAction = snackbar.getView().findViewById(R.id.snackbar_text);
            snackbarAction.setMaxLines(4);
            snackbar.show();
        }
    }

    /**
     * Static helper that leaves the cart the same way onBackPressed does: it clears
     * LauncherActivity's fromCart flag, then finishes with the closing animation.
     */
    static void finishWithTransition(CartActivity cartActivity) {
        LauncherActivity.Companion.getInstance().fromCart = false;
        cartActivity.finish();
        cartActivity.overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    /**
     * Logs a "Cart View" event to MoEngage and "mca_visit" to Firebase. The Firebase bundle reuses
     * standard keys: AFFILIATION carries the cart-entries text, TRANSACTION_ID a fixed label,
     * COUPON the item count and CAMPAIGN the user name. It needs cartEntries to be non-null.
     */
    private void trackCartView() {

        String itemCount, cartEntryLog,totalPriceLog,  coupon;
        itemCount = Integer.toString(cartEntries.size());
        cartEntryLog = buildCartMaps().toString();
        totalPriceLog = Double.toString(totalPrice);
        coupon = couponData;

        String userEmail = AppUtils.getUserEmail(this);
        try {
            z properties = new z();
            properties.a("Product", "Cart");
            properties.a("Price", Double.parseDouble(totalPriceLog));
            properties.a("CartEntries", cartEntryLog);
            properties.a("Language", AppUtils.getLanguage(this));
            properties.a("Email", userEmail);
            properties.a("Coupon", coupon);
            properties.a("ItemCount", Integer.parseInt(itemCount));
            properties.a("User Name", AppUtils.getUserName(this));
            properties.a("Application Name", getResources().getString(R.string.app_name_english));
            MoEHelper.getInstance(this).trackEvent("Cart View", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.AFFILIATION, cartEntryLog);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, "Cart Activity");
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, totalPrice);
        bundle.putString(FirebaseAnalytics.Param.COUPON, Integer.toString(cartEntries.size()));
        bundle.putString(FirebaseAnalytics.Param.CAMPAIGN, AppUtils.getUserName(this));
        FirebaseEventLogger.logEvent(this, "mca_visit", bundle);
    }

    /**
     * Same bundle layout as the cart-view event, except AFFILIATION holds the coupon JSON and
     * TRANSACTION_ID the "Success" or "Failure" status.
     */
    private void trackCouponEvent(String couponDetails, String event, String status) {

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.AFFILIATION, couponDetails);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, status);
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, totalPrice);
        bundle.putString(FirebaseAnalytics.Param.COUPON, Integer.toString(cartEntries.size()));
        bundle.putString(FirebaseAnalytics.Param.CAMPAIGN, AppUtils.getUserName(this));
        FirebaseEventLogger.logEvent(this, event, bundle);
    }

    /**
     * Called from applyDiscount after totalPrice and couponDiscount are updated, so Price and
     * Coupon Discount are post-coupon values. The MoEngage "Coupon" event is followed by a
     * Firebase "mca_set" success event.
     */
    private void trackCouponSuccess(String couponDetails) {

        String itemCount, cartEntryLog, totalPriceLog, discount, status;
        itemCount = Integer.toString(cartEntries.size());
        cartEntryLog = buildCartMaps().toString();
        try {
            JSONObject jsonObject = new JSONObject(couponDetails);
            if (jsonObject.has("cpcode")) {
                couponName = jsonObject.getString("cpcode");
            }
        } catch (Exception e) {

        }
        totalPriceLog = Double.toString(totalPrice);
        discount = couponDiscount;
        status = "Success";

        String userEmail = AppUtils.getUserEmail(this);
        try {
            z properties = new z();
            properties.a("Coupon Status", status);
            properties.a("Coupon Name", couponName);
            properties.a("Coupon Discount", Double.parseDouble(discount));
            properties.a("Coupon Details", couponDetails);
            properties.a("ItemCount", Integer.parseInt(itemCount));
            properties.a("Price", Double.parseDouble(totalPriceLog));
            properties.a("CartEntries", cartEntryLog);
            properties.a("Language", AppUtils.getLanguage(this));
            properties.a("Email", userEmail);
            properties.a("User Name", AppUtils.getUserName(this));
            properties.a("Application Name", getResources().getString(R.string.app_name_english));
            MoEHelper.getInstance(this).trackEvent("Coupon", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        trackCouponEvent(couponDetails, "mca_set", "Success");
    }

    /**
     * Cart-level discount: offer_value is either a fixed amount or a percentage of totalPrice.
     * Example: 10 percent of a 720 total gives "72.0". When listed SKUs are all absent, offerValue
     * becomes "" and applyDiscount's parse throws, so the catch here shows the invalid-coupon
     * message.
     */
    public void applyCouponOffer(String couponDetails, String discount, boolean isNewCoupon) {
        try {
            JSONObject jsonObject = new JSONObject(couponDetails);
            DatabaseHelper db = new DatabaseHelper(this);
            List<CartItem> itemsList = db.getCartItems();
            if (itemsList.size() > 0) {
                String offerValue = jsonObject.getString("offer_value");
                // "ALL" skips the SKU test; otherwise at least one listed SKU must be in cartSkus.
                if (!jsonObject.getString("sku").equals("ALL")) {
                    boolean isOfferApplied = false;
                    String[] skusList;
                    if (jsonObject.getString("sku").contains(",")) {
                        skusList = jsonObject.getString("sku").split(",");
                        for (int i = 0; i < skusList.length; i++) {
                            if (cartSkus.contains(skusList[i])) {
                                isOfferApplied = true;
                                break;
                            }
                        }
                    } else {
                        skusList = new String[]{jsonObject.getString("sku")};
                        isOfferApplied = cartSkus.contains(skusList[0]);
                    }

                    if (!isOfferApplied) {
                        offerValue = "";
                    }
                }

                // Discount-type offers pass the amount through unchanged; only percentages are
                // converted against the current total.
                if (!offerValue.equals("") && discount.equals(percentageType)) {
                    double offlerPrice = Double.parseDouble(offerValue);
                    offerValue = String.valueOf((offlerPrice / 100) * totalPrice);
                }

                applyDiscount(couponDetails, offerValue, isNewCoupon);
            }
        } catch (Exception e) {
            showCouponError(getResources().getString(R.string.coupon_invalid_error), errorCodeGeneric, "", couponDetails);
        }
    }

    /**
     * Per-row discount. With "ALL", a fixed offer is multiplied by the row count (50 across 3 rows
     * gives 150), and a percentage is taken of each row's amount. With listed SKUs, only matching
     * rows count: 10 percent with rows a:200 and b:300,300 under sku "a,b" gives 20+30+30 = 80. A
     * SKU listed twice is counted twice.
     */
    public void applyCouponPerSku(String couponDetails, String type, boolean isNewCoupon) {
        try {
            JSONObject couponJsonObject = new JSONObject(couponDetails);
            DatabaseHelper db = new DatabaseHelper(this);
            List<CartItem> itemsList = db.getCartItems();

            if (itemsList.size() > 0) {
                String offer = couponJsonObject.getString("offer_value"), offerVal = "";
                double offerTotal = 0;
                // The matched rows' "amount" column is used here, not the price column summed in
                // updateTotals.
                if (couponJsonObject.getString("sku").equals("ALL")) {
                    if (type.equals(discountType)) {
                        double offlerPrice = Double.parseDouble(offer);
                        List<CartItem> itms = db.getCartItems();
                        offerVal = String.valueOf(offlerPrice * itms.size());
                    } else {
                        List<CartItem> itmsList = db.getCartItems();
                        for (int i = 0; i < itmsList.size(); i++) {
                            double price = Double.parseDouble(db.getCartItems().get(i).getAmount());
                            offerTotal = offerTotal + ((Double.parseDouble(offer) / 100) * price);
                        }
                        offerVal = String.valueOf(offerTotal);
                    }
                } else {
                    String[] skusList;
                    if (couponJsonObject.getString("sku").contains(",")) {
                        skusList = couponJsonObject.getString("sku").split(",");
                    } else {
                        skusList = new String[]{couponJsonObject.getString("sku")};
                    }
                    for (int j = 0; j < skusList.length; j++) {
                        if (cartSkus.contains(skusList[j])) {
                            List<CartItem> itemList = db.getCartItemsBySku(skusList[j]);
                            if (type.equals(discountType)) {
                                double offlerPrice = Double.parseDouble(offer);
                                offerTotal = offlerPrice * itemList.size() + offerTotal;
                                offerVal = String.valueOf(offerTotal);
                            } else {
                                for (int i = 0; i < itemList.size(); i++) {
                                    double price = Double.parseDouble(itemList.get(i).getAmount());
                                    offerTotal = offerTotal + ((Double.parseDouble(offer) / 100) * price);
                                }
                                offerVal = String.valueOf(offerTotal);
                            }
                        }
                    }
                }
                applyDiscount(couponDetails, offerVal, isNewCoupon);
            }
        } catch (Exception e) {
            showCouponError(getResources().getString(R.string.coupon_invalid_error), errorCodeGeneric, "", couponDetails);
        }
    }

    /**
     * Returns true when any single matching row's amount is strictly above minAmount; amounts are
     * not added together. Example: minimum 500 with rows 300 and 300 gives false, and one row of
     * 501 gives true. An empty cart gives false.
     */
    public boolean isMinAmountReached(String couponDetails, String minAmount) {
        boolean isMinAmountReached = false;
        DatabaseHelper db = new DatabaseHelper(this);
        List<CartItem> itemsList = db.getCartItems();
        if (itemsList.size() > 0) {
            List<CartItem> itms = db.getCartItems();
            if (couponDetails.equals("ALL")) {
                for (int i = 0; i < itms.size(); i++) {
                    if (Integer.parseInt(minAmount) < Integer.parseInt(itms.get(i).getAmount())) {
                        isMinAmountReached = true;
                        break;
                    }
                }
            } else {
                String[] skusList;
                if (couponDetails.contains(",")) {
                    skusList = couponDetails.split(",");
                } else {
                    skusList = new String[]{couponDetails};
                }

                for (int j = 0; j < skusList.length; j++) {
                    if (cartSkus.contains(skusList[j])) {
                        List<CartItem> itemsList1 = db.getCartItemsBySku(skusList[j]);
                        for (int i = 0; i < itemsList1.size(); i++) {
                            if (Integer.parseInt(minAmount) < Integer.parseInt(itemsList1.get(i).getAmount())) {
                                isMinAmountReached = true;
                                // This break leaves only the inner loop, so other SKUs are still
                                // scanned, but the result is already true.
                                break;
                            }
                        }
                    }
                }
            }
        }
        return isMinAmountReached;
    }

    /**
     * Redraws the list, refills the input from a stored coupon, recomputes totals (applying that
     * coupon again) and logs a fresh cart view. It needs cartAdapter, which exists only when the
     * cart was non-empty in onCreate.
     */
    public void refreshCart() {
        cartAdapter.notifyDataSetChanged();
        if (!SharedPreferenceMethods.getFromSharedPreference(this, "couponDetails").equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(SharedPreferenceMethods.getFromSharedPreference(this, "couponDetails"));
                couponInput.setText(jsonObject.getString("cpcode"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        updateTotals(cartEntries);
        trackCartView();
    }

    /**
     * Spreads the stored coupon discount evenly over the cart rows it covers and writes the coupon
     * JSON, with an added "offervalue" share, to those rows. Example: 150 over 3 rows gives "50.0"
     * for each. With "ALL" every row is updated; otherwise only rows of listed SKUs in the cart
     * are. A single SKU missing from the cart writes nothing.
     */
    public void updateCouponOffer() {
        if (!SharedPreferenceMethods.getFromSharedPreference(this, "couponDetails").equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(SharedPreferenceMethods.getFromSharedPreference(this, "couponDetails"));
                DatabaseHelper db = new DatabaseHelper(this);
                List<CartItem> itemsList = db.getCartItems();
                if (itemsList.size() > 0) {
                    if (jsonObject.getString("sku").equals("ALL")) {
                        double offlerPrice = Double.parseDouble(couponDiscount);
                        List<CartItem> itms = db.getCartItems();
                        String offerVal = String.valueOf(offlerPrice / itms.size());
                        jsonObject.put("offervalue", offerVal);
                        db.updateCouponForAllItems(jsonObject.toString());
                    } else {
                        // Row ids, not SKUs, are collected, so two rows of one SKU each get a
                        // share.
                        ArrayList<String> skuIdList = new ArrayList<>();
                        String[] skusList;
                        if (jsonObject.getString("sku").contains(",")) {
                            skusList = jsonObject.getString("sku").split(",");

                            for (int i = 0; i < skusList.length; i++) {
                                if (cartSkus.contains(skusList[i])) {
                                    List<CartItem> itms = db.getCartItemsBySku(skusList[i]);
                                    for (int j = 0; j < itms.size(); j++) {
                                        skuIdList.add(itms.get(j).getId());
                                    }
                                }
                            }
                            double offlerPrice = Double.parseDouble(couponDiscount);
                            String offerVal = String.valueOf(offlerPrice / skuIdList.size());
                            jsonObject.put("offervalue", offerVal);
                            db.updateCouponForItems(jsonObject.toString(), skuIdList);
                        } else {
                            skusList = new String[]{jsonObject.getString("sku")};
                            if (cartSkus.contains(skusList[0])) {
                                List<CartItem> itms = db.getCartItemsBySku(skusList[0]);
                                for (int j = 0; j < itms.size(); j++) {
                                    skuIdList.add(itms.get(j).getId());
                                }
                                double offlerPrice = Double.parseDouble(couponDiscount);
                                String offerVal = String.valueOf(offlerPrice / skuIdList.size());
                                jsonObject.put("offervalue", offerVal);
                                db.updateCouponForItems(jsonObject.toString(), skuIdList);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A CouponActivity result that carries a "COUPON" extra replaces the current coupon. The
     * stored one is dropped and totals are recomputed before applyCoupon, so the one-time guard
     * does not block the new code and its discount starts from the base total.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == couponRequestCode) {
            if (intent != null) {
                if (intent.hasExtra("COUPON") && intent.getStringExtra("COUPON") != null) {
                    couponCode = intent.getStringExtra("COUPON");
                    couponInput.setText(couponCode);
                    SharedPreferenceMethods.removeSharedPreference(this, "couponDetails");
                    updateTotals(cartEntries);
                    applyCoupon();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Clears LauncherActivity's fromCart flag before leaving, the same steps as
        // finishWithTransition.
        LauncherActivity.Companion.getInstance().fromCart = false;
        finish();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The coupon list opens only if the app config's "couponSuggestion" array has entries; a
        // missing key throws JSONException, which is printed, and nothing opens.
        if (id == R.id.txtpromo) {
            JSONObject jsonObject = AppUtils.getAppConfig();
            try {
                JSONArray couponArray = jsonObject.getJSONArray("couponSuggestion");
                if (couponArray.length() > 0) {
                    Intent couponIntent = new Intent(CartActivity.this, CouponActivity.class);
                    startActivityForResult(couponIntent, couponRequestCode);
                    overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.applybtn) {
            applyCoupon();
        } else if (id == R.id.coupondelete) {
            // Deleting a coupon clears its fields and preference first, because refreshCart calls
            // updateTotals, which would otherwise apply the stored coupon again. The input is
            // emptied only after refreshCart, which refills it only from the preference.
            couponName = "";
            couponData = "";
            couponDiscount = "";
            SharedPreferenceMethods.removeSharedPreference(this, "couponDetails");
            availableCard.setVisibility(View.GONE);
            applyCouponCard.setVisibility(View.VISIBLE);
            applyCouponLayout.setVisibility(View.VISIBLE);
            discountLayout.setVisibility(View.GONE);

            refreshCart();
            if (couponInput != null) {
                couponInput.setText("");
            }
        } else if (id == R.id.btnpayment) {
            // Before checkout every row's amount is recomputed as basePrice minus the default,
            // app, subscription and coupon discounts; 500 minus (50+0+0+20) stores "430". Rows are
            // visited newest first and updated by id.
            SQLiteDatabase db2 = new DatabaseHelper(this).getWritableDatabase();
            Cursor cursor2 = db2.rawQuery("SELECT * FROM cartDataTable ORDER BY timeStamp DESC", null);
            if (cursor2 != null && cursor2.getCount() != 0 && cursor2.moveToFirst()) {
                do {
                    String id1 = cursor2.getString(cursor2.getColumnIndex("id"));
                    int amount = Integer.parseInt(cursor2.getString(cursor2.getColumnIndex("basePrice"))) - (Integer.parseInt(cursor2.getString(cursor2.getColumnIndex("defaultDiscount"))) + Integer.parseInt(cursor2.getString(cursor2.getColumnIndex("appDiscount"))) + Integer.parseInt(cursor2.getString(cursor2.getColumnIndex("subscriptionDiscount"))) + Integer.parseInt(cursor2.getString(cursor2.getColumnIndex("couponDiscount"))));
                    ContentValues cv2 = new ContentValues();
                    cv2.put("amount", String.valueOf(amount));
                    db2.update("cartDataTable", cv2, "id = ?", new String[]{id1});
                }
                while (cursor2.moveToNext());
            }
            if (cursor2 != null) {
                cursor2.close();
            }

            // With a coupon stored, its discount is split over the rows and any exception is
            // ignored; without one, coupon discounts are cleared from the database.
            if (!SharedPreferenceMethods.getFromSharedPreference(this, "couponDetails").equals("")) {
                try {
                    updateCouponOffer();
                } catch (Exception e) {

                }
            } else {
                DatabaseHelper db1 = new DatabaseHelper(this);
                db1.clearCouponDiscount();
            }

            try {
                // couponName is taken from the raw coupon JSON only when couponData is non-empty;
                // read errors are ignored.
                if (!couponData.equals("")) {
                    JSONObject jsonObject = new JSONObject(couponData);
                    if (jsonObject.has("cpcode")) {
                        couponName = jsonObject.getString("cpcode");
                    }
                }
            } catch (Exception e) {

            }

            String itemCount, cartEntryLog, totalPriceLog, coupon, couponName, totalDiscount, discount;
            itemCount = Integer.toString(cartEntries.size());
            cartEntryLog = buildCartMaps().toString();
            totalPriceLog = Double.toString(totalPrice);
            coupon = couponData;
            couponName = this.couponName;
            discount = couponDiscount;
            totalDiscount = Integer.toString(this.totalDiscount);

            // These values are saved as strings; couponDiscount may be "0" from the start, ""
            // after a delete, or the last applied whole amount.
            SharedPreferenceMethods.setToSharedPreference(this, "cartItemCount", itemCount);
            SharedPreferenceMethods.setToSharedPreference(this, "couponData", coupon);
            SharedPreferenceMethods.setToSharedPreference(this, "couponName", couponName);
            SharedPreferenceMethods.setToSharedPreference(this, "couponDiscount", discount);
            SharedPreferenceMethods.setToSharedPreference(this, "totalDiscount", totalDiscount);

            String userEmail = AppUtils.getUserEmail(this);
            try {
                z properties = new z();
                properties.a("Product", "Cart");
                properties.a("Price", Double.parseDouble(totalPriceLog));
                properties.a("Coupon Name", couponName);
                properties.a("Coupon Discount", StringsKt.toDoubleOrNull(discount));
                properties.a("CartEntries", cartEntryLog);
                properties.a("Discount", this.totalDiscount);
                properties.a("Language", AppUtils.getLanguage(this));
                properties.a("Email", userEmail);
                properties.a("ItemCount", Integer.parseInt(itemCount));
                properties.a("User Name", AppUtils.getUserName(this));
                properties.a("Application Name", getResources().getString(R.string.app_name_english));
                MoEHelper.getInstance(this).trackEvent("Payment Initiate", properties);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.AFFILIATION, cartEntryLog);
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, "Cart Activity");
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, totalPrice);
            bundle.putString(FirebaseAnalytics.Param.COUPON, Integer.toString(cartEntries.size()));
            bundle.putString(FirebaseAnalytics.Param.CAMPAIGN, AppUtils.getUserName(this));
            FirebaseEventLogger.logEvent(this, "mca_pay_attempt", bundle);

            // The payment status shared in AppState is reset to 0 before checkout starts.
            AppState.paymentStatus = 0;

            Intent paymentIntent = new Intent(this, CheckoutActivity.class);
            // The total travels as a double's text, e.g. "648.0".
            paymentIntent.putExtra("TOTAL_AMOUNT", Double.toString(totalPrice));
            startActivity(paymentIntent);
            overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        }
    }

    /**
     * Returns true without inflating a menu, so the toolbar shows no menu items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
