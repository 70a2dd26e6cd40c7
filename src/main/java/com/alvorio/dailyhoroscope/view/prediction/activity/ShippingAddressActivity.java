/*
 * Collects a shipping address after a completed payment and turns it, together with the cart, into
 * a purchase record. onCreate reads the payment details from the launching intent, loads cart
 * items from the local database and prefills the name. onClick validates the form field by field,
 * then builds the cart JSON and comma lists, hands the order to OrderSubmitter, posts the request
 * map when the network is up, and shows a confirmation dialog. The system back button shows a
 * warning instead of leaving. The skus list is shared state that every buildCartJson call
 * rebuilds.
 */
package com.alvorio.dailyhoroscope.view.prediction.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.alvorio.dailyhoroscope.source.database.DatabaseHelper;
import com.alvorio.dailyhoroscope.source.network.ApiRequest2;
import com.alvorio.dailyhoroscope.data.components.MessageDialog;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.CartItem;
import com.alvorio.dailyhoroscope.model.UserProfile;
import com.alvorio.dailyhoroscope.utils.AppUtils;
import com.alvorio.dailyhoroscope.utils.OrderSubmitter;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShippingAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Address form fields; the company field is the only one onClick never validates.
     */
    private TextInputEditText nameInput, companyInput, districtInput, stateInput, pincodeInput, mobileInput;
    TextInputEditText addressInput;
    /**
     * Payment details copied from intent extras in onCreate and forwarded unchanged in the request
     * map; each starts as "" but becomes null if the launching intent lacks that key.
     */
    private String sku = "", reqId = "", paymentGateway = "", transactionResponse = "", price = "", txnId = "", orderId = "";
    /**
     * Cart rows read from DatabaseHelper in onCreate; stays null when the intent carried no
     * extras, in which case both cart builders produce empty results.
     */
    List<CartItem> cartItems;
    /**
     * Filled by buildCartJson in cart order and passed to OrderSubmitter; cleared at the start of
     * each call so repeated builds do not accumulate duplicates.
     */
    ArrayList<String> skus = new ArrayList<>();

    /**
     * Modal warning with one OK button that only dismisses the dialog, so the activity stays open;
     * touches outside the dialog do not dismiss it.
     */
    final void showWarningDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.shipping_address_warning_title));
        builder.setMessage(getResources().getString(R.string.shipping_address_warning));
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Converts each cart row into one JSON object in cart order and records its sku. profileData
     * must be JSON with a "name" entry; consultancyDetails and poruthamData are nested as objects
     * when non-empty and kept as the empty string otherwise. Any failure outside the coupon block
     * ends the loop, so the returned array and skus hold only the rows built before it.
     */
    private JSONArray buildCartJson() {
        JSONArray cartArray = new JSONArray();
        try {
            skus.clear();
            if (cartItems != null && cartItems.size() > 0) {
                for (int i = 0; i < cartItems.size(); i++) {
                    CartItem cartDetailsModel = cartItems.get(i);
                    JSONObject noteItem = new JSONObject();
                    JSONObject profileObj = new JSONObject(cartDetailsModel.getProfileData());
                    String couponName = "";
                    // The coupon code is read from "cpcode"; missing, empty or unparsable coupon
                    // details just leave couponName as "".
                    try {
                        if (!cartDetailsModel.getCouponDetails().equals("") && new JSONObject(cartDetailsModel.getCouponDetails()).has("cpcode")) {
                            couponName = new JSONObject(cartDetailsModel.getCouponDetails()).getString("cpcode");
                        }
                    } catch (Exception ignored) {
                    }
                    if (!cartDetailsModel.getConsultancyDetails().equals("")) {
                        noteItem.put("consultancyDetails", new JSONObject(cartDetailsModel.getConsultancyDetails()));
                    } else {
                        noteItem.put("consultancyDetails", cartDetailsModel.getConsultancyDetails());
                    }
                    if (!cartDetailsModel.getPoruthamData().equals("")) {
                        noteItem.put("poruthamData", new JSONObject(cartDetailsModel.getPoruthamData()));
                    } else {
                        noteItem.put("poruthamData", cartDetailsModel.getPoruthamData());
                    }
                    noteItem.put("productName", cartDetailsModel.getProductName());
                    noteItem.put("rptLang", cartDetailsModel.getReportLanguage());
                    noteItem.put("price", cartDetailsModel.getPrice());
                    noteItem.put("name", profileObj.getString("name"));
                    noteItem.put("sku", cartDetailsModel.getSku());
                    // The raw coupon string is kept alongside the extracted code.
                    noteItem.put("couponDetails", cartDetailsModel.getCouponDetails());
                    noteItem.put("couponName", couponName);
                    noteItem.put("profileData", profileObj);
                    cartArray.put(noteItem);
                    skus.add(cartDetailsModel.getSku());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cartArray;
    }

    /**
     * Joins the sku, product name and report language of every cart row into comma-separated
     * strings, adding a comma only once skuList is non-empty; for example rows with skus "A" and
     * "B" give skuList "A,B". With no cart items all three values are "".
     */
    private HashMap<String, String> buildCartLists() {
        HashMap<String, String> list = new HashMap<>();
        String skuList = "";
        String prodName = "";
        String langList = "";
        if (cartItems != null && cartItems.size() > 0) {
            for (int i = 0; i < cartItems.size(); i++) {
                if (!skuList.equals("")) {
                    skuList = skuList + "," +  cartItems.get(i).getSku();
                    prodName = prodName + "," + cartItems.get(i).getProductName();
                    langList = langList + "," + cartItems.get(i).getReportLanguage();
                } else {
                    skuList = skuList +  cartItems.get(i).getSku();
                    prodName = prodName +  cartItems.get(i).getProductName();
                    langList = langList +  cartItems.get(i).getReportLanguage();
                }
            }
        }
        list.put("skuList", skuList);
        list.put("languageList", langList);
        list.put("productNameList", prodName);
        return list;
    }

    /**
     * Replaces the default back behaviour, so the system back button never finishes this screen by
     * itself.
     */
    @Override
    public void onBackPressed() {
        showWarningDialog();
    }

    @Override
    public void onClick(View view) {
        // Checks run in order and only the first failing one shows a snackbar and focuses its
        // field; nothing is submitted until every check passes.
        if (view.getId() == R.id.btnProceed) {
            ArrayList<HashMap<String, String>> addressLists = new ArrayList<>();
            HashMap<String, String> addressList = new HashMap<>();
            // Name, address, district and state must each be at least two characters after
            // trimming; the name must also pass AppUtils.isValidName.
            if (nameInput.getText() != null && nameInput.getText().toString().trim().length() < 2) {
                AppUtils.showSnackbar(this, nameInput, getResources().getString(R.string.name_error));
                nameInput.requestFocus();
            } else if (!AppUtils.isValidName(nameInput.getText().toString().trim())) {
                AppUtils.showSnackbar(this, nameInput, getResources().getString(R.string.name_validation_message));
                nameInput.requestFocus();
            } else if (addressInput.getText().toString().trim().equals("") || addressInput.getText().toString().trim().length() < 2) {
                AppUtils.showSnackbar(this, addressInput, getResources().getString(R.string.address_error));
                addressInput.requestFocus();
            } else if (districtInput.getText().toString().trim().equals("") || districtInput.getText().toString().trim().length() < 2) {
                AppUtils.showSnackbar(this, districtInput, getResources().getString(R.string.district_error));
                districtInput.requestFocus();
            } else if (stateInput.getText().toString().trim().equals("") || stateInput.getText().toString().trim().length() < 2) {
                AppUtils.showSnackbar(this, stateInput, getResources().getString(R.string.state_error));
                stateInput.requestFocus();
            } else if (pincodeInput.getText() != null && pincodeInput.getText().toString().trim().equals("")) {
                AppUtils.showSnackbar(this, pincodeInput, getResources().getString(R.string.pincode_error));
                pincodeInput.requestFocus();
            } else if (pincodeInput.getText() != null && pincodeInput.getText().toString().trim().length() < 6) {
                AppUtils.showSnackbar(this, pincodeInput, getResources().getString(R.string.pincode_validation_error));
                pincodeInput.requestFocus();
            } else if (mobileInput.getText() != null && mobileInput.getText().toString().trim().equals("")) {
                AppUtils.showSnackbar(this, mobileInput, getResources().getString(R.string.mobile_error));
                mobileInput.requestFocus();
            } else if (!AppUtils.isValidMobileNumber(mobileInput.getText().toString().trim())) {
                AppUtils.showSnackbar(this, mobileInput, getResources().getString(R.string.mobile_err));
                mobileInput.requestFocus();
            } else {
                // Values are stored untrimmed even though the checks above used trimmed text; the
                // state field goes under the "street_name" key.
                addressList.put("name", nameInput.getText().toString());
                addressList.put("comapny_name", companyInput.getText().toString());
                addressList.put("address", addressInput.getText().toString());
                addressList.put("district", districtInput.getText().toString());
                addressList.put("street_name", stateInput.getText().toString());
                addressList.put("pin", pincodeInput.getText().toString());
                addressList.put("contact_number", mobileInput.getText().toString());
                addressLists.add(addressList);
                String json = transactionResponse;
                // Gson serializes the one-element list as an array such as [{"name":"A"}];
                // removing the first and last character leaves {"name":"A"}.
                String shippingAddress = new com.google.gson.Gson().toJson(addressLists);
                // Send the single address as a plain JSON object, not an array
                shippingAddress = shippingAddress.substring(1, shippingAddress.length() - 1);
                String paymentMode = paymentGateway;
                HashMap<String, String> reqParams = new HashMap<>();
                String userid = AppUtils.getUserEmail(this);
                // If reading the current profile or its "name" fails, the remaining entries are
                // not added, but the partly filled map is still stored, submitted and posted
                // below.
                try {
                    JSONArray cartArray = buildCartJson();
                    String profDetails = AppUtils.getCurrentProfile(this).getProfileJson();
                    JSONObject profObj = new JSONObject(profDetails);
                    String name = profObj.getString("name");
                    String formatDate = "";
                    // cart_entries carries the serialized cart array, or "" when the cart is
                    // empty.
                    if (cartArray.length() > 0) {
                        formatDate = cartArray.toString();
                    }
                    reqParams.put("pg", paymentMode);
                    reqParams.put("txnid", txnId);
                    String deeplinkUrl = SharedPreferenceMethods.getFromSharedPreference(this, "installReferrerUrl");
                    // "NONE" is sent when no install referrer URL was stored.
                    reqParams.put("campaignData", deeplinkUrl.equals("") ? "NONE" : deeplinkUrl);
                    reqParams.put("email", userid);
                    reqParams.put("input", json);
                    reqParams.put("status", "success");
                    reqParams.put("reqid", reqId);
                    reqParams.put("orderid", orderId);
                    reqParams.put("price", price);
                    reqParams.put("userName", name);
                    reqParams.put("branch_key", AppUtils.getBranchKey(this));
                    reqParams.put("cart_entries", formatDate);
                    reqParams.put("shipping_address", shippingAddress);
                    reqParams.put("aaid", SharedPreferenceMethods.getFromSharedPreference(this, "aaid"));
                    // The request type is passed through AppUtils.encodeRequestType rather than
                    // sent as plain text.
                    reqParams.put("rt", AppUtils.encodeRequestType("PRODUCT_PURCHASE_CART"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ApiRequest2 apiRequest2 = new ApiRequest2(new ShippingApiCallback(this));
                // The parameters are stored before any network call, so they are kept even when
                // the device is offline.
                AppUtils.storePurchaseParams(this, reqParams);
                String orderid = orderId;
                // buildCartLists runs once per value here, and buildCartJson runs again for the
                // submitter, which refills skus just before it is passed along.
                String skuList = buildCartLists().get("skuList");
                String prodName = buildCartLists().get("productNameList");
                OrderSubmitter submitter = new OrderSubmitter();
                // Order submission does not depend on network availability; only the POST below
                // does.
                submitter.submitOrder(paymentMode, skuList, price, this, orderid, "success", prodName, buildCartJson(), skus);
                if (AppUtils.isNetworkAvailable(this)) {
                    apiRequest2.postRequest(this, "https://apps.example/app/appcontroller.php", reqParams);
                }
                // The confirmation dialog is shown whether or not the POST was attempted; its
                // message is formatted from the dialog title, the user email and the order id.
                String mssg = String.format(getResources().getString(R.string.payment_success_reports), getResources().getString(R.string.purchase_dialog_title), userid, orderId);
                MessageDialog dialogMssg = new MessageDialog(this, mssg, null);
                dialogMssg.show();
                dialogMssg.setButtonText(getResources().getString(R.string.ok));
                dialogMssg.setOnDismissListener(new PurchaseDialogDismissListener(this));
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.shipping_address));
        }
        // Payment values and cart items are only loaded when the intent has extras.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            transactionResponse = extras.getString("transactionResponse");
            paymentGateway = extras.getString("pg");
            sku = extras.getString("sku");
            reqId = extras.getString("reqid");
            price = extras.getString("price");
            txnId = extras.getString("txnid");
            orderId = extras.getString("orderid");
            DatabaseHelper dbHelper = new DatabaseHelper(this);
            cartItems = dbHelper.getCartItems();
        }
        // The name is prefilled from the default profile, while onClick sends the name from the
        // current profile as userName.
        UserProfile userProfile = AppUtils.getDefaultProfile(getApplicationContext());
        nameInput = (TextInputEditText) findViewById(R.id.etName);
        companyInput = (TextInputEditText) findViewById(R.id.etCompanyName);
        addressInput = (TextInputEditText) findViewById(R.id.etAddress);
        districtInput = (TextInputEditText) findViewById(R.id.etDistrict);
        stateInput = (TextInputEditText) findViewById(R.id.etState);
        pincodeInput = (TextInputEditText) findViewById(R.id.etPincode);
        mobileInput = (TextInputEditText) findViewById(R.id.etMobile);
        Button btnProceed = (Button) findViewById(R.id.btnProceed);
        btnProceed.setOnClickListener(this);
        // A profile JSON without "name" leaves the name field empty and only logs the error.
        try {
            JSONObject profDetails = new JSONObject(userProfile.getProfileJson());
            nameInput.setText(profDetails.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextView addressTitletxt = (TextView) findViewById(R.id.address_title_txt);
        // The heading uses the single sku extra, not the skus of the cart.
        String shippingTitle = getResources().getString(R.string.shipping_address_title) + " " + AppUtils.getProductNameForSku(this, sku);
        addressTitletxt.setText(shippingTitle);
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new ShippingBackClickListener(this));
        addressInput.setOnTouchListener(new AddressTouchListener(this));


    }

}
