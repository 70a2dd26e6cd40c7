package com.alvorio.dailyhoroscope;

import static com.alvorio.dailyhoroscope.AppStartTest.idle;
import static com.alvorio.dailyhoroscope.AppStartTest.launch;
import static com.alvorio.dailyhoroscope.AppStartTest.onMain;
import static com.alvorio.dailyhoroscope.AppStartTest.show;
import static com.alvorio.dailyhoroscope.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvorio.dailyhoroscope.phaseII.views.activity.CartActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ChangeLanguageActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CheckoutActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CouponListActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductCartActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.PaytmActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductDetails;
import com.alvorio.dailyhoroscope.phaseII.views.activity.SplashActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.YourOrdersActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.LoginActivity;
import com.alvorio.freehoroscope.astrology.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.paytm.pgsdk.PaytmPGActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import server.MakerServer;

/**
 * Buying a report: a signed-up user links Google on the product screen (the app asks that of an
 * anonymous user), buys the product, sees it in the cart with its price, applies a coupon and goes
 * on to the payment choice, where Paytm (a stand-in), then a card through Razorpay's checkout, leave
 * the order unpaid. With payment variant 2 the cart screen lists the gateways itself. The account's
 * reward points, used in the cart, lower what checkout asks. Same form as AppStartTest.
 */
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
public class CartJobTest {

    @Test
    public void aProductGoesThroughTheCartAndACouponToThePaymentChoice() throws Exception {
        MakerServer server = startSignedUp();
        Intent toCart = buyOnTheProductScreen();
        assertEquals(ProductCartActivity.class.getName(), toCart.getComponent().getClassName());

        ProductCartActivity cart = launch(ProductCartActivity.class, toCart);
        waitFor(() -> !cart.getCartList().isEmpty());
        show(cart);
        String total = cart.binding.txtTotal.getText().toString();
        assertTrue(total, total.endsWith("799"));
        onMain(() -> cart.couponBinding.btnApplyCoupon.performClick());
        Intent toCoupons = shadowOf(cart).getNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), toCoupons.getComponent().getClassName());
        onMain(() -> shadowOf(cart).receiveResult(toCoupons, Activity.RESULT_OK,
                new Intent().putExtra("coupon_code", "FLAT100")));
        waitFor(() -> cart.getTotalDiscount() > 0);
        show(cart);
        assertNotEquals(total, cart.binding.txtTotal.getText().toString());

        onMain(() -> cart.binding.btnPayment.performClick());
        Intent toCheckout = shadowOf(cart).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), toCheckout.getComponent().getClassName());
        CheckoutActivity checkout = launch(CheckoutActivity.class, toCheckout);
        idle(1000);
        show(checkout);

        // Paytm: the app gets the order's checksum from the maker's server and opens Paytm's page,
        // which comes back unpaid; the server hears USER_CANCEL, the order stays in the cart and the
        // retry dialog offers Paytm again.
        onMain(() -> row(checkout.binding.paymentRecyclerView, checkout.getString(R.string.paytm)).performClick());
        payWithPaytmAndCancel(checkout, "699", server);
        show(checkout);
        assertEquals(1, checkout.checkoutRepository.getCartItems().size());

        // A card from the retry dialog's list: Razorpay's checkout screen opens for the amount in paise.
        // Its page can't load here; the user cancels it, Razorpay answers the checkout screen with an
        // error, the server hears PAY_FAIL and the retry dialog offers the card again.
        RecyclerView others = ShadowDialog.getLatestDialog().findViewById(R.id.payment_fail_recycler_view);
        onMain(() -> others.scrollToPosition(2)); // the card row, below Google Pay and PhonePe
        idle(500);
        // No Play services here: Razorpay's ask for the advertising id can't bind (it would wait for
        // good on the app's one AsyncTask thread, stopping every later AsyncTask of the run).
        shadowOf((Application) ApplicationProvider.getApplicationContext())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        onMain(() -> row(others, checkout.getString(R.string.credit_debit)).performClick());
        waitFor(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent toRazorpay = shadowOf(checkout).getNextStartedActivity();
        assertEquals(com.razorpay.CheckoutActivity.class.getName(), toRazorpay.getComponent().getClassName());
        assertTrue(toRazorpay.getStringExtra("OPTIONS").contains("\"amount\":\"69900.0\""));
        Activity razorpay = launch(com.razorpay.CheckoutActivity.class, toRazorpay);
        onMain(razorpay::onBackPressed);
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("== Razorpay: " + shadowOf(confirm).getMessage());
        onMain(() -> confirm.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick()); // Cancel Payment
        waitFor(razorpay::isFinishing);
        onMain(() -> shadowOf(checkout).receiveResult(toRazorpay, shadowOf(razorpay).getResultCode(), shadowOf(razorpay).getResultIntent()));
        TextView failedCard = ShadowDialog.getLatestDialog().findViewById(R.id.tv_pg_heading);
        assertEquals(checkout.getString(R.string.credit_debit), failedCard.getText().toString());
        waitFor(() -> server.received().contains("PAY_FAIL"));
        assertTrue(server.received().contains("PAY_FAIL"));
        assertEquals(1, checkout.checkoutRepository.getCartItems().size());
        System.out.println("Server saw: " + server.received());
        AppStartTest.stopServer(server);
    }

    @Test
    public void aPaidReportLeavesTheCartAndIsListedUnderYourOrders() throws Exception {
        runWorkManagerForThisApp();
        MakerServer server = AppStartTest.newInstallWithServer();
        // A new user starts the app (which loads the products' names), picks the language and signs up.
        ChangeLanguageActivity language = launch(ChangeLanguageActivity.class, CallCentreJobTest.opened(launch(SplashActivity.class, null)));
        onMain(() -> language.findViewById(R.id.txt_forward).performClick());
        AppStartTest.signUp(launch(LoginActivity.class, AppStartTest.next(language)), server);
        ProductCartActivity cart = launch(ProductCartActivity.class, buyOnTheProductScreen());
        waitFor(() -> !cart.getCartList().isEmpty());
        onMain(() -> cart.binding.btnPayment.performClick());
        CheckoutActivity checkout = launch(CheckoutActivity.class, shadowOf(cart).getNextStartedActivity());
        waitFor(() -> checkout.getCartJsonArray() != null && checkout.binding.paymentRecyclerView.getChildCount() > 0);

        onMain(() -> row(checkout.binding.paymentRecyclerView, checkout.getString(R.string.paytm)).performClick());
        String orderId = payWithPaytm(checkout);
        // The order goes to the server under the transaction id checkout named (GET_HASH_COMBO),
        // which Paytm took as its order id; the paid report leaves the cart.
        waitFor(() -> server.received().contains("PRODUCT_PURCHASE_CART"));
        Map<String, String> purchase = server.lastRequest("PRODUCT_PURCHASE_CART");
        System.out.println("Paid: " + purchase);
        assertTrue(orderId, orderId.startsWith(checkout.getString(R.string.txn_id_prefix)));
        assertEquals(List.of(orderId, orderId, orderId), List.of(server.lastRequest("GET_HASH_COMBO").get("txnid"),
                purchase.get("txnid"), purchase.get("orderid")));
        assertEquals(0, checkout.checkoutRepository.getCartItems().size());

        // Back home, the drawer's Your orders lists the report under its order id.
        LauncherActivity home = launch(LauncherActivity.class, AppStartTest.next(checkout));
        idle(1500);
        while (shadowOf(home).getNextStartedActivity() != null) ;
        onMain(() -> home.drawerBinding.navigationView.getMenu().performIdentifierAction(R.id.purchase_history, 0));
        YourOrdersActivity orders = launch(YourOrdersActivity.class, AppStartTest.next(home));
        waitFor(() -> AppStartTest.texts(orders.binding.ordersRecycler).contains("Order ID: " + orderId));
        assertTrue(show(orders).containsAll(List.of("Order ID: " + orderId, "Love Insight Report")));
        AppStartTest.stopServer(server);
    }

    @Test
    public void withPaymentVariantTwoTheCartScreenTakesThePaymentItself() throws Exception {
        MakerServer server = startSignedUp();
        // Remote config's payment variant 2 sends the product screen to the cart with the gateways.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("ca_payment_info", "2"));
        try {
            Intent toCart = buyOnTheProductScreen();
            assertEquals(CartActivity.class.getName(), toCart.getComponent().getClassName());

            CartActivity cart = launch(CartActivity.class, toCart);
            waitFor(() -> !cart.cartItems.isEmpty() && cart.cartBinding.secondaryPaymentRecyclerView.getChildCount() > 0);
            show(cart);
            assertTrue(cart.cartBinding.txtTotal.getText().toString().endsWith("799"));
            // A coupon of this report alone (LOVE10, 10% off) counts once the cart's rows of the
            // report are read; closed, the full price is back.
            onMain(() -> cart.couponRewardBinding.btnApplyCoupon.performClick());
            Intent toCoupons = shadowOf(cart).getNextStartedActivity();
            onMain(() -> shadowOf(cart).receiveResult(toCoupons, Activity.RESULT_OK, new Intent().putExtra("coupon_code", "LOVE10")));
            waitFor(() -> cart.getCouponDiscount() > 0);
            assertEquals("LOVE10", cart.couponRewardBinding.txtCoupon.getText().toString());
            assertTrue(cart.cartBinding.txtTotal.getText().toString().endsWith("719.1"));
            onMain(() -> cart.couponRewardBinding.imgCouponClose.performClick());
            waitFor(() -> cart.cartBinding.txtTotal.getText().toString().endsWith("799"));
            waitFor(() -> cart.cartBinding.secondaryPaymentRecyclerView.getChildCount() > 0);
            onMain(() -> row(cart.cartBinding.secondaryPaymentRecyclerView, cart.getString(R.string.paytm)).performClick());
            waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
            payWithPaytmAndCancel(cart, "799", server);
            assertEquals(1, cart.cartItems.size());

            // Paytm again from the retry dialog, paid: the order goes to the server under the id
            // Paytm took, and the paid report leaves the cart.
            onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.selected_pg_option).performClick());
            waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
            String orderId = payWithPaytm(cart);
            waitFor(() -> server.received().contains("PRODUCT_PURCHASE_CART"));
            assertEquals(orderId, server.lastRequest("PRODUCT_PURCHASE_CART").get("orderid"));
            assertEquals(0, cart.checkoutRepository.getCartItems().size());
            System.out.println("Server saw: " + server.received());
        } finally {
            // The stand-in keeps its values for the whole run: back to the app's default variant.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("ca_payment_info", "1"));
            AppStartTest.stopServer(server);
        }
    }

    @Test
    public void theAccountsRewardPointsLowerTheCartTotalAndCheckoutGetsThem() throws Exception {
        MakerServer server = startSignedUp();
        Intent toCart = buyOnTheProductScreen();
        // The account linked to Google has earned 50 points (a friend's first purchase, say).
        server.desk().addPointsForTest("asha@mail.example", "50");
        ProductCartActivity cart = launch(ProductCartActivity.class, toCart);
        waitFor(() -> !cart.getCartList().isEmpty() && cart.couponBinding.txtApplyPoints.length() > 0);
        show(cart);
        assertEquals("Redeem 50 points", cart.couponBinding.txtApplyPoints.getText().toString());

        onMain(() -> cart.couponBinding.btnApplyCashback.performClick());
        show(cart);
        assertEquals("50.0 points redeemed", cart.couponBinding.txtRedeemed.getText().toString());
        assertTrue(cart.binding.txtTotal.getText().toString().endsWith("749"));
        onMain(() -> cart.binding.btnPayment.performClick());
        Intent toCheckout = shadowOf(cart).getNextStartedActivity();
        assertEquals("50", toCheckout.getStringExtra("CASHBACK_AMT"));
        CheckoutActivity checkout = launch(CheckoutActivity.class, toCheckout);
        assertTrue(checkout.binding.txtTotal.getText().toString().endsWith("749"));
        assertTrue(server.received().contains("CASHBACK_API"));
        AppStartTest.stopServer(server);
    }

    /** A new install's user signed up on the server stand-in, on the home screen. */
    private static MakerServer startSignedUp() throws Exception {
        runWorkManagerForThisApp();
        MakerServer server = AppStartTest.newInstallWithServer();
        LoginActivity login = launch(LoginActivity.class, null);
        AppStartTest.signUp(login, server); // to the home screen
        return server;
    }

    /** Lets WorkManager run the app's work in this test's application. */
    static void runWorkManagerForThisApp() {
        // As on a device, the app's process is named after its package (WorkManager runs work only there).
        Context app = ApplicationProvider.getApplicationContext();
        app.getApplicationInfo().processName = app.getPackageName();
        // WorkManager keeps its instance in a static field, which outlives an earlier test's application.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, ((Configuration.Provider) app).getWorkManagerConfiguration(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor())));
    }

    /** Buys LI on its product screen, linking Google first as the app asks; the cart screen it opens. */
    private static Intent buyOnTheProductScreen() {
        ProductDetails product = launch(ProductDetails.class, new Intent().putExtra("sku", "LI"));
        idle(1000);
        show(product);
        onMain(() -> product.findViewById(R.id.btnbuynow).performClick());
        AppStartTest.linkGoogleWhenAsked(product);
        waitFor(() -> shadowOf(product).peekNextStartedActivity() != null);
        return shadowOf(product).getNextStartedActivity();
    }

    /**
     * The screen opened Paytm's screen for the amount: it gets the checksum, Paytm's page (the stand-in)
     * comes back cancelled, and the screen shows its retry dialog and tells the server USER_CANCEL.
     */
    static void payWithPaytmAndCancel(Activity payingScreen, String amount, MakerServer server) {
        Intent toPaytm = shadowOf(payingScreen).getNextStartedActivity();
        assertEquals(PaytmActivity.class.getName(), toPaytm.getComponent().getClassName());
        PaytmActivity paytm = launch(PaytmActivity.class, toPaytm);
        waitFor(() -> shadowOf(paytm).peekNextStartedActivity() != null);
        Intent toPaytmPage = shadowOf(paytm).getNextStartedActivity();
        assertEquals(PaytmPGActivity.class.getName(), toPaytmPage.getComponent().getClassName());
        Bundle order = toPaytmPage.getBundleExtra("Parameters");
        System.out.println("Paytm order: " + order.getString("TXN_AMOUNT") + " " + order.getString("CHECKSUMHASH"));
        assertEquals(amount, order.getString("TXN_AMOUNT"));
        assertTrue(order.getString("CHECKSUMHASH").length() > 0);
        launch(PaytmPGActivity.class, toPaytmPage);
        assertTrue(paytm.isFinishing());

        Dialog retry = ShadowDialog.getLatestDialog();
        TextView failedGateway = retry.findViewById(R.id.tv_pg_heading);
        System.out.println("== retry dialog: " + failedGateway.getText());
        assertEquals(payingScreen.getString(R.string.paytm), failedGateway.getText().toString());
        waitFor(() -> server.received().contains("USER_CANCEL"));
        assertTrue(server.received().contains("USER_CANCEL"));
        assertFalse(server.received().contains("PRODUCT_PURCHASE_CART"));
    }

    /** The screen opened Paytm's screen; Paytm's page (the stand-in) answers paid. Returns Paytm's order id. */
    private static String payWithPaytm(Activity payingScreen) {
        // The test's own call: Paytm (a stand-in) answers the next transaction as paid.
        PaytmPGActivity.payNextTransactionForTest(true);
        PaytmActivity paytm = launch(PaytmActivity.class, shadowOf(payingScreen).getNextStartedActivity());
        waitFor(() -> shadowOf(paytm).peekNextStartedActivity() != null);
        Intent toPaytmPage = shadowOf(paytm).getNextStartedActivity();
        launch(PaytmPGActivity.class, toPaytmPage);
        return toPaytmPage.getBundleExtra("Parameters").getString("ORDER_ID");
    }

    /** The row of a gateway list that shows the title; rows exist once the list is laid out, which callers wait for. */
    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<TextView> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            for (TextView text : texts) {
                if (title.contentEquals(text.getText())) return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static void collectTexts(View view, List<TextView> texts) {
        if (view instanceof TextView) texts.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
