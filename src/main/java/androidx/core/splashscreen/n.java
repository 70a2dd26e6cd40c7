/*
 * Holds static helpers: a two-byte little-endian reader, a non-negative argument check, and two
 * routines that report purchases as Branch commerce events. The JSON routine builds one event from
 * the object's fields with defaults, attaches every key as a custom entry and logs it, then
 * usually calls c to log a CA_ALL_PURCHASE event and, for non-deal purchases, one more. It ends
 * with two AnalyticsUtils calls. Both purchase routines catch every exception and only print it.
 */
package androidx.core.splashscreen;

import androidx.fragment.app.FragmentActivity;

import com.alvorio.module.findastro.utilities.AnalyticsUtils;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.u;
import io.branch.referral.util.ContentMetadata;

import java.util.Iterator;

import org.json.JSONObject;

public final class n {
    // Reads an unsigned little-endian 16-bit value starting at the given offset.
    public static final int a(int i, byte[] bArr) {
        // Masking with 255 stops sign extension: bytes {0x34, 0x12} give 0x1234 = 4660, and
        // {(byte) 0xFF, 0} give 255, not -1. The array needs at least i + 2 elements.
        return ((bArr[i + 1] & 255) << 8) | (bArr[i] & 255);
    }

    /**
     * Zero passes; a negative value throws, so b(-3, "count") reports "count cannot be negative
     * but was: -3". The builder is presized for the name plus the fixed text and the number.
     */
    public static final void b(int i, String str) {
        if (i < 0) {
            throw new IllegalArgumentException(new StringBuilder(str.length() + 40).append(str)
                    .append(" cannot be negative but was: ").append(i).toString());
        }
    }

    /**
     * Price and quantity are parsed before any event is sent, so a non-numeric string throws
     * NumberFormatException into the catch and nothing is logged. Currency is always INR here,
     * whatever the caller used.
     */
    public static void c(FragmentActivity activity, String affiliation, String sku, String price, String quantity, String coupon, String transactionId, Double shipping, Boolean nonDeal, String source) {
        io.branch.referral.util.c event = new io.branch.referral.util.c("CA_ALL_PURCHASE");
        try {
            BranchUniversalObject branchUniversalObject = new BranchUniversalObject();
            branchUniversalObject.c = sku;
            io.branch.referral.util.b category = io.branch.referral.util.b.COMMERCE_PRODUCT;
            ContentMetadata contentMetadata = new ContentMetadata();
            Double priceValue = Double.parseDouble(price);
            io.branch.referral.util.d currencyType = io.branch.referral.util.d.getValue("INR");
            contentMetadata.c = priceValue;
            contentMetadata.d_3 = currencyType;
            contentMetadata.f = sku;
            contentMetadata.e_3 = sku;
            contentMetadata.g = "Acme_mobile_app";
            contentMetadata.b_4 = Double.parseDouble(quantity);
            contentMetadata.a = category;
            branchUniversalObject.f = contentMetadata;
            event.e(affiliation);
            event.i(sku);
            event.f(coupon);
            event.m(transactionId);
            event.j(Double.parseDouble(price));
            event.g(io.branch.referral.util.d.getValue("INR"));
            event.l(shipping);
            event.a(branchUniversalObject);
            event.k("");
            // The main event is logged before nonDeal is unboxed, so a null nonDeal still logs it
            // and then fails into the catch.
            event.d(activity);
            if (nonDeal.booleanValue()) {
                // The non-deal event repeats every field and the same content object under a
                // second event name, followed by a Firebase event labeled by source.
                io.branch.referral.util.c nonDealEvent = new io.branch.referral.util.c("CA_ALL_NONDEAL_PURCHASE");
                nonDealEvent.e(affiliation);
                nonDealEvent.i(sku);
                nonDealEvent.f(coupon);
                nonDealEvent.m(transactionId);
                nonDealEvent.j(Double.parseDouble(price));
                nonDealEvent.g(io.branch.referral.util.d.getValue("INR"));
                nonDealEvent.l(shipping);
                nonDealEvent.a(branchUniversalObject);
                nonDealEvent.k("");
                nonDealEvent.d(activity);
                AnalyticsUtils.logFirebaseEvent(activity, source, "mca_ca_all_nondeal_purchase");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void d(FragmentActivity activity, String source, JSONObject jSONObject) {
        try {
            // Each field falls back to a default when absent, so {"value": "499", "sku": "X"}
            // yields event type TA_PURCHASE, currency INR, "0" for tax, shipping and quantity, and
            // an empty affiliation, coupon and transaction id.
            String eventType = jSONObject.has("eventType") ? jSONObject.getString("eventType") : "TA_PURCHASE";
            io.branch.referral.util.c event = new io.branch.referral.util.c(eventType);
            String affiliation = jSONObject.has("affiliation") ? jSONObject.getString("affiliation") : "";
            String value = jSONObject.has("value") ? jSONObject.getString("value") : "0";
            String currency = jSONObject.has("currency") ? jSONObject.getString("currency") : "INR";
            String shipping = jSONObject.has("shipping") ? jSONObject.getString("shipping") : "0";
            String tax = jSONObject.has("tax") ? jSONObject.getString("tax") : "0";
            String sku = jSONObject.has("sku") ? jSONObject.getString("sku") : "";
            String quantity = jSONObject.has("quantity") ? jSONObject.getString("quantity") : "0";
            String transactionId = jSONObject.has("transactionId") ? jSONObject.getString("transactionId") : "";
            String coupon = jSONObject.has("coupon") ? jSONObject.getString("coupon") : "";
            BranchUniversalObject branchUniversalObject = new BranchUniversalObject();
            branchUniversalObject.c = sku;
            io.branch.referral.util.b category = io.branch.referral.util.b.COMMERCE_PRODUCT;
            ContentMetadata contentMetadata = new ContentMetadata();
            Double priceValue = Double.parseDouble(value);
            io.branch.referral.util.d currencyType = io.branch.referral.util.d.getValue(currency);
            contentMetadata.c = priceValue;
            contentMetadata.d_3 = currencyType;
            contentMetadata.f = sku;
            contentMetadata.e_3 = sku;
            contentMetadata.g = "AcmeFinder";
            contentMetadata.b_4 = Double.parseDouble(quantity);
            contentMetadata.a = category;
            branchUniversalObject.f = contentMetadata;
            event.e(affiliation);
            event.i(sku);
            event.f(coupon);
            event.m(transactionId);
            event.j(Double.parseDouble(value));
            event.g(io.branch.referral.util.d.getValue(currency));
            event.c(Double.parseDouble(tax), u.Tax.getKey());
            event.l(Double.parseDouble(shipping));
            event.a(branchUniversalObject);
            // Every key, including those already read above, is also added as a custom entry
            // holding its value's string form.
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                event.b(key, jSONObject.get(key).toString());
            }
            event.d(activity);
            // Tracing the branch: TA_PURCHASE calls c with nonDeal false, logging one extra event;
            // COT_NONDEAL_PURCHASE calls c with nonDeal true, logging two; COT_ALL_PURCHASE skips
            // c. Shipping is passed as 0.0, and c uses INR regardless of the currency field.
            boolean isNonDeal = eventType.equals("COT_NONDEAL_PURCHASE");
            if (!eventType.equals("COT_ALL_PURCHASE")) {
                c(activity, affiliation, sku, value, quantity, coupon, transactionId, Double.valueOf(0.0d), Boolean.valueOf(isNonDeal), source);
            }
            // c catches its own exceptions, so these two calls still run after a failure inside c;
            // a parse failure earlier in this method skips them.
            AnalyticsUtils.logBranchEvent(activity, source);
            AnalyticsUtils.logFirebaseEvent(activity, source, "mca_ca_all_purchase");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
