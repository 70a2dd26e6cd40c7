package com.alvorio.dailyhoroscope;

import static com.alvorio.dailyhoroscope.AppStartTest.idle;
import static com.alvorio.dailyhoroscope.AppStartTest.launch;
import static com.alvorio.dailyhoroscope.AppStartTest.onMain;
import static com.alvorio.dailyhoroscope.AppStartTest.show;
import static com.alvorio.dailyhoroscope.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alvorio.dailyhoroscope.data.network.ServerAddress;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CheckoutActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CouponListActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductCartActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductDetails;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.LoginActivity;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;

import androidx.appcompat.app.AlertDialog;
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
import java.util.concurrent.Executors;

import server.MakerServer;

/**
 * Buying a report: a signed-up user links Google on the product screen (the app asks that of an
 * anonymous user), buys the product, sees it in the cart with its price, applies a coupon and goes
 * on to the payment choice. Same form as AppStartTest.
 */
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
public class CartJobTest {

    @Test
    public void aProductGoesThroughTheCartAndACouponToThePaymentChoice() throws Exception {
        // As on a device, the app's process is named after its package (WorkManager runs work only there).
        Context app = ApplicationProvider.getApplicationContext();
        app.getApplicationInfo().processName = app.getPackageName();
        // WorkManager keeps its instance in a static field, which outlives an earlier test's application.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, ((Configuration.Provider) app).getWorkManagerConfiguration(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor())));
        MakerServer server = MakerServer.start(0);
        System.setProperty(ServerAddress.PROPERTY, server.baseUrl());
        LoginActivity login = launch(LoginActivity.class, null);
        AppStartTest.signUp(login, server); // to the home screen

        ProductDetails product = launch(ProductDetails.class, new Intent().putExtra("sku", "LI"));
        idle(1000);
        show(product);
        onMain(() -> product.findViewById(R.id.btnbuynow).performClick());
        onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnsignin).performClick());
        FirebaseAuth.setGoogleAccount("asha@mail.example", "Asha");
        Intent signIn = shadowOf(product).getNextStartedActivity();
        onMain(() -> shadowOf(product).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(
                "googleSignInAccount", GoogleSignInAccount.fromAccount(new Account("asha@mail.example", "com.google")))));
        // The first link asks for a referral code: the user has none.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        onMain(() -> ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
        waitFor(() -> shadowOf(product).peekNextStartedActivity() != null);
        Intent toCart = shadowOf(product).getNextStartedActivity();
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
        System.out.println("Server saw: " + server.received());
        server.stop();
    }
}
