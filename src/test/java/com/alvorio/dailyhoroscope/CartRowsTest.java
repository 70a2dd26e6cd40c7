package com.alvorio.dailyhoroscope;

import static com.alvorio.dailyhoroscope.AppStartTest.find;
import static com.alvorio.dailyhoroscope.AppStartTest.launch;
import static com.alvorio.dailyhoroscope.AppStartTest.onMain;
import static com.alvorio.dailyhoroscope.AppStartTest.show;
import static com.alvorio.dailyhoroscope.AppStartTest.texts;
import static com.alvorio.dailyhoroscope.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.databinding.CartProductBindingImpl;
import com.alvorio.dailyhoroscope.databinding.ProductCartItemAltBindingImpl;
import com.alvorio.dailyhoroscope.databinding.ProductCartItemSecondBindingImpl;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CMLTProductDetails;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ChangeLanguageActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CheckoutActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CouponListActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductCartActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.ProductDetails;
import com.alvorio.dailyhoroscope.phaseII.views.activity.SplashActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.LoginActivity;
import com.alvorio.dailyhoroscope.phaseII.views.adapter.CartProductAdapter;
import com.alvorio.freehoroscope.astrology.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthCredential;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.MakerServer;

/**
 * The rows of the cart and what it opens: the life-time combo's cart row with its reports by
 * language, the cart's rows in the app language the user picked (Tamil, Odia, Bengali), the coupon
 * list the cart opens, the phone number checkout asks for before PhonePe, PhonePe, Google Pay and
 * UPI leaving the order unpaid, and the question before a picked coupon replaces a link's. Each starts with a
 * signed-up user who has linked Google, as in ReportScreensTest; same form as AppStartTest.
 */
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
public class CartRowsTest {
    private MakerServer server;
    private final Locale startLocale = Locale.getDefault();

    @Before
    public void signUp() throws Exception {
        CartJobTest.runWorkManagerForThisApp();
        server = AppStartTest.newInstallWithServer();
        AppStartTest.signUp(launch(LoginActivity.class, null), server);
        FirebaseAuth.setGoogleAccount("asha@mail.example", "Asha");
        FirebaseAuth.getInstance().getCurrentUser().linkWithCredential(new GoogleAuthCredential("id", null));
    }

    @After
    public void stopServer() {
        // The language screen sets the JVM's default locale, which outlives this test.
        Locale.setDefault(startLocale);
        AppStartTest.stopServer(server);
    }

    @Test
    public void theLifeTimeComboShowsItsReportsByLanguageInTheCart() {
        ProductCartActivity cart = cartWithLifeTimeCombo();
        Object row = cart.binding.recyclerView.findViewHolderForAdapterPosition(0);
        List<String> texts = texts(cart.binding.recyclerView);
        System.out.println("== combo row: " + row.getClass().getSimpleName() + " " + texts);
        // The entry (the app names it by its sku until the catalogue is read), then its reports,
        // numbered, under the language they come in.
        assertEquals(List.of("CMLT", "Added today", "₹1199", "English", "1", "Love Insight Report", "2",
                "Career Prediction Report", "3", "Wealth Report", "4", "One year prediction", "Asha"), texts);
    }

    @Test
    public void theCartShowsItsRowsInTheLanguageTheUserPicked() {
        putInCart(new Intent().putExtra("sku", "LI"), ProductDetails.class);
        Map<String, Class<?>> rows = Map.of("Tamil", ProductCartItemSecondBindingImpl.class,
                "Odia", ProductCartItemAltBindingImpl.class, "Bangala", CartProductBindingImpl.class);
        for (String language : List.of("Tamil", "Odia", "Bangala")) {
            Intent toHome = chooseLanguage(language);
            assertEquals(LauncherActivity.class.getName(), toHome.getComponent().getClassName());

            // The cart, as the product screens open it.
            ProductCartActivity cart = launch(ProductCartActivity.class, null);
            waitFor(() -> cart.binding.recyclerView.findViewHolderForAdapterPosition(0) != null);
            CartProductAdapter.CartProductHolder row = (CartProductAdapter.CartProductHolder)
                    cart.binding.recyclerView.findViewHolderForAdapterPosition(0);
            List<String> texts = texts(cart.binding.recyclerView);
            System.out.println("== " + language + " (" + cart.getResources().getConfiguration().getLocales().get(0)
                    + ") row: " + row.binding.getClass().getSimpleName() + " " + texts);
            assertEquals(rows.get(language), row.binding.getClass());
            assertTrue(texts.containsAll(List.of("LI", "₹799", "Asha")));
        }
    }

    @Test
    public void aCouponPickedFromTheListLowersTheCartTotal() {
        ProductCartActivity cart = cartWithLifeTimeCombo();
        String total = cart.binding.txtTotal.getText().toString();
        onMain(() -> cart.couponBinding.btnApplyCoupon.performClick());
        Intent toCoupons = opened(cart);
        assertEquals(CouponListActivity.class.getName(), toCoupons.getComponent().getClassName());
        CouponListActivity coupons = launch(CouponListActivity.class, toCoupons);
        waitFor(() -> coupons.binding.listView.getChildCount() > 0);
        show(coupons);
        List<String> offered = texts(coupons.binding.listView);
        // Only the coupons still valid are offered; FLAT100 gives 100 on carts of 500 or more.
        assertTrue(offered.toString(), offered.contains("FLAT100"));
        assertTrue(offered.contains("Flat Rs.100/- off on orders of Rs.500/- or more"));
        assertFalse(offered.contains("OLD50"));

        onMain(() -> coupons.binding.listView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.btn_apply).performClick());
        assertTrue(coupons.isFinishing());
        assertEquals("FLAT100", shadowOf(coupons).getResultIntent().getStringExtra("coupon_code"));
        onMain(() -> shadowOf(cart).receiveResult(toCoupons, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent()));
        waitFor(() -> cart.getTotalDiscount() > 0);
        show(cart);
        assertEquals("FLAT100", cart.getCouponCode());
        assertEquals(total.replace("1199", "1099"), cart.binding.txtTotal.getText().toString());
    }

    @Test
    public void checkoutAsksForThePhoneNumberBeforePhonePe() {
        ProductCartActivity cart = cartWithLifeTimeCombo();
        onMain(() -> cart.binding.btnPayment.performClick());
        Intent toCheckout = opened(cart);
        CheckoutActivity checkout = launch(CheckoutActivity.class, toCheckout);
        AppStartTest.idle(1000);
        onMain(() -> clickableAround(find(checkout.binding.paymentRecyclerView, checkout.getString(R.string.phonepe))).performClick());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(checkout.getString(R.string.phone_number_hint), checkout.getPhoneDialogBinding().phoneInput.getHint().toString());

        // No number: the sheet says so and stays.
        onMain(() -> checkout.getPhoneDialogBinding().btnContinue.performClick());
        TextView error = checkout.getPhoneDialogBinding().errorText;
        System.out.println("== phone sheet: " + texts((View) checkout.getPhoneDialogBinding().getRoot()));
        assertEquals(checkout.getString(R.string.mobile_error), error.getText().toString());
        assertTrue(sheet.isShowing());

        // A full number is kept for the gateways and the sheet closes.
        onMain(() -> {
            checkout.getPhoneDialogBinding().phoneInput.setText("9876543210");
            checkout.getPhoneDialogBinding().btnContinue.performClick();
        });
        assertFalse(sheet.isShowing());
        assertEquals("9876543210", SharedPreferenceMethods.getFromSharedPreference(checkout, "phoneNumber"));
    }

    @Test
    public void phonePeGooglePayAndUpiEachEndUnpaidWithTheCartKept() {
        ProductCartActivity cart = cartWithLifeTimeCombo();
        onMain(() -> cart.binding.btnPayment.performClick());
        CheckoutActivity checkout = launch(CheckoutActivity.class, opened(cart));
        AppStartTest.idle(1000);
        // PhonePe, after its phone-number sheet: its app can't be opened here, so the order failed.
        onMain(() -> clickableAround(find(checkout.binding.paymentRecyclerView, checkout.getString(R.string.phonepe))).performClick());
        onMain(() -> {
            checkout.getPhoneDialogBinding().phoneInput.setText("9876543210");
            checkout.getPhoneDialogBinding().btnContinue.performClick();
        });
        retryDialogOffers(checkout, R.string.phonepe, "PAY_FAIL");

        // Google Pay from the retry dialog's list, installed on this phone: the user backs out of it.
        PackageInfo googlePay = new PackageInfo();
        googlePay.packageName = "com.google.android.apps.nbu.paisa.user";
        shadowOf(checkout.getPackageManager()).installPackage(googlePay);
        pickFromRetryDialog(checkout, R.string.gpay);
        Intent toGooglePay = opened(checkout);
        assertEquals(googlePay.packageName, toGooglePay.getPackage());
        onMain(() -> shadowOf(checkout).receiveResult(toGooglePay, Activity.RESULT_CANCELED, null));
        retryDialogOffers(checkout, R.string.gpay, "USER_CANCEL");

        // UPI: no UPI app on this phone.
        pickFromRetryDialog(checkout, R.string.upi_qr);
        retryDialogOffers(checkout, R.string.upi_qr, "PAY_FAIL");
        waitFor(() -> Collections.frequency(server.received(), "PAY_FAIL") == 2);
        System.out.println("Server saw: " + server.received());
        assertEquals(2, Collections.frequency(server.received(), "PAY_FAIL"));
        assertEquals(1, checkout.checkoutRepository.getCartItems().size());
        assertFalse(server.received().contains("PRODUCT_PURCHASE_CART"));
    }

    @Test
    public void aCouponPickedWhileALinksCouponIsKeptAsksBeforeReplacingIt() {
        // The user opened a link that carries a coupon; the splash keeps it.
        Uri link = Uri.parse("https://app.link.example/?deepLinkData=" + Uri.encode("{\"coupon\":\"WELCOME\"}"));
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link));
        Context app = ApplicationProvider.getApplicationContext();
        waitFor(() -> !SharedPreferenceMethods.getFromSharedPreference(app, "deepLinkCoupon").isEmpty());
        System.out.println("== the link opened " + opened(splash).getComponent().getShortClassName());
        ProductCartActivity cart = cartWithLifeTimeCombo();
        onMain(() -> cart.couponBinding.btnApplyCoupon.performClick());
        Intent toCoupons = opened(cart);
        onMain(() -> shadowOf(cart).receiveResult(toCoupons, Activity.RESULT_OK, new Intent().putExtra("coupon_code", "FLAT100")));

        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> asked = texts(question.getWindow().getDecorView());
        System.out.println("== coupon question: " + asked);
        assertTrue(asked.contains("You have the coupon FLAT100. Apply it in place of the current one?"));
        assertEquals("", cart.getCouponCode());
        onMain(() -> question.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        waitFor(() -> cart.getTotalDiscount() > 0);
        show(cart);
        assertEquals("FLAT100", cart.getCouponCode());
        assertEquals("", SharedPreferenceMethods.getFromSharedPreference(app, "deepLinkCoupon"));
    }

    /** The home screen's language menu opens the language screen; the screen that picking the language opens (home). */
    static Intent chooseLanguage(String language) {
        ChangeLanguageActivity choice = launch(ChangeLanguageActivity.class,
                new Intent().putExtra("from", "Launcher"));
        RecyclerView languages = choice.findViewById(R.id.language_recycler_view);
        waitFor(() -> languages.getChildCount() > 0);
        // The grid scrolls sideways: the user swipes until the language shows.
        for (int i = 0; i < languages.getAdapter().getItemCount() && find(languages, language) == null; i++) {
            int position = i;
            onMain(() -> languages.scrollToPosition(position));
            waitFor(() -> !languages.isLayoutRequested());
        }
        show(choice);
        onMain(() -> clickableAround(find(choice.getWindow().getDecorView(), language)).performClick());
        return opened(choice);
    }

    /** Buys the life-time combo (CMLT) on its page, opened as the money savers list opens it; the cart it opens. */
    private static ProductCartActivity cartWithLifeTimeCombo() {
        Intent toCombo = new Intent().putExtra("source", "premium_show_details")
                .putExtra("screen_name", "CMLT").putExtra("sku", "CMLT");
        return putInCart(toCombo, CMLTProductDetails.class);
    }

    /** Opens the product page, taps buy now; the cart screen it opens, once it lists the entry. */
    private static ProductCartActivity putInCart(Intent toProduct, Class<? extends Activity> page) {
        Activity product = launch(page, toProduct);
        waitFor(() -> find(product.getWindow().getDecorView(), "₹799") != null
                || find(product.getWindow().getDecorView(), "₹1199") != null);
        show(product);
        onMain(() -> product.findViewById(R.id.btnbuynow).performClick());
        Intent toCart = opened(product);
        assertEquals(ProductCartActivity.class.getName(), toCart.getComponent().getClassName());
        ProductCartActivity cart = launch(ProductCartActivity.class, toCart);
        waitFor(() -> !cart.getCartList().isEmpty() && cart.binding.recyclerView.getChildCount() > 0);
        show(cart);
        return cart;
    }

    /** The retry dialog checkout shows for the gateway that did not take the payment, once the server heard why. */
    private void retryDialogOffers(CheckoutActivity checkout, int gateway, String report) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pg_heading) != null);
        TextView failed = ShadowDialog.getLatestDialog().findViewById(R.id.tv_pg_heading);
        System.out.println("== retry dialog: " + failed.getText());
        assertEquals(checkout.getString(gateway), failed.getText().toString());
        assertEquals(View.VISIBLE, checkout.binding.scrollView.getVisibility());
        waitFor(() -> server.received().contains(report));
        assertTrue(server.received().contains(report));
    }

    /** Taps a gateway in the retry dialog's list, scrolling down to it. */
    private static void pickFromRetryDialog(CheckoutActivity checkout, int gateway) {
        RecyclerView others = ShadowDialog.getLatestDialog().findViewById(R.id.payment_fail_recycler_view);
        String title = checkout.getString(gateway);
        for (int i = 0; i < others.getAdapter().getItemCount() && find(others, title) == null; i++) {
            int position = i;
            onMain(() -> others.scrollToPosition(position));
            waitFor(() -> !others.isLayoutRequested());
        }
        onMain(() -> clickableAround(find(others, title)).performClick());
    }

    /** The screen this one opened (a tap may reach a busy main thread late). */
    private static Intent opened(Activity screen) {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull(screen.getLocalClassName() + " opened nothing", intent);
        return intent;
    }

    /** The view or the nearest of its parents that reacts to a tap. */
    private static View clickableAround(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        return view;
    }
}
