package com.alvorio.dailyhoroscope;

import static com.alvorio.dailyhoroscope.AppStartTest.idle;
import static com.alvorio.dailyhoroscope.AppStartTest.launch;
import static com.alvorio.dailyhoroscope.AppStartTest.next;
import static com.alvorio.dailyhoroscope.AppStartTest.onMain;
import static com.alvorio.dailyhoroscope.AppStartTest.show;
import static com.alvorio.dailyhoroscope.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.alvorio.dailyhoroscope.data.components.CartDialog;
import com.alvorio.dailyhoroscope.data.database.DatabaseHandler;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ChangeLanguageActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CheckoutActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.PaytmActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.SplashActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.YourOrdersActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.LoginActivity;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.callcenter.views.activities.CallCenterCart;
import com.alvorio.dailyhoroscope.view.callcenter.views.activities.CallCenterEdit;
import com.alvorio.freehoroscope.astrology.R;
import com.paytm.pgsdk.PaytmPGActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.CallCentre;
import server.MakerServer;

/**
 * An order the call centre prepared (job 18): the agent's link opens the call-centre cart with the
 * order's reports, prices and offer; its payment ends unpaid, the order kept; the orders screen
 * names a report by the product catalogue's name. Paid (the test's own answer from the Paytm
 * stand-in), a report's profile is edited on CallCenterEdit and the cart shows it. Same form as
 * AppStartTest (its helpers), through the server stand-in.
 */
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
public class CallCentreJobTest {
    private MakerServer server;
    private LauncherActivity home;

    @Before
    public void startServer() throws Exception {
        CartJobTest.runWorkManagerForThisApp();
        server = AppStartTest.newInstallWithServer();
        AppStartTest.StoreReferrerService.install();
    }

    @After
    public void stopServer() {
        AppStartTest.stopServer(server);
    }

    @Test
    public void anAgentsLinkOpensTheOrderWhosePaymentEndsUnpaid() {
        CallCenterCart cart = openTheAgentsOrder();
        List<String> texts = show(cart);
        // Each report at its catalogue price less its discount; the offer comes off the total.
        assertEquals(List.of("Career Prediction Report", "₹699.0", "13% off", "₹799.0",
                "Wealth Report", "₹699.0", "13% off", "₹799.0"), AppStartTest.texts(cart.getCartList()));
        assertTrue(texts.containsAll(List.of("Special discount", "₹100.0", "₹ 1298.0")));

        // Paytm (a stand-in) comes back unpaid: the server hears USER_CANCEL, checkout offers its
        // gateways again and the order stays on the phone.
        onMain(() -> cart.getPaymentButton().performClick());
        Intent toCheckout = next(cart);
        assertEquals(CheckoutActivity.class.getName(), toCheckout.getComponent().getClassName());
        CheckoutActivity checkout = launch(CheckoutActivity.class, toCheckout);
        waitFor(() -> checkout.getCartJsonArray() != null && checkout.binding.paymentRecyclerView.getChildCount() > 0);
        show(checkout);
        onMain(() -> CartJobTest.row(checkout.binding.paymentRecyclerView, checkout.getString(R.string.paytm)).performClick());
        CartJobTest.payWithPaytmAndCancel(checkout, "1298.0", server);
        assertEquals(2, DatabaseHandler.getInstance(checkout).getCallCenterProducts().size());
        assertEquals("CC_RAJ-IN4711", SharedPreferenceMethods.getFromSharedPreference(checkout, "callcenter_referenceId"));
        System.out.println("Server saw: " + server.received());

        // The orders screen names an order's report by the catalogue's name.
        server.desk().addOrderForTest(StaticMethods.GetServerUserId(home), Map.of("order_id", "ORD-2001",
                "product_type", "CP", "report_path", "https://reports.example/orders/ORD-2001.pdf",
                "profile_name", "Asha", "purchased_date", "Tue 15th December 2026 3:05 PM"));
        onMain(() -> home.drawerBinding.navigationView.getMenu().performIdentifierAction(R.id.purchase_history, 0));
        YourOrdersActivity orders = launch(YourOrdersActivity.class, next(home));
        waitFor(() -> AppStartTest.texts(orders.binding.ordersRecycler).contains("Order ID: ORD-2001"));
        assertTrue(show(orders).contains("Career Prediction Report"));
    }

    @Test
    public void aPaidOrdersProfileIsEditedOnItsOwnScreenAndItsSubmitNamesTheOrder() {
        CallCenterCart cart = openTheAgentsOrder();
        // The test's own call: Paytm (a stand-in) answers the next transaction as paid.
        PaytmPGActivity.payNextTransactionForTest(true);
        onMain(() -> cart.getPaymentButton().performClick());
        CheckoutActivity checkout = launch(CheckoutActivity.class, next(cart));
        waitFor(() -> checkout.getCartJsonArray() != null && checkout.binding.paymentRecyclerView.getChildCount() > 0);
        onMain(() -> CartJobTest.row(checkout.binding.paymentRecyclerView, checkout.getString(R.string.paytm)).performClick());
        PaytmActivity paytm = launch(PaytmActivity.class, next(checkout));
        waitFor(() -> shadowOf(paytm).peekNextStartedActivity() != null);
        Intent toPaytmPage = shadowOf(paytm).getNextStartedActivity();
        String orderId = toPaytmPage.getBundleExtra("Parameters").getString("ORDER_ID");
        assertTrue(orderId, orderId.startsWith(checkout.getString(R.string.txn_id_prefix)));
        launch(PaytmPGActivity.class, toPaytmPage);
        // The app reports the paid invoice and goes back to the order: each report now asks whose it is.
        waitFor(() -> server.received().contains("CALLCENTER-SUCCESS"));
        assertEquals("4711", server.lastRequest("CALLCENTER-SUCCESS").get("invid"));
        CallCenterCart paid = launch(CallCenterCart.class, next(checkout));
        waitFor(() -> paid.getPaymentBlock().getVisibility() == View.VISIBLE);
        assertTrue(show(paid).containsAll(List.of("Select profile", "Submit")));
        // The career report is Asha's (her profile from the list); its Edit profile opens her details.
        onMain(() -> AppStartTest.find(paid.getCartList(), paid.getString(R.string.select_profile)).performClick());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView profiles = ShadowDialog.getLatestDialog().findViewById(R.id.profileList);
        onMain(() -> profiles.performItemClick(profiles.getChildAt(0), 0, 0));
        onMain(() -> AppStartTest.find(paid.getCartList(), paid.getString(R.string.edit_profile)).performClick());
        CallCenterEdit edit = launch(CallCenterEdit.class, next(paid));
        waitFor(() -> edit.getNameInput().length() > 0);
        assertTrue(show(edit).containsAll(List.of("Asha", "05-03-1990", "02:30 PM", "Kochi,Kerala,India")));
        // Her name, birth date and time change, and her birth place, picked in the place search.
        onMain(() -> {
            edit.getNameInput().setText("Asha Menon");
            edit.onDateSet(1991, 3, 6);
            edit.getTimeInput().setText("09:15 AM");
            edit.getPlaceInput().performClick();
        });
        AppStartTest.pickPlace(edit, next(edit), "Londo");
        waitFor(() -> edit.getProgressBar().getVisibility() != View.VISIBLE);
        show(edit);
        // Saved: the server gets the edited profile, and the dialog's OK leads back to the cart.
        onMain(() -> edit.getPaymentButton().performClick());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CartDialog);
        String profile = server.lastRequest("EDIT-USER").get("userProfile");
        assertTrue(profile, profile.contains("Asha Menon") && profile.contains("London") && profile.contains("06-04-1991"));
        onMain(() -> ShadowDialog.getLatestDialog().dismiss());
        CallCenterCart edited = launch(CallCenterCart.class, next(edit));
        waitFor(() -> edited.getPaymentBlock().getVisibility() == View.VISIBLE);
        show(edited);
        assertEquals(List.of("Career Prediction Report", "Asha Menon", "₹699.0", "13% off", "₹799.0", "Edit profile", "Select profile",
                "Wealth Report", "₹699.0", "13% off", "₹799.0", "Select profile"), AppStartTest.texts(edited.getCartList()));
        assertTrue(DatabaseHandler.getInstance(edited).getCallCenterProducts().get(0).getUserProfile().contains("London"));
        // Opened again, the home screen hears that the invoice is paid and its profiles pending.
        LauncherActivity again = launch(LauncherActivity.class, null);
        waitFor(() -> again.drawerBinding.navigationView.getMenu().findItem(R.id.pending_order).isVisible());
        assertTrue(again.drawerBinding.navigationView.getMenu().findItem(R.id.pending_order).isVisible());

        // The wealth report is Asha's too; Submit sends the order with both profiles, and the
        // congratulations name the order by Paytm's order id.
        onMain(() -> AppStartTest.find(edited.getCartList().getChildAt(1), edited.getString(R.string.select_profile)).performClick());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView moreProfiles = ShadowDialog.getLatestDialog().findViewById(R.id.profileList);
        onMain(() -> moreProfiles.performItemClick(moreProfiles.getChildAt(0), 0, 0));
        onMain(() -> edited.getPaymentButton().performClick());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CartDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Profile saved for order " + orderId, ((CartDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString());
        assertEquals(orderId, server.lastRequest("PRODUCT_PURCHASE_CART").get("orderid"));
        System.out.println("Server saw: " + server.received());
    }

    /** A new user signs up, opens agent Raj's link and links Google on the call-centre cart it opens. */
    private CallCenterCart openTheAgentsOrder() {
        // A new user starts the app, picks the language, signs up and is on the home screen.
        SplashActivity first = launch(SplashActivity.class, null);
        ChangeLanguageActivity language = launch(ChangeLanguageActivity.class, opened(first));
        onMain(() -> language.findViewById(R.id.txt_forward).performClick());
        home = launch(LauncherActivity.class, AppStartTest.signUp(launch(LoginActivity.class, next(language)), server));
        idle(1500);
        // The home screen may open its first-open promotion on its own: that is not this test's.
        while (shadowOf(home).getNextStartedActivity() != null) ;

        // Agent Raj's invoice 4711, sent as a link: a career and a wealth report, 100 off the two.
        String order = "{\"product\":[{\"count\":\"1\",\"sku\":\"CP\"},{\"count\":\"1\",\"sku\":\"WL\"}],"
                + "\"offline_tag\":\"CC_RAJ-IN4711\",\"discount\":\"100\"}";
        Uri link = Uri.parse("https://www.horoscope-app.example/order?category_id=30&deepLinkData="
                + URLEncoder.encode(CallCentre.encode(order), StandardCharsets.UTF_8));
        Intent toCart = opened(launch(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link)));
        assertEquals(CallCenterCart.class.getName(), toCart.getComponent().getClassName());
        CallCenterCart cart = launch(CallCenterCart.class, toCart);
        // The cart first asks an anonymous user to link a Google account; the first link asks for a
        // referral code, and the user has none.
        AppStartTest.linkGoogleWhenAsked(cart);
        waitFor(() -> cart.getPaymentBlock().getVisibility() == View.VISIBLE);
        return cart;
    }

    /** The screen the splash opens after its half-second animation (it may ask for a permission first). */
    static Intent opened(SplashActivity splash) {
        List<Intent> opened = new ArrayList<>();
        waitFor(() -> {
            for (Intent intent; (intent = shadowOf(splash).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null) opened.add(intent);
            }
            return !opened.isEmpty();
        });
        assertFalse("the splash opened nothing", opened.isEmpty());
        return opened.get(0);
    }
}
