package com.alvorio.dailyhoroscope;

import static com.alvorio.dailyhoroscope.AppStartTest.idle;
import static com.alvorio.dailyhoroscope.AppStartTest.launch;
import static com.alvorio.dailyhoroscope.AppStartTest.next;
import static com.alvorio.dailyhoroscope.AppStartTest.onMain;
import static com.alvorio.dailyhoroscope.AppStartTest.show;
import static com.alvorio.dailyhoroscope.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.alvorio.dailyhoroscope.data.components.CartDialog;
import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.phaseII.views.activity.CartActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.LauncherActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.YourOrdersActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.YourOrdersHelpActivity;
import com.alvorio.dailyhoroscope.phaseII.views.activity.user.LoginActivity;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.freehoroscope.astrology.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.MakerServer;

/**
 * The dialogs a signed-up user meets on the way: the currency question when the home screen is
 * built again after the phone could not tell its country, the choice among the emails that ordered with a phone number
 * (orders help), and the cashback a friend's referral code gives when Google is linked. Same form
 * as AppStartTest (its helpers), through the server stand-in (customers.txt knows the phone's
 * orders and the referral code).
 */
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private MakerServer server;

    @Before
    public void startServer() throws Exception {
        server = AppStartTest.newInstallWithServer();
    }

    @After
    public void stopServer() {
        AppStartTest.stopServer(server);
    }

    @Test
    public void theHomeScreenAsksForTheCurrencyWhenThePhoneCouldNotTellItsCountry() {
        LauncherActivity home = signUpToHome();
        // The cart screen (payment variant 2, from the toolbar) asks the SIM for the currency's
        // country; this phone has no SIM, so the country stays unknown.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("ca_payment_info", "2"));
        CartActivity cart;
        try {
            onMain(() -> home.onOptionsItemSelected(new RoboMenuItem(R.id.action_cart)));
            cart = launch(CartActivity.class, opened(home, CartActivity.class));
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("ca_payment_info", "1"));
        }
        assertEquals("unKnown", SharedPreferenceMethods.getFromSharedPreference(home, "currency_config"));

        // Back from the cart builds the home screen again: it asks first and builds its tabs after.
        onMain(cart::onBackPressed);
        LauncherActivity again = launch(LauncherActivity.class, opened(cart, LauncherActivity.class));
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        assertNotNull(asked.findViewById(R.id.spnr_currency));
        List<String> texts = texts(asked);
        System.out.println("== currency dialog: " + String.join(" | ", texts));
        assertEquals(List.of("Cancel", "Save"), texts);
        assertNull(again.binding.viewPager.getAdapter());

        onMain(() -> asked.findViewById(R.id.btnsave).performClick());
        idle(300);
        assertFalse(asked.isShowing());
        assertNotNull(again.binding.viewPager.getAdapter());
        // The dialog keeps no choice (its spinner has no entries): prices stay in rupees.
        waitFor(() -> texts(again.getWindow()).contains("\u20b9499 / min"));
        show(again);
        assertEquals("\u20b9", StaticMethods.getCurrencySymbol(again));
        assertTrue(texts(again.getWindow()).contains("\u20b9499 / min"));
    }

    @Test
    public void aPhoneNumberWithOrdersUnderTwoEmailsLetsTheUserPickTheOneToLink() {
        LauncherActivity home = signUpToHome();
        onMain(() -> home.drawerBinding.navigationView.getMenu().performIdentifierAction(R.id.purchase_history, 0));
        YourOrdersActivity orders = launch(YourOrdersActivity.class, next(home));
        onMain(() -> orders.binding.txtHelp.performClick());
        YourOrdersHelpActivity help = launch(YourOrdersHelpActivity.class, next(orders));

        // Orders placed by phone: the code goes to the phone, then the server lists its emails.
        String phone = "9876543210";
        onMain(() -> {
            help.binding.edtMail.setText(phone);
            help.binding.btnEnterOtp.performClick();
        });
        waitFor(() -> server.desk().codeSentTo(phone) != null && help.binding.progressOrders.getVisibility() != View.VISIBLE);
        onMain(() -> {
            help.binding.edtOtp.setText(server.desk().codeSentTo(phone));
            help.binding.btnApply.performClick();
        });
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        android.app.AlertDialog choice = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        List<String> texts = texts(choice);
        System.out.println("== choose mail dialog: " + String.join(" | ", texts));
        assertTrue(texts.containsAll(List.of(help.getString(R.string.confirm_one_account),
                "asha.shop@mail.example", "asha.work@mail.example")));

        // The one picked is linked, as an email typed in would be.
        ListView mails = choice.findViewById(R.id.mail_list);
        onMain(() -> mails.performItemClick(mails.getChildAt(1), 1, 1));
        waitFor(() -> help.binding.linkLayout.getVisibility() == View.VISIBLE);
        assertFalse(choice.isShowing());
        show(help);
        assertEquals("asha.work@mail.example", help.binding.txtLinkAccDetails.getText().toString());
        assertEquals(List.of("asha.work@mail.example"), server.desk().linkedTo(StaticMethods.GetServerUserId(help)));
        assertTrue(server.received().containsAll(List.of("GET_OTP", "GET_EMAIL_PHONE", "UPDATE_EMAIL")));
    }

    @Test
    public void aFriendsReferralCodeAtTheFirstGoogleLinkGivesTheCashback() {
        LauncherActivity home = signUpToHome();
        // The maker's remote config gives a referral ₹100 of cashback.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("ca_en_config", "{\"referral_amount\":\"100\"}"));
        try {
            // Asha links her Google account from the orders screen (drawer), the way it offers.
            onMain(() -> home.drawerBinding.navigationView.getMenu().performIdentifierAction(R.id.purchase_history, 0));
            YourOrdersActivity orders = launch(YourOrdersActivity.class, next(home));
            waitFor(() -> server.received().contains("PURCHASE_HISTORY"));
            onMain(() -> orders.binding.btnGoogleLink.performClick());
            onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnsignin).performClick());
            FirebaseAuth.setGoogleAccount("asha@mail.example", "Asha");
            Intent signIn = shadowOf(orders).getNextStartedActivity();
            onMain(() -> shadowOf(orders).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(
                    "googleSignInAccount", GoogleSignInAccount.fromAccount(new Account("asha@mail.example", "com.google")))));
            // The first link asks for a referral code: Asha has her friend Ravi's.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog referral = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(texts(referral).contains(home.getString(R.string.referral_dialog_title)));
            onMain(() -> {
                ((EditText) findFirst(referral.getWindow().getDecorView(), EditText.class)).setText("RAVI50");
                referral.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            });
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof CartDialog);
            CartDialog congratulations = (CartDialog) ShadowDialog.getLatestDialog();
            List<String> texts = texts(congratulations);
            System.out.println("== cashback dialog: " + String.join(" | ", texts));
            assertEquals(List.of("Congratulations!", "You received a cashback of \u20b9100", "OK"), texts);
            assertEquals("RAVI50", SharedPreferenceMethods.getFromSharedPreference(orders, "branch_referral_code"));

            // OK closes it; the account is linked under the Google email, here and on the server.
            onMain(() -> congratulations.okTextView.performClick());
            idle(300);
            assertFalse(congratulations.isShowing());
            show(orders);
            System.out.println("Server saw: " + server.received());
            assertTrue(server.received().containsAll(List.of("USER-UPDATE", "GET_REFERRER_EMAIL")));
            assertEquals("asha@mail.example", StaticMethods.getEmailId(orders));
            assertEquals("asha@mail.example", server.accounts().email(StaticMethods.GetServerUserId(orders)));
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("ca_en_config", "{}"));
        }
    }

    /** Signs Asha up (AppStartTest.signUp) and opens the home screen the sign-up leads to. */
    private LauncherActivity signUpToHome() {
        LauncherActivity home = launch(LauncherActivity.class, AppStartTest.signUp(launch(LoginActivity.class, null), server));
        idle(500);
        // The home screen may open its first-open promotion on its own: that is not this test's.
        while (shadowOf(home).getNextStartedActivity() != null) ;
        return home;
    }

    /** The screen of this class that the activity opened (others it opened on the way are skipped). */
    private static Intent opened(Activity activity, Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        List<String> skipped = new ArrayList<>();
        waitFor(() -> {
            for (Intent intent; found[0] == null && (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                skipped.add(String.valueOf(intent));
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        assertNotNull(screen.getSimpleName() + " not opened, but " + skipped, found[0]);
        return found[0];
    }

    /** The visible texts of a dialog, in layout order. */
    private static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow());
    }

    private static List<String> texts(Window window) {
        return AppStartTest.texts(window.getDecorView());
    }

    private static View findFirst(View view, Class<? extends View> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
