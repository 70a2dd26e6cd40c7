/*
 * Sends analytics events through the Branch SDK, one static method per app action such as adding
 * to cart, starting a purchase, a coupon result, rating, sharing or viewing an item. Each method
 * builds a fresh BranchEvent, from a standard event type or a custom name, and fills it with
 * values from the caller and from StaticMethods. Most methods also look up the current user's name
 * and server user id, and many attach one BranchUniversalObject whose ContentMetadata is tagged
 * COMMERCE_PRODUCT and SOFTWARE. Custom properties are added under the shared key constants, and
 * logEvent with the caller's context sends the event. Calls share no mutable state. Only
 * setInitiatePurchaseEvent, setViewItemEvent and trackPurchaseEvent catch and drop exceptions; the
 * other methods pass a failure, such as an unparseable price, up to the caller.
 */
package com.alvorio.dailyhoroscope.view.helper;

import android.content.Context;

import com.alvorio.dailyhoroscope.presenter.StaticMethods;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchContentSchema;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.CurrencyType;
import io.branch.referral.util.ProductCategory;

public class BranchEventTracker {
    /**
     * The standard event types and custom event names in these fields pick which constructor each
     * method uses. No code in this class reassigns them.
     */
    private static BRANCH_STANDARD_EVENT add_payment_info = BRANCH_STANDARD_EVENT.ADD_PAYMENT_INFO;
    private static BRANCH_STANDARD_EVENT addToCart = BRANCH_STANDARD_EVENT.ADD_TO_CART;
    /**
     * The coupon failure goes under the name the MoEngage event uses; success is SPEND_CREDITS.
     */
    private static String couponFailure = "Coupon Failure";
    /**
     * A custom name rather than a BRANCH_STANDARD_EVENT, so setCouponSuccessEvent builds its event
     * with the String constructor.
     */
    private static String couponSuccess = "SPEND_CREDITS";
    /**
     * Fixed description text for setPaymentInfoEvent. It is passed to event.i as the last step
     * before logging.
     */
    private static String descPaymentInfo = "report features viewed";
    /**
     * Fixed description text that both initiate-purchase methods pass to event.i.
     */
    private static String descPaymentInitiated = "payment initiated";
    private static BRANCH_STANDARD_EVENT initiate_purchase = BRANCH_STANDARD_EVENT.INITIATE_PURCHASE;
    /**
     * Property keys passed to addCustomDataProperty. The methods share them, so the same key name
     * appears across different events.
     */
    private static String keyCampaign = "campaign";
    private static String keyChannel = "channel";
    private static String keyCurrency = "currency";
    private static String keyEmailId = "emailId";
    private static String keyLanguage = "reportLanguage";
    private static String keyPaymentGateway = "paymentGateway";
    private static String keyPrice = "price";
    private static String keyScreen = "screen";
    private static String keySku = "productId";
    /**
     * Always paired with StaticMethods.GetServerUserId.
     */
    private static String keyUserId = "userId";
    private static String keyUserName = "userName";
    private static BRANCH_STANDARD_EVENT rate = BRANCH_STANDARD_EVENT.RATE;
    private static BRANCH_STANDARD_EVENT share = BRANCH_STANDARD_EVENT.SHARE;
    private static BRANCH_STANDARD_EVENT user_registration = BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION;
    private static BRANCH_STANDARD_EVENT view_item = BRANCH_STANDARD_EVENT.VIEW_ITEM;
    private static BRANCH_STANDARD_EVENT viewCart = BRANCH_STANDARD_EVENT.VIEW_CART;
    private static String whatsAppDeeplink = "WHATSAPP_DEEPLINK";

    /**
     * Sends ADD_TO_CART. cartType is used as the event value, as the content item's name and as
     * metadata, next to productId, the user name and productType. The custom properties carry
     * screenName, productId under keySku, the user name and the server user id. No exception is
     * caught here.
     */
    public static void addCartItemEvent(Context context, String cartType, String productId, String productType, String screenName) {
        BranchEvent event = new BranchEvent(addToCart);
        String userName = StaticMethods.getDefaultUser(context).getUserName();
        event.e(productId);
        event.i(cartType);
        event.f(screenName);
        event.k(userName);
        event.m(productType);
        event.h(StaticMethods.GetServerUserId(context));
        BranchUniversalObject buo = new BranchUniversalObject();
        buo.c = cartType;
        ContentMetadata contentMetadata = new ContentMetadata();
        contentMetadata.productCategory = ProductCategory.SOFTWARE;
        contentMetadata.f = cartType;
        contentMetadata.e = productId;
        contentMetadata.g = userName;
        contentMetadata.j = productType;
        contentMetadata.contentSchema = BranchContentSchema.COMMERCE_PRODUCT;
        buo.f = contentMetadata;
        event.addContentItems(new BranchUniversalObject[]{buo});
        event.addCustomDataProperty(keyScreen, screenName);
        event.addCustomDataProperty(keySku, productId);
        event.addCustomDataProperty(keyUserName, userName);
        event.addCustomDataProperty(keyUserId, StaticMethods.GetServerUserId(context));
        event.logEvent(context);
    }

    /**
     * Sends INITIATE_PURCHASE for a cart whose price the caller already knows. price is parsed as
     * a double twice, for the metadata and for event.j. There is no catch, so a non-numeric price
     * such as "" throws NumberFormatException to the caller before logEvent, and nothing is sent.
     */
    public static void setCartInitiatePurchaseEvent(Context context, String screen, String price, String productType, String productName) {
        String userName = StaticMethods.getDefaultUser(context).getUserName();
        String userId = StaticMethods.GetServerUserId(context);
        BranchEvent event = new BranchEvent(initiate_purchase);
        BranchUniversalObject buo = new BranchUniversalObject();
        buo.c = productName;
        ContentMetadata contentMetadata = new ContentMetadata();
        // For example, "199" becomes 199.0. The raw string is still added under keyPrice, so the
        // property keeps the exact text the caller passed.
        contentMetadata.c = Double.valueOf(Double.parseDouble(price));
        // StaticMethods.getCurrency supplies a code that CurrencyType.getValue maps to the SDK
        // enum. The same code is also added as a plain string under keyCurrency.
        contentMetadata.currencyType = CurrencyType.getValue(StaticMethods.getCurrency(context));
        contentMetadata.productCategory = ProductCategory.SOFTWARE;
        contentMetadata.f = screen;
        contentMetadata.e = productType;
        contentMetadata.g = userName;
        contentMetadata.j = userId;
        contentMetadata.contentSchema = BranchContentSchema.COMMERCE_PRODUCT;
        buo.f = contentMetadata;
        event.i(descPaymentInitiated);
        event.e(screen);
        event.j(Double.parseDouble(price));
        event.setCurrency(CurrencyType.getValue(StaticMethods.getCurrency(context)));
        event.i(productName);
        event.f(userName);
        event.h(userId);
        event.addContentItems(new BranchUniversalObject[]{buo});
        event.addCustomDataProperty(keyScreen, productName);
        event.addCustomDataProperty(keySku, screen);
        event.addCustomDataProperty(keyPrice, price);
        event.addCustomDataProperty(keyCurrency, StaticMethods.getCurrency(context));
        event.addCustomDataProperty(keyUserName, userName);
        event.addCustomDataProperty(keyUserId, userId);
        event.logEvent(context);
    }

    /**
     * Same body as setCouponSuccessEvent. Only the event name differs.
     */
    public static void setCouponFailureEvent(Context context, String screenName, String productId, String price, String productType, String productName, String sku) {
        // Unlike the purchase methods, price is only passed on as a string and never parsed, so a
        // non-numeric price cannot stop this event.
        BranchEvent event = new BranchEvent(couponFailure);
        String userName = StaticMethods.getDefaultUser(context).getUserName();
        event.e(productType);
        event.i(sku);
        event.f(price);
        event.h(StaticMethods.GetServerUserId(context));
        BranchUniversalObject buo = new BranchUniversalObject();
        buo.c = productName;
        ContentMetadata contentMetadata = new ContentMetadata();
        contentMetadata.productCategory = ProductCategory.SOFTWARE;
        contentMetadata.f = productType;
        contentMetadata.e = productId;
        contentMetadata.g = userName;
        contentMetadata.j = screenName;
        contentMetadata.contentSchema = BranchContentSchema.COMMERCE_PRODUCT;
        buo.f = contentMetadata;
        event.addContentItems(new BranchUniversalObject[]{buo});
        event.addCustomDataProperty(keyCurrency, StaticMethods.getCurrency(context));
        event.addCustomDataProperty(keyScreen, productName);
        event.addCustomDataProperty(keySku, productType);
        event.addCustomDataProperty(keyUserName, userName);
        event.addCustomDataProperty(keyUserId, StaticMethods.GetServerUserId(context));
        event.logEvent(context);
    }

    /**
     * Its fields match setCouponFailureEvent, so the success and failure events can be compared on
     * the same properties. A change to one body needs the same change in the other.
     */
    public static void setCouponSuccessEvent(Context context, String screenName, String productId, String price, String productType, String productName, String sku) {
        BranchEvent event = new BranchEvent(couponSuccess);
        String userName = StaticMethods.getDefaultUser(context).getUserName();
        event.e(productType);
        event.i(sku);
        event.f(price);
        event.h(StaticMethods.GetServerUserId(context));
        BranchUniversalObject buo = new BranchUniversalObject();
        buo.c = productName;
        ContentMetadata contentMetadata = new ContentMetadata();
        contentMetadata.productCategory = ProductCategory.SOFTWARE;
        contentMetadata.f = productType;
        contentMetadata.e = productId;
        contentMetadata.g = userName;
        contentMetadata.j = screenName;
        contentMetadata.contentSchema = BranchContentSchema.COMMERCE_PRODUCT;
        buo.f = contentMetadata;
        event.addContentItems(new BranchUniversalObject[]{buo});
        event.addCustomDataProperty(keyCurrency, StaticMethods.getCurrency(context));
        event.addCustomDataProperty(keyScreen, productName);
        event.addCustomDataProperty(keySku, productType);
        event.addCustomDataProperty(keyUserName, userName);
        event.addCustomDataProperty(keyUserId, StaticMethods.GetServerUserId(context));
        event.logEvent(context);
    }

    /**
     * Sends the custom WHATSAPP_DEEPLINK event with no content item and no user-name lookup. Only
     * the user id, email id, channel and campaign are attached, with channel and campaign passed
     * through unchanged.
     */
    public static void setDeeplinkEvent(Context context, String channel, String campaign) {
        BranchEvent event = new BranchEvent(whatsAppDeeplink);
        event.addCustomDataProperty(keyUserId, StaticMethods.GetServerUserId(context));
        event.addCustomDataProperty(keyEmailId, StaticMethods.getEmailId(context));
        event.addCustomDataProperty(keyChannel, channel);
        event.addCustomDataProperty(keyCampaign, campaign);
        event.logEvent(context);
    }

    /**
     * Same event shape as setCartInitiatePurchaseEvent, but price and product name are looked up
     * from sku. The whole body sits in a catch-all, so any failure skips the event without the
     * caller knowing. For example, if getProductPrice returns a string that parseDouble rejects,
     * nothing is logged.
     */
    public static void setInitiatePurchaseEvent(Context context, String screen, String sku) {
        try {
            String price = StaticMethods.getProductPrice(sku);
            String userName = StaticMethods.getDefaultUser(context).getUserName();
            String userId = StaticMethods.GetServerUserId(context);
            BranchEvent event = new BranchEvent(initiate_purchase);
            BranchUniversalObject buo = new BranchUniversalObject();
            buo.c = screen;
            ContentMetadata contentMetadata = new ContentMetadata();
            contentMetadata.c = Double.valueOf(Double.parseDouble(price));
            contentMetadata.currencyType = CurrencyType.getValue(StaticMethods.getCurrency(context));
            contentMetadata.productCategory = ProductCategory.SOFTWARE;
            // The product name is resolved from sku through getSkuProducts, and sku itself goes
            // into metadata field e and under keySku.
            contentMetadata.f = StaticMethods.getSkuProducts(context, sku);
            contentMetadata.e = sku;
            contentMetadata.g = userName;
            contentMetadata.j = userId;
            contentMetadata.contentSchema = BranchContentSchema.COMMERCE_PRODUCT;
            buo.f = contentMetadata;
            event.i(descPaymentInitiated);
            event.e(sku);
            event.j(Double.parseDouble(price));
            event.setCurrency(CurrencyType.getValue(StaticMethods.getCurrency(context)));
            event.i(screen);
            event.f(userName);
            event.h(userId);
            event.addContentItems(new BranchUniversalObject[]{buo});
            event.addCustomDataProperty(keyScreen, screen);
            event.addCustomDataProperty(keySku, sku);
            event.addCustomDataProperty(keyPrice, price);
            event.addCustomDataProperty(keyCurrency, StaticMethods.getCurrency(context));
            event.addCustomDataProperty(keyUserName, userName);
            event.addCustomDataProperty(keyUserId, userId);
            event.logEvent(context);
        } catch (Exception e) {
        }
    }

    /**
     * Sends ADD_PAYMENT_INFO. The arguments are used by position rather than by their names:
     * status serves as the sku, userName as an optional price and amt as an optional product name.
     * The signed-in user's name is read separately into userName2.
     */
    public static void setPaymentInfoEvent(Context context, String screen, String status, String txId, String productId, String userName, String amt) {
        String price;
        // userName must not be null, or equals throws. When it is "", the price is looked up for
        // the sku in status, for example getProductPrice("sku_x"); otherwise its own text is taken
        // as the price, so "249.50" gives 249.5 at the parse below.
        if (userName.equals("")) {
            price = StaticMethods.getProductPrice(status);
        } else {
            price = userName;
        }
        // The null check comes first so that the equals calls cannot throw. The values null, "",
        // "NULL" and "null" all count as missing, and the name is then looked up from the sku in
        // status.
        if (amt == null || amt.equals("NULL") || amt.equals("") || amt.equals("null")) {
            amt = StaticMethods.getSkuProducts(context, status);
        }
        String userName2 = StaticMethods.getDefaultUser(context).getUserName();
        BranchEvent event = new BranchEvent(add_payment_info);
        event.e(status);
        // This parse is outside any try, so a non-numeric price throws NumberFormatException to
        // the caller, and neither the event nor its properties are sent.
        event.j(Double.parseDouble(price));
        event.setCurrency(CurrencyType.getValue(StaticMethods.getCurrency(context)));
        event.k(txId);
        event.i(screen);
        event.f(userName2);
        event.h(StaticMethods.GetServerUserId(context));
        BranchUniversalObject buo = new BranchUniversalObject();
        buo.c = screen;
        buo.h.add(productId);
        ContentMetadata contentMetadata = new ContentMetadata();
        contentMetadata.c = Double.valueOf(Double.parseDouble(price));
        contentMetadata.currencyType = CurrencyType.getValue(StaticMethods.getCurrency(context));
        contentMetadata.productCategory = ProductCategory.SOFTWARE;
        contentMetadata.f = amt;
        contentMetadata.j = txId;
        contentMetadata.g = userName2;
        contentMetadata.e = status;
        contentMetadata.contentSchema = BranchContentSchema.COMMERCE_PRODUCT;
        buo.f = contentMetadata;
        event.addContentItems(new BranchUniversalObject[]{buo});
        event.addCustomDataProperty(keyScreen, screen);
        event.addCustomDataProperty(keySku, status);
        event.addCustomDataProperty(keyLanguage, productId);
        event.addCustomDataProperty(keyPaymentGateway, txId);
        event.addCustomDataProperty(keyPrice, price);
        event.addCustomDataProperty(keyCurrency, StaticMethods.getCurrency(context));
        event.addCustomDataProperty(keyUserName, userName2);
        event.addCustomDataProperty(keyUserId, StaticMethods.GetServerUserId(context));
        event.i(descPaymentInfo);
        event.logEvent(context);
    }

    /**
     * Sends the custom event "checkout" with no content item and no user-name lookup. The lang
     * argument goes under keyScreen and sku under keyPaymentGateway.
     */
    public static void setProceedPayment(Context context, String lang, String sku) {
        BranchEvent event = new BranchEvent("checkout");
        event.addCustomDataProperty(keyUserId, StaticMethods.GetServerUserId(context));
        event.addCustomDataProperty(keyEmailId, StaticMethods.getEmailId(context));
        event.addCustomDataProperty(keyScreen, lang);
        event.addCustomDataProperty(keyPaymentGateway, sku);
        event.logEvent(context);
    }

    /**
     * Sends RATE. The numeric rating becomes a text label, and that one label is used as the event
     * value, as metadata field f and under keySku.
     */
    public static void setRateEvent(Context context, String screenValue, String strRate) {
        BranchEvent event = new BranchEvent(rate);
        String userName = StaticMethods.getDefaultUser(context).getUserName();
        StaticMethods.GetServerUserId(context);
        // For example, strRate "4" gives "Rated 4 stars". The string is put together without
        // checks, so a null strRate gives "Rated null stars".
        String rate = "Rated " + strRate + " stars";
        event.e(rate);
        event.i(screenValue);
        event.f(userName);
        event.h(StaticMethods.GetServerUserId(context));
        BranchUniversalObject buo = new BranchUniversalObject();
        buo.c = screenValue;
        ContentMetadata contentMetadata = new ContentMetadata();
        contentMetadata.productCategory = ProductCategory.SOFTWARE;
        contentMetadata.f = rate;
        contentMetadata.contentSchema = BranchContentSchema.COMMERCE_PRODUCT;
        buo.f = contentMetadata;
        event.addContentItems(new BranchUniversalObject[]{buo});
        event.addCustomDataProperty(keyScreen, screenValue);
        event.addCustomDataProperty(keySku, rate);
        event.addCustomDataProperty(keyUserName, userName);
        event.addCustomDataProperty(keyUserId, StaticMethods.GetServerUserId(context));
        event.logEvent(context);
    }

    /**
     * Sends COMPLETE_REGISTRATION with no content item. It carries only screenProductName, the
     * user name and the server user id.
     */
    public static void setRegistrationEvent(Context context, String screenProductName) {
        BranchEvent event = new BranchEvent(user_registration);
        String userName = StaticMethods.getDefaultUser(context).getUserName();
        event.i(screenProductName);
        event.f(userName);
        event.h(StaticMethods.GetServerUserId(context));
        event.addCustomDataProperty(keyUserName, userName);
        event.addCustomDataProperty(keyUserId, StaticMethods.GetServerUserId(context));
        event.logEvent(context);
    }

    /**
     * Sends SHARE. productValue is used as the event value, as metadata and under keySku, and
     * screenValue names both the event and the content item.
     */
    public static void setShareEvent(Context context, String screenValue, String productValue) {
        BranchEvent event = new BranchEvent(share);
        String userName = StaticMethods.getDefaultUser(context).getUserName();
        StaticMethods.GetServerUserId(context);
        event.e(productValue);
        event.i(screenValue);
        event.f(userName);
        event.h(StaticMethods.GetServerUserId(context));
        BranchUniversalObject buo = new BranchUniversalObject();
        buo.c = screenValue;
        ContentMetadata contentMetadata = new ContentMetadata();
        contentMetadata.productCategory = ProductCategory.SOFTWARE;
        contentMetadata.f = productValue;
        contentMetadata.contentSchema = BranchContentSchema.COMMERCE_PRODUCT;
        buo.f = contentMetadata;
        event.addContentItems(new BranchUniversalObject[]{buo});
        event.addCustomDataProperty(keyScreen, screenValue);
        event.addCustomDataProperty(keySku, productValue);
        event.addCustomDataProperty(keyUserName, userName);
        event.addCustomDataProperty(keyUserId, StaticMethods.GetServerUserId(context));
        event.logEvent(context);
    }

    /**
     * Sends VIEW_ITEM for one sku. Everything is inside a catch-all, so a null skuProduct fails at
     * equals and the event is dropped without any report.
     */
    public static void setViewItemEvent(Context context, String screenValue, String skuProduct) {
        try {
            BranchEvent event = new BranchEvent(view_item);
            String userName = StaticMethods.getDefaultUser(context).getUserName();
            String userId = StaticMethods.GetServerUserId(context);
            String productName;
            // This sku gets a fixed display name without calling getSkuProducts. Every other sku
            // is resolved through that lookup.
            if (skuProduct.equals("daily_prediction")) {
                productName = "Daily Prediction";
            } else {
                productName = StaticMethods.getSkuProducts(context, skuProduct);
            }
            event.e(skuProduct);
            event.i(screenValue);
            event.f(userName);
            event.h(StaticMethods.GetServerUserId(context));
            BranchUniversalObject buo = new BranchUniversalObject();
            buo.c = screenValue;
            ContentMetadata contentMetadata = new ContentMetadata();
            contentMetadata.productCategory = ProductCategory.SOFTWARE;
            contentMetadata.f = productName;
            contentMetadata.e = skuProduct;
            contentMetadata.g = userName;
            contentMetadata.j = userId;
            contentMetadata.contentSchema = BranchContentSchema.COMMERCE_PRODUCT;
            buo.f = contentMetadata;
            event.addContentItems(new BranchUniversalObject[]{buo});
            event.addCustomDataProperty(keyScreen, screenValue);
            event.addCustomDataProperty(keySku, skuProduct);
            event.addCustomDataProperty(keyUserName, userName);
            event.addCustomDataProperty(keyUserId, StaticMethods.GetServerUserId(context));
            event.logEvent(context);
        } catch (Exception e) {
        }
    }

    /**
     * Sends two custom purchase events, CA_ALL_PURCHASE and then CA_ALL_NONDEAL_PURCHASE, with the
     * same values and the same content array. The currency is read before the try, so a failure
     * there reaches the caller. Inside the try, productValue and price are parsed before the first
     * logEvent, so a non-numeric value skips both events. If the first send throws, the second is
     * not sent.
     */
    public static void trackPurchaseEvent(Context context, String screenValue, String transactionId, String productValue, String price, String productName, String quantity, String productType, Double shippingAmt) {
        BranchEvent event = new BranchEvent("CA_ALL_PURCHASE");
        String currency = StaticMethods.getCurrency(context);
        try {
            BranchUniversalObject buo = new BranchUniversalObject();
            buo.c = transactionId;
            ContentMetadata contentMetadata = new ContentMetadata();
            contentMetadata.c = Double.valueOf(Double.parseDouble(productValue));
            contentMetadata.currencyType = CurrencyType.getValue(currency);
            contentMetadata.f = transactionId;
            contentMetadata.e = transactionId;
            // A fixed source label, not the user name that the other methods store in this field.
            contentMetadata.g = "Astrology_mobile_app";
            contentMetadata.b = Double.parseDouble(price);
            contentMetadata.contentSchema = BranchContentSchema.COMMERCE_PRODUCT;
            buo.f = contentMetadata;
            // One array holds the single content item and is passed to both events, so both
            // describe the same transaction.
            BranchUniversalObject[] arrBuo = {buo};
            event.e(screenValue);
            event.i(transactionId);
            event.f(productName);
            event.m(quantity);
            event.j(Double.parseDouble(productValue));
            event.setCurrency(CurrencyType.getValue(currency));
            event.l(shippingAmt);
            event.addContentItems(arrBuo);
            event.k(productType);
            event.logEvent(context);
            // Built only after the first event is logged, with the same setters in the same order.
            // Changing a field in one event without the other makes the two totals differ.
            BranchEvent event_nonDeal = new BranchEvent("CA_ALL_NONDEAL_PURCHASE");
            event_nonDeal.e(screenValue);
            event_nonDeal.i(transactionId);
            event_nonDeal.f(productName);
            event_nonDeal.m(quantity);
            event_nonDeal.j(Double.parseDouble(productValue));
            event_nonDeal.setCurrency(CurrencyType.getValue(currency));
            event_nonDeal.l(shippingAmt);
            event_nonDeal.addContentItems(arrBuo);
            event_nonDeal.k(productType);
            event_nonDeal.logEvent(context);
        } catch (Exception e) {
        }
    }

    /**
     * Sends VIEW_CART. lang is used as the event value and as metadata field g, and the user id is
     * stored in metadata field j. The user name appears only as a custom property.
     */
    public static void viewCartEvent(Context context, String screenValue, String productId, String lang, String productName) {
        BranchEvent event = new BranchEvent(viewCart);
        String userName = StaticMethods.getDefaultUser(context).getUserName();
        String userId = StaticMethods.GetServerUserId(context);
        event.e(screenValue);
        event.i(productName);
        event.f(lang);
        event.h(StaticMethods.GetServerUserId(context));
        BranchUniversalObject buo = new BranchUniversalObject();
        buo.c = productName;
        ContentMetadata contentMetadata = new ContentMetadata();
        contentMetadata.productCategory = ProductCategory.SOFTWARE;
        contentMetadata.f = screenValue;
        contentMetadata.e = productId;
        contentMetadata.g = lang;
        contentMetadata.j = userId;
        contentMetadata.contentSchema = BranchContentSchema.COMMERCE_PRODUCT;
        buo.f = contentMetadata;
        event.addContentItems(new BranchUniversalObject[]{buo});
        event.addCustomDataProperty(keyScreen, productName);
        event.addCustomDataProperty(keySku, screenValue);
        event.addCustomDataProperty(keyUserName, userName);
        event.addCustomDataProperty(keyUserId, StaticMethods.GetServerUserId(context));
        event.logEvent(context);
    }
}
