/*
 * Click handler that adds the compatibility report to the cart. It stores the profiles JSON,
 * stamps the time and resolves the SKU list. If the cart does not already hold a single product
 * and the CompatibilityWebView has price details in params, it copies those onto the view's score
 * fields and submits everything through CartEntryListener, whose reply goes to
 * CompatibilityCartResponseListener. Any exception ends the click silently.
 */
package com.alvorio.dailyhoroscope.view.compatibility;

import android.view.View;
import android.widget.ProgressBar;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.CartEntryListener;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CartCheckoutListener implements View.OnClickListener {
    /**
     * The activity serves both as the Context for preferences and as the holder of the price,
     * profile and score state that onClick reads and overwrites.
     */
    public final CompatibilityWebView webView;
    public final String profilesJson;
    public final ProgressBar progressBar;
    public final String productTitle;
    public final String productType;

    public CartCheckoutListener(final CompatibilityWebView webView, final String str, final ProgressBar progressBar, final String str2, final String str3) {
        this.webView = webView;
        this.profilesJson = str;
        this.progressBar = progressBar;
        this.productTitle = str2;
        this.productType = str3;
    }

    @Override
    public void onClick(View view) {
        String date;
        String producttypes;
        String priceTotal;
        try {
            SharedPreferenceMethods.setToSharedPreference(webView, "poruthamProfiles", profilesJson);
            // Day/month/year with 24-hour time; Locale.ENGLISH keeps the digits and format
            // independent of the device locale.
            date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
            producttypes = StaticMethods.getSkuProducts(webView, webView.productType);
            if (!StaticMethods.isSingleProductInCart(webView)) {
                String profileImageIndex = "";
                // With an empty params map no cart request is made, though the profiles have
                // already been stored.
                if (webView.params.size() > 0) {
                    // Only overwrite the price parts that are present in the price details
                    if (webView.params.containsKey("BASE_PRICE") && webView.params.get("BASE_PRICE") != null) {
                        // Each price part lands on a differently named field: BASE_PRICE in
                        // loveScore, DEFAULT_DISCOUNT in marriageScore, and so on; a missing or
                        // null key keeps that field's earlier value.
                        webView.loveScore = String.valueOf(webView.params.get("BASE_PRICE"));
                    }
                    if (webView.params.containsKey("DEFAULT_DISCOUNT") && webView.params.get("DEFAULT_DISCOUNT") != null) {
                        webView.marriageScore = String.valueOf(webView.params.get("DEFAULT_DISCOUNT"));
                    }
                    if (webView.params.containsKey("APP_SPECIAL_DISCOUNT") && webView.params.get("APP_SPECIAL_DISCOUNT") != null) {
                        webView.friendshipScore = String.valueOf(webView.params.get("APP_SPECIAL_DISCOUNT"));
                    }
                    if (webView.params.containsKey("SUBSCRIPTION_DISCOUNT") && webView.params.get("SUBSCRIPTION_DISCOUNT") != null) {
                        webView.careerScore = String.valueOf(webView.params.get("SUBSCRIPTION_DISCOUNT"));
                    }
                    if (webView.params.containsKey("COUPON_DISCOUNT") && webView.params.get("COUPON_DISCOUNT") != null) {
                        webView.healthScore = String.valueOf(webView.params.get("COUPON_DISCOUNT"));
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    CartEntryListener addtoCartListener = new CartEntryListener(new CompatibilityCartResponseListener(progressBar, webView));
                    priceTotal = StaticMethods.getProductPrice(webView.productType);
                    UserVarients userVarients = webView.profile;
                    // The place JSON is null when webView.profile is null; both the view's
                    // productType and this listener's productType are passed, and
                    // profileImageIndex is always the empty string.
                    addtoCartListener.enterCartDetails(webView, producttypes, webView.productType, priceTotal, userVarients != null ? userVarients.getUserPlaceJson() : null, this.profilesJson,
                            this.productTitle, webView.loveScore, webView.marriageScore, webView.friendshipScore, webView.careerScore, webView.healthScore, webView.emptyTag, date, webView.profileIndex,
                            this.productType, profileImageIndex, null, progressBar, webView.cartProductStatus);
                    // After submission the consultancy purchase flag and its data are removed, so
                    // later reads of these keys find no pending consultancy purchase.
                    SharedPreferenceMethods.removeBoolean(webView, "consultancyPurchase");
                    SharedPreferenceMethods.removeSharedPreference(webView, "consultancyPurchaseData");
                    MoEngageEventTracker.setBuyNowActions(webView, webView.productType, "Get My Full Matching Report");
                }


            } else {
                // Reached only when isSingleProductInCart is true; the snackbar anchors on
                // webView.webView and no cart entry is made.
                StaticMethods.showSnackBar(webView, webView.webView, true);

            }
        } catch (Exception e) {
        }

    }
}
